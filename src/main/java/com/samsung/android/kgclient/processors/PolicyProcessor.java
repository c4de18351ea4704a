/*
 * Fetches the device policy from the server, checks and applies it, and reports the outcome back.
 * fetchPolicyFromServer assembles a KGPolicyRequest from device, SIM, network, root-of-trust and
 * stored client data, then posts it with a PolicyResponseCallback. processPolicyResponse then
 * checks the optional SF policy, decodes the Base64 policy, has the TA service verify it, and
 * hands the verified copy to applyKGPolicy. applyKGPolicy delegates actions to the shared
 * PolicyActionProcessor and decides whether to send a POLICY_ENFORCEMENT report, while failures go
 * through sendErrorReportToServer. Both report paths end in sendReportInternal, which also resets
 * or arms the retry alarm. State shared across these steps is the caller string,
 * previousPolicyCounter and the Report held in the policy ReportBuilder, which
 * fetchPolicyFromServer creates and applyKGPolicy clears.
 */
package com.samsung.android.kgclient.processors;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.icu.util.TimeZone;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.samsung.android.kgclient.models.clientdata.ClientData;
import com.samsung.android.kgclient.models.kgpolicy.ActionOfflineLockControl;
import com.samsung.android.kgclient.models.kgpolicy.ActionRelease;
import com.samsung.android.kgclient.models.kgpolicy.Actions;
import com.samsung.android.kgclient.models.kgpolicy.Application;
import com.samsung.android.kgclient.models.kgpolicy.DeviceHistory;
import com.samsung.android.kgclient.models.kgpolicy.DeviceStaticInfo;
import com.samsung.android.kgclient.models.kgpolicy.GeneralInfo;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicyRequest;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicyResponse;
import com.samsung.android.kgclient.models.kgpolicy.Metadata;
import com.samsung.android.kgclient.models.kgpolicy.PolicyInfo;
import com.samsung.android.kgclient.models.kgpolicy.RotExtraInfo;
import com.samsung.android.kgclient.models.kgpolicy.RotInfo;
import com.samsung.android.kgclient.models.kgpolicy.SFPolicy;
import com.samsung.android.kgclient.models.report.DeviceInfo;
import com.samsung.android.kgclient.models.report.DeviceReport;
import com.samsung.android.kgclient.models.report.Report;
import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;
import com.samsung.android.kgclient.ui.activities.browserenrollment.BrowserEnrollmentActivity;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.MdmUtils;
import com.samsung.android.kgclient.utils.PhoneInfoUtils;
import com.samsung.android.kgclient.utils.StringUtils;

