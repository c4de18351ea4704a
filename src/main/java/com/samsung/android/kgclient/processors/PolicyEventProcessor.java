/*
 * Coordinates the client's reactions to the device policy held by KGServiceManager: full-screen
 * blink and firmware-update reminders, root-of-trust checks, SIM-based locking, app blacklist
 * syncing, relock reminders, heartbeats, HOTP provisioning and a final wipe of local state. Most
 * work is in static methods that read the policy or the TA state, drive Android UI through
 * notifications, activities and local broadcasts, and apply device restrictions through the MDM
 * ApplicationPolicy and RestrictionPolicy. Progress and outcomes go into KGSharedPreferences, and
 * follow-up work is scheduled on numbered alarms. Each start method has a matching stop method
 * that cancels the same alarm id and notification type. Lazily created per-kind instances differ
 * only in eventType, which the network callbacks read.
 */
package com.samsung.android.kgclient.processors;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.util.Log;

import app.adapter.ResponseHandler;
import app.alarm.AlarmScheduler;
import appcontext.AppContextHolder;
import app.kg.BuildFlags;
import app.kg.TaskType;
import customerapp.CustomerAppManager;
import prilelio.device.SimAllowlistState;
import prilelio.device.SimSlotInfo;
import errors.ErrorLogger;
import app.kg.helper.KGServiceHelper;
import app.kg.helper.KGServiceManager;
import logging.ContentLogWriter;
import logging.Logger2;
import network.NetworkCallback;
import network.NetworkManager;
import notify.NotificationHelper;
import notify.NotificationType;
import app.push.PushManager;
import device.DeviceFeatureHub;
import intents.IntentExtras;
import ui.UiManager;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.models.hotpprovisioning.HotpProvisioningRequest;
import com.samsung.android.kgclient.models.kgpolicy.ActionBlink;
import com.samsung.android.kgclient.models.kgpolicy.ActionFota;
import com.samsung.android.kgclient.models.kgpolicy.ActionIMSIControl;
import com.samsung.android.kgclient.models.kgpolicy.ActionOfflineLockWarningNotice;
import com.samsung.android.kgclient.models.kgpolicy.ActionRelockNotice;
import com.samsung.android.kgclient.models.kgpolicy.BlockedApp;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.models.report.Report;
import com.samsung.android.kgclient.receiver.NotificationReceiver;
import com.samsung.android.kgclient.receiver.SimStateChangeReceiver;
import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;
import com.samsung.android.kgclient.ui.activities.blink.BlinkScreenActivity;
import com.samsung.android.kgclient.ui.activities.fota.FotaBlinkReminderActivity;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.MdmUtils;
import com.samsung.android.kgclient.utils.UserUtils;
import com.samsung.android.knox.application.AppControlInfo;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Implements NetworkCallback so an instance can be handed to network code; startHotpProvisioning
 * passes this instance to the LockProcessor that handles its response.
 */
public final class PolicyEventProcessor implements NetworkCallback {
    /**
     * Per-kind instances, each created on first call to its getter; until then they are null.
     */
    public static PolicyEventProcessor blinkProcessor;
    public static PolicyEventProcessor rotProcessor;
    public static PolicyEventProcessor fotaProcessor;
    public static PolicyEventProcessor heartbeatProcessor;
    public static PolicyEventProcessor nonKgDeviceProcessor;
    public static LockProcessor statusReporter;
    public static PolicyEventProcessor noticeProcessor;
    public static PolicyEventProcessor relockReminderProcessor;
    public static PolicyEventProcessor imsiProcessor;
    public static PolicyEventProcessor factoryResetProcessor;
    public static PolicyEventProcessor hotpProcessor;
    public static PolicyEventProcessor cleanupProcessor;
    public static PolicyEventProcessor devModeProcessor;
    public static PolicyEventProcessor iconProcessor;
    public static PolicyEventProcessor resetProcessor;
    /**
     * Each getter that uses a lock synchronizes on its own object, so two threads racing on a
     * first call still end up sharing one instance of that kind.
     */
    public static final Object resetProcessorLock = new Object();
    public static final Object blinkLock = new Object();
    public static final Object rotLock = new Object();
    public static final Object fotaLock = new Object();
    public static final Object heartbeatLock = new Object();
    public static final Object nonKgDeviceLock = new Object();
    public static final Object noticeLock = new Object();
    public static final Object relockLock = new Object();
    public static final Object imsiLock = new Object();
    public static final Object factoryResetLock = new Object();
    public static final Object hotpLock = new Object();
    /**
     * Set once by the getters: 0 blink, 1 RoT, 3 heartbeat, 4 non-KG device, 5 notice, 6 relock
     * reminder, 8 factory reset, 9 HOTP, 12 cleanup; onSuccess switches on it.
     */
    public final int eventType;

    private final void handleStateInfo(int stateId, String stateMsg) {
    }

    private final void handleStateError(int stateId, String stateMsg) {
    }

