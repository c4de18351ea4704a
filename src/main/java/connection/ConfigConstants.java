package connection;

/**
 * pinResult keeps the last HOTP PIN verify result (the failure count on failure) across PIN screens.
 */
public final class ConfigConstants {
    public static int pinResult;
    public final int kind;

    public ConfigConstants(int kind) {
        this.kind = kind;
    }
}