import app.alarm.AlarmScheduler;
import appcontext.AppContextHolder;
import app.adapter.ResponseHandler;
import app.push.PushManager;
import com.google.gson.JsonSyntaxException;
import app.kg.BuildFlags;
import app.kg.TaskType;
import enrollment.EnrollmentUi;
import errors.ErrorLogger;
import device.DeviceFeatureHub;
import logging.ContentLogWriter;
import logging.Logger2;
import network.NetworkManager;
import notify.NotificationHelper;
import report.ReportBuilder;
import app.kg.helper.KGServiceHelper;
import app.kg.helper.KGServiceManager;
import ui.StartActivityRunnable;
import ui.UiManager;
import validation.DeviceIdPatterns;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PolicyProcessor {
    public static PolicyProcessor instance;
    /**
     * Counter of the policy held before the current response. processPolicyResponse captures it,
     * applyKGPolicy compares the new counter against it, and applyKGPolicy resets it to 0 at its
     * end.
     */
    public int previousPolicyCounter = 0;
    /**
     * When set, its enrollment activity is finished after a policy is applied or an error is
     * reported; both paths cast it to BrowserEnrollmentActivity.
     */
    public EnrollmentUi browserEnrollment = null;
    /**
     * Trigger of the current fetch, such as "initialEnroll", "refreshButton", "paygRelock", or
     * "retry" when no trigger was given. It decides refresh-page broadcasts, refresh error
     * logging, enrollment broadcasts and whether an unchanged policy is skipped.
     */
    public String caller = null;
    /**
     * Holds the Report of the current fetch and an active flag. fetchPolicyFromServer sets active
     * and installs a new Report; the apply and error paths fill that Report and send it.
     */
    public final ReportBuilder policy = ReportBuilder.create();

    /**
     * Process-wide action processor taken from its static instance, so every PolicyProcessor
     * shares the same policyInfoMap and baseTime.
     */
    public final PolicyActionProcessor policyStore;

    /**
     * Creates the shared action processor on first use, with baseTime 0 and a fresh reporter,
     * before binding this object to it.
     */
    public PolicyProcessor() {
        if (PolicyActionProcessor.instance == null) {
            PolicyActionProcessor actionProcessor = new PolicyActionProcessor();
            actionProcessor.baseTime = 0L;
            actionProcessor.actionReporter = ReportBuilder.create();
            PolicyActionProcessor.instance = actionProcessor;
        }
        policyStore = PolicyActionProcessor.instance;
    }

    /**
     * Clears pending offline-lock, warning and default PAYG lock events and alarms 4 and 12, then
     * resets the remaining offline period to -1. After that it reapplies the offline lock control
     * from the stored policy; with no stored policy or no actions, only the clearing happens.
     */
    public static void applyOfflineLock(PolicyProcessor p) {
        KgUtils.removeEvent(TaskType.OFFLINE_LOCK);
        KgUtils.removeEvent(TaskType.OFFLINE_LOCK_SHOW_WARNING);
        KgUtils.removeEvent(TaskType.DEFAULT_PAYG_LOCK);
        AlarmScheduler.getInstance().getClass();
        AlarmScheduler.cancelAlarm(4);
        AlarmScheduler.getInstance().getClass();
        AlarmScheduler.cancelAlarm(12);
        LockProcessor.getLockInstance().getClass();
        KGServiceManager.getInstance().setRemainingOfflineLockPeriod(-1L);
        // The stored policy is read after the reset, so the control applied below always starts
        // from a cleared schedule.
        KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
        Actions actions = null;
        if (kgPolicy != null) {
            actions = kgPolicy.getActions();
        }

        if (actions != null) {
            ActionOfflineLockControl offlineLockControl = actions.getActionOfflineLockControl();
            LockProcessor.getLockInstance().getClass();
            // The control is passed as returned, which may be null when the policy carries no
            // offline lock action.
            LockProcessor.applyOfflineLockControl(offlineLockControl);
        }
    }

    /**
     * Runs in two phases on one response: an optional SF policy check, then decoding, TA
     * verification and application of the main policy. Any decode, parse or verification failure
     * ends in an error report rather than an exception, except malformed Base64 in the SF policy
     * field.
     */
    public static void processPolicyResponse(PolicyProcessor p, KGPolicyResponse response2) {
        // Creates the shared SF report builder on first use. Its active flag is cleared and set
        // back to true whenever an SF result must be reported; applyKGPolicy reads that flag as
        // one reason to send its report.
        if (ReportBuilder.instance == null) {
            ReportBuilder builder = new ReportBuilder();
            builder.report = ReportBuilder.create();
            ReportBuilder.instance = builder;
        }
        ReportBuilder sfReport = ReportBuilder.instance;
        sfReport.active = false;
        // The SF check runs only when feature 4 is supported. The same flag picks the ESS policy
        // and its error codes further down.
        if (DeviceFeatureHub.isSupported(4)) {
            String pStr = response2.getSfPolicy();
            String sig = response2.getSfPolicySignature();
            SFPolicy current = KGServiceManager.getInstance().getSfPolicy();
            // A missing policy or signature keeps the current SF policy and records a failure with
            // it.
            if (TextUtils.isEmpty(pStr) || TextUtils.isEmpty(sig)) {
                Logger2.warn("SfPolicyProcessor", "@verifyAndProcessSfPolicy: empty values");
                sfReport.setSfPolicyResult(current, false, "100203");
                sfReport.active = true;
            } else {
                // Base64.decode throws IllegalArgumentException on malformed input, and this call
                // sits outside the try that follows.
                String decodedSfPolicy = new String(Base64.decode(pStr, Base64.NO_WRAP), StandardCharsets.UTF_8);
                SFPolicy parsedPolicy;
                try {
                    parsedPolicy = (SFPolicy) HttpConfigs.config.fromJson(decodedSfPolicy, SFPolicy.class);
                } catch (Throwable e) {
                    ErrorLogger.logError(e, new StringBuilder("@getSfPolicyFromEncryptedData - error parsing sf policy: "), "SfPolicyProcessor");
                    parsedPolicy = null;
                }
                if (parsedPolicy == null) {
                    Logger2.warn("SfPolicyProcessor", "@verifyAndProcessSfPolicy - can't parse sf policy");
                    sfReport.setSfPolicyResult(current, false, "100202");
                    sfReport.active = true;
                } else {
                    // With no stored SF policy the baseline is 0, so any positive counter counts
                    // as newer.
                    long count = current == null ? 0 : current.getSfPolicyCounter();
                    boolean force = KGSharedPreferences.getInstance().preferences.getBoolean("SHOULD_FORCE_SF_POLICY", false);
                    parsedPolicy.getSfPolicyCounter();
                    // Example with stored counter 3: received 4 goes to signature verification;
                    // received 3 without force reports the current policy as successful but leaves
                    // active false; received 2 is rejected. The force flag, set on initial
                    // enrollment, lets an equal or lower counter through to verification.
                    if (parsedPolicy.getSfPolicyCounter() > count || force) {
                        // Verification uses the Base64 text as received, not the decoded JSON. A
                        // return of 0 means verified, and only then is the force flag cleared.
                        if (KGServiceManager.getInstance().verifySfPolicy(pStr, sig) == 0) {
                            Logger2.info("SfPolicyProcessor", "@verifySfPolicy - verified ");
                            KGSharedPreferences.getInstance().putBoolean("SHOULD_FORCE_SF_POLICY", false);
                            sfReport.setSfPolicyResult(parsedPolicy, true, null);
                            sfReport.active = true;
                            // When the verified policy asks for it, ADB is switched off by writing
                            // 0 to the global adb_enabled setting, which needs write access to
                            // global settings.
                            if (parsedPolicy.getAdbCommandBlock()) {
                                Settings.Global.putInt(AppContextHolder.getInstance().getContext().getContentResolver(), "adb_enabled", 0);
                            }
                        } else {
                            Logger2.warn("SfPolicyProcessor", "@verifySfPolicy - not verified");
                            sfReport.setSfPolicyResult(current, false, "100201");
                            sfReport.active = true;
                        }
                    } else {
                        if (parsedPolicy.getSfPolicyCounter() < count) {
                            Logger2.warn("SfPolicyProcessor", "@verifySfPolicy - counter did not match");
                            sfReport.setSfPolicyResult(current, false, "100204");
                            sfReport.active = true;
                        } else {
                            // Equal counter: the current policy stands and active stays false, so
                            // this case alone does not force a report.
                            sfReport.setSfPolicyResult(current, true, null);
                        }
                    }
                }
            }
        }
        boolean isEss = DeviceFeatureHub.isSupported(4);
        // Feature 4 selects the ESS policy field. The error codes reported below differ by the
        // same flag.
        String kgPolicyStr = isEss ? response2.getEssPolicy() : response2.getKgPolicy();
        String response = "";
        try {
            // Any failure in decoding, including a null field, is only logged and leaves response
            // empty; the next block then reports that as an error.
            response = new String(Base64.decode(kgPolicyStr, Base64.NO_WRAP), StandardCharsets.UTF_8);
            KgUtils.logLongString("@getDecodedDefaultPolicy - default policy : ".concat(response));
        } catch (Throwable e2) {
            Logger2.info("PolicyProcessor", "Exception in printing default policy : " + e2.getMessage());
        }
        // The TA checks the raw Base64 KG policy field, not the decoded text, against this
        // signature.
        String kgPolicySignature = response2.getKgPolicySignature();
        String kgSig = response2.getKgPolicy();

        KGPolicy pConfig2;
        try {
            // Empty decoded text, or JSON that does not parse, ends processing after an error
            // report. The stored policy is left untouched.
            if (TextUtils.isEmpty(response)) {
                p.sendErrorReportToServer(isEss ? "100085" : "100075", null);
                return;
            }
            pConfig2 = (KGPolicy) HttpConfigs.config.fromJson(response, KGPolicy.class);
        } catch (Throwable e) {
            p.sendErrorReportToServer(isEss ? "100086" : "100077", null);
            return;
        }
        // Captured before anything is applied, so applyKGPolicy can compare the new counter
        // against the policy that was in force.
        p.previousPolicyCounter = getPolicyCounter();
        String kgId = KGServiceManager.getInstance().getKgId();
        // A non-empty KG ID that fails the device-ID pattern skips TA verification entirely. An
        // empty ID is treated as normal.
        boolean isKgIdAbnormal = !TextUtils.isEmpty(kgId) && !DeviceIdPatterns.DEVICE_ID_PATTERN.matcher(kgId).matches();
        if (isKgIdAbnormal) {
            Logger2.warn("PolicyProcessor", "TA verify KG policy failed. KG ID was abnormal");
            // The locally parsed, unverified policy is passed on, so its device state and lock
            // timestamps still steer locking in handleTAErrorState.
            p.handleTAErrorState(pConfig2, "100122");
        } else {
            KGServiceManager serviceManager = KGServiceManager.getInstance();
            String verifiedResponse;
            try {
                // The TA returns the verified policy JSON, which is also cached on the service
                // manager. NoSuchMethodError is caught separately only to log a distinct message.
                verifiedResponse = KGServiceManager.kgService.verifyPolicy(kgSig, kgPolicySignature);
                serviceManager.verifiedPolicy = verifiedResponse;
            } catch (NoSuchMethodError e) {
                ErrorLogger.logError(e, new StringBuilder("@verifyPolicy() - NoSuchMethod: "), "KGServiceManager");
                verifiedResponse = null;
            } catch (Throwable e) {
                ErrorLogger.logError(e, new StringBuilder("@verifyPolicy() - "), "KGServiceManager");
                verifiedResponse = null;
            }
            // Only the TA-returned text is ever applied; the locally decoded copy serves only the
            // error handling above.
            if (TextUtils.isEmpty(verifiedResponse)) {
                Logger2.warn("PolicyProcessor", "TA verify KG policy failed");
                p.handleTAErrorState(pConfig2, "100071");
            } else {
                try {
                    KGPolicy pConfig = (KGPolicy) HttpConfigs.config.fromJson(verifiedResponse, KGPolicy.class);
                    KgUtils.logLongString("Verified Policy : " + HttpConfigs.config.toJson(pConfig));

                    // Save the new list of custom apps
                    KGSharedPreferences.getInstance().saveCustomerAppUrlList(response2.getCustomAppUrlList());
                    // The custom app URL list and icon URL are stored only after the policy passes
                    // verification and parses.
                    KGSharedPreferences.getInstance().putString("CUSTOM_ICON_URL", response2.getCustomIconUrl());
                    p.applyKGPolicy(pConfig);
                } catch (JsonSyntaxException e) {
                    // A verified response that is not valid JSON is reported, and the stored
                    // policy stays as it was.
                    p.sendErrorReportToServer("100078", null);
                }
            }
        }
    }

    /**
     * Records failures only for fetches started by the refresh button. Each saved entry has the
     * form "[<network connected>]<epoch millis>:<log>", for example "[true]<millis>:timeout".
     */
    public static void recordRefreshError(PolicyProcessor p, String log) {
        if ("refreshButton".equals(p.caller)) {
            ContentLogWriter.write("[Lock refresh Fail log] " + log);
            Logger2.error("PolicyProcessor", "@recordRefreshErrorHistory - error: " + log);
            KGSharedPreferences.getInstance().saveRefreshError("[" + KgUtils.hasNetworkConnection() + "]" + System.currentTimeMillis() + ":" + log);
        }
    }

    /**
     * Saves server info, then unlocks the device unless the TA state is 5. Finally it asks the
     * enrollment processor for a fresh status from the server, with both flags false.
     */
    public static void handleDeviceNotFound(PolicyProcessor p) {
        Logger2.info("PolicyProcessor", "Handling device not found...");
        KGServiceHelper.saveServerInfo();
        // Unlock the device
        if (5 != KGServiceManager.getInstance().getTaState()) {
            LockProcessor.getLockInstance().getClass();
            LockProcessor.unlockDeviceWithStateChangeOnError();
        }
        EnrollmentProcessor enrollmentProcessor = EnrollmentProcessor.getInstance();
        Logger2.info("EnrollmentProcessor", "@getKGStatusFromServerOnDnf");
        enrollmentProcessor.getKGStatusFromServer(false, false);
    }

    /**
     * Measures the request as the UTF-8 byte count of its JSON, so multi-byte characters count for
     * more than one. It returns 0 if serialization yields null. Example: {"a":"é"} is 9 characters
     * but 10 bytes.
     */
    public static int getRequestSize(KGPolicyRequest policyRequest) {
        String inputDetailsJsonStr = HttpConfigs.config.toJson(policyRequest);
        byte[] requestData;
        if (inputDetailsJsonStr == null) {
            requestData = null;
        } else {
            CharBuffer charBuffer = CharBuffer.wrap(inputDetailsJsonStr);
            ByteBuffer byteBuffer = StringUtils.UTF_8.encode(charBuffer);
            // limit() gives the number of encoded bytes, which can be smaller than the buffer's
            // capacity.
            requestData = new byte[byteBuffer.limit()];
            byteBuffer.get(requestData);
        }
        return requestData != null ? requestData.length : 0;
    }

    // Retrieve the KG policy counter or, if there is no current KG policy, return 0
    public static int getPolicyCounter() {
        KGPolicy policy = KGServiceManager.getInstance().getKgPolicy();

        int counter = 0;

        if (policy != null) {
            Metadata m = policy.getMetadata();
            // A policy without metadata also yields counter 0.
            counter = m != null ? m.getCounter() : 0;
        }

        Logger2.info("PolicyProcessor", "policy counter: " + counter);
        return counter;
    }

    // Copies the server message and token into the client data when it has none yet
    public static void storeServerData(LockProcessor params) {
        ClientData mClientData;
        // Both keys must be present and non-empty. Stored values are kept when both are already
        // set, and replaced together when either is missing.
        if (params.containsMapKey("serverMsg") && params.containsMapKey("serverToken")) {
            String serverMsg = params.getFirstValue("serverMsg");
            String serverToken = params.getFirstValue("serverToken");

            if (!TextUtils.isEmpty(serverMsg) && !TextUtils.isEmpty(serverToken)) {
                ClientData mClientData2 = KGServiceManager.getInstance().getClientData();
                mClientData = mClientData2;
                if (mClientData2 != null && (TextUtils.isEmpty(mClientData.getServerMsg()) || TextUtils.isEmpty(mClientData.getServerToken()))) {
                    mClientData.setServerMsg(serverMsg);
                    mClientData.setServerToken(serverToken);
                    KGServiceManager serviceManager = KGServiceManager.getInstance();
                    // Assigned back before saving, so saveClientData persists this updated object.
                    serviceManager.clientData = mClientData;
                    serviceManager.saveClientData();
                }
            }
        }
    }

    public final void finishDownloadPolicyPage(boolean result) {
        // Only refresh-button fetches have a waiting page. It receives a local broadcast with the
        // outcome: true from applyKGPolicy, false from the error path.
        if ((this.caller != null) && "refreshButton".equals(this.caller)) {
            UiManager.getInstance().getClass();
            Logger2.info("UIManager", "@stopDownloadPolicyPage");
            Intent intent = new Intent("finishDownloadPolicyActivity");
            intent.putExtra("result", result);
            KgUtils.sendLocalBroadcast(intent);
        }
    }

    /**
     * Builds and posts the policy request; the response arrives in a PolicyResponseCallback with
     * id 0. It returns without sending anything when offline, or when the TA state is 6, in which
     * case a device check event starts instead.
     */
    public final void fetchPolicyFromServer(String trigger) {
        KGSharedPreferences.getInstance().putString("deviceBuildNumber", Build.DISPLAY);
        KgUtils.addPackagesToBlackLists();

        // ICC IDs are seeded only when none are stored yet, so later SIM changes can be compared
        // against this first set.
        HashSet iccIdListCurrent = KGSharedPreferences.getInstance().getIccIds();

        if (iccIdListCurrent == null || iccIdListCurrent.isEmpty()) {
            KGSharedPreferences preferences = KGSharedPreferences.getInstance();
            HashSet iccIds = PhoneInfoUtils.getIccIds();
            SharedPreferences.Editor editor = preferences.editor;
            editor.putStringSet("iccId", iccIds);
            editor.commit();
            Logger2.info("PolicyProcessor", "initial iccId: " + KGSharedPreferences.getInstance().getIccIds());
        }

        // Check for internet connection
        if (!KgUtils.hasNetworkConnection()) {
            // This flag lets the fetch start again once a network becomes available. The caller
            // and report are left unchanged on this path.
            KGSharedPreferences.getInstance().setStartOnNetworkAvailability(true);
            return;
        }

        ReportBuilder reportBuilder = policy;
        reportBuilder.active = true;
        // A null trigger is recorded as "retry". The raw trigger, not the caller, decides the SF
        // force flag below.
        this.caller = (trigger == null) ? "retry" : trigger;
        // A new random trace id is stored for each fetch that gets past the network check.
        KGSharedPreferences.getInstance().putString("X-CLIENT-TRACE-ID", KgUtils.generateRandomHex());

        int taSt = KGServiceManager.getInstance().getTaState();
        Logger2.info("PolicyProcessor", "@fetchPolicyFromServer - taVersion : " + KGServiceManager.getInstance().getTaVersion());

        // If enrollment, force to update sf policy
        if ("initialEnroll".equals(trigger)) {
            KGSharedPreferences.getInstance().putBoolean("SHOULD_FORCE_SF_POLICY", true);
        }

        // This check comes after the report is marked active and the trace id is stored, but
        // before any request is built.
        if (6 == taSt) {
            Logger2.info("PolicyProcessor", "@fetchPolicyFromServer - TAState is Error, doing device check");
            KgUtils.startEvent(TaskType.KG_DEVICE_CHECK, Boolean.TRUE);
            return;
        }

        final KGPolicyRequest policyRequest = new KGPolicyRequest();

        if (DeviceFeatureHub.isSupported(4)) {
            KGServiceManager serviceManager = KGServiceManager.getInstance();
            String hotpKeyHash = !DeviceFeatureHub.isSupported(4) ? null : serviceManager.getTaInfo(5);
            policyRequest.sethotpKeyHash(hotpKeyHash);
        }

        String currentAgentVersion;
        PackageManager pm = AppContextHolder.getInstance().getContext().getPackageManager();
        try {
            // The agent package's version name is sent, or an empty string when the package is
            // missing or has no info.
            PackageInfo pInfo = pm.getPackageInfo("com.samsung.android.prilelio", 0);
            currentAgentVersion = pInfo != null ? pInfo.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("KGUtils", e.getMessage());
            currentAgentVersion = "";
        }

        policyRequest.setAgentVersion(currentAgentVersion);
        PushManager.getInstance().getClass();
        policyRequest.setPushId(PushManager.getPushId());
        policyRequest.setDeviceIdentifier(KGServiceHelper.buildDeviceIdentifier());

        DeviceStaticInfo deviceInfo = new DeviceStaticInfo();
        deviceInfo.setCountry(Locale.getDefault().getCountry());
        deviceInfo.setLanguage(Locale.getDefault().getLanguage());
        deviceInfo.setModelName(Build.MODEL);

        // The device type comes from a build flag, not from runtime detection.
        deviceInfo.setType(BuildFlags.TABLET ? "TABLET" : "PHONE");

        int simSize = 0;
        String simMobileDataStatus = "off";
        DeviceReport deviceReport = new DeviceReport();

        // A null subscription list leaves SIM info and the carrier list unset, and mobile data is
        // reported as "off".
        List<SubscriptionInfo> activeSubscriptionInfo = DeviceFeatureHub.getActiveSubscriptionInfoList();
        DeviceInfo mDeviceInfo = new DeviceInfo();
        if (activeSubscriptionInfo != null) {
            simSize = activeSubscriptionInfo.size();
            ArrayList<String> siminfoList = new ArrayList<>();
            mDeviceInfo.setSimInfo(siminfoList);

            ArrayList<String> carrierList = new ArrayList<>();
            TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getInstance().getContext().getSystemService("phone");
            for (SubscriptionInfo subscriptionInfo : activeSubscriptionInfo) {
                // Each subscription gets its own TelephonyManager. Empty operator names are
                // dropped, so the carrier list can be shorter than the SIM count.
                String networkOperatorName = telephonyManager.createForSubscriptionId(subscriptionInfo.getSubscriptionId())
                        .getNetworkOperatorName();
                if (!TextUtils.isEmpty(networkOperatorName)) {
                    carrierList.add(networkOperatorName);
                }
            }
            deviceReport.setCurrentCarrier(carrierList);

            for (int i = 0; i < simSize; i++) {
                SubscriptionInfo subscriptionInfo = activeSubscriptionInfo.get(i);
                // Each entry has the form "mcc, mnc, iccId", in the order of the active
                // subscription list.
                String simIMSI = subscriptionInfo.getMcc() + ", " + subscriptionInfo.getMnc() + ", " + subscriptionInfo.getIccId();
                siminfoList.add(simIMSI);
            }
        }
        // Mobile data comes from the default TelephonyManager rather than per SIM, and is read
        // only when at least one SIM is active.
        if (activeSubscriptionInfo != null && !activeSubscriptionInfo.isEmpty()) {
            TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getInstance().getContext().getSystemService("phone");
            boolean isMobileDataEnabled = telephonyManager != null ? telephonyManager.isDataEnabled() : false;
            simMobileDataStatus = isMobileDataEnabled ? "on" : "off";
        }

        mDeviceInfo.setMobileData(simMobileDataStatus);
        mDeviceInfo.setCurrentNetwork(KgUtils.getNetworkType());

        String timeZone = TimeZone.getDefault().getDisplayName(true, 5);
        mDeviceInfo.setTimezone(timeZone);

        boolean vpnAvailable = false;
        try {
            // Any failure here, such as capabilities being null for the active network, reports
            // the VPN as off.
            ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                vpnAvailable = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
        } catch (Throwable th) {
            Logger2.error("KGUtils", th.getMessage());
            vpnAvailable = false;
        }

        mDeviceInfo.setVpnEnabled(vpnAvailable);
        deviceReport.setDeviceInfo(mDeviceInfo);

        // Attach the sim changes to the report
        SimProcessor.getInstance().getClass();
        deviceReport.setSimChanges(SimProcessor.getSimChanges());

        // Stored SIM lock reports and the FOTA reminder flag travel with the device report.
        deviceReport.setLockReports(KGSharedPreferences.getInstance().getSimLockList());

        deviceReport.setFotaReminderStarted(KGSharedPreferences.getInstance().preferences.getBoolean("isFotaBlinkScreenOngoing", false));

        policyRequest.setDeviceReport(deviceReport);
        policyRequest.setCaller(this.caller);

        // SIM control takes priority and sends the first IMSI; otherwise IMSI control sends the
        // second IMSI; with neither, no IMSI is sent. Client data is reloaded from storage before
        // it is read.
        if (kg.util.KgUtils.getActionSimControl() != null) {
            KGServiceManager serviceManager = KGServiceManager.getInstance();
            serviceManager.loadClientData();
            policyRequest.setIMSI(serviceManager.clientData.getIMSI());
        } else if (kg.util.KgUtils.getActionImsiControl() != null) {
            KGServiceManager serviceManager = KGServiceManager.getInstance();
            serviceManager.loadClientData();
            policyRequest.setIMSI(serviceManager.clientData.getIMSI2());
        }

        policyRequest.setDeviceStaticInfo(deviceInfo);
        policyRequest.setKgLockscreen(KgUtils.getKnoxGuardLockMode());
        // Send the information about the first api level
        policyRequest.setFirstApiLevel(KgUtils.getFirstApiLevel());

        // Send device history if there was a request received to send it
        if (KGSharedPreferences.getInstance().preferences.getBoolean("deviceHistoryRequired", false)) {
            // History is included only while the server's request flag is set; this method never
            // clears the flag.
            DeviceHistory mDeviceHistory = new DeviceHistory();
            mDeviceHistory.setBootComplete(KGSharedPreferences.getInstance().getBootCompleteLog());
            mDeviceHistory.setPush(KGSharedPreferences.getInstance().getPushLog());
            mDeviceHistory.setNetworkAvailability(KGSharedPreferences.getInstance().getNetworkAvailabilityLog());
            mDeviceHistory.setLockStatus(KGSharedPreferences.getInstance().getLockStatusLog());
            policyRequest.setDeviceHistory(mDeviceHistory);
        }

        // KNOX RoT information
        boolean isRoTVerified = KGSharedPreferences.getInstance().preferences.getBoolean("rot_verified", false);
        // The error code defaults to an empty string and the timestamp to 0 when nothing was
        // stored.
        String rotErrorCode = KGSharedPreferences.getInstance().preferences.getString("rot_error_code", "");
        // Timestamp from the RoT preference
        long timestamp = KGSharedPreferences.getInstance().preferences.getLong("rot_timestamp", 0);

        // Check the values of the system properties
        String status = kg.util.KgUtils.getSystemProperty("ro.boot.kg", "0xff");

        // Fill in the objects
        RotInfo rotInfo = new RotInfo();

        rotInfo.setVerified(isRoTVerified);
        // Bootloader state is the raw ro.boot.kg property, or "0xff" when the property is unset.
        rotInfo.setBlState(status);

        // Only an unverified RoT carries the error code
        if (!isRoTVerified) {
            rotInfo.setErrorCode(rotErrorCode);
        }

        // Create a timestamp object
        RotExtraInfo rotExtraInfo = new RotExtraInfo();
        rotExtraInfo.setTimestamp(timestamp);

        rotInfo.setExtraInfo(rotExtraInfo);
        policyRequest.setRotInfo(rotInfo);

        ClientData mClientData = KGServiceManager.getInstance().getClientData();
        // With both a server message and a token, a nonce is derived from them and sent. Otherwise
        // the request asks the server for them, and storeServerData keeps what comes back.
        boolean hasMsgAndToken = mClientData != null && (!TextUtils.isEmpty(mClientData.getServerMsg())) && (!TextUtils.isEmpty(mClientData.getServerToken()));
        if (hasMsgAndToken) {
            KGServiceManager.getInstance().getClass();
            policyRequest.setEncDeviceNonce(KGServiceManager.getNonce2(mClientData.getServerMsg(), mClientData.getServerToken()));
        } else {
            policyRequest.setRequestServerMsg(true);
        }

        // Only the first run of 13 digits from the decoded server message is sent. Examples:
        // decoded "id=1234567890123;x" sends "1234567890123", "id=42" sends "none", and no message
        // at all sends "null".
        String decodedServerMsg = null;
        if (mClientData != null && mClientData.getServerMsg() != null) {
            decodedServerMsg = KgUtils.decodeBase64(mClientData.getServerMsg());
        }

        String serverMsgDigits;
        if (decodedServerMsg == null) {
            serverMsgDigits = "null";
        } else {
            String match;
            Matcher matcher = Pattern.compile("[0-9]{13}").matcher(decodedServerMsg);
            if (matcher.find()) {
                match = matcher.group();
            } else {
                match = "none";
            }

            serverMsgDigits = match;
        }

        policyRequest.setServerMsg(serverMsgDigits);
        policyRequest.setKgTaVersion(KGServiceManager.getInstance().getTaVersion());
        policyRequest.setBuyerCode(PhoneInfoUtils.getCarrierOrSalesCode());
        policyRequest.setSalesCode(PhoneInfoUtils.getSalesCode());
        policyRequest.setCscVersion(PhoneInfoUtils.getCscVersion());
        // Marks whether factory reset is blocked
        policyRequest.setFactoryResetBlocked(!MdmUtils.isFactoryResetAllowed2());
        // Marks whether firmware recovery is blocked
        policyRequest.setFirmwareRecoveryBlocked(!MdmUtils.isFirmwareRecoveryAllowed2());

        // Add refresh error list to report only while the request stays small enough
        if (getRequestSize(policyRequest) <= 3300) {
            List<String> refreshErrorList = KGSharedPreferences.getInstance().getRefreshErrorList();
            if (refreshErrorList != null && !refreshErrorList.isEmpty()) {
                policyRequest.setRefreshErrorHistory(refreshErrorList);
                // Do the policy size check again
                if (getRequestSize(policyRequest) > 3300) {
                    policyRequest.setRefreshErrorHistory(KgUtils.lastItems(1, refreshErrorList));

                    if (getRequestSize(policyRequest) > 3300) {
                        policyRequest.setRefreshErrorHistory(null);
                    }
                }
            }
        }

        // The JSON is fixed here; later changes to policyRequest would not be sent.
        String policyRequestJson = HttpConfigs.config.toJson(policyRequest);

        // at this point, we have set up all the fields in report request
        String reportCaller = this.caller;
        Logger2.info("PolicyReportBuilder", "@initializeReport - initializing report structure");
        // Every fetch gets a new Report that replaces the previous one. The apply and error paths
        // fill this object, and applyKGPolicy drops it afterwards.
        Report report = new Report(true);
        reportBuilder.report = report;
        report.setCaller(reportCaller);
        Logger2.info("PolicyReportBuilder", "@initializeReport - done");

        NetworkManager networkManager = NetworkManager.getInstance();
        PolicyResponseCallback callback = new PolicyResponseCallback(this, 0);
        Logger2.info("NetworkManager", "@getKGPolicy");
        NetworkManager.refreshServerUrls(false, false);
        String requestCaller;
        try {
            // The caller for the debug headers is read back by parsing the JSON just built. A
            // parse failure only leaves it null.
            KGPolicyRequest parsedRequest = (KGPolicyRequest) HttpConfigs.config.fromJson(policyRequestJson, KGPolicyRequest.class);
            if (parsedRequest != null) {
                requestCaller = parsedRequest.getCaller();
            } else {
                requestCaller = null;
            }
        } catch (JsonSyntaxException e) {
            Logger2.errorWithThrowable("NetworkManager", e.getMessage(), e);
            requestCaller = null;
        }
        // Server URLs are refreshed before the service URL is built from them.
        String url = NetworkManager.buildKgServiceUrl("af/v1/sal/devices/enhanced/getPolicy");
        HashMap headers = NetworkManager.createBaseHeaders();
        networkManager.addDebugHeaders(headers, requestCaller, null);
        KGServiceManager.getInstance().getClass();
        BaseBundle kgServiceInfo = KGServiceManager.getKgServiceInfo();
        // The header value has the form "<client_health> <lock_result> <integrity_result>".
        // Missing ints give -1 and a missing string gives "null", for example "-1 0 null".
        if (kgServiceInfo != null) {
            headers.put("X-CLIENT-KGSERVICE-INFO",
                    String.valueOf(kgServiceInfo.getInt("client_health", -1)) + " "
                    + String.valueOf(kgServiceInfo.getInt("lock_result", -1)) + " "
                    + kgServiceInfo.getString("integrity_result", null));
        }
        // A synchronous POST. The same value 5 goes to both the call and its ResponseHandler,
        // which forwards the result to the callback.
        networkManager.makeSyncPostCall(5, url, policyRequestJson, headers, new ResponseHandler(networkManager, callback, 5), true);
    }

    // Shows the release dialog once per policy counter and device state
    public final void postProcessForActionRelease(ActionRelease actionRelease, GeneralInfo generalInfo, int policyCounter) {
        String deviceState = generalInfo.getDeviceState();
        // A dialog is possible only for "Completing" or "Unlocking" with a release action. Any
        // other case clears the stored dialog type, so a later release can show again.
        boolean expectedDeviceState = "Completing".equals(deviceState) || "Unlocking".equals(deviceState);
        boolean isValid = actionRelease != null && expectedDeviceState;

        if (!isValid) {
            KGSharedPreferences.getInstance().putString("releaseDialogType", "");
            return;
        }

        Logger2.info("PolicyProcessor", "@postProcessForActionRelease");
        // The dialog shows again when the counter changed since the previous policy or the stored
        // type differs from the current state. Example: "Unlocking" with an unchanged counter and
        // stored type "Unlocking" does nothing; a move to "Completing" shows it.
        if (policyCounter != this.previousPolicyCounter || !KGSharedPreferences.getInstance().preferences.getString("releaseDialogType", "").equals(deviceState))
        {
            if ("Completing".equals(deviceState)) {
                // Completion also clears every notification before the dialog appears.
                NotificationHelper.cancelAllNotifications();
                UiManager.getInstance().getClass();
                UiManager.onDeviceCompleted();
            }

            String msg = actionRelease.getMessage();
            String companyName = generalInfo.getCompanyName();
            if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(companyName)) {
                UiManager.getInstance().getClass();
                // These checks cannot fail here, because both values were already checked as
                // non-empty.
                Objects.requireNonNull(companyName, "title can not be null");
                Objects.requireNonNull(msg, "message can not be null");
                Logger2.info("UIManager", "@showReleaseDialog");

                final Intent intent = new Intent(AppContextHolder.getInstance().getContext(), AlertDialogActivity.class);
                intent.putExtra("flag", 9);
                intent.putExtra("title", companyName);
                intent.putExtra("message", msg);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The launch is delayed by one second on the main looper. The dialog type is
                // recorded immediately, before the activity starts.
                new Handler(Looper.getMainLooper()).postDelayed(new StartActivityRunnable(intent, 0), 1000L);
                KGSharedPreferences.getInstance().putString("releaseDialogType", generalInfo.getDeviceState());
            } else {
                // An empty message or company name shows nothing and clears the type, so the
                // dialog is tried again on a later policy.
                KGSharedPreferences.getInstance().putString("releaseDialogType", "");
            }
        }
    }

    /**
     * Applies a verified policy, then runs the common tail below on every path, including a null,
     * incomplete, stale or skipped policy. The tail finishes the enrollment UI, decides whether to
     * send the enforcement report, notifies downloaded apps, processes app downloads and resets
     * per-fetch state.
     */
    public final void applyKGPolicy(final KGPolicy policy) {
        KGServiceManager.getInstance().getTaState();
        PolicyActionProcessor policyStore = this.policyStore;

        apply:
        {
            if (policy == null) {
                Logger2.error("PolicyProcessor", "@preApplyKGPolicy - null policy");
            } else {
                final Actions actions = policy.getActions();
                GeneralInfo generalInfo = policy.getGeneralInfo();
                List<PolicyInfo> policies = policy.getPolicies();
                Metadata metadata = policy.getMetadata();
                // All four sections are required. If any is missing, an error is reported and
                // nothing is recorded from this policy.
                if (actions != null && generalInfo != null && policies != null && metadata != null) {
                    // The last-seen time, general info and policy info map are set before the
                    // counter check, so even a stale or skipped policy updates them.
                    KGServiceManager.getInstance().setLastSeenTimestamp(metadata.getServerTimestamp());
                    KgUtils.processGeneralInfo(generalInfo);
                    policyStore.buildPolicyInfoMap(policy);

                    // A device locked by an earlier TA error is unlocked as soon as a complete
                    // policy arrives. The heartbeat restarts with the interval times 1000, so 600
                    // becomes 600000.
                    if (KGSharedPreferences.getInstance().isLockedByTaError()) {
                        LockProcessor.getLockInstance().getClass();
                        LockProcessor.unlockDeviceOnError();
                        PolicyEventProcessor h = PolicyEventProcessor.getHeartbeatProcessor();
                        long heartBeatInterval = generalInfo.getHeartbeatInterval() * 1000L;
                        h.getClass();
                        PolicyEventProcessor.setHeartbeat(heartBeatInterval);
                    }

                    Logger2.info("PolicyProcessor", "@applyKGPolicy ######### applying policies #########");

                    // Delayed actions are scheduled relative to the policy's server timestamp.
                    policyStore.baseTime = metadata.getServerTimestamp();
                    int policyCounter = metadata.getCounter();
                    int pref = this.previousPolicyCounter;
                    // Example with previous counter 7: counter 7 from a "paygRelock" fetch is
                    // skipped and from any other caller reapplied; 6 is rejected with an error
                    // report; 8 is applied and marks the policy as not yet reported.
                    if (policyCounter == pref) {
                        if (this.caller.equals("paygRelock")) {
                            Logger2.info("PolicyProcessor", "@applyKGPolicy - re-fetching policy for payg. Skip if policycounter is the same as previous counter");
                            break apply;
                        }
                        Logger2.info("PolicyProcessor", "@applyKGPolicy - policy counter is equal to prev policy counter. Reapplying policy..");
                    } else {
                        if (policyCounter < pref) {
                            Logger2.info("PolicyProcessor", "The received policy's counter is < previous policy's counter");
                            sendErrorReportToServer("100074", null);
                            break apply;
                        }

                        KGSharedPreferences.getInstance().setPolicyReported(false);
                    }

                    try {
                        ContentLogWriter.write("[" + "Actions" + "] " + actions.getActionsString());

                        // Do not cancel out other alarms
                        Integer[] v = {20, 21, 23};
                        AlarmScheduler.getInstance().getClass();
                        AlarmScheduler.cancelAlarmsExcept(Arrays.asList(v));

                        PolicyEventProcessor h = PolicyEventProcessor.getHeartbeatProcessor();
                        long heartBeatInterval = generalInfo.getHeartbeatInterval() * 1000L;
                        h.getClass();
                        PolicyEventProcessor.setHeartbeat(heartBeatInterval);

                        // Apply actions and policies sequentially
                        policyStore.processActions(policy, actions, generalInfo, this.caller);

                        KGSharedPreferences.getInstance().putBoolean("policy_downloaded", true);
                        Logger2.info("PolicyProcessor", "@applyKGPolicy - ######### DONE #########");

                        // Runs only when processing did not throw. An exception skips this step
                        // and the downloaded flag, and sends error 100073 instead.
                        postProcessForActionRelease(actions.getActionRelease(), generalInfo, policyCounter);
                    } catch (Throwable e) {
                        Logger2.info("PolicyProcessor", "Problem at processing KG Policy!");
                        Logger2.info("PolicyProcessor", "Exception : " + e.getMessage() + ", stacktrace : " + Log.getStackTraceString(e));
                        sendErrorReportToServer("100073", null);
                    }
                } else {
                    Logger2.error("PolicyProcessor", "@preApplyKGPolicy - KG policy is null or one of the expected fields are null");
                    sendErrorReportToServer("100072", null);
                }
            }
        }

        // Reached on every path through the block above.
        EnrollmentUi enrollmentUi = this.browserEnrollment;
        // Finish the enrollment activity
        if (enrollmentUi != null) {
            ((BrowserEnrollmentActivity) enrollmentUi).finishEnrollment();
        }

        // Counter of the policy now held by the service manager. It is compared with the counter
        // captured before apply. The two preference flags default to true when absent.
        int policyCounter = getPolicyCounter();
        boolean isPolicyApplied = KGSharedPreferences.getInstance().preferences.getBoolean("IS_POLICY_APPLIED", true);
        boolean isPolicyReported = KGSharedPreferences.getInstance().preferences.getBoolean("IS_POLICY_REPORTED", true);

        int taState;
        // The incoming policy's device state maps to a number. A missing, empty or unknown state
        // maps to 1, and only state 1 lets an unchanged policy skip the report.
        if (policy != null && policy.getGeneralInfo() != null
                && !TextUtils.isEmpty(policy.getGeneralInfo().getDeviceState())) {
            switch (policy.getGeneralInfo().getDeviceState()) {
                case "Starting reminder":
                    taState = 4;
                    break;
                case "Resetting":
                    taState = 7;
                    break;
                case "Unlocking":
                    taState = 3;
                    break;
                case "Stopping reminder":
                    taState = 5;
                    break;
                case "Completing":
                    taState = 6;
                    break;
                case "Locking":
                    taState = 2;
                    break;
                default:
                    taState = 1;
                    break;
            }
        } else {
            taState = 1;
        }

        // Device states that always need a policy report
        boolean firstCriteria = taState == 2 || taState == 3 || taState == 4 || taState == 5 || taState == 6 || taState == 7;

        if (ReportBuilder.instance == null) {
            ReportBuilder builder = new ReportBuilder();
            builder.report = ReportBuilder.create();
            ReportBuilder.instance = builder;
        }

        boolean secondCriteria = ReportBuilder.instance.active;

        // With equal counters, the report is sent unless the state is 1, the policy was applied
        // and reported, and no SF result is pending. With different counters, it is sent only when
        // the stored counter is higher. Example: previous 5, stored 5, "Locking" sends; previous
        // 5, stored 4 skips.
        boolean notFirstConnection = this.previousPolicyCounter == policyCounter;
        // If policy counter has changed, then we have reason to force the sending of the report
        boolean shouldSendReport = notFirstConnection ? !(!firstCriteria && isPolicyApplied && isPolicyReported && !secondCriteria) : this.previousPolicyCounter < policyCounter;

        ReportBuilder reportBuilder = this.policy;
        if (shouldSendReport) {
            // The reported flag is cleared before sending.
            KGSharedPreferences.getInstance().setPolicyReported(false);

            Logger2.info("PolicyReportBuilder", "@getPolicyReportBody");
            Report report = (Report) reportBuilder.report;
            // Fills the report created by fetchPolicyFromServer.
            report.setReportType("POLICY_ENFORCEMENT");
            report.setDeviceIdentifier(KGServiceHelper.buildDeviceIdentifier());
            report.setEventTime(System.currentTimeMillis());
            report.setKgLockscreen(KgUtils.getKnoxGuardLockMode());
            sendReportInternal(HttpConfigs.config.toJson((Report) reportBuilder.report));
        } else {
            Logger2.info("PolicyProcessor", "Skipping report sending...");
        }

        // The refresh page, if any, is told the fetch succeeded even when the policy was skipped
        // or rejected above.
        finishDownloadPolicyPage(true);

        // Notify the downloaded apps that the device was enrolled
        if ("initialEnroll".equals(this.caller) ||
                KGSharedPreferences.getInstance().preferences.getBoolean("isEnrollmentNoticeShouldShow", false)) {
            KGSharedPreferences.getInstance().putBoolean("isEnrollmentNoticeShouldShow", false);

            List<Application> appList = null;
            if (policy != null) {
                if (policy.getActions() != null) {
                    if (policy.getActions().getActionDownloadApp() != null) {
                        appList = policy.getActions().getActionDownloadApp().getApplicationList();
                    }
                }
            }

            if (appList != null) {
                for (Application app : appList) {
                    String pkgName = app.getPackageName();
                    String approvalId = app.getApprovalId();
                    Intent intent = new Intent("com.samsung.intent.action.KNOXGUARD_ENROLLED");
                    intent.setPackage(pkgName);

                    // Apps without a package name get no broadcast. The approval id is passed as
                    // given, even if empty.
                    if (!TextUtils.isEmpty(pkgName)) {
                        intent.putExtra("approvalId", approvalId);
                        intent.getAction();
                        intent.setFlags(16777248);
                        AppContextHolder.getInstance().getContext().sendBroadcast(intent);
                    }
                }
            }
        }

        // Called on every path, with the policy even when it is null.
        policyStore.processActionDownloadApp(policy, true);
        // Reset the per-fetch state
        reportBuilder.report = null;
        this.previousPolicyCounter = 0;
        HashMap policyInfoMap = policyStore.policyInfoMap;
        if (policyInfoMap != null) {
            policyInfoMap.clear();
            policyStore.policyInfoMap = null;
        }

        // Disable knox guard exempt if needed
        if (reportBuilder.active) {
            KGServiceManager.getInstance().getClass();
            KGServiceManager.setKnoxGuardExempt(false);
        }
    }

    /**
     * Closes the enrollment UI, sends a failure result to the refresh page, fills the current
     * report as REPORT_ERROR with the TA error, and sends it. sendReportInternal then arms a
     * retry, because the error code is set.
     */
    public final void sendErrorReportToServer(String error, String message) {
        Logger2.info("PolicyProcessor", "@sendErrorReportToServer");

        EnrollmentUi enrollmentUi = this.browserEnrollment;
        // Finish the enrollment activity
        if (enrollmentUi != null) {
            ((BrowserEnrollmentActivity) enrollmentUi).finishEnrollment();
        }

        finishDownloadPolicyPage(false);

        ReportBuilder reportBuilder = this.policy;
        Logger2.info("PolicyReportBuilder", "@getErrorReportBody");
        KGServiceManager.getInstance().getClass();
        String taError = KGServiceManager.getTaError();
        ChipsetPlatforms errorInfo = new ChipsetPlatforms();
        errorInfo.hardware = kg.util.KgUtils.getSystemProperty("ro.boot.hardware", null);
        errorInfo.errorCode = error;
        errorInfo.taErrorCode = taError;
        // Whether the server should treat this error as a deviation
        boolean requestDeviator = "100071".equals(error) && ChipsetPlatforms.supportedPlatforms.contains(errorInfo.hardware)
                ? "260".equals(errorInfo.taErrorCode) || "518".equals(errorInfo.taErrorCode)
                : "100122".equals(errorInfo.errorCode);
        Report report = (Report) reportBuilder.report;
        report.setReportType("REPORT_ERROR");
        report.setDeviceIdentifier(KGServiceHelper.buildDeviceIdentifier());
        report.setEventTime(System.currentTimeMillis());
        report.setErrorCode(error);
        report.setErrorMessage(message);
        report.setErrorTACode(taError);
        report.setKgLockscreen(KgUtils.getKnoxGuardLockMode());
        report.setRequestDeviator(requestDeviator);
        sendReportInternal(HttpConfigs.config.toJson((Report) reportBuilder.report));
    }

    public final void handleTAErrorState(KGPolicy policy, String errCode) {
        KGServiceManager.getInstance().getClass();
        // The TA error is read before the report is sent, and reused for provisioning below.
        String taError = KGServiceManager.getTaError();
        String deviceState = null;
        sendErrorReportToServer(errCode, null);

        AlarmScheduler.getInstance().getClass();
        // Alarms 4 and 12 are cancelled whatever policy was received.
        AlarmScheduler.cancelAlarm(4);

        AlarmScheduler.getInstance().getClass();
        AlarmScheduler.cancelAlarm(12);

        if (policy != null) {
            boolean isPaygTargetDevice = false;
            GeneralInfo generalInfo = policy.getGeneralInfo();
            if (generalInfo != null) {
                deviceState = generalInfo.getDeviceState();
                isPaygTargetDevice = generalInfo.getPaygTarget();
            }

            // "Locked" and "Locking" lock at once. Other states unlock, unless the device is a
            // PAYG target whose policy has a lock action.
            if (!"Locked".equals(deviceState) && !"Locking".equals(deviceState)) {
                if (isPaygTargetDevice) {
                    // if it is payg target device, lock the device based on timestamp
                    this.policyStore.buildPolicyInfoMap(policy);
                    PolicyInfo lockInfo = (PolicyInfo) this.policyStore.policyInfoMap.get("ACTION_LOCK");

                    // A PAYG target without an ACTION_LOCK entry is neither locked nor unlocked.
                    if (lockInfo != null) {
                        long timestamp = lockInfo.getTimestamp();
                        long baseTime = 0;
                        // Timestamp 0 locks at once. Otherwise the device is unlocked for now, and
                        // alarm 3 fires after the delay computed from the lock time and the server
                        // time; without metadata the server time is 0.
                        if (0 == timestamp) {
                            Logger2.info("PolicyProcessor", "@handleTAErrorState - timestamp is default (0). Execute now.");
                            LockProcessor.getLockInstance().lockDeviceWithStateChangeOnError(policy);
                        } else {
                            Logger2.info("PolicyProcessor", "@handleTAErrorState - scheduling this at later time");

                            LockProcessor.getLockInstance().getClass();
                            LockProcessor.unlockDeviceWithStateChangeOnError();

                            Metadata metadata = policy.getMetadata();
                            if (metadata != null) {
                                baseTime = metadata.getServerTimestamp();
                            }

                            long delay = KgUtils.calculateDelay(timestamp, baseTime);

                            AlarmScheduler.getInstance().getClass();
                            AlarmScheduler.scheduleAlarmAtDelay(3, delay);
                        }
                    }
                } else {
                    // not a payg target, just unlock the device
                    LockProcessor.getLockInstance().getClass();
                    LockProcessor.unlockDeviceWithStateChangeOnError();
                }
            } else {
                // A policy that is already locked or locking keeps the device locked even though
                // verification failed.
                LockProcessor.getLockInstance().lockDeviceWithStateChangeOnError(policy);
            }
        }

        // Certificate provisioning runs only when feature 2 is supported and the TA error is in
        // the processor's error code list.
        if (DeviceFeatureHub.isSupported(2) && (taError != null && CertProvisionProcessor.errorCodes.contains(taError))) {
            CertProvisionProcessor pro = CertProvisionProcessor.getInstance();
            pro.provision();
        }
    }

    /**
     * Only a report without an error code, sent during an active fetch, marks the policy applied
     * and resets the retry counter to 0. Anything else arms a retry alarm.
     */
    public final void sendReportInternal(String reportBody) {
        try {
            // A parse failure is only logged. In that case no flag is written and no retry is
            // armed.
            Report report = (Report) HttpConfigs.config.fromJson(reportBody, Report.class);
            boolean shouldInit = TextUtils.isEmpty(report.getErrorCode()) && this.policy.active;
            KGSharedPreferences.getInstance().putBoolean("IS_POLICY_APPLIED", shouldInit);

            if (shouldInit) {
                SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
                editor.putInt("retry_alarm_count", 0);
                editor.commit();
            } else {
                AlarmScheduler.getInstance().getClass();
                AlarmScheduler.scheduleRetryAlarm();
                ContentLogWriter.write("[Retry Cause] sendReportInternal :" + report.getErrorCode());
            }
        } catch (JsonSyntaxException e) {
            Logger2.errorWithThrowable("PolicyProcessor", e.getMessage(), e);
        }
        // The body is posted in every case, including after a parse failure, with a callback of id
        // 1.
        NetworkManager.getInstance().postReport(reportBody, new PolicyResponseCallback(this, 1));
    }
}
