package inject;

/**
 * A class to represent a dependency of a dependent class on another type (an
 * interface in our case). An injection of the type represented by this
 * {@link Dependency} instance should be done in the way defined by
 * {@code injection} field. A dependency is required if {@code type} field value
 * is {@code 1}.
 */
public final class Dependency {

    /**
     * Equality and hashing use all three fields, so two dependencies match only when key, type and
     * injection all agree.
     */
    public final ContextMenuPopup key;
    public final int type;
    public final int injection;

    public Dependency(int type, int injection, Class cls) {
        this(ContextMenuPopup.forType(cls), type, injection);
    }

    public Dependency(ContextMenuPopup aInterface, int type, int injection) {
        key = aInterface;
        this.type = type;
        this.injection = injection;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Dependency) {
            final Dependency other = (Dependency) obj;
            return this.key.equals(other.key)
                    && type == other.type
                    && injection == other.injection;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiply-and-xor over the same three fields that equals compares, keeping equal
        // instances at equal hash codes.
        int h = 1000003;
        h ^= key.hashCode();
        h *= 1000003;
        h ^= type;
        h *= 1000003;
        h ^= injection;
        return h;
    }

    @Override
    public final String toString() {
        return "Dependency{"
                + "anInterface=" + key
                + ", type=" + (type == 1 ? "required" : type == 0 ? "optional" : "set")
                + ", injection=" + injectionDesc(injection)
                + "}";
    }

    /**
     * Only 0, 1 and 2 are accepted; any other injection value throws, so toString also fails for
     * it.
     */
    private static String injectionDesc(int injection) {
        switch (injection) {
            case 0:
                return "direct";
            case 1:
                return "provider";
            case 2:
                return "deferred";
        }

        throw new AssertionError("Unsupported injection: " + injection);
    }

    /**
     * Builds a required (type 1), direct (injection 0) dependency on the given class.
     */
    public static Dependency forType(Class cls) {
        return new Dependency(1, 0, cls);
    }


}
