package app.pinning;

/** No pinning data names the host, so no pinned trust manager can be made for it. */
public final class TrustManagerNotFoundException extends Exception {
    public TrustManagerNotFoundException(String message) {
        super(message);
    }
}
