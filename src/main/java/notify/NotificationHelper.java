/*
 * Posts, checks and cancels status-bar notifications, one channel and one id per NotificationType.
 * showAlertDialog builds an intent for the alert activity and passes it through showNotification,
 * which may turn off the system setting for the notification app icon and then calls
 * postNotification. postNotification recreates the type's channel and posts a notification under
 * the type's ordinal. Cancelling deletes the channel too, so the next post rebuilds it.
 * showIntegrityWarning checks boot properties and serials and, when they fail the check, posts an
 * ongoing FEATURE_INTEGRITY alert.
 */
package notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.StringUtils;

import java.util.Objects;
import java.util.regex.Pattern;

import appcontext.AppContextHolder;

import device.DeviceFeatureHub;

import menu.MenuItemTouchPolicy;


import app.kg.helper.KGServiceManager;


/**
 * Each type has its own channel, "PrileLio" plus the ordinal, and its own notification id, the
 * ordinal. Reposting a type replaces its earlier notification.
 */
public abstract class NotificationHelper {

    /**
     * Resolved once, when the class loads, so AppContextHolder must already hold a context by
     * then.
     */
    public static final Context appContext = AppContextHolder.getInstance().getContext();
    public static final String channelPrefix = "PrileLio";
    public static final NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Overwritten by every postNotification call, so it holds only the most recently created
     * channel.
     */
    public static NotificationChannel currentChannel;
    public static final Object lock = new Object();


    /**
     * Clears every notification of the app, then deletes the channel of each type, whether or not
     * it was ever created.
     */
    public static void cancelAllNotifications() {
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancelAll();
        for (NotificationType notificationType : NotificationType.values()) {
            notificationManager.deleteNotificationChannel(channelPrefix + notificationType.ordinal());
        }
    }

    /**
     * Matches on channel id, not notification id. It returns true at the first active notification
     * in the type's channel, and false when none match or nothing is active.
     */
    public static boolean isNotificationActive(NotificationType notificationType) {
        boolean z = false;
        for (StatusBarNotification activeNotification : notificationManager.getActiveNotifications()) {
            if ((channelPrefix + notificationType.ordinal()).equals(activeNotification.getNotification().getChannelId())) {
                return true;
            }
        }
        return z;
    }

    /**
     * Cancels by the type's ordinal, which is the id postNotification uses. The channel is deleted
     * last, so a later post has to recreate it.
     */
    public static void cancelNotification(NotificationType notificationType) {
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(notificationType.ordinal());
        // These types also have an open alert activity that has to be closed
        switch (notificationType) {
            case ENROLLMENT:
            case REBOOT:
            case SIMCONTROL:
            case ENROLLMENT_REBOOT_OPTION:
                // The broadcast carries the type's ordinal under "flag", the same extra
                // showAlertDialog puts on the activity intent.
                Intent intent = new Intent("finishAlertActivity");
                intent.putExtra("flag", notificationType.ordinal());
                KgUtils.sendLocalBroadcast(intent);
                break;
        }

        notificationManager.deleteNotificationChannel(channelPrefix + notificationType.ordinal());
    }

    /**
     * Returns early when there is no icon, when feature 35 is unsupported, or when the preference
     * records an earlier switch-off. An absent setting counts as 1.
     */
    public static void hideAppIcon(final Icon icon) {
        if (icon == null || !DeviceFeatureHub.isSupported(35) || KGSharedPreferences.getInstance().preferences.getBoolean("IS_APP_ICON_TURNED_OFF_BEFORE", false)) {
            return;
        }
        ContentResolver contentResolver = AppContextHolder.getInstance().getContext().getContentResolver();
        if (Settings.System.getInt(contentResolver, "show_notification_app_icon", 1) != 0) {
            Settings.System.putInt(contentResolver, "show_notification_app_icon", 0);
        }
        // Re-reads the setting and records the preference only if the value really is 0. If the
        // write did not take, the next call tries again.
        if (Settings.System.getInt(AppContextHolder.getInstance().getContext().getContentResolver(), "show_notification_app_icon", 1) == 0) {
            KGSharedPreferences.getInstance().putBoolean("IS_APP_ICON_TURNED_OFF_BEFORE", true);
        }
    }

    /**
     * Posts with custom views and no action button, after the app-icon setting may have been
     * switched off.
     */
    public static void showNotification(Intent intent, String str, String str2, boolean z, NotificationType notificationType) {
        Icon icon = KgUtils.getIcon();

        hideAppIcon(icon);
        postNotification(intent, str, str2, z, notificationType, null, true, icon);
    }

