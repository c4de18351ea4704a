/*
 * Runs the client's device lock life cycle and also acts as the network callback for several
 * server requests, picking its behaviour from the kind code fixed at construction. Static methods
 * lock, unlock and relock the screen through KGServiceManager. They keep support contacts, lock
 * reports and flags in KGSharedPreferences, and schedule or cancel the AlarmScheduler jobs behind
 * the offline-lock and PayG deadlines. Two lazily built singletons carry different payloads: the
 * enrollment instance holds an EnrollmentUi and the lock instance holds LockScreenMessages.
 * Callback instances carry a processor object or a header map, and onSuccess and onFailure switch
 * on kind before casting it.
 */
package com.samsung.android.kgclient.processors;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.alarm.AlarmScheduler;
import appcontext.AppContextHolder;
import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.models.ErrorResponse;
import com.samsung.android.kgclient.models.hotpprovisioning.HotpProvisioningResponse;
import com.samsung.android.kgclient.models.kgpolicy.ActionIMSIControl;
import com.samsung.android.kgclient.models.kgpolicy.ActionLock;
import com.samsung.android.kgclient.models.kgpolicy.ActionOfflineLockControl;
import com.samsung.android.kgclient.models.kgpolicy.ActionSimControl;
import com.samsung.android.kgclient.models.kgpolicy.Actions;
import com.samsung.android.kgclient.models.kgpolicy.GeneralInfo;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.models.kgpolicy.LockscreenApp;
import com.samsung.android.kgclient.models.kgpolicy.PolicyInfo;
import com.samsung.android.kgclient.models.kgpolicy.SupportOptions;
import com.samsung.android.kgclient.models.kgstatus.KGStatusResponse;
import com.samsung.android.kgclient.models.kgstatus.LockInfo;
import com.samsung.android.kgclient.models.kgstatus.ProvisioningCerts;
import com.samsung.android.kgclient.models.kgstatus.ServerInfo;
import com.samsung.android.kgclient.models.report.LockReport;
import com.samsung.android.kgclient.models.report.Report;
import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;
import com.samsung.android.kgclient.ui.activities.browserenrollment.BrowserEnrollmentActivity;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.PhoneInfoUtils;
import com.samsung.android.kgclient.utils.StringUtils;
import com.samsung.android.kgclient.utils.UserUtils;
import app.kg.BuildFlags;
import app.kg.TaskType;
import enrollment.EnrollmentUi;
import errors.ErrorLogger;
import device.DeviceFeatureHub;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.kg.helper.KGServiceHelper;
import app.kg.helper.KGServiceManager;
import app.lock.LockUtils;
import prilelio.device.LockScreenMessages;
import logging.ContentLogWriter;
import logging.Logger2;
import network.NetworkCallback;
import network.NetworkManager;
import notify.NotificationHelper;
import notify.NotificationType;
import ui.UiManager;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LockProcessor implements NetworkCallback {
    /**
     * Kind 0 singleton, built on the first getEnrollmentInstance call while enrollmentLock is
     * held. reportEnrollmentError and the kind 3 failure path read its payload as an EnrollmentUi
     * and null-check it first.
     */
    public static LockProcessor enrollmentInstance;
    /**
     * Guards only the creation of enrollmentInstance. lockInstance has its own monitor, so
     * building one singleton never waits on the other.
     */
    public static final Object enrollmentLock = new Object();
    public static final Object lockInstanceLock = new Object();
    /**
     * Kind 1 singleton. applyRemoteLock, defaultLockDevice, lockDevice and both error lock methods
     * cast its payload to LockScreenMessages without a check, so they must be called on this
     * instance.
     */
    public static LockProcessor lockInstance;
    // 0: enrollment common, 1: lock processor, 2: cert provision callback, 3: enrollment callback,
    // 4: HOTP provision callback; any other value handles report responses or holds a header map
    public final int kind;
    /**
     * Type depends on kind: EnrollmentUi for 0, LockScreenMessages for 1, a processor for callback
     * kinds 2 to 4 and the default, or a header map of string to list for the kind 5 object made
     * in the 204 branch. A payload of another type throws ClassCastException at the cast.
     */
    public Object payload;

    public LockProcessor(int i2) {
        this.kind = i2;
    }

    /**
     * Used for callback objects and header wrappers whose payload is known when they are created.
     */
    public LockProcessor(int i2, Object obj) {
        this.kind = i2;
        this.payload = obj;
    }

    /**
     * Reverses lockDeviceWithStateChangeOnError. It first unlocks the screen and then clears the
     * remote lock with empty texts and an empty bundle. After that it clears the local lock flag,
     * the cached support contacts and the TA-error flag, so the closing UI refresh sees the
     * unlocked state. The unlockScreen2 result is ignored, so the cleanup runs even if the screen
     * unlock fails.
     */
    public static void unlockDeviceWithStateChangeOnError() {
        Logger2.info("LockProcessor", "@unlockDeviceWithStateChangeOnError");
        KGServiceManager.getInstance().unlockScreen2();
        KGServiceManager instance = KGServiceManager.getInstance();
        Bundle bundle = new Bundle();
        instance.getClass();
        KGServiceManager.setRemoteLockToLockscreen2(false, "", "", "", bundle, true);
        LockUtils.getInstance().setLocked(false);
        KGSharedPreferences.getInstance().setSupportPagePhoneNumber(null);
        KGSharedPreferences.getInstance().setSupportPageEmailAddress(null);
        KGSharedPreferences.getInstance().setLockedByTaError(false);
        UiManager.getInstance().getClass();
        UiManager.refreshState();
        Logger2.info("LockProcessor", "@unlockDeviceWithStateChangeOnError - done");
    }

    /**
     * Checks that the Base64-decoded code starts with a device prefix followed by the hashed
     * serial number. The prefix is the first IMEI when the country ISO is not KR and an IMEI list
     * comes back, and otherwise the hash of an empty string. Example: with a 15-character prefix
     * and a 40-character serial hash, characters 0 to 14 must equal the prefix and 15 to 54 the
     * hash. A decoded string shorter than 55 characters makes substring throw, and the catch turns
     * that into false.
     */
    public static boolean isEnrollmentCodeValid(String str) {
        boolean z = false;
        try {
            String decodeBase64 = KgUtils.decodeBase64(str);
            if (TextUtils.isEmpty(decodeBase64)) {
                return false;
            }
            // Fallback prefix, kept when the country is KR or getImeis returns null.
            String feature = DeviceFeatureHub.hash("");
            if (!"KR".equals(PhoneInfoUtils.getCountryIso())) {
                ArrayList imeis = PhoneInfoUtils.getImeis(true);
                if (imeis != null) {
                    feature = (String) imeis.get(0);
                }
            }
            // Both comparisons are positional. Characters after the serial hash are never looked
            // at, so a longer code still passes.
            int length = feature.length();
            String serialFeature = DeviceFeatureHub.hash(PhoneInfoUtils.getSerial());
            int length2 = serialFeature.length() + length;
            if (decodeBase64.substring(0, length).equals(feature) && decodeBase64.substring(length, length2).equals(serialFeature)) {
                z = true;
            }
            return z;
        } catch (Throwable th) {
            Logger2.errorWithThrowable("EnrollmentCommon", th.getMessage(), th);
            return false;
        }
    }

    /**
     * Arms the offline lock deadline (alarm 4) and its warning (alarm 12) from the policy's
     * lockTime and warningTime, counted in days, or in minutes in debug builds. A stored remaining
     * time wins when it is shorter than the full period, so rescheduling cannot push the deadline
     * later. A null control clears the remaining period to -1, schedules nothing and returns
     * false; otherwise the method returns true.
     */
    public static boolean applyOfflineLockControl(ActionOfflineLockControl actionOfflineLockControl) {
        Logger2.info("LockProcessor", "@applyOfflineLockControl");
        if (actionOfflineLockControl == null) {
            Logger2.info("LockProcessor", "@applyOfflineLockControl - null obj. Not applying anything..");
            KGServiceManager.getInstance().setRemainingOfflineLockPeriod(-1L);
            return false;
        }
        Integer lockTime = actionOfflineLockControl.getLockTime();
        // Time unit: 60000 ms is one minute in debug builds, and 86400000 ms is one day otherwise.
        long j2 = BuildFlags.isDebugMode() ? 60000L : 86400000L;
        KGServiceManager instance = KGServiceManager.getInstance();
        instance.loadClientData();
        long remainingLockTime = instance.clientData.getRemainingLockTime();
        long intValue = lockTime.intValue() * j2;
        // Example: lockTime 7 days gives 604800000 ms. A stored remaining time of 100000000 ms is
        // kept. A stored -1, meaning nothing is stored, or any value of 604800000 or more is
        // replaced by the full period.
        if (-1 == remainingLockTime || remainingLockTime >= intValue) {
            remainingLockTime = intValue;
        }
        // One-second floor, so an expired or nearly expired period still schedules a positive
        // delay instead of zero or a negative value.
        if (remainingLockTime <= 1000) {
            remainingLockTime = 1000;
        }
        AlarmScheduler.getInstance().getClass();
        AlarmScheduler.scheduleAlarmAtDelay(4, remainingLockTime);
        KGServiceManager.getInstance().setRemainingOfflineLockPeriod(remainingLockTime);
        Integer warningTime = actionOfflineLockControl.getWarningTime();
        // The warning fires warningTime units before the deadline. If less time remains than
        // lockTime minus warningTime, the warning window has already begun and the warning fires
        // after one second. Example: lockTime 7 and warningTime 2 days with 3 days left gives 1000
        // ms; with 6 days left it gives 6 − 2 = 4 days.
        long intValue2 = remainingLockTime < ((long) (lockTime.intValue() - warningTime.intValue())) * j2 ? 1000 : remainingLockTime - (((long) warningTime.intValue()) * j2);
        // Same one-second floor as the deadline alarm, for when the subtraction reaches zero or
        // goes negative.
        long j3 = intValue2 > 1000 ? intValue2 : 1000;
        AlarmScheduler.getInstance().getClass();
        AlarmScheduler.scheduleAlarmAtDelay(12, j3);
        return true;
    }

    /**
     * Synchronized lazy creation, so concurrent callers all get the same kind 0 object. The
     * payload is set to null here, and every reader null-checks it before use.
     */
    public static LockProcessor getEnrollmentInstance() {
        LockProcessor lockProcessor;
        synchronized (enrollmentLock) {
            if (enrollmentInstance == null) {
                LockProcessor lockProcessor2 = new LockProcessor(0);
                lockProcessor2.payload = null;
                Logger2.info("EnrollmentCommon", "EnrollmentCommon CONSTRUCTOR");
                enrollmentInstance = lockProcessor2;
            }
            lockProcessor = enrollmentInstance;
        }
        return lockProcessor;
    }

    /**
     * Synchronized lazy creation of the kind 1 object. Its LockScreenMessages payload gets
     * networkVerified from the TABLET build flag once, at creation.
     */
    public static LockProcessor getLockInstance() {
        LockProcessor lockProcessor;
        synchronized (lockInstanceLock) {
            if (lockInstance == null) {
                LockProcessor lockProcessor2 = new LockProcessor(1);
                Logger2.info("LockProcessor", "LockProcessor CONSTRUCTOR");
                boolean z = BuildFlags.TABLET;
                LockScreenMessages lockScreenMessages = new LockScreenMessages();
                lockScreenMessages.networkVerified = z;
                lockProcessor2.payload = lockScreenMessages;
                Logger2.info("LockProcessor", "LockProcessor CONSTRUCTOR - END");
                lockInstance = lockProcessor2;
            }
            lockProcessor = lockInstance;
        }
        return lockProcessor;
    }

    /**
     * Runs after the user unlocks locally. It clears the lock, records it as a PIN unlock through
     * finishUnlock, then rearms whatever timer the previous lock action needs so the device can
     * lock again. SIM or IMSI control is then reapplied unless the unlock came from SIM policy.
     * Last, a MANUAL_UNLOCK report is queued through startEvent.
     */
    public static void handleManualUnlock() {
        KGServiceManager.getInstance().getClass();
        // Read before setLocked(false), so the branches below see the action that caused the lock.
        String lockAction2 = KGServiceManager.getLockAction2();
        LockUtils.getInstance().setLocked(false);
        finishUnlock(lockAction2, true);
        // Relock delay: ten minutes in debug builds and one day otherwise. Used for the PayG
        // relock and the SIM relock alarm.
        long j2 = BuildFlags.isDebugMode() ? 600000L : 86400000L;
        // For a PayG target the delay is saved as PAYG_LAST_LATENCY, which applyPaygLockOnReboot
        // later compares with the pending job's latency. commit writes it synchronously before
        // alarm 2 is scheduled.
        if ("ACTION_LOCK".equalsIgnoreCase(lockAction2) && KGSharedPreferences.getInstance().isPaygTarget()) {
            SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
            editor.putLong("PAYG_LAST_LATENCY", j2);
            editor.commit();
            AlarmScheduler.getInstance().getClass();
            AlarmScheduler.scheduleAlarmAtDelay(2, j2);
        } else if ("ACTION_OFFLINE_LOCK_CONTROL".equalsIgnoreCase(lockAction2)) {
            KGServiceManager.getInstance().setRemainingOfflineLockPeriod(-1L);
            removeOfflineLockWarning();
            AlarmScheduler.getInstance().getClass();
            AlarmScheduler.cancelAlarm(4);
            KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
            Actions actions2 = kgPolicy != null ? kgPolicy.getActions() : null;
            ActionOfflineLockControl actionOfflineLockControl = actions2 != null ? actions2.getActionOfflineLockControl() : null;
            if (actionOfflineLockControl != null) {
                long j3 = BuildFlags.isDebugMode() ? 60000 : 86400000;
                long intValue = ((long) actionOfflineLockControl.getLockTime().intValue()) * j3;
                long intValue2 = intValue - (j3 * ((long) actionOfflineLockControl.getWarningTime().intValue()));
                KGServiceManager.getInstance().setRemainingOfflineLockPeriod(intValue);
                AlarmScheduler.getInstance().getClass();
                AlarmScheduler.scheduleAlarmAtDelay(4, intValue);
                AlarmScheduler.getInstance().getClass();
                AlarmScheduler.scheduleAlarmAtDelay(12, intValue2);
            }
        } else if ("ACTION_SIM_CONTROL".equalsIgnoreCase(lockAction2) || "ACTION_IMSI_CONTROL".equalsIgnoreCase(lockAction2)) {
            KGSharedPreferences.getInstance().putBoolean("simPolicyUnlock", true);
            SimProcessor.getInstance().getClass();
            SimProcessor.resetSimPolicies();
            PolicyEventProcessor.getCleanupProcessor().getClass();
            KGServiceManager.getInstance().saveImsi2("");
            AlarmScheduler.getInstance().getClass();
            AlarmScheduler.scheduleAlarmAtDelay(21, j2);
        }
        ActionSimControl actionSimControl = kg.util.KgUtils.getActionSimControl();
        ActionIMSIControl actionImsiControl = kg.util.KgUtils.getActionImsiControl();
        // After a SIM or IMSI unlock, the flag set above makes this block do nothing. For other
        // actions SIM control is reapplied first, and IMSI control only when there is no SIM
        // control.
        if (!KGSharedPreferences.getInstance().isSimPolicyUnlock()) {
            if (actionSimControl != null) {
                SimProcessor.applySimPolicies(true);
            } else if (actionImsiControl != null) {
                PolicyEventProcessor.applyImsiPolicies(true);
            }
        }
        // The report type decides the follow-up: when a report response reaches the default
        // onSuccess branch with type MANUAL_UNLOCK, it starts a self-update check.
        Report report = new Report(true);
        report.setReportType("MANUAL_UNLOCK");
        report.setDeviceIdentifier(KGServiceHelper.buildDeviceIdentifier());
        report.setEventTime(System.currentTimeMillis());
        report.setKgLockscreen(KgUtils.getKnoxGuardLockMode());
        KgUtils.startEvent(TaskType.REPORT_MANUAL_UNLOCK, HttpConfigs.config.toJson(report));
    }

    /**
     * Shared ending of the manual and server unlock paths. It clears cached support contacts and
     * the TA-error flag, then stores an unlocked LockReport holding the action and whether a PIN
     * was used. It then broadcasts the unlocked intent and refreshes the UI. handleManualUnlock
     * passes true and unlockDevice passes false.
     */
    public static void finishUnlock(String str, boolean z) {
        KGSharedPreferences.getInstance().setSupportPagePhoneNumber(null);
        KGSharedPreferences.getInstance().setSupportPageEmailAddress(null);
        KGSharedPreferences.getInstance().setLockedByTaError(false);
        LockReport lockReport = new LockReport();
        lockReport.setType(str);
        lockReport.setUnlockViaPin(z);
        lockReport.setLock(false);
        lockReport.setTime(System.currentTimeMillis());
        // The LockReport is stored before the broadcast, so anything reacting to the intent
        // already sees the unlocked record.
        KGSharedPreferences.getInstance().saveSimLock(lockReport);
        SecureRandom secureRandom = KgUtils.secureRandom;
        Intent intent = new Intent("com.samsung.intent.action.KNOXGUARD_UNLOCKED");
        intent.getAction();
        intent.setFlags(16777248);
        AppContextHolder.getInstance().getContext().sendBroadcast(intent);
        UiManager.getInstance().getClass();
        UiManager.refreshState();
    }

    /**
     * Decides whether a server-driven unlock may go on. Unless simPolicyUnlock is set, SIM control
     * is reapplied, or IMSI control when there is no SIM control. If that reapply returns true,
     * the lock action is read again, and the unlock is refused when the action is null or has
     * become SIM or IMSI control. A false result from the reapply leaves the unlock allowed.
     */
    public static boolean preUnlockSimControlCheck() {
        boolean z;
        ActionSimControl actionSimControl = kg.util.KgUtils.getActionSimControl();
        ActionIMSIControl actionImsiControl = kg.util.KgUtils.getActionImsiControl();
        boolean isSimPolicyUnlock = KGSharedPreferences.getInstance().isSimPolicyUnlock();
        boolean z2 = true;
        if (!isSimPolicyUnlock) {
            if (actionSimControl != null) {
                z = SimProcessor.applySimPolicies(true);
            } else if (actionImsiControl != null) {
                z = PolicyEventProcessor.applyImsiPolicies(true);
            } else {
                z = true;
            }
        } else {
            z = true;
        }
        if (z) {
            Logger2.info("LockProcessor", "@preUnlockSimControlCheck - sim control policies rechecked");
            KGServiceManager.getInstance().getClass();
            String lockAction2 = KGServiceManager.getLockAction2();
            // A null action also refuses the unlock, because it is checked before the two string
            // comparisons.
            if (lockAction2 == null || lockAction2.equals("ACTION_SIM_CONTROL") || lockAction2.equals("ACTION_IMSI_CONTROL")) {
                Logger2.info("LockProcessor", "@preUnlockSimControlCheck - lock action has changed to sim control. ");
                z2 = false;
            }
        }
        Logger2.info("LockProcessor", "@preUnlockSimControlCheck - proceedWithUnlock : " + z2);
        return z2;
    }

    /**
     * Restores the lock after a reboot, but only when TA state is 4; the log text for any other
     * state calls it not lock. During setup it first rebinds to the lock screen. It then reapplies
     * the stored lock action with support contacts from the current policy, falling back to those
     * cached in preferences. Voice call restrictions follow unless the policy's
     * isBlockIncWhenLocked flag is set.
     */
    public static void reapplyLockForReboot() {
        Actions actions;
        Actions actions2;
        Logger2.info("LockProcessor", "@reapplyLockForReboot");
        if (4 != KGServiceManager.getInstance().getTaState()) {
            Logger2.info("LockProcessor", "@reapplyLockForReboot - current state is not lock, return");
            return;
        }
        SecureRandom secureRandom = KgUtils.secureRandom;
        // device_provisioned is the platform's global setup-complete setting. The default 0 also
        // covers a missing value, so a device whose setup is not finished, or one with
        // IS_SUW_CHECKED set, takes the rebind path.
        if (KGSharedPreferences.getInstance().preferences.getBoolean("IS_SUW_CHECKED", false) || Settings.Global.getInt(AppContextHolder.getInstance().getContext().getContentResolver(), "device_provisioned", 0) == 0) {
            Logger2.info("LockProcessor", "@reapplyLockForReboot : SUW case");
            KGServiceManager instance = KGServiceManager.getInstance();
            instance.getClass();
            try {
                // NoSuchMethodError is caught on its own so that a missing service method gets a
                // separate log message. Both catch blocks only log, and the relock goes on either
                // way.
                KGServiceManager.kgService.bindToLockScreen();
            } catch (NoSuchMethodError e) {
                ErrorLogger.logError(e, new StringBuilder("@bindToLockScreen() - NoSuchMethod: "), "KGServiceManager");
            } catch (Throwable th) {
                ErrorLogger.logException(th, new StringBuilder("@bindToLockScreen() - "), "KGServiceManager", th);
            }
        }
        KGServiceManager.getInstance().getClass();
        String lockAction2 = KGServiceManager.getLockAction2();
        String string = KGSharedPreferences.getInstance().preferences.getString("SUPPORT_PAGE_PHONE_NUMBER", null);
        String string2 = KGSharedPreferences.getInstance().preferences.getString("SUPPORT_PAGE_EMAIL_ADDRESS", null);
        ActionLock actionLock = null;
        ActionOfflineLockControl actionOfflineLockControl = null;
        boolean z3 = false;
        Logger2.info("LockProcessor", "@reapplyLockForReboot - currentLockAction: " + lockAction2);
        // Only ACTION_LOCK and ACTION_OFFLINE_LOCK_CONTROL read contacts and the incoming-call
        // flag from the policy. Any other action keeps the cached contacts and leaves z3 false.
        if ("ACTION_LOCK".equals(lockAction2)) {
            KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
            if (kgPolicy == null) {
                actions2 = null;
            } else {
                actions2 = kgPolicy.getActions();
            }
            if (actions2 != null) {
                actionLock = actions2.getActionLock();
            }
            if (actionLock != null) {
                z3 = actionLock.isBlockIncWhenLocked();
                string = actionLock.getPhoneNumber();
                string2 = actionLock.getEmailAddress();
            }
        } else if ("ACTION_OFFLINE_LOCK_CONTROL".equals(lockAction2)) {
            KGPolicy kgPolicy2 = KGServiceManager.getInstance().getKgPolicy();
            if (kgPolicy2 == null) {
                actions = null;
            } else {
                actions = kgPolicy2.getActions();
            }
            if (actions != null) {
                actionOfflineLockControl = actions.getActionOfflineLockControl();
            }
            if (actionOfflineLockControl != null) {
                z3 = actionOfflineLockControl.isBlockIncWhenLocked();
                string = actionOfflineLockControl.getPhoneNumber();
                string2 = actionOfflineLockControl.getEmailAddress();
            }
        }
        // The chosen values are written back even when null, so the support page matches the lock
        // being reapplied.
        KGSharedPreferences.getInstance().setSupportPagePhoneNumber(string);
        KGSharedPreferences.getInstance().setSupportPageEmailAddress(string2);
        // The last argument is false here. lockDevice passes true when it locks in state 4.
        LockUtils.getInstance().applyLockState(lockAction2, true, false);
        if (!z3) {
            SimProcessor.applyVoiceCallRestrictions();
        }
    }

    /**
     * For PayG targets with a network connection, starts FETCH_AND_APPLY_POLICY tagged paygRelock.
     * Without a network, or for non-PayG devices, it only logs and queues no retry.
     */
    public static void refreshPayGLockAccountCheck() {
        Logger2.info("LockProcessor", "@refreshPayGLockAccountCheck - begin check");
        if (!KGSharedPreferences.getInstance().isPaygTarget()) {
            Logger2.info("LockProcessor", "@refreshPayGLockAccountCheck - not payG");
        } else if (KgUtils.hasNetworkConnection()) {
            Logger2.info("LockProcessor", "@refreshPayGLockAccountCheck - re-fetch policy for payg usecase");
            KgUtils.startEvent(TaskType.FETCH_AND_APPLY_POLICY, "paygRelock");
        } else {
            Logger2.info("LockProcessor", "@refreshPayGLockAccountCheck - not connected to network. skipping re-fetch policy");
        }
    }

    /**
     * Removes every part of the offline-lock warning: alarm 12, the WARNING notification, the
     * warning activity (closed through a local broadcast) and the isWarningScreenOngoing flag.
     * Called on manual unlock and just before the offline lock screen is shown.
     */
    public static void removeOfflineLockWarning() {
        Logger2.info("LockProcessor", "@removeOfflineLockWarning");
        AlarmScheduler.getInstance().getClass();
        AlarmScheduler.cancelAlarm(12);
        UiManager.getInstance().getClass();
        Logger2.info("UIManager", "@stopWarningScreen");
        NotificationHelper.cancelNotification(NotificationType.WARNING);
        KgUtils.sendLocalBroadcast(new Intent("finishWarningActivity"));
        KGSharedPreferences.getInstance().putBoolean("isWarningScreenOngoing", false);
    }

    /**
     * Posts a REPORT_ERROR report carrying the given code and message plus the TA error read at
     * call time. The message may be null, as reportEnrollmentError passes. The response goes to a
     * new PolicyEventProcessor built with 11.
     */
    public static void reportErrorToServer(String str, String str2) {
        KGServiceManager.getInstance().getClass();
        String taError = KGServiceManager.getTaError();
        Report report = new Report(true);
        report.setReportType("REPORT_ERROR");
        report.setDeviceIdentifier(KGServiceHelper.buildDeviceIdentifier());
        report.setEventTime(System.currentTimeMillis());
        report.setErrorMessage(str2);
        report.setErrorCode(str);
        report.setErrorTACode(taError);
        report.setKgLockscreen(KgUtils.getKnoxGuardLockMode());
        NetworkManager.getInstance().postReport(HttpConfigs.config.toJson(report), new PolicyEventProcessor(11));
    }

    /**
     * Server-driven unlock, applied only when the lock action is ACTION_LOCK and
     * preUnlockSimControlCheck allows it. Returns 100040 when unlockScreen2 fails and null
     * otherwise. Null is also returned when nothing was unlocked because the action differs or the
     * check refused.
     */
    public static String unlockDevice() {
        Logger2.info("LockProcessor", "@unlockDevice");
        KGServiceManager.getInstance().getClass();
        String lockAction2 = KGServiceManager.getLockAction2();
        if ("ACTION_LOCK".equals(lockAction2)) {
            if (preUnlockSimControlCheck()) {
                Logger2.info("LockProcessor", "@unlockDevice - unlocking screen");
                int unlockScreen2 = KGServiceManager.getInstance().unlockScreen2();
                Logger2.info("LockProcessor", "@unlockDevice - relaxing policies");
                // Returns before any local state changes, so on failure the locked flag and stored
                // report stay as they were.
                if (unlockScreen2 != 0) {
                    return "100040";
                }
                LockUtils.getInstance().setLocked(false);
                KGServiceManager instance = KGServiceManager.getInstance();
                instance.loadClientData();
                // A stored device-wiped flag is cleared once the screen is unlocked.
                if (instance.clientData.isDeviceWiped()) {
                    KGServiceManager.getInstance().saveIsDeviceWiped(Boolean.FALSE);
                }
                // Voice call restrictions are re-evaluated before finishUnlock records and
                // broadcasts the unlock.
                SimProcessor.applyVoiceCallRestrictions();
                finishUnlock(lockAction2, false);
            }
        } else {
            Logger2.info("LockProcessor", "@unlockDevice - device is locked with offlinelockcontrol/simcontrol. Not unlocking..");
        }
        return null;
    }

    /**
     * Reverses lockDeviceOnError. Unlike unlockDeviceWithStateChangeOnError, it does not call
     * unlockScreen2 and passes a null bundle to the remote lock call. The kind 4 onSuccess branch
     * calls it after the HOTP challenge is verified.
     */
    public static void unlockDeviceOnError() {
        Logger2.info("LockProcessor", "@unlockDeviceOnError");
        KGServiceManager.getInstance().getClass();
        KGServiceManager.setRemoteLockToLockscreen2(false, "", "", "", null, true);
        Logger2.info("LockProcessor", "@unlockDeviceOnError - screen default unlocked successfully. Now revoking policies..");
        LockUtils.getInstance().setLocked(false);
        KGSharedPreferences.getInstance().setSupportPagePhoneNumber(null);
        KGSharedPreferences.getInstance().setSupportPageEmailAddress(null);
        KGSharedPreferences.getInstance().setLockedByTaError(false);
        UiManager.getInstance().getClass();
        UiManager.refreshState();
        Logger2.info("LockProcessor", "@unlockDeviceOnError - done");
    }

    /**
     * Sends a remote lock straight to the service. The device message is built from the lock
     * message and the fixed string 3010, the title is the lock title, and all other arguments are
     * constants. Errors are only logged, so the caller gets no failure signal.
     */
    public void applyRemoteLock() {
        KGServiceManager instance = KGServiceManager.getInstance();
        LockScreenMessages lockScreenMessages = (LockScreenMessages) this.payload;
        String buildDeviceMessage = LockScreenMessages.buildDeviceMessage(lockScreenMessages.getLockMessage(), null, "3010", false);
        String lockTitle = lockScreenMessages.getLockTitle();
        instance.getClass();
        try {
            KGServiceManager.kgService.setRemoteLockToLockscreen(3, true, buildDeviceMessage, "", "", true, lockTitle, 0, 0L, 0, true, null);
        } catch (NoSuchMethodError e) {
            ErrorLogger.logError(e, new StringBuilder("@setRemoteLockToLockscreen() - NoSuchMethod: "), "KGServiceManager");
        } catch (Throwable th) {
            ErrorLogger.logException(th, new StringBuilder("@setRemoteLockToLockscreen() - "), "KGServiceManager", th);
        }
    }

    /**
     * After a reboot, decides for a PayG target whether to lock now, lock later, or lock with an
     * abnormal-case code. It returns at once when isMaintenanceModeUnsupported is true. Before the
     * policy is downloaded, an owner user with an ACTION_LOCK policy gets the lock scheduled from
     * the policy timestamp; everyone else gets defaultLockDevice. After download, it checks device
     * time and the pending job against the saved latency and locks with 2010, 2011 or 2012 on a
     * mismatch.
     */
    public void applyPaygLockOnReboot() {
        Logger2.info("LockProcessor", "@applyPaygLockOnReboot ");
        if (!KGSharedPreferences.getInstance().isPaygTarget()) {
            return;
        }
        if (UserUtils.isMaintenanceModeUnsupported()) {
            return;
        }
        String str = null;
        // policy_downloaded is false or missing: reapply the stored policy's lock for the owner
        // user, or fall back to a default lock.
        if (!KGSharedPreferences.getInstance().preferences.getBoolean("policy_downloaded", false)) {
            if (UserUtils.isOwnerUser()) {
                KGPolicy kgPolicy3 = KGServiceManager.getInstance().getKgPolicy();
                Actions actions = kgPolicy3 == null ? null : kgPolicy3.getActions();
                if ((actions == null ? null : actions.getActionLock()) != null) {
                    Logger2.info("LockProcessor", "@reapplyPaygPolicyForMaintenanceMode: reapplying payg policy due to maintenance mode");
                    AlarmScheduler.getInstance().getClass();
                    // A pending alarm 2 means the relock is already scheduled, so nothing more is
                    // done.
                    if (AlarmScheduler.isJobPending(2)) {
                        return;
                    }
                    long serverTimeStampFromPolicy = KGServiceManager.getInstance().getServerTimeStampFromPolicy();
                    KGServiceManager instance = KGServiceManager.getInstance();
                    instance.getClass();
                    KGPolicy kgPolicy4 = instance.getKgPolicy();
                    // timestamp of the first ACTION_LOCK policy, -1 when there is none
                    Long timestamp = -1L;
                    // The first ACTION_LOCK entry wins and later ones are ignored. With no
                    // policies the timestamp stays -1.
                    if (!(kgPolicy4 == null || KgUtils.isEmptyCollection(kgPolicy4.getPolicies()))) {
                        Iterator<PolicyInfo> it = kgPolicy4.getPolicies().iterator();
                        while (it.hasNext()) {
                            PolicyInfo next = it.next();
                            if ("ACTION_LOCK".equals(next.getAction())) {
                                timestamp = next.getTimestamp();
                                break;
                            }
                        }
                    }
                    long calculateDelay = KgUtils.calculateDelay(timestamp, serverTimeStampFromPolicy);
                    // Delays above 1500 ms are saved as PAYG_LAST_LATENCY and scheduled as alarm
                    // 2. Delays of 1500 ms or less lock right away through the lock singleton, not
                    // through this object.
                    if (1500 < calculateDelay) {
                        Logger2.info("LockProcessor", "@reapplyPaygPolicyForMaintenanceMode - scheduling this at later time");
                        SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
                        editor.putLong("PAYG_LAST_LATENCY", calculateDelay);
                        editor.commit();
                        AlarmScheduler.getInstance().getClass();
                        AlarmScheduler.scheduleAlarmAtDelay(2, calculateDelay);
                        return;
                    }
                    Logger2.info("LockProcessor", "@reapplyPaygPolicyForMaintenanceMode - timestamp less than default (0). Execute now.");
                    getLockInstance().lockDevice(null);
                    return;
                }
            }
            // Reached for a non-owner user or a policy without ACTION_LOCK.
            defaultLockDevice();
            return;
        }
        // Policy downloaded: look for abnormal PayG states. str stays null when all checks pass,
        // and then nothing is locked.
        Logger2.info("LockProcessor", "@checkAbnormalPaygCase");
        KGPolicy kgPolicy5 = KGServiceManager.getInstance().getKgPolicy();
        Actions actions2 = kgPolicy5 == null ? null : kgPolicy5.getActions();
        if ((actions2 == null ? null : actions2.getActionLock()) == null) {
            Logger2.info("LockProcessor", "@checkAbnormalPaygCase: policy is null");
        } else {
            int taState = KGServiceManager.getInstance().getTaState();
            boolean checkSchedule = true;
            // The schedule is checked only in state 3, or in state 4 when the action is not
            // ACTION_LOCK. Every other state, and state 4 with ACTION_LOCK, skip it under the same
            // log message.
            if (3 != taState) {
                if (4 != taState) {
                    Logger2.info("LockProcessor", "@checkAbnormalPaygCase: already in lock state");
                    checkSchedule = false;
                } else {
                    KGServiceManager.getInstance().getClass();
                    if ("ACTION_LOCK".equals(KGServiceManager.getLockAction2())) {
                        Logger2.info("LockProcessor", "@checkAbnormalPaygCase: already in lock state");
                        checkSchedule = false;
                    }
                }
            }
            if (checkSchedule) {
                long serverTimeStampFromPolicy2 = KGServiceManager.getInstance().getServerTimeStampFromPolicy();
                long currentTimeMillis = System.currentTimeMillis();
                // 10800000 ms is three hours. Device time more than three hours behind the
                // policy's server time gives 2010. A server time of zero or less skips this test.
                if (serverTimeStampFromPolicy2 > 0 && currentTimeMillis < serverTimeStampFromPolicy2 - 10800000) {
                    Logger2.info("LockProcessor", "@checkAbnormalPaygCase: Device time is too far");
                    str = "2010";
                } else {
                    AlarmScheduler.getInstance().getClass();
                    JobScheduler jobScheduler = (JobScheduler) AppContextHolder.getInstance().getContext().getSystemService("jobscheduler");
                    JobInfo pendingJob = jobScheduler == null ? null : jobScheduler.getPendingJob(2);
                    // -1500 is the default both when no job 2 is pending and when no latency is
                    // saved, and it fails the >= 0 tests below.
                    long minLatencyMillis = pendingJob == null ? -1500 : pendingJob.getMinLatencyMillis();
                    long j3 = KGSharedPreferences.getInstance().preferences.getLong("PAYG_LAST_LATENCY", -1500);
                    // Example: saved latency 86400000 and pending latency 90000000 give 2011. A
                    // pending latency of 3600000 replaces the saved value, so later checks compare
                    // against the shorter latency. A missing job gives 2012, while a pending job
                    // with no saved latency passes.
                    if (minLatencyMillis >= 0 && j3 >= 0) {
                        if (minLatencyMillis > j3) {
                            Logger2.info("LockProcessor", "@checkAbnormalPaygCase: Exceeded schedule than request");
                            str = "2011";
                        } else {
                            SharedPreferences.Editor editor2 = KGSharedPreferences.getInstance().editor;
                            editor2.putLong("PAYG_LAST_LATENCY", minLatencyMillis);
                            editor2.commit();
                        }
                    } else if (minLatencyMillis < 0) {
                        str = "2012";
                    }
                }
            }
        }
        // An abnormal code cancels alarms 19 and 2 and locks with that code, which lockDevice
        // passes into the lock message.
        if (str != null) {
            Logger2.info("LockProcessor", "@applyPaygLockOnReboot: abnormal payg case");
            AlarmScheduler.getInstance().getClass();
            AlarmScheduler.cancelAlarm(19);
            AlarmScheduler.getInstance().getClass();
            AlarmScheduler.cancelAlarm(2);
            lockDevice(str);
        }
    }

    /**
     * Treats the payload as a header map. Returns false for a null or empty map or an empty key,
     * and expects a non-null key.
     */
    public boolean containsMapKey(String str) {
        Map map = (Map) this.payload;
        if (map != null && !map.isEmpty() && !str.isEmpty()) {
            return map.containsKey(str);
        }
        return false;
    }

    /**
     * Locks with ACTION_LOCK using only the built-in title and a message that carries the HOTP
     * challenge. applyPaygLockOnReboot uses it when no ACTION_LOCK policy applies. It runs only
     * when isMaintenanceModeUnsupported is false. On success it records a locked LockReport and
     * applies lock state and voice call restrictions; on failure it only logs.
     */
    public void defaultLockDevice() {
        Logger2.info("LockProcessor", "@defaultLockDevice");
        if (!UserUtils.isMaintenanceModeUnsupported()) {
            KGServiceManager instance = KGServiceManager.getInstance();
            LockScreenMessages lockScreenMessages = (LockScreenMessages) this.payload;
            String lockTitle = lockScreenMessages.getLockTitle();
            KGServiceManager.getInstance().getClass();
            // A non-zero result means the screen lock failed, and none of the state changes below
            // happen.
            int lockScreen2 = instance.lockScreen2("ACTION_LOCK", lockTitle, "", lockScreenMessages.buildLockMessage(null, KGServiceManager.getInstance().getHotpChallenge(), null, false), true, false, null);
            if (lockScreen2 == 0) {
                Logger2.info("LockProcessor", "@defaultLockDevice - screen default locked successfully. Now applying policies..");
                LockReport lockReport = new LockReport();
                lockReport.setType("ACTION_LOCK");
                lockReport.setLock(true);
                lockReport.setTime(System.currentTimeMillis());
                KGSharedPreferences.getInstance().saveSimLock(lockReport);
                LockUtils.getInstance().applyLockState("ACTION_LOCK", true, false);
                SimProcessor.applyVoiceCallRestrictions();
                Logger2.info("LockProcessor", "@defaultLockDevice - done");
                return;
            }
            Logger2.info("LockProcessor", "@defaultLockDevice - locking screen failed: " + lockScreen2);
        }
    }

    /**
     * Returns the first value of a header, or null when the header is missing or has no values.
     * Used on the kind 5 wrapper built from response headers.
     */
    public String getFirstValue(String str) {
        if (containsMapKey(str)) {
            List list = (List) ((Map) this.payload).get(str);
            if (list != null && !list.isEmpty()) {
                return (String) list.get(0);
            }
        }
        return null;
    }

    /**
     * Applies the policy's ACTION_LOCK. Returns null on success, and also when TA state is not 3,
     * 4 or 6. Returns 100034 with no policy, 100030 when state 3 or 4 has no ACTION_LOCK, 100032
     * when the screen lock fails, and 100033 in state 6. str is an extra code put into the lock
     * message, as applyPaygLockOnReboot passes it.
     */
    public String lockDevice(String str) {
        Logger2.info("LockProcessor", "@lockDevice");
        KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
        if (kgPolicy == null) {
            return "100034";
        }
        PolicyEventProcessor.getBlinkProcessor().getClass();
        // Any blinking screen is stopped before the state checks, so it stops even when no lock
        // follows.
        PolicyEventProcessor.stopBlinkScreen();
        KGPolicy kgPolicy2 = KGServiceManager.getInstance().getKgPolicy();
        ActionLock actionLock = null;
        Actions actions = kgPolicy2 == null ? null : kgPolicy2.getActions();
        if (actions != null) {
            actionLock = actions.getActionLock();
        }
        GeneralInfo generalInfo = kgPolicy.getGeneralInfo();
        int taState = KGServiceManager.getInstance().getTaState();
        if (3 == taState || 4 == taState) {
            if (actionLock == null) {
                return "100030";
            }
            Logger2.info("LockProcessor", "@lockDevice - locking screen");
            // The flag given to the service is the inverse of allowPinUnlockOnFirstScreen.
            boolean z = !actionLock.isAllowPinUnlockOnFirstScreen();
            String phoneNumber = actionLock.getPhoneNumber();
            String emailAddress = actionLock.getEmailAddress();
            SupportOptions supportOptions = actionLock.getSupportOptions();
            Bundle bundle = null;
            String supportPage = null;
            String str3 = null;
            // The phone number reaches the lock screen only when PHONE is the primary option. APP
            // adds a bundle naming the first lockscreen app, with empty names stored as null.
            if (supportOptions != null) {
                supportPage = supportOptions.getPrimarySupportOption();
                if ("PHONE".equals(supportPage)) {
                    str3 = phoneNumber;
                }
                if ("APP".equals(supportPage)) {
                    LockUtils.getInstance().getClass();
                    LockscreenApp firstLockScreenApp = LockUtils.getFirstLockScreenApp(supportOptions);
                    if (firstLockScreenApp != null) {
                        Bundle bundle2 = new Bundle();
                        String customerAppPackageName = firstLockScreenApp.getCustomerAppPackageName();
                        String customizedName = firstLockScreenApp.getCustomizedName();
                        bundle2.putCharSequence("customer_package_name", TextUtils.isEmpty(customerAppPackageName) ? null : customerAppPackageName);
                        bundle2.putCharSequence("customer_app_name", TextUtils.isEmpty(customizedName) ? null : customizedName);
                        bundle = bundle2;
                    }
                }
            }
            // Written before the lock call, so it is set even if locking fails.
            KGSharedPreferences.getInstance().putBoolean("isShowSupportButtons", supportOptions != null);
            KGServiceManager instance = KGServiceManager.getInstance();
            String companyName = generalInfo.getCompanyName();
            String message = actionLock.getMessage();
            KGServiceManager.getInstance().getClass();
            // The lock message combines the policy message, the current HOTP challenge and str.
            int lockScreen2 = instance.lockScreen2("ACTION_LOCK", companyName, str3, ((LockScreenMessages) this.payload).buildLockMessage(message, KGServiceManager.getInstance().getHotpChallenge(), str, false), z, false, bundle);
            if (lockScreen2 == 0) {
                Logger2.info("LockProcessor", "@lockDevice - screen locked successfully. Now applying policies..");
                // Contacts and the primary option are stored only after the screen lock succeeds,
                // so a failed lock keeps the previous values.
                KGSharedPreferences.getInstance().setSupportPagePhoneNumber(phoneNumber);
                KGSharedPreferences.getInstance().setSupportPageEmailAddress(emailAddress);
                KGSharedPreferences.getInstance().putString("primarySupportOption", supportPage);
                LockReport lockReport = new LockReport();
                lockReport.setType("ACTION_LOCK");
                lockReport.setLock(true);
                lockReport.setTime(System.currentTimeMillis());
                KGSharedPreferences.getInstance().saveSimLock(lockReport);
                boolean z2 = actionLock.isBlockIncWhenLocked();
                // The last argument is true only when the device was already in state 4.
                LockUtils.getInstance().applyLockState("ACTION_LOCK", true, 4 == taState);
                // Voice call restrictions are applied only when isBlockIncWhenLocked is false.
                if (!z2) {
                    SimProcessor.applyVoiceCallRestrictions();
                }
                Logger2.info("LockProcessor", "@lockDevice - done");
                return null;
            }
            Logger2.info("LockProcessor", "@lockDevice - locking screen failed: " + lockScreen2);
            return "100032";
        } else if (taState == 6) {
            Logger2.error("LockProcessor", "@lockDevice - not in the correct ta state [Error]");
            return "100033";
        } else {
            Logger2.info("LockProcessor", "@lockDevice - not in the correct ta state. Neither 'active' nor 'locked'. Not calling lock.");
            return null;
        }
    }

    /**
     * Locks from the last LockInfo saved in preferences instead of the policy. Fields are empty
     * when nothing is stored, and the title falls back to the default when the company name is
     * empty. The flag passed to buildLockMessage is true when the stored message contains 33333.
     * Sets the locked-by-TA-error flag, which unlockDeviceOnError clears.
     */
    public void lockDeviceOnError() {
        String str;
        Logger2.info("LockProcessor", "@lockDeviceOnError");
        LockInfo lockInfo = KGSharedPreferences.getInstance().getLockInfo();
        String str2 = "";
        String companyName = lockInfo != null ? lockInfo.getCompanyName() : str2;
        String message = lockInfo != null ? lockInfo.getMessage() : str2;
        String emailAddress = lockInfo != null ? lockInfo.getEmailAddress() : str2;
        if (lockInfo != null) {
            str2 = lockInfo.getPhoneNumber();
        }
        if (TextUtils.isEmpty(companyName)) {
            str = ((LockScreenMessages) this.payload).getLockTitle();
        } else {
            str = companyName;
        }
        String buildLockMessage = ((LockScreenMessages) this.payload).buildLockMessage(message, null, null, TextUtils.isEmpty(message) ? false : message.contains("33333"));
        // Empty contacts leave the previously stored ones in place.
        if (!TextUtils.isEmpty(emailAddress)) {
            KGSharedPreferences.getInstance().setSupportPageEmailAddress(emailAddress);
        }
        if (!TextUtils.isEmpty(str2)) {
            KGSharedPreferences.getInstance().setSupportPagePhoneNumber(str2);
        }
        // Support buttons are always shown on this path, whatever the stored contacts are.
        KGSharedPreferences.getInstance().putBoolean("isShowSupportButtons", true);
        KGServiceManager.getInstance().getClass();
        // Only the remote lock call is made. No lockScreen2 call and no LockReport follow, unlike
        // lockDeviceWithStateChangeOnError.
        KGServiceManager.setRemoteLockToLockscreen2(true, buildLockMessage, "", str, null, false);
        Logger2.info("LockProcessor", "@lockDeviceOnError - screen default locked successfully. Now applying policies..");
        LockUtils.getInstance().setLocked(true);
        KGSharedPreferences.getInstance().setLockedByTaError(true);
        Logger2.info("LockProcessor", "@lockDeviceOnError - done");
    }

    /**
     * Locks from the given policy, which may be null, after a TA error. Each missing field becomes
     * empty, and an empty company name becomes the default lock title. It sets the remote lock,
     * then also calls lockScreen2 with the same texts and bundle. The lockScreen2 result is only
     * logged, and the device is marked locked by TA error either way.
     */
    public void lockDeviceWithStateChangeOnError(KGPolicy kGPolicy) {
        String str;
        Actions actions;
        GeneralInfo generalInfo;
        ActionLock actionLock;
        Logger2.info("LockProcessor", "@lockDeviceWithStateChangeOnError");
        SupportOptions supportOptions = null;
        if (kGPolicy != null) {
            generalInfo = kGPolicy.getGeneralInfo();
            actions = kGPolicy.getActions();
        } else {
            generalInfo = null;
            actions = null;
        }
        if (generalInfo != null) {
            str = generalInfo.getCompanyName();
        } else {
            str = "";
        }
        String message = "";
        String str2 = "";
        String phoneNumber = "";
        if (actions != null && (actionLock = actions.getActionLock()) != null) {
            message = actionLock.getMessage();
            str2 = actionLock.getEmailAddress();
            phoneNumber = actionLock.getPhoneNumber();
            supportOptions = actionLock.getSupportOptions();
        }
        if (TextUtils.isEmpty(str)) {
            str = ((LockScreenMessages) this.payload).getLockTitle();
        }
        KGServiceManager.getInstance().getClass();
        String hotpChallenge2 = KGServiceManager.getInstance().getHotpChallenge();
        LockScreenMessages lockScreenMessages = (LockScreenMessages) this.payload;
        String buildLockMessage = lockScreenMessages.buildLockMessage(message, hotpChallenge2, null, false);
        // Contacts are saved before the phone number is narrowed below, so the support page keeps
        // the full number.
        if (!TextUtils.isEmpty(str2)) {
            KGSharedPreferences.getInstance().setSupportPageEmailAddress(str2);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            KGSharedPreferences.getInstance().setSupportPagePhoneNumber(phoneNumber);
        }
        String str4 = null;
        Bundle bundle = null;
        // phoneNumber is set to null unless PHONE is the primary option, so the lock screen shows
        // it only then.
        if (supportOptions != null) {
            String primarySupportOption = supportOptions.getPrimarySupportOption();
            if (!"PHONE".equals(primarySupportOption)) {
                phoneNumber = null;
            }
            if ("APP".equals(primarySupportOption)) {
                LockUtils.getInstance().getClass();
                LockscreenApp firstLockScreenApp = LockUtils.getFirstLockScreenApp(supportOptions);
                if (firstLockScreenApp != null) {
                    Bundle bundle2 = new Bundle();
                    String customerAppPackageName = firstLockScreenApp.getCustomerAppPackageName();
                    String customizedName = firstLockScreenApp.getCustomizedName();
                    bundle2.putCharSequence("customer_package_name", TextUtils.isEmpty(customerAppPackageName) ? null : customerAppPackageName);
                    bundle2.putCharSequence("customer_app_name", TextUtils.isEmpty(customizedName) ? null : customizedName);
                    bundle = bundle2;
                }
            }
            str4 = primarySupportOption;
        } else {
            phoneNumber = null;
        }
        // primarySupportOption is stored as null when there are no support options.
        KGSharedPreferences.getInstance().putBoolean("isShowSupportButtons", supportOptions != null);
        KGSharedPreferences.getInstance().putString("primarySupportOption", str4);
        KGServiceManager.getInstance().getClass();
        KGServiceManager.setRemoteLockToLockscreen2(true, buildLockMessage, phoneNumber, str, bundle, false);
        Logger2.info("LockProcessor", "@lockDeviceWithStateChangeOnError - screen default locked successfully. Now applying policies..");
        int lockScreen2 = KGServiceManager.getInstance().lockScreen2("ACTION_LOCK", str, phoneNumber, buildLockMessage, true, false, bundle);
        LockUtils.getInstance().setLocked(true);
        KGSharedPreferences.getInstance().setLockedByTaError(true);
        Logger2.info("LockProcessor", "@lockDeviceWithStateChangeOnError - lockScreen : " + lockScreen2);
        Logger2.info("LockProcessor", "@lockDeviceWithStateChangeOnError - done");
    }

    /**
     * Offline lock, run only in states 3 or 4. It clears the remaining period and removes the
     * warning, then locks with ACTION_OFFLINE_LOCK_CONTROL. Whether or not the screen lock
     * succeeds, it then rearms the offline alarms through applyOfflineLockControl. With no policy
     * it does nothing; with a policy but no offline control, it only clears the remaining period.
     */
    public void offlineLockDeviceWithStateCheck() {
        Logger2.info("LockProcessor", "@offlineLockDeviceWithStateCheck");
        int taState = KGServiceManager.getInstance().getTaState();
        Actions actions = null;
        if (3 == taState || 4 == taState) {
            Logger2.info("LockProcessor", "@offlineLockDevice");
            KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
            if (kgPolicy != null) {
                KGPolicy kgPolicy2 = KGServiceManager.getInstance().getKgPolicy();
                if (kgPolicy2 != null) {
                    actions = kgPolicy2.getActions();
                }
                ActionOfflineLockControl actionOfflineLockControl = actions != null ? actions.getActionOfflineLockControl() : null;
                GeneralInfo generalInfo = kgPolicy.getGeneralInfo();
                // Cleared before the control is checked, so it also runs when the policy has no
                // offline control.
                KGServiceManager.getInstance().setRemainingOfflineLockPeriod(-1L);
                if (actionOfflineLockControl != null) {
                    removeOfflineLockWarning();
                    Logger2.info("LockProcessor", "@offlineLockDevice - locking screen");
                    String phoneNumber = actionOfflineLockControl.getPhoneNumber();
                    String emailAddress = actionOfflineLockControl.getEmailAddress();
                    SupportOptions supportOptions = actionOfflineLockControl.getSupportOptions();
                    Bundle bundle = null;
                    String primarySupportOption = null;
                    String str = null;
                    if (supportOptions != null) {
                        primarySupportOption = supportOptions.getPrimarySupportOption();
                        if ("PHONE".equals(primarySupportOption)) {
                            str = phoneNumber;
                        }
                        if ("APP".equals(primarySupportOption)) {
                            LockUtils.getInstance().getClass();
                            LockscreenApp firstLockScreenApp = LockUtils.getFirstLockScreenApp(supportOptions);
                            if (firstLockScreenApp != null) {
                                Bundle bundle2 = new Bundle();
                                String customerAppPackageName = firstLockScreenApp.getCustomerAppPackageName();
                                String customizedName = firstLockScreenApp.getCustomizedName();
                                bundle2.putCharSequence("customer_package_name", TextUtils.isEmpty(customerAppPackageName) ? null : customerAppPackageName);
                                bundle2.putCharSequence("customer_app_name", TextUtils.isEmpty(customizedName) ? null : customizedName);
                                bundle = bundle2;
                            }
                        }
                    }
                    // Written before the lock call, so it stays set even when locking fails.
                    KGSharedPreferences.getInstance().putBoolean("isShowSupportButtons", supportOptions != null);
                    boolean isAllowPinUnlockOnFirstScreen = actionOfflineLockControl.isAllowPinUnlockOnFirstScreen();
                    KGServiceManager instance = KGServiceManager.getInstance();
                    String companyName = generalInfo.getCompanyName();
                    String message = actionOfflineLockControl.getMessage();
                    KGServiceManager.getInstance().getClass();
                    // The PIN-on-first-screen flag is inverted here, as in lockDevice.
                    int lockScreen2 = instance.lockScreen2("ACTION_OFFLINE_LOCK_CONTROL", companyName, str, ((LockScreenMessages) this.payload).buildLockMessage(message, KGServiceManager.getInstance().getHotpChallenge(), null, false), !isAllowPinUnlockOnFirstScreen, false, bundle);
                    if (lockScreen2 == 0) {
                        Logger2.info("LockProcessor", "@offlineLockDevice - screen locked successfully. Now applying policies..");
                        ContentLogWriter.write("[Offline Lock] Offline lock succesful");
                        // Contacts, primary option and the locked LockReport are stored only after
                        // a successful screen lock.
                        KGSharedPreferences.getInstance().setSupportPagePhoneNumber(phoneNumber);
                        KGSharedPreferences.getInstance().setSupportPageEmailAddress(emailAddress);
                        KGSharedPreferences.getInstance().putString("primarySupportOption", primarySupportOption);
                        LockReport lockReport = new LockReport();
                        lockReport.setType("ACTION_OFFLINE_LOCK_CONTROL");
                        lockReport.setLock(true);
                        lockReport.setTime(System.currentTimeMillis());
                        KGSharedPreferences.getInstance().saveSimLock(lockReport);
                        boolean isBlockIncWhenLocked = actionOfflineLockControl.isBlockIncWhenLocked();
                        LockUtils.getInstance().applyLockState("ACTION_OFFLINE_LOCK_CONTROL", true, false);
                        if (!isBlockIncWhenLocked) {
                            SimProcessor.applyVoiceCallRestrictions();
                        }
                        Logger2.info("LockProcessor", "@offlineLockDevice - done");
                    } else {
                        Logger2.info("LockProcessor", "@offlineLockDevice - locking screen failed: " + lockScreen2);
                        ContentLogWriter.write("[Offline Lock] Offline lock failed");
                    }
                    // Runs after both success and failure, so the deadline and warning alarms are
                    // scheduled again in either case.
                    applyOfflineLockControl(actionOfflineLockControl);
                }
            }
        } else {
            Logger2.info("LockProcessor", "@offlineLockDeviceWithStateCheck - not locking because state is Neither 'active' nor 'locked'");
        }
    }

    /**
     * Failure handler chosen by kind. Kind 2 only logs, 3 handles enrollment status errors and 4
     * handles a failed HOTP provision. Any other kind is treated as a report failure. str is the
     * error body, parsed as an ErrorResponse where a code is needed.
     */
    @Override // network.NetworkCallback
    public void onFailure(int i2, String str) {
        switch (this.kind) {
            case 2:
                Logger2.error("CertProvisionProcessor", "@onFailure - getting certs (" + str + ")");
                return;
            case 3: {
                ErrorResponse errorResponse;
                if (!TextUtils.isEmpty(str)) {
                    try {
                        // A parse failure or an empty body gives a blank ErrorResponse, whose code
                        // is then compared below.
                        errorResponse = (ErrorResponse) HttpConfigs.config.fromJson(str, ErrorResponse.class);
                    } catch (JsonParseException e) {
                        Logger2.error("ServerError", "Invalid Json : " + e.getMessage());
                        errorResponse = new ErrorResponse();
                    }
                } else {
                    errorResponse = new ErrorResponse();
                }
                // Code 4030300 starts the browser-enroll forbidden event and skips retry,
                // reporting and UI cleanup.
                if (4030300 == errorResponse.getCode().intValue()) {
                    Logger2.error("EnrollmentProcessor", "@onFailure - url enroll unauthorized");
                    KgUtils.startEvent(TaskType.BROWSER_ENROLL_URL_FORBIDDEN, null);
                } else {
                    // A retry alarm is scheduled only outside browser enrollment.
                    if (!KGSharedPreferences.getInstance().preferences.getBoolean("BROWSER_ENROLLMENT", false)) {
                        AlarmScheduler.getInstance().getClass();
                        AlarmScheduler.scheduleRetryAlarm();
                        ContentLogWriter.write("[Retry Cause] getKGStatus Fail" + i2);
                    }
                    LockProcessor enrollmentInstance2 = getEnrollmentInstance();
                    Charset charset = StringUtils.UTF_8;
                    // The body is cut to its first 100 characters before reporting. Null, empty or
                    // shorter bodies pass unchanged.
                    String substring = (str == null || str.isEmpty() || str.length() <= 100) ? str : str.substring(0, 100);
                    enrollmentInstance2.getClass();
                    Logger2.info("EnrollmentCommon", "@sendErrorReportToServer");
                    reportErrorToServer("100160", substring);
                    ((EnrollmentProcessor) this.payload).getClass();
                    // Code 5002506 also restarts certificate provisioning when device feature 2 is
                    // supported.
                    if (5002506 == errorResponse.getCode().intValue()) {
                        Object obj = CertProvisionProcessor.instanceLock;
                        if (DeviceFeatureHub.isSupported(2)) {
                            CertProvisionProcessor.getInstance().provision();
                        }
                    }
                    // Reads the enrollment singleton's UI, not this object's payload, to finish
                    // the browser enrollment screen.
                    EnrollmentUi enrollmentUi = (EnrollmentUi) getEnrollmentInstance().payload;
                    if (enrollmentUi != null) {
                        ((BrowserEnrollmentActivity) enrollmentUi).finishEnrollment();
                    }
                }
                return;
            }
            // A failed HOTP provision always schedules a retry and reports 100166 with the trimmed
            // body.
            case 4: {
                AlarmScheduler.getInstance().getClass();
                AlarmScheduler.scheduleRetryAlarm();
                ContentLogWriter.write("[Retry Cause] postHotpProvision fail");
                LockProcessor enrollmentInstance3 = getEnrollmentInstance();
                Charset charset2 = StringUtils.UTF_8;
                String substring2 = (str == null || str.isEmpty() || str.length() <= 100) ? str : str.substring(0, 100);
                enrollmentInstance3.getClass();
                Logger2.info("EnrollmentCommon", "@sendErrorReportToServer");
                reportErrorToServer("100166", substring2);
                return;
            }
            default:
                // Report failure: 4040000 starts a device check, and 4040300 saves server info and
                // asks for the status again. Any other code, an unparsable body or an empty body
                // schedules a retry instead.
                if (!TextUtils.isEmpty(str)) {
                    try {
                        ErrorResponse errorResponse2 = (ErrorResponse) HttpConfigs.config.fromJson(str, ErrorResponse.class);
                        int intValue = errorResponse2.getCode().intValue();
                        if (intValue == 4040000) {
                            KgUtils.startEvent(TaskType.KG_DEVICE_CHECK, Boolean.TRUE);
                        } else if (intValue == 4040300) {
                            Logger2.info("ReportProcessor", "Handling device not found...");
                            KGServiceHelper.saveServerInfo();
                            EnrollmentProcessor enrollmentProcessor = EnrollmentProcessor.getInstance();
                            enrollmentProcessor.getClass();
                            Logger2.info("EnrollmentProcessor", "@getKGStatusFromServerOnDnf");
                            enrollmentProcessor.getKGStatusFromServer(false, false);
                        } else {
                            AlarmScheduler.getInstance().getClass();
                            AlarmScheduler.scheduleRetryAlarm();
                            ContentLogWriter.write("[Retry Cause] sendReportInternal :" + errorResponse2.getCode());
                        }
                    } catch (JsonParseException e2) {
                        Logger2.errorWithThrowable("ReportProcessor", e2.getMessage(), e2);
                        AlarmScheduler.getInstance().getClass();
                        AlarmScheduler.scheduleRetryAlarm();
                        ContentLogWriter.write("[Retry Cause] sendReportInternal :" + e2.getMessage());
                    }
                } else {
                    Logger2.info("ReportProcessor", "Error response is malformed");
                    AlarmScheduler.getInstance().getClass();
                    AlarmScheduler.scheduleRetryAlarm();
                    ContentLogWriter.write("[Retry Cause] error response is malformed:");
                }
                return;
        }
    }

    /**
     * Success handler chosen by kind. i2 is the HTTP status, map the response headers and str the
     * body. Kind 2 provisions certificates, 3 processes the enrollment status, 4 verifies HOTP
     * provisioning, and any other kind finishes a report.
     */
    @Override // network.NetworkCallback
    public void onSuccess(int i2, Map map, String str) {
        switch (this.kind) {
            case 2:
                if (i2 != 200) {
                    Logger2.warn("CertProvisionProcessor", "@onSuccess - unknown (" + str + ")");
                } else {
                    ((CertProvisionProcessor) this.payload).getClass();
                    Logger2.info("CertProvisionProcessor", "@handle200");
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            // Server time is stored before the certs are checked, so it is
                            // recorded even when provisioning fails or certs are absent.
                            KGStatusResponse kGStatusResponse2 = (KGStatusResponse) HttpConfigs.config.fromJson(str, KGStatusResponse.class);
                            Logger2.info("CertProvisionProcessor", "provisionCert");
                            KGServiceManager.getInstance().setLastSeenTimestamp(kGStatusResponse2.getServerTime());
                            if (kGStatusResponse2.getCerts() != null) {
                                ProvisioningCerts certs = kGStatusResponse2.getCerts();
                                KGServiceManager.getInstance().getClass();
                                // A non-zero provisioning result sends a provisioning error
                                // report, and the handler returns without a retry.
                                if (KGServiceManager.provisionCert2(certs) != 0) {
                                    KGServiceManager.getInstance().getClass();
                                    Logger2.error("CertProvisionProcessor", "Provisioning failed - " + KGServiceManager.getTaError());
                                    CertProvisionProcessor.sendProvisionErrorReport();
                                }
                            } else {
                                Logger2.error("CertProvisionProcessor", "certs is empty");
                            }
                        } catch (Throwable th2) {
                            ErrorLogger.logError(th2, new StringBuilder("@handle200 - exception : "), "CertProvisionProcessor");
                        }
                    } else {
                        Logger2.error("CertProvisionProcessor", "@handle200 - responseHeader is null/empty!");
                    }
                }
                return;
            case 3: {
                EnrollmentProcessor enrollmentProcessor = (EnrollmentProcessor) this.payload;
                if (i2 == 200) {
                    enrollmentProcessor.getClass();
                    Logger2.info("EnrollmentProcessor", "@handle200");
                    // An empty 200 body is reported as 100062, the same code as a JSON parse
                    // failure.
                    if (TextUtils.isEmpty(str)) {
                        EnrollmentProcessor.handleRegistrationResult("100062");
                        Logger2.info("EnrollmentProcessor", "@handle200 - responseHeader is null/empty!");
                    } else {
                        try {
                            KGStatusResponse kGStatusResponse = (KGStatusResponse) HttpConfigs.config.fromJson(str, KGStatusResponse.class);
                            KGServiceManager.getInstance().setLastSeenTimestamp(kGStatusResponse.getServerTime());
                            // A non-empty completion message sends the response to
                            // checkNonKGDevice. Otherwise both regInfo and its signature must be
                            // present for handleKGDevice, which also receives the headers;
                            // anything else yields 100060.
                            if (!TextUtils.isEmpty(kGStatusResponse.getCompleteMsg())) {
                                EnrollmentProcessor.checkNonKGDevice(kGStatusResponse);
                            } else if (!TextUtils.isEmpty(kGStatusResponse.getRegInfo()) && !TextUtils.isEmpty(kGStatusResponse.getRegInfoSignature())) {
                                KGDeviceProcessor.getInstance().handleKGDevice(map, kGStatusResponse);
                            } else {
                                Logger2.error("EnrollmentProcessor", "@handle200 - unknown case");
                                EnrollmentProcessor.handleRegistrationResult("100060");
                            }
                        } catch (JsonParseException unused) {
                            EnrollmentProcessor.handleRegistrationResult("100062");
                        } catch (Throwable th) {
                            EnrollmentProcessor.handleRegistrationResult("100063");
                            Logger2.info("EnrollmentProcessor", "@handle200 - exception : " + th.getMessage() + ", Stacktrace : " + Log.getStackTraceString(th));
                        }
                    }
                } else if (i2 != 204) {
                    AlarmScheduler.getInstance().getClass();
                    AlarmScheduler.scheduleRetryAlarm();
                    ContentLogWriter.write("[Retry Cause] EnrollmentProcessor : " + i2);
                } else {
                    enrollmentProcessor.getClass();
                    Logger2.info("EnrollmentProcessor", "@handle204 - extracting serverMsg and Token from response header");
                    if (map == null || map.isEmpty()) {
                        Logger2.info("EnrollmentProcessor", "@handle204 - responseHeader is null/empty!");
                        AlarmScheduler.getInstance().getClass();
                        AlarmScheduler.scheduleRetryAlarm();
                    } else {
                        KGSharedPreferences instance = KGSharedPreferences.getInstance();
                        getEnrollmentInstance().getClass();
                        // Wraps the header map in a kind 5 object so getFirstValue can read
                        // serverMsg and serverToken.
                        LockProcessor lockProcessor = new LockProcessor(5, map);
                        String firstValue = lockProcessor.getFirstValue("serverMsg");
                        String firstValue2 = lockProcessor.getFirstValue("serverToken");
                        instance.setServerInfo(new ServerInfo(firstValue, firstValue2));
                        Logger2.info("EnrollmentProcessor", "@handle204 - information saved!");
                        // Browser enrollment starts BROWSER_ENROLL_NON_KG. Standard enrollment
                        // schedules alarm 0 one day ahead and moves state 1 to checking; a failure
                        // there is only logged.
                        if (KGSharedPreferences.getInstance().preferences.getBoolean("BROWSER_ENROLLMENT", false)) {
                            Logger2.info("EnrollmentProcessor", "@handle204 - browser enrollment");
                            KgUtils.startEvent(TaskType.BROWSER_ENROLL_NON_KG, null);
                        } else {
                            Logger2.info("EnrollmentProcessor", "@handle204 - standard enrollment (non-browser)");
                            AlarmScheduler.getInstance().getClass();
                            AlarmScheduler.scheduleAlarmAtDelay(0, 86400000L);
                            if (KGServiceManager.getInstance().getTaState() == 1) {
                                Logger2.info("EnrollmentProcessor", "@handle204 - current state is prenormal. Setting to checking state");
                                if (KGServiceManager.getInstance().refreshCheckingState() != 0) {
                                    Logger2.info("EnrollmentProcessor", "@handle204 - failed to set state to checking.");
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 4:
                if (i2 != 200) {
                    Logger2.info("HOTPProvisionProcessor", "[sendClientHotpProvisionRequestInternal]onSuccess - unhandled response code");
                    AlarmScheduler.getInstance().getClass();
                    AlarmScheduler.scheduleRetryAlarm();
                    ContentLogWriter.write("[Retry Cause] postHotpProvision :" + i2);
                } else {
                    ((PolicyEventProcessor) this.payload).getClass();
                    Logger2.info("HOTPProvisionProcessor", "@handleHotpProvisionResponse");
                    // An empty body and an invalid AP serial are reported as enrollment errors
                    // before any parsing.
                    if (TextUtils.isEmpty(str)) {
                        Logger2.error("HOTPProvisionProcessor", "@handleHotpProvisionResponse - empty response.");
                        getEnrollmentInstance().reportEnrollmentError("100066");
                    } else if (!KGServiceManager.getInstance().isApSerialValid()) {
                        Logger2.error("HOTPProvisionProcessor", "@handleHotpProvisionResponse - AP serial is invalid!!");
                        getEnrollmentInstance().reportEnrollmentError("100121");
                    } else {
                        try {
                            Gson jsonCodec = HttpConfigs.config;
                            HotpProvisioningResponse hotpProvisioningResponse = (HotpProvisioningResponse) jsonCodec.fromJson(str, HotpProvisioningResponse.class);
                            KGServiceManager.getInstance().setLastSeenTimestamp(hotpProvisioningResponse.getServerTime());
                            jsonCodec.toJson(hotpProvisioningResponse);
                            String serverDHPub = hotpProvisioningResponse.getServerDHPub();
                            String serverDHPubSignature = hotpProvisioningResponse.getServerDHPubSignature();
                            // A verified DH challenge lifts the error lock. It starts a default
                            // PayG lock when PAYG_POLICY_REQUIRED is set, processes ROT and sends
                            // the enrollment report. A failed check goes through
                            // handleEnrollmentFailure, which may restart certificate provisioning.
                            if (KGServiceManager.getInstance().verifyHotpDhChallenge(serverDHPub, serverDHPubSignature, hotpProvisioningResponse.getChallenge()) == 0) {
                                getLockInstance().getClass();
                                unlockDeviceOnError();
                                if (KGSharedPreferences.getInstance().preferences.getBoolean("PAYG_POLICY_REQUIRED", false)) {
                                    KgUtils.startEvent(TaskType.DEFAULT_PAYG_LOCK, null);
                                }
                                PolicyEventProcessor.getHotpProcessor().getClass();
                                PolicyEventProcessor.processRot(true);
                                PolicyEventProcessor.sendEnrollmentReport();
                            } else {
                                Logger2.error("HOTPProvisionProcessor", "@handleHotpProvisionResponse - failed to verify");
                                getEnrollmentInstance().handleEnrollmentFailure("100065");
                            }
                        } catch (JsonParseException e3) {
                            Logger2.errorWithThrowable("HOTPProvisionProcessor", e3.getMessage(), e3);
                            getEnrollmentInstance().reportEnrollmentError("100066");
                        } catch (Throwable th3) {
                            Logger2.errorWithThrowable("HOTPProvisionProcessor", th3.getMessage(), th3);
                            getEnrollmentInstance().reportEnrollmentError("100067");
                        }
                    }
                }
                return;
            default: {
                // Default kind: the server timestamp is parsed from the body, and the
                // ReportProcessor payload's reportType decides the follow-up. A null type only
                // resets the retry counter.
                KGServiceManager.getInstance().setLastSeenTimestamp(KgUtils.parseServerTimestamp(str));
                ReportProcessor reportProcessor = (ReportProcessor) this.payload;
                Logger2.info("ReportProcessor", "reportType: " + reportProcessor.reportType);
                String str2 = reportProcessor.reportType;
                if (str2 != null) {
                    if (str2.equals("MANUAL_UNLOCK")) {
                        KgUtils.startEvent(TaskType.CHECK_SELF_UPDATE, "manualUnlock");
                    } else if (str2.equals("ENROLLMENT")) {
                        // The reboot dialog appears only when SHOULD_FORCE_REBOOT (default true)
                        // is set and the bit from getBootKgBit is zero.
                        if (KGSharedPreferences.getInstance().preferences.getBoolean("SHOULD_FORCE_REBOOT", true) && KgUtils.isZeroNumber(kg.util.KgUtils.getBootKgBit("1"))) {
                            KGSharedPreferences.getInstance().putBoolean("isEnrollmentNoticeShouldShow", true);
                            UiManager.getInstance().getClass();
                            Logger2.info("UIManager", "@showEnrollmentRebootOptionDialog");
                            ContentLogWriter.write("[Enrollment Reboot] Show reboot option dialog");
                            String string = AppContextHolder.getInstance().getContext().getString(R.string.device_restart);
                            String string2 = AppContextHolder.getInstance().getContext().getString(BuildFlags.TABLET ? R.string.restart_option_msg_tablet : R.string.restart_option_msg_phone);
                            Intent intent = new Intent(AppContextHolder.getInstance().getContext(), AlertDialogActivity.class);
                            intent.putExtra("flag", 4);
                            intent.putExtra("title", string);
                            intent.putExtra("message", string2);
                            intent.setFlags(268435456);
                            AppContextHolder.getInstance().getContext().startActivity(intent);
                        }
                        // The policy fetch runs for every ENROLLMENT report, whether or not the
                        // dialog was shown.
                        KgUtils.startEvent(TaskType.FETCH_AND_APPLY_POLICY, "initialEnroll");
                    }
                }
                // Any successful report resets retry_alarm_count to 0.
                SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
                editor.putInt("retry_alarm_count", 0);
                editor.commit();
                return;
            }
        }
    }

    /**
     * Shows the code on the enrollment UI when one is attached, schedules a retry and posts an
     * error report with the code and no message. Callers invoke it on the enrollment singleton,
     * whose payload is the UI.
     */
    public void reportEnrollmentError(String str) {
        Logger2.info("EnrollmentCommon", "@sendErrorReportToServer");
        EnrollmentUi enrollmentUi = (EnrollmentUi) this.payload;
        if (enrollmentUi != null) {
            ((BrowserEnrollmentActivity) enrollmentUi).handleUiParam(str);
        }
        AlarmScheduler.getInstance().getClass();
        AlarmScheduler.scheduleRetryAlarm();
        ContentLogWriter.write("[Retry Cause] " + str);
        reportErrorToServer(str, null);
    }

    /**
     * Reads the TA error before reporting, so the value checked is the one from before the report.
     * Certificate provisioning restarts only when feature 2 is supported and that error is in
     * CertProvisionProcessor.errorCodes; a null error never restarts it.
     */
    public void handleEnrollmentFailure(String str) {
        boolean z;
        KGServiceManager.getInstance().getClass();
        String taError = KGServiceManager.getTaError();
        reportEnrollmentError(str);
        Object obj = CertProvisionProcessor.instanceLock;
        if (DeviceFeatureHub.isSupported(2)) {
            if (taError == null) {
                z = false;
            } else {
                z = CertProvisionProcessor.errorCodes.contains(taError);
            }
            if (z) {
                CertProvisionProcessor.getInstance().provision();
            }
        }
    }

    /**
     * Null certs count as success. Otherwise it returns whether provisionCert2 gave 0, and on
     * failure reports 100101 through reportEnrollmentError, which also schedules a retry.
     */
    public boolean setProvisioningCerts(ProvisioningCerts provisioningCerts) {
        if (provisioningCerts == null) {
            return true;
        }
        Logger2.info("EnrollmentCommon", "@setCert - ".concat("100101"));
        KGServiceManager.getInstance().getClass();
        if (KGServiceManager.provisionCert2(provisioningCerts) == 0) {
            return true;
        }
        KGServiceManager.getInstance().getClass();
        Logger2.error("EnrollmentCommon", "Provisioning failed - " + KGServiceManager.getTaError());
        reportEnrollmentError("100101");
        return false;
    }
}
