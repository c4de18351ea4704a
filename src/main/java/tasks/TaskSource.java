package tasks;

/** Completes its task from the producer's side. */
public class TaskSource {
    public final TaskState task = new TaskState();

    public void setResult(Object result) {
        synchronized (task.lock) {
            task.result = result;
            task.complete = true;
        }
        task.notifyListeners();
    }

    /** False when the task was already complete. */
    public boolean trySetException(Exception failure) {
        synchronized (task.lock) {
            if (task.complete) {
                return false;
            }
            task.failure = failure;
            task.complete = true;
        }
        task.notifyListeners();
        return true;
    }
}
