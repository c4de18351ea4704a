/*
 * Loading the class runs Initializer.initialize. hashCode and toString always throw
 * NullPointerException, and equals throws it for any Placeholder argument.
 */
package support;

public final class Placeholder {
    @Override
    public final boolean equals(Object object) {
        if (object instanceof Placeholder) {
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }

    static {
        Initializer.initialize();
    }
}
