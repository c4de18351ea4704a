/*
 * Shows alert dialogs for notification types, keeping at most one dialog per type in a static map
 * keyed by the type's ordinal from the "flag" extra. initViews reads the current intent and
 * inflates the layout. It sets options for each type, dismisses any dialog already shown for the
 * same flag, then shows and records a new one. onDialogButtonClick dismisses and unregisters a
 * dialog, cancels its notification where the type allows, and finishes the activity once the map
 * is empty. A local finish receiver is active between onCreate and onDestroy. onStop turns a
 * reboot-option alert into a notification with a five-minute alarm.
 */
package com.samsung.android.kgclient.ui.activities.alert;

import app.adapter.TaggedHolder;
import app.alarm.AlarmScheduler;
import app.kg.BuildFlags;
import app.ui.dialog.ActivityFinishReceiver;
import app.ui.dialog.DialogCallback;
import app.ui.dialog.DialogCancelListener;
import app.ui.dialog.DialogClickListener;
import app.ui.dialog.DialogShowListener;
import logging.ContentLogWriter;
import logging.Logger2;
import notify.NotificationHelper;
import notify.NotificationType;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.emoji2.text.m_2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.receiver.NotificationReceiver;

import intents.IntentExtras;

import appcontext.AppContextHolder;

import ui.UiManager;

import java.util.HashMap;

public class AlertDialogActivity extends Activity implements DialogCallback {

    /**
     * Static and shared by every instance; keys are boxed NotificationType ordinals and values are
     * the open dialogs.
     */
    public static final HashMap openDialogs = new HashMap();
    /**
     * Registered in onCreate for "finishAlertActivity" and "finishAllActivity", and unregistered
     * in onDestroy.
     */
    public final ActivityFinishReceiver finishReceiver = new ActivityFinishReceiver(this, 0);
    /**
     * Holds this activity as its target; onDestroy sets it to null, and onNewIntent and onResume
     * recreate it when it is null.
     */
    public TaggedHolder alertHelper;
    public boolean isManaged;
    public boolean isCallSupported;
    public boolean enableContactInfo;
    public boolean enableAdvancedSupport;
    public Intent intent;
    public View dialogView;
    public View buttonLayout;
    public TextView messageView;
    public TextView appNameView;
    public TextView callView;
    public TextView okView;
    public TextView restartLaterView;
    public NotificationType alertType;
    /**
     * Guards showRebootOptionNotification so it posts once per reboot-option alert; initViews
     * resets it to false for that type.
     */
    public boolean isRebootOptionShown;

    /**
     * flag is a NotificationType ordinal; values()[flag] throws for an out-of-range value.
     */
    public final void onDialogButtonClick(DialogInterface dialog, int flag) {
        dialog.dismiss();
        openDialogs.remove(flag);
        NotificationType notif = NotificationType.values()[flag];
        // Enrollment notifications are kept when the always-show preference is set, the final
        // reboot alert reboots the device, SIMCONTROL and FOTA_TRIGGERED notifications are left in
        // place, and every other type has its notification cancelled.
        if (NotificationType.ENROLLMENT == notif) {
            if (!KGSharedPreferences.getInstance().getEnrollmentNoticeAlwaysShow()) {
                NotificationHelper.cancelNotification(notif);
            }
        } else if (NotificationType.ENROLLMENT_REBOOT_FINAL == notif) {
            KgUtils.rebootDevice2();
        } else if (NotificationType.SIMCONTROL != notif && NotificationType.FOTA_TRIGGERED != notif) {
            NotificationHelper.cancelNotification(notif);
        }
        ((AlertDialogActivity) (DialogCallback) alertHelper.target).finishIfNoDialogs();
    }

