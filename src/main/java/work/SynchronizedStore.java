package work;

import scheduling.GuardedTask;

import sync.Synchronizer;

/** An event store that runs a task under its lock. */
public interface SynchronizedStore extends Synchronizer {
    void runSynchronized(GuardedTask task);
}
