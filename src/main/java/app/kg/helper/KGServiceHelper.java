/*
 * Gathers device identity values and keeps the client's process state and stored server data in
 * step with the guard service, all through static methods. buildDeviceIdentifier fills a
 * DeviceIdentifier from the validated id, hashed IMEIs, serial and PBA number, the AP serial and
 * several boot properties. It waits briefly for the AP serial to agree with its system property.
 * saveServerInfo copies the in-memory server message and token into shared preferences only when
 * none are stored yet.
 */
package app.kg.helper;

import android.os.Binder;
import android.os.Process;
import android.text.TextUtils;

import errors.ErrorLogger;

import process.ProcessManagerProxy;

import com.samsung.android.kgclient.models.DeviceIdentifier;
import com.samsung.android.kgclient.models.clientdata.ClientData;
import com.samsung.android.kgclient.models.kgstatus.ServerInfo;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.PhoneInfoUtils;
import com.samsung.android.kgclient.utils.StringUtils;

import java.util.ArrayList;

import kg.util.KgUtils;
import logging.Logger2;
import validation.DeviceIdPatterns;
import device.DeviceFeatureHub;

public abstract class KGServiceHelper {

    private static final String TAG = "KGServiceHelper";

    /**
     * One static token for the class, so every updateProcessState call identifies this process to
     * the process manager with the same binder.
     */
    public static final Binder binder = new Binder();
    /**
     * Builds the device identifier information.
     */
    public static DeviceIdentifier buildDeviceIdentifier() {

        DeviceIdentifier deviceIdentifier = new DeviceIdentifier();

        deviceIdentifier.setDeviceId(getValidDeviceId());

        // hashed IMEIs
        ArrayList<String> imeis = PhoneInfoUtils.getImeis(true);
        // hash of an empty value, used where no IMEI hash is available
        String emptyHash = DeviceFeatureHub.hash("");

        String countryIso = PhoneInfoUtils.getCountryIso();
        // A KR country code or a null list writes the empty hash to both slots; one IMEI fills the
        // first slot and the empty hash the second, while two fill both.
        if ("KR".equals(countryIso) || imeis == null) {
            deviceIdentifier.setImeiHash1(emptyHash);
            deviceIdentifier.setImeiHash2(emptyHash);
        } else if (1 == imeis.size()) {
            deviceIdentifier.setImeiHash1(imeis.get(0));
            deviceIdentifier.setImeiHash2(emptyHash);
        } else if (2 == imeis.size()) {
            deviceIdentifier.setImeiHash1(imeis.get(0));
            deviceIdentifier.setImeiHash2(imeis.get(1));
        }

        String serial = PhoneInfoUtils.getSerial();

        deviceIdentifier.setSerialHash(DeviceFeatureHub.hash(serial));

        // makes sure the service manager is initialized before its system manager is used
        KGServiceManager.getInstance();
        String pbaUn;
        try {
            // NoSuchMethodError is caught on its own so a service lacking this call is logged
            // separately; any failure leaves pbaUn null, and that null is still hashed below.
            pbaUn = KGServiceManager.kgService.getPBAUniqueNumber();
        } catch (NoSuchMethodError e) {
            ErrorLogger.logErrorMessage(e, new StringBuilder("@getPBAUniqueNumber() - NoSuchMethod: "), "KGServiceManager");
            pbaUn = null;
        } catch (Throwable e) {
            ErrorLogger.logThrowableMessage(e, new StringBuilder("@getPBAUniqueNumber() - "), "KGServiceManager");
            pbaUn = null;
        }

        deviceIdentifier.setPbaUn(DeviceFeatureHub.hash(pbaUn));

        String apSerial = KGServiceManager.getInstance().getApSerial(true);
        String apSerialProp = KgUtils.getSystemProperty("ro.boot.kg.ap", null);

        int retryCount = 0;
        // Only when feature 2 is supported, the AP serial and its property are reread up to three
        // more times, a second apart, until both are non-empty and equal ignoring case. After the
        // third retry the last values are kept even if they still differ, so the wait adds about
        // three seconds at most. Retries pass false to getApSerial where the first read passed
        // true.
        if (DeviceFeatureHub.isSupported(2)) {
            while ((TextUtils.isEmpty(apSerial) || TextUtils.isEmpty(apSerialProp) || !apSerial.equalsIgnoreCase(apSerialProp))
                    && retryCount < 3) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    Logger2.errorWithThrowable(TAG, e.getMessage(), e);
                }

                apSerial = KGServiceManager.getInstance().getApSerial(false);
                apSerialProp = KgUtils.getSystemProperty("ro.boot.kg.ap", null);
                retryCount++;
            }
        }

        // Both values are stored upper-cased, so the case-insensitive match above becomes an exact
        // match here; a null value stays null.
        deviceIdentifier.setApSerial(StringUtils.toUpperCaseOrNull(apSerial));

        deviceIdentifier.setApSerialProp(StringUtils.toUpperCaseOrNull(apSerialProp));

        deviceIdentifier.setEmDid(KgUtils.getSystemProperty("ro.boot.em.did", null));
        deviceIdentifier.setEmStatus(KgUtils.getSystemProperty("ro.boot.em.status", null));
        deviceIdentifier.setHardware(KgUtils.getSystemProperty("ro.boot.hardware", null));
        return deviceIdentifier;
    }

    public static void saveServerInfo() {
        ServerInfo serverInfo;

        String serverInfoData = KGSharedPreferences.getInstance().preferences.getString("SERVER_INFO_DATA", "");

        // An empty preference string gives null without calling the JSON parser.
        serverInfo = TextUtils.isEmpty(serverInfoData) ? null
                : (ServerInfo) HttpConfigs.config.fromJson(serverInfoData, ServerInfo.class);

        // Nothing stored yet: store the server msg and token held in memory
        if (serverInfo == null) {
            ClientData clientData = KGServiceManager.getInstance().getClientData();
            String serverMsg = clientData.getServerMsg();
            String serverToken = clientData.getServerToken();
            // Both message and token must be non-empty or nothing is saved; a value already in
            // preferences is never overwritten by this method.
            if (!(TextUtils.isEmpty(serverMsg) || TextUtils.isEmpty(serverToken))) {
                serverInfo = new ServerInfo(serverMsg, serverToken);
                Logger2.info(TAG, "Saving the server msg and token to SP");
                KGSharedPreferences.getInstance().setServerInfo(serverInfo);
            }
        }
    }

    public static String getValidDeviceId() {
        String deviceId = KGServiceManager.getInstance().getKgId();
        // Returns the id only when it is non-empty and fully matches DEVICE_ID_PATTERN, otherwise
        // null, which buildDeviceIdentifier then stores as the device id.
        return (!TextUtils.isEmpty(deviceId) && DeviceIdPatterns.DEVICE_ID_PATTERN.matcher(deviceId).matches()) ? deviceId : null;
    }

    /** Tells the guard service that the setup wizard has completed. */
    public static void onSetupCompleted() {
        KGServiceManager.kgService.onSetupCompleted();
    }

    public static void updateProcessState(boolean isForeground) {
        try {
            ProcessManagerProxy processManager = DeviceFeatureHub.getProcessManager();
            // The process is kept marked foreground either when it really is, or when it has gone
            // to the background while the TA state equals 4; any throwable, including one from a
            // null manager, is logged and dropped.
            boolean isFreeze = !isForeground && KGServiceManager.getInstance().getTaState() == 4;
            processManager.setProcessForeground(binder, Process.myPid(), isForeground || isFreeze);
        } catch (Throwable throwable) {
            Logger2.error(TAG, throwable.getMessage());
        }

    }



}
