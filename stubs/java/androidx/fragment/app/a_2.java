package androidx.fragment.app;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class a_2 {
    public boolean c;
    public int b;
    /** The behavior whose settling this tracks. */
    public Object e;

    /** Continues settling towards state. */
    public void c(int state) {
        b = state;
    }
}
