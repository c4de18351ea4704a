package viewsupport;

/** Lookup table kept for view compatibility calls. */
public final class ViewCompatTables {
    public static final int[] table = new int[0];
}
