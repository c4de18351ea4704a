package concurrent;

/**
 * The failure a MenuItemTouchPolicy result ends with.
 */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
