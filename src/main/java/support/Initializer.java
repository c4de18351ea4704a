package support;

/**
 * Start-up of the support classes.
 */
public final class Initializer {
    /**
     * Nothing needs to be set up before the support classes are used.
     */
    public static void initialize() {
    }
}
