/*
 * Applies the actions of a KGPolicy to the device and records an outcome for each in the
 * ReportBuilder held in actionReporter. buildPolicyInfoMap must run first: it indexes the policy's
 * PolicyInfo entries by action name, and the lock and app-download steps read their timestamps
 * from that map, with baseTime passed alongside to compute delays. processActions then walks a
 * fixed sequence: icon, notices, relock reminder, app download, offline lock control, lock, SIM
 * and IMSI control, blink, release, reset, complete, restrictions and FOTA, so a later step can
 * undo an earlier one in the same pass. Most steps either persist settings through
 * KGSharedPreferences or hand off to LockProcessor, SimProcessor, PolicyEventProcessor and
 * KGServiceManager, and an absent action usually clears what an earlier policy had set.
 */
package com.samsung.android.kgclient.processors;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.samsung.android.kgclient.models.kgpolicy.ActionBlink;
import com.samsung.android.kgclient.models.kgpolicy.ActionComplete;
import com.samsung.android.kgclient.models.kgpolicy.ActionCustomizeIcon;
import com.samsung.android.kgclient.models.kgpolicy.ActionDownloadApp;
import com.samsung.android.kgclient.models.kgpolicy.ActionEnrollmentNotice;
import com.samsung.android.kgclient.models.kgpolicy.ActionFota;
import com.samsung.android.kgclient.models.kgpolicy.ActionIMSIControl;
import com.samsung.android.kgclient.models.kgpolicy.ActionLock;
import com.samsung.android.kgclient.models.kgpolicy.ActionOfflineLockControl;
import com.samsung.android.kgclient.models.kgpolicy.ActionOfflineLockWarningNotice;
import com.samsung.android.kgclient.models.kgpolicy.ActionRebootNotice;
import com.samsung.android.kgclient.models.kgpolicy.ActionRelease;
import com.samsung.android.kgclient.models.kgpolicy.ActionRelockNotice;
import com.samsung.android.kgclient.models.kgpolicy.ActionReset;
import com.samsung.android.kgclient.models.kgpolicy.ActionRestrictions;
import com.samsung.android.kgclient.models.kgpolicy.ActionSimControl;
import com.samsung.android.kgclient.models.kgpolicy.ActionSimcardNotice;
import com.samsung.android.kgclient.models.kgpolicy.Actions;
import com.samsung.android.kgclient.models.kgpolicy.Application;
import com.samsung.android.kgclient.models.kgpolicy.BlockedApp;
import com.samsung.android.kgclient.models.kgpolicy.GeneralInfo;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.models.kgpolicy.PolicyInfo;
import com.samsung.android.kgclient.models.report.ActionResult;
import com.samsung.android.kgclient.models.report.ApplicationReport;
import com.samsung.android.kgclient.models.report.AppliedAction;
import com.samsung.android.kgclient.models.report.AppliedActionForApp;
import com.samsung.android.kgclient.models.report.AppliedRestriction;
import com.samsung.android.knox.devicesecurity.DeviceSecurityPolicy;

import report.ReportBuilder;
import errors.ErrorLogger;
import app.alarm.AlarmScheduler;
import app.kg.helper.KGServiceManager;
import app.lock.LockUtils;
import notify.NotificationHelper;
import customerapp.CustomerAppManager;
import logging.Logger2;
import network.NetworkManager;
import ui.UiManager;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.MdmUtils;
import com.samsung.android.kgclient.utils.UserUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

/**
 * The fields are public and unsynchronized, and the methods read and write them without any
 * locking.
 */
public final class PolicyActionProcessor {
    /**
     * Static shared instance; nothing in this class assigns it.
     */
    public static PolicyActionProcessor instance;
    /**
     * Receives every per-action result written below, so it must be set before processActions or
     * lockDevice runs.
     */
    public ReportBuilder actionReporter;
    /**
     * Reference time passed with each PolicyInfo timestamp to KgUtils.calculateDelay and with the
     * FOTA action, so scheduled delays depend on it as well as on the timestamp.
     */
    public long baseTime;
    /**
     * Raw map from action name, for example "ACTION_LOCK", to its PolicyInfo; it is replaced by
     * buildPolicyInfoMap and stays null until that runs.
     */
    public HashMap policyInfoMap;