    public PolicyEventProcessor(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Makes the MDM blacklist match the given set and returns the apps it ended up managing: apps
     * it could not unblock, followed by newly blocked ones. Example: blacklist {a}, desired {b}; a
     * is removed and re-enabled, b is added and disabled, so the result is {b}, and
     * "disabledAppList" loses a and gains b.
     */
    public static LinkedHashSet syncBlackListedApps(Set set) {
        // A null set throws at once, before any policy call; an empty set means every currently
        // managed app is unblocked.
        Objects.requireNonNull(set, "blockAppList can not be null");
        Set s1 = new LinkedHashSet();
        // With no ApplicationPolicy, s1 stays empty and only the stored disabled list counts as
        // currently managed.
        ApplicationPolicy applicationPolicy = MdmUtils.applicationPolicy;
        if (applicationPolicy != null) {
            try {
                List<AppControlInfo> list = applicationPolicy.getAppPackageNamesAllBlackLists();
                if (!KgUtils.isEmptyCollection(list)) {
                    Iterator<AppControlInfo> items = list.iterator();
                    while (true) {
                        if (!items.hasNext()) {
                            break;
                        }
                        AppControlInfo item = items.next();
                        // Only the first blacklist entry whose admin package equals this string is
                        // used; entries of other admins are never touched.
                        if (item.adminPackageName.equals("com.samsung.android.prilelio")) {
                            s1 = new LinkedHashSet(item.entries);
                            break;
                        }
                    }
                }
            } catch (NoSuchMethodError | NoClassDefFoundError e) {
                // Linkage errors are logged apart from other failures; in both cases s1 stays
                // empty and the method carries on.
                ErrorLogger.logError(e,
                        new StringBuilder("@getAppPackageNamesAllBlackLists() - NoSuchMethod/NoClassDefFound: "),
                        "MDMUtils");
            } catch (Throwable e2) {
                ErrorLogger.logError(e2, new StringBuilder("@getAppPackageNamesAllBlackLists() "), "MDMUtils");
            }
        }
        // Wraps each blacklisted package name as a BlockedApp so it can be compared with the
        // desired set.
        Set s2 = new LinkedHashSet();
        Iterator i = s1.iterator();
        while (true) {
            if (!i.hasNext()) {
                break;
            }
            String s = (String) i.next();
            s2.add(new BlockedApp(s));
        }
        // Apps recorded as disabled in preferences count as managed even if they are missing from
        // the MDM blacklist.
        Set disabledApps = KGSharedPreferences.getInstance().getDisabledAppList();
        Set s4 = new LinkedHashSet();
        Iterator i2 = disabledApps.iterator();
        while (true) {
            if (!i2.hasNext()) {
                break;
            }
            String s = (String) i2.next();
            s4.add(new BlockedApp(s));
        }
        s2.addAll(s4);
        // Managed apps minus desired apps are the ones to unblock; membership here follows
        // BlockedApp's own equals.
        Set targetSetClone = new LinkedHashSet(s2);
        targetSetClone.removeAll(set);
        LinkedHashSet resultsSet = new LinkedHashSet();
        // s8 is the working copy of the stored disabled-package list, written back at the end; s9
        // starts with every removal candidate and loses each one that is fully cleared.
        Set s7 = KGSharedPreferences.getInstance().getDisabledAppList();
        Set s8 = new LinkedHashSet(s7);
        Set s9 = new LinkedHashSet(targetSetClone);
        Iterator i3 = targetSetClone.iterator();
        while (true) {
            if (!i3.hasNext()) {
                break;
            }
            BlockedApp app = (BlockedApp) i3.next();
            String pkg = app.getPackageName();
            Objects.requireNonNull(pkg, "packageName can not be null");
            ApplicationPolicy removePolicy = MdmUtils.applicationPolicy;
            boolean isRemoved = false;
            if (removePolicy != null) {
                try {
                    // Stays false when the policy is missing or the call throws, so the app
                    // remains in s9 and in the disabled list.
                    isRemoved = removePolicy.removeAppPackageNameFromBlackList(pkg);
                } catch (NoSuchMethodError | NoClassDefFoundError e) {
                    ErrorLogger.logError(e,
                            new StringBuilder("@removeAppPackageNameFromBlackList() - NoSuchMethod/NoClassDefFound: "),
                            "MDMUtils");
                } catch (Throwable e) {
                    ErrorLogger.logError(e, new StringBuilder("@removeAppPackageNameFromBlackList() "), "MDMUtils");
                }
            }
            if (isRemoved) {
                // An uninstalled app has nothing to enable, so a successful blacklist removal
                // alone clears it from both sets.
                if (kg.util.KgUtils.isPackageInstalled(pkg)) {
                    boolean isEnabled = false;
                    ApplicationPolicy enablePolicy = MdmUtils.applicationPolicy;
                    if (enablePolicy != null) {
                        try {
                            isEnabled = enablePolicy.setEnableApplication(pkg);
                        } catch (NoSuchMethodError | NoClassDefFoundError e) {
                            ErrorLogger.logError(e,
                                    new StringBuilder("@setEnableApplication() - NoSuchMethod/NoClassDefFound: "),
                                    "MDMUtils");
                        } catch (Throwable e) {
                            ErrorLogger.logError(e, new StringBuilder("@setEnableApplication() "), "MDMUtils");
                        }
                    }
                    if (isEnabled) {
                        s8.remove(pkg);
                    } else {
                        // If enabling fails, the app stays in s9 and in s8, so it is still
                        // reported and still recorded as disabled.
                        continue;
                    }
                } else {
                    s8.remove(pkg);
                }
                s9.remove(app);
            }
        }
        // Leftovers from the removal pass go into the result first, ahead of the newly blocked
        // apps.
        resultsSet.addAll(s9);
        Set s11 = new LinkedHashSet();
        // Second pass: every desired app is added to the blacklist again, including ones already
        // on it.
        Iterator i4 = set.iterator();
        while (true) {
            if (!i4.hasNext()) {
                break;
            }
            BlockedApp app2 = (BlockedApp) i4.next();
            String pkg2 = app2.getPackageName();
            Objects.requireNonNull(pkg2, "packageName can not be null");
            ApplicationPolicy addPolicy = MdmUtils.applicationPolicy;
            boolean isAdded = false;
            if (addPolicy != null) {
                try {
                    isAdded = addPolicy.addAppPackageNameToBlackList(pkg2);
                } catch (NoSuchMethodError | NoClassDefFoundError e) {
                    ErrorLogger.logError(e,
                            new StringBuilder("@addAppPackageNameToBlackList() - NoSuchMethod/NoClassDefFound: "),
                            "MDMUtils");
                } catch (Throwable e) {
                    ErrorLogger.logError(e, new StringBuilder("@addAppPackageNameToBlackList() "), "MDMUtils");
                }
            }
            if (isAdded) {
                // Only installed apps are disabled and recorded in s8; apps that are not installed
                // are only blacklisted.
                if (kg.util.KgUtils.isPackageInstalled(pkg2)) {
                    boolean isDisabled = false;
                    ApplicationPolicy disablePolicy = MdmUtils.applicationPolicy;
                    if (disablePolicy != null) {
                        try {
                            isDisabled = disablePolicy.setDisableApplication(pkg2);
                        } catch (NoSuchMethodError | NoClassDefFoundError e) {
                            ErrorLogger.logError(e,
                                    new StringBuilder("@setDisableApplication() - NoSuchMethod/NoClassDefFound: "),
                                    "MDMUtils");
                        } catch (Throwable e) {
                            ErrorLogger.logError(e, new StringBuilder("@setDisableApplication() "), "MDMUtils");
                        }
                    }
                    if (isDisabled) {
                        s8.add(pkg2);
                    } else {
                        // A failed disable leaves the app out of both the result and s8, although
                        // it stays blacklisted.
                        continue;
                    }
                }
                // Reached for installed apps that were disabled and for uninstalled apps that were
                // only blacklisted.
                s11.add(app2);
            }
        }
        resultsSet.addAll(s11);
        // The persisted list holds package names, not BlockedApp objects, serialized with the
        // shared JSON config.
        KGSharedPreferences.getInstance().putString("disabledAppList", HttpConfigs.config.toJson(s8));
        return resultsSet;
    }

    /**
     * Shows the blink screen unless the action's time and day limits block it now; in that case it
     * only schedules alarm 1 for the next allowed time, and stopBlinkScreen cancels that same
     * alarm.
     */
    public static void processBlink(final KGPolicy kgPolicy, final ActionBlink actionBlink) {
        Logger2.info("BlinkEventProcessor", "@processBlink");
        List<Integer> blinkTimeLimit = actionBlink.getTimeLimit();
        List<Integer> blinkDaysLimit = actionBlink.getDaysLimit();
        if (IntentExtras.isBlockedNow(blinkTimeLimit, blinkDaysLimit)) {
            Logger2.info("BlinkEventProcessor",
                    "@processBlink - blink is disabled at current time, rescheduling to the next enable time");
            long reenroll = IntentExtras.getNextEnableTime(blinkTimeLimit, blinkDaysLimit);
            AlarmScheduler.getInstance().scheduleAlarmAtExact(1, reenroll);
            return;
        }
        Logger2.info("BlinkEventProcessor", "@processBlink - ok");
        // Stays empty when the policy has no general info, so the notification is posted without a
        // company name.
        String companyName = "";
        if (kgPolicy.getGeneralInfo() != null) {
            companyName = kgPolicy.getGeneralInfo().getCompanyName();
        }
        UiManager.getInstance();
        String message = actionBlink.getMessage();
        Logger2.info("UIManager", "@showBlinkScreen");
        // Switches to the owner user before the notification and activity are started.
        UserUtils.switchToOwnerUser("BlinkScreenActivity");
        NotificationHelper.showNotification(new Intent(AppContextHolder.getInstance().getContext(), BlinkScreenActivity.class), companyName, message, true, NotificationType.BLINK);
        // Closes the overdue screen and the alert dialog with flag 5 so only the blink screen
        // remains.
        KgUtils.sendLocalBroadcast(new Intent("finishOverdueActivity"));
        Intent stopAlertIntent = new Intent("finishAlertActivity");
        stopAlertIntent.putExtra("flag", 5);
        KgUtils.sendLocalBroadcast(stopAlertIntent);
        Intent intent = new Intent(AppContextHolder.getInstance().getContext(), BlinkScreenActivity.class);
        intent.addFlags(268435456);
        AppContextHolder.getInstance().getContext().startActivity(intent);
        // The ongoing flag and the registered intents are both reset by stopBlinkScreen.
        KGSharedPreferences.getInstance().putBoolean("isBlinkScreenOngoing", true);
        KGServiceManager.getInstance().registerKgIntents(true);
    }

    /**
     * Returns error code "100021" when the policy has no blink action, and null otherwise, whether
     * or not the screen was shown.
     */
    public static String processBlinkEvent() {
        ActionBlink actionBlink;
        Logger2.info("BlinkEventProcessor", "@processBlinkEvent");
        KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
        if (kgPolicy == null || kgPolicy.getActions() == null) {
            actionBlink = null;
        } else {
            actionBlink = kgPolicy.getActions().getActionBlink();
        }
        if (actionBlink == null) {
            Logger2.info("BlinkEventProcessor", "@processBlinkEvent - null!");
            return "100021";
        }
        // In any TA state other than 3, an open blink screen is torn down instead of shown.
        if (3 != KGServiceManager.getInstance().getTaState()) {
            Logger2.info("BlinkEventProcessor",
                    "@processBlinkEvent - TA state is not in the right state forblink to happen! Do nothing.");
            stopBlinkScreen();
            return null;
        }
        processBlink(kgPolicy, actionBlink);
        return null;
    }

    /**
     * A missing policy, actions or FOTA action removes both FOTA screens; otherwise the decision
     * is left to applyFotaRestriction.
     */
    public static void processFota() {
        KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
        if (kgPolicy == null || kgPolicy.getActions() == null || kgPolicy.getActions().getActionFota() == null) {
            stopFotaTriggeredDialog();
            stopFotaBlinkScreen();
            return;
        }
        // Zero when metadata is absent, so the reminder start date and the device clock decide the
        // branch.
        long serverTimestamp = 0;
        if (kgPolicy.getMetadata() != null) {
            serverTimestamp = kgPolicy.getMetadata().getServerTimestamp().longValue();
        }
        applyFotaRestriction(kgPolicy.getActions().getActionFota(), serverTimestamp);
    }

    /**
     * Checks root of trust and stores the outcome in three preferences: "rot_verified",
     * "rot_error_code" and "rot_timestamp". Success stores true and "0"; a TA failure stores its
     * code; a failed precondition stores 5120 combined with its error bits.
     */
    public static void processRot(boolean isUnlock) {
        int rotErrorCode = 0;
        int taState = KGServiceManager.getInstance().getTaState();
        // In TA states 1, 2 and 5 the check is skipped and the stored result is reset, with a zero
        // timestamp so no check appears to have run.
        if (1 == taState || 2 == taState || 5 == taState) {
            KGSharedPreferences.getInstance().putBoolean("rot_verified", false);
            KGSharedPreferences.getInstance().putString("rot_error_code", "0");
            SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
            editor.putLong("rot_timestamp", 0L);
            editor.commit();
            Logger2.info("RotProcessor", "RoT was ignored");
            return;
        }
        Logger2.info("RotProcessor", "RoT started...");
        ContentLogWriter.write("RoT started...");
        boolean rot = true;
        // Bit flags, one per failed precondition: 1 for TA state 6, 2 for an empty device id, 4
        // for unreadable client data, 8 for a missing policy outside unlock.
        int extraErrCode = 0;
        int currentTaState = KGServiceManager.getInstance().getTaState();
        if (6 == currentTaState) {
            rot = false;
            extraErrCode = 0 | 1;
        }
        // Device id and policy are required only in states 3 and 4; during an unlock a missing
        // policy is allowed.
        if (3 == currentTaState || 4 == currentTaState) {
            if (TextUtils.isEmpty(KGServiceHelper.getValidDeviceId())) {
                rot = false;
                extraErrCode |= 2;
            }
            if (!isUnlock && KGServiceManager.getInstance().getKgPolicy() == null) {
                rot = false;
                extraErrCode |= 8;
            }
        }
        // Runs in every state that reaches here; a null value and an exception both set bit 4.
        try {
            if (KGServiceManager.getInstance().getClientDataString() == null) {
                rot = false;
                extraErrCode |= 4;
            }
        } catch (Exception e) {
            Logger2.error("RotProcessor", "Can't read ClientData: " + e.getMessage());
            rot = false;
            extraErrCode |= 4;
        }
        // Debug builds only: a rot.txt file in the app's files directory skips the TA call and
        // records 5005. This check runs only when no precondition failed, so 5005 never carries
        // extra bits.
        if (rot && BuildFlags.isDebugMode()) {
            File rotDummyFile = new File(AppContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath(), "rot.txt");
            boolean isFileExists = false;
            try {
                isFileExists = rotDummyFile.exists();
            } catch (Exception e2) {
                Logger2.warn("KGUtils", "Error - check if RoT dummy file has: " + e2.getMessage());
            }
            if (isFileExists) {
                rot = false;
                rotErrorCode = 5005;
            }
        }
        if (rot) {
            KGServiceManager.getInstance();
            String rotResult;
            try {
                // A linkage error or any other throwable becomes an empty reply, which is later
                // recorded as 5900.
                rotResult = KGServiceManager.kgService.verifyKgRot();
            } catch (NoSuchMethodError e) {
                ErrorLogger.logError(e, new StringBuilder("@verifyKgRot() - NoSuchMethod: "), "KGServiceManager");
                rotResult = "";
            } catch (Throwable e) {
                ErrorLogger.logError(e, new StringBuilder("@verifyKgRot() - "), "KGServiceManager");
                rotResult = "";
            }
            ContentLogWriter.write("RoT verify: " + rotResult);
            IntFlagHolder res;
            // Null or empty replies and replies not matching "<code>:<value>" all end as error
            // 5900.
            if (rotResult != null && !rotResult.isEmpty()) {
                String trimmed = rotResult.trim();
                // The code part may be negative, the value part may not; each must be wrapped in
                // angle brackets.
                if (!Pattern.matches("<-?[0-9]+>:<[0-9]+>", trimmed)) {
                    res = new IntFlagHolder();
                    res.pending = false;
                    res.count = 5900;
                } else {
                    // reply is "<code>:<value>"; a zero code means verified
                    Scanner scanner = new Scanner(trimmed);
                    scanner.useDelimiter(":");
                    // 5901 survives only if the first part fails to parse, such as digits too
                    // large for an int.
                    int code = 5901;
                    try {
                        code = Integer.parseInt(scanner.next().replaceAll("[<|>]", ""));
                    } catch (Exception e) {
                        // keeps the default error code
                    }
                    try {
                        // The value is only checked for being an unsigned int and is otherwise
                        // discarded. Example: "<0>:<99999999999>" overflows it, so the code 0
                        // becomes 5902 and the check fails.
                        Integer.parseUnsignedInt(scanner.next().replaceAll("[<|>]", ""));
                    } catch (Exception e) {
                        if (code == 0) {
                            code = 5902;
                        }
                    }
                    scanner.close();
                    res = new IntFlagHolder();
                    // Example: "<0>:<12>" gives code 0 and counts as verified; "<-3>:<7>" gives
                    // -3, which is stored as "-3".
                    res.pending = code == 0;
                    res.count = code;
                }
            } else {
                res = new IntFlagHolder();
                res.pending = false;
                res.count = 5900;
            }
            // A TA code of 4 is also accepted as a good result, next to code 0.
            if (res.pending || 4 == res.count) {
                KGSharedPreferences.getInstance().putBoolean("rot_verified", true);
                KGSharedPreferences.getInstance().putString("rot_error_code", "0");
                SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
                editor.putLong("rot_timestamp", System.currentTimeMillis());
                editor.commit();
                Logger2.info("RotProcessor", "RoT - good");
                ContentLogWriter.write("RoT - good");
                return;
            }
            // Failure path: the TA code, or 5900 to 5902, is stored as text with the current time.
            String errorCode = String.valueOf(res.count);
            KGSharedPreferences.getInstance().putBoolean("rot_verified", false);
            KGSharedPreferences.getInstance().putString("rot_error_code", errorCode);
            SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
            editor.putLong("rot_timestamp", System.currentTimeMillis());
            editor.commit();
            String failMsg = "RoT - not good(" + errorCode + ")";
            Logger2.error("RotProcessor", failMsg);
            ContentLogWriter.write(failMsg);
            return;
        }
        // Only reached when the TA was not called. Example: TA state 6 plus unreadable client data
        // gives bits 1|4 = 5, so 5120|5 = 5125 is stored; a 5005 from the debug file is kept
        // unchanged.
        if ("0".equals(String.valueOf(rotErrorCode)) && extraErrCode > 0) {
            rotErrorCode = 5120 | extraErrCode;
        }
        KGSharedPreferences.getInstance().putBoolean("rot_verified", false);
        KGSharedPreferences.getInstance().putString("rot_error_code", String.valueOf(rotErrorCode));
        SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
        editor.putLong("rot_timestamp", System.currentTimeMillis());
        editor.commit();
        String msg = "not good (" + rotErrorCode + ")";
        Logger2.error("RotProcessor", "RoT - " + msg);
        ContentLogWriter.write("RoT - " + msg);
    }

    /**
     * Stores the notice's email, message and phone number as three separate strings for later
     * display.
     */
    public static void saveOfflineLockWarningNoticeData(ActionOfflineLockWarningNotice actionOfflineLockWarningNotice) {
        Logger2.info("NoticeProcessor", "@saveOfflineLockWarningNoticeData");
        KGSharedPreferences.getInstance().putString("OFFLINE_LOCK_WARNING_EMAILADDRESS", actionOfflineLockWarningNotice.getEmailAddress());
        KGSharedPreferences.getInstance().putString("OFFLINE_LOCK_WARNING_MESSAGE", actionOfflineLockWarningNotice.getMessage());
        KGSharedPreferences.getInstance().putString("OFFLINE_LOCK_WARNING_PHONENUMBER", actionOfflineLockWarningNotice.getPhoneNumber());
    }

    /**
     * A null notice is only logged and still written, as Gson's JSON text for null.
     */
    public static void savePaygRelockReminder(ActionRelockNotice actionRelockNotice) {
        Logger2.info("NoticeProcessor", "@savePaygRelockReminderData");
        if (actionRelockNotice == null) {
            Logger2.info("NoticeProcessor", "@savePaygRelockReminderData - notice is null");
        }
        KGSharedPreferences.getInstance().putString("PAYG_RELOCK_REMINDER_NOTICE", new com.google.gson.Gson().toJson(actionRelockNotice));
    }

    /**
     * Schedules alarm 19 so the reminder fires the notice's reminder time before relock. Example:
     * relockTime 86,400,000 and reminder time 3,600,000 give a delay of 82,800,000 ms.
     */
    public static void scheduleRelockReminder(long relockTime) {
        ActionRelockNotice actionRelockNotice = KGSharedPreferences.getInstance().getPaygRelockNotice();
        // Any of these conditions removes any existing reminder instead, including a relockTime of
        // exactly 1500.
        if (!KGSharedPreferences.getInstance().isPaygTarget() || actionRelockNotice == null || relockTime == 1500) {
            getRelockReminderProcessor().stopRelockReminder();
            return;
        }
        long relockReminderTime = relockTime - actionRelockNotice.getRelockReminderTime();
        // A reminder longer than the relock delay would land in the past, so the reminder is
        // stopped; a delay of exactly zero is still scheduled.
        if (relockReminderTime < 0) {
            Logger2.info("RelockReminderProcessor",
                    "@scheduleRelockReminder - Relock reminder is greater than relock delay, stopping reminder");
            getRelockReminderProcessor().stopRelockReminder();
            return;
        }
        Logger2.info("RelockReminderProcessor", "@scheduleRelockReminder - scheduling relock reminder notices");
        AlarmScheduler.getInstance().scheduleAlarmAtDelay(19, relockReminderTime);
    }

    /**
     * Builds an ENROLLMENT report from the push id, device identifier, current time and lock mode
     * and queues it as a REPORT_ENROLLMENT task.
     */
    public static void sendEnrollmentReport() {
        String pushId = PushManager.getInstance().getPushId();
        // Error "100068" is reported only when the push id is empty and the user is not the owner;
        // an owner user sends the report even with an empty push id.
        if (TextUtils.isEmpty(pushId) && !UserUtils.isOwnerUser()) {
            LockProcessor.getEnrollmentInstance().reportEnrollmentError("100068");
            return;
        }
        Report report = new Report(true);
        report.setReportType("ENROLLMENT");
        report.setPushId(pushId);
        report.setDeviceIdentifier(KGServiceHelper.buildDeviceIdentifier());
        report.setEventTime(System.currentTimeMillis());
        report.setKgLockscreen(KgUtils.getKnoxGuardLockMode());
        KgUtils.startEvent(TaskType.REPORT_ENROLLMENT, HttpConfigs.config.toJson(report));
    }

    /**
     * Reschedules alarm 13 after the given interval; for the owner user the interval is replaced
     * by a fixed 600,000 ms in debug builds or 3,600,000 ms otherwise.
     */
    public static void setHeartbeat(long interval) {
        Logger2.info("HeartbeatProcessor", "@setHeartbeat");
        if (UserUtils.isOwnerUser()) {
            Logger2.info("HeartbeatProcessor", "@setHeartbeat: use maintenance mode interval");
            interval = BuildFlags.isDebugMode() ? 600000L : 3600000L;
        }
        AlarmScheduler.getInstance().scheduleAlarmAtDelay(13, interval);
    }

    /**
     * Shows the stored relock notice; a missing notice is only logged, and any exception from
     * building or showing it is caught and logged.
     */
    public static void startRelockReminder() {
        try {
            ActionRelockNotice actionRelockNotice = KGSharedPreferences.getInstance().getPaygRelockNotice();
            if (actionRelockNotice == null) {
                Logger2.warn("RelockReminderProcessor", "@startRelockReminder - actionRelockNotice is null.");
            } else {
                UiManager.getInstance().showRelockReminder(actionRelockNotice.getMessage(), actionRelockNotice.getPhoneNumber(), actionRelockNotice.getEnableFullScreen(), actionRelockNotice.getEnableContactInformation(), actionRelockNotice.getEnableAdvancedSupportMethods(), System.currentTimeMillis());
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable("RelockReminderProcessor", e.getMessage(), e);
        }
    }

    /**
     * Undoes everything scheduleRelockReminder and the reminder UI set up: notification, activity,
     * alert dialog with flag 10, and alarm 19.
     */
    public static void stopRelockReminder() {
        NotificationHelper.cancelNotification(NotificationType.RELOCK_REMINDER);
        KgUtils.sendLocalBroadcast(new Intent("finishRelockReminderActivity"));
        Intent stopAlertIntent = new Intent("finishAlertActivity");
        stopAlertIntent.putExtra("flag", 10);
        KgUtils.sendLocalBroadcast(stopAlertIntent);
        AlarmScheduler.getInstance().cancelAlarm(19);
    }

    /**
     * Calling the restriction with false allows reset and recovery; the notification is posted
     * only when both policy calls report success, which sets the forced flag.
     */
    public static void showAllowFactoryResetNotification() {
        if (getFactoryResetProcessor().blockFactoryResetAndFirmwareRecovery(false).forced) {
            Logger2.info("NotificationHandler", "@showAllowFactoryResetNotification");
            ContentLogWriter.write("[Allow Factory Reset] show factory reset notification");
            Context context = AppContextHolder.getInstance().getContext();
            NotificationHelper.postNotification(null, context.getString(R.string.allow_factory_reset_title),
                    context.getString(R.string.allow_factory_reset_msg), false, NotificationType.ALLOW_FACTORY_RESET, null, true,
                    null);
        }
    }

    /**
     * Decides between the started state, with a notification and blink reminder screen, and the
     * triggered state, with a notification and a repeating dialog, based on the reminder start
     * date. An action that is absent or not outdated removes both.
     */
    public static void applyFotaRestriction(ActionFota actionFota, long serverTimestamp) {
        if (actionFota == null || !actionFota.isFotaVersionOutdated()) {
            stopFotaTriggeredDialog();
            stopFotaBlinkScreen();
            return;
        }
        // In TA state 4 nothing is changed, so any FOTA screens already shown remain.
        if (4 == KGServiceManager.getInstance().getTaState()) {
            Logger2.info("FotaRestrictionProcessor", "@applyFotaRestriction - device is locked, not applying fota policy");
            return;
        }
        // With reminder start S and server time T: if T ≥ S, T is used; if T ≤ now ≤ S, now is
        // used; otherwise S is used. The triggered branch therefore runs only when T < S and T ≤
        // now < S.
        long timestamp1 = actionFota.getReminderStartDate();
        if (serverTimestamp >= timestamp1) {
            timestamp1 = serverTimestamp;
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime >= serverTimestamp && currentTime <= timestamp1) {
                timestamp1 = currentTime;
            }
        }
        // Example: S = 1000, T = 400, now = 1200 sets timestamp1 to S, so this started branch runs
        // even though the server time is earlier than S.
        if (timestamp1 >= actionFota.getReminderStartDate()) {
            String reminderMessage = actionFota.getReminderMessage();
            List<Integer> timeLimit = actionFota.getTimeLimit();
            List<Integer> daysLimit = actionFota.getDaysLimit();
            // Leaving the triggered state: its dialog, notification and alarm 23 are removed
            // first.
            if (AlarmScheduler.getInstance().isAlarmScheduled(23) || NotificationHelper.isNotificationActive(NotificationType.FOTA_TRIGGERED)) {
                stopFotaTriggeredDialog();
            }
            Logger2.info("NotificationHandler", "@showFotaStartedNotification");
            ContentLogWriter.write("[Fota Started] show Fota Started notification");
            Context context = AppContextHolder.getInstance().getContext();
            String title = AppContextHolder.getInstance().getContext().getString(R.string.fota_restriction_title);
            String updateNow = AppContextHolder.getInstance().getContext().getString(R.string.fota_restriction_update_now);
            Context notificationContext = NotificationHelper.appContext;
            Intent actionIntent = new Intent(notificationContext, NotificationReceiver.class);
            actionIntent.putExtra("notifType", NotificationType.FOTA_STARTED);
            // Request code 14 keeps this action's PendingIntent distinct from the triggered
            // notification's, which uses 13.
            PendingIntent broadcast = PendingIntent.getBroadcast(notificationContext, 14, actionIntent, 201326592);
            Notification.Action.Builder builder = new Notification.Action.Builder(null, updateNow, broadcast);
            Intent contentIntent = new Intent(context, FotaBlinkReminderActivity.class);
            Icon icon = KgUtils.getIcon();
            NotificationHelper.hideAppIcon(icon);
            NotificationHelper.postNotification(contentIntent, title, reminderMessage, true, NotificationType.FOTA_STARTED, builder.build(), true, icon);
            // The notification is posted even when limits block the screen; only the full-screen
            // reminder waits for alarm 24.
            if (IntentExtras.isBlockedNow(timeLimit, daysLimit)) {
                Logger2.info("FotaRestrictionProcessor", "@processFotaStarted - blink is disabled at current time, rescheduling to the next enable time");
                long reenroll = IntentExtras.getNextEnableTime(timeLimit, daysLimit);
                AlarmScheduler.getInstance().scheduleAlarmAtExact(24, reenroll);
                return;
            }
            Logger2.info("FotaRestrictionProcessor", "@processFotaStarted - ok");
            // The ongoing flag is set before the activity starts; the triggered branch reads it to
            // decide whether to tear the screen down.
            KGSharedPreferences.getInstance().putBoolean("isFotaBlinkScreenOngoing", true);
            UiManager.getInstance();
            Logger2.info("UIManager", "@showFotaBlinkScreen");
            UserUtils.switchToOwnerUser("FotaBlinkReminderActivity");
            Context screenContext = AppContextHolder.getInstance().getContext();
            Intent screenIntent = new Intent(screenContext, FotaBlinkReminderActivity.class);
            screenIntent.addFlags(268435456);
            AppContextHolder.getInstance().getContext().startActivity(screenIntent);
            return;
        }
        // Triggered branch: timestamp1 lies before the reminder start, so the remaining wait is
        // positive.
        long reminderStartDate = actionFota.getReminderStartDate();
        if (KGSharedPreferences.getInstance().preferences.getBoolean("isFotaBlinkScreenOngoing", false)
                || NotificationHelper.isNotificationActive(NotificationType.FOTA_STARTED)) {
            stopFotaBlinkScreen();
        }
        // The notification is posted only once, but the dialog below can reappear on every call
        // that finds alarm 23 not scheduled.
        if (!NotificationHelper.isNotificationActive(NotificationType.FOTA_TRIGGERED)) {
            Logger2.info("NotificationHandler", "@showFotaTriggeredNotification");
            ContentLogWriter.write("[Fota Triggered] show Fota Triggered notification");
            Context context = AppContextHolder.getInstance().getContext();
            String title = context.getString(R.string.fota_restriction_title);
            String message = String.format(context.getString(R.string.fota_restriction_message),
                    KGSharedPreferences.getInstance().getCompanyName());
            String updateNow = AppContextHolder.getInstance().getContext().getString(R.string.fota_restriction_update_now);
            Context notificationContext = NotificationHelper.appContext;
            Intent actionIntent = new Intent(notificationContext, NotificationReceiver.class);
            actionIntent.putExtra("notifType", NotificationType.FOTA_TRIGGERED);
            PendingIntent broadcast = PendingIntent.getBroadcast(notificationContext, 13, actionIntent, 201326592);
            Notification.Action.Builder builder = new Notification.Action.Builder(null, updateNow, broadcast);
            Context dialogContext = AppContextHolder.getInstance().getContext();
            Intent contentIntent = new Intent(dialogContext, AlertDialogActivity.class);
            contentIntent.putExtra("flag", 13);
            contentIntent.setFlags(268435456);
            Icon icon = KgUtils.getIcon();
            NotificationHelper.hideAppIcon(icon);
            NotificationHelper.postNotification(contentIntent, title, message, true, NotificationType.FOTA_TRIGGERED, builder.build(), true, icon);
        }
        // A pending alarm 23 means the dialog was already shown for this cycle, so it is not shown
        // again yet.
        if (AlarmScheduler.getInstance().isAlarmScheduled(23)) {
            Logger2.info("FotaRestrictionProcessor", "@processFotaTriggered - hasTriggeredAlarm");
            return;
        }
        Logger2.info("FotaRestrictionProcessor", "@processFotaTriggered - ok");
        UiManager.getInstance();
        Logger2.info("UIManager", "@showFotaTriggeredDialog");
        UserUtils.switchToOwnerUser("FotaTriggeredDialog");
        Context context = AppContextHolder.getInstance().getContext();
        ContentLogWriter.write("[Fota Triggered] Show Fota triggered dialog");
        String title = AppContextHolder.getInstance().getContext().getString(R.string.fota_restriction_title);
        String message = String.format(context.getString(R.string.fota_restriction_message),
                KGSharedPreferences.getInstance().getCompanyName());
        Intent dialogIntent = new Intent(context, AlertDialogActivity.class);
        dialogIntent.putExtra("flag", 13);
        dialogIntent.putExtra("title", title);
        dialogIntent.putExtra("message", message);
        dialogIntent.setFlags(268435456);
        context.startActivity(dialogIntent);
        // Waits until the reminder start or one day, whichever is sooner; two minutes in debug
        // builds. Example: S = 1000, now = 700 gives min(300, 86,400,000) = 300 ms.
        long interval = Math.min(reminderStartDate - timestamp1, BuildFlags.isDebugMode() ? 120000L : 86400000L);
        AlarmScheduler.getInstance().scheduleAlarmAtDelay(23, interval);
    }

    /**
     * Returns true when the SIM policy is unlocked or the IMSI check ran; false when there is no
     * IMSI control action or the check threw.
     */
    public static boolean applyImsiPolicies(boolean isUnlock) {
        if (KGSharedPreferences.getInstance().isSimPolicyUnlock()) {
            Logger2.info("IMSIProcessor", "@applyImsiPolicies - sim policy unlocked");
            return true;
        }
        ActionIMSIControl actionImsiControl = kg.util.KgUtils.getActionImsiControl();
        if (actionImsiControl == null) {
            return false;
        }
        try {
            // The SIM slot list is built fresh on each call, so slots added since the last call
            // are included.
            lockByIMSI2(getSimControlInfo2().simSlots, actionImsiControl.getImsi(), isUnlock);
            return true;
        } catch (Exception e) {
            Logger2.errorWithThrowable("IMSIProcessor", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Passes the negation of the argument to setUsbDebuggingEnabled, so true asks for USB
     * debugging to be turned off. visible holds whether the call succeeded; enabled is true when
     * debugging reads as off afterwards.
     */
    public static FlagPair blockAdb(boolean adbLock) {
        boolean locked = !adbLock;
        RestrictionPolicy restrictionPolicy = MdmUtils.restrictionPolicy;
        boolean isSuccess = false;
        if (restrictionPolicy != null) {
            try {
                isSuccess = restrictionPolicy.setUsbDebuggingEnabled(locked);
            } catch (NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logError(e, new StringBuilder("@setUsbDebuggingEnabled() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
            } catch (Throwable e) {
                Logger2.errorWithThrowable("MDMUtils", e.getMessage(), e);
            }
        }
        Logger2.info("RestrictionProcessor", "@blockAdb isAdbBlock: " + adbLock + " result: " + isSuccess);
        FlagPair result = new FlagPair();
        result.visible = isSuccess;
        result.enabled = !MdmUtils.isUsbDebuggingEnabled2();
        return result;
    }

    /**
     * Same pattern as blockAdb for developer mode: true asks to disallow it, visible is call
     * success, enabled is true when developer mode reads as disallowed afterwards.
     */
    public static FlagPair blockDevMode(boolean adbLock) {
        boolean locked = !adbLock;
        RestrictionPolicy restrictionPolicy = MdmUtils.restrictionPolicy;
        boolean isSuccess = false;
        if (restrictionPolicy != null) {
            try {
                isSuccess = restrictionPolicy.allowDeveloperMode(locked);
            } catch (NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logError(e, new StringBuilder("@allowDeveloperMode() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
            } catch (Throwable e) {
                Logger2.errorWithThrowable("MDMUtils", e.getMessage(), e);
            }
        }
        Logger2.info("RestrictionProcessor", "@blockDevMode isDevModeBlock: " + adbLock + " result: " + isSuccess);
        FlagPair result = new FlagPair();
        result.visible = isSuccess;
        result.enabled = !MdmUtils.isDeveloperModeAllowed2();
        return result;
    }

    /**
     * enabled and visible are true when each call's success matches the requested lock; forced is
     * true only when both calls succeeded. Example: with false, both calls succeeding give enabled
     * = false, visible = false, forced = true.
     */
    public static FlagTriple blockFactoryResetAndFirmwareRecovery(boolean isFrpLockEnabled) {
        FlagTriple result = new FlagTriple();
        boolean allowFactoryReset = !isFrpLockEnabled;
        RestrictionPolicy resetPolicy = MdmUtils.restrictionPolicy;
        boolean isFRPPolicyAccepted = false;
        if (resetPolicy != null) {
            try {
                isFRPPolicyAccepted = resetPolicy.allowFactoryReset(allowFactoryReset);
            } catch (NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logError(e, new StringBuilder("@allowFactoryReset() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
            } catch (Throwable e) {
                Logger2.errorWithThrowable("MDMUtils", e.getMessage(), e);
            }
        }
        RestrictionPolicy recoveryPolicy = MdmUtils.restrictionPolicy;
        boolean isFWRecoveryPolicyAccepted = false;
        if (recoveryPolicy != null) {
            try {
                isFWRecoveryPolicyAccepted = recoveryPolicy.allowFirmwareRecovery(allowFactoryReset);
            } catch (NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logError(e, new StringBuilder("@allowFirmwareRecovery() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
            } catch (Throwable e) {
                Logger2.errorWithThrowable("MDMUtils", e.getMessage(), e);
            }
        }
        Logger2.info("RestrictionProcessor", "@blockFactoryResetAndFirmwareRecovery result: " + isFRPPolicyAccepted + " " + isFWRecoveryPolicyAccepted);
        result.enabled = isFrpLockEnabled == isFRPPolicyAccepted;
        result.visible = isFrpLockEnabled == isFWRecoveryPolicyAccepted;
        result.forced = isFRPPolicyAccepted && isFWRecoveryPolicyAccepted;
        return result;
    }

    /**
     * Reverses processBlink: clears the ongoing flag, unregisters the intents, removes the
     * notification and activity, and cancels alarm 1.
     */
    public static void stopBlinkScreen() {
        KGSharedPreferences.getInstance().putBoolean("isBlinkScreenOngoing", false);
        KGServiceManager.getInstance().registerKgIntents(false);
        UiManager.getInstance();
        Logger2.info("UIManager", "@stopBlinkScreen");
        NotificationHelper.cancelNotification(NotificationType.BLINK);
        KgUtils.sendLocalBroadcast(new Intent("finishBlinkScreenActivity"));
        AlarmScheduler.getInstance().cancelAlarm(1);
    }

    /**
     * Reverses the started FOTA branch: flag, activity, notification and the reschedule alarm 24.
     */
    public static void stopFotaBlinkScreen() {
        KGSharedPreferences.getInstance().putBoolean("isFotaBlinkScreenOngoing", false);
        UiManager.getInstance();
        Logger2.info("UIManager", "@stopFotaBlinkScreen");
        KgUtils.sendLocalBroadcast(new Intent("finishFotaBlinkReminderActivity"));
        NotificationHelper.cancelNotification(NotificationType.FOTA_STARTED);
        AlarmScheduler.getInstance().cancelAlarm(24);
    }

    /**
     * Reverses the triggered FOTA branch: the dialog with flag 13, its notification and the repeat
     * alarm 23.
     */
    public static void stopFotaTriggeredDialog() {
        UiManager.getInstance();
        Logger2.info("UIManager", "@stopFotaTriggerredDialog");
        Intent stopAlertIntent = new Intent("finishAlertActivity");
        stopAlertIntent.putExtra("flag", 13);
        KgUtils.sendLocalBroadcast(stopAlertIntent);
        NotificationHelper.cancelNotification(NotificationType.FOTA_TRIGGERED);
        AlarmScheduler.getInstance().cancelAlarm(23);
    }

    /**
     * Lists active SIM subscriptions as slot index and subscription id pairs; a null list returns
     * the state as freshly constructed.
     */
    public static SimAllowlistState getSimControlInfo2() {
        SimAllowlistState simControlInfo = new SimAllowlistState();
        List<SubscriptionInfo> simList = DeviceFeatureHub.getActiveSubscriptionInfoList();
        if (simList == null) {
            return simControlInfo;
        }
        try {
            // Slots are built in the order this comparator gives, which decides which SIM
            // lockByIMSI2 checks first.
            simList.sort(new SimSlotComparator(0));
            SimSlotInfo simslotInfo;
            ArrayList<SimSlotInfo> simSlotInfoArrayList = new ArrayList<>();
            for (int i = 0; i < simList.size(); i += 1) {
                simslotInfo = new SimSlotInfo(simList.get(i).getSimSlotIndex(), simList.get(i).getSubscriptionId());
                simSlotInfoArrayList.add(simslotInfo);
            }
            simControlInfo.simSlots = simSlotInfoArrayList;
        } catch (Exception e) {
            Logger2.error("IMSIProcessor", "getSimControlInfo() Exception : " + e);
            e.printStackTrace();
        }
        return simControlInfo;
    }

    /**
     * Compares the stored IMSI with the IMSI of each SIM slot until one matches, then sets the
     * IMSI lock screen when none did. An empty slot list therefore always leads to a lock.
     */
    public static void lockByIMSI2(ArrayList<SimSlotInfo> simSlots, String serverIMSI, boolean isUnlock) {
        Logger2.info("IMSIProcessor", "lockByIMSI() serverIMSI : " + serverIMSI);
        boolean isIMSIMatch = false;
        Iterator<SimSlotInfo> it = simSlots.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SimSlotInfo simSlotInfo = it.next();
            Logger2.info("IMSIProcessor", "lockByIMSI() simSlots : " + simSlotInfo.slotId);
            // After the first match, later slots are only logged and not queried.
            if (!isIMSIMatch) {
                String imsi = kg.util.KgUtils.getSubscriberIdForSlot(simSlotInfo.subId);
                Logger2.info("IMSIProcessor", "lockByIMSI() imsi : " + imsi);
                KGServiceManager serviceManager = KGServiceManager.getInstance();
                serviceManager.loadClientData();
                String localIMSI = serviceManager.clientData.getIMSI2();
                // With no stored IMSI, the server value is stored, or this slot's own IMSI when
                // the server sent none. In the second case the same slot then matches, so the
                // first SIM seen becomes the accepted one.
                if (TextUtils.isEmpty(localIMSI)) {
                    if (!TextUtils.isEmpty(serverIMSI)) {
                        KGServiceManager.getInstance().saveImsi2(serverIMSI);
                    } else {
                        KGServiceManager.getInstance().saveImsi2(imsi);
                    }
                    KGServiceManager reloadedManager = KGServiceManager.getInstance();
                    reloadedManager.loadClientData();
                    localIMSI = reloadedManager.clientData.getIMSI2();
                }
                if (!TextUtils.isEmpty(localIMSI) && localIMSI.equals(imsi)) {
                    isIMSIMatch = true;
                }
            }
        }
        // Lock is requested when no slot matched; the isUnlock flag is passed through unchanged.
        kg.util.KgUtils.setSimLockscreen2("ACTION_IMSI_CONTROL", !isIMSIMatch, isUnlock);
    }

    /**
     * Lazily creates the shared blink instance under blinkLock; later calls return that same
     * object.
     */
    public static PolicyEventProcessor getBlinkProcessor() {
        synchronized (blinkLock) {
            if (blinkProcessor == null) {
                PolicyEventProcessor processor = new PolicyEventProcessor(0);
                Logger2.info("BlinkEventProcessor", "BlinkEventProcessor CONSTRUCTOR");
                Logger2.info("BlinkEventProcessor", "BlinkEventProcessor CONSTRUCTOR - END");
                blinkProcessor = processor;
            }
            PolicyEventProcessor policyEventProcessor = blinkProcessor;
            return policyEventProcessor;
        }
    }

    public static PolicyEventProcessor getRotProcessor() {
        synchronized (rotLock) {
            if (rotProcessor == null) {
                rotProcessor = new PolicyEventProcessor(1);
            }
            PolicyEventProcessor policyEventProcessor = rotProcessor;
            return policyEventProcessor;
        }
    }

    public static PolicyEventProcessor getHeartbeatProcessor() {
        synchronized (heartbeatLock) {
            if (heartbeatProcessor == null) {
                PolicyEventProcessor processor = new PolicyEventProcessor(3);
                Logger2.info("HeartbeatProcessor", "HeartbeatProcessor CONSTRUCTOR");
                Logger2.info("HeartbeatProcessor", "HeartbeatProcessor CONSTRUCTOR - END");
                heartbeatProcessor = processor;
            }
            PolicyEventProcessor policyEventProcessor = heartbeatProcessor;
            return policyEventProcessor;
        }
    }

    public static PolicyEventProcessor getNonKgDeviceProcessor() {
        synchronized (nonKgDeviceLock) {
            if (nonKgDeviceProcessor == null) {
                PolicyEventProcessor processor = new PolicyEventProcessor(4);
                Logger2.info("NonKGDeviceProcessor", "NonKGDeviceProcessor CONSTRUCTOR");
                // Creating the non-KG processor also fills statusReporter with the enrollment
                // LockProcessor.
                statusReporter = LockProcessor.getEnrollmentInstance();
                nonKgDeviceProcessor = processor;
            }
            return nonKgDeviceProcessor;
        }
    }

    public static PolicyEventProcessor getNoticeProcessor() {
        synchronized (noticeLock) {
            if (noticeProcessor == null) {
                PolicyEventProcessor processor = new PolicyEventProcessor(5);
                Logger2.info("NoticeProcessor", "NoticeProcessor CONSTRUCTOR");
                Logger2.info("NoticeProcessor", "NoticeProcessor CONSTRUCTOR - END");
                noticeProcessor = processor;
            }
            PolicyEventProcessor policyEventProcessor = noticeProcessor;
            return policyEventProcessor;
        }
    }

    public static PolicyEventProcessor getRelockReminderProcessor() {
        synchronized (relockLock) {
            if (relockReminderProcessor == null) {
                relockReminderProcessor = new PolicyEventProcessor(6);
            }
            PolicyEventProcessor policyEventProcessor = relockReminderProcessor;
            return policyEventProcessor;
        }
    }

    public static PolicyEventProcessor getFactoryResetProcessor() {
        synchronized (factoryResetLock) {
            if (factoryResetProcessor == null) {
                factoryResetProcessor = new PolicyEventProcessor(8);
            }
            PolicyEventProcessor policyEventProcessor = factoryResetProcessor;
            return policyEventProcessor;
        }
    }

    public static PolicyEventProcessor getHotpProcessor() {
        synchronized (hotpLock) {
            if (hotpProcessor == null) {
                hotpProcessor = new PolicyEventProcessor(9);
            }
            PolicyEventProcessor policyEventProcessor = hotpProcessor;
            return policyEventProcessor;
        }
    }

    /**
     * Lazily creates the cleanup instance; unlike the other getters it does not synchronize.
     */
    public static PolicyEventProcessor getCleanupProcessor() {
        if (cleanupProcessor == null) {
            cleanupProcessor = new PolicyEventProcessor(12);
        }
        return cleanupProcessor;
    }

    /**
     * Runs only in TA states 3, 4 and 6; state 5 and any other state leave the alarm unscheduled.
     */
    public static void handleHeartbeatEvent() {
        Logger2.info("HeartbeatProcessor", "@handleHeartbeatEvent");
        int taState = KGServiceManager.getInstance().getTaState();
        if (5 == taState) {
            Logger2.info("HeartbeatProcessor", "@handleHeartbeatEvent - state is already at complete");
        } else if (3 == taState || 4 == taState || 6 == taState) {
            Logger2.info("HeartbeatProcessor", "@handleHeartbeatEvent - rescheduling alarm and fetch policy");
            // The stored interval, or -1 when none was saved, is passed to setHeartbeat; the
            // owner-user override there does not change this local value.
            long heartbeatInterval = KGSharedPreferences.getInstance().preferences.getLong("GEN_INFO_HEARTBEAT_INTERVAL", -1L);
            setHeartbeat(heartbeatInterval);
            KGServiceManager serviceManager = KGServiceManager.getInstance();
            serviceManager.loadClientData();
            long remainingLockTime = serviceManager.clientData.getRemainingLockTime();
            // Counts the offline lock period down by one interval per heartbeat. Example:
            // 7,200,000 remaining and a 3,600,000 interval leave 3,600,000; -1 means no period is
            // tracked and it is left alone.
            if (-1 != remainingLockTime) {
                KGServiceManager.getInstance().setRemainingOfflineLockPeriod(remainingLockTime - heartbeatInterval);
            }
            KgUtils.startEvent(TaskType.CHECK_SELF_UPDATE, "heartbeat");
        }
    }

    /**
     * Removes the device's lock state and local data step by step, then relaxes the restrictions
     * applied elsewhere in this class. The setup-wizard flag and the build number are the only
     * values written back after the preference clear.
     */
    public static void prileLioFinalCleanup() {
        Logger2.info("NonKGDeviceProcessor", "@prileLioFinalCleanup");
        // Read before the clear so it can be restored afterwards.
        boolean isAfterSetupWizard = KGSharedPreferences.getInstance().preferences.getBoolean("IS_SUW_CHECKED", false);
        LockProcessor.getLockInstance().unlockDeviceOnError();
        getRelockReminderProcessor().stopRelockReminder();
        UiManager.getInstance().hideAllScreens();
        UiManager.getInstance().resetScreenState();
        SimProcessor.getInstance().resetSimPolicies();
        getCleanupProcessor();
        KGServiceManager.getInstance().saveImsi2("");
        AlarmScheduler.getInstance().cancelAllAlarms();
        NotificationHelper.cancelAllNotifications();
        CustomerAppManager.getInstance();
        // Read before the preference clear below, which would otherwise lose the list of installed
        // customer apps.
        Set installedApps = KGSharedPreferences.getInstance().getCustomerAppInstalledAppList();
        if (!KgUtils.isEmptyCollection(installedApps)) {
            for (String packageName : (Set<String>) installedApps) {
                CustomerAppManager.removeInstalledApp(packageName);
            }
        }
        // Every stored preference is removed here, including the RoT results, notices and
        // disabled-app list.
        KGSharedPreferences.getInstance().editor.clear().apply();
        Context context = AppContextHolder.getInstance().getContext();
        Log.i("KGUtils", "Clear cache files");
        if (context.getCacheDir() != null) {
            File[] files = context.getCacheDir().listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
        KGServiceManager.getInstance();
        try {
            KGServiceManager.kgService.unRegisterIntent();
        } catch (NoSuchMethodError e) {
            ErrorLogger.logError(e, new StringBuilder("@unRegisterIntent() - NoSuchMethod: "), "KGServiceManager");
        } catch (Throwable e) {
            ErrorLogger.logException(e, new StringBuilder("@unRegisterIntent() - "), "KGServiceManager", e);
        }
        // These writes come after the clear so they survive it.
        KGSharedPreferences.getInstance().clearBootAfterReset();
        KGSharedPreferences.getInstance().putString("deviceBuildNumber", Build.DISPLAY);
        KGSharedPreferences.getInstance().putBoolean("IS_SUW_CHECKED", isAfterSetupWizard);
        KgUtils.disableComponent(AppContextHolder.getInstance().getContext(), SimStateChangeReceiver.class);
        ArrayList<String> packageNames = new ArrayList<>();
        packageNames.add("com.samsung.android.prilelio");
        ApplicationPolicy applicationPolicy = MdmUtils.applicationPolicy;
        if (applicationPolicy != null) {
            // Only SecurityException and linkage errors are caught here; any other exception ends
            // the cleanup before the restrictions below are relaxed.
            try {
                applicationPolicy.removePackagesFromForceStopBlackList(packageNames);
            } catch (SecurityException e) {
                Logger2.warn("MDMUtils", "@removePackagesFromForceStopBlackList() - SecurityException: " + e.getMessage());
            } catch (NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logError(e,
                        new StringBuilder("@removePackagesFromForceStopBlackList() - NoSuchMethod/NoClassDefFound: "),
                        "MDMUtils");
            }
        }
        // Passing false allows factory reset and firmware recovery again; the returned flags are
        // ignored.
        getFactoryResetProcessor().blockFactoryResetAndFirmwareRecovery(false);
        // An empty desired set unblocks every managed app; since preferences were cleared above,
        // the disabled list it reads is the one left after the clear.
        syncBlackListedApps(new LinkedHashSet());
        // false in both calls asks for USB debugging and developer mode to be allowed again.
        blockAdb(false);
        blockDevMode(false);
        Logger2.info("NonKGDeviceProcessor", "@prileLioFinalCleanup - done");
    }

    /**
     * Asks the TA for a DH request and posts it to the HOTP provisioning endpoint; an empty or
     * failed request ends enrollment with "100064" instead.
     */
    public void startHotpProvisioning() {
        Logger2.info("HOTPProvisionProcessor", "@startHOTPProvisioning");
        KGServiceManager.getInstance();
        String dhRequest;
        try {
            dhRequest = KGServiceManager.kgService.generateHotpDHRequest();
        } catch (NoSuchMethodError e) {
            ErrorLogger.logError(e, new StringBuilder("@generateHotpDHRequest() - NoSuchMethod: "), "KGServiceManager");
            dhRequest = null;
        } catch (Throwable e) {
            ErrorLogger.logError(e, new StringBuilder("@generateHotpDHRequest() - "), "KGServiceManager");
            dhRequest = null;
        }
        if (TextUtils.isEmpty(dhRequest)) {
            Logger2.info("HOTPProvisionProcessor", "@startHOTPProvisioning - failed to get hotp dh request from TA!");
            LockProcessor.getEnrollmentInstance().handleEnrollmentFailure("100064");
            return;
        }
        // Alarm 22 is set for 180,000 ms before the request is posted.
        AlarmScheduler.getInstance().scheduleAlarmAtDelay(22, 180000L);
        HotpProvisioningRequest hotpProvisioningRequest = new HotpProvisioningRequest();
        hotpProvisioningRequest.setDeviceIdentifier(KGServiceHelper.buildDeviceIdentifier());
        hotpProvisioningRequest.setEncClientDHData(dhRequest);
        hotpProvisioningRequest.setKgTaVersion(KGServiceManager.getInstance().getTaVersion());
        String requestBody = HttpConfigs.config.toJson(hotpProvisioningRequest);
        Logger2.info("HOTPProvisionProcessor", "@sendClientHotpProvisionRequest");
        NetworkManager networkManager = NetworkManager.getInstance();
        // This instance is handed to the response listener, which is wrapped in a ResponseHandler
        // below.
        LockProcessor responseListener = new LockProcessor(4, this);
        Logger2.info("NetworkManager", "@postHotpProvision");
        // Server URLs are refreshed before the endpoint path is resolved, so the request uses the
        // current base URL.
        NetworkManager.refreshServerUrls(false, false);
        String url = NetworkManager.buildKgServiceUrl("af/v1/sal/devices/enhanced/hotpProvision");
        HashMap headers = NetworkManager.createBaseHeaders();
        networkManager.addDebugHeaders(headers, null, null);
        // The post is synchronous, so the alarm check below runs only after the call returns.
        networkManager.makeSyncPostCall(6, url, requestBody, headers, new ResponseHandler(networkManager, responseListener, 5), true);
        if (AlarmScheduler.getInstance().isAlarmScheduled(16)) {
            AlarmScheduler.getInstance().cancelAlarm(22);
        }
    }

    /**
     * Every event type falls to the default case, which records the server timestamp parsed from
     * the response body as last seen.
     */
    @Override
    public void onSuccess(int code, Map map, String obj) {
        switch (eventType) {
            default:
                KGServiceManager.getInstance().setLastSeenTimestamp(KgUtils.parseServerTimestamp(obj));
                break;
        }
    }

    /**
     * Failures are ignored for every event type.
     */
    @Override
    public void onFailure(int code, String msg) {
        switch (eventType) {
        }
    }
}
