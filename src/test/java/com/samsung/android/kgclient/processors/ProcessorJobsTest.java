/*
 * Runs processor jobs end to end against ServerHost, DeviceHost and a fresh GuardService. A test
 * either serves a signed policy and runs the push-started policy fetch, or stores a policy on the
 * guard and starts an event with run. drain then replays each started service intent as a worker
 * message in start order, dropping removed events and only recording the network steps
 * CHECK_SELF_UPDATE and FETCH_AND_APPLY_POLICY. Assertions read the guard's fields, shared
 * preferences, device-management policies, notifications, the job scheduler and the last request
 * bodies ServerHost received.
 */
package com.samsung.android.kgclient.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import app.kg.TaskType;
import app.kg.helper.GuardService;
import app.kg.helper.KGServiceManager;
import app.lock.LockUtils;
import com.samsung.android.kgclient.push.FCMReceiver;
import com.samsung.android.kgclient.ui.activities.blink.BlinkScreenActivity;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.MdmUtils;
import host.ServerHost;
import notify.NotificationHelper;
import notify.NotificationType;
import worker.WorkerHandler;

/**
 * The processor jobs run as the app runs them: an event is started with KgUtils.startEvent and the
 * worker handles it, with every event it starts in turn; the device is the guard-service and
 * device-management stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessorJobsTest {
    /**
     * Its shadow holds the started-service queue that run and drain read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Common policy tail: company name, a 3600 heartbeat interval, Active state and meta data with
     * counter 1, which is the value policyFromTheServer expects from getPolicyCounter; the boot
     * test shows a stored policy without it applies nothing.
     */
    public static final String GENERAL = "\"generalInfo\":{\"companyName\":\"Acme\",\"heartbeatInterval\":3600,\"deviceState\":\"Active\"},"
            + "\"metaData\":{\"counter\":1,\"serverTimestamp\":1766100000000}";

    /**
     * Allows only SIMs with mcc 310 and mnc 260, locks the device for others, with data on and
     * roaming as local; insertSim(310, 260) must leave state 3 and insertSim(262, 1) must lock.
     */
    public static final String SIM_CONTROL = "{\"actions\":{\"ACTION_SIM_CONTROL\":{\"verifyNetwork\":false,"
                + "\"allowlists\":[{\"mcc\":\"310\",\"mnc\":\"260\"}],\"restrictions\":{\"deviceLock\":true,\"mobileNumLock\":false,"
                + "\"allowedSimRestrictionsEnabled\":false,\"local\":{\"data\":true,\"rcs\":false,\"voiceCall\":{\"incoming\":true,\"outgoing\":true},"
                + "\"sms\":{\"incoming\":true,\"outgoing\":true},\"mms\":{\"incoming\":true}},\"roaming\":{\"sameAsLocal\":true}}}}," + GENERAL + "}";

    /**
     * Each test starts from a new device host, guard service and nulled singletons, so no lock,
     * preference or policy carries over.
     */
    @Before
    public void freshDevice() {
        host.DeviceHost.install();
        KGServiceManager.kgService = new GuardService();
        KGServiceManager.instance = null;
        KGSharedPreferences.instance = null;
        LockProcessor.lockInstance = null;
        LockUtils.instance = null;
    }

    /** Starts the event, then handles it and what it starts in order, as the event service does. */
    private List<TaskType> run(TaskType task, Serializable payload) {
        // Empties the queue first; an empty body is enough because each call already removes one
        // intent.
        while (shadowOf(app).getNextStartedService() != null) {
            // events the app's start queued are not part of this job
        }
        // startEvent must start the event service with the task, which drain then picks up.
        KgUtils.startEvent(task, payload);
        return drain();
    }

    /**
     * Returns the tasks in the order seen, skipped network steps included, so a test can check one
     * was requested without it running.
     */
    private List<TaskType> drain() {
        List<TaskType> handled = new ArrayList<>();
        Intent started;
        // Stops after 10 handled tasks so a job that keeps starting events cannot loop forever;
        // dropped remove intents do not count toward the 10.
        while ((started = shadowOf(app).getNextStartedService()) != null && handled.size() < 10) {
            TaskType next = (TaskType) started.getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT");
            // A remove intent still carries its event; it is dropped without being run or
            // recorded.
            if ("com.samsung.android.prilelio.ACTION_REMOVE_KGEVENTSERVICE".equals(started.getAction())) {
                continue; // a removed event is not run
            }
            // Intents without an event are dropped unrecorded; the two network steps are recorded
            // but not run, which the boot tests check with handled.contains.
            if (next == null || next == TaskType.CHECK_SELF_UPDATE || next == TaskType.FETCH_AND_APPLY_POLICY) {
                if (next != null) {
                    handled.add(next);
                }
                continue; // network steps are not run here
            }
            handled.add(next);
            // Runs the task at once with its payload as the message object, so anything it starts
            // lands in the queue behind and is handled by this same loop.
            WorkerHandler.handleSyncMessage(next, Message.obtain(null, next.ordinal(),
                    started.getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT_PAYLOAD")));
        }
        return handled;
    }

    @AfterClass
    public static void stopStandIn() {
        ServerHost.stop();
    }

    @Test
    public void policyFromTheServerIsVerifiedAppliedAndReported() throws Exception {
        // A new PolicyProcessor is used, so the counter check reads only this fetch.
        freshNetwork();
        KGServiceManager.kgService.taState = 3;
        // One ACTION_LOCK with phone support and one policies entry; the fetch must set lockAction
        // and phone 555, report ACTION_LOCK and mark the policy applied.
        servePolicy("{\"actions\":{\"ACTION_LOCK\":{\"message\":\"Pay now\","
                + "\"phoneNumber\":\"555\",\"supportOptions\":{\"primarySupportOption\":\"PHONE\"}}},\"policies\":[{\"action\":\"ACTION_LOCK\",\"timestamp\":0}]," + GENERAL + "}");

        fetchPolicy();

        // The 1 comes from GENERAL's meta data counter.
        assertEquals(1, PolicyProcessor.getPolicyCounter());
        assertEquals("ACTION_LOCK", KGServiceManager.kgService.lockAction);
        assertEquals("555", KGServiceManager.kgService.lockPhoneNumber);
        assertTrue(ServerHost.last("/af/v1/sal/devices/enhanced/report").bodyText().contains("ACTION_LOCK"));
        assertTrue(KGSharedPreferences.getInstance().preferences.getBoolean("IS_POLICY_APPLIED", false));
    }

    @Test
    public void releaseRelockNoticeOfflineLockAndFotaFromTheServerEachTakeEffect() throws Exception {
        freshNetwork();
        KGServiceManager.kgService.taState = 3;
        // Locks the guard first so the served ACTION_RELEASE has a lock to release.
        KGServiceManager.kgService.lockScreen("ACTION_LOCK", "Acme", "555", "Pay now", null);
        // Four actions in one policy: release, a relock notice with reminder time 1, offline lock
        // control with lock time 7 and warning time 2, and a FOTA entry marked outdated.
        servePolicy("{\"actions\":{\"ACTION_RELEASE\":{\"message\":\"Thanks\"},\"ACTION_RELOCK_NOTICE\":{\"message\":\"Pay again\","
                + "\"relockReminderTime\":1},\"ACTION_OFFLINE_LOCK_CONTROL\":{\"lockTime\":7,\"warningTime\":2},"
                + "\"ACTION_FOTA\":{\"isFOTAVersionOutdated\":true,\"reminderStartDate\":4102444800000}},\"policies\":[]," + GENERAL + "}");

        fetchPolicy();

        // After the release the state must be 3 and the guard unlocked, despite the lockScreen
        // call above.
        assertEquals(3, KGServiceManager.kgService.taState);
        assertFalse(KGServiceManager.kgService.locked);
        assertEquals("Pay again", KGSharedPreferences.getInstance().getPaygRelockNotice().getMessage());
        // A job with id 4 must be pending after this policy.
        assertTrue(app.getSystemService(android.app.job.JobScheduler.class).getPendingJob(4) != null);
        assertTrue(NotificationHelper.isNotificationActive(NotificationType.FOTA_TRIGGERED));
        String report = ServerHost.last("/af/v1/sal/devices/enhanced/report").bodyText();
        // One report must name both the release and the offline lock control.
        assertTrue(report.contains("ACTION_RELEASE") && report.contains("ACTION_OFFLINE_LOCK_CONTROL"));
    }

    @Test
    public void blinkFromTheServerShowsTheBlinkScreen() throws Exception {
        freshNetwork();
        KGServiceManager.kgService.taState = 3;
        // A blink every 3600000 ms; the fetch must open BlinkScreenActivity, post the BLINK
        // notification and report ACTION_BLINK.
        servePolicy("{\"actions\":{\"ACTION_BLINK\":{\"message\":\"Payment due\",\"interval\":3600000}},\"policies\":[]," + GENERAL + "}");

        fetchPolicy();

        assertEquals(BlinkScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(NotificationHelper.isNotificationActive(NotificationType.BLINK));
        assertTrue(ServerHost.last("/af/v1/sal/devices/enhanced/report").bodyText().contains("ACTION_BLINK"));
    }

    @Test
    public void imsiControlFromTheServerKeepsThePolicyImsiAndLocksForAnotherSim() throws Exception {
        freshNetwork();
        KGServiceManager.kgService.taState = 3;
        insertSim(310, 260); // its IMSI reads as unknown on this host, so it is not the policy's
        servePolicy("{\"actions\":{\"ACTION_IMSI_CONTROL\":{\"imsi\":\"310260000000001\",\"blockIncWhenLocked\":false,"
                + "\"allowPin\":true,\"allowPinUnlockOnFirstScreen\":false}},\"policies\":[]," + GENERAL + "}");

        fetchPolicy();

        // Rereads the stored client data so getIMSI2 shows what the fetch saved.
        KGServiceManager.getInstance().loadClientData();
        // The policy's IMSI must be kept as the second IMSI while the device locks under
        // ACTION_IMSI_CONTROL.
        assertEquals("310260000000001", KGServiceManager.getInstance().clientData.getIMSI2());
        assertEquals("ACTION_IMSI_CONTROL", KGServiceManager.kgService.lockAction);
    }

    /** The server answers the policy download with this policy, signed as the guard service accepts it. */
    private static void servePolicy(String json) throws Exception {
        // getBytes uses the platform charset; the signature is made over the Base64 text, not the
        // raw JSON.
        String policy = java.util.Base64.getEncoder().encodeToString(json.getBytes());
        ServerHost.answer("/af/v1/sal/devices/enhanced/getPolicy={\"kgPolicy\":\"" + policy + "\",\"kgPolicySignature\":\""
                + GuardService.sign(policy) + "\"}");
    }

    private static void freshNetwork() throws Exception {
        ServerHost.start();
        // Nulls PolicyProcessor's instance so each test gets a new processor.
        PolicyProcessor.instance = null;
    }

    /** The policy fetch a push starts, with what it starts in turn. */
    private void fetchPolicy() {
        // Runs the fetch with payload "push", as a push starts it; drain's list is ignored because
        // the tests read state instead.
        WorkerHandler.handleSyncMessage(TaskType.FETCH_AND_APPLY_POLICY,
                Message.obtain(null, TaskType.FETCH_AND_APPLY_POLICY.ordinal(), "push"));
        drain();
    }

    @Test
    public void hotpProvisioningVerifiesTheServerKeyAndReportsTheEnrolment() throws Exception {
        freshNetwork();
        // State 2 plus a client DH request on the guard; provisioning must send that request and
        // move the state to 3.
        KGServiceManager.kgService.taState = 2;
        KGServiceManager.kgService.hotpDhRequest = "client-dh";
        // Stores the push token that the enrolment report must later carry as pushId.
        new FCMReceiver().onNewToken("push-token-1");
        // The server key is signed with GuardService.sign so its check passes; the challenge c1
        // must end up on the guard.
        ServerHost.answer("/af/v1/sal/devices/enhanced/hotpProvision={\"serverTime\":1766100000000,\"serverDHPub\":\"server-dh\","
                + "\"serverDHPubSignature\":\"" + GuardService.sign("server-dh") + "\",\"challenge\":\"c1\"}");

        // No payload; drain also handles the enrolment report the provisioning starts.
        run(TaskType.HOTP_PROVISIONING, null);

        assertTrue(ServerHost.last("/af/v1/sal/devices/enhanced/hotpProvision").bodyText().contains("\"encClientDHData\":\"client-dh\""));
        assertEquals("c1", KGServiceManager.kgService.hotpChallenge);
        assertEquals(3, KGServiceManager.kgService.taState);
        assertTrue(ServerHost.last("/af/v1/sal/devices/enhanced/report").bodyText().contains("\"reportType\":\"ENROLLMENT\",\"pushId\":\"push-token-1\""));
    }

    @Test
    public void policyTheGuardRejectsWithAProvisioningErrorProvisionsCertificates() throws Exception {
        freshNetwork();
        KGServiceManager.kgService.taState = 3;
        // The guard reports error "520" and supports feature 2; with these the rejected policy is
        // expected to lead to a certificate request.
        KGServiceManager.kgService.taError = "520";
        KGServiceManager.kgService.supportedFeatures.add(2);
        // The served signature is not made by GuardService.sign, so the guard must reject this
        // policy.
        ServerHost.answer("/af/v1/sal/devices/enhanced/getPolicy={\"kgPolicy\":\"e30=\",\"kgPolicySignature\":\"forged\"}");
        ServerHost.answer("/af/v1/sal/devices/enhanced/getKGStatus={\"serverTime\":1766100000000,\"certs\":{\"kgEnrollCrt\":\"enroll-crt\"}}");

        fetchPolicy();

        // The report must carry code 100071, a following status request must ask for certificates,
        // and the returned enrol certificate must land in the guard's certs.
        assertTrue(ServerHost.last("/af/v1/sal/devices/enhanced/report").bodyText().contains("100071"));
        assertTrue(ServerHost.last("/af/v1/sal/devices/enhanced/getKGStatus").bodyText().contains("\"requestCert\":true"));
        assertTrue(KGServiceManager.kgService.certs.contains("\"kgEnrollCrt\":\"enroll-crt\""));
    }

    @Test
    public void lockEventLocksWithThePolicyMessageAndSupportPhone() {
        KGServiceManager.kgService.taState = 3;
        // The policy is stored on the guard, no server involved; LOCK must lock with its message
        // and phone 555 and move the state from 3 to 4.
        KGServiceManager.kgService.kgPolicy = "{\"actions\":{\"ACTION_LOCK\":{\"message\":\"Pay now\",\"phoneNumber\":\"555\","
                + "\"supportOptions\":{\"primarySupportOption\":\"PHONE\"}}},\"policies\":[{\"action\":\"ACTION_LOCK\",\"timestamp\":0}]," + GENERAL + "}";

        run(TaskType.LOCK, null);

        assertEquals("ACTION_LOCK", KGServiceManager.kgService.lockAction);
        assertEquals(4, KGServiceManager.kgService.taState);
        assertTrue(KGServiceManager.kgService.lockMessage.contains("Pay now"));
        assertEquals("555", KGServiceManager.kgService.lockPhoneNumber);
        assertTrue(LockUtils.getInstance().locked);
    }

    @Test
    public void bootReappliesTheStoredLockAndRestrictions() {
        // Boot case: state 4 and ACTION_LOCK already stored, with a policy whose restrictions also
        // block factory reset and adb.
        KGServiceManager.kgService.taState = 4;
        KGServiceManager.kgService.lockAction = "ACTION_LOCK";
        KGServiceManager.kgService.kgPolicy = "{\"actions\":{\"ACTION_LOCK\":{\"phoneNumber\":\"555\",\"emailAddress\":\"pay@acme.test\"},"
                + "\"ACTION_RESTRICTIONS\":{\"isFactoryResetBlocked\":true,\"adbCommandBlock\":true}},"
                + "\"policies\":[{\"action\":\"ACTION_LOCK\",\"timestamp\":0}]," + GENERAL + "}";

        List<TaskType> handled = run(TaskType.APPLY_TA_STORED_KG_POLICY, null);

        assertTrue(LockUtils.getInstance().locked);
        // The lock's phone number must be copied to the support page preference.
        assertEquals("555", KGSharedPreferences.getInstance().preferences.getString("SUPPORT_PAGE_PHONE_NUMBER", null));
        // Both blocked features must read as not allowed in MdmUtils' restriction policy.
        assertFalse(MdmUtils.restrictionPolicy.isFactoryResetAllowed());
        assertFalse(MdmUtils.restrictionPolicy.isUsbDebuggingEnabled());
        // Even a boot re-apply must request a self-update check, which drain records without
        // running.
        assertTrue(handled.contains(TaskType.CHECK_SELF_UPDATE));
    }

    @Test
    public void bootWithAnIncompleteStoredPolicyAppliesNothingButStillFetches() {
        KGServiceManager.kgService.taState = 4;
        KGServiceManager.kgService.lockAction = "ACTION_LOCK";
        // Without GENERAL and a policies list the stored policy must be skipped: nothing locks and
        // no support phone is stored, yet CHECK_SELF_UPDATE is still requested.
        KGServiceManager.kgService.kgPolicy = "{\"actions\":{\"ACTION_LOCK\":{\"phoneNumber\":\"555\"}}}";

        List<TaskType> handled = run(TaskType.APPLY_TA_STORED_KG_POLICY, null);

        assertFalse(LockUtils.getInstance().locked);
        assertEquals(null, KGSharedPreferences.getInstance().preferences.getString("SUPPORT_PAGE_PHONE_NUMBER", null));
        assertTrue(handled.contains(TaskType.CHECK_SELF_UPDATE));
    }

    /**
     * Makes one active SIM in slot 0 with subscription id 1 and the given codes, served by the
     * default telephony manager.
     */
    private void insertSim(int mcc, int mnc) {
        SubscriptionInfo sim = SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0)
                .setMcc(String.valueOf(mcc)).setMnc(String.valueOf(mnc)).buildSubscriptionInfo();
        ShadowSubscriptionManager subscriptions = shadowOf(app.getSystemService(SubscriptionManager.class));
        subscriptions.setActiveSubscriptionInfos(sim);
        android.telephony.TelephonyManager phone = app.getSystemService(android.telephony.TelephonyManager.class);
        shadowOf(phone).setTelephonyManagerForSubscriptionId(1, phone);
        // Pads a one-digit mnc: insertSim(262, 1) gives "26201", insertSim(310, 260) gives
        // "310260".
        shadowOf(phone).setSimOperator("" + mcc + (mnc < 10 ? "0" : "") + mnc);
    }

    @Test
    public void roamingOnTheOnlyAllowedSimIsWatchedAndRechecksTheSims() {
        KGServiceManager.kgService.taState = 3;
        KGServiceManager.kgService.kgPolicy = SIM_CONTROL;
        // Two SIMs, ids 2 and 3 in slots 0 and 1; only the first is on the allowlist, and its
        // ICCID 8901 is the only one stored as known.
        ShadowSubscriptionManager subscriptions = shadowOf(app.getSystemService(SubscriptionManager.class));
        subscriptions.setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(0).setMcc("310").setMnc("260").setIccId("8901").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(3).setSimSlotIndex(1).setMcc("262").setMnc("01").setIccId("8949").buildSubscriptionInfo());
        android.telephony.TelephonyManager phone = app.getSystemService(android.telephony.TelephonyManager.class);
        shadowOf(phone).setTelephonyManagerForSubscriptionId(2, phone);
        shadowOf(phone).setTelephonyManagerForSubscriptionId(3, phone);
        KGSharedPreferences.getInstance().editor.putStringSet("iccId", new java.util.HashSet<>(java.util.List.of("8901"))).commit();

        // The device is marked provisioned before the SIM policy is applied.
        android.provider.Settings.Global.putInt(app.getContentResolver(), android.provider.Settings.Global.DEVICE_PROVISIONED, 1);
        run(TaskType.APPLY_SIM_POLICY_AFTER_UNLOCK, null);
        // With one allowed SIM the roaming callback must be the last one registered on the
        // telephony manager.
        assertEquals(RoamingCallback.getInstance(), shadowOf(phone).getLastTelephonyCallback());

        // delivered as the telephony service delivers it (Robolectric's setServiceState would also
        // replay it to the callback that the re-check registers again, as this host has no network country per slot)
        android.telephony.ServiceState roaming = new android.telephony.ServiceState();
        roaming.setRoaming(true);
        RoamingCallback.getInstance().onServiceStateChanged(roaming);

        // The roaming state must trigger a SIM recheck that adds the second SIM's ICCID 8949 to
        // the stored set.
        assertTrue(KGSharedPreferences.getInstance().getIccIds().contains("8949"));
    }

    @Test
    public void simOutsideTheAllowedListLocksAndAnAllowedOneLeavesTheDevice() {
        KGServiceManager.kgService.taState = 3;
        KGServiceManager.kgService.kgPolicy = SIM_CONTROL;

        insertSim(310, 260);
        run(TaskType.APPLY_SIM_POLICY_AFTER_UNLOCK, null);
        // The allowed SIM must leave the state at 3.
        assertEquals(3, KGServiceManager.kgService.taState);

        insertSim(262, 1);
        // mcc 262 is outside the allowlist: the lock action must become ACTION_SIM_CONTROL, data
        // must be off for slot 0 and the SIM control notification must show.
        run(TaskType.APPLY_SIM_POLICY_AFTER_UNLOCK, null);
        assertEquals("ACTION_SIM_CONTROL", KGServiceManager.kgService.lockAction);
        assertFalse(MdmUtils.phoneRestrictionPolicy.isDataAllowedFromSimSlot(0));
        assertTrue(NotificationHelper.isNotificationActive(NotificationType.SIMCONTROL));
    }
}
