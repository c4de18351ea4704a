/*
 * Handles a status response for a device the server treats as managed, and moves enrollment
 * forward or settles the lock state. handleKGDevice first hands off to a self-update check unless
 * that flag is off or enrollment came from the browser. It then records lock info, rejects device
 * mismatches and invalid AP serials, and verifies registration info and certs. Next it stores the
 * server message and token, and either starts HOTP provisioning or shows a custom EULA.
 * finishProcessing is the fallback when certs cannot be set or registration gives no ID. It relies
 * on the action, serverTime and endTime fields that handleKGDevice sets earlier.
 */
package com.samsung.android.kgclient.processors;

import android.text.TextUtils;

import app.alarm.AlarmScheduler;
import appcontext.AppContextHolder;
import app.kg.helper.KGServiceManager;
import logging.ContentLogWriter;
import logging.Logger2;
import notify.NotificationHelper;
import app.kg.TaskType;
import ui.UiManager;

import com.samsung.android.kgclient.models.clientdata.ClientData;
import com.samsung.android.kgclient.models.kgstatus.CustomEula;
import com.samsung.android.kgclient.models.kgstatus.KGStatusResponse;
import com.samsung.android.kgclient.models.kgstatus.LockInfo;
import com.samsung.android.kgclient.models.kgstatus.ProvisioningCerts;
import com.samsung.android.kgclient.models.kgstatus.ServerInfo;
import com.samsung.android.kgclient.receiver.SimStateChangeReceiver;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.MdmUtils;

import java.util.List;
import java.util.Map;

public final class KGDeviceProcessor {

    public static KGDeviceProcessor instance;
    /**
     * Enrollment LockProcessor shared by all calls; assigned once, when getInstance first creates
     * the singleton.
     */
    public static LockProcessor kgHelper;
    public static final Object lock = new Object();
    /**
     * Action from the latest response, such as ACTION_LOCK; it stays null until handleKGDevice
     * reaches the enrollment path, and finishProcessing treats null as a non-lock action.
     */
    public String action;

    /**
     * endTime and serverTime are copied from the response so finishProcessing can subtract them to
     * get the remaining unlocked time.
     */
    public long endTime;
    public long serverTime;

    /**
     * Lazily creates the singleton inside the lock object, so concurrent first calls build only
     * one instance and kgHelper is set before any caller gets it.
     */
    public static KGDeviceProcessor getInstance() {
        KGDeviceProcessor result;
        synchronized (lock) {
            if (instance == null) {
                KGDeviceProcessor kgDeviceProcessor = new KGDeviceProcessor();
                kgDeviceProcessor.action = null;
                Logger2.info("KGDeviceProcessor", "KGDeviceProcessor CONSTRUCTOR");
                kgHelper = LockProcessor.getEnrollmentInstance();
                instance = kgDeviceProcessor;
            }
            result = instance;
        }
        return result;
    }

