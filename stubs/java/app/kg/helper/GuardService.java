package app.kg.helper;

/**
 * Stand-in for the on-device guard system service (a device part, not rebuilt). It keeps what is
 * set on it (TA state, lock action, HOTP challenge and PIN, stored policy, lock) and answers later
 * calls from that state.
 */
public class GuardService {
    public int taState;
    public String lockAction = "";
    public String hotpChallenge = "";
    public String hotpPin;
    public int failedPinCount;
    public String kgPolicy;
    public boolean locked;

    /**
     * 0 for the right PIN (which also resets the failure count), else the number of failures so far.
     */
    public int verifyHOTPPin(String pin) {
        if (hotpPin != null && hotpPin.equals(pin)) {
            failedPinCount = 0;
            return 0;
        }
        return ++failedPinCount;
    }

    /**
     * Clears the lock and the lock screen's texts; 0 is success.
     */
    public int unlockScreen() {
        locked = false;
        lockTitle = null;
        lockPhoneNumber = null;
        lockMessage = null;
        if (taState == 4) {
            taState = 3;
        }
        lockAction = "";
        return 0;
    }

    // What the processors set and read: errors, ids, the screens shown, client data, verified data.
    public String taError;
    public java.util.Set<Integer> supportedFeatures = new java.util.HashSet<>();
    public int taVersion = 3;
    public String kgId = "";
    public boolean apSerialValid = true;
    public java.util.Map<Integer, String> taInfo = new java.util.HashMap<>();
    public android.os.Bundle serviceInfo;
    public boolean exempt;
    public boolean intentsRegistered;
    public boolean boundToLockScreen;
    public String lockTitle;
    public String lockPhoneNumber;
    public String lockMessage;
    public android.os.Bundle lockExtras;
    public boolean remoteLocked;
    public String clientData;
    public String certs;
    public String sfPolicy;
    public String rotResult = "<0>:<0>";
    public String hotpDhRequest = "";

    /** The signature this stand-in accepts for data: Base64 of its SHA-256. */
    public static String sign(String data) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(digest);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean signed(String data, String signature) {
        return data != null && signature != null && sign(data).equals(signature);
    }

    /** Locks the screen: TA state 4 with the action; 0 is success, 1 outside states 3 and 4. */
    public int lockScreen(String action, String title, String phoneNumber, String message, android.os.Bundle extras) {
        if (taState != 3 && taState != 4) {
            return 1;
        }
        taState = 4;
        lockAction = action;
        locked = true;
        lockTitle = title;
        lockPhoneNumber = phoneNumber;
        lockMessage = message;
        lockExtras = extras;
        return 0;
    }

    public void setRemoteLockToLockscreen(int type, boolean lock, String message, String phoneNumber, String email, boolean skipPin, String title, int a, long b, int c, boolean d, android.os.Bundle extras) {
        remoteLocked = lock;
        lockMessage = message;
        lockPhoneNumber = phoneNumber;
        lockTitle = title;
        lockExtras = extras;
    }

    public void bindToLockScreen() {
        boundToLockScreen = true;
    }

    public void unRegisterIntent() {
        intentsRegistered = false;
    }

    public int provisionCert(String certsJson) {
        certs = certsJson;
        return 0;
    }

    public String getNonce(String serverMsg, String serverToken) {
        return sign(serverMsg + ":" + serverToken);
    }

    /** A signed base64 policy is kept (decoded) and returned; else null. */
    public String verifyPolicy(String policy, String signature) {
        if (!signed(policy, signature)) {
            return null;
        }
        kgPolicy = new String(java.util.Base64.getDecoder().decode(policy), java.nio.charset.StandardCharsets.UTF_8);
        return kgPolicy;
    }

    public int verifySfPolicy(String policy, String signature) {
        if (!signed(policy, signature)) {
            return 1;
        }
        sfPolicy = new String(java.util.Base64.getDecoder().decode(policy), java.nio.charset.StandardCharsets.UTF_8);
        return 0;
    }

    /** A signed registration moves the device to checking (2) and answers its KG ID; else "". */
    public String verifyRegistrationInfo(String regInfo, String signature) {
        if (!signed(regInfo, signature)) {
            return "";
        }
        taState = 2;
        return kgId;
    }

    /** A non-empty complete token completes the device (state 5); 0 is success. */
    public int verifyCompleteToken(String completeToken) {
        if (completeToken == null || completeToken.isEmpty()) {
            return 1;
        }
        taState = 5;
        return 0;
    }

    /** A signed server DH key keeps the challenge and activates the device (state 3); 0 is success. */
    public int verifyHotpDhChallenge(String serverDhPub, String signature, String challenge) {
        if (!signed(serverDhPub, signature)) {
            return 1;
        }
        hotpChallenge = challenge;
        taState = 3;
        return 0;
    }

    public String verifyKgRot() {
        return rotResult;
    }

    public String generateHotpDHRequest() {
        return hotpDhRequest;
    }

    // Airplane mode, device numbers, client health and status refreshes set on the service.
    public boolean airplaneMode;
    public String pbaUniqueNumber;
    public String apSerial;
    public boolean clientHealthOk;
    public Boolean statusRefreshedActive;

    public void setAirplaneMode(boolean on) {
        airplaneMode = on;
    }

    public android.os.Bundle getKGServiceInfo() {
        return serviceInfo;
    }

    public String getPBAUniqueNumber() {
        return pbaUniqueNumber;
    }

    /** Moves the device to pre-normal (TA state 1); 0 is success. */
    public int setPrenormal() {
        taState = 1;
        return 0;
    }

    public boolean setupCompleted;

    public void onSetupCompleted() {
        setupCompleted = true;
    }

    public void refreshStatus(boolean active) {
        statusRefreshedActive = active;
    }
}
