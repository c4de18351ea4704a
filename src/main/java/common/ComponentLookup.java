package common;

/** Looks up the components a factory needs. */
public interface ComponentLookup {
}
