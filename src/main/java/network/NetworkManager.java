/*
 * Sends KG service calls and transfers files through one SyncHttpClient, with getInstance lazily
 * creating a shared instance. The status and report calls first run refreshServerUrls, which
 * stores the resolved hosts in KGSharedPreferences. They then build an HTTPS URL from the stored
 * KG_SERVICE_URL, attach trace and diagnostic headers from addDebugHeaders, and post synchronously
 * with a ResponseHandler that wraps the caller's callback. refreshServerUrls may reset a
 * hostname-based private DNS mode, and it blocks on helper threads while pinned certificates and
 * service URLs are fetched. Separate helpers upload a file with PUT and download a file into the
 * app's KGAPKDIR directory.
 */
package network;

import android.content.Context;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.adapter.ResponseHandler;
import app.compat.DelayedRunnable;
import app.compat.SyncHttpClient;
import app.kg.BuildFlags;
import app.kg.KnoxGuardConfig;
import app.kg.helper.KGServiceHelper;
import app.kg.helper.KGServiceManager;
import app.pinning.PinningManager;

import appcontext.AppContextHolder;

import callback.GslCallback;

import errors.ErrorLogger;
import common.RequestPolicy;

import com.samsung.android.kgclient.models.report.Report;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.PhoneInfoUtils;

import device.DeviceFeatureHub;

import http.ResponseCallback;

import intents.IntentExtras;

import kg.util.DeviceInfoUtils;

import logging.ContentLogWriter;
import logging.Logger2;

import com.google.gson.JsonSyntaxException;

import popup.DeferredTask;

import reflection.ReflectiveAccessor;
import reflection.ServiceStateReflector;

import ui.UiManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

public final class NetworkManager {
    private static final String TAG = "NetworkManager";
    /**
     * Chosen once in the static block from the lite-device flag, so lite devices get the lite APK
     * path.
     */
    public static final String defaultApkPath;
    public static NetworkManager instance;
    /**
     * Starts equal to defaultApkPath but is not final, so it can be reassigned at runtime.
     */
    public static String currentApkPath;
    /**
     * Shared synchronous client, used for every post and as the stream copier in downloadFile.
     */
    public final SyncHttpClient httpClient;
    public final BootStatePatterns patterns;
    /**
     * Guards the lazy creation in getInstance so that concurrent first calls build only one
     * instance.
     */
    public static final Object lock = new Object();

    static {
        boolean isLite = KnoxGuardConfig.IS_LITE_DEVICE;
        defaultApkPath = isLite
                ? "/kgc20/lite/KGC20_lite.apk"
                : "/kgc20/KGC20.apk";
        currentApkPath = isLite
                ? "/kgc20/lite/KGC20_lite.apk"
                : "/kgc20/KGC20.apk";
    }

    public NetworkManager() {
        Logger2.info(TAG, TAG + " CONSTRUCTOR");
        this.httpClient = new SyncHttpClient();
        this.httpClient.target = new RequestPolicy(0);
        this.patterns = new BootStatePatterns();
        Logger2.info(TAG, TAG + " CONSTRUCTOR - END");
    }

