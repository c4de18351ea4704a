package listeners;

/** A listener of task outcomes. */
public interface TaskCallback {
}
