package androidx.lifecycle;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public class x {
    /** Started and resumed counts. */
    public int a;
    public int b;
    /** Pause and stop sent. */
    public boolean c;
    public boolean d;
    public final Registry f = new Registry();

    /** Keeps the last lifecycle event. */
    public static final class Registry {
        public j_2 last;

        public void d(j_2 event) {
            last = event;
        }
    }
}
