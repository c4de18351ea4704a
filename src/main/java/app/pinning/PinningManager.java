/*
 * Loads and caches a JSON pinning document and turns it into per-host trust managers.
 * fetchLeafCert downloads the document over a connection whose TLS trust comes only from a
 * MasterCertTrustManager, parses it into mpsCert and stores the raw text in shared preferences.
 * getStoredMpsCert2 returns the cached object, or re-parses the stored text after a restart.
 * getTrustManagers looks up the CA strings listed for a host:443 entry and wraps them in a
 * PinnedTrustManager that refers back to this manager. pemToX509 turns one PEM string into a
 * certificate. One process-wide instance is kept in a static field.
 */
package app.pinning;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.kg.BuildFlags;
import app.kg.helper.KGServiceManager;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import logging.Logger2;
import v4.Hostnames;

public final class PinningManager implements PinningOwner {
    /**
     * Chosen once at class load: the STAGE file in debug builds, otherwise the PROD file.
     */
    public static final String PEM_FILE_NAME = !BuildFlags.isDebugMode() ? "MASTER_PINNING_SERVER_CERT_PROD.PEM" : "MASTER_PINNING_SERVER_CERT_STAGE.PEM";
    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    public static PinningManager instance = null;
    public Context context;
    /**
     * True only after fetchLeafCert has downloaded, parsed and stored the document in this
     * process. Reading it from the cache does not set it.
     */
    public boolean certLoaded;
    /**
     * The parsed pinning document. It is null until it is fetched or read back from preferences,
     * and is then reused on every later lookup.
     */
    public JSONObject mpsCert;

    public static PinningManager getInstance(Context context) {
        if (instance == null) {
            PinningManager manager = new PinningManager();
            manager.certLoaded = false;
            // Keeps the application context rather than the caller's, so the singleton does not
            // hold on to a shorter-lived component.
            manager.context = context.getApplicationContext();
            instance = manager;
        }
        return instance;
    }

    /**
     * Returns null for null input and for any failure, because the Throwable catch also covers
     * Base64 decoding errors and unparseable certificate bytes.
     */
    public static X509Certificate pemToX509(String aCert) {
        X509Certificate aRetX509 = null;
        if (aCert == null) {
            Logger2.error("CertificatePinning",
                    "@pemToX509 - Cert String is Null!");
            return aRetX509;
        }
        try {
            CertificateFactory aCertFactory = CertificateFactory.getInstance("X.509");
            byte[] barr = null;
            if (aCert != null) {
                // Strips the BEGIN marker only when the string starts with it.
                if (aCert.startsWith("-----BEGIN CERTIFICATE-----")) {
                    aCert = aCert.substring("-----BEGIN CERTIFICATE-----".length());
                }
                // The contains test alone decides this branch. Everything from the first END
                // marker onward is dropped, so trailing text or a second certificate is ignored.
                if (aCert.endsWith("-----END CERTIFICATE-----") || aCert.contains("-----END CERTIFICATE-----")) {
                    final int index = aCert.indexOf("-----END CERTIFICATE-----");
                    aCert = aCert.substring(0, index);
                }
                aCert = aCert.trim();
                barr = Base64.decode(aCert, Base64.DEFAULT);
            }
            if (barr != null) {
                ByteArrayInputStream aInstream = new ByteArrayInputStream(barr);
                aRetX509 = (X509Certificate) aCertFactory.generateCertificate(aInstream);
            }
            return aRetX509;
        } catch (Throwable e) {
            Logger2.errorWithThrowable("CertificatePinning",
                    e.getMessage(), e);
            return null;
        }
    }

