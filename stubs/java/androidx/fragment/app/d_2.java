package androidx.fragment.app;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class d_2 {
    /** The dismiss listener. */
    public c_2 g;
}