    /**
     * Takes the response headers as a multimap plus the parsed status body; each failure branch
     * reports or locks and returns without reaching the later steps.
     */
    public final void handleKGDevice(Map<String, List<String>> map, KGStatusResponse response) {
        String regInfo = response.getRegInfo();
        String regInfoSignature = response.getRegInfoSignature();
        // The admin is activated and the SIM state receiver enabled before any branch, so both
        // happen even when control goes to the self-update check.
        MdmUtils.activateKgAdmin();
        KgUtils.enableComponent(AppContextHolder.getInstance().getContext(), SimStateChangeReceiver.class);
        boolean isBrowserEnrollment = KGSharedPreferences.getInstance().preferences.getBoolean("BROWSER_ENROLLMENT", false);
        boolean checkSelfUpdate = KGSharedPreferences.getInstance().preferences.getBoolean("CHECK_SELF_UPDATE", true);
        Logger2.info("KGDeviceProcessor", "@handleKGDevice - checkSelfUpdate : " + checkSelfUpdate + ", isBrowserEnrollment : " + isBrowserEnrollment);
        // With CHECK_SELF_UPDATE true (its default) and no browser enrollment, the else branch
        // starts the CHECK_SELF_UPDATE event with KG_DEVICE_CHECK as its argument; here the flag
        // is put back to true so the next response triggers that check again.
        if (!checkSelfUpdate || isBrowserEnrollment) {
            KGSharedPreferences.getInstance().putBoolean("CHECK_SELF_UPDATE", true);
            this.action = response.getAction();
            KGSharedPreferences preferences = KGSharedPreferences.getInstance();
            LockInfo lockInfo = response.getLockInfo();
            // Lock info is stored as JSON before any check, whatever the later outcome.
            preferences.putString("LOCK_INFO", new com.google.gson.Gson().toJson(lockInfo));
            boolean isDeviceMismatch = false;
            if (map != null && !map.isEmpty() && map.containsKey("deviceMismatch")) {
                List<String> list = map.get("deviceMismatch");
                String mismatchValue = null;
                if (list != null && !list.isEmpty()) {
                    mismatchValue = list.get(0);
                }
                boolean parseBoolean = Boolean.parseBoolean(mismatchValue);
                // The expression equals parseBoolean, which is true only for a case-insensitive
                // "true": a header of "TRUE" gives true, while "false", "yes" or a missing value
                // give false.
                if ((!parseBoolean && !"false".equalsIgnoreCase(mismatchValue)) ? false : parseBoolean) {
                    if ("ACTION_LOCK".equals(this.action)) {
                        // A mismatch counts only when the action is ACTION_LOCK and getTaState
                        // returns 6.
                        if (6 == KGServiceManager.getInstance().getTaState()) {
                            isDeviceMismatch = true;
                        }
                    }
                }
            }
            // On a mismatch the device is locked and a retry alarm scheduled instead of continuing
            // enrollment.
            if (isDeviceMismatch) {
                Logger2.info("KGDeviceProcessor", "@handleKGDevice - mismatch error");
                LockProcessor.getLockInstance().lockDeviceOnError();
                AlarmScheduler.getInstance().getClass();
                AlarmScheduler.scheduleRetryAlarm();
            } else if (!KGServiceManager.getInstance().isApSerialValid()) {
                Logger2.info("KGDeviceProcessor", "@handleKGDevice - AP serial is invalid!!");
                NotificationHelper.showIntegrityWarning(true);
                kgHelper.reportEnrollmentError("100121");
            } else {
                // The force-reboot and PAYG_POLICY_REQUIRED flags are saved before verification,
                // so they persist even if a later check fails; finishProcessing reads
                // PAYG_POLICY_REQUIRED.
                boolean shouldForceReboot = response.getForceReboot();
                KGSharedPreferences.getInstance().putBoolean("SHOULD_FORCE_REBOOT", shouldForceReboot);
                ContentLogWriter.write("[Enrollment Reboot] shouldForceReboot : " + shouldForceReboot);
                KGSharedPreferences.getInstance().putBoolean("PAYG_POLICY_REQUIRED", response.getPolicyRequired());
                this.serverTime = response.getServerTime();
                this.endTime = response.getEndTime();
                ProvisioningCerts certs = response.getCerts();
                CustomEula customEula = response.getCustomEula();
                Logger2.info("KGDeviceProcessor", "@processKGDeviceCase");
                kgHelper.getClass();
                // Checks run in order: client-side check of regInfo, then setting the certs, then
                // the signature check of regInfo against regInfoSignature; the first failure ends
                // the chain.
                boolean verifyRegistrationInfoInClient = LockProcessor.isEnrollmentCodeValid(regInfo);
                Logger2.info("KGDeviceProcessor", "@processKGDeviceCase - verifyRegistrationInfoInClient : " + verifyRegistrationInfoInClient);
                if (!verifyRegistrationInfoInClient) {
                    // A failed client check only reports 100069; finishProcessing is not called on
                    // this path.
                    kgHelper.reportEnrollmentError("100069");
                } else if (!kgHelper.setProvisioningCerts(certs)) {
                    finishProcessing();
                } else if (TextUtils.isEmpty(KGServiceManager.getInstance().verifyRegistrationInfo2(regInfo, regInfoSignature))) {
                    Logger2.error("KGDeviceProcessor", "@processKGDeviceCase - empty KG ID!");
                    kgHelper.handleEnrollmentFailure("100061");
                    finishProcessing();
                } else {
                    if (map != null && !map.isEmpty()) {
                        kgHelper.getClass();
                        // This local LockProcessor, built from 5 and the header map, hides the
                        // static kgHelper and is used only to read the first value of each header.
                        LockProcessor kgHelper = new LockProcessor(5, map);
                        String firstValue = kgHelper.getFirstValue("serverMsg");
                        String firstValue2 = kgHelper.getFirstValue("serverToken");
                        ServerInfo serverInfo = new ServerInfo(firstValue, firstValue2);
                        Logger2.info("KGDeviceProcessor", "Saving the server msg and token to SP");
                        KGSharedPreferences.getInstance().setServerInfo(serverInfo);
                        Logger2.info("KGDeviceProcessor", "@processKGDeviceCase - saving the server token and message");
                        // The in-memory client data gets the same message and token, then is
                        // assigned back and saved, so it matches what was put in the preferences.
                        ClientData clientDataInMemory = KGServiceManager.getInstance().getClientData();
                        clientDataInMemory.setServerMsg(serverInfo.getServerMsg());
                        clientDataInMemory.setServerToken(serverInfo.getServerToken());
                        KGServiceManager kgServiceManager = KGServiceManager.getInstance();
                        kgServiceManager.clientData = clientDataInMemory;
                        kgServiceManager.saveClientData();
                    }
                    // The EULA is skipped when there is none, it was already agreed, or
                    // getKnoxGuardLockMode returns 1; otherwise it is stored as JSON for the UI,
                    // and HOTP provisioning is not started here.
                    if (customEula == null || KGSharedPreferences.getInstance().preferences.getBoolean("EULA_AGREED", false) || 1 == KgUtils.getKnoxGuardLockMode()) {
                        KgUtils.startEvent(TaskType.HOTP_PROVISIONING, null);
                    } else {
                        KGSharedPreferences eulaPreferences = KGSharedPreferences.getInstance();
                        eulaPreferences.putString("CUSTOM_EULA_INFO", HttpConfigs.config.toJson(customEula));
                        UiManager.getInstance().getClass();
                        UiManager.showCustomEula();
                    }
                }
            }
        } else {
            KgUtils.startEvent(TaskType.CHECK_SELF_UPDATE, TaskType.KG_DEVICE_CHECK);
        }
    }

