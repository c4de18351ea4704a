/*
 * Builds the lookup service URL and the JSON request body. The URL uses HTTPS on port 443, with a
 * staging host when the debug flag is set. The body lists this device's hashed serial and IMEI
 * values with its sales code and country, serialized with the shared JSON config.
 */
package gsl;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import android.text.TextUtils;

import app.compat.SyncHttpClient;
import app.kg.BuildFlags;
import app.kg.helper.KGServiceHelper;
import com.samsung.android.kgclient.models.DeviceIdentifier;
import com.samsung.android.kgclient.models.gsl.LookupServiceRequest;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.PhoneInfoUtils;

/**
 * The lookup service (GSL) client: it asks which service host and client download host serve this
 * device. The reply is handled by callback.GslCallback.
 */
public final class GslManager {
    public static final Object lock = new Object();
    public static GslManager instance;
    public SyncHttpClient httpClient;

    /**
     * The path is "/" followed by prefix and key joined directly, so a prefix "v2/" and key
     * "lookup" give "/v2/lookup"; a missing slash is not added.
     */
    public static String buildLookupUrl(String prefix, String key) throws MalformedURLException {
        String host = !BuildFlags.isDebugMode() ? "lookup.service.example" : "stage-lookup.service.example";
        return new URL("https", host, 443, "/" + prefix + key).toString();
    }

    /** The lookup request body: this device's hashed identifiers and its market. */
    public static String getRequestParams(String prefix) {
        DeviceIdentifier identifier = KGServiceHelper.buildDeviceIdentifier();
        LookupServiceRequest request = new LookupServiceRequest();
        ArrayList<String> serialHash = new ArrayList<>();
        // The serial hash is always sent as one list entry, even when it is empty.
        serialHash.add(identifier.getSerialHash());
        request.setSerialHash(serialHash);
        ArrayList<String> imeiHash = new ArrayList<>();
        // IMEI hashes go in only when present, so the list holds zero, one or two entries, which
        // suits single-SIM or IMEI-less devices.
        if (!TextUtils.isEmpty(identifier.getImeiHash1())) {
            imeiHash.add(identifier.getImeiHash1());
        }
        if (!TextUtils.isEmpty(identifier.getImeiHash2())) {
            imeiHash.add(identifier.getImeiHash2());
        }
        request.setImeiHash(imeiHash);
        request.setApSerial(identifier.getApSerial());
        request.setApSerialProp(identifier.getApSerialProp());
        request.setCsc(PhoneInfoUtils.getSalesCode());
        request.setCountryIso(PhoneInfoUtils.getCountryIso());
        return HttpConfigs.config.toJson(request);
    }
}
