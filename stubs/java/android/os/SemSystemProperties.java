package android.os;

/**
 * Stand-in for the vendor's hidden system-properties class (a device part, not rebuilt). It answers
 * with the country code set on it (null until set).
 */
public class SemSystemProperties {
    public static String countryCode;

    public static String getCountryCode() {
        return countryCode;
    }

    /** Properties set on the device, the country ISO code and the sales code (null until set). */
    public static final java.util.Map<String, String> properties = new java.util.HashMap<>();
    public static String countryIso;
    public static String salesCode;

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String defaultValue) {
        String value = properties.get(key);
        return value == null ? defaultValue : value;
    }

    public static String getCountryIso() {
        return countryIso;
    }

    public static String getSalesCode() {
        return salesCode;
    }
}
