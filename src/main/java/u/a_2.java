package u;

/**
 * Color helpers.
 */
public final class a_2 {
    /**
     * The color with its alpha replaced (0 to 255).
     */
    public static int d(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
