package sync;

/** Runs work under the event store's lock. */
public interface Synchronizer {
}
