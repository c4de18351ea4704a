package ui;

import android.util.Pair;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;
import com.samsung.android.kgclient.ui.activities.blink.BlinkScreenActivity;
import com.samsung.android.kgclient.ui.activities.browserenrollment.BrowserEnrollmentActivity;
import com.samsung.android.kgclient.ui.activities.email.EmailScreenActivity;
import com.samsung.android.kgclient.ui.activities.eula.EulaActivity;
import com.samsung.android.kgclient.ui.activities.overdue.OverdueMessageActivity;
import com.samsung.android.kgclient.ui.activities.relockreminder.RelockReminderActivity;
import com.samsung.android.kgclient.ui.activities.warning.WarningScreenActivity;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.push.DeferredTask;

import appcontext.AppContextHolder;
import logging.Logger2;
import notify.NotificationHelper;
import notify.NotificationType;

/**
 * Starts and closes the app's screens and keeps the set of screens that are started. The other
 * constructors make the records that the worker and the local broadcasts carry (thread and handler,
 * intent and receivers), and the EULA screen's presenter (callback and customEula).
 */
public final class UiManager {
    public static UiManager instance;
    public final LinkedHashSet<Activity> activities = new LinkedHashSet<>();
    public Object callback;
    public Object customEula;
    public Object thread;
    public Object handler;
    public Object intent;
    public Object receivers;

    public UiManager() {
    }

    public UiManager(Activity callback) {
        this.callback = callback;
        this.customEula = KGSharedPreferences.getInstance().getCustomEula();
    }

    public UiManager(int kind, boolean flag) {
    }

    public UiManager(Intent intent, ArrayList receivers, int kind) {
        this.intent = intent;
        this.receivers = receivers;
    }

    public static synchronized UiManager getInstance() {
        if (instance == null) {
            instance = new UiManager();
        }
        return instance;
    }

    public final void registerActivity(Activity activity) {
        activities.add(activity);
    }

