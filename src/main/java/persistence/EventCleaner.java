package persistence;

/** Removes events older than the store's clean-up age. */
public interface EventCleaner {
}
