package tasks;

/** A task's failure, rethrown to the code that reads its result. */
public final class TaskFailedException extends RuntimeException {
    public TaskFailedException(Throwable cause) {
        super(cause);
    }
}
