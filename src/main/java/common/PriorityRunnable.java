/*
 * Wrapper that sets the priority of whichever thread calls run, through Process.setThreadPriority,
 * then runs the wrapped task on that same thread.
 */
package common;

import android.os.Process;

/** Runs a task at the given thread priority. */
public final class PriorityRunnable implements Runnable {
    private final Runnable task;
    private final int priority;

    public PriorityRunnable(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        task.run();
    }
}
