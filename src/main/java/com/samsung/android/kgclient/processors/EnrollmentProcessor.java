/*
 * Runs device enrollment checks and finishes enrollment from a status response. `kgDeviceCheck`
 * records the build and SIM ids, then uses the TA state, a force flag and the shared
 * `deviceCheckPending` flag to decide whether `getKGStatusFromServer` should query the server.
 * That request's reply goes to a `LockProcessor` built with this object. `checkNonKGDevice`
 * verifies certificates, registration info and the complete token, then cleans up or reports an
 * error, finishes the browser enrollment screen, and may verify a default policy.
 */
package com.samsung.android.kgclient.processors;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.samsung.android.kgclient.models.kgstatus.KGStatusRequest;
import com.samsung.android.kgclient.models.kgstatus.KGStatusResponse;
import com.samsung.android.kgclient.models.kgstatus.ServerInfo;
import com.samsung.android.kgclient.ui.activities.browserenrollment.BrowserEnrollmentActivity;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.PhoneInfoUtils;

import errors.ErrorLogger;
import device.DeviceUtils;
import enrollment.EnrollmentUi;
import device.DeviceFeatureHub;
import app.kg.helper.KGServiceHelper;
import app.kg.helper.KGServiceManager;
import logging.ContentLogWriter;
import logging.Logger2;
import network.NetworkManager;
import app.kg.TaskType;

import java.util.HashSet;

public final class EnrollmentProcessor {
    public static EnrollmentProcessor instance;
    public static final Object instanceLock = new Object();
    public boolean deviceCheckPending;

    /**
     * When the TA state is 5, no completion step runs; only browser-enrolled devices start a
     * follow-up event.
     */
    public static void checkNonKGDevice(KGStatusResponse kgStatusResponse) {
        if (5 == KGServiceManager.getInstance().getTaState()) {
            Logger2.info("EnrollmentProcessor", "@checkNonKGDevice - skipping complete process");
            boolean isBrowserEnrolled = KGSharedPreferences.getInstance().preferences.getBoolean("BROWSER_ENROLLMENT", false);
            if (isBrowserEnrolled) {
                Logger2.info("EnrollmentProcessor", "@checkNonKGDevice - browser enrollment");
                KgUtils.startEvent(TaskType.BROWSER_ENROLL_NON_KG, null);
                return;
            }
            return;
        }
        PolicyEventProcessor.getNonKgDeviceProcessor();

        String completeMsg = kgStatusResponse.getCompleteMsg();
        String regInfo = kgStatusResponse.getRegInfo();
        String regInfoSignature = kgStatusResponse.getRegInfoSignature();
        String sfPolicy = kgStatusResponse.getSfPolicy();
        String sfPolicySignature = kgStatusResponse.getSfPolicySignature();

        // Registration info counts only when both the info and its signature are non-empty.
        boolean isRegInfoAvailable = !TextUtils.isEmpty(regInfo) && !TextUtils.isEmpty(regInfoSignature);

        //verify the certs from the response
        if (!PolicyEventProcessor.statusReporter.setProvisioningCerts(kgStatusResponse.getCerts())) {
            return;
        }
        //continue if ok

        if (isRegInfoAvailable) {
            // The TA verification runs only after the client-side check passes, and its result is
            // only logged; it does not change the flow.
            boolean verifiedInClient = LockProcessor.isEnrollmentCodeValid(regInfo);
            Logger2.info("NonKGDeviceProcessor", "@handle200 - verifyRegistrationInfoInClient : " + verifiedInClient);
            if (verifiedInClient) {
                Logger2.info("NonKGDeviceProcessor", "@handle200 - verifyRegistrationInfo before verifyCompleteToken : fakeKgId = "
                        + KGServiceManager.getInstance().verifyRegistrationInfo2(regInfo, regInfoSignature));
            }
        }

        Logger2.info("NonKGDeviceProcessor", "@processCompleteMsg - handling complete case");
        // A result of 0 means the complete message was verified and final cleanup runs; any other
        // value reports enrollment error "100052".
        int result = KGServiceManager.getInstance().verifyCompleteToken2(completeMsg);
        if (result == 0) {
            Logger2.info("NonKGDeviceProcessor", "@processCompleteMsg - complete message verified!");
            PolicyEventProcessor.prileLioFinalCleanup();
        } else {
            Logger2.info("NonKGDeviceProcessor", "@processCompleteMsg - couldn't verify completeMsg!");
            PolicyEventProcessor.statusReporter.reportEnrollmentError("100052");
        }
        // The UI payload is cast to `BrowserEnrollmentActivity`, so any UI stored there must be
        // that class.
        EnrollmentUi ui = (EnrollmentUi) PolicyEventProcessor.statusReporter.payload;
        if (ui != null) {
            ((BrowserEnrollmentActivity) ui).finishEnrollment();
        }

        // A missing policy or signature ends the method, after the completion and UI steps above
        // have already run.
        if (TextUtils.isEmpty(sfPolicy) || TextUtils.isEmpty(sfPolicySignature)) {
            Logger2.warn("NonKGDeviceProcessor", "@processDefaultSfPolicyWithCompletedState : policy is empty");
            return;
        }
        // The TA state is read again, and the policy is verified only when it is now 5 and feature
        // 4 is supported.
        if (5 != KGServiceManager.getInstance().getTaState() || !DeviceFeatureHub.isSupported(4)) {
            return;
        }
        int verifySfPolicyResult = KGServiceManager.getInstance().verifySfPolicy(sfPolicy, sfPolicySignature);
        // A nonzero verification result is only logged and written to the content log; no error is
        // reported.
        if (verifySfPolicyResult != 0) {
            String taErrorCode = KGServiceManager.getInstance().getTaError();
            Logger2.warn("NonKGDeviceProcessor", "@processDefaultSfPolicyWithCompletedState TA error : " + taErrorCode);
            ContentLogWriter.write("[NonKG SfPolicy] TA error:" + taErrorCode);
        }
    }