    public final void unregisterActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Hides the navigation bar of the window (immersive sticky, stable layout) and keeps it hidden.
     */
    public final View prepareWindow(Window window, String tag) {
        Logger2.info("UIManager", "@initDecorView");
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(4866);
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(decorView, tag));
        return decorView;
    }

    /**
     * Opens the feedback form; origin names the screen or lock type it was opened from.
     */
    public static void sendSupportEmail(String origin) {
        Logger2.info("UIManager", "@sendSupportEmail - " + origin);
        Intent intent = newScreenIntent(EmailScreenActivity.class);
        intent.putExtra("feedbackOrigin", origin);
        intent.putExtra("sendFeedback_disabeleStatusBar", true);
        startScreen(intent);
    }

    public final void onManualUnlock() {
        Logger2.info("UIManager", "@onManualUnlock");
        hideAllScreens();
    }

    /**
     * Finishes every started screen on the main thread.
     */
    public final void hideAllScreens() {
        new Handler(Looper.getMainLooper()).post(new DeferredTask(19, this));
    }

    public final void showEula() {
        showCustomEula();
    }

    public static void showCustomEula() {
        startScreen(newScreenIntent(EulaActivity.class));
    }

    /**
     * The server's overdue message: full screen, or as an alert dialog.
     */
    public static void showMessage(String message, String phone, boolean fullScreen, long timestamp) {
        Intent intent = newScreenIntent(fullScreen ? OverdueMessageActivity.class : AlertDialogActivity.class);
        intent.putExtra("flag", NotificationType.OVERDUE.ordinal());
        intent.putExtra("title", KGSharedPreferences.getInstance().getCompanyName());
        intent.putExtra("message", message);
        intent.putExtra("phone", phone);
        intent.putExtra("timestamp", timestamp);
        startScreen(intent);
    }

    public final void showWarningScreen() {
        startScreen(newScreenIntent(WarningScreenActivity.class));
    }

    public static void showOfflineLockWarning() {
        getInstance().showWarningScreen();
    }

    /**
     * The relock reminder: full screen, or as an alert dialog with its contact and customer-app
     * buttons.
     */
    public final void showRelockReminder(String message, String phone, boolean fullScreen, boolean enableContactInformation, boolean enableAdvancedSupportMethods, long timestamp) {
        Intent intent = newScreenIntent(fullScreen ? RelockReminderActivity.class : AlertDialogActivity.class);
        intent.putExtra("flag", NotificationType.RELOCK_REMINDER.ordinal());
        intent.putExtra("title", KGSharedPreferences.getInstance().getCompanyName());
        intent.putExtra("message", message);
        intent.putExtra("phone", phone);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra("enableContactInformation", enableContactInformation);
        intent.putExtra("enableAdvancedSupportMethods", enableAdvancedSupportMethods);
        startScreen(intent);
    }

    public static void onBlinkApplied() {
        startScreen(newScreenIntent(BlinkScreenActivity.class));
    }

    public static void showBrowserEnrollUi(String uiParam) {
        startBrowserEnrollmentActivity(uiParam);
    }

    /**
     * ENROLLMENT_FORCE_REBOOT: the final reboot notice, which reboots the device when confirmed or
     * after its delay.
     */
    public static void updateUi() {
        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = newScreenIntent(AlertDialogActivity.class);
        intent.putExtra("flag", NotificationType.ENROLLMENT_REBOOT_FINAL.ordinal());
        intent.putExtra("title", context.getString(com.samsung.android.kgclient.R.string.device_restart));
        intent.putExtra("message", context.getString(app.kg.BuildFlags.TABLET ? com.samsung.android.kgclient.R.string.restart_option_msg_tablet : com.samsung.android.kgclient.R.string.restart_option_msg_phone));
        startScreen(intent);
    }

    public static void startBrowserEnrollmentActivity(String uiParam) {
        Intent intent = newScreenIntent(BrowserEnrollmentActivity.class);
        intent.putExtra("browserEnrollParam", uiParam);
        startScreen(intent);
    }

    public static void refreshSupportScreen() {
        KgUtils.sendLocalBroadcast(new Intent("recreateSupportScreenActivity"));
    }

    public static void closeAlertScreens() {
        KgUtils.sendLocalBroadcast(new Intent("finishAllActivity"));
    }

    /**
     * After an unlock the open support screen is rebuilt from the new state.
     */
    public static void refreshState() {
        refreshSupportScreen();
    }

    /**
     * Posts the stored enrolment notice while it is enabled, and removes it otherwise.
     */
    public static void refreshEnrollmentNotice() {
        KGSharedPreferences preferences = KGSharedPreferences.getInstance();
        if (preferences.preferences.getBoolean("enableEnrollmentNotice", false)) {
            NotificationHelper.showAlertDialog(preferences.getCompanyName(), preferences.preferences.getString("enrollmentNoticePhoneNumber", null),
                    preferences.preferences.getString("enrollMessage", null), NotificationType.ENROLLMENT, preferences.getEnrollmentNoticeAlwaysShow());
        } else {
            NotificationHelper.cancelNotification(NotificationType.ENROLLMENT);
        }
    }

    public final void resetNotices() {
        NotificationHelper.cancelAllNotifications();
    }

    /**
     * Clears the flags that bring the blink, FOTA reminder and warning screens back.
     */
    public final void resetScreenState() {
        KGSharedPreferences preferences = KGSharedPreferences.getInstance();
        preferences.putBoolean("isBlinkScreenOngoing", false);
        preferences.putBoolean("isFotaBlinkScreenOngoing", false);
        preferences.putBoolean("isWarningScreenOngoing", false);
    }

    /**
     * After a reboot of a PAYG target: when the device is locked, the support screen is shown over
     * the lock screen.
     */
    public final void showFullLockScreen() {
        Logger2.info("UIManager", "@showFullLockScreen");
        if (4 == app.kg.helper.KGServiceManager.getInstance().getTaState()) {
            startScreen(newScreenIntent(com.samsung.android.kgclient.ui.activities.support.SupportScreenActivity.class));
        }
    }

    /**
     * After a reboot of other devices the lock screen alone shows the lock; an open support screen
     * is closed.
     */
    public final void showCompactLockScreen() {
        Logger2.info("UIManager", "@showCompactLockScreen");
        dismissSupportDialog();
    }

    /**
     * Posts the SIM control notice while a SIM outside the allowed list is restricted, and removes
     * it otherwise (no policy, every SIM allowed or nothing restricted).
     */
    public static void actionSimControlSetStatus(com.samsung.android.kgclient.models.kgpolicy.ActionSimControl actionSimControl, boolean allSimsAllowlisted, boolean restricted) {
        if (actionSimControl == null || allSimsAllowlisted || !restricted) {
            NotificationHelper.cancelNotification(NotificationType.SIMCONTROL);
            return;
        }
        String companyName = KGSharedPreferences.getInstance().getCompanyName();
        String phone = actionSimControl.getLockMessage() != null ? actionSimControl.getLockMessage().getPhoneNumber() : null;
        String message = AppContextHolder.getInstance().getContext().getString(com.samsung.android.kgclient.R.string.sim_control_notice_message, companyName);
        NotificationHelper.showAlertDialog(companyName, phone, message, NotificationType.SIMCONTROL, true);
    }

    public static void onDeviceCompleted() {
        getInstance().hideAllScreens();
    }

    public final void dismissLockDialog() {
        KgUtils.sendLocalBroadcast(new Intent("finishInputPinActivity"));
    }

    public final void dismissSupportDialog() {
        KgUtils.sendLocalBroadcast(new Intent("finishSupportActivity"));
    }

    public static Intent newScreenIntent(Class<?> screen) {
        Intent intent = new Intent(AppContextHolder.getInstance().getContext(), screen);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed to start from the application context.
        intent.addFlags(268435456);
        return intent;
    }

    public static void startScreen(Intent intent) {
        Context context = AppContextHolder.getInstance().getContext();
        context.startActivity(intent);
    }

    /**
     * The IMEI hash (first) and serial hash (second) that the server message was issued for: the
     * message is Base64 of "imeiHash:serialHash".
     */
    public static Pair parseServerMsg(String serverMsg) {
        String text = KgUtils.decodeBase64(serverMsg);
        int colon = text.indexOf(':');
        return new Pair(text.substring(0, colon), text.substring(colon + 1));
    }
}