    /**
     * Cancels alarms 4 and 12, then picks the end state: ACTION_LOCK locks; any other action
     * without PAYG_POLICY_REQUIRED unlocks; with that flag set, the device unlocks and alarm 3 is
     * scheduled for the remaining time, or locks if none is left.
     */
    public final void finishProcessing() {
        AlarmScheduler.getInstance().getClass();
        AlarmScheduler.cancelAlarm(4);
        AlarmScheduler.getInstance().getClass();
        AlarmScheduler.cancelAlarm(12);
        if (!"ACTION_LOCK".equals(this.action)) {
            if (!KGSharedPreferences.getInstance().preferences.getBoolean("PAYG_POLICY_REQUIRED", false)) {
                LockProcessor.getLockInstance().getClass();
                LockProcessor.unlockDeviceWithStateChangeOnError();
                return;
            }
            // For example, endTime 5000 and serverTime 2000 give 3000, which becomes the alarm
            // delay; equal times give 0 and the device locks at once.
            long remainingTime = this.endTime - this.serverTime;
            if (remainingTime <= 0) {
                LockProcessor.getLockInstance().lockDeviceOnError();
                return;
            }
            LockProcessor.getLockInstance().getClass();
            LockProcessor.unlockDeviceWithStateChangeOnError();
            AlarmScheduler.getInstance().getClass();
            AlarmScheduler.scheduleAlarmAtDelay(3, remainingTime);
            return;
        }
        LockProcessor.getLockInstance().lockDeviceOnError();
    }
}