    /**
     * Always finishes the enrollment screen if one is set; a null error code means success, so
     * nothing is reported.
     */
    public static void handleRegistrationResult(String errorCode) {
        EnrollmentUi ui = (EnrollmentUi) LockProcessor.getEnrollmentInstance().payload;
        if (ui != null) {
            ((BrowserEnrollmentActivity) ui).finishEnrollment();
        }
        if (errorCode != null) {
            LockProcessor.getEnrollmentInstance().reportEnrollmentError(errorCode);
        }
    }

    /**
     * The flag is cleared explicitly and the instance published under `instanceLock`, so
     * concurrent callers share one instance.
     */
    public static EnrollmentProcessor getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                EnrollmentProcessor enrollmentProcessor = new EnrollmentProcessor();
                enrollmentProcessor.deviceCheckPending = false;
                Logger2.info("EnrollmentProcessor", "EnrollmentProcessor CONSTRUCTOR");
                Logger2.info("EnrollmentProcessor", "EnrollmentProcessor CONSTRUCTOR - END");
                instance = enrollmentProcessor;
            }
            return instance;
        }
    }

    /**
     * Builds a status request from stored server info and the TA state, then posts it with the
     * given `immediate` and `retryOnFailure` flags. The reply goes to `LockProcessor` with
     * argument 3.
     */
    public final void getKGStatusFromServer(boolean immediate, boolean retryOnFailure) {
        String serverInfoJsonStr = KGSharedPreferences.getInstance().preferences.getString("SERVER_INFO_DATA", "");
        ServerInfo serverInfo = null;
        if (!TextUtils.isEmpty(serverInfoJsonStr)) {
            serverInfo = HttpConfigs.config.fromJson(serverInfoJsonStr, ServerInfo.class);
        }
        NetworkManager networkManager = NetworkManager.getInstance();
        SharedPreferences prefs = KGSharedPreferences.getInstance().preferences;
        // The stored browser flag picks the source: "URL" when true, "OOBE" when false or absent.
        String enrollSource = prefs.getBoolean("BROWSER_ENROLLMENT", false)
                ? "URL" : "OOBE";
        KGStatusRequest kgStatusRequest = new KGStatusRequest();
        kgStatusRequest.setEnrollSource(enrollSource);
        kgStatusRequest.setAgentVersionCode(DeviceUtils.getPackageVersionCode("com.samsung.android.prilelio"));
        int taVersion = KGServiceManager.getInstance().getTaVersion();
        kgStatusRequest.setKgTaVersion(taVersion);
        kgStatusRequest.setServerInfo(serverInfo);
        // TA version 2 or lower derives the nonce from the stored server message and token, and
        // sends no nonce without stored server info. Newer versions always ask for a nonce with
        // empty strings.
        if (taVersion <= 2) {
            if (serverInfo != null) {
                kgStatusRequest.setEncDeviceNonce(KGServiceManager.getInstance().getNonce2(serverInfo.getServerMsg(), serverInfo.getServerToken()));
            }
        } else {
            kgStatusRequest.setEncDeviceNonce(KGServiceManager.getInstance().getNonce2("", ""));
        }
        //determine whether to request a cert from the server
        boolean requestCert = false;
        // `Boolean.parseBoolean` is false for null or anything but "true" in any case. So a
        // certificate is requested whenever feature 2 is supported and TA info 2 is not "true".
        if (DeviceFeatureHub.isSupported(2)) {
            requestCert = !Boolean.parseBoolean(KGServiceManager.getInstance().getTaInfo(2));
        }
        if (requestCert) {
            kgStatusRequest.setRequestCert(true);
        }
        kgStatusRequest.setDeviceIdentifier(KGServiceHelper.buildDeviceIdentifier());
        kgStatusRequest.setOtpBit(DeviceUtils.getBootKgBit(null));
        networkManager.getKgStatus(HttpConfigs.config.toJson(kgStatusRequest), immediate, retryOnFailure, new LockProcessor(3, this));
    }

    /**
     * A null `event` is treated as false, so only the TA state or a pending check can start a
     * query.
     */
    public final void kgDeviceCheck(Boolean event) {
        Logger2.info("EnrollmentProcessor", "@kgDeviceCheck");
        KGSharedPreferences.getInstance().putString("deviceBuildNumber", Build.DISPLAY);
        KgUtils.addPackagesToBlackLists();
        HashSet<String> iccIdsStored = KGSharedPreferences.getInstance().getIccIds();
        // The SIM ids are stored only when none were saved before, so later calls keep the first
        // set; `commit` writes before the ids are read back.
        if (iccIdsStored == null || iccIdsStored.isEmpty()) {
            KGSharedPreferences preferences = KGSharedPreferences.getInstance();
            HashSet<String> currentIccIds = PhoneInfoUtils.getIccIds();
            SharedPreferences.Editor editor = preferences.editor;
            editor.putStringSet("iccId", currentIccIds);
            editor.commit();
            HashSet<String> iccIds = KGSharedPreferences.getInstance().getIccIds();
            Logger2.info("EnrollmentProcessor", "initial iccId: " + iccIds);
        }
        int taState = KGServiceManager.getInstance().getTaState();
        if (event == null) {
            event = Boolean.FALSE;
        }
        Logger2.info("EnrollmentProcessor", "@kgDeviceCheck - current TA state : " + ErrorLogger.stateName(taState) + ", forceDeviceCheck " + event);
        Logger2.info("EnrollmentProcessor", "@kgDeviceCheck - taVersion : " + KGServiceManager.getInstance().getTaVersion());
        // The server is queried on force, on TA states 1, 2 or 6, or when a check is pending. Any
        // other state finishes the enrollment UI without an error.
        if (event.booleanValue() || 1 == taState || 2 == taState || 6 == taState || this.deviceCheckPending) {
            KGServiceManager.getInstance().registerKgIntents(false);
            if (KGSharedPreferences.getInstance().isLockedByTaError()) {
                LockProcessor.getLockInstance().lockDeviceOnError();
            }
            // Without network the pending flag is left as it was, and only the start-on-network
            // flag is set.
            if (!KgUtils.hasNetworkConnection()) {
                Logger2.info("EnrollmentProcessor", "@kgDeviceCheck - no network");
                KGSharedPreferences.getInstance().setStartOnNetworkAvailability(true);
                return;
            }
            if (this.deviceCheckPending) {
                this.deviceCheckPending = false;
            }
            // Each server query gets a fresh random trace ID, which the network code reads from
            // preferences.
            KGSharedPreferences.getInstance().putString("X-CLIENT-TRACE-ID", KgUtils.generateRandomHex());
            Logger2.info("EnrollmentProcessor", "@getKGStatusFromServer");
            getKGStatusFromServer(true, true);
            return;
        }
        handleRegistrationResult(null);
        Logger2.info("EnrollmentProcessor", "@kgDeviceCheck - not in the Prenormal(pre-enroll) state. Do nothing.");
    }
}