    /**
     * Returns the in-memory document if there is one, otherwise parses the "mpsCertResponse"
     * preference and caches the result. Returns null when nothing is stored. On malformed text it
     * logs the error and returns the still-null field, so the next call tries the parse again.
     */
    public final JSONObject getStoredMpsCert2() {
        JSONObject mpsCert = this.mpsCert;
        if (mpsCert != null)
            return mpsCert;

        String str = KGSharedPreferences.getInstance().preferences.getString("mpsCertResponse", "");
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            try {
                this.mpsCert = new JSONObject(str);
            } catch (JSONException e) {
                Logger2.error("CertificatePinning", "@getStoredMpsCert() - JSONException: " + e.getLocalizedMessage());
            }
            return this.mpsCert;
        }
    }

    /**
     * Returns a one-element array holding a trust manager pinned to the CA strings for this host.
     * Throws TrustManagerNotFoundException when there is no document or no CA was collected.
     */
    public final TrustManager[] getTrustManagers(String hostname) throws TrustManagerNotFoundException {
        String message;
        // Normalises the name, so a bare host h becomes h:443. A name that already contains :443
        // anywhere is left as it is.
        if (!hostname.contains(":443")) {
            hostname = hostname.concat(":443");
        }

        ArrayList<String> certsTrusted = new ArrayList<>();

        JSONObject mpsCert = getStoredMpsCert2();
        if (mpsCert != null) {
            try {
                JSONArray dataArray = mpsCert.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject entry = dataArray.getJSONObject(i);
                    // Matches on a substring of the serialised URL array, so "h:443" also matches
                    // an entry listing "sub.h:443". The first matching entry wins and ends the
                    // loop.
                    if (entry != null && entry.getJSONArray("URL").toString().contains(hostname)) {
                        JSONArray caArray = entry.getJSONArray("CA");
                        for (int j = 0; j < caArray.length(); j++) {
                            certsTrusted.add(caArray.getString(j));
                        }
                        break;
                    }
                }

            } catch (JSONException e) {
                // A missing "data", "URL" or "CA" key, or a value of the wrong type, ends the scan
                // here. Any CA strings added before the exception are still used below.
                Logger2.errorWithThrowable("CertificatePinning",
                        e.getMessage(), e);
            }
        }
        Logger2.info("CertificatePinning", "certsTrusted.isEmpty() : " + certsTrusted.isEmpty());
        // The message separates the case with no document at all from the case where a document
        // exists but has no CA for this host.
        if (certsTrusted.isEmpty()) {
            if (mpsCert != null) {
                message = "Unable to find TrustManager for \"" + hostname + '\"';
            } else {
                message = "Pinning data is empty";
            }

            throw new TrustManagerNotFoundException(message);
        }
        PinnedTrustManager pinnedTrustManager = new PinnedTrustManager();
        pinnedTrustManager.pins = null;
        pinnedTrustManager.hostname = hostname;
        // Gives the trust manager its own copy of the collected list.
        pinnedTrustManager.pins = new ArrayList<String>(certsTrusted);
        pinnedTrustManager.delegate = this;

        return new TrustManager[]{pinnedTrustManager};
    }

    /**
     * Returns true at once, with no network call, when a document is already cached in memory or
     * preferences. Otherwise it downloads the document and returns true only when the body was
     * non-empty, parsed as JSON and was stored. Every failure returns false.
     */
    public final boolean fetchLeafCert() {
        if (getStoredMpsCert2() != null)
            return true;
        certLoaded = false;
        boolean debugMode = BuildFlags.isDebugMode();
        String urlString;
        // Debug builds use the staging host, matching the choice made for PEM_FILE_NAME.
        if (!debugMode) {
            urlString = "https://pinning-02.service.example/service/umc/leafcert";
        } else {
            urlString = "https://stage-pinning-02.service.example/service/umc/leafcert";
        }

        HttpsURLConnection urlConnection;
        try {
            // Tags this thread's socket traffic with its thread id so TrafficStats can attribute
            // it.
            TrafficStats.setThreadStatsTag(Process.myTid());
            URL url = new URL(urlString);
            URLConnection openConnection = url.openConnection();
            urlConnection = (HttpsURLConnection) openConnection;
            // This 10 s timeout is replaced by the 5 s value set before the request is sent.
            urlConnection.setConnectTimeout(10000);
        } catch (Throwable e) {
            Logger2.errorWithThrowable("CertificatePinning",
                    e.getMessage(), e);
            return false;
        }

        try {
            MasterCertTrustManager masterCertTrustManager = new MasterCertTrustManager(this, urlString);
            SSLContext instance = SSLContext.getInstance("TLS");
            // Passing null key managers and a null random source means no client certificate is
            // sent and the default SecureRandom is used.
            instance.init(null, new TrustManager[]{masterCertTrustManager}, null);
            SSLSocketFactory socketFactory = instance.getSocketFactory();

            urlConnection.setHostnameVerifier(Hostnames.verifier);
            urlConnection.setSSLSocketFactory(socketFactory);
        } catch (Throwable e) {
            Logger2.errorWithThrowable("CertificatePinning",
                    e.getMessage(), e);
            return false;
        }

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            TrafficStats.setThreadStatsTag(Process.myTid());
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setRequestProperty("Content-Type", "text/html");
            urlConnection.setRequestMethod("GET");
            // Sends the request. A timeout, TLS rejection or HTTP error status of 400 or above
            // throws here and takes the failure path below.
            inputStream = urlConnection.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);

            StringBuffer stringBuffer = new StringBuffer();

            String line;
            // readLine drops the line breaks, which does not change how the JSON parses, since
            // breaks between tokens carry no meaning.
            while ((line = bufferedReader.readLine()) != null)
                stringBuffer.append(line);

            String str = stringBuffer.toString();
            if (TextUtils.isEmpty(str)) {
                // Turns an empty body into a JSONException so it takes the same failure path as
                // malformed JSON.
                throw new JSONException("MPS cert is either null or empty string.");
            } else {
                // Parsing happens before the string is stored, so malformed text never reaches
                // preferences.
                mpsCert = new JSONObject(str);
                KGSharedPreferences.getInstance().putString("mpsCertResponse", str);
                certLoaded = true;
            }

        } catch (Throwable ex) {
            try {
                Logger2.errorWithThrowable("CertificatePinning", ex.getMessage(), ex);
                // Any failure, including a timeout, sets the exempt flag on the service manager
                // before the method returns false.
                KGServiceManager.getInstance().setKnoxGuardExempt(true);
            } finally {
                // On failure the readers and connection are closed here, and on success in the
                // block after the try. urlConnection is non-null by this point, because a failure
                // to open it has already returned.
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    urlConnection.disconnect();
                } catch (IOException e) {
                    Logger2.errorWithThrowable("CertificatePinning",
                            e.getMessage(), e);
                }
            }
            return false;
        }

        try {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            urlConnection.disconnect();
        } catch (IOException e) {
            Logger2.errorWithThrowable("CertificatePinning",
                    e.getMessage(), e);
        }

        // This is always true here, since every path that leaves certLoaded false returns earlier.
        return this.certLoaded;
    }
}
