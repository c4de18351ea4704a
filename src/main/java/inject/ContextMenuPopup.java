/*
 * A dependency key whose equals and hashCode depend only on the class, so two keys made for the
 * same type match as map keys.
 */
package inject;

/** The key of a dependency: the type it is on. */
public final class ContextMenuPopup {
    public final Class type;

    private ContextMenuPopup(Class type) {
        this.type = type;
    }

    /**
     * Makes a new key on each call; equality does not rely on keys being reused.
     */
    public static ContextMenuPopup forType(Class cls) {
        return new ContextMenuPopup(cls);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContextMenuPopup && type.equals(((ContextMenuPopup) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        // The class's full name, for logs.
        return type.getName();
    }
}