    /**
     * With handleInstall false, removes stale customer apps and appends an ACTION_DOWNLOAD_APP
     * report with one ApplicationReport per app; with handleInstall true, installs pending apps
     * now or schedules alarm id 15. When the policy has no download action, its app list is null
     * or empty, or policyInfoMap is null, every recorded installed customer app is removed and
     * shouldLaunchCustomerApp is set false, whichever mode was asked for.
     */
    public final void processActionDownloadApp(KGPolicy policy, boolean handleInstall) {
        Logger2.info("PolicyActionProcessor", "-- processActionDownloadApp --");
        if (policy == null || policy.getActions() == null) {
            Logger2.info("PolicyActionProcessor", "@processActionDownloadApp - policy is null");
            return;
        }
        ActionDownloadApp actionDownloadApp = policy.getActions().getActionDownloadApp();
        if (actionDownloadApp == null || this.policyInfoMap == null || actionDownloadApp.getApplicationList() == null || actionDownloadApp.getApplicationList().isEmpty()) {
            CustomerAppManager customerAppManager = CustomerAppManager.getInstance();
            Set<String> customerAppInstalledAppList = KGSharedPreferences.getInstance().getCustomerAppInstalledAppList();
            // The getClass() calls here and below discard their result; they only throw
            // NullPointerException on a null receiver before the static call that follows does the
            // work.
            customerAppManager.getClass();
            if (!KgUtils.isEmptyCollection(customerAppInstalledAppList)) {
                for (String packageName : customerAppInstalledAppList) {
                    CustomerAppManager.removeInstalledApp(packageName);
                }
            }
            KGSharedPreferences.getInstance().putBoolean("shouldLaunchCustomerApp", false);
            return;
        }
        if (handleInstall) {
            // A download action with no matching PolicyInfo entry does nothing on the install
            // path.
            PolicyInfo policyInfo = (PolicyInfo) this.policyInfoMap.get("ACTION_DOWNLOAD_APP");
            if (policyInfo == null) {
                return;
            }
            long timestamp = policyInfo.getTimestamp();
            // A timestamp of 0 means install now; any other value is turned into a delay from
            // baseTime and handed to alarm id 15 instead of installing immediately.
            if (timestamp != 0) {
                Logger2.info("PolicyActionProcessor", "@processActionDownloadApp - scheduling this at later time");
                long delay = KgUtils.calculateDelay(timestamp, this.baseTime);
                AlarmScheduler.getInstance().getClass();
                AlarmScheduler.scheduleAlarmAtDelay(15, delay);
            } else {
                Logger2.info("PolicyActionProcessor", "@processActionDownloadApp - timestamp is default (0). Execute now.");
                CustomerAppManager.getInstance().installPendingApps();
            }
        } else {
            CustomerAppManager.getInstance().getClass();
            // Stale apps are removed before the report is built, so they are cleared even when no
            // report entry ends up added.
            CustomerAppManager.removeStaleInstalledApps();
            List<Application> applicationList = actionDownloadApp.getApplicationList();
            ReportBuilder reportBuilder = this.actionReporter;
            reportBuilder.getClass();
            if (!KgUtils.isEmptyCollection(applicationList)) {
                AppliedActionForApp appliedActionForApp = new AppliedActionForApp();
                appliedActionForApp.setActionName("ACTION_DOWNLOAD_APP");
                appliedActionForApp.setEventTime(System.currentTimeMillis());
                ArrayList<ApplicationReport> reports = new ArrayList<>();
                for (Application application : applicationList) {
                    // Every app is reported with status 1110; a null report drops that app, and if
                    // all apps drop, no ACTION_DOWNLOAD_APP entry is added at all.
                    ApplicationReport buildReport = CustomerAppManager.getInstance().buildReport(application, 1110);
                    if (buildReport != null) {
                        reports.add(buildReport);
                    }
                }
                if (!KgUtils.isEmptyCollection(reports)) {
                    appliedActionForApp.setApplicationList(reports);
                    reportBuilder.addAppliedAction(appliedActionForApp);
                }
            }
        }
    }

