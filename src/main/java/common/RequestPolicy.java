package common;

/**
 * Marks a SyncHttpClient as the service client (kind 0): when pinning fails for it, the looked-up
 * service hosts are dropped so the next request looks them up again.
 */
public final class RequestPolicy {
    public final int kind;

    public RequestPolicy(int kind) {
        this.kind = kind;
    }
}
