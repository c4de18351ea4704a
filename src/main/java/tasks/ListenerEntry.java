package tasks;

import java.util.concurrent.Executor;

/** A listener of a task with the executor it is told on. */
public final class ListenerEntry {
    public final Object lock = new Object();
    public final Executor executor;
    public final Object listener;

    public ListenerEntry(Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
