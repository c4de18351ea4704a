/*
 * Groups helpers that share three loosely typed fields whose meaning depends on the method used:
 * tinting and attribute loading for an ImageView, building a TokenResult, downloading a file, and
 * sending HTTPS requests. For a request, sendRequest sets up the connection with JSON headers,
 * caller headers, timeouts and optional pinned trust managers. Then writePayload sends a POST
 * body, and readResponse passes the code, headers and body to the callback. Failures reach the
 * callback as code -1 with a prefixed message: ErrC for setup, ErrW for the request step and ErrR
 * for reading. The casts in each method throw ClassCastException if the fields were filled for
 * another role.
 */
package app.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import app.checks.Checks;
import appcontext.AppContextHolder;
import device.DeviceFeatureHub;
import callback.GslCallback;
import app.http.HostVerifier;
import http.ResponseCallback;
import app.http.TimeoutTask;
import app.imageview.ImageViewHelper;
import app.kg.helper.KGServiceManager;
import app.pinning.PinningCertificateException;
import app.pinning.PinningManager;
import app.pinning.TrustManagerNotFoundException;
import app.resources.ResourceHelper;
import app.styleable.StyleableAttrs;
import errors.ErrorLogger;
import app.support.StyledAttributes;
import app.token.TokenResult;
import app.view.ViewCompatHelper;
import app.view.ViewStyleables;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import logging.Logger2;
import network.ProgressListener;

public final class SyncHttpClient {
    /**
     * A TintInfo for applyImageTint, a Long expiry for buildToken, and the last setup error
     * message after sendRequest.
     */
    public Object state;
    /**
     * Token value passed to TokenResult by buildToken; downloadFile sets it to 60 before starting
     * its timer task.
     */
    public int timeoutSeconds;
    /**
     * An ImageView for the image methods and a String for buildToken; sendRequest only checks it
     * against null.
     */
    public Object target;

    /**
     * Image role: state starts as null, so applyImageTint does no tinting until a TintInfo is
     * stored there.
     */
    public SyncHttpClient(ImageView imageView) {
        timeoutSeconds = 0;
        this.target = imageView;
    }

    public SyncHttpClient() {
        Logger2.info("HttpClientSync", "HttpClientSync CONSTRUCTOR");
    }

    /**
     * The argument is ignored, and every field keeps its default.
     */
    public SyncHttpClient(int variant) {}

