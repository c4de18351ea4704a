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
    public static DeviceFeatureHub instance;

    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean isSdkAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static synchronized DeviceFeatureHub getInstance() {
        if (instance == null) {
            instance = new DeviceFeatureHub();
        }
        return instance;
    }

    /** A system property, or defaultValue when it is unset. */
    public String getSystemProperty(String key, String defaultValue) {
        return android.os.SystemProperties.get(key, defaultValue);
    }

    /** The power state kept by ServiceIntentReceiver, made on the first power-connected broadcast. */
    public static power.PowerStateHelper powerStateHelper;

    /** A duration for logs, e.g. 3723004 ms gives "1h 2m 3s". */
    public static String formatElapsed(long millis) {
        long seconds = millis / 1000;
        return (seconds / 3600) + "h " + (seconds / 60 % 60) + "m " + (seconds % 60) + "s";
    }

    /** Reflection on the USB manager, made when a lock first needs it. */
    public static power.PowerStateHelper usbHelper;
    private static process.ProcessManagerProxy processManager;

    /** The device's process manager, made on first use. */
    public static synchronized process.ProcessManagerProxy getProcessManager() {
        if (processManager == null) {
            processManager = new process.ProcessManagerProxy();
        }
        return processManager;
    }

    /** Reflection helpers of the lock, network policy, engineering mode and older lock checks, made on first use. */
    public static c5.LockPatternReflection lockPatternReflection;
    public static ReflectiveAccessor networkPolicyReflector;
    public static reflection.ServiceStateReflector engineeringModeReflector;
    public static reflection.ServiceStateReflector legacyLockReflector;
    private static reflection.StatusBarReflection statusBarReflection;
    private static ReflectiveAccessor systemPropertiesReflection;

    /** The activity manager, on which hidden calls are made by reflection. */
    public Object activityManager = activityManager(appcontext.AppContextHolder.getInstance().getContext());

    private static Object activityManager(android.content.Context context) {
        return context == null ? null : context.getSystemService(android.app.ActivityManager.class);
    }

    public static synchronized reflection.StatusBarReflection getStatusBarReflection() {
        if (statusBarReflection == null) {
            statusBarReflection = new reflection.StatusBarReflection();
        }
        return statusBarReflection;
    }

    /** Reflection on the platform's system properties, made on first use. */
    public static synchronized ReflectiveAccessor getSystemPropertiesReflection() {
        if (systemPropertiesReflection == null) {
            systemPropertiesReflection = new ReflectiveAccessor("android.os.SystemProperties") {
            };
        }
        return systemPropertiesReflection;
    }

    public static ReflectiveAccessor getReflectiveAccessor() {
        return getTelephonyReflection();
    }

    /** A device identifier as the server keeps it (see hash). */
    public static String encodeIdentifier(String value) {
        return hash(value);
    }

    public static boolean isAtLeastApi(int apiLevel) {
        return isAtLeast(apiLevel);
    }

    public static java.util.List<android.telephony.SubscriptionInfo> getSubscriptionInfoList() {
        return getActiveSubscriptionInfoList();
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

    /** Reflection on the service state, made on first use. */
    public static reflection.ServiceStateReflector serviceStateReflection;
    private static reflection.TelephonyReflection telephonyReflection;

    /** Reflection on the telephony manager's hidden per-subscription queries, made on first use. */
    public static synchronized reflection.TelephonyReflection getTelephonyReflection() {
        if (telephonyReflection == null) {
            telephonyReflection = new reflection.TelephonyReflection();
        }
        return telephonyReflection;
    }

    /** Whether the device's guard service supports the numbered feature. */
    public static boolean isSupported(int feature) {
        return app.kg.helper.KGServiceManager.kgService.supportedFeatures.contains(feature);
    }

    /** The active SIM subscriptions, or null when they can't be read. */
    public static java.util.List<android.telephony.SubscriptionInfo> getActiveSubscriptionInfoList() {
        try {
            android.telephony.SubscriptionManager manager = appcontext.AppContextHolder.getInstance().getContext().getSystemService(android.telephony.SubscriptionManager.class);
            return manager == null ? null : manager.getActiveSubscriptionInfoList();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Waits for the task and gives its result. */
    public static Object awaitTask(com.google.android.gms.tasks.Task task) throws java.util.concurrent.ExecutionException, InterruptedException {
        return com.google.android.gms.tasks.Tasks.await(task);
    }
}