    /**
     * The null check and the creation both run under lock, so every call synchronizes, not just
     * the first.
     */
    public static NetworkManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new NetworkManager();
            }
            return instance;
        }
    }

    /**
     * refreshServerUrls must run before buildKgServiceUrl, because the URL builder reads the host
     * that it stores. refreshServerUrls reloads pinned certificates when told to, and refetches
     * the service URLs when forced. If no host can be built, the post goes to an empty URL string.
     */
    public final void getKgStatus(String body, boolean refreshServerUrls,
                             boolean forceServerUrl, NetworkCallback callback) {
        Logger2.info(TAG, "@getKGStatus");
        refreshServerUrls(refreshServerUrls, forceServerUrl);
        String url = buildKgServiceUrl("af/v1/sal/devices/enhanced/getKGStatus");
        HashMap<String, String> headers = createBaseHeaders();
        addDebugHeaders(headers, null, null);
        ResponseHandler responseCallback = new ResponseHandler(this, callback, 5);
        makeSyncPostCall(3, url, body, headers, responseCallback, true);
    }

    /**
     * Posts a report without forcing a refresh of the certificates or the URLs. The body is parsed
     * as a Report only to copy its error code and caller into the debug header. The request body
     * itself is sent unchanged.
     */
    public final void postReport(String body, NetworkCallback callback) {
        Logger2.info(TAG, "@postReport");
        refreshServerUrls(false, false);

        String caller = null;
        String errorCode = null;
        try {
            Report report = (Report) HttpConfigs.config.fromJson(body, Report.class);
            if (report != null) {
                errorCode = report.getErrorCode();
                caller = report.getCaller();
            }
        } catch (JsonSyntaxException ex) {
            Logger2.errorWithThrowable(TAG, ex.getMessage(), ex);
        }

        String url = buildKgServiceUrl("af/v1/sal/devices/enhanced/report");

        // Unlike getKgStatus, this header set carries the tenant id and omits X-WSM-SERVICEID. A
        // missing preference puts a null value into the map.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-WSM-TENANTID",
                KGSharedPreferences.getInstance().preferences.getString("tenantId", null));
        headers.put("X-CLIENT-TRACE-ID",
                KGSharedPreferences.getInstance().preferences.getString("X-CLIENT-TRACE-ID", null));
        addDebugHeaders(headers, caller, errorCode);

        ResponseHandler responseCallback = new ResponseHandler(this, callback, 5);
        makeSyncPostCall(4, url, body, headers, responseCallback, true);
    }

    /**
     * Holds the stored client trace id, or null if none was ever stored, and the fixed service id
     * af.
     */
    public static HashMap<String, String> createBaseHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-CLIENT-TRACE-ID",
                KGSharedPreferences.getInstance().preferences.getString("X-CLIENT-TRACE-ID", null));
        headers.put("X-WSM-SERVICEID", "af");
        return headers;
    }

    /**
     * tag only selects the method name for the log line. The request always goes to sendRequest
     * with method code 1, and retryOnFail is passed through unchanged.
     */
    public final void makeSyncPostCall(int tag, String url, String body,
                                  HashMap<String, String> headers, ResponseCallback callback,
                                  boolean retryOnFail) {
        Logger2.info(TAG, "@makeSyncPostCall - "
                + IntentExtras.sanitizeUrl(url) + " / "
                + ErrorLogger.methodName(tag));
        httpClient.sendRequest(1, url, body, headers, callback, retryOnFail);
    }

    /**
     * On failure it sets the exempt flag on KGServiceManager before calling onFailure, and it
     * passes the body as the error message. With a null callback, the flag is left alone and no
     * callback is called.
     */
    public static void dispatchResponse(boolean success, NetworkCallback callback,
                                         int responseCode, Map headers, String body) {
        if (callback != null && success) {
            Logger2.info(TAG, "@onResponse - SUCCESS");
            callback.onSuccess(responseCode, headers, body);
        } else if (callback != null) {
            Logger2.info(TAG, "@onResponse - FAILURE");
            KGServiceManager.getInstance().setKnoxGuardExempt(true);
            callback.onFailure(responseCode, body);
        } else {
            Logger2.info(TAG, "@onResponse - null callback");
        }
    }

    public static String buildKgServiceUrl(String path) {
        String result;
        try {
            String host = KGSharedPreferences.getInstance().preferences
                    .getString("KG_SERVICE_URL", null);
            URL url = new URL("https", host, 443, "/" + path);
            result = url.toString();
        } catch (Throwable ex) {
            Logger2.info(TAG, "@buildCompleteKgServiceBasedUrl - exception : "
                    + ex.getMessage());
            result = "";
        }
        return result;
    }

    /**
     * Works like buildKgServiceUrl but reads KG_UMC_CDN_URL and uses the default port, so no :443
     * appears. It also uses path exactly as given, with no slash added.
     */
    public static String buildClientDownloadUrl(String path) {
        String result;
        try {
            String host = KGSharedPreferences.getInstance().preferences
                    .getString("KG_UMC_CDN_URL", null);
            URL url = new URL("https", host, path);
            result = url.toString();
        } catch (Throwable ex) {
            Logger2.info(TAG, "@buildCompleteClientDownloadUrl - exception : "
                    + ex.getMessage());
            result = "";
        }
        return result;
    }

    /**
     * Runs three steps in order: a possible private DNS reset, a pinned-certificate fetch, then
     * settling KG_SERVICE_URL and KG_UMC_CDN_URL. The calling thread is blocked until each
     * helper-thread fetch opens its condition.
     */
    public static void refreshServerUrls(boolean forcePinnedCerts,
                                         boolean forceResetServiceUrl) {
        Context context = AppContextHolder.getInstance().getContext();

        // The DNS step runs only when the boot KG bit, read with default 1, is non-zero and the TA
        // state is not 5.
        if (!KgUtils.isZeroNumber(DeviceInfoUtils.getBootKgBit("1"))
                && 5 != KGServiceManager.getInstance().getTaState()) {
            // Lazily creates the shared reflector that is kept on DeviceFeatureHub.
            if (DeviceFeatureHub.reflector == null) {
                DeviceFeatureHub.reflector = new ServiceStateReflector(0);
            }

            ReflectiveAccessor reflector = DeviceFeatureHub.reflector;
            reflector.getClass();
            Objects.requireNonNull(context, "context cannot be null");

            // Defaults to 2, so a failed read or a non-Integer result leaves the DNS settings
            // untouched, since only mode 3 triggers changes.
            int privateDnsMode = 2;
            Class<?>[] getModeTypes = new Class<?>[]{Context.class};
            try {
                Object raw = reflector.invoke(null, "getPrivateDnsMode",
                        getModeTypes, context);
                if (raw instanceof Integer) {
                    privateDnsMode = (Integer) raw;
                }
            } catch (Throwable ex) {
                ErrorLogger.logException(ex, new StringBuilder("@getPrivateDnsMode:"),
                        "ConnectivitySettingsManagerReflection", ex);
            }

            // Mode 3 is switched to mode 2 and its hostname is cleared
            boolean isHostnameMode = (3 == privateDnsMode);
            // The mode is changed before the hostname is cleared. Each reflective call fails
            // independently and is only logged, so one can succeed without the other.
            if (isHostnameMode) {
                ContentLogWriter.write("Clearing Private Dns");
                Class<?>[] setModeTypes = new Class<?>[]{Context.class, Integer.TYPE};
                try {
                    reflector.invoke(null, "setPrivateDnsMode",
                            setModeTypes, context, 2);
                } catch (Throwable ex) {
                    ErrorLogger.logException(ex, new StringBuilder("@setPrivateDnsMode:"),
                            "ConnectivitySettingsManagerReflection", ex);
                }

                Class<?>[] setHostTypes = new Class<?>[]{Context.class, String.class};
                try {
                    reflector.invoke(null, "setPrivateDnsHostname",
                            setHostTypes, context, null);
                } catch (Throwable ex) {
                    ErrorLogger.logException(ex, new StringBuilder("@setPrivateDnsHostname:"),
                            "ConnectivitySettingsManagerReflection", ex);
                }
            }
        }

        Logger2.info(TAG, "@getPinnedCertsMps - force : " + forcePinnedCerts);
        // Forcing drops both the in-memory mps certificate and its stored response, so the next
        // fetch starts with neither cached.
        if (forcePinnedCerts) {
            PinningManager.getInstance(
                    AppContextHolder.getInstance().getContext()).mpsCert = null;
            KGSharedPreferences.getInstance().putString("mpsCertResponse", null);
        }
        // Runs even when nothing is forced, and blocks until its helper thread opens the
        // condition.
        fetchPinnedCerts();

        Logger2.info(TAG, "@getKGServiceUrlAndClientDownloadUrlGsl - force : "
                + forceResetServiceUrl);
        KGServiceManager kgManager = KGServiceManager.getInstance();
        // Both URLs come from client data, which is reloaded before each read.
        kgManager.loadClientData();
        String serviceUrl = kgManager.clientData.getServiceUrl();

        KGServiceManager prileLioData = KGServiceManager.getInstance();
        prileLioData.loadClientData();
        String downloadUrl = prileLioData.clientData
                .getClientDownloadUrl();

        String buildDebugUrl = null;
        // In debug builds, a non-empty first line of engbaseurl.txt replaces the stored service
        // URL and selects the first branch below.
        if (BuildFlags.isDebugMode()) {
            buildDebugUrl = KgUtils.readFirstLine("engbaseurl.txt");
            if (!TextUtils.isEmpty(buildDebugUrl)) {
                Logger2.info(TAG, "@checkAndSetBaseUrlFromFile - " +
                        "URL from app data: " + buildDebugUrl);
                KGSharedPreferences.getInstance().putString("KG_SERVICE_URL", buildDebugUrl);
            }
        }

        // With a debug URL, server URLs are fetched only when no CDN URL is stored yet. The debug
        // URL is written again afterwards, so the fetch cannot leave a different KG_SERVICE_URL in
        // place.
        if (!TextUtils.isEmpty(buildDebugUrl)) {
            String umcUrl = KGSharedPreferences.getInstance().preferences
                    .getString("KG_UMC_CDN_URL", null);
            if (TextUtils.isEmpty(umcUrl)) {
                fetchServiceUrls();
                KGSharedPreferences.getInstance().putString("KG_SERVICE_URL", buildDebugUrl);
            }
        } else if (TextUtils.isEmpty(serviceUrl)
                || TextUtils.isEmpty(downloadUrl)
                || forceResetServiceUrl) {
            // Fetches when either client-data URL is empty or the caller forces it. Otherwise the
            // client-data URLs are copied into preferences as they are.
            fetchServiceUrls();
        } else {
            KGSharedPreferences.getInstance().putString("KG_SERVICE_URL", serviceUrl);
            KGSharedPreferences.getInstance().putString("KG_UMC_CDN_URL", downloadUrl);
        }
    }

    // Runs the task on a helper thread and blocks until the condition is opened
    public static void fetchServiceUrls() {
        // The condition starts closed, so block() waits until DeferredTask opens it. block() has
        // no timeout, so if the task never opens the condition, this call never returns.
        ConditionVariable cv = new ConditionVariable(false);
        HandlerThread thread = new HandlerThread("Pin getter");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        handler.post(new DeferredTask(thread, cv));
        cv.block();
    }

    // Runs the task on a helper thread and blocks until the condition is opened
    public static void fetchPinnedCerts() {
        ConditionVariable cv = new ConditionVariable(false);
        HandlerThread thread = new HandlerThread("Pin getter");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        // Follows the same pattern as fetchServiceUrls, with a DelayedRunnable given 15 and false,
        // and again waits with no timeout.
        handler.post(new DelayedRunnable(thread, cv, 15, false));
        cv.block();
    }

    /**
     * Fills three space-separated diagnostic headers plus X-WSM-BINARYVERSION. Missing text values
     * become the word null, and failed probes fall back to fixed markers, so no field is dropped
     * from its position.
     */
    public final void addDebugHeaders(HashMap<String, String> headers,
                                 String caller, String errorCode) {
        String version = DeviceInfoUtils.getPackageVersionName(
                "com.samsung.android.prilelio");
        String model = Build.MODEL;
        String incremental = Build.VERSION.INCREMENTAL;
        String androidVer = Build.VERSION.RELEASE;
        Locale locale = Locale.US;
        int taVersion = KGServiceManager.getInstance().getTaVersion();
        String taStateStr = ErrorLogger.formatValue(taVersion, "TAv");
        // The field order is: package version, model, incremental build, Android release,
        // formatted TA version, then first API level.
        StringBuilder debugVersion = new StringBuilder();
        debugVersion.append(version).append(' ');
        debugVersion.append(model).append(' ');
        debugVersion.append(incremental).append(' ');
        debugVersion.append(androidVer).append(' ');
        debugVersion.append(taStateStr).append(' ');
        debugVersion.append(KgUtils.getFirstApiLevel());
        headers.put("X-CLIENT-DEBUG-VERSION", debugVersion.toString());

        // Empty or null values become the literal null so that the field positions stay fixed.
        String param = TextUtils.isEmpty(caller) ? "null" : caller;
        String errorCodeParam = TextUtils.isEmpty(errorCode) ? "null" : errorCode;
        String deviceId = KGServiceHelper.getValidDeviceId();
        String deviceIdStr = TextUtils.isEmpty(deviceId) ? "null" : deviceId;
        int taState = KGServiceManager.getInstance().getTaState();
        String stateName = ErrorLogger.stateName(taState);

        // Lock modes 1 and 2 map to enabled and disabled. Any other value reports LOCK_NONE.
        String lockName = "LOCK_NONE";
        int lockMode = KgUtils.getKnoxGuardLockMode();
        if (1 == lockMode) {
            lockName = "LOCK_ENABLED";
        } else if (2 == lockMode) {
            lockName = "LOCK_DISABLED";
        }

        // Read with a null default here, unlike the default 1 that refreshServerUrls uses.
        String bootKgBit = DeviceInfoUtils.getBootKgBit(null);
        String bootKgBitStr = TextUtils.isEmpty(bootKgBit) ? "null" : bootKgBit;
        int pid = android.os.Process.myPid();

        StringBuilder debugInfo = new StringBuilder();
        debugInfo.append(deviceIdStr).append(' ');
        debugInfo.append(param).append(' ');
        debugInfo.append(stateName).append(' ');
        debugInfo.append(lockName).append(' ');
        debugInfo.append(errorCodeParam).append(' ');
        debugInfo.append(bootKgBitStr).append(' ');
        debugInfo.append(pid);
        headers.put("X-CLIENT-DEBUG-INFO", debugInfo.toString());

        // serialMatch serves the IMEI check and then the serial check, and it is reset between
        // them.
        boolean serialMatch = false;
        String threatenStatus = "NOK";

        this.patterns.getClass();
        try {
            // The first part of the parsed server message is compared with the first IMEI. When
            // the country ISO is KR or no IMEI is available, a fixed constant is compared instead.
            // Any exception leaves the IMEI status at NOK.
            String serverImei = (String) UiManager.parseServerMsg(
                    KGServiceManager.getInstance().getClientData().getServerMsg()).first;
            ArrayList<String> imeis = PhoneInfoUtils.getImeis(true);
            String imei = !"KR".equals(PhoneInfoUtils.getCountryIso())
                    && imeis != null && imeis.size() > 0
                    ? imeis.get(0)
                    : "47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU=";
            if (serverImei.equals(imei)) {
                serialMatch = true;
            }
        } catch (Exception ignored) {
        }

        // Captures the IMEI result before the flag is reused for the serial check.
        String imeiStatus = serialMatch ? "OK" : "NOK";
        serialMatch = false;
        try {
            // The second part of the server message is compared with the hashed current serial.
            // Only a match turns threatenStatus into OK, and any exception keeps it at NOK.
            String serverSerialHash = (String) UiManager.parseServerMsg(
                    KGServiceManager.getInstance().getClientData().getServerMsg()).second;
            String currentSerial = PhoneInfoUtils.getSerial();
            String hashedSerial = DeviceFeatureHub.hash(currentSerial);
            if (serverSerialHash.equals(hashedSerial)) {
                serialMatch = true;
            }
        } catch (Exception ignored) {
        }

        if (serialMatch) {
            threatenStatus = "OK";
        }

        KGServiceManager.getInstance().getClass();
        String bootState = KGServiceManager.getStringSystemProperty2(
                "ro.boot.verifiedbootstate", "N");
        // The value becomes N when the property is unset, stays as it is when it fully matches the
        // pattern, and otherwise becomes I. Example: yellow stays yellow, while red becomes I.
        bootState = "N".equals(bootState) || bootState == null
                ? "N"
                : (BootStatePatterns.verifiedBootStatePattern.matcher(bootState).matches()
                ? bootState : "I");

        KGServiceManager.getInstance().getClass();
        String warranty = KGServiceManager.getStringSystemProperty2(
                "ro.boot.warranty_bit", "N");
        // numericPattern must match the whole value through matches(), so 0 or 1 pass unchanged
        // but 10 becomes I.
        warranty = "N".equals(warranty) || warranty == null
                ? "N"
                : (BootStatePatterns.numericPattern.matcher(warranty).matches()
                ? warranty : "I");

        KGServiceManager.getInstance().getClass();
        String oemUnlock = KGServiceManager.getStringSystemProperty2(
                "sys.oem_unlock_allowed", "N");
        String oemState = "N".equals(oemUnlock) || oemUnlock == null
                ? "N"
                : (BootStatePatterns.numericPattern.matcher(oemUnlock).matches()
                ? oemUnlock : "I");

        // E marks a settings read that threw. An absent key reads as 0 through the default.
        String deviceProvisioned = "E";
        try {
            deviceProvisioned = String.valueOf(Settings.Global.getInt(
                    AppContextHolder.getInstance().getContext().getContentResolver(),
                    "device_provisioned", 0));
        } catch (Exception ignored) {
        }

        String adbEnabled = "E";
        try {
            adbEnabled = String.valueOf(Settings.Global.getInt(
                    AppContextHolder.getInstance().getContext().getContentResolver(),
                    "adb_enabled", 0));
        } catch (Exception ignored) {
        }

        // The field order is: IMEI check, serial check, boot state, warranty, OEM unlock,
        // provisioned, adb.
        StringBuilder threatenInfo = new StringBuilder();
        threatenInfo.append(imeiStatus).append(' ');
        threatenInfo.append(threatenStatus).append(' ');
        threatenInfo.append(bootState).append(' ');
        threatenInfo.append(warranty).append(' ');
        threatenInfo.append(oemState).append(' ');
        threatenInfo.append(deviceProvisioned).append(' ');
        threatenInfo.append(adbEnabled);
        headers.put("X-CLIENT-THREATEN-INFO", threatenInfo.toString());
        headers.put("X-WSM-BINARYVERSION", Build.VERSION.INCREMENTAL);
    }

    /**
     * Sends the file's raw bytes with PUT and 60-second timeouts, and returns true only for status
     * 200. A null file, a non-HTTPS URL (the cast throws) or any other Throwable gives false after
     * logging.
     */
    public final boolean uploadFile(File file, String urlString) {
        httpClient.getClass();
        boolean success = false;

        if (file == null) {
            Logger2.info("HttpClientSync", "@uploadFile - null file. Not uploading!");
        } else {
            Logger2.info("HttpClientSync", "@uploadFile - targetUrl : " + urlString);
            Logger2.info("HttpClientSync", "@uploadFile - from path : " + file.getAbsolutePath());

            try {
                URL url = new URL(urlString);
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                connection.setUseCaches(false);
                connection.setDoOutput(true);
                connection.setConnectTimeout(60 * 1000);
                connection.setReadTimeout(60 * 1000);
                connection.setRequestMethod("PUT");

                // try-with-resources closes both streams, which completes the request body, before
                // the response code is read below.
                try (BufferedOutputStream output = new BufferedOutputStream(connection.getOutputStream());
                     BufferedInputStream fileInput = new BufferedInputStream(new FileInputStream(file))) {

                    // Copies in 1 KB chunks and writes only the bytes actually read, so the last
                    // partial chunk adds no padding.
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = fileInput.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                    output.flush();
                }

                int statusCode = connection.getResponseCode();
                success = statusCode == HttpURLConnection.HTTP_OK;
                connection.disconnect();
            } catch (Throwable ex) {
                Logger2.info("HttpClientSync", "@post - exception : " + Log.getStackTraceString(ex));
            }
        }
        return success;
    }

    /**
     * Saves the response into KGAPKDIR under fileName, replacing any existing file. It returns the
     * client's result, or null for a malformed URL, a non-200 response, a failed file creation or
     * an IOException. completeUrl is only logged.
     */
    public final File downloadFile(String urlString, String fileName, boolean completeUrl,
                              ProgressListener progressListener) {
        // Progress reaches the listener through this GslCallback, which is handed to the client's
        // stream copy.
        GslCallback callback = new GslCallback(progressListener);
        SyncHttpClient client = httpClient;
        client.getClass();
        Logger2.info("HttpClientSync", "@downloadFile - app? " + completeUrl);
        File result = null;
        HttpURLConnection urlConnection = null;
        URL url = null;
        try {
            // A malformed URL is logged and leaves url null, so the download is skipped and null
            // is returned.
            url = new URL(urlString);
        } catch (MalformedURLException ex) {
            Logger2.error("HttpClientSync", "MalformedURLException : " + ex.getMessage());
        }
        if (url != null) {
            try {
                // Only https connections get certificate pinning for this URL. Plain http connects
                // without it.
                if (url.getProtocol().equals("https")) {
                    HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection();
                    urlConnection = httpsConnection;
                    SyncHttpClient.enablePinningForUrl(httpsConnection, urlString);
                } else {
                    urlConnection = (HttpURLConnection) url.openConnection();
                }
                urlConnection.setConnectTimeout(60 * 1000);
                urlConnection.setReadTimeout(60 * 1000);
                Logger2.info("HttpClientSync", "@downloadFile - setup done..");
                urlConnection.connect();
                int responseCode = urlConnection.getResponseCode();

                // Any status other than 200 returns null without creating a file.
                if (HttpURLConnection.HTTP_OK != responseCode) {
                    Logger2.error("HttpClientSync",
                            "Returning null file.. ResponseCode: " + responseCode);
                } else {
                    SecureRandom secureRandom = KgUtils.secureRandom;
                    String path = AppContextHolder.getInstance().getContext()
                            .getDir("KGAPKDIR", 0).getAbsolutePath();
                    // getDir with mode 0 gives the app-private directory and creates it if needed.
                    File dest = new File(path + File.separator + fileName);
                    dest.getAbsolutePath();
                    // The existing file is deleted first so that createNewFile can succeed. If the
                    // delete fails, creation fails too, and null is returned.
                    if (dest.exists()) {
                        boolean deleted = dest.delete();
                        Logger2.info("HttpClientSync", "@downloadFile - file exists... deleted: " + deleted);
                    }
                    boolean created = dest.createNewFile();
                    if (created) {
                        result = client.downloadFile(urlConnection, dest, callback);
                    } else {
                        Logger2.error("HttpClientSync", "Failed to create file..");
                    }
                }
            } catch (IOException ex) {
                Logger2.errorWithThrowable("HttpClientSync", ex.getMessage(), ex);
                // An I/O failure also sets the exempt flag, as a failed response does in
                // dispatchResponse. Only IOException is caught here, so other exceptions propagate
                // after the finally block.
                KGServiceManager.getInstance().setKnoxGuardExempt(true);
            } finally {
                // Disconnects on every path once a connection has been opened, including after the
                // client has read the body.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        return result;
    }
}