    /**
     * Locks first, then wipes at most once per device when the lock action targets a wipe, and
     * finally reports. The lock call returns null on success, otherwise an error string. Example:
     * a null result with timestamp 0 reports ACTION_LOCK applied with an empty reason; a null
     * result with a nonzero timestamp reports a scheduled action for that timestamp; a result "E"
     * reports ACTION_LOCK failed with reason "E" whatever the timestamp.
     */
    public final void lockDevice(ActionLock actionLock, long timestamp) {
        String lockResult = LockProcessor.getLockInstance().lockDevice(null);
        KGServiceManager serviceManager = KGServiceManager.getInstance();
        // Client data is loaded before clientData is read, so the wiped flag comes from what
        // loadClientData fills in.
        serviceManager.loadClientData();
        Boolean isDeviceWiped = serviceManager.clientData.isDeviceWiped();
        Boolean isWipeDeviceTarget = actionLock.isWipeDeviceTarget();
        Logger2.info("PolicyActionProcessor", "@lockDevice - isWipeDeviceTarget: " + isWipeDeviceTarget + ", isDeviceWiped: " + isDeviceWiped);
        boolean locked = true;
        if (!isDeviceWiped.booleanValue() && isWipeDeviceTarget.booleanValue()) {
            Logger2.info("PolicyActionProcessor", "@lockDevice - wipeDeviceTarget");
            // The wiped flag is saved before any wipe attempt, so a later lock with the same
            // target skips the wipe even if both wipe calls fail.
            KGServiceManager.getInstance().saveIsDeviceWiped(Boolean.TRUE);
            DeviceSecurityPolicy deviceSecurityPolicy = MdmUtils.deviceSecurityPolicy;
            boolean wiped;
            if (deviceSecurityPolicy != null) {
                try {
                    // A false return, a SecurityException, or a missing method or class all count
                    // as not wiped and lead to the DevicePolicyManager fallback below.
                    wiped = deviceSecurityPolicy.wipeDevice(1);
                } catch (SecurityException e) {
                    Logger2.errorWithThrowable("MDMUtils", "@wipeDeviceUsingMDM() - SecurityException: " + e.getMessage(), e);
                    wiped = false;
                } catch (NoSuchMethodError | NoClassDefFoundError e) {
                    ErrorLogger.logError(e, new StringBuilder("@wipeDeviceUsingMDM() - No Such Method/No Class Def Found: "), "MDMUtils");
                    wiped = false;
                }
            } else {
                wiped = false;
            }
            // Fall back to the platform device policy manager when the Knox wipe did not succeed
            if (!wiped) {
                DevicePolicyManager devicePolicyManager = MdmUtils.devicePolicyManager;
                if (devicePolicyManager != null) {
                    try {
                        // Errors from the fallback are only logged; the lock result is still
                        // reported afterwards.
                        devicePolicyManager.wipeData(0);
                    } catch (SecurityException e) {
                        Logger2.error("MDMUtils", "@wipeDevice() - SecurityException: " + e.getMessage());
                    } catch (NoSuchMethodError | NoClassDefFoundError e) {
                        ErrorLogger.logError(e, new StringBuilder("@wipeDevice() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                    }
                }
            }
            // ClearFlagRunnable runs 5000 ms later on the main thread, whether or not either wipe call
            // reported success.
            new Handler(Looper.getMainLooper()).postDelayed(new ClearFlagRunnable(), 5000L);
        }
        // locked stays true only when the lock call returned null, and that null becomes the empty
        // reason string; any returned message marks the lock as failed.
        if (lockResult == null) {
            lockResult = "";
        } else {
            locked = false;
        }
        ReportBuilder reportBuilder = this.actionReporter;
        if (locked && timestamp != 0) {
            reportBuilder.reportScheduledAction(timestamp);
        } else {
            reportBuilder.reportActionResult("ACTION_LOCK", lockResult, locked);
        }
    }

    /**
     * Replaces policyInfoMap with a fresh map keyed by each PolicyInfo's action; when two entries
     * share an action, the later one wins. A null policy returns early and keeps the previous map,
     * while a policy with no entries leaves an empty map, so later lookups return null.
     */
    public final void buildPolicyInfoMap(KGPolicy policy) {
        Logger2.info("PolicyActionProcessor", "buildActionToPolicyInfoMap");
        if (policy == null) {
            Logger2.info("PolicyActionProcessor", "buildActionToPolicyInfoMap - null");
            return;
        }
        this.policyInfoMap = new HashMap();
        if (policy.getPolicies() != null && !policy.getPolicies().isEmpty()) {
            for (PolicyInfo policyInfo : policy.getPolicies()) {
                this.policyInfoMap.put(policyInfo.getAction(), policyInfo);
            }
        }
        Logger2.info("PolicyActionProcessor", "buildActionToPolicyInfoMap - done");
    }

    /**
     * Applies each action in a fixed order and reports through actionReporter; policy is used only
     * for the app-download step and reason only decides whether the enrollment notice is
     * refreshed. A failed step is reported and does not skip the steps after it; an absent action
     * either does nothing or clears its earlier effect, as noted per step.
     */
    public final void processActions(KGPolicy policy, Actions actions, GeneralInfo generalInfo, String reason) {
        ActionCustomizeIcon actionCustomizeIcon = actions.getActionCustomizeIcon();
        Logger2.info("PolicyActionProcessor", "-- processActionCustomizeIcon --");
        // With no icon action, the stored custom icon file is deleted and nothing is reported.
        if (actionCustomizeIcon == null) {
            if (PolicyEventProcessor.iconProcessor == null) {
                PolicyEventProcessor.iconProcessor = new PolicyEventProcessor(13);
            }
            PolicyEventProcessor.iconProcessor.getClass();
            File file = new File(KgUtils.getIconPath());
            if (file.exists()) {
                file.delete();
            }
        } else {
            Logger2.info("PolicyActionProcessor", "@processActionCustomizeIcon - Execute now.");
            if (PolicyEventProcessor.iconProcessor == null) {
                PolicyEventProcessor.iconProcessor = new PolicyEventProcessor(13);
            }
            PolicyEventProcessor.iconProcessor.getClass();
            String checksum = actionCustomizeIcon.getChecksum();
            File file = new File(KgUtils.getIconPath());
            int iconResult;
            // An icon already on disk whose MD5 equals the policy checksum counts as applied
            // without downloading; a null checksum always takes the download path.
            if (file.exists() && checksum != null && checksum.equals(KgUtils.computeMd5(file))) {
                iconResult = 1110;
            } else {
                // The download URL comes from the CUSTOM_ICON_URL preference, not from the action;
                // an empty or missing value ends with result 14002.
                String iconUrl = KGSharedPreferences.getInstance().preferences.getString("CUSTOM_ICON_URL", "");
                if (TextUtils.isEmpty(iconUrl)) {
                    iconResult = 14002;
                } else {
                    // The icon is always downloaded over HTTPS
                    String secureUrl = iconUrl.replace("http://", "https://");
                    // A null file means the download failed and gives 14001; a downloaded file
                    // whose MD5 differs from the checksum, or a null checksum, gives 14000.
                    File downloadedIcon = NetworkManager.getInstance().downloadFile(secureUrl, "temp_image.png", false, null);
                    if (downloadedIcon == null) {
                        iconResult = 14001;
                    } else {
                        String expectedChecksum = actionCustomizeIcon.getChecksum();
                        String downloadedChecksum = KgUtils.computeMd5(downloadedIcon);
                        if (expectedChecksum == null || !expectedChecksum.equals(downloadedChecksum)) {
                            iconResult = 14000;
                        } else {
                            // The old icon is deleted and an empty file is created at the icon
                            // path before the downloaded file is renamed onto it; a createNewFile
                            // failure is only logged and the result is still 1110.
                            File iconFile = new File(KgUtils.getIconPath());
                            if (iconFile.exists()) {
                                iconFile.delete();
                            }
                            try {
                                iconFile.createNewFile();
                            } catch (IOException e) {
                                Logger2.error("IconProcessor", "@replaceIconWith :" + e.getMessage());
                            }
                            File targetFile = new File(KgUtils.getIconPath());
                            downloadedIcon.renameTo(targetFile);
                            if (!downloadedIcon.delete()) {
                                Logger2.error("IconProcessor", "@applyIconWith : icon deletion was failed");
                            }
                            iconResult = 1110;
                        }
                    }
                }
            }
            // Only 1110 counts as applied; any other code is reported as its decimal string, so
            // 14001 becomes the reason "14001".
            boolean iconApplied = 1110 == iconResult;
            String failReason = !iconApplied ? String.valueOf(iconResult) : "";
            this.actionReporter.reportActionResult("ACTION_CUSTOMIZE_ICON", failReason, iconApplied);
        }
        ActionEnrollmentNotice actionEnrollmentNotice = actions.getActionEnrollmentNotice();
        Logger2.info("PolicyActionProcessor", "-- processActionEnrollmentNotice --");
        // Read before the new action is saved, so this is the always-show value from the previous
        // policy; enrollmentNoticeAlwaysShow2 below is the newly saved one.
        boolean enrollmentNoticeAlwaysShow = KGSharedPreferences.getInstance().getEnrollmentNoticeAlwaysShow();
        // A missing action or a missing name disables the notice, clears always-show and refreshes
        // the notice UI every time.
        if (actionEnrollmentNotice == null || actionEnrollmentNotice.getName() == null) {
            KGSharedPreferences.getInstance().putBoolean("enableEnrollmentNotice", false);
            PolicyEventProcessor.getNoticeProcessor().getClass();
            KGSharedPreferences preferences = KGSharedPreferences.getInstance();
            preferences.getClass();
            preferences.putBoolean("enrollmentNoticeAlwaysShow", false);
            UiManager.getInstance().getClass();
            UiManager.refreshEnrollmentNotice();
        } else {
            KGSharedPreferences.getInstance().putBoolean("enableEnrollmentNotice", true);
            Logger2.info("PolicyActionProcessor", "@processActionEnrollmentNotice - Execute now.");
            PolicyEventProcessor.getNoticeProcessor().getClass();
            Logger2.info("NoticeProcessor", "@saveEnrollmentNotice");
            KGSharedPreferences.getInstance().putString("enrollmentNoticePhoneNumber", actionEnrollmentNotice.getPhoneNumber());
            KGSharedPreferences.getInstance().putString("enrollMessage", actionEnrollmentNotice.getMessage());
            KGSharedPreferences preferences = KGSharedPreferences.getInstance();
            Boolean alwaysShow = actionEnrollmentNotice.getAlwaysShow();
            preferences.getClass();
            preferences.putBoolean("enrollmentNoticeAlwaysShow", alwaysShow);
            boolean enrollmentNoticeAlwaysShow2 = KGSharedPreferences.getInstance().getEnrollmentNoticeAlwaysShow();
            boolean shouldShowEnrollmentNotice = KGSharedPreferences.getInstance().preferences.getBoolean("isEnrollmentNoticeShouldShow", false);
            // The notice is refreshed on initial enrollment, when always-show was on before or is
            // on now, or when isEnrollmentNoticeShouldShow is set; otherwise the new phone number
            // and message are stored without a refresh. No report is written for this notice.
            if ("initialEnroll".equals(reason) || enrollmentNoticeAlwaysShow || enrollmentNoticeAlwaysShow2 || shouldShowEnrollmentNotice) {
                UiManager.getInstance().getClass();
                UiManager.refreshEnrollmentNotice();
            }
        }
        ActionRebootNotice actionRebootNotice = actions.getActionRebootNotice();
        Logger2.info("PolicyActionProcessor", "-- processActionRebootNotice --");
        PolicyEventProcessor.getNoticeProcessor().getClass();
        // Phone and message are blanked on every pass before the action is checked, so a removed
        // action leaves no stale text; the SIM card and offline lock warning notices below follow
        // the same pattern.
        KGSharedPreferences.getInstance().putString("rebootNoticePhone", "");
        KGSharedPreferences.getInstance().putString("rebootNoticeMessage", "");
        if (actionRebootNotice == null) {
            KGSharedPreferences.getInstance().putBoolean("enableRebootNotice", false);
        } else {
            KGSharedPreferences.getInstance().putBoolean("enableRebootNotice", true);
            Logger2.info("PolicyActionProcessor", "@processActionRebootNotice - Execute now.");
            PolicyEventProcessor.getNoticeProcessor().getClass();
            Logger2.info("NoticeProcessor", "@saveRebootNoticeData");
            KGSharedPreferences.getInstance().putString("rebootNoticePhone", actionRebootNotice.getPhoneNumber());
            KGSharedPreferences.getInstance().putString("rebootNoticeMessage", actionRebootNotice.getMessage());
        }
        ActionSimcardNotice actionSIMCardNotice = actions.getActionSIMCardNotice();
        Logger2.info("PolicyActionProcessor", "-- processActionSimcardNotice --");
        PolicyEventProcessor.getNoticeProcessor().getClass();
        KGSharedPreferences.getInstance().putString("simCardNoticePhoneNumber", "");
        KGSharedPreferences.getInstance().putString("simCardNoticeMessage", "");
        if (actionSIMCardNotice == null) {
            UiManager.getInstance().getClass();
            // With no SIM card notice, a local broadcast with flag 8 asks an open alert activity
            // to finish before the notice is disabled.
            Intent intent = new Intent("finishAlertActivity");
            intent.putExtra("flag", 8);
            KgUtils.sendLocalBroadcast(intent);
            KGSharedPreferences.getInstance().putBoolean("enableSimcardNotice", false);
        } else {
            KGSharedPreferences.getInstance().putBoolean("enableSimcardNotice", true);
            Logger2.info("PolicyActionProcessor", "@processActionSimcardNotice - Execute now.");
            PolicyEventProcessor.getNoticeProcessor().getClass();
            Logger2.info("NoticeProcessor", "@saveSimCardChangeNoticeData");
            KGSharedPreferences.getInstance().putString("simCardNoticePhoneNumber", actionSIMCardNotice.getPhoneNumber());
            KGSharedPreferences.getInstance().putString("simCardNoticeMessage", actionSIMCardNotice.getMessage());
        }
        ActionOfflineLockWarningNotice actionOfflineLockWarningNotice = actions.getActionOfflineLockWarningNotice();
        Logger2.info("PolicyActionProcessor", "-- processActionOfflineLockWarningNotice --");
        PolicyEventProcessor.getNoticeProcessor().getClass();
        KGSharedPreferences.getInstance().putString("OFFLINE_LOCK_WARNING_EMAILADDRESS", "");
        KGSharedPreferences.getInstance().putString("OFFLINE_LOCK_WARNING_MESSAGE", "");
        KGSharedPreferences.getInstance().putString("OFFLINE_LOCK_WARNING_PHONENUMBER", "");
        // Saving the warning data is handed to PolicyEventProcessor; this notice has no enable
        // flag and no report.
        if (actionOfflineLockWarningNotice != null) {
            Logger2.info("PolicyActionProcessor", "@processActionOfflineLockWarningNotice - Execute now.");
            PolicyEventProcessor.getNoticeProcessor().getClass();
            PolicyEventProcessor.saveOfflineLockWarningNoticeData(actionOfflineLockWarningNotice);
        }
        ActionRelockNotice actionRelockNotice = actions.getActionRelockNotice();
        Logger2.info("PolicyActionProcessor", "-- processActionRelockReminder --");
        // A missing relock notice clears the saved one and stops any running reminder; a present
        // one is reported applied only if reading it back from preferences gives a non-null value.
        if (actionRelockNotice == null) {
            Logger2.info("PolicyActionProcessor", "@processActionRelockReminder - null - Disabling relock reminder");
            PolicyEventProcessor.getNoticeProcessor().getClass();
            PolicyEventProcessor.savePaygRelockReminder(null);
            PolicyEventProcessor.getRelockReminderProcessor().getClass();
            PolicyEventProcessor.stopRelockReminder();
        } else {
            PolicyEventProcessor.getNoticeProcessor().getClass();
            PolicyEventProcessor.savePaygRelockReminder(actionRelockNotice);
            boolean relockNoticeSaved = KGSharedPreferences.getInstance().getPaygRelockNotice() != null;
            this.actionReporter.reportActionResult("ACTION_RELOCK_NOTICE", "", relockNoticeSaved);
        }
        // Only the report path runs here; installing happens through the handleInstall true path.
        processActionDownloadApp(policy, false);
        ActionOfflineLockControl actionOfflineLockControl = actions.getActionOfflineLockControl();
        Logger2.info("PolicyActionProcessor", "-- processActionOfflineLockControl --");
        // Every pass first removes the offline lock warning and sets the remaining offline lock
        // period to -1, before any new offline lock control is applied.
        LockProcessor.getLockInstance().getClass();
        LockProcessor.removeOfflineLockWarning();
        LockProcessor.getLockInstance().getClass();
        Logger2.info("LockProcessor", "@offlineUnlock");
        KGServiceManager.getInstance().setRemainingOfflineLockPeriod(-1L);
        KGServiceManager.getInstance().getClass();
        String lockAction = KGServiceManager.getLockAction2();
        int taState = KGServiceManager.getInstance().getTaState();
        // Unlocking happens only when the current lock action is ACTION_OFFLINE_LOCK_CONTROL, the
        // TA state is 4 and preUnlockSimControlCheck returns true; a false check leaves the device
        // locked.
        if ("ACTION_OFFLINE_LOCK_CONTROL".equals(lockAction) && 4 == taState) {
            if (LockProcessor.preUnlockSimControlCheck()) {
                Logger2.info("LockProcessor", "@offlineUnlock - device is offline locked. Unlocking..");
                int unlockResult = KGServiceManager.getInstance().unlockScreen2();
                Logger2.info("LockProcessor", "@offlineUnlock - relaxing policies");
                // Only a zero return from unlockScreen2 clears the locked state, reapplies voice
                // call restrictions and finishes the unlock; any other value leaves them
                // untouched.
                if (unlockResult == 0) {
                    LockUtils.getInstance().setLocked(false);
                    SimProcessor.applyVoiceCallRestrictions();
                    LockProcessor.finishUnlock(lockAction, false);
                }
            } else {
                Logger2.info("LockProcessor", "@unlockDevice - device is locked with simcontrol. Not unlocking..");
            }
        } else {
            Logger2.info("LockProcessor", "@offlineUnlock - not offline locked..skipping...");
        }
        if (actionOfflineLockControl != null) {
            Logger2.info("PolicyActionProcessor", "@processActionOfflineLockControl - applying offline lock control...");
            LockProcessor.getLockInstance().getClass();
            boolean applyOfflineLockControl = LockProcessor.applyOfflineLockControl(actionOfflineLockControl);
            // A failed offline lock control is reported with reason 100011.
            this.actionReporter.reportActionResult("ACTION_OFFLINE_LOCK_CONTROL", applyOfflineLockControl ? "" : "100011", applyOfflineLockControl);
        }
        ActionLock actionLock = actions.getActionLock();
        Logger2.info("PolicyActionProcessor", "-- processActionLock --");
        if (actionLock != null) {
            // The timestamp comes from the ACTION_LOCK entry built by buildPolicyInfoMap; 0 means
            // lock now.
            long timestamp = ((PolicyInfo) this.policyInfoMap.get("ACTION_LOCK")).getTimestamp();
            if (0 != timestamp) {
                // When isMaintenanceModeUnsupported is true, a timed lock is only reported as
                // scheduled; no reminder, alarm or lock happens here.
                if (UserUtils.isMaintenanceModeUnsupported()) {
                    this.actionReporter.reportScheduledAction(timestamp);
                } else {
                    // The relock reminder gets the same delay whether the lock itself is deferred
                    // or runs now.
                    long calculateDelay = KgUtils.calculateDelay(timestamp, this.baseTime);
                    PolicyEventProcessor.getRelockReminderProcessor().getClass();
                    PolicyEventProcessor.scheduleRelockReminder(calculateDelay);
                    // A delay above 1500 stores PAYG_LAST_LATENCY, sets alarm id 2 and reports the
                    // lock as scheduled. A delay of 1500 or less, for example 1000, locks now, and
                    // because the timestamp is nonzero, lockDevice then reports a scheduled action
                    // on success.
                    if (1500 < calculateDelay) {
                        Logger2.info("PolicyActionProcessor", "@processActionLock - scheduling this at later time");
                        SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
                        editor.putLong("PAYG_LAST_LATENCY", calculateDelay);
                        // commit() writes synchronously, so the latency is stored before the alarm
                        // is set.
                        editor.commit();
                        AlarmScheduler.getInstance().getClass();
                        AlarmScheduler.scheduleAlarmAtDelay(2, calculateDelay);
                        this.actionReporter.reportScheduledAction(timestamp);
                    } else {
                        Logger2.info("PolicyActionProcessor", "@processActionLock - timestamp less than default (0). Execute now.");
                        lockDevice(actionLock, timestamp);
                    }
                }
            } else {
                Logger2.info("PolicyActionProcessor", "@processActionLock - timestamp is default (0). Execute now.");
                lockDevice(actionLock, timestamp);
            }
        }
        ActionSimControl actionSIMControl = actions.getActionSIMControl();
        ActionIMSIControl actionIMSIControl = actions.getActionIMSIControl();
        // The simPolicyUnlock flag and alarm 21 are cleared only when neither SIM nor IMSI control
        // is present; either one keeps them.
        if (KGSharedPreferences.getInstance().isSimPolicyUnlock() && actionSIMControl == null && actionIMSIControl == null) {
            KGSharedPreferences.getInstance().putBoolean("simPolicyUnlock", false);
            AlarmScheduler.getInstance().getClass();
            AlarmScheduler.cancelAlarm(21);
        }
        Logger2.info("PolicyActionProcessor", "-- processActionSimControl --");
        if (actionSIMControl == null) {
            SimProcessor.getInstance().getClass();
            // SIM policies are reset on both branches, so a present action is applied from a reset
            // state and an absent one leaves none active.
            SimProcessor.resetSimPolicies();
            kg.util.KgUtils.setSimLockscreen2("ACTION_SIM_CONTROL", false, false);
        } else {
            Logger2.info("PolicyActionProcessor", "processActionSimControl - applying sim policies now..");
            SimProcessor.getInstance().getClass();
            SimProcessor.resetSimPolicies();
            // A failed SIM control is reported with reason 100010; IMSI control below uses the
            // same code.
            boolean applySimPolicies = SimProcessor.applySimPolicies(false);
            this.actionReporter.reportActionResult("ACTION_SIM_CONTROL", applySimPolicies ? "" : "100010", applySimPolicies);
        }
        Logger2.info("PolicyActionProcessor", "-- processActionIMSIControl --");
        if (actionIMSIControl == null) {
            PolicyEventProcessor.getCleanupProcessor().getClass();
            // The saved IMSI is blanked on both branches, so applyImsiPolicies always starts from
            // an empty value.
            KGServiceManager.getInstance().saveImsi2("");
            kg.util.KgUtils.setSimLockscreen2("ACTION_IMSI_CONTROL", false, false);
        } else {
            Logger2.info("PolicyActionProcessor", "processActionIMSIControl - applying sim policies now..");
            PolicyEventProcessor.getCleanupProcessor().getClass();
            KGServiceManager.getInstance().saveImsi2("");
            boolean applyImsiPolicies = PolicyEventProcessor.applyImsiPolicies(false);
            this.actionReporter.reportActionResult("ACTION_IMSI_CONTROL", applyImsiPolicies ? "" : "100010", applyImsiPolicies);
        }
        ActionBlink actionBlink = actions.getActionBlink();
        Logger2.info("PolicyActionProcessor", "-- processActionBlink --");
        if (actionBlink != null) {
            PolicyEventProcessor.getBlinkProcessor().getClass();
            // Any running blink is stopped first; if the device is in TA state 4 under
            // ACTION_LOCK, it is unlocked before the new blink event runs.
            PolicyEventProcessor.stopBlinkScreen();
            Logger2.info("PolicyActionProcessor", "@processActionBlink - timestamp is default (0). Execute now.");
            if (4 == KGServiceManager.getInstance().getTaState()) {
                KGServiceManager.getInstance().getClass();
                if ("ACTION_LOCK".equals(KGServiceManager.getLockAction2())) {
                    LockProcessor.getLockInstance().getClass();
                    LockProcessor.unlockDevice();
                }
            }
            PolicyEventProcessor.getBlinkProcessor().getClass();
            // A null return means success and triggers onBlinkApplied; any string returned is the
            // fail reason.
            String processBlinkEvent = PolicyEventProcessor.processBlinkEvent();
            if (processBlinkEvent == null) {
                UiManager.getInstance().getClass();
                UiManager.onBlinkApplied();
                this.actionReporter.reportActionResult("ACTION_BLINK", "", true);
            } else {
                this.actionReporter.reportActionResult("ACTION_BLINK", processBlinkEvent, false);
            }
        }
        ActionRelease actionRelease = actions.getActionRelease();
        generalInfo.getDeviceState();
        Logger2.info("PolicyActionProcessor", "-- processActionRelease --");
        // Release stops blinking and unlocks; a null unlock result is success, and any other
        // string is reported as the fail reason.
        if (actionRelease != null) {
            Logger2.info("PolicyActionProcessor", "@processActionRelease - Execute now.");
            PolicyEventProcessor.getBlinkProcessor().getClass();
            PolicyEventProcessor.stopBlinkScreen();
            LockProcessor.getLockInstance().getClass();
            String unlockDevice = LockProcessor.unlockDevice();
            if (unlockDevice == null) {
                this.actionReporter.reportActionResult("ACTION_RELEASE", "", true);
            } else {
                this.actionReporter.reportActionResult("ACTION_RELEASE", unlockDevice, false);
            }
        }
        ActionReset actionReset = actions.getActionReset();
        Logger2.info("PolicyActionProcessor", "-- processActionReset --");
        if (actionReset != null) {
            PolicyEventProcessor resetProcessor;
            // The reset processor is created on first use under resetProcessorLock, so concurrent
            // callers share one instance.
            synchronized (PolicyEventProcessor.resetProcessorLock) {
                if (PolicyEventProcessor.resetProcessor == null) {
                    PolicyEventProcessor.resetProcessor = new PolicyEventProcessor(7);
                }
                resetProcessor = PolicyEventProcessor.resetProcessor;
            }
            resetProcessor.getClass();
            // Reset undoes every effect: blink, lock, SIM and IMSI policies, notices, alert
            // screens, all alarms and notifications. It is then reported as applied without
            // checking any of these steps.
            Logger2.info("ResetProcessor", "@resetPolicy");
            PolicyEventProcessor.getBlinkProcessor().getClass();
            PolicyEventProcessor.stopBlinkScreen();
            LockProcessor.getLockInstance().getClass();
            LockProcessor.unlockDevice();
            SimProcessor.getInstance().getClass();
            SimProcessor.resetSimPolicies();
            kg.util.KgUtils.setSimLockscreen2("ACTION_SIM_CONTROL", false, false);
            PolicyEventProcessor.getCleanupProcessor().getClass();
            KGServiceManager.getInstance().saveImsi2("");
            kg.util.KgUtils.setSimLockscreen2("ACTION_IMSI_CONTROL", false, false);
            UiManager.getInstance().resetNotices();
            UiManager.getInstance().getClass();
            UiManager.closeAlertScreens();
            AlarmScheduler.getInstance().getClass();
            AlarmScheduler.cancelAllAlarms();
            NotificationHelper.cancelAllNotifications();
            this.actionReporter.reportActionResult("ACTION_RESET", "", true);
        }
        ActionComplete actionComplete = actions.getActionComplete();
        Logger2.info("PolicyActionProcessor", "-- processActionComplete --");
        if (actionComplete != null) {
            Logger2.info("PolicyActionProcessor", "@processActionComplete - Execute now.");
            PolicyEventProcessor.getNonKgDeviceProcessor().getClass();
            Logger2.info("NonKGDeviceProcessor", "@processCompleteAction");
            KGPolicy storedPolicy = KGServiceManager.getInstance().getKgPolicy();
            String processCompleteAction;
            // The complete message is taken from the policy stored in KGServiceManager, not from
            // the actions argument; if that stored policy has no complete action, the result is
            // 100051.
            if (storedPolicy != null && storedPolicy.getActions() != null && storedPolicy.getActions().getActionComplete() != null) {
                String completeMsg = storedPolicy.getActions().getActionComplete().getCompleteMsg();
                // verifyCompleteToken2 returning 0 means verified and triggers
                // prileLioFinalCleanup; any other value gives 100050.
                if (KGServiceManager.getInstance().verifyCompleteToken2(completeMsg) == 0) {
                    Logger2.info("NonKGDeviceProcessor", "@processCompleteAction - complete message verified!");
                    PolicyEventProcessor.prileLioFinalCleanup();
                    processCompleteAction = null;
                } else {
                    Logger2.info("NonKGDeviceProcessor", "@processCompleteAction - couldn't verify completeMsg!");
                    processCompleteAction = "100050";
                }
            } else {
                Logger2.info("NonKGDeviceProcessor", "@processCompleteAction - action null");
                processCompleteAction = "100051";
            }
            // On success, the policy-reported flag is cleared before the complete action is
            // reported with an empty reason and a null error; on failure, the TA error from
            // KGServiceManager is sent with the code.
            if (processCompleteAction == null) {
                KGSharedPreferences.getInstance().setPolicyReported(false);
                this.actionReporter.reportCompleteAction("", null, true);
            } else {
                KGServiceManager.getInstance().getClass();
                this.actionReporter.reportCompleteAction(processCompleteAction, KGServiceManager.getTaError(), false);
            }
        }
        ActionRestrictions actionRestrictions = actions.getActionRestrictions();
        Logger2.info("PolicyActionProcessor", "-- processActionRestrictions --");
        // Starts as an empty set so that, with no restrictions action, syncing asks for no blocked
        // apps and the equality check below compares against empty.
        Set<BlockedApp> requestedApps = new LinkedHashSet<>();
        // Nothing is reported when no restrictions are requested and none are in effect
        restrictions:
        {
            boolean factoryResetBlocked;
            Set<BlockedApp> syncedApps;
            boolean adbBlocked;
            boolean devModeBlocked;
            if (actionRestrictions == null) {
                PolicyEventProcessor.getFactoryResetProcessor().getClass();
                syncedApps = PolicyEventProcessor.syncBlackListedApps(requestedApps);
                // With no restrictions action, the step exits without a report only if factory
                // reset, firmware recovery, USB debugging and developer mode are all allowed and
                // no blocked apps remain after syncing; otherwise every restriction is requested
                // off and the outcome is reported.
                if (MdmUtils.isFactoryResetAllowed2() && MdmUtils.isFirmwareRecoveryAllowed2()
                        && KgUtils.isEmptyCollection(syncedApps) && MdmUtils.isUsbDebuggingEnabled2()
                        && MdmUtils.isDeveloperModeAllowed2()) {
                    // Leaves the labeled block and continues straight to the FOTA step.
                    break restrictions;
                }
                devModeBlocked = false;
                factoryResetBlocked = false;
                adbBlocked = false;
            } else {
                requestedApps = actionRestrictions.getBlockedAppList();
                factoryResetBlocked = actionRestrictions.isFactoryResetBlocked();
                PolicyEventProcessor.getFactoryResetProcessor().getClass();
                syncedApps = PolicyEventProcessor.syncBlackListedApps(requestedApps);
                adbBlocked = actionRestrictions.isAdbBlocked();
                devModeBlocked = actionRestrictions.isDevModeBlocked();
            }
            PolicyEventProcessor.getFactoryResetProcessor().getClass();
            // Each block call returns flags. forced, or visible for ADB and developer mode, is
            // read as whether the request took effect. enabled, and visible for firmware recovery,
            // is the resulting blocked state written into the report.
            FlagTriple blockFactoryResetAndFirmwareRecovery = PolicyEventProcessor.blockFactoryResetAndFirmwareRecovery(factoryResetBlocked);
            PolicyEventProcessor.getFactoryResetProcessor().getClass();
            FlagPair blockAdb = PolicyEventProcessor.blockAdb(adbBlocked);
            PolicyEventProcessor.getFactoryResetProcessor().getClass();
            FlagPair blockDevMode = PolicyEventProcessor.blockDevMode(devModeBlocked);
            // The app list counts as applied only when the synced set equals the requested set
            // under Set equality, which ignores order.
            boolean equals = syncedApps.equals(requestedApps);
            boolean factoryResetApplied = blockFactoryResetAndFirmwareRecovery.forced;
            boolean adbApplied = blockAdb.visible;
            boolean devModeApplied = blockDevMode.visible;
            boolean allApplied = factoryResetApplied && equals && adbApplied && devModeApplied;
            // Fail codes are joined with commas in a fixed order; ADB and developer mode both
            // failing gives "120003,120004", and full success gives an empty string.
            StringJoiner stringJoiner = new StringJoiner(",");
            if (!factoryResetApplied) {
                stringJoiner.add("120001");
            }
            if (!equals) {
                stringJoiner.add("120002");
            }
            if (!adbApplied) {
                stringJoiner.add("120003");
            }
            if (!devModeApplied) {
                stringJoiner.add("120004");
            }
            String failReasons = stringJoiner.toString();
            boolean factoryResetState = blockFactoryResetAndFirmwareRecovery.enabled;
            boolean firmwareRecoveryState = blockFactoryResetAndFirmwareRecovery.visible;
            boolean adbState = blockAdb.enabled;
            boolean devModeState = blockDevMode.enabled;
            ReportBuilder reportBuilder3 = this.actionReporter;
            reportBuilder3.getClass();
            AppliedRestriction appliedRestriction = new AppliedRestriction();
            appliedRestriction.setActionName("ACTION_RESTRICTIONS");
            appliedRestriction.setEventTime(System.currentTimeMillis());
            ActionResult actionResult = new ActionResult();
            actionResult.setApplied(Boolean.valueOf(allApplied));
            actionResult.setFailReason(failReasons);
            appliedRestriction.setActionResult(actionResult);
            appliedRestriction.setFactoryResetBlocked(factoryResetState);
            appliedRestriction.setFirmwareRecoveryBlocked(firmwareRecoveryState);
            appliedRestriction.setBlockedAppList(syncedApps);
            appliedRestriction.setAdbBlocked(adbState);
            appliedRestriction.setDevModeBlocked(devModeState);
            reportBuilder3.addAppliedAction(appliedRestriction);
            // Clears the builder's overall allApplied flag when any restriction failed; it never
            // sets the flag back to true.
            reportBuilder3.allApplied &= allApplied;
        }
        ActionFota actionFota = actions.getActionFota();
        Logger2.info("PolicyActionProcessor", "-- processActionFota --");
        Logger2.info("PolicyActionProcessor", "@processActionFota - Execute now.");
        PolicyEventProcessor.getRotProcessor().getClass();
        // Called on every pass, including with a null action; only a present action is reported,
        // and always as applied with an empty reason.
        PolicyEventProcessor.applyFotaRestriction(actionFota, this.baseTime);
        if (actionFota != null) {
            ReportBuilder reportBuilder4 = this.actionReporter;
            reportBuilder4.getClass();
            AppliedAction appliedAction = new AppliedAction();
            appliedAction.setActionName("ACTION_FOTA");
            appliedAction.setEventTime(System.currentTimeMillis());
            ActionResult actionResult2 = new ActionResult();
            actionResult2.setApplied(Boolean.TRUE);
            actionResult2.setFailReason("");
            appliedAction.setActionResult(actionResult2);
            reportBuilder4.addAppliedAction(appliedAction);
            // Because the FOTA entry is always applied, this leaves allApplied as it was.
            reportBuilder4.allApplied = true & reportBuilder4.allApplied;
        }
    }
}
