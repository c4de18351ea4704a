/*
 * Sets build flags once at class load from Build fields and system properties. DEBUG marks
 * engineering builds. TABLET is set when ro.build.characteristics, which defaults to "phone",
 * contains "tablet". isDebugMode extends DEBUG to userdebug builds and re-evaluates on every call.
 */
package app.kg;

import android.os.Build;
import android.os.SemSystemProperties;

import device.DeviceFeatureHub;

public abstract class BuildFlags {
    public static final boolean DEBUG;
    public static final boolean TABLET;

    static {
        String str = null;
        // Catching Throwable keeps class initialization from failing where this property API is
        // absent or throws.
        try {
            str = SemSystemProperties.getCountryCode();
        } catch (Throwable unused) {
        }
        "China".equalsIgnoreCase(str);
        boolean engDisplay = Build.DISPLAY.contains("-eng");
        DEBUG = "eng".equals(Build.TYPE) ? true : engDisplay;
        String s = DeviceFeatureHub.getInstance().getSystemProperty("ro.build.characteristics", "phone");
        TABLET = s != null && s.contains("tablet");
    }

    public static boolean isDebugMode() {
        return DEBUG || (("userdebug".equals(Build.TYPE) || Build.DISPLAY.contains("userdebug")) && DeviceFeatureHub.isSdkAtLeast(33));
    }
}
