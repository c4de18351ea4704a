package device;

import reflection.ReflectiveAccessor;
import android.util.Base64;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import android.os.Build;

/**
 * Platform feature checks.
 */
public class DeviceFeatureHub {
    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /** The power state kept by ServiceIntentReceiver, made on the first power-connected broadcast. */
    public static power.PowerStateHelper powerStateHelper;

    /** A duration for logs, e.g. 3723004 ms gives "1h 2m 3s". */
    public static String formatElapsed(long millis) {
        long seconds = millis / 1000;
        return (seconds / 3600) + "h " + (seconds / 60 % 60) + "m " + (seconds % 60) + "s";
    }

    /** Reflection on the platform's private DNS settings, made on first use. */
    public static ReflectiveAccessor reflector;

    /** A 2xx HTTP code. */
    public static boolean isSuccessCode(int responseCode) {
        return responseCode >= 200 && responseCode < 300;
    }

    /** A code whose body is read from the input stream rather than the error stream. */
    public static boolean isAcceptableResponseCode(int responseCode) {
        return isSuccessCode(responseCode);
    }

    /** Base64 of the SHA-256 of the value (of "" when null), as the server keeps device identifiers. */
    public static String hash(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Font loading callback: the font arrived (synchronous when it came from a cache). Subclasses act on it. */
    public void onFontRetrieved(android.graphics.Typeface typeface, boolean synchronous) {
    }

    /** Font loading callback: the font could not be loaded. Subclasses act on it. */
    public void onFontRetrievalFailed(int reason) {
    }
}
