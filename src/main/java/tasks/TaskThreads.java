package tasks;

import common.MainThreadExecutor;

/** The executors task listeners run on. */
public final class TaskThreads {
    public static final MainThreadExecutor mainThread = new MainThreadExecutor();
}
