package android.app;

/**
 * Stand-in for the vendor's hidden status bar manager (a device part, not rebuilt). It keeps the
 * disable flags last set on it and answers reads from them.
 */
public class SemStatusBarManager {
    public int disableFlags;

    public void disable(int flags) {
        disableFlags = flags;
    }

    public int getDisableFlags() {
        return disableFlags;
    }
}
