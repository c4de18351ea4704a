package app.kg.helper;

import com.samsung.android.kgclient.models.clientdata.ClientData;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.utils.HttpConfigs;

/**
 * The app's access to the on-device guard system service (kgService).
 */
public class KGServiceManager {
    public static KGServiceManager instance;
    public static GuardService kgService = new GuardService();
    public ClientData clientData;
    public Object pinStatus;
    public boolean verifyingPin;

    public static synchronized KGServiceManager getInstance() {
        if (instance == null) {
            instance = new KGServiceManager();
        }
        return instance;
    }

    public int getTaState() {
        return kgService.taState;
    }

    public static String getLockAction2() {
        return kgService.lockAction;
    }

    public String getHotpChallenge() {
        return kgService.hotpChallenge;
    }

    public ClientData getClientData() {
        if (clientData == null) {
            loadClientData();
        }
        return clientData;
    }

    /**
     * The policy stored on the service, or null when none is stored.
     */
    public KGPolicy getKgPolicy() {
        return kgService.kgPolicy == null ? null : HttpConfigs.config.fromJson(kgService.kgPolicy, KGPolicy.class);
    }

    public void setVerifyingPin(boolean verifyingPin) {
        this.verifyingPin = verifyingPin;
        pinStatus = verifyingPin;
    }

    public int unlockScreen2() {
        return kgService.unlockScreen();
    }

    /** The verified policy text the service last returned. */
    public String verifiedPolicy;

    public static String getTaError() {
        return kgService.taError;
    }

    public int getTaVersion() {
        return kgService.taVersion;
    }

    public String getKgId() {
        return kgService.kgId;
    }

    /** The guard service has a TA state, so it can take requests (FCMReceiver's heartbeat on a new token). */
    public boolean isTaReady() {
        return kgService.taState != 0;
    }

    /** SIM changes are watched while the device is active (3) or locked (4). */
    public boolean needsSimStateReceiver() {
        return kgService.taState == 3 || kgService.taState == 4;
    }

    public boolean isApSerialValid() {
        return kgService.apSerialValid;
    }

    public String getTaInfo(int index) {
        return kgService.taInfo.get(index);
    }

    public static android.os.Bundle getKgServiceInfo() {
        return kgService.serviceInfo;
    }

    public static void setKnoxGuardExempt(boolean exempt) {
        kgService.exempt = exempt;
    }

    public void registerKgIntents(boolean register) {
        kgService.intentsRegistered = register;
    }

    /** Moves a pre-normal (1) device to checking (2); 0 is success. */
    public int refreshCheckingState() {
        if (kgService.taState == 1) {
            kgService.taState = 2;
        }
        return 0;
    }

    /** Locks the screen with the action's texts; 0 is success. */
    public int lockScreen2(String action, String title, String phoneNumber, String message, boolean pinOnly, boolean skipPin, android.os.Bundle extras) {
        return kgService.lockScreen(action, title, phoneNumber, message, extras);
    }

    /** Shows (lock true) or removes the service's own lock screen, without a TA state change. */
    public static void setRemoteLockToLockscreen2(boolean lock, String message, String phoneNumber, String title, android.os.Bundle extras, boolean skipPin) {
        kgService.setRemoteLockToLockscreen(lock ? 3 : 0, lock, message, phoneNumber, "", skipPin, title, 0, 0L, 0, true, extras);
    }

    public static int provisionCert2(com.samsung.android.kgclient.models.kgstatus.ProvisioningCerts certs) {
        return kgService.provisionCert(HttpConfigs.config.toJson(certs));
    }

    public static String getNonce2(String serverMsg, String serverToken) {
        return kgService.getNonce(serverMsg, serverToken);
    }

    public int verifySfPolicy(String policy, String signature) {
        return kgService.verifySfPolicy(policy, signature);
    }

    public com.samsung.android.kgclient.models.kgpolicy.SFPolicy getSfPolicy() {
        return kgService.sfPolicy == null ? null : HttpConfigs.config.fromJson(kgService.sfPolicy, com.samsung.android.kgclient.models.kgpolicy.SFPolicy.class);
    }

    /** The KG ID for a registration info with a valid signature, else "". */
    public String verifyRegistrationInfo2(String regInfo, String signature) {
        return kgService.verifyRegistrationInfo(regInfo, signature);
    }

    public int verifyCompleteToken2(String completeToken) {
        return kgService.verifyCompleteToken(completeToken);
    }

    public int verifyHotpDhChallenge(String serverDhPub, String signature, String challenge) {
        return kgService.verifyHotpDhChallenge(serverDhPub, signature, challenge);
    }

    /** The server time of the stored policy, 0 without one. */
    public long getServerTimeStampFromPolicy() {
        KGPolicy policy = getKgPolicy();
        return policy == null || policy.getMetadata() == null || policy.getMetadata().getServerTimestamp() == null ? 0L : policy.getMetadata().getServerTimestamp();
    }

    public String getClientDataString() {
        return kgService.clientData;
    }

    /** Reads the client data the service keeps (empty when none is kept). */
    public void loadClientData() {
        clientData = kgService.clientData == null ? null : HttpConfigs.config.fromJson(kgService.clientData, ClientData.class);
        if (clientData == null) {
            clientData = new ClientData();
        }
    }

    public void saveClientData() {
        kgService.clientData = HttpConfigs.config.toJson(getClientData());
    }

    public void setLastSeenTimestamp(Long timestamp) {
        if (timestamp != null) {
            loadClientData();
            clientData.setLastSeenTimestamp(timestamp);
            saveClientData();
        }
    }

    public void setRemainingOfflineLockPeriod(long period) {
        loadClientData();
        clientData.setRemainingLockTime(period);
        saveClientData();
    }

    public void saveIsDeviceWiped(Boolean wiped) {
        loadClientData();
        clientData.setIsDeviceWiped(wiped);
        saveClientData();
    }

    public void saveImsi(String imsi) {
        loadClientData();
        clientData.setIMSI(imsi);
        saveClientData();
    }

    public void saveImsi2(String imsi) {
        loadClientData();
        clientData.setIMSI2(imsi);
        saveClientData();
    }

    /** Moves the device to pre-normal (TA state 1); 0 is success. */
    public int setPrenormal() {
        return kgService.setPrenormal();
    }

    public void setClientHealthOk() {
        kgService.clientHealthOk = true;
    }

    public void refreshStatus(boolean active) {
        kgService.refreshStatus(active);
    }

    /** The AP serial the service reports; retry is false on a repeated read. */
    public String getApSerial(boolean retry) {
        return kgService.apSerial;
    }

    /** Keeps the service host and client download host that the lookup service gave. */
    public void setGslUrls(String serviceUrl, String clientDownloadUrl) {
        loadClientData();
        clientData.setServiceUrl(serviceUrl);
        clientData.setClientDownloadUrl(clientDownloadUrl);
        saveClientData();
    }

    /** A system property of the device, defaultValue when it is not set. */
    public static String getStringSystemProperty2(String key, String defaultValue) {
        return android.os.SemSystemProperties.get(key, defaultValue);
    }
}
