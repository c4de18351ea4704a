/*
 * Runs on a worker thread, waits for the push registration token and completes its task source
 * with the token or the failure.
 */
package scheduling;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import tasks.TaskSource;

/** Kind 6 fetches the push registration token into its task source. */
public final class MessagingTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskSource source;
    public final int kind;

    public MessagingTask(FirebaseMessaging messaging, TaskSource source, int kind) {
        this.messaging = messaging;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // Tasks.await blocks the running thread until the token task finishes, so this must
            // not run on the main thread.
            source.setResult(Tasks.await(messaging.getToken()));
        } catch (Exception e) {
            // Any failure while waiting completes the task as failed; if the task was already
            // complete, trySetException returns false and it is left as is.
            source.trySetException(e);
        }
    }
}
