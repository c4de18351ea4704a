package guard;

/** Work run under the store's lock. */
public interface GuardedWork {
    Object execute();
}
