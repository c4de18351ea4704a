package support;

/** Returns the value it is given, as the caller's type. */
public final class CastHelper {
    @SuppressWarnings("unchecked")
    public static <T> T castValue(Object value) {
        return (T) value;
    }
}
