/*
 * Equality that accepts null: two nulls are equal, one null is unequal, and otherwise a.equals(b)
 * decides.
 */
package objects;

import java.util.Objects;

public final class ObjectUtils {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
