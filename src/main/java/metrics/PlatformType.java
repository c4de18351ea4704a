package metrics;

/** The platform a message was delivered on. */
public enum PlatformType {
    ANDROID
}
