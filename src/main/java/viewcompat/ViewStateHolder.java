package viewcompat;

/** An empty view state set. */
public final class ViewStateHolder {
    public static final int[] STATE = new int[0];
}
