/*
 * Gives the token fixed at construction as a completed task, so callers waiting on it never block.
 */
package installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Gives the instance token of this app installation. */
public class InstanceIdProvider implements InstanceIdComponent {
    public static final Object LOCK = new Object();
    private final String token;

    public InstanceIdProvider(String token) {
        this.token = token;
    }

    public Task<String> getToken() {
        // The token may be null if one was passed in.
        return Tasks.forResult(token);
    }
}
