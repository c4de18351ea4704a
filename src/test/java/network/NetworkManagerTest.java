package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.util.Base64;

import app.adapter.TaggedHolder;
import app.email.EmailSendTask;
import app.email.FeedbackDraft;
import app.email.SendResult;
import app.pinning.PinningManager;
import com.samsung.android.kgclient.dla.LogUploadManager;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import gsl.GslManager;
import standin.GuardServer;

/**
 * Requests against the server stand-in over TLS with pinning in force. The test JVM trusts the
 * stand-in's CA as a device would trust an installed CA, and connections to port 443 are forwarded
 * to the stand-in's free port (the app always connects on 443).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    static final Path STANDIN = Path.of("stubs/server/standin");
    static GuardServer server;
    static Path data;

    /** Records what the code hands its NetworkCallback. */
    static final class Recorder implements NetworkCallback {
        Integer code;
        String body;
        boolean success;

        @Override
        public void onSuccess(int responseCode, Map headers, String body) {
            this.code = responseCode;
            this.body = body;
            this.success = true;
        }

        @Override
        public void onFailure(int responseCode, String errorMessage) {
            this.code = responseCode;
            this.body = errorMessage;
        }
    }

    /** Started from the first test, so that it gets the TLS provider the app's connections use. */
    static void startStandIn() throws Exception {
        if (server != null) {
            return;
        }
        System.setProperty("javax.net.ssl.trustStore", STANDIN.resolve("device-trust.p12").toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        Path dir = Files.createTempDirectory("standin");
        Files.copy(STANDIN.resolve("leafcert.json"), dir.resolve("leafcert.json"));
        data = dir.resolve("data.properties");
        Files.copy(STANDIN.resolve("data.properties"), data);
        server = GuardServer.start(data, 0, STANDIN.resolve("server-tls.p12"));
        forwardPort443();
    }

    static boolean forwarding;

    static synchronized void forwardPort443() throws IOException {
        if (forwarding) {
            return;
        }
        forwarding = true;
        // Made before the factory is set, so URLs made against it keep the platform's https handler.
        final URL base = new URL("https://localhost/");
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                int port = u.getPort() == -1 || u.getPort() == 443 ? server.port() : u.getPort();
                return new URL(base, "https://localhost:" + port + u.getFile()).openConnection();
            }
        });
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Before
    public void freshState() throws Exception {
        startStandIn();
        KGSharedPreferences.instance = null;
        PinningManager.instance = null;
        NetworkManager.instance = null;
        GslManager.instance = null;
        server.received.clear();
    }

    static void answer(String line) throws IOException {
        Files.writeString(data, "\n" + line + "\n", StandardOpenOption.APPEND);
    }

    static GuardServer.Received last(String path) {
        GuardServer.Received found = null;
        for (GuardServer.Received r : server.received) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    @Test
    public void statusRequestFetchesPinsLooksUpTheServiceAndReturnsTheServerState() throws Exception {
        answer("/af/v1/sal/devices/enhanced/getKGStatus@dev-1={\"action\":\"test-state\"}");
        Recorder recorder = new Recorder();

        NetworkManager.getInstance().getKgStatus("{\"deviceIdentifier\":{\"deviceId\":\"dev-1\"}}", false, false, recorder);

        assertEquals("{\"action\":\"test-state\"}", recorder.body);
        assertTrue(recorder.success);
        assertTrue(KGSharedPreferences.getInstance().preferences.getString("mpsCertResponse", "").contains("localhost:443"));
        assertEquals("localhost", KGSharedPreferences.getInstance().preferences.getString("KG_SERVICE_URL", null));
        assertEquals("dev-1", last("/af/v1/sal/devices/enhanced/getKGStatus").deviceId);
    }

    @Test
    public void reportReachesTheServer() throws Exception {
        Recorder recorder = new Recorder();

        NetworkManager.getInstance().postReport("{\"caller\":\"test\",\"errorCode\":\"0\"}", recorder);

        assertEquals(Integer.valueOf(200), recorder.code);
        assertEquals("{\"caller\":\"test\",\"errorCode\":\"0\"}", last("/af/v1/sal/devices/enhanced/report").bodyText());
    }

    @Test
    public void httpErrorGoesToOnFailureWithTheServerCode() throws Exception {
        answer("/af/v1/sal/devices/enhanced/report.code=500");
        Recorder recorder = new Recorder();
        try {
            NetworkManager.getInstance().postReport("{}", recorder);
        } finally {
            Files.writeString(data, Files.readString(data).replace("/af/v1/sal/devices/enhanced/report.code=500", ""));
        }

        assertEquals(Integer.valueOf(500), recorder.code);
        assertTrue(!recorder.success);
    }

    @Test
    public void serviceKeyNotPinnedFailsTheRequestBeforeAnythingIsSent() throws Exception {
        Path leafcert = data.resolveSibling("leafcert.json");
        String pins = Files.readString(leafcert);
        String master = Files.readString(STANDIN.resolve("master-pinning-ca.pem")).replace("\n", "");
        Files.writeString(leafcert, pins.replace("\"localhost:443\",", "")
                .replace("{\"data\":[", "{\"data\":[{\"URL\":[\"localhost:443\"],\"CA\":[\"" + master + "\"]},"));
        Recorder recorder = new Recorder();
        try {
            NetworkManager.getInstance().postReport("{}", recorder);
        } finally {
            Files.writeString(leafcert, pins);
        }

        assertEquals(Integer.valueOf(-1), recorder.code);
        assertTrue(recorder.body, recorder.body.startsWith("ErrR:[pinning]"));
        assertNull(last("/af/v1/sal/devices/enhanced/report"));
    }

    @Test
    public void feedbackFromTheEmailScreenReachesTheServer() {
        KGSharedPreferences.getInstance().putString("GEN_INFO_FEEDBACK_URL", "https://localhost/feedback");
        FeedbackDraft draft = new FeedbackDraft();
        draft.email = "user@example.com";
        draft.detail = "phone locked";
        EmailSendTask task = new EmailSendTask(new TaggedHolder(18, null));

        assertEquals(SendResult.SUCCESS, task.doInBackground(draft));
        assertTrue(last("/feedback").bodyText().contains("\"email\":\"user@example.com\""));
    }

}
