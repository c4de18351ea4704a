package telephony;

/**
 * Shared argument checks; TaggedHolder implements it with no member of its own.
 */
public interface TelephonyCallbackHolder {
    /**
     * Throws NullPointerException for a null reference, else returns it.
     */
    static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
