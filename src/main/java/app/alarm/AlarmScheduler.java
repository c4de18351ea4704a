/*
 * Schedules, cancels and queries deferred work for a fixed set of numeric actions, each mapped to
 * a TaskType. Delayed work goes through JobScheduler with the action number as job id and runs in
 * AlarmService. Exact wall-clock work goes through AlarmManager with a broadcast PendingIntent to
 * AlarmReceiver, whose request code is that same number. The scheduling and single-cancel methods
 * reject numbers absent from actionMap, while the two query methods and createPendingIntent accept
 * any number. The retry path reads a stored count from shared preferences and maps it through a
 * fixed delay table.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.samsung.android.kgclient.alarm.AlarmReceiver;
import com.samsung.android.kgclient.alarm.AlarmService;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.kg.TaskType;

import logging.ContentLogWriter;
import logging.Logger2;

import appcontext.AppContextHolder;
import device.DeviceFeatureHub;

public final class AlarmScheduler {

    /**
     * Retry back-off in minutes, indexed by the stored retry count: nine steps from 1 minute up to
     * 720 minutes (12 hours), where index 7 is 360 minutes.
     */
    public static final int[] retryDelaysMinutes = new int[] { 1, 3, 5, 10, 15, 30, 60, 6 * 60, 12 * 60 };

    /**
     * Whitelist of valid action numbers. The keys have gaps (no 5 to 11, 14 or 17), and
     * cancelAlarmsExcept walks exactly these keys. It is wrapped as unmodifiable, so no action can
     * be added at run time.
     */
    public static final Map<Integer, TaskType> actionMap;

    static {
        HashMap<Integer, TaskType> m = new HashMap<>();
        m.put(0, TaskType.KG_DEVICE_CHECK);
        m.put(1, TaskType.BLINK);
        m.put(2, TaskType.LOCK);
        m.put(3, TaskType.LOCK_BY_TA_ERROR);
        m.put(4, TaskType.OFFLINE_LOCK);
        m.put(12, TaskType.OFFLINE_LOCK_SHOW_WARNING);
        m.put(13, TaskType.HEARTBEAT);
        m.put(15, TaskType.DOWNLOAD_APP);
        m.put(16, TaskType.RETRY);
        m.put(18, TaskType.SUW_CHECK);
        m.put(19, TaskType.PAYG_RELOCK_REMINDER);
        m.put(20, TaskType.ENROLLMENT_FORCE_REBOOT);
        m.put(21, TaskType.APPLY_SIM_POLICY_AFTER_UNLOCK);
        m.put(22, TaskType.HOTP_PROCESS_CHECK);
        m.put(23, TaskType.FOTA_TRIGGERED);
        m.put(24, TaskType.FOTA_STARTED);
        actionMap = Collections.unmodifiableMap(m);
    }

    /**
     * Guards the lazy creation of the shared instance in getInstance.
     */
    public static final Object lock = new Object();
    public static AlarmScheduler instance = null;

    public static AlarmScheduler getInstance() {
        synchronized (lock) {
            // Checking inside the lock gives concurrent first callers the same object.
            if (instance == null) {
                instance = new AlarmScheduler();
            }
            return instance;
        }
    }

    /**
     * Answers from JobScheduler only, using the action as job id just as scheduleAlarmAtDelay
     * does. An exact alarm set through AlarmManager is not seen here (isAlarmScheduled covers
     * that), and a missing job service reads as not pending.
     */
    public static boolean isJobPending(int action) {
        JobScheduler jobScheduler = (JobScheduler) AppContextHolder.getInstance().getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null && jobScheduler.getPendingJob(action) != null) {
            return true;
        }
        return false;
    }

    public static void scheduleAlarmAtDelay(int action, long delay) {
        if (!actionMap.containsKey(action)) {
            Logger2.warn("AlarmManager", "@scheduleAlarmAtDelay - action is not valid: " + action);
            return;
        }
        String actionStr = actionMap.get(action).name();
        Logger2.info("AlarmManager", "@scheduleAlarmAtDelay - action : " + actionStr);
        Logger2.info("AlarmManager", "@scheduleAlarmAtDelay - triggerAtMillis(RTC) : " + delay);
        // Logs the absolute earliest run time, for example now plus 60000 ms for a one-minute
        // delay.
        KgUtils.logTimestamp(System.currentTimeMillis() + delay);
        Context appContext = AppContextHolder.getInstance().getContext();

        JobScheduler jobScheduler = (JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(appContext, AlarmService.class);
        // The job id equals the action number, so scheduling the same action again replaces its
        // pending job instead of adding a second one.
        JobInfo.Builder builder = new JobInfo.Builder(action, componentName);

        // Delay in milliseconds before the job may run; JobScheduler treats it as a lower bound,
        // not an exact time.
        builder.setMinimumLatency(delay);

        // The SUW check job is not persisted across reboots
        if (18 == action) {
            builder.setPersisted(false);
        } else {
            builder.setPersisted(true);
        }

        if (jobScheduler != null) {
            // A failed schedule is only logged; callers get no return value that signals it.
            int result = jobScheduler.schedule(builder.build());
            if (JobScheduler.RESULT_SUCCESS == result) {
                ContentLogWriter.write("[Alarm Delay] created - action: " + actionStr + " delay: " + delay + " isNetworkConnected " + KgUtils.hasNetworkConnection());
            } else {
                Logger2.error("AlarmManager", "@scheduleAlarmAtDelay - failed to be scheduled");
                ContentLogWriter.write("[Alarm Delay] not created - action: " + actionStr + " delay: " + delay + " isNetworkConnected " + KgUtils.hasNetworkConnection());
            }
        } else {
            Logger2.error("AlarmManager", "@scheduleAlarmAtDelay - null jobScheduler");
            ContentLogWriter.write("[Alarm Delay] not created - null jobScheduler");
        }
    }

    /**
     * triggerAtMillis is wall-clock epoch time in milliseconds, matching the RTC_WAKEUP type used
     * below.
     */
    public static void scheduleAlarmAtExact(int action, long triggerAtMillis) {
        if (!actionMap.containsKey(action)) {
            Logger2.warn("AlarmManager", "@scheduleAlarmAtExact - action is not valid: " + action);
            return;
        }
        String actionStr = actionMap.get(action).name();
        Logger2.info("AlarmManager", "@scheduleAlarmAtExact - action : " + actionStr);
        Logger2.info("AlarmManager", "@scheduleAlarmAtExact - triggerAtMillis(RTC) : " + triggerAtMillis);
        KgUtils.logTimestamp(triggerAtMillis);
        Context appContext = AppContextHolder.getInstance().getContext();
        AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = createPendingIntent(action);
        if (pi != null && am != null) {
            // From API 34 on, exact alarms are only set when the permission is granted
            if (DeviceFeatureHub.isAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE) && !am.canScheduleExactAlarms()) {
                Logger2.warn("AlarmManager","@scheduleAlarmAtExact - no permission");
                ContentLogWriter.write("[Alarm Exact] no permission");
                // Returns with no fallback, so the action is simply not scheduled.
                return;
            }

            // Wakes the device and may fire during Doze. A later call for the same action replaces
            // this alarm, because createPendingIntent yields an equal PendingIntent.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
            Logger2.info("AlarmManager", "@scheduleAlarmAtExact - alarm scheduled!");
            ContentLogWriter.write("[Alarm Exact] created - action: " + actionStr + " triggerAtMillis: " + triggerAtMillis + " isNetworkConnected " + KgUtils.hasNetworkConnection());
        } else {
            Logger2.error("AlarmManager", "@scheduleAlarmAtExact - null pi or am");
            ContentLogWriter.write("[Alarm Exact] not created - null pi or am");
        }
    }

    public static void cancelAlarm(int action) {
        if (!actionMap.containsKey(action)) {
            Logger2.warn("AlarmManager", "@cancelAlarm - action is not valid: " + action);
            return;
        }
        Logger2.info("AlarmManager", "@cancelAlarm - action : " + actionMap.get(action).name());

        JobScheduler jobScheduler = (JobScheduler) AppContextHolder.getInstance().getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            // Cancelling an id that has no pending job does nothing.
            jobScheduler.cancel(action);
        } else {
            Logger2.error("AlarmManager", "@cancelAlarm - null jobScheduler");
        }

        // Only BLINK, ENROLLMENT_FORCE_REBOOT and FOTA_STARTED also have their AlarmManager entry
        // cleared; every other action loses only its job.
        if (1 == action
                || 20 == action
                || 24 == action) {
            AlarmManager am = (AlarmManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
            PendingIntent pi = createPendingIntent(action);
            if (pi != null && am != null) {
                am.cancel(pi);
                // Cancelling the PendingIntent itself makes isAlarmScheduled report false
                // afterwards; am.cancel alone would leave the token in place.
                pi.cancel();
            } else {
                Logger2.error("AlarmManager", "@cancelAlarm - null pi or am");
            }
        }
    }

    public static void cancelAllAlarms() {
        // An empty exemption list means every key in actionMap is cancelled.
        cancelAlarmsExcept(new ArrayList<>());
    }

    public static void cancelAlarmsExcept(List<Integer> exemptedActionList) {
        // A null list throws NullPointerException before anything is cancelled.
        Objects.requireNonNull(exemptedActionList, "exemptedActionList cannot be null");

        Logger2.info("AlarmManager", "@cancelAlarm - cancelling all alarms");

        JobScheduler jobScheduler = (JobScheduler) AppContextHolder.getInstance().getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            for (int action : actionMap.keySet()) {
                // Compares boxed values with equals, so the list must hold Integer action numbers.
                if (exemptedActionList.contains(Integer.valueOf(action))) {
                    continue;
                }

                jobScheduler.cancel(action);

                if (1 == action
                        || 20 == action
                        || 24 == action) {
                    AlarmManager am = (AlarmManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
                    PendingIntent pi = createPendingIntent(action);
                    if (pi != null && am != null) {
                        am.cancel(pi);
                        pi.cancel();
                    } else {
                        Logger2.error("AlarmManager", "@cancelAlarm - null pi or am");
                    }
                }
            }
        } else {
            // With no job service nothing is cancelled, including the exact alarms for actions 1,
            // 20 and 24.
            Logger2.error("AlarmManager", "@cancelAllAlarm - null jobScheduler");
        }
    }

    /**
     * The request code is the action number, which keeps one PendingIntent per action, since the
     * intents otherwise compare equal (extras do not count). FLAG_UPDATE_CURRENT refreshes the
     * extra on an existing one, and an explicit mutability flag is required from API 31.
     */
    public static PendingIntent createPendingIntent(int action) {
        Intent intent = new Intent(AppContextHolder.getInstance().getContext(), AlarmReceiver.class);
        intent.putExtra("alarm_type", action);
        return PendingIntent.getBroadcast(AppContextHolder.getInstance().getContext(), action, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Must build the same intent and request code as createPendingIntent in order to find its
     * PendingIntent.
     */
    public static boolean isAlarmScheduled(int action) {
        Intent intent = new Intent(AppContextHolder.getInstance().getContext(), AlarmReceiver.class);
        intent.putExtra("alarm_type", action);
        // FLAG_NO_CREATE makes this return null when such a pending intent has not been created
        PendingIntent pi = PendingIntent.getBroadcast(AppContextHolder.getInstance().getContext(), action, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        return pi != null;
    }

    public static void scheduleRetryAlarm() {
        // Drops any pending retry job and its state before the new delay is set.
        cancelAlarm(16);

        SharedPreferences prefs = KGSharedPreferences.getInstance().preferences;
        // The count is only read here, never advanced, and it must lie in 0 to 8 to index the
        // table.
        int retryCount = prefs.getInt("retry_alarm_count", 0);
        // Converts minutes to milliseconds: a count of 2 gives 5 × 60000 = 300000 ms.
        long retryDelay = retryDelaysMinutes[retryCount] * 60000L;
        scheduleAlarmAtDelay(16, retryDelay);
    }

}