    public static void postNotification(final Intent intent, final String str, final String str2, final boolean z, final NotificationType notificationType, final Notification.Action action, final boolean bl, final Icon icon) {
        Notification notification;
        // Rebuilt on every post with the same id. For example, REBOOT, ordinal 1, gives channel
        // "PrileLio1" and notification id 1.
        currentChannel = new NotificationChannel(channelPrefix + notificationType.ordinal(), appContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
        currentChannel.enableLights(true);
        currentChannel.setLightColor(Color.RED);
        currentChannel.enableVibration(true);
        currentChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        notificationManager.createNotificationChannel(currentChannel);
        // The builder's channel id is built from the same prefix and ordinal, so it names the
        // channel created just above.
        Notification.Builder textStyle = new Notification.Builder(appContext, MenuItemTouchPolicy.newStringBuilder(channelPrefix).append(notificationType.ordinal()).toString())
                .setStyle(new Notification.DecoratedCustomViewStyle())
                .setContentTitle(str)
                .setContentText(str2)
                .setAutoCancel(false)
                .setOngoing(z);
        if (intent != null) {
            // Every PendingIntent uses request code 0. Setting the type name as the action keeps
            // each type's intent distinct. FLAG_UPDATE_CURRENT replaces the extras of a matching
            // pending intent.
            intent.setAction(notificationType.toString());
            textStyle.setContentIntent(PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if (action != null) {
            textStyle.addAction(action);
        }
        // Collapsed and expanded custom layouts both show the same title and message.
        if (bl) {
            RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.layout_notification_collapsed);
            remoteViews.setTextViewText(R.id.notification_title, str);
            remoteViews.setTextViewText(R.id.notification_message, str2);
            textStyle.setCustomContentView(remoteViews);
            RemoteViews remoteViews2 = new RemoteViews(appContext.getPackageName(), R.layout.layout_notification_expanded);
            remoteViews2.setTextViewText(R.id.notification_title, str);
            remoteViews2.setTextViewText(R.id.notification_message, str2);
            textStyle.setCustomBigContentView(remoteViews2);
        }
        // Without a supplied icon, the packaged drawable and a fixed accent color are used
        // instead.
        if (icon != null) {
            textStyle.setSmallIcon(icon);
        } else {
            textStyle.setSmallIcon(R.drawable.ic_kg_notification);

            textStyle.setColor(appContext.getResources().getColor(R.color.col_394784, null));
        }
        Bundle bundle = new Bundle();
        // The platform reads this extra as a substitute for the app name shown in the notification
        // header.
        bundle.putString("android.substName", appContext.getString(R.string.notice));
        textStyle.addExtras(bundle);
        notification = textStyle.build();
        // An ongoing notification also gets the foreground-service flag, so it cannot be swiped
        // away.
        if (z) {
            notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        }
        // Reusing the ordinal as the id replaces any earlier notification of this type.
        notificationManager.notify(notificationType.ordinal(), notification);
    }

    /**
     * str is the title, str2 goes only to the activity as "phone", and str3 is the message for
     * both the activity and the notification. z makes the notification ongoing.
     */
    public static void showAlertDialog(String str, String str2, String str3, NotificationType notificationType, boolean z) {
        Intent intent = new Intent(appContext, AlertDialogActivity.class);
        intent.putExtra("flag", notificationType.ordinal());
        intent.putExtra("title", str);
        intent.putExtra("message", str3);
        intent.putExtra("phone", str2);
        intent.putExtra("timestamp", KGServiceManager.getInstance().getServerTimeStampFromPolicy());
        // This value is Intent.FLAG_ACTIVITY_NEW_TASK, needed because the activity is started from
        // an application context.
        intent.setFlags(268435456);
        showNotification(intent, str, str3, z, notificationType);
    }

    /**
     * Runs only when the TA version is above 1 and ro.boot.em.status is exactly "0x1". When z is
     * true, the alert is shown without checking anything.
     */
    public static void showIntegrityWarning(boolean z) {
        KGServiceManager instance = KGServiceManager.getInstance();

        if (instance.getTaVersion() > 1) {
            String systemProperty = kg.util.KgUtils.getSystemProperty("ro.boot.em.status", null);
            if (systemProperty == null || !systemProperty.equals("0x1")) {
                return;
            }

            String apSerial = instance.getApSerial(true);
            String upperCaseOrNull = StringUtils.toUpperCaseOrNull(apSerial);
            String systemProperty2 = kg.util.KgUtils.getSystemProperty("ro.boot.kg.ap", null);
            String upperCaseOrNull2 = StringUtils.toUpperCaseOrNull(systemProperty2);
            String bootKgBit = kg.util.KgUtils.getBootKgBit(null);
            if (z) {
                showAlertDialog("KnoxGuard Security", "", "AP Seral(TA) : " + upperCaseOrNull + "\nAP Serial(Prop) : " + upperCaseOrNull2 + "\nKG otp bit :" + bootKgBit, NotificationType.FEATURE_INTEGRITY, true);
                return;
            }
            // No warning when both serials are present, equal, well-formed and the otp bit check passes
            if (!TextUtils.isEmpty(upperCaseOrNull) && !TextUtils.isEmpty(upperCaseOrNull2) && !TextUtils.isEmpty(bootKgBit) && Objects.equals(upperCaseOrNull2, upperCaseOrNull) && upperCaseOrNull2.length() == 32 && Pattern.matches("[a-fA-F0-9]{32}", upperCaseOrNull2) && upperCaseOrNull.length() == 32 && Pattern.matches("[a-fA-F0-9]{32}", upperCaseOrNull)) {
                // Even when the serials pass, the alert is still shown if isZeroNumber reports the
                // otp bit as zero. For example, matching 32-hex serials with bit "0" reach the
                // alert below.
                if (!KgUtils.isZeroNumber(bootKgBit)) {
                    return;
                }
            }
            showAlertDialog("KnoxGuard Security", "", "AP Seral(TA) : " + upperCaseOrNull + "\nAP Serial(Prop) : " + upperCaseOrNull2 + "\nKG otp bit :" + bootKgBit, NotificationType.FEATURE_INTEGRITY, true);
        }
    }
}
