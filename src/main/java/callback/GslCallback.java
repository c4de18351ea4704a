/*
 * Handles the lookup service's reply. onResponse logs and returns on a non-success code or an
 * empty body. Otherwise it parses the JSON into a LookupServiceResponse and takes the first
 * service URL and the first client download URL. It hands both to KGServiceManager, then stores
 * them in shared preferences. Any runtime failure while parsing or reading the reply is logged,
 * not thrown. Exactly one of manager and progressListener is set, depending on which constructor
 * was used.
 */
package callback;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import app.kg.helper.KGServiceManager;
import com.samsung.android.kgclient.models.gsl.LookupServiceResponse;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import device.DeviceFeatureHub;
import gsl.GslManager;
import http.ResponseCallback;
import logging.Logger2;

/**
 * With a GslManager it takes the lookup service's reply and stores the service and client
 * download hosts; with a progress listener it only carries that listener to a file download.
 */
public final class GslCallback implements ResponseCallback {
    public final GslManager manager;
    public final Object progressListener;

    public GslCallback(GslManager manager) {
        this.manager = manager;
        this.progressListener = null;
    }

    public GslCallback(network.ProgressListener progressListener) {
        this.manager = null;
        this.progressListener = progressListener;
    }

    /** A push message that carries a notification to display, rather than data only. */
    public static boolean isDisplayMessage(Bundle bundle) {
        // getString returns null for a missing key; calling equals on the literal keeps that case
        // false instead of throwing.
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.notification.e"));
    }

    @Override
    public final void onResponse(int responseCode, Map headers, String body) {
        // isEmpty treats both a null and an empty body as failure, so the parser never sees
        // either.
        if (!DeviceFeatureHub.isSuccessCode(responseCode) || TextUtils.isEmpty(body)) {
            Logger2.error("GSLManager", "@gslLookup - failed : " + responseCode + " " + body);
            return;
        }
        try {
            LookupServiceResponse response = HttpConfigs.config.fromJson(body, LookupServiceResponse.class);
            List<String> serviceUrls = response.getServiceInfo().getServiceUrl();
            List<String> downloadUrls = response.getClientDownloadUrl();
            // get(0) on an empty list throws IndexOutOfBoundsException, and a null list or service
            // info throws NullPointerException; both land in the catch below, so nothing is
            // stored.
            String serviceUrl = serviceUrls.get(0);
            String downloadUrl = downloadUrls.get(0);
            KGServiceManager.getInstance().setGslUrls(serviceUrl, downloadUrl);
            KGSharedPreferences.getInstance().putString("KG_SERVICE_URL", serviceUrl);
            KGSharedPreferences.getInstance().putString("KG_UMC_CDN_URL", downloadUrl);
            Logger2.info("GSLManager", "@gslLookup - urls stored");
        } catch (RuntimeException e) {
            Logger2.errorWithThrowable("GSLManager", "@gslLookup - bad response : " + e.getMessage(), e);
        }
    }
}
