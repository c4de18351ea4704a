/*
 * Enforces a SIM control policy by deciding, for each active SIM, whether it is allowlisted by
 * MCC/MNC and an optional GID1 hash, then switching calls, data, SMS, MMS and RCS on or off per
 * slot through MdmUtils. The usual entry is applySimPolicies, which builds a SimAllowlistState
 * with getSimControlInfo3 and passes it to applyMccMncPolicy. That method also checks the serving
 * network, binds and compares a stored IMSI for mobile number lock, sets the SIM lock screen and
 * status UI, and may register a roaming listener on one subscription. The static telephonyManager,
 * phoneStateListener and callbackExecutor are created lazily and released by
 * unregisterTelephonyListener, which resetSimPolicies calls before allowing every service on every
 * slot again. SIM change records are kept as a JSON list in shared preferences under
 * "simChangesList".
 */
package com.samsung.android.kgclient.processors;

import android.content.Context;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import appcontext.AppContextHolder;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.kgclient.models.kgpolicy.ActionSimControl;
import com.samsung.android.kgclient.models.kgpolicy.Allowlist;
import com.samsung.android.kgclient.models.kgpolicy.Restrictions;
import com.samsung.android.kgclient.models.kgpolicy.SimOperation;
import com.samsung.android.kgclient.models.report.SimChange;
import com.samsung.android.kgclient.receiver.ServiceStateReceiver;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.MdmUtils;
import common.OperatorInfo;
import com.google.gson.Gson;
import logging.ContentLogWriter;
import logging.Logger2;
import device.DeviceFeatureHub;
import kg.util.KgUtils;
import prilelio.device.LockScreenMessages;
import prilelio.device.SimAllowlistState;
import prilelio.device.SimSlotInfo;
import app.kg.helper.KGServiceManager;
import reflection.ReflectiveAccessor;
import reflection.ServiceStateReflector;
import reflection.TelephonyMethodKind;
import ui.UiManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SimProcessor {
    /**
     * Single-thread executor for TelephonyCallback delivery on API 31 and above; created on first
     * registration in applyMccMncPolicy, then shut down and set back to null in
     * unregisterTelephonyListener so the next registration builds a fresh one.
     */
    public static ExecutorService callbackExecutor = null;
    /**
     * Set lazily by getInstance.
     */
    public static SimProcessor instance = null;
    /**
     * Listener used only below API 31; it stays null if its constructor throws (see
     * initPhoneListener).
     */
    public static RoamingStateListener phoneStateListener = null;
    /**
     * Default-subscription TelephonyManager, fetched on first use by applyMccMncPolicy or
     * unregisterTelephonyListener and then reused.
     */
    public static TelephonyManager telephonyManager = null;
    private static final String TAG = "SimProcessor";

    static {
        // Creating the listener when the class loads means it exists before any listen call on
        // devices older than API 31.
        initPhoneListener();
    }

    /**
     * Reapplies only the incoming voice call switch, and only on slots that are not allowlisted,
     * using the same restriction choice as applyMccMncPolicy. It returns without action when the
     * SIM policy is unlocked or when the policy, its restrictions or an active restriction is
     * missing. The allow flag is the inverse of the restriction's incoming flag, so incoming =
     * true blocks calls on that slot.
     */
    public static void applyVoiceCallRestrictions() {
        if (KGSharedPreferences.getInstance().isSimPolicyUnlock()) {
            return;
        }
        ActionSimControl actionSimControl = KgUtils.getActionSimControl();
        if (actionSimControl == null) {
            return;
        }
        Restrictions restrictions = actionSimControl.getRestrictions();
        if (restrictions == null) {
            return;
        }
        SimAllowlistState simAllowlistState = getSimControlInfo3(actionSimControl);
        SimOperation activeRestriction = getActiveRestriction(restrictions, simAllowlistState);
        if (activeRestriction == null) {
            return;
        }
        Iterator<SimSlotInfo> it = simAllowlistState.simSlots.iterator();
        while (it.hasNext()) {
            SimSlotInfo next = it.next();
            if (!next.allowlisted) {
                MdmUtils.allowIncomingCallFromSimSlot2(next.slotId, !activeRestriction.getVoiceCall().getIncoming().booleanValue());
            }
        }
    }

    /**
     * Returns true only if every per-slot restriction call succeeded. It also returns false when a
     * slot that is not allowlisted has no active restriction. The flag z is only forwarded to
     * KgUtils.setSimLockscreen2.
     */
    public static boolean applyMccMncPolicy(SimAllowlistState simAllowlistState, ActionSimControl actionSimControl, boolean z) {
        Restrictions restrictions = actionSimControl.getRestrictions();
        boolean booleanValue = actionSimControl.getVerifyNetwork().booleanValue();
        // With network verification off, the verified flag is cleared both in memory and in
        // preferences, so a later switch back on starts unverified.
        if (!booleanValue) {
            LockScreenMessages.getInstance().networkVerified = false;
            KGSharedPreferences.getInstance().putBoolean("verified_network", false);
        }
        List<Allowlist> allowlists = actionSimControl.getAllowlists();
        if (allowlists == null) {
            allowlists = new ArrayList<>();
        }
        // Builds the accepted network operator codes by joining MCC and MNC. For example, mcc
        // "310" and mnc "260" give "310260". Entries that lack either part are skipped.
        ArrayList<String> arrayList = new ArrayList<>();
        for (Allowlist allowlist : allowlists) {
            if (allowlist.getMcc() != null && !allowlist.getMcc().isEmpty() && allowlist.getMnc() != null && !allowlist.getMnc().isEmpty()) {
                arrayList.add(allowlist.getMcc() + allowlist.getMnc());
            }
        }
        ArrayList<SimSlotInfo> arrayList2 = simAllowlistState.simSlots;
        Iterator<SimSlotInfo> it = arrayList2.iterator();
        // z4 is set once any allowlisted slot passes network verification, z5 is set when the
        // active restriction blocks at least one service, z6 is set once a slot's subscriber id
        // matches the stored IMSI, and z7 stays true only while every restriction call succeeds.
        boolean z4 = false;
        boolean z5 = false;
        boolean z6 = false;
        boolean z7 = true;
        while (it.hasNext()) {
            SimSlotInfo next = it.next();
            Logger2.info(TAG, "applyMCCMNCBasedPolicy() simSlots : " + next.slotId + ", roaming ? : " + next.slotRoaming);
            if (next.allowlisted) {
                int i = next.subId;
                if (booleanValue) {
                    boolean z8;
                    // Verification runs only for a non-roaming slot and only while nothing has
                    // been verified yet. A roaming slot, or a state that is already verified,
                    // counts as verified directly.
                    if (!next.slotRoaming && !LockScreenMessages.getInstance().networkVerified) {
                        Context a = AppContextHolder.getInstance().getContext();
                        LockScreenMessages instance2 = LockScreenMessages.getInstance();
                        // Reads the SIM and network operators and the registration states of the subscription
                        OperatorInfo c;
                        try {
                            TelephonyManager manager = ((TelephonyManager) AppContextHolder.getInstance().getContext()
                                    .getSystemService("phone")).createForSubscriptionId(i);
                            ServiceState serviceState = manager.getServiceState();
                            String simOperator = manager.getSimOperator();
                            String networkOperator = manager.getNetworkOperator();
                            int state = serviceState.getState();
                            if (DeviceFeatureHub.serviceStateReflection == null) {
                                DeviceFeatureHub.serviceStateReflection = new ServiceStateReflector(3);
                            }
                            int dataRegState;
                            try {
                                // getDataRegState is called by reflection. Any failure, or a
                                // result that is not an Integer, gives -1, which never counts as
                                // registered below.
                                Object o = ServiceState.class.getMethod("getDataRegState").invoke(serviceState);
                                dataRegState = o instanceof Integer ? (Integer) o : -1;
                            } catch (Throwable e) {
                                Logger2.error("ServiceStateReflection", e.getMessage());
                                dataRegState = -1;
                            }
                            // Null operators become empty strings so that the equals check below
                            // cannot throw.
                            c = new OperatorInfo(simOperator == null ? "" : simOperator,
                                    networkOperator == null ? "" : networkOperator, state, dataRegState);
                        } catch (Exception e) {
                            Logger2.error("OperatorVerifier", e.getMessage());
                            // On any failure both states are -1, so this slot cannot pass
                            // verification.
                            c = new OperatorInfo("", "", -1, -1);
                        }
                        String str = (String) c.simOperator;
                        int i2 = c.dataRegState;
                        int i3 = c.serviceState;
                        String str2 = (String) c.networkOperator;
                        // Verified when voice service state or data registration state is 0 (in
                        // service), and the network operator either equals the SIM operator or is
                        // in the allowlist. For example, SIM "310260" on network "310410" with
                        // "310410" allowlisted and state 0 gives true.
                        z8 = (i3 == 0 || i2 == 0) && (str.equals(str2) || arrayList.contains(str2));
                        String format = String.format(" (%s, %s - %d, %d) with %d networks", str, str2, Integer.valueOf(i3), Integer.valueOf(i2), Integer.valueOf(arrayList.size()));
                        String str3 = "network verified: " + z8 + format;
                        Logger2.info("OperatorVerifier", str3);
                        ContentLogWriter.write(str3);
                        // The OR keeps a verified flag set once any check passes; it is only
                        // cleared by the verifyNetwork-off branch, resetSimPolicies, or code
                        // elsewhere.
                        instance2.networkVerified = instance2.networkVerified || z8;
                        KGSharedPreferences.getInstance().putBoolean("verified_network", instance2.networkVerified);
                        // ServiceStateReceiver is disabled once the network is verified and
                        // enabled while verification is still pending.
                        if (z8) {
                            com.samsung.android.kgclient.utils.KgUtils.disableComponent(a, ServiceStateReceiver.class);
                        } else {
                            com.samsung.android.kgclient.utils.KgUtils.enableComponent(a, ServiceStateReceiver.class);
                        }
                    } else {
                        z8 = true;
                    }
                    // One verified allowlisted slot is enough for the whole device.
                    z4 |= z8;
                }
                // Mobile number lock is checked slot by slot until one slot matches; later slots
                // are then skipped.
                if (restrictions.getMobileNumLock().booleanValue() && !z6) {
                    String subscriberIdForSlot = KgUtils.getSubscriberIdForSlot(i);
                    String IMSI = actionSimControl.getIMSI();
                    KGServiceManager statusManager = KGServiceManager.getInstance();
                    statusManager.loadClientData();
                    String iMSI = statusManager.clientData.getIMSI();
                    // With no stored IMSI, the policy's IMSI is saved, or this slot's subscriber
                    // id when the policy has none. The stored value is then reloaded so the
                    // comparison below uses what was actually persisted.
                    if (TextUtils.isEmpty(iMSI)) {
                        if (!TextUtils.isEmpty(IMSI)) {
                            KGServiceManager.getInstance().saveImsi(IMSI);
                        } else {
                            KGServiceManager.getInstance().saveImsi(subscriberIdForSlot);
                        }
                        KGServiceManager statusManager2 = KGServiceManager.getInstance();
                        statusManager2.loadClientData();
                        iMSI = statusManager2.clientData.getIMSI();
                    }
                    // A match needs a non-empty stored IMSI equal to this slot's subscriber id.
                    z6 = !TextUtils.isEmpty(iMSI) && iMSI.equals(subscriberIdForSlot);
                }
                // For an allowlisted slot, z = true with no operation means every service is
                // allowed on that slot.
                z7 = applySlotRestriction(next.slotId, true, null) & z7;
            } else {
                int i5 = next.slotId;
                Logger2.info(TAG, "applyMCCMNCBasedPolicy for not allowed simSlot :" + i5);
                // The result depends only on the restrictions and the overall allowlist state, so
                // it is the same for every slot that is not allowlisted.
                SimOperation activeRestriction = getActiveRestriction(restrictions, simAllowlistState);
                if (activeRestriction != null) {
                    z7 = applySlotRestriction(i5, false, activeRestriction) & z7;
                    // True when the restriction blocks at least one of data, calls, SMS, MMS or
                    // RCS. It is assigned rather than OR'd, but every slot gets the same
                    // restriction, so the last slot gives the same value as any other.
                    z5 = activeRestriction.getData().booleanValue() | activeRestriction.getVoiceCall().getIncoming().booleanValue() | activeRestriction.getVoiceCall().getOutgoing().booleanValue() | activeRestriction.getSms().getIncoming().booleanValue() | activeRestriction.getSms().getOutgoing().booleanValue() | activeRestriction.getMms().getIncoming().booleanValue() | activeRestriction.getRcs();
                } else {
                    // A slot that is not allowlisted and has no restriction to apply makes the
                    // method return false.
                    z7 = false;
                }
            }
        }
        // The two pending conditions are network verification required but no slot verified, and
        // number lock required but no IMSI match.
        boolean booleanValue3 = actionSimControl.getVerifyNetwork().booleanValue() && !z4;
        boolean booleanValue4 = restrictions.getMobileNumLock().booleanValue() && !z6;
        // The lock screen is shown only when deviceLock is set and at least one of these holds: no
        // SIM is allowlisted, or either pending condition is true. For example, with one
        // allowlisted SIM, verifyNetwork on and no verified slot, the lock shows.
        KgUtils.setSimLockscreen2("ACTION_SIM_CONTROL", (!simAllowlistState.anySimAllowlisted || booleanValue3 || booleanValue4) && restrictions.getDeviceLock(), z);
        UiManager.getInstance();
        UiManager.actionSimControlSetStatus(actionSimControl, simAllowlistState.allSimsAllowlisted, z5);
        // A second pass over the slots counts allowlisted slots, keeps the last allowlisted
        // subscription id and whether its network ISO is empty, and notes whether any slot is not
        // allowlisted.
        int i6 = -1;
        boolean z12 = false;
        int i7 = 0;
        boolean z13 = true;
        Iterator<SimSlotInfo> it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            SimSlotInfo next2 = it2.next();
            if (next2.allowlisted) {
                z13 = TextUtils.isEmpty(next2.networkIso);
                i7++;
                i6 = next2.subId;
            } else {
                z12 = true;
            }
        }
        // A roaming listener is registered only in this exact case: a mix of allowlisted and other
        // slots, exactly one allowlisted slot, whose subscription id is not 1 and whose network
        // ISO is empty.
        if (z12 && 1 == i7 && 1 != i6 && z13) {
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) AppContextHolder.getInstance().getContext().getSystemService("phone");
            }
            TelephonyManager telephonyManager2 = telephonyManager;
            if (telephonyManager2 != null) {
                // Makes sure the pre-31 listener exists before listen is called with it.
                initPhoneListener();
                TelephonyManager createForSubscriptionId = telephonyManager2.createForSubscriptionId(i6);
                if (createForSubscriptionId != null) {
                    // API 31 and above use TelephonyCallback on the shared executor. Older
                    // versions use PhoneStateListener with event mask 1, which is
                    // LISTEN_SERVICE_STATE.
                    if (DeviceFeatureHub.isAtLeast(31)) {
                        if (callbackExecutor == null) {
                            callbackExecutor = Executors.newSingleThreadExecutor();
                        }
                        createForSubscriptionId.registerTelephonyCallback(callbackExecutor, RoamingCallback.getInstance());
                    } else {
                        createForSubscriptionId.listen(phoneStateListener, 1);
                    }
                }
            }
        }
        return z7;
    }

    /**
     * Returns true without changes when the SIM policy is unlocked. It returns false when there is
     * no policy or when applyMccMncPolicy throws; the exception is logged and swallowed. Slot info
     * is gathered before the null check, so it is read even when no policy exists.
     */
    public static boolean applySimPolicies(boolean z) {
        if (KGSharedPreferences.getInstance().isSimPolicyUnlock()) {
            Logger2.info(TAG, "@applySimPolicies - sim policy unlocked");
            return true;
        }
        ActionSimControl actionSimControl = KgUtils.getActionSimControl();
        SimAllowlistState simControlInfo3 = getSimControlInfo3(actionSimControl);
        boolean z2 = false;
        if (actionSimControl != null) {
            try {
                Logger2.info(TAG, "simControlInfo: " + simControlInfo3.toString());
                Logger2.info(TAG, "setSimControlRestriction applyMCCMNCBasedPolicy");
                z2 = applyMccMncPolicy(simControlInfo3, actionSimControl, z);
            } catch (Exception e) {
                Logger2.errorWithThrowable(TAG, e.getMessage(), e);
            }
        }
        return z2;
    }

    /**
     * Maps null to the literal "gid1null", lowercases the text so the hash ignores case, then XORs
     * the high and low 16 bits of String.hashCode and prints the result in uppercase hex without
     * leading zeros. For example, hashCode 0x12345678 gives 0x1234 ^ 0x5678 = 0x444C, so the
     * result is "444C".
     */
    public static String computeGid1Hash(String gid1) {
        String value = gid1 == null ? "gid1null" : gid1;
        int hashCode = value.toLowerCase().hashCode();
        // Folds the 32-bit hash into 16 bits
        return String.format("%X", (hashCode & 0xffff) ^ ((hashCode >> 16) & 0xffff));
    }

    /**
     * Lazily creates the single instance on first call.
     */
    public static SimProcessor getInstance() {
        if (instance == null) {
            instance = new SimProcessor();
        }
        return instance;
    }

    /**
     * Builds one SIM change record. MCC and MNC are stored as decimal strings of their int values,
     * so leading zeros are lost. The raw GID1 is stored, but the allowlist check uses its hash,
     * and the time is in epoch milliseconds.
     */
    public static SimChange createSimChange(ActionSimControl actionSimControl, SubscriptionInfo subscriptionInfo) {
        Logger2.info(TAG, "updateSimChangeRecord() ADD : " + subscriptionInfo);
        int mcc = subscriptionInfo.getMcc();
        int mnc = subscriptionInfo.getMnc();
        String iccId = subscriptionInfo.getIccId();
        int subscriptionId = subscriptionInfo.getSubscriptionId();
        String gid1 = DeviceFeatureHub.getTelephonyReflection().getGid1(subscriptionId);
        String gid1Hash = computeGid1Hash(gid1);
        SimChange simChange = new SimChange();
        simChange.setMcc(String.valueOf(mcc));
        simChange.setMnc(String.valueOf(mnc));
        simChange.setGid1(gid1);
        simChange.setIccId(iccId);
        simChange.setTime(System.currentTimeMillis());
        simChange.setAllowlisted(isAllowlisted(actionSimControl, mcc, mnc, gid1Hash));
        return simChange;
    }

    /**
     * Reads the JSON list stored under "simChangesList", with "" as the default when the key is
     * absent. Gson returns null for empty input, which is replaced by a new empty list so callers
     * can append directly.
     */
    public static List getSimChanges() {
        Type type = new TypeToken<List<SimChange>>() {
        }.getType();
        List list = (List) HttpConfigs.config.fromJson(KGSharedPreferences.getInstance().preferences
                .getString("simChangesList", ""), type);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Builds one SimSlotInfo per active subscription, after sorting the subscriptions with
     * SimSlotComparator. A null subscription list returns a default state. Any exception while
     * building leaves simSlots unset from this run, so slots already processed are dropped. With a
     * null policy no slot is ever marked allowlisted, and the aggregate flags are left at their
     * defaults.
     */
    public static SimAllowlistState getSimControlInfo3(ActionSimControl actionSimControl) {
        SimAllowlistState simAllowlistState = new SimAllowlistState();
        List<SubscriptionInfo> activeSubscriptionInfoList = DeviceFeatureHub.getActiveSubscriptionInfoList();
        if (activeSubscriptionInfoList == null) {
            return simAllowlistState;
        }
        try {
            activeSubscriptionInfoList.sort(new SimSlotComparator(1));
            ArrayList<SimSlotInfo> arrayList = new ArrayList<>();
            for (SubscriptionInfo subscriptionInfo : activeSubscriptionInfoList) {
                int simSlotIndex = subscriptionInfo.getSimSlotIndex();
                int subscriptionId = subscriptionInfo.getSubscriptionId();
                ReflectiveAccessor reflection = DeviceFeatureHub.getTelephonyReflection();
                Object p;
                try {
                    // The network country ISO is fetched by passing the slot index, while the SIM
                    // country ISO and the other lookups pass the subscription id. Each reflective
                    // failure is logged and gives null.
                    p = reflection.invokeMethod(TelephonyMethodKind.TELEPHONY_MANAGER, "getNetworkCountryIso", new Class[]{int.class}, simSlotIndex);
                } catch (Throwable e) {
                    Logger2.errorWithThrowable("TelephonyManagerReflection", e.getMessage(), e);
                    p = null;
                }
                String str10 = (String) p;
                ReflectiveAccessor reflection2 = DeviceFeatureHub.getTelephonyReflection();
                int subscriptionId2 = subscriptionInfo.getSubscriptionId();
                Object p2;
                try {
                    p2 = reflection2.invokeMethod(TelephonyMethodKind.TELEPHONY_MANAGER, "getSimCountryIso", new Class[]{int.class}, subscriptionId2);
                } catch (Throwable e) {
                    Logger2.errorWithThrowable("TelephonyManagerReflection", e.getMessage(), e);
                    p2 = null;
                }
                String str11 = (String) p2;
                Logger2.info(TAG, "getSimControlInfo(). slotIndex : " + simSlotIndex + ", subId : " + subscriptionInfo.getSubscriptionId());
                Logger2.info(TAG, "getSimControlInfo(). networkContryIso : " + str10 + " getSimCountryIso : " + str11);
                subscriptionInfo.toString();
                ReflectiveAccessor reflection3 = DeviceFeatureHub.getTelephonyReflection();
                Object p3;
                try {
                    p3 = reflection3.invokeMethod(TelephonyMethodKind.TELEPHONY_MANAGER, "getMsisdn", new Class[]{int.class}, subscriptionId);
                } catch (Throwable e) {
                    Logger2.errorWithThrowable("TelephonyManagerReflection", e.getMessage(), e);
                    p3 = null;
                }
                String msisdn = (String) p3;
                ReflectiveAccessor reflection4 = DeviceFeatureHub.getTelephonyReflection();
                Object p4;
                try {
                    p4 = reflection4.invokeMethod(TelephonyMethodKind.TELEPHONY_MANAGER, "getServiceStateForSubscriber", new Class[]{int.class}, subscriptionId);
                } catch (Throwable e) {
                    Logger2.errorWithThrowable("TelephonyManagerReflection", e.getMessage(), e);
                    p4 = null;
                }
                Objects.toString((ServiceState) p4);
                ReflectiveAccessor reflection5 = DeviceFeatureHub.getTelephonyReflection();
                Object p5;
                try {
                    p5 = reflection5.invokeMethod(TelephonyMethodKind.TELEPHONY_MANAGER, "getNetworkOperator", new Class[]{int.class}, subscriptionId);
                } catch (Throwable e) {
                    Logger2.errorWithThrowable("TelephonyManagerReflection", e.getMessage(), e);
                    p5 = null;
                }
                String networkOperator = (String) p5;
                String s = DeviceFeatureHub.getTelephonyReflection().getGid1(subscriptionId);
                String computeGid1Hash = computeGid1Hash(s);
                Logger2.info(TAG, " currentGId : " + s + ", gid1HashValue : " + computeGid1Hash);
                SimSlotInfo simSlotInfo = new SimSlotInfo(simSlotIndex, subscriptionId);
                if (actionSimControl != null) {
                    // Allowlisting uses the subscription's numeric MCC/MNC together with the GID1
                    // hash computed above.
                    boolean z = simSlotInfo.allowlisted = isAllowlisted(actionSimControl, subscriptionInfo.getMcc(), subscriptionInfo.getMnc(), computeGid1Hash);
                    boolean z1 = false;
                    if (z) {
                        simSlotInfo.networkIso = str10;
                        // A slot counts as roaming when both country codes are known and differ.
                        // For example, network "us" with SIM "kr" is roaming, while an empty value
                        // on either side is not.
                        if (!TextUtils.isEmpty(str10) && !TextUtils.isEmpty(str11) && !str10.equals(str11)) {
                            z1 = true;
                        }
                        simSlotInfo.slotRoaming = z1;
                        simAllowlistState.anySimAllowlisted = true;
                        // Device-level roaming is the OR over allowlisted slots only.
                        simAllowlistState.roaming |= z1;
                    } else {
                        // allSimsAllowlisted is cleared by any slot that fails the check; it is
                        // never set here.
                        simAllowlistState.allSimsAllowlisted = false;
                    }
                }
                arrayList.add(simSlotInfo);
            }
            simAllowlistState.simSlots = arrayList;
        } catch (Exception e) {
            Logger2.error(TAG, "getSimControlInfo() Exception : " + e);
            e.printStackTrace();
        }
        return simAllowlistState;
    }

    /**
     * Chooses which restriction set applies. "Minimum" (allowedSim) applies when some SIM is
     * allowlisted and allowed-SIM restriction is enabled. When roaming, the roaming set is used
     * unless sameAsLocal is set and Minimum applies. Otherwise local is used. For example, roaming
     * with sameAsLocal true but no allowlisted SIM picks Roaming. The result is whatever the
     * restrictions getter returns and may be null.
     */
    public static SimOperation getActiveRestriction(Restrictions restrictions, SimAllowlistState simAllowlistState) {
        boolean z;
        String str;
        SimOperation simOperation;
        if (!simAllowlistState.anySimAllowlisted || !restrictions.getAllowedSimRestrictionEnabled().booleanValue()) {
            z = false;
        } else {
            z = true;
        }
        Logger2.info(TAG, "isMinimumRestricted : " + z);
        if (simAllowlistState.roaming) {
            if (restrictions.getRoaming().getSameAsLocal().booleanValue() && z) {
                simOperation = restrictions.getAllowedSim();
                str = "Minimum";
            } else {
                simOperation = restrictions.getRoaming();
                str = "Roaming";
            }
        } else if (z) {
            simOperation = restrictions.getAllowedSim();
            str = "Minimum";
        } else {
            simOperation = restrictions.getLocal();
            str = "Local";
        }
        Logger2.info(TAG, str + " restriction is applied ");
        return simOperation;
    }

    /**
     * Creates the listener only below API 31 and only once. A construction failure is swallowed
     * and leaves it null.
     */
    public static void initPhoneListener() {
        if (!DeviceFeatureHub.isAtLeast(31) && phoneStateListener == null) {
            try {
                phoneStateListener = new RoamingStateListener();
            } catch (Throwable unused) {
                phoneStateListener = null;
            }
        }
    }

    /**
     * Scans the allowlist for the first entry whose parsed MCC and MNC equal the given ints, so
     * "05" matches 5. An entry with no g1 accepts any GID1. Otherwise g1 must equal the hash
     * ignoring case, and a mismatch keeps scanning later entries. An unparsable MCC/MNC throws,
     * which is logged and gives false even if a later entry would match.
     */
    public static boolean isAllowlisted(ActionSimControl actionSimControl, int i, int i2, String str) {
        String str3 = TAG;
        Logger2.info(str3, "checkAllowLists(mcc, mnc, gid1) : " + i + ", " + i2 + ", " + str);
        if (actionSimControl == null) {
            return false;
        }
        try {
            if (actionSimControl.getAllowlists() == null) {
                return false;
            }
            for (Allowlist allowlist : actionSimControl.getAllowlists()) {
                if (Integer.parseInt(allowlist.getMcc()) == i && Integer.parseInt(allowlist.getMnc()) == i2) {
                    String str2 = allowlist.getG1();
                    if (str2 == null) {
                        Logger2.info(str3, "checkAllowLists(mcc, mnc). Exist in AllowList");
                        return true;
                    }
                    if (str2.equalsIgnoreCase(str)) {
                        Logger2.info(str3, "checkAllowLists(mcc, mnc, gid1). Exist in AllowList");
                        return true;
                    }
                    Logger2.info(str3, "checkAllowLists(mcc, mnc). gid1 is different with gid1 from Server : " + str2);
                }
            }
            Logger2.info(str3, "checkAllowLists(). Not Exist in AllowList");
        } catch (Exception e) {
            Logger2.error(str3, "checkAllowLists() Exception : " + e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing unless the stored voice or data registration state is 0; missing values default
     * to 1. If the network is not yet marked verified, it reports a "LOADED" SIM state change. In
     * either case it then disables ServiceStateReceiver.
     */
    public static void reflectSimState() {
        KGSharedPreferences instance2 = KGSharedPreferences.getInstance();
        if (instance2.preferences.getInt("voiceRegState", 1) != 0 && instance2.preferences.getInt("dataRegState", 1) != 0) {
            return;
        }
        if (!LockScreenMessages.getInstance().networkVerified) {
            Logger2.info(TAG, "network verified.. reflect sim state");
            ContentLogWriter.write("network verified.. reflect sim state");
            KgUtils.handleSimStateChange("LOADED");
        }
        com.samsung.android.kgclient.utils.KgUtils.disableComponent(AppContextHolder.getInstance().getContext(), ServiceStateReceiver.class);
    }

    /**
     * Undoes the policy. It reads slots without a policy, stops the telephony listeners, clears
     * network verification in memory and in preferences, allows every service on every slot,
     * resets the status UI and clears the stored IMSI. Exceptions in the slot and UI steps are
     * logged and swallowed, so later steps may not run.
     */
    public static void resetSimPolicies() {
        SimAllowlistState simControlInfo3 = getSimControlInfo3(null);
        unregisterTelephonyListener();
        LockScreenMessages.getInstance().networkVerified = false;
        KGSharedPreferences.getInstance().putBoolean("verified_network", false);
        try {
            Logger2.info(TAG, "simControlInfo: " + simControlInfo3.toString());
            Iterator<SimSlotInfo> it = simControlInfo3.simSlots.iterator();
            while (it.hasNext()) {
                applySlotRestriction(it.next().slotId, true, null);
            }
            UiManager.getInstance();
            UiManager.actionSimControlSetStatus(null, true, false);
            KGServiceManager.getInstance().saveImsi("");
        } catch (Exception e) {
            Logger2.error(TAG, "Exception : " + e);
            e.printStackTrace();
        }
    }

    /**
     * Appends the record to the stored list and writes it back asynchronously, after passing the
     * list through KgUtils.lastItems with a limit of 500. A null record writes null instead of
     * appending.
     */
    public static void saveSimChange(SimChange simChange) {
        Gson jsonCodec = HttpConfigs.config;
        String str;
        if (simChange != null) {
            List simChanges = getSimChanges();
            simChanges.add(simChange);
            str = jsonCodec.toJson(com.samsung.android.kgclient.utils.KgUtils.lastItems(500, simChanges));
        } else {
            str = null;
        }
        KGSharedPreferences.getInstance().putStringAsync("simChangesList", str);
    }

    /**
     * Sets every service on slot i. Passing z = true allows everything; otherwise each service is
     * allowed only when its flag in simOperation is false. Success means each checked MdmUtils
     * call returned 0, and the RCS result is not counted. If the incoming call step throws, the
     * method returns true.
     */
    public static boolean applySlotRestriction(int i, boolean z, SimOperation simOperation) {
        boolean z1 = true;
        boolean z2;
        try {
            // An incoming call block set elsewhere is left untouched
            z2 = KGSharedPreferences.getInstance().preferences.getBoolean("INCOMING_CALL_BLOCKED", false)
                    || MdmUtils.allowIncomingCallFromSimSlot2(i, z || !simOperation.getVoiceCall().getIncoming().booleanValue()) == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return z1;
        }
        try {
            // The non-short-circuit & makes every switch below run even after one fails. If any of
            // them throws, the incoming call result alone is returned.
            z2 &= MdmUtils.allowDataNetworkFromSimSlot2(i, z || !simOperation.getData().booleanValue()) == 0
                    & MdmUtils.allowOutgoingCallFromSimSlot2(i, z || !simOperation.getVoiceCall().getOutgoing().booleanValue()) == 0
                    & MdmUtils.allowIncomingSmsFromSimSlot2(i, z || !simOperation.getSms().getIncoming().booleanValue()) == 0
                    & MdmUtils.allowOutgoingSmsFromSimSlot2(i, z || !simOperation.getSms().getOutgoing().booleanValue()) == 0
                    & MdmUtils.allowMmsFromSimSlot2(i, z || !simOperation.getMms().getIncoming().booleanValue()) == 0;
            // RCS is allowed unless restrictions apply and the operation blocks RCS.
            if (!z && simOperation.getRcs()) {
                z1 = false;
            }
            MdmUtils.allowRcsFromSimSlot2(i, z1);
            return z2;
        } catch (Exception e) {
            e.printStackTrace();
            return z2;
        }
    }

    /**
     * Unregisters on the cached default-subscription manager. On API 31 and above it removes the
     * callback, shuts down the executor and clears it so the next registration creates a new one.
     * Below API 31 it calls listen with 0 (LISTEN_NONE) to stop the service state listener.
     */
    public static void unregisterTelephonyListener() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) AppContextHolder.getInstance().getContext().getSystemService("phone");
        }
        TelephonyManager telephonyManager2 = telephonyManager;
        if (telephonyManager2 != null) {
            if (DeviceFeatureHub.isAtLeast(31)) {
                telephonyManager2.unregisterTelephonyCallback(RoamingCallback.getInstance());
                ExecutorService executorService = callbackExecutor;
                if (executorService != null) {
                    executorService.shutdown();
                    callbackExecutor = null;
                    return;
                }
                return;
            }
            telephonyManager2.listen(phoneStateListener, 0);
        }
    }
}
