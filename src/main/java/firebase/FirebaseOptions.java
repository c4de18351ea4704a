/*
 * Immutable app id and sender id, stored as given without checks.
 */
package firebase;

/** The Firebase project settings. */
public final class FirebaseOptions {
    public final String appId;
    public final String gcmSenderId;

    public FirebaseOptions(String appId, String gcmSenderId) {
        this.appId = appId;
        this.gcmSenderId = gcmSenderId;
    }
}