    /**
     * Passes the view's current drawable to fixDrawable, then tints it from state using the view's
     * drawable state. A view with no drawable, or a null state, is left untinted.
     */
    public final void applyImageTint() {
        ImageView imageView = (ImageView) this.target;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableHelper.fixDrawable(drawable);
        }
        if (drawable != null) {
            TintInfo tintInfo = (TintInfo) this.state;
            if (tintInfo != null) {
                DrawableTinter.tintDrawable(drawable, tintInfo, imageView.getDrawableState());
            }
        }
    }

    /**
     * Reads the ImageView styleable attributes and saves them for the view. When the view has no
     * drawable, it falls back to the resource at index 1. It then applies the tint list at index 2
     * and the tint mode at index 3, each only when present.
     */
    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        ImageView imageView = (ImageView) this.target;
        Context context = imageView.getContext();
        int[] attrs = StyleableAttrs.imageViewAttrs;
        StyledAttributes styledAttributes = StyledAttributes.obtain(context, attributeSet, attrs, defStyleAttr, 0);
        Context context2 = imageView.getContext();
        int[] viewAttrs = ViewStyleables.attrs;
        ViewCompatHelper.saveAttributeDataForStyleable(imageView, context2, attrs, attributeSet, (TypedArray) styledAttributes.typedArray, defStyleAttr, 0);
        try {
            Drawable drawable = imageView.getDrawable();
            TypedArray typedArray = (TypedArray) styledAttributes.typedArray;
            if (drawable == null) {
                // A value of -1 marks an absent resource id, and then nothing is loaded.
                int resourceId = typedArray.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = ResourceHelper.getDrawableResource(imageView.getContext(), resourceId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableHelper.fixDrawable(drawable);
            }
            if (typedArray.hasValue(2)) {
                ImageViewHelper.setImageTintList(imageView, styledAttributes.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                // The stored int is parsed with null given as the fallback mode.
                ImageViewHelper.setImageTintMode(imageView, DrawableHelper.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Recycling in finally returns the typed array even if a lookup throws.
            styledAttributes.recycle();
        }
    }

    /**
     * Copies every map entry onto the connection as a request property. Because setRequestProperty
     * replaces existing values, a caller entry can override the JSON headers set earlier in
     * sendRequest. Only keys starting with X-CLIENT are logged.
     */
    public static void addRequestHeaders(HttpsURLConnection httpsURLConnection, HashMap hashMap) {
        if (hashMap == null || hashMap.isEmpty()) {
            Logger2.info("HttpClientSync", "@addHeaders - nothing to add or null connection/headers");
        } else {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                boolean hasKey = !TextUtils.isEmpty(key);
                if (hasKey && key.startsWith("X-CLIENT")) {
                    Logger2.info("HttpClientSync", "@addHeaders -> key : <" + key + ">, value : <" + value + ">");
                }
                httpsURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
        }
    }

    /**
     * Installs a TLS socket factory built from the trust managers that PinningManager returns for
     * the URL's host. When there is no pinning data for the host, the connection keeps its default
     * factory. Exceptions other than the three caught here propagate to the caller.
     */
    public static void enablePinningForUrl(HttpsURLConnection httpsURLConnection, String url) {
        try {
            Logger2.info("HttpClientSync", "@enablePinningForUrl");
            String hostAndPath = url.toLowerCase().replace("https://", "");
            String host = hostAndPath.substring(0, hostAndPath.indexOf(File.separatorChar));
            PinningManager pinningManager = PinningManager.getInstance(AppContextHolder.getInstance().getContext());
            TrustManager[] trustManagers = pinningManager.getTrustManagers(host);
            SSLContext instance = SSLContext.getInstance("TLS");
            // Null key managers and a null random source make the context use its defaults for
            // those, so only trust checking is customised.
            instance.init(null, trustManagers, null);
            SSLSocketFactory socketFactory = instance.getSocketFactory();
            httpsURLConnection.setSSLSocketFactory(socketFactory);
            Logger2.info("HttpClientSync", "@enablePinningForUrl - set to pinned");
        } catch (TrustManagerNotFoundException e) {
            Logger2.info("HttpClientSync", "@enablePinningForUrl - set to default");
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Logger2.warn("HttpClientSync", "@enablePinningForUrl - error: " + e.getMessage());
        }
    }

    /**
     * Acceptable response codes deliver the UTF-8 body to the callback, and other codes deliver
     * the error stream's content. Any throwable delivers -1, null headers and an ErrR message.
     */
    public static void readResponse(HttpsURLConnection httpsURLConnection, String logPrefix, int requestMethodIndex, ResponseCallback responseCallback) {
        Map<String, List<String>> headerFields = httpsURLConnection.getHeaderFields();
        boolean includeBody = false;
        if (headerFields == null || headerFields.isEmpty()) {
            Logger2.warn("HttpClientSync", "@printResponseHeaders - header is null/empty");
        } else {
            for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                String key = entry.getKey();
                String value = Objects.toString(entry.getValue());
            }
        }
        InputStream bufferedInputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            int responseCode = httpsURLConnection.getResponseCode();
            if (DeviceFeatureHub.isAcceptableResponseCode(responseCode)) {
                Logger2.info("HttpClientSync", logPrefix + "processing connection .... response code : [" + responseCode + "] -> within acceptable code range");
                StringBuilder sb = new StringBuilder();
                // The body is decoded as UTF-8 and read one char at a time until the end of the
                // stream.
                inputStreamReader = new InputStreamReader(httpsURLConnection.getInputStream(), StandardCharsets.UTF_8);
                while (true) {
                    int read = inputStreamReader.read();
                    if (read == -1) {
                        break;
                    }
                    sb.append((char) read);
                }
                // An empty body gives the callback an empty string, whatever the method.
                if (sb.length() > 0) {
                    String responseBody = sb.toString();
                    // HEAD requests report an empty body
                    if (2 != requestMethodIndex) {
                        includeBody = true;
                    }
                    if (includeBody) {
                        responseCallback.onResponse(responseCode, headerFields, responseBody);
                    } else {
                        Logger2.info("HttpClientSync", "@head - response is not empty. Ignoring...");
                        responseCallback.onResponse(responseCode, headerFields, "");
                    }
                } else {
                    Logger2.warn("HttpClientSync", logPrefix + "response : empty string");
                    responseCallback.onResponse(responseCode, headerFields, "");
                }
            } else {
                Logger2.info("HttpClientSync", logPrefix + "processing connection.... failed");
                Logger2.info("HttpClientSync", logPrefix + "response code : " + responseCode + ", response message : " + httpsURLConnection.getResponseMessage());
                // The error stream is read byte by byte, and each byte is cast to a char, so
                // multi-byte UTF-8 text is not decoded.
                bufferedInputStream = new BufferedInputStream(httpsURLConnection.getErrorStream());
                StringBuilder errorBody = new StringBuilder();
                while (true) {
                    int read = bufferedInputStream.read();
                    if (read == -1) {
                        break;
                    }
                    errorBody.append((char) read);
                }
                Logger2.error("HttpClientSync", logPrefix + "Error: " + errorBody.toString());
                responseCallback.onResponse(responseCode, headerFields, errorBody.toString());
            }
        } catch (Throwable throwable) {
            Logger2.error("HttpClientSync", logPrefix + "exception : " + throwable.getMessage());
            KgUtils.logLongString(logPrefix + "exception : " + Log.getStackTraceString(throwable));
            // A certificate pinning failure clears both the in-memory mpsCert and the stored
            // mpsCertResponse preference.
            if (throwable.getCause() instanceof PinningCertificateException) {
                Logger2.error("HttpClientSync", "Pinning failed: certificate is not trusted by MPS.");
                PinningManager.getInstance(AppContextHolder.getInstance().getContext()).mpsCert = null;
                KGSharedPreferences.getInstance().putString("mpsCertResponse", null);
            }
            // Headers are reported as null here even when they were read above.
            responseCallback.onResponse(-1, null, "ErrR:" + throwable.getMessage());
        } finally {
            // Only the stream opened on this path is non-null and closed here; sendRequest
            // disconnects the connection itself.
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                Logger2.info("HttpClientSync", logPrefix + "I/O closed");
            } catch (IOException e) {
                Logger2.error("HttpClientSync", "IOException : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a TokenResult from timeoutSeconds, the Long in state and the String in target. A null
     * state throws IllegalStateException naming tokenExpirationTimestamp.
     */
    public final TokenResult buildToken() {
        String str = (String) this.target;
        String missing = "";
        Long l = (Long) this.state;
        if (l == null) {
            missing = " tokenExpirationTimestamp";
        }
        if (missing.isEmpty()) {
            return new TokenResult(this.timeoutSeconds, l.longValue(), str);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    /**
     * Streams the connection's body into destinationFile and returns that file. After an
     * IOException it sets the service manager's exempt flag to true and returns null.
     * Try-with-resources closes both streams.
     */
    public final File downloadFile(HttpURLConnection connection, File destinationFile, GslCallback gslCallback) {
        try (FileOutputStream fos = new FileOutputStream(destinationFile);
             InputStream in = connection.getInputStream()) {
            int contentLength = connection.getContentLength();
            // Math.max against 0 leaves 60000 ms, so the read and connect timeouts are 60 seconds.
            int connectionTimeout = 60000;
            connectionTimeout = Math.max(connectionTimeout, 0);
            connection.setReadTimeout(connectionTimeout);
            connection.setConnectTimeout(connectionTimeout);
            // 32 * 1024 * 960 is 31,457,280 bytes. A known smaller length shrinks the buffer, so a
            // 5000-byte body gets a 5000-byte buffer. An unknown length of -1 keeps the full size.
            int bufferSize = 32 * 1024 * 960;
            if (contentLength > 0) {
                bufferSize = Math.min(contentLength, bufferSize);
            }
            byte[] buffer = new byte[bufferSize];
            int bytesRead;
            int progress = 0;
            final Timer timeoutTimer = new Timer();
            // 60000 / 1000 gives 60. TimeoutTask receives this instance and the timer, first runs
            // one second later and then runs every second.
            timeoutSeconds = connectionTimeout / 1000;
            TimeoutTask timeoutTask = new TimeoutTask(this, timeoutTimer);
            timeoutTimer.scheduleAtFixedRate(timeoutTask, 1000, 1000);

            // Read and write the file
            while ((bytesRead = in.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);

                // Update the progress
                progress += bytesRead;

                // progress is the running total of bytes written, and it is reported with
                // contentLength, which is -1 when the server sent no length. A null listener skips
                // reporting.
                ProgressListener progressListener = (ProgressListener) gslCallback.progressListener;
                if (progressListener != null) {
                    progressListener.onProgress(progress, contentLength);
                }
            }
            Logger2.info("HttpClientSync", "Downloading file complete");
            // Cancelling the timer stops further TimeoutTask runs once the copy finishes.
            timeoutTimer.cancel();
            return destinationFile;
        } catch (IOException e) {
            Logger2.error("HttpClientSync", "IOException occured in download");
            Logger2.errorWithThrowable("HttpClientSync", e.getMessage(), e);
            KGServiceManager.getInstance().setKnoxGuardExempt(true);
            Logger2.error("HttpClientSync", "Failed to download file..");
        }
        return null;
    }

    /**
     * Runs one synchronous HTTPS request and ends by calling responseCallback. requestMethodIndex
     * selects the method name and log prefix. Index 1 also makes writePayload send a body, and
     * index 2 makes readResponse return an empty body.
     */
    public final void sendRequest(int requestMethodIndex, String url, String requestData, HashMap hashMap, ResponseCallback responseCallback, boolean engineSpecificFlag) {
        Checks.checkNotNull(requestMethodIndex, "requestMethod should not be null");
        // The method name becomes both the HTTP method and a log prefix such as "@post - " when
        // the name is POST.
        String requestMethod = ErrorLogger.requestMethodName(requestMethodIndex);
        String logPrefix = "@" + requestMethod.toLowerCase() + " - ";
        Logger2.info("HttpClientSync", logPrefix + "<<  START  >>");
        String errorMessage = "";
        HttpsURLConnection httpsURLConnection = null;
        try {
            Logger2.info("HttpClientSync", "@setupConnection - setting up connection");
            URL urlObject = null;
            try {
                // A malformed URL only records the message; the connection then stays null, which
                // leads to the ErrC callback below.
                urlObject = new URL(url);
            } catch (MalformedURLException e) {
                Logger2.info("HttpClientSync", "MalformedURLException : " + e.getMessage());
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
            if (urlObject != null) {
                // An http URL opens a plain HttpURLConnection, so this cast throws, and the
                // Throwable catch turns it into a setup failure.
                httpsURLConnection = (HttpsURLConnection) urlObject.openConnection();
                httpsURLConnection.setRequestProperty("Content-Type", "application/json");
                httpsURLConnection.setRequestProperty("Accept", "application/json");
                httpsURLConnection.setHostnameVerifier(new HostVerifier());
                addRequestHeaders(httpsURLConnection, hashMap);
                httpsURLConnection.getRequestProperties().toString();
                // Read and connect timeouts are 60 seconds, and caching is disabled, so responses
                // are not served from a cache.
                httpsURLConnection.setReadTimeout(60000);
                httpsURLConnection.setConnectTimeout(60000);
                httpsURLConnection.setUseCaches(false);
                // Uses the same host extraction and trust-manager setup as enablePinningForUrl.
                // Here, though, missing pinning data aborts the request instead of falling back to
                // the defaults.
                if (engineSpecificFlag) {
                    Logger2.info("HttpClientSync", "@setupConnection - secure == true");
                    String hostAndPath = url.toLowerCase().replace("https://", "");
                    String host = hostAndPath.substring(0, hostAndPath.indexOf(File.separatorChar));
                    PinningManager pinningManager = PinningManager.getInstance(AppContextHolder.getInstance().getContext());
                    TrustManager[] trustManagers = pinningManager.getTrustManagers(host);
                    SSLContext instance = SSLContext.getInstance("TLS");
                    instance.init(null, trustManagers, null);
                    SSLSocketFactory socketFactory = instance.getSocketFactory();
                    httpsURLConnection.setSSLSocketFactory(socketFactory);
                    Logger2.info("HttpClientSync", "@setupConnection - setting mutual auth done");
                }
                Logger2.info("HttpClientSync", "@setupConnection - setting up connection...DONE");
            }
        } catch (TrustManagerNotFoundException e) {
            // Missing pinning data clears mpsCert and its stored preference, and blanks the GSL
            // URLs when target is set, before the request is abandoned.
            Logger2.error("HttpClientSync", "@setupConnection - pinning failed : " + e.getMessage());
            PinningManager.getInstance(AppContextHolder.getInstance().getContext()).mpsCert = null;
            KGSharedPreferences.getInstance().putString("mpsCertResponse", null);
            if (this.target != null) {
                KGServiceManager.getInstance().setGslUrls("", "");
            }
            errorMessage = e.getMessage();
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            httpsURLConnection = null;
        } catch (Throwable throwable) {
            Logger2.errorWithThrowable("HttpClientSync", "@setupConnection - exception ", throwable);
            errorMessage = throwable.getMessage();
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            httpsURLConnection = null;
        }
        // state keeps the setup error message, which is empty when setup succeeded; the ErrC text
        // reads it back.
        this.state = errorMessage;
        if (httpsURLConnection == null) {
            Logger2.info("HttpClientSync", logPrefix + "failed to setup connection");
            responseCallback.onResponse(-1, null, "ErrC:" + ((String) this.state));
            return;
        }
        try {
            // setRequestMethod throws ProtocolException for an unknown method name, and that
            // reaches the ErrW catch.
            httpsURLConnection.setRequestMethod(requestMethod);
            httpsURLConnection.setDoInput(true);
            Logger2.info("HttpClientSync", logPrefix + "processing connection...");
            // writePayload swallows its own IOExceptions and readResponse catches every throwable.
            // So the ErrW catch is reached by errors from the method setup or by unchecked errors
            // escaping writePayload.
            writePayload(requestMethodIndex, requestData, httpsURLConnection);
            readResponse(httpsURLConnection, logPrefix, requestMethodIndex, responseCallback);
        } catch (Throwable throwable) {
            Logger2.error("HttpClientSync", logPrefix + "exception : " + throwable.getMessage());
            KgUtils.logLongString(logPrefix + "exception : " + Log.getStackTraceString(throwable));
            responseCallback.onResponse(-1, null, "ErrW:" + throwable.getMessage());
        } finally {
            Logger2.info("HttpClientSync", logPrefix + "disconnecting..");
            // Disconnecting in finally releases the connection on every outcome once setup has
            // succeeded.
            httpsURLConnection.disconnect();
        }
        Logger2.info("HttpClientSync", logPrefix + "<<<  DONE  >>>");
    }

    /**
     * Writes param as the request body only when requestMethodIndex is 1 and param is non-empty;
     * otherwise nothing is sent. IOExceptions are logged and not rethrown, so the caller goes on
     * to read the response.
     */
    public static void writePayload(int requestMethodIndex, String param, HttpsURLConnection httpsURLConnection) {
        OutputStream bufferedOutputStream = null;
        try {
            if (1 == requestMethodIndex && param != null) {
                if (!param.isEmpty()) {
                    Logger2.info("HttpClientSync", "@post - writing payload to output stream...");
                    httpsURLConnection.setDoOutput(true);
                    // Content-Length counts UTF-8 bytes, not chars: a single "é" gives 2.
                    httpsURLConnection.setRequestProperty("Content-Length", Integer.toString(param.getBytes(StandardCharsets.UTF_8).length));
                    bufferedOutputStream = new BufferedOutputStream(httpsURLConnection.getOutputStream());
                    bufferedOutputStream.write(param.getBytes(StandardCharsets.UTF_8));
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                    Logger2.info("HttpClientSync", "@post - writing payload to output stream - done");
                }
            }
        } catch (IOException e) {
            Logger2.error("HttpClientSync", "IOException : " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Closes the stream here when the write failed before the explicit close.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    Logger2.error("HttpClientSync", "IOException : " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }
}
