package androidx.recyclerview.widget;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class StaggeredGridLayoutManager {
    public boolean gapsChecked;

    /** Checks for gaps in the span layout. */
    public boolean a0() {
        gapsChecked = true;
        return false;
    }
}
