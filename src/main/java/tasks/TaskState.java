package tasks;

/** The state of an asynchronous task: its result or failure once complete. */
public class TaskState {
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public Exception failure;
    public Object result;
    public final java.util.ArrayList<ListenerEntry> listeners = new java.util.ArrayList<>();

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && failure == null;
        }
    }

    public Object getResult() {
        synchronized (lock) {
            if (failure != null) {
                throw new TaskFailedException(failure);
            }
            return result;
        }
    }

    /** Once complete, tells every completion listener on its executor; each is told once. */
    public void notifyListeners() {
        final java.util.ArrayList<ListenerEntry> toNotify = new java.util.ArrayList<>();
        synchronized (lock) {
            if (!complete) {
                return;
            }
            toNotify.addAll(listeners);
            listeners.clear();
        }
        for (final ListenerEntry entry : toNotify) {
            if (entry.listener instanceof CompletionListener) {
                entry.executor.execute(() -> ((CompletionListener) entry.listener).onComplete(this));
            }
        }
    }
}
