/*
 * Handles system broadcasts for setup-wizard completion, boot completion, clock or time-zone
 * changes and emergency-state changes. It stops early on a null context, intent or action, or when
 * KgUtils.disableIfMultiUser() returns true. A clock change either restarts the blink event or
 * moves a pending enrollment reboot alarm (id 20) so it fires no later than five minutes from now.
 * An emergency change with reason 5 or 3 starts the pending-task event. Setup-wizard and boot
 * actions leave the switch with break and reach shared handling that depends on the first API
 * level.
 */
package com.samsung.android.kgclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.alarm.AlarmScheduler;
import app.kg.TaskType;
import logging.ContentLogWriter;
import logging.Logger2;
import com.samsung.android.kgclient.processors.LockProcessor;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;

public class SystemIntentReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String tag = "SystemIntentReceiver";
        if (context == null) {
            Logger2.error(tag, "@onReceive - context is null");
            return;
        }
        if (intent == null) {
            Logger2.error(tag, "@onReceive - intent is null");
            return;
        }
        String action = intent.getAction();
        Logger2.info(tag, "@onReceive - ACTION : " + action);
        // The action goes to the content log before the null check, so a broadcast without an
        // action is still recorded.
        ContentLogWriter.write("[action] " + action);
        if (action == null || KgUtils.disableIfMultiUser()) {
            return;
        }
        int emergencyReason;
        switch (action) {
            case "com.sec.android.app.secsetupwizard.SETUPWIZARD_COMPLETE":
            case "com.sec.android.app.setupwizard.SETUPWIZARD_COMPLETE":
                // Marks the wizard as not yet checked and records that its intent arrived;
                // SelfupdateReceiver later sets SUW_INTENT from the negation of IS_SUW_CHECKED.
                KGSharedPreferences.getInstance().putBoolean("IS_SUW_CHECKED", false);
                KGSharedPreferences.getInstance().putBoolean("SUW_INTENT", true);
                break;
            // Boot completion sets no flags of its own; break leads to the shared handling below
            // the switch.
            case "android.intent.action.BOOT_COMPLETED":
                break;
            case "android.intent.action.TIME_SET":
            case "android.intent.action.TIMEZONE_CHANGED":
                Logger2.info(tag, "time/timezone was changed");
                if (KGSharedPreferences.getInstance().preferences.getBoolean("isBlinkScreenOngoing", false)) {
                    KgUtils.startEvent(TaskType.BLINK, null);
                } else {
                    AlarmScheduler.getInstance();
                    // Only an alarm with id 20 that is already scheduled is adjusted; otherwise
                    // nothing is rescheduled.
                    boolean isAlarmScheduledScheduled = AlarmScheduler.isAlarmScheduled(20);
                    if (isAlarmScheduledScheduled) {
                        long rebootTime = KGSharedPreferences.getInstance().preferences.getLong("enrollmentRebootAlarmTime", 0L);
                        long delta = 5L * 60000;
                        // Example: now is 10:00 and the stored time is 10:30; 10:00 < 10:25, so
                        // the alarm moves to 10:05. A stored 10:03 stays unchanged, and the
                        // default 0 skips the move.
                        if (0 < rebootTime && System.currentTimeMillis() < rebootTime - delta) {
                            long rebootTimeNew = System.currentTimeMillis() + (delta);
                            AlarmScheduler.getInstance();
                            AlarmScheduler.scheduleAlarmAtExact(20, rebootTimeNew);
                        }
                    }
                }
                // Returns instead of breaking so the setup and boot handling after the switch does
                // not run.
                return;
            case "com.samsung.intent.action.EMERGENCY_STATE_CHANGED":
                // When the extra is missing, the default -99 matches neither reason that triggers
                // the event.
                emergencyReason = intent.getIntExtra("reason", -99);
                Logger2.info(tag, "emergency reason: " + emergencyReason);
                if (5 == emergencyReason || 3 == emergencyReason) {
                	KgUtils.startEvent(TaskType.HANDLE_PENDING_TASK, "exitEmergency");
                }
                return;
            default:
                return;
        }
        // Setup wizard completion and boot completion share the same handling
        int firstApi = KgUtils.getFirstApiLevel();
        // When the first API level is between 1 and 29, only the remote lock is reapplied; a level
        // of 0 or below skips this branch.
        if (firstApi > 0 && firstApi < 30) {
            LockProcessor.getLockInstance().applyRemoteLock();
            return;
        }
        SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
        // commit writes synchronously, so the retry count is stored as 0 before the task event
        // starts.
        editor.putInt("retry_alarm_count", 0);
        editor.commit();
        // The action string is passed along so the task can tell setup-wizard completion from boot
        // completion.
        KgUtils.startEvent(TaskType.HANDLE_SUW_FACTORY_RESET_REBOOT_INTENT, action);
    }
}
