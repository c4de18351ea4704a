/*
 * Static helpers that a background client uses to act on the device and read its state. Server
 * policy values are copied into KGSharedPreferences, and work is handed to KGEventService through
 * startService intents. Several methods reach platform or vendor APIs by reflection, lazily
 * creating reflection helpers in static DeviceFeatureHub fields and reusing them on later calls.
 * Most methods catch their own failures, log them and return a fallback value, so callers get 0,
 * "", null, false or a default mode instead of an exception. The key-blocking, status-bar, reboot
 * and package-protection helpers change system state and depend on the platform accepting those
 * calls.
 */
package com.samsung.android.kgclient.utils;

import android.app.Activity;
import android.app.SemStatusBarManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import errors.ErrorLogger;
import ui.AlertDialogBuilder;
import com.google.gson.JsonSyntaxException;
import c5.LockPatternReflection;
import c5.NetworkPolicyReflection;
import reflection.ReflectiveAccessor;
import reflection.ServiceStateReflector;
import appcontext.AppContextHolder;
import app.kg.TaskType;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import logging.ContentLogWriter;
import logging.Logger2;
import compat.ContextCompat;
import ui.UiManager;
import device.DeviceFeatureHub;

import com.samsung.android.kgclient.events.KGEventService;
import com.samsung.android.kgclient.models.kgpolicy.GeneralInfo;
import com.samsung.android.kgclient.models.report.ReportResponse;
import com.samsung.android.view.SemWindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public abstract class KgUtils {
    private static final String TAG = "KGUtils";
    /**
     * Shared by every caller of generateRandomHex, so one generator is seeded once per process.
     */
    public static final SecureRandom secureRandom = new SecureRandom();
    /**
     * Empty until the first getLogDirectory call fills it; later calls return the cached path even
     * if the current user changes.
     */
    public static String logDirectory = "";

    /**
     * The caller must pass a non-null generalInfo, because the first getter call would throw. Each
     * value is written under its own preference key, and later reads depend on these exact key
     * strings.
     */
    public static void processGeneralInfo(GeneralInfo generalInfo) {
        Logger2.info(TAG, "processGeneralInfo");
        generalInfo.getCompanyName();
        KGSharedPreferences.getInstance().putString("GEN_INFO_COMPANY_NAME", generalInfo.getCompanyName());
        generalInfo.getFeedbackUri();
        KGSharedPreferences.getInstance().putString("GEN_INFO_FEEDBACK_URL", generalInfo.getFeedbackUri());
        generalInfo.getHeartbeatInterval();
        // The server value is scaled by 1000 before it is stored, so 300 becomes 300000.
        long heartbeatInterval = generalInfo.getHeartbeatInterval() * 1000L;
        // The heartbeat goes through the raw editor, and commit() writes it synchronously before
        // the method moves on.
        SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
        editor.putLong("GEN_INFO_HEARTBEAT_INTERVAL", heartbeatInterval);
        editor.commit();
        boolean deviceHistoryRequired = generalInfo.getDeviceHistoryRequired();
        KGSharedPreferences.getInstance().putBoolean("deviceHistoryRequired", deviceHistoryRequired);
        String tenantId = generalInfo.getTenantId();
        KGSharedPreferences.getInstance().putString("tenantId", tenantId);
        KGSharedPreferences.getInstance().putBoolean("IS_PAYG_TARGET", generalInfo.getPaygTarget());
        boolean allowLastSeen = generalInfo.getAllowLastSeen();
        KGSharedPreferences.getInstance().putBoolean("ALLOW_LAST_SEEN", allowLastSeen);
    }

    /**
     * The PowerManager route is tried first. If it throws, the MDM password policy route is tried,
     * but only when that policy object exists.
     */
    public static void rebootDevice2() {
        try {
            PowerManager powerManager = (PowerManager) AppContextHolder.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
            // The reason string is passed to the platform as the reboot reason.
            powerManager.reboot("KG_REBOOT");
        } catch (Throwable e) {
            Logger2.error(TAG, e.getMessage());
            if (MdmUtils.passwordPolicy != null) {
                try {
                    MdmUtils.passwordPolicy.reboot("KG_REBOOT");
                } catch (NoSuchMethodError | NoClassDefFoundError e2) {
                    ErrorLogger.logFailure(e2, new StringBuilder("@rebootDevice() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                } catch (Throwable th) {
                    Logger2.error("MDMUtils", "Exception : " + th.getMessage() + ", stacktrace : " + Log.getStackTraceString(th));
                }
            }
        }
        // This line runs whether or not either reboot call succeeded, so the log entry alone does
        // not show that a reboot happened.
        ContentLogWriter.write("[Enrollment Reboot] Device will be rebooted.");
    }

    /**
     * The current state is read first, so the package manager is only written when a change is
     * needed. A component in the DEFAULT state differs from ENABLED and is therefore enabled
     * explicitly. DONT_KILL_APP keeps the app process running after the change.
     */
    public static void enableComponent(Context context, Class activityClass) {
        ComponentName receiver = new ComponentName(context, activityClass);
        int state = context.getPackageManager().getComponentEnabledSetting(receiver);
        if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            context.getPackageManager().setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Returns true for any user id other than 0 and 77, after queuing a DISABLE_COMPONENTS event.
     * Users 0 and 77 keep the components and get false.
     */
    public static boolean disableIfMultiUser() {
        int currUserId = UserUtils.getCurrentUserId();
        // For example, user 10 takes this branch, while user 0 skips it.
        if (currUserId != 0 && 77 != currUserId) {
            Logger2.error(TAG, "multi-user detected, disabling KG components");
            startEvent(TaskType.DISABLE_COMPONENTS, null);
            return true;
        }
        return false;
    }

    /**
     * Any failure, including a missing class or method on an older build, is logged and swallowed,
     * so callers cannot tell whether the key state changed.
     */
    public static void setSystemKeyEvents(ComponentName componentName, boolean isAllow) {
        try {
            // On SDK 35 and above, the key is registered to block it and unregistered to allow it,
            // and registration passes the value 15.
            if (DeviceFeatureHub.isSdkAtLeast(35)) {
                if (isAllow) {
                    SemWindowManager.getInstance().unregisterSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, componentName);
                } else {
                    SemWindowManager.getInstance().registerSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, componentName, 15);
                }
            } else {
                SemWindowManager windowManager = SemWindowManager.getInstance();
                // Older builds use one request call per key code with the inverse of isAllow,
                // covering the app-switch key and code 1001.
                windowManager.requestSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, componentName, !isAllow);
                windowManager.requestSystemKeyEvent(1001, componentName, !isAllow);
            }
        } catch (Throwable th) {
            Logger2.errorWithThrowable(TAG, th.getMessage(), th);
        }
    }

    /**
     * The order is: home key, recent-apps key, status-bar flags, and lastly the system key events
     * for the named activity.
     */
    public static void setEscapeKeys2(String recentTopActivity, boolean isAllow) {
        MdmUtils.setHomeKeyState2(isAllow);
        MdmUtils.allowRecentAppsKey2(isAllow);

        int flags = 0;
        try {
            SemStatusBarManager semStatusBarManager = (SemStatusBarManager) AppContextHolder.getInstance().getContext().getSystemService("sem_statusbar");
            if (!isAllow) {
                // The non-zero flag set is only used when keys are being blocked. Allowing passes
                // 0, which clears the disable flags.
                flags = 18939904;
            }
            semStatusBarManager.disable(flags);
            Logger2.info(TAG, "setEscapeKeys() disable flags: " + semStatusBarManager.getDisableFlags());
        } catch (NoSuchMethodError | NoClassDefFoundError e) {
            Logger2.warn(TAG, e.getMessage());
            if (!isAllow) {
                flags = 18939904;
            }
            DeviceFeatureHub.getStatusBarReflection().disable(flags);
        }

        // Without an activity name, the per-activity key events are left unchanged.
        if (TextUtils.isEmpty(recentTopActivity)) {
            return;
        }

        // The activity is resolved inside the app's own package, so recentTopActivity must be a
        // class name within that package.
        ComponentName componentName = new ComponentName("com.samsung.android.prilelio", recentTopActivity);
        setSystemKeyEvents(componentName, isAllow);
    }

    /**
     * When isDisabled is true, 0 is passed to disable(). When it is false, the constant flag value
     * is passed. The reflective fallback uses the same mapping.
     */
    public static void setStatusBarDisabled(boolean isDisabled) {
        int flags = 0;

        try {
            SemStatusBarManager semStatusBarManager = (SemStatusBarManager) AppContextHolder.getInstance().getContext().getSystemService("sem_statusbar");
            if (!isDisabled) {
                flags = 65536;
            }
            semStatusBarManager.disable(flags);
        } catch (NoSuchMethodError | NoClassDefFoundError e) {
            Logger2.warn(TAG, e.getMessage());
            if (!isDisabled) {
                flags = 0x10000;
            }
            DeviceFeatureHub.getStatusBarReflection().disable(flags);
        }
    }

    /**
     * Returns the time left until eventEndTimestamp, with 1500 as the floor. For example, end
     * 10000 and now 9000 give a diff of 1000, so 1500 is returned. End 20000 and now 10000 return
     * 10000.
     */
    public static long calculateDelay(long eventEndTimestamp, long currTimestamp) {
        Logger2.info(TAG, "@calculateDelay - timestamp : " + eventEndTimestamp);
        logTimestamp(eventEndTimestamp);
        logTimestamp(currTimestamp);
        long diff = eventEndTimestamp - currTimestamp;
        // Past timestamps give a negative diff and also get 1500, so the result is never below
        // 1500.
        if (1500 >= diff) {
            Logger2.info(TAG, "@calculateDelay - returning minimum delay");
            return 1500;
        }
        return diff;
    }

    /**
     * Returns false on devices without the telephony feature or without a TelephonyManager, and
     * otherwise reports the manager's voice capability.
     */
    public static boolean isVoiceCapable() {
        if (!AppContextHolder.getInstance().getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }

        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return false;
        }

        return telephonyManager.isVoiceCapable();
    }

    /**
     * Any decode failure, such as malformed Base64 input, is logged and turns into "", so callers
     * cannot tell bad input from an empty payload.
     */
    public static String decodeBase64(String encodedData) {
        try {
            byte[] decodedData = Base64.decode(encodedData, Base64.DEFAULT);
            return new String(decodedData, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            Logger2.errorWithThrowable(TAG, e.getMessage(), e);
            return "";
        }
    }

    /**
     * Mirrors enableComponent. The state is read first so the package manager is written only on
     * change, and the process is not killed.
     */
    public static void disableComponent(Context context, Class activityClass) {
        ComponentName receiver = new ComponentName(context, activityClass);
        int state = context.getPackageManager().getComponentEnabledSetting(receiver);
        if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            context.getPackageManager().setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * A null activity or window is ignored quietly.
     */
    public static void setStatusBarColor(final Activity activity, final int statusBarColorResId) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                int color = ContextCompat.getColor(activity.getApplicationContext(), statusBarColorResId);
                // The system-bar background flag must be set and translucent status cleared before
                // setStatusBarColor takes effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(color);
            }
        }
    }

    /**
     * The builder is created on the calling thread, while the UiTask that uses it runs later on
     * the main looper.
     */
    public static void showStatusDialog(final Context context, final int resId) {
        // Show status dialog
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context, android.R.style.Theme_DeviceDefault_Light);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new UiTask(alertDialog, resId, context));
    }

    public static void chunkLongText(String text) {
        // Walks the text in slices of at most 1000 characters
        int chunk = 0;
        // The loop runs length/1000 + 1 times. For a 2500-character text the slices are 0-1000,
        // 1000-2000 and 2000-2500. For a text of exactly 2000 characters the last slice is the
        // empty 2000-2000.
        while (chunk <= text.length() / 1000) {
            int start = chunk * 1000;
            chunk++;
            int end = chunk * 1000;
            // Clamping end keeps the last slice inside the string.
            if (end > text.length()) {
                end = text.length();
            }
            text.substring(start, end);
        }
    }

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmptyCollection(Collection list) {
        return (list == null || list.size() == 0);
    }

    /**
     * Only the exact strings "0" and "00" match, so "000" or " 0" return false.
     */
    public static boolean isZeroNumber(String number) {
        return ("0".equals(number) || "00".equals(number));
    }

    // Returns 1 when the lock is enabled, 2 when it is not and 0 when it can't be read
    public static int getKnoxGuardLockMode() {
        // A negative user id is replaced by 0 so the reflective query still gets a usable id.
        int userId = UserUtils.getCurrentUserId();
        int result = 0;
        if (0 > userId) {
            Logger2.warn(TAG, "@getKnoxGuardLockMode - Invalid userId : " + userId);
            userId = 0;
        }

        // SDK 35 and above query isKnoxguardLockEnabled, while older builds query
        // isRemoteMobileManagerLockEnabled. Both go through the shared lock-pattern reflection
        // helper.
        if (DeviceFeatureHub.isSdkAtLeast(35)) {
            try {
                if (DeviceFeatureHub.lockPatternReflection == null) {
                    DeviceFeatureHub.lockPatternReflection = new LockPatternReflection();
                }
                LockPatternReflection reflection = DeviceFeatureHub.lockPatternReflection;
                Object o = null;
                try {
                    // A failed invoke is caught here and leaves o null, which returns 2, not the 0
                    // from the outer catch.
                    o = reflection.invoke(reflection.lockPatternUtils, "isKnoxguardLockEnabled", new Class[]{Integer.TYPE}, userId);
                } catch (Throwable e) {
                    Logger2.errorWithThrowable("SemLockPatternUtilsReflection", e.getMessage(), e);
                }
                if (o == null) {
                    return 2;
                }

                boolean isEnabled = (boolean) o;
                if (!isEnabled) {
                    return 2;
                }
            } catch (Throwable e) {
                Logger2.errorWithThrowable(TAG, e.getMessage(), e);
                return result;
            }
        } else {
            try {
                if (DeviceFeatureHub.lockPatternReflection == null) {
                    DeviceFeatureHub.lockPatternReflection = new LockPatternReflection();
                }
                LockPatternReflection reflection = DeviceFeatureHub.lockPatternReflection;
                Object o = null;
                try {
                    o = reflection.invoke(reflection.lockPatternUtils, "isRemoteMobileManagerLockEnabled", new Class[]{Integer.TYPE}, userId);
                } catch (Throwable e) {
                    Logger2.errorWithThrowable("SemLockPatternUtilsReflection", e.getMessage(), e);
                }
                if (o == null) {
                    return 2;
                }
                boolean isEnabled = (boolean) o;
                if (!isEnabled) {
                    return 2;
                }
            } catch (Throwable th2) {
                try {
                    if (DeviceFeatureHub.legacyLockReflector == null) {
                        DeviceFeatureHub.legacyLockReflector = new ServiceStateReflector(2);
                    }
                    if (!DeviceFeatureHub.legacyLockReflector.isRemoteLockEnabled(userId)) {
                        return 2;
                    }
                } catch (Throwable e) {
                    Logger2.errorWithThrowable(TAG, e.getMessage(), e);
                    return result;
                }
            }
        }
        // Reached only when a query reported the lock as enabled.
        return 1;
    }

    /**
     * Builds the formatted date string for the given epoch millis, using the default locale and
     * time zone.
     */
    public static void logTimestamp(long timestamp) {
        DateFormat format = new SimpleDateFormat("EEE, d MMM yyyy, h:mm:ss.SSS a zzzz");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        format.format(cal.getTime());
    }

    /**
     * Returns 0 for an empty message, a null parse result or malformed JSON. Otherwise it returns
     * the server timestamp from the parsed ReportResponse.
     */
    public static Long parseServerTimestamp(String responseMessage) {
        if (TextUtils.isEmpty(responseMessage)) {
            return 0L;
        }
        try {
            ReportResponse reportResponse = (ReportResponse) HttpConfigs.config.fromJson(responseMessage, ReportResponse.class);
            if (reportResponse != null) {
                return reportResponse.getServerTimestamp();
            }
        } catch (JsonSyntaxException th) {
            // Only JsonSyntaxException is caught here. Any other exception from parsing reaches
            // the caller.
            Logger2.errorWithThrowable(TAG, th.getMessage(), th);
        }
        return 0L;
    }

    /**
     * This method will filter last "limit" items from the list. i.e. If you provide limit as "4"
     * then last 4 items from the list will be returned. If limit is greater than list size, then the
     * list itself will be returned
     *
     * @param limit Number of items needed from the list. It must be > 0
     * @param list  The list from where the items are needed
     * @return A view of the last "limit" items of the list, or the list itself
     */
    public static List lastItems(int limit, List list) {
        // A limit of 0 or below throws instead of returning an empty list.
        if (limit < 1) {
            throw new IllegalArgumentException("limit can not be less than 1. (limit = " + limit + ")");
        }

        int size = list.size();
        // For size 6 and limit 4, this returns subList(2, 6), which is a view, so changes to the
        // original list show through it. With limit 6 or more, the same list object is returned.
        return (limit < size) ? list.subList(size - limit, size) : list;
    }

    /**
     * Sends the task type, and the payload when it is non-null, to KGEventService through
     * startService. A null taskType or a refused service start is logged here and not thrown.
     */
    public static void startEvent(TaskType taskType, Serializable payload) {
        try {
            Intent eventIntent = new Intent(AppContextHolder.getInstance().getContext(), KGEventService.class);
            eventIntent.putExtra("com.samsung.android.prilelio.KEY_KGEVENT", taskType);
            if (payload != null) {
                eventIntent.putExtra("com.samsung.android.prilelio.KEY_KGEVENT_PAYLOAD", payload);
            }

            Logger2.info(TAG, "Start event -> " + taskType.name());
            // The action tells the service to start the event. removeEvent uses a different action
            // with the same extra key.
            eventIntent.setAction("com.samsung.android.prilelio.ACTION_START_KGEVENTSERVICE");
            AppContextHolder.getInstance().getContext().startService(eventIntent);
        } catch (Throwable e) {
            Logger2.info(TAG, "@startEvent - exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this process.
     */
    public static void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * Tries three checks in turn: a connected active network, a validated active network, and,
     * when background data is restricted, a validated network after the uid policy is changed.
     */
    public static boolean hasNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        Network network = connectivityManager.getActiveNetwork();
        if (network != null) {
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
            if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                return true;
            }
        }

        int status = connectivityManager.getRestrictBackgroundStatus();
        // Only the restricted-background case tries the policy change, and it reads the network
        // state again afterwards.
        if (ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED == status) {
            Logger2.warn(TAG, "Restricted - metered background");

            if (DeviceFeatureHub.networkPolicyReflector == null) {
                DeviceFeatureHub.networkPolicyReflector = new NetworkPolicyReflection();
            }
            ReflectiveAccessor reflection = DeviceFeatureHub.networkPolicyReflector;
            // The policy is applied to this app's own uid.
            int uid = android.os.Process.myUid();
            try {
                // 0x4: allow metered background data for this uid
                reflection.invoke(NetworkPolicyReflection.policyManager, "setUidPolicy", new Class[]{Integer.TYPE, Integer.TYPE}, uid, 0x4);
            } catch (Throwable e) {
                Logger2.errorWithThrowable("NetworkPolicyManagerReflection", e.getMessage(), e);
            }

            network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the device is marked provisioned, or when either stored setup flag is set.
     * A single true source is enough.
     */
    public static boolean isSetupWizardDone() {
        boolean isSuwDone = Settings.Global.getInt(AppContextHolder.getInstance().getContext().getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) != 0;
        return isSuwDone
                || KGSharedPreferences.getInstance().preferences.getBoolean("SUW_INTENT", false)
                || KGSharedPreferences.getInstance().preferences.getBoolean("IS_SUW_CHECKED", false);
    }

    public static String generateRandomHex() {
        // The & 0xFF step turns a negative byte into 0-255 so both table indexes stay in range.
        // For example, byte 0x3C becomes the characters "3" and "C".
        byte[] bytes = new byte[17]; // 17 random bytes, 34 hex characters

        secureRandom.nextBytes(bytes);

        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = hexArray[v >>> 4];
            hexChars[i * 2 + 1] = hexArray[v & 0xF];
        }
        return new String(hexChars);
    }

    /**
     * The app's own package is added to the clear-data, clear-cache and force-stop blacklists.
     * Each call is guarded separately, so a failure in one does not skip the next.
     */
    public static void addPackagesToBlackLists() {
        List<String> pkgNameList2 = Arrays.asList("com.samsung.android.prilelio");
        MdmUtils.addPackagesToClearDataBlackList2(pkgNameList2);
        // Both policy calls are skipped when the MDM application policy is not available.
        if (MdmUtils.applicationPolicy != null) {
            try {
                MdmUtils.applicationPolicy.addPackagesToClearCacheBlackList(pkgNameList2);
            } catch (SecurityException e) {
                Logger2.warn("MDMUtils", "@addPackagesToClearCacheBlackList() - SecurityException: " + e.getMessage());
            } catch (NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logFailure(e, new StringBuilder("@addPackagesToClearCacheBlackList() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
            }
        }
        if (MdmUtils.applicationPolicy != null) {
            try {
                MdmUtils.applicationPolicy.addPackagesToForceStopBlackList(pkgNameList2);
            } catch (SecurityException e) {
                Logger2.warn("MDMUtils", "@addPackagesToForceStopBlackList() - SecurityException: " + e.getMessage());
            } catch (NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logFailure(e, new StringBuilder("@addPackagesToForceStopBlackList() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
            }
        }
    }

    /**
     * Uses the same service and extra key as startEvent, but with the remove action and no
     * payload.
     */
    public static void removeEvent(TaskType taskType) {
        try {
            Intent eventIntent = new Intent(AppContextHolder.getInstance().getContext(), KGEventService.class);
            eventIntent.putExtra("com.samsung.android.prilelio.KEY_KGEVENT", taskType);

            Logger2.info(TAG, "Remove event -> " + taskType.name());
            eventIntent.setAction("com.samsung.android.prilelio.ACTION_REMOVE_KGEVENTSERVICE");
            AppContextHolder.getInstance().getContext().startService(eventIntent);
        } catch (Throwable e) {
            Logger2.info(TAG, "@removeEvent - exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the reflected manager reports itself connected and getStatus(8)
     * returns 1. Any reflection failure counts as not connected.
     */
    public static boolean isEngineeringModeConnected() {
        if (DeviceFeatureHub.engineeringModeReflector == null) {
            DeviceFeatureHub.engineeringModeReflector = new ServiceStateReflector(1);
        }
        ReflectiveAccessor reflection = DeviceFeatureHub.engineeringModeReflector;
        Context context = AppContextHolder.getInstance().getContext();
        Object manager;
        try {
            // The manager is built with the application context. If that fails, manager stays null
            // and the isConnected call below fails and is logged.
            manager = reflection.newInstance(new Class[]{Context.class}, context);
        } catch (Throwable e) {
            Logger2.errorWithThrowable("EngineeringModeManagerReflection", e.getMessage(), e);
            manager = null;
        }

        if (DeviceFeatureHub.engineeringModeReflector == null) {
            DeviceFeatureHub.engineeringModeReflector = new ServiceStateReflector(1);
        }
        reflection = DeviceFeatureHub.engineeringModeReflector;
        Object o2;
        try {
            o2 = reflection.invoke(manager, "isConnected", null);
        } catch (Throwable e) {
            Logger2.errorWithThrowable("EngineeringModeManagerReflection", e.getMessage(), e);
            o2 = null;
        }
        if (Boolean.TRUE.equals(o2)) {

            if (DeviceFeatureHub.engineeringModeReflector == null) {
                DeviceFeatureHub.engineeringModeReflector = new ServiceStateReflector(1);
            }
            reflection = DeviceFeatureHub.engineeringModeReflector;
            Object o3 = null;
            try {
                o3 = reflection.invoke(manager, "getStatus", new Class[]{Integer.TYPE}, 8);
            } catch (Throwable e) {
                Logger2.errorWithThrowable("EngineeringModeManagerReflection", e.getMessage(), e);
            }
            // A null status becomes -1000, so a failed getStatus call can never match 1.
            if (1 == ((o3 == null) ? -1000 : (int) o3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the first-API-level system property by reflection, with 0 as the default. The result
     * is also 0 when the reflective call fails.
     */
    public static int getFirstApiLevel() {
        ReflectiveAccessor systemProperties = DeviceFeatureHub.getSystemPropertiesReflection();
        Object value = null;
        try {
            value = systemProperties.callMethod(null, "getInt", new Class[]{String.class, Integer.TYPE}, "ro.product.first_api_level", 0);
        } catch (Throwable e) {
            Logger2.errorWithThrowable("SystemPropertiesReflection", e.getMessage(), e);
        }
        return value != null ? (Integer) value : 0;
    }

    /**
     * Returns null when the icon file cannot be opened or the bitmap cannot be turned into an
     * Icon. The stream is closed in every case.
     */
    public static Icon getIcon() {
        FileInputStream in = null;
        Icon icon = null;
        try {
            in = new FileInputStream(getIconPath());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            icon = Icon.createWithBitmap(bitmap);
        } catch (Throwable e) {
            Logger2.error(TAG, "@getIcon : getIcon error:" + e.getMessage());
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (Throwable e) {
                ErrorLogger.logThrowableMessage(e, new StringBuilder("@getIcon : getIcon error:"), TAG);
            }
        }
        return icon;
    }

    /**
     * Points at image.png inside the app-private directory created by getDir, which getIcon reads.
     */
    public static String getIconPath() {
        return ErrorLogger.concat(new StringBuilder().append(AppContextHolder.getInstance().getContext().getDir("KGAPKDIR", Context.MODE_PRIVATE).getAbsolutePath()),
                File.separator, "image.png");
    }

    /**
     * For user 10 the path becomes data/user/10/com.samsung.android.prilelio/files/LOGS. A user id
     * of -1 gives the data/data form instead.
     */
    public static String getLogDirectory() {
        if (logDirectory.isEmpty()) {
            int mUserId = UserUtils.getCurrentUserId();
            if (-1 != mUserId) {
                logDirectory = "data/user/" + mUserId + "/com.samsung.android.prilelio/files/LOGS";
            } else {
                logDirectory = "data/data/com.samsung.android.prilelio/files/LOGS";
            }
        }
        return logDirectory;
    }

    /**
     * Returns "" when the file under the app's files directory is missing or empty, or when
     * reading fails. Otherwise it returns the first line without its line terminator.
     */
    public static String readFirstLine(String fileName) {
        File file = new File(AppContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath(), fileName);
        file.getAbsolutePath();
        if (!file.exists()) {
            return "";
        }

        String result = "";

        BufferedReader br = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fis, StandardCharsets.UTF_8);
            br = new BufferedReader(inputStreamReader);
            String tmpStr;
            if ((tmpStr = br.readLine()) != null) {
                result = tmpStr;
            }
        } catch (IOException e) {
            Logger2.error(TAG, e.getMessage());
        } finally {
            if (br != null) {
                try {
                    // Closing the BufferedReader also closes the wrapped reader and file stream.
                    br.close();
                } catch (IOException e3) {
                    Logger2.error(TAG, e3.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Returns null for a null file or any read or digest failure. Otherwise it returns the
     * 32-character lowercase hex MD5 of the whole file.
     */
    public static String computeMd5(File file) {
        String result = null;

        if (file != null) {
            InputStream inputStream = null;
            try {
                char[] HEX_CHARS = "0123456789abcdef".toCharArray();

                //read the file's bytes
                inputStream = new FileInputStream(file);
                byte[] dataBytes = new byte[1024 * 4];

                //calculate md5
                MessageDigest md = MessageDigest.getInstance("MD5");
                int nread;
                // The file is read in 4 KB blocks, so large files are hashed without being loaded
                // into memory at once.
                while ((nread = inputStream.read(dataBytes)) != -1) {
                    md.update(dataBytes, 0, nread);
                }
                byte[] mdbytes = md.digest();

                //convert to string
                StringBuilder sb = new StringBuilder(32);
                for (byte mdbyte : mdbytes) {
                    // The & 0x0f step removes the sign bits that the shift carries. For example,
                    // byte 0xA3 gives "a" then "3".
                    sb.append(HEX_CHARS[(mdbyte >> 4) & 0x0f]);
                    sb.append(HEX_CHARS[mdbyte & 0x0f]);
                }
                result = sb.toString();
            } catch (Exception e) {
                Logger2.error(TAG, e.getMessage());
            } finally {
                try {
                    if (null != inputStream) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    Logger2.error(TAG, e.getMessage());
                }
            }
        }

        return result;
    }

    /**
     * Returns null when there is no active network, when the transport is neither Wi-Fi nor
     * cellular, or when any step throws, such as null capabilities.
     */
    public static String getNetworkType() {
        String result = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.getInstance().getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);

            Network network = connectivityManager.getActiveNetwork();
            if (null == network) {
                return null;
            }

            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
            // Wi-Fi is checked first, so a network with both transports reports "Wifi".
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                result = "Wifi";
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                result = "Mobile Data";
            }
        } catch (Throwable e) {
            Logger2.error(TAG, e.getMessage());
        }
        return result;
    }

    /** Logs a message of any length; Logger2 splits it into pieces the log accepts. */
    public static void logLongString(String message) {
        Logger2.info(TAG, message);
    }
}
