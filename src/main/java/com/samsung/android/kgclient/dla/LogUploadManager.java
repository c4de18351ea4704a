/*
 * Gathers device logs and asks a log-agent server where to upload them. process decodes the
 * agent's base URL from shared preferences, records several boot system properties in the content
 * log and zips the log files into a timestamped archive. It then refreshes network security state
 * and posts a signed request, built by prepareUploadRequest, to the lookup endpoint. The server
 * reply goes to a ResponseHandler that wraps the current callback.
 */
package com.samsung.android.kgclient.dla;

import app.adapter.ResponseHandler;

import app.adapter.TaggedHolder;

import android.text.TextUtils;
import android.text.format.DateFormat;

import appcontext.AppContextHolder;

import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.SecureDataGenerator;

import device.DeviceUtils;

import app.kg.helper.KGServiceHelper;

import app.kg.helper.KGServiceManager;

import java.io.File;
import java.net.URL;

import logging.ContentLogWriter;

import logging.Logger2;

import network.NetworkManager;

import org.json.JSONObject;

import app.pinning.PinningManager;

import security.SecurityUtils;

public final class LogUploadManager {

    public static LogUploadManager instance;
    /**
     * Callback given to the lookup's ResponseHandler; process reads it once per call.
     */
    public TaggedHolder handler;

    /**
     * Most recent archive produced by any instance, written only inside the class lock.
     */
    public static File logFile;


    /**
     * The url argument is not used as a destination; it becomes the "userid" field of the signed
     * request.
     */
    public final void process(final String url) {
        String dlaLink = null;
        try {
            final String base64Url = KGSharedPreferences.getInstance().preferences.getString("device_log_agent", "");
            // If reading or decoding throws, dlaLink stays null, and the empty-link branch below
            // logs an error instead of uploading.
            dlaLink = KgUtils.decodeBase64(base64Url);
        }
        catch (Exception e) {
            Logger2.errorWithThrowable("LogUploadManager", e.getMessage(), e);
        }

        if (!TextUtils.isEmpty(dlaLink)) {
            // These properties go to the content log before the archive is built.
            ContentLogWriter.write("[ro.boot.kg]: [" +  DeviceUtils.getSystemProperty("ro.boot.kg", null) + "]");
            ContentLogWriter.write("[ro.boot.kg.ap]: [" + DeviceUtils.getSystemProperty("ro.boot.kg.ap", null) + "]");
            ContentLogWriter.write("[ro.boot.kg.bit]: [" + DeviceUtils.getBootKgBit(null) + "]");
            ContentLogWriter.write("[ro.boot.ap_serial]: [" + DeviceUtils.getSystemProperty("ro.boot.ap_serial", null) + "]");
            ContentLogWriter.write("[ro.boot.em.did]: [" + DeviceUtils.getSystemProperty("ro.boot.em.did", null) + "]");
            ContentLogWriter.write("[ro.boot.warranty_bit]: [" + DeviceUtils.getSystemProperty("ro.boot.warranty_bit", null) + "]");
            ContentLogWriter.write("[ro.boot.verifiedbootstate]: [" + DeviceUtils.getSystemProperty("ro.boot.verifiedbootstate", null) + "]");
            ContentLogWriter.write("[ro.omc.build.id]: [" + DeviceUtils.getSystemProperty("ro.omc.build.id", null) + "]");
            ContentLogWriter.write("[knox.kg.state]: [" + DeviceUtils.getSystemProperty("knox.kg.state", null) + "]");

            File logZip;
            // Zipping under the class lock stops concurrent calls from overwriting the static
            // logFile between its assignment and the local copy. The name has second precision and
            // uses kk for hours 1-24, so two calls in the same second get the same name.
            synchronized (LogUploadManager.class) {
                final String fileName = "logUploadFiles_" +
                        DateFormat.format("yyyy-MM-dd kkmmss", System.currentTimeMillis()) + ".zip";
                logFile = DeviceUtils.zipLogFiles(fileName);
                logZip = logFile;
            }

            if (logZip != null) {
                final String logZipName = logZip.getName();
                // Capturing handler here means the response goes to the callback present at this
                // point, even if the field changes during the network calls below.
                final TaggedHolder currentCallback = handler;

                // Make sure key is updated
                NetworkManager.getInstance();
                Logger2.info("NetworkManager", "@queryMpsAndInitKey");
                // Reading the field triggers SecurityUtils class initialization
                final int securityState = SecurityUtils.state;
                boolean mpsResult = false;
                try {
                    // Any failure here is swallowed, and the upload continues with mpsResult
                    // false; the result is only logged.
                    mpsResult = PinningManager.getInstance(AppContextHolder.getInstance().getContext()).fetchLeafCert();
                } catch (Exception ignored) {
                }
                Logger2.info("SecurityUtils", "MPS query finished, result : " + mpsResult);

                // A null body comes from an exception while building it, and it skips the request
                // after the zip has already been created.
                final JSONObject requestBody = prepareUploadRequest(url, logZipName);
                if (requestBody != null) {
                    try {
                        final String requestBodyString = requestBody.toString();
                        final String lookUpUrl = dlaLink + "/v1/devices/lookup/KnoxGuard";
                        final URL destinationUrl = new URL(lookUpUrl);
                        final NetworkManager networkManager = NetworkManager.getInstance();
                        // The lookup URL is the decoded link plus a fixed path. isHttps is true
                        // only when that link's scheme is https, and a malformed link makes new
                        // URL throw into the catch below.
                        final boolean isHttps = destinationUrl.getProtocol().equals("https");
                        Logger2.info("NetworkManager", "@lookupLogUploadUrl");
                        networkManager.makeSyncPostCall(8, lookUpUrl, requestBodyString, null,
                                new ResponseHandler(networkManager, currentCallback, 5), isHttps);
                    } catch (Throwable t) {
                        Logger2.error("LogUploadManager", "@lookupLogUploadUrl error -> " + t);
                    }
                }
            }
        }
        else {
            Logger2.error("LogUploadManager", "handleUploadLogPushMessage: DLA Link is empty");
        }
    }

    /**
     * Builds {"data": {...}, "signature": token}, where data holds groupid (only when the policy
     * and its general info exist), deviceid, fileName and userid.
     */
    private JSONObject prepareUploadRequest(final String urlFromPush, final String zipFileName) {
        JSONObject logUploadRequestJSON = new JSONObject();
        try {
            JSONObject dataObject = new JSONObject();

            KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
            if (kgPolicy != null && kgPolicy.getGeneralInfo() != null) {
                String tenantId = kgPolicy.getGeneralInfo().getTenantId();
                dataObject.put("groupid", tenantId);
            }

            String deviceId = KGServiceHelper.getValidDeviceId();
            dataObject.put("deviceid", deviceId);

            dataObject.put("fileName", zipFileName);

            dataObject.put("userid", urlFromPush);

            // The signature covers the serialized data object, so it must be computed after every
            // field is added; a later put would no longer match the token.
            String requestToken = SecureDataGenerator.buildSecureToken(dataObject.toString());

            logUploadRequestJSON.put("data", dataObject);
            logUploadRequestJSON.put("signature", requestToken);
        } catch (Exception e) {
            Logger2.errorWithThrowable("LogUploadManager", "logUploadRequestJSON Exception occurred : " + e.getMessage(), e);

            // Any exception turns the whole result into null, which process treats as no upload.
            logUploadRequestJSON = null;
        }
        return logUploadRequestJSON;
    }
}
