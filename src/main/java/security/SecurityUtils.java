package security;

/** The security state read before a log upload request. */
public final class SecurityUtils {
    public static int state;
}
