package c0;

/**
 * View state constants.
 */
public final class n0_2 {
    public static final int[] a = new int[0];
}