    public final void finishIfNoDialogs() {
        // Because the map is static, dialogs still open from another instance also keep this
        // activity from finishing.
        if (openDialogs.isEmpty()) {
            super.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertHelper = new TaggedHolder(16, this);
        initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishAlertActivity");
        intentFilter.addAction("finishAllActivity");
        // Registered after initViews, so the receiver is still registered when initViews finishes
        // early; onDestroy unregisters it either way.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        UiManager.getInstance().registerActivity(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets initViews read the new extras through getIntent; without it the dialog
        // would show the launch intent's data again.
        setIntent(intent);
        if (alertHelper == null) {
            alertHelper = new TaggedHolder(16, this);
        }
        initViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (alertHelper == null) {
            alertHelper = new TaggedHolder(16, this);
        }
    }

    public final void initViews() {
        intent = getIntent();
        if (intent == null) {
            Logger2.warn("AlertDialogActivity", "@initViews - intent is null. replace with empty");
            // An empty intent has no "flag" extra, so the check below finishes the activity.
            intent = new Intent();
        }
        int flag = intent.getIntExtra("flag", -1);
        // -1 is the default for a missing flag; the activity finishes without building a dialog.
        if (-1 == flag) {
            super.finish();
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
        dialogView = layoutInflater.inflate(R.layout.layout_dialog, null);
        buttonLayout = dialogView.findViewById(R.id.layout_button);
        appNameView = (TextView) dialogView.findViewById(R.id.text_app);
        callView = (TextView) dialogView.findViewById(R.id.text_call);
        okView = (TextView) dialogView.findViewById(R.id.text_ok);
        restartLaterView = (TextView) dialogView.findViewById(R.id.text_restart_later);
        messageView = (TextView) dialogView.findViewById(R.id.text_message);
        messageView.setMovementMethod(new ScrollingMovementMethod());
        // The flag selects a NotificationType by ordinal; a value outside the enum's range throws
        // here.
        alertType = NotificationType.values()[flag];
        
		// Overdue alerts make web links in the message clickable; overdue and both reboot alerts
		// are shown over the lock screen, and the final reboot alert also posts a task to the main
		// looper that runs after 10 seconds.
		if (NotificationType.OVERDUE == alertType) {
            messageView.setAutoLinkMask(Linkify.WEB_URLS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else if (NotificationType.ENROLLMENT_REBOOT_OPTION == alertType) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            isRebootOptionShown = false;
        } else if (NotificationType.ENROLLMENT_REBOOT_FINAL == alertType) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            new Handler(Looper.getMainLooper()).postDelayed(new m_2(2), 10_000L);
        }
        HashMap openDialogsMap = openDialogs;
        // An earlier dialog with the same flag is dismissed, and its map entry is replaced when
        // the new dialog is stored at the end.
        AlertDialog dialog = (AlertDialog) openDialogsMap.get(flag);
        if (dialog != null) {
            dialog.dismiss();
        }
        String title = IntentExtras.getStringExtra(intent, "title");
        String message = IntentExtras.getStringExtra(intent, "message");
        int typeOrdinal = intent.getIntExtra("flag", -1);
        isManaged = KGSharedPreferences.getInstance().isPaygTarget();
        if (isManaged) {
            // When isPaygTarget() is true, only ordinal 10 supports calling; when it is false this
            // field is left unchanged, but it is only read together with isManaged.
            isCallSupported = (10 == typeOrdinal);
        }
        if (isManaged && isCallSupported) {
            enableContactInfo = intent.getBooleanExtra("enableContactInformation", false);
            enableAdvancedSupport = intent.getBooleanExtra("enableAdvancedSupportMethods", false);
            callView.setText(getString(R.string.call_company, title));
        }
        TextView titleView = (TextView) dialogView.findViewById(R.id.text_title);
        titleView.setText(title);
        messageView.setText(message);

        TextView timeView = (TextView) dialogView.findViewById(R.id.text_time);
        // The timestamp may be a ready string or a long; getStringExtra returns null for a long
        // extra, which is then formatted as year/month/day.
        if (intent.hasExtra("timestamp")) {
            String ts = intent.getStringExtra("timestamp");
            if (ts == null) {
                long timestamp = intent.getLongExtra("timestamp", System.currentTimeMillis());
                ts = DateFormat.format("yyyy/MM/dd", timestamp).toString();
            }
            timeView.setText(ts);
        } else {
            timeView.setVisibility(View.GONE);
        }
        String phone = IntentExtras.getStringExtra(intent, "phone");
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(dialogView);
        // Buttons come from the builder only outside managed call mode, and never for the two
        // reboot types or FOTA_TRIGGERED; the Call button has no click listener here, and the
        // phone number also goes to DialogShowListener.
        if (!isManaged || !isCallSupported) {
            boolean isSpecial = NotificationType.ENROLLMENT_REBOOT_OPTION == alertType
                    || NotificationType.ENROLLMENT_REBOOT_FINAL == alertType
                    || NotificationType.FOTA_TRIGGERED == alertType;
            if (!isSpecial) {
                builder.setPositiveButton(android.R.string.ok, new DialogClickListener(this, flag));
                if (!TextUtils.isEmpty(phone) && KgUtils.isVoiceCapable()) {
                    builder.setNegativeButton(getString(R.string.call), null);
                }
            }
        }
        Dialog newDialog = builder.create();
        // Touching outside never cancels the dialog; the final reboot dialog also ignores the back
        // key, so it can only be closed by its own controls or a dismiss call.
        newDialog.setCanceledOnTouchOutside(false);
        if (NotificationType.ENROLLMENT_REBOOT_FINAL == alertType) {
            newDialog.setCancelable(false);
        }
        newDialog.setOnShowListener(new DialogShowListener(this, flag, phone));
        newDialog.setOnCancelListener(new DialogCancelListener(this, flag));
        newDialog.show();
        // Stored after show under the flag, which is the key that onDialogButtonClick and the next
        // initViews look up.
        openDialogsMap.put(flag, newDialog);
    }


    /**
     * Stores the next reboot check time under enrollmentRebootAlarmTime, the value
     * SystemIntentReceiver reads after a clock change, and schedules alarm 20 for that time. It
     * then posts a notification whose restart-now action sends a broadcast to
     * NotificationReceiver.
     */
    public final void showRebootOptionNotification() {
		if (isRebootOptionShown) {
			return;
		}
        isRebootOptionShown = true;
        // 300000 ms is five minutes; for example, calling at 10:00 stores and schedules 10:05.
        long nextRebootCheckTime = System.currentTimeMillis() + 300000L;
        SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
        editor.putLong("enrollmentRebootAlarmTime", nextRebootCheckTime);
        editor.commit();
        AlarmScheduler.getInstance();
        AlarmScheduler.scheduleAlarmAtExact(20, nextRebootCheckTime);
        UiManager.getInstance();
        Logger2.info("UIManager", "@showEnrollmentRebootOptionNotif");
        ContentLogWriter.write("[Enrollment Reboot] Show reboot option notif");
        Context ctx = NotificationHelper.appContext;
        String title = AppContextHolder.getInstance().getContext().getString(R.string.device_restart);
        String message = AppContextHolder.getInstance().getContext().getString(
                BuildFlags.TABLET ? R.string.restart_option_msg_tablet : R.string.restart_option_msg_phone);
        NotificationType rebootType = NotificationType.ENROLLMENT_REBOOT_OPTION;
        Context notificationContext = NotificationHelper.appContext;
        Intent broadcastIntent = new Intent(notificationContext, NotificationReceiver.class);
        broadcastIntent.putExtra("notifType", rebootType);
        // Request code 4 with FLAG_UPDATE_CURRENT reuses an existing pending intent for the same
        // receiver and replaces its extras; FLAG_IMMUTABLE keeps other apps from filling in the
        // intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(notificationContext, 4, broadcastIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        String actionTitle = AppContextHolder.getInstance().getContext().getString(R.string.restart_now);
        Notification.Action action = new Notification.Action.Builder(null, actionTitle, pendingIntent).build();
        boolean showForever = false;
        NotificationHelper.postNotification(null, title, message, true, rebootType, action, showForever, null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // When a reboot-option alert leaves the foreground, it is replaced by a notification and
        // an alarm, which the flag limits to once.
        if (NotificationType.ENROLLMENT_REBOOT_OPTION == alertType) {
            showRebootOptionNotification();
        }
        UiManager.getInstance().unregisterActivity(this);
    }

    @Override
    public final void finish() {
        super.finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        alertHelper = null;
        // Clearing the static map removes the entries of every instance, not only the dialogs
        // opened by this one.
        openDialogs.clear();
    }
}
