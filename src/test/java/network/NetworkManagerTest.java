/*
 * Sends real requests through NetworkManager, EmailSendTask and LogUploadManager to the in-process
 * TLS server that ServerHost starts. Each test checks both what the callback or task reports and
 * what the server recorded. The server is started once and shared by the tests. Before each test
 * ServerHost.start resets the network, pinning and service singletons, the preferences singleton
 * is dropped, and the received list is emptied so last() sees only this test's requests. Server
 * answers come from its data file. Tests that edit that file or the pin list restore it in a
 * finally block so later tests see the original.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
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
import com.samsung.android.kgclient.dla.LogUploadManager;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import host.ServerHost;
import standin.GuardServer;

import static host.ServerHost.STANDIN;
import static host.ServerHost.answer;
import static host.ServerHost.last;

/**
 * Requests against the server stand-in over TLS with pinning in force. The test JVM trusts the
 * stand-in's CA as a device would trust an installed CA, and connections to port 443 are forwarded
 * to the stand-in's free port (the app always connects on 443).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    /**
     * Set before each test from ServerHost, which returns the already running server after the
     * first start.
     */
    static GuardServer server;
    static Path data;

    /** Records what the code hands its NetworkCallback. */
    static final class Recorder implements NetworkCallback {
        /**
         * Null until a callback runs.
         */
        Integer code;
        String body;
        /**
         * Set only by onSuccess; onFailure leaves it false, which the HTTP error test relies on.
         */
        boolean success;

        @Override
        public void onSuccess(int responseCode, Map headers, String body) {
            this.code = responseCode;
            this.body = body;
            this.success = true;
        }

        @Override
        public void onFailure(int responseCode, String errorMessage) {
            // The failure message goes into body so the pinning test can read its prefix from
            // there.
            this.code = responseCode;
            this.body = errorMessage;
        }
    }

    /**
     * Stops the shared server after this class. A later start creates a new one, since stop clears
     * the stored server.
     */
    @AfterClass
    public static void stopStandIn() {
        ServerHost.stop();
    }

    @Before
    public void freshState() throws Exception {
        server = ServerHost.start();
        data = ServerHost.data;
        KGSharedPreferences.instance = null;
        // Clearing the record makes last() null for any path this test has not hit.
        server.received.clear();
    }

    @Test
    public void statusRequestFetchesPinsLooksUpTheServiceAndReturnsTheServerState() throws Exception {
        // Appends an answer for the getKGStatus path and device dev-1. The request below carries
        // deviceId dev-1, and the body returned must reach onSuccess unchanged.
        answer("/af/v1/sal/devices/enhanced/getKGStatus@dev-1={\"action\":\"test-state\"}");
        Recorder recorder = new Recorder();

        NetworkManager.getInstance().getKgStatus("{\"deviceIdentifier\":{\"deviceId\":\"dev-1\"}}", false, false, recorder);

        assertEquals("{\"action\":\"test-state\"}", recorder.body);
        assertTrue(recorder.success);
        // With fresh singletons, this request must also fetch the pin list, stored as
        // mpsCertResponse naming localhost:443, and store the service host as KG_SERVICE_URL.
        assertTrue(KGSharedPreferences.getInstance().preferences.getString("mpsCertResponse", "").contains("localhost:443"));
        assertEquals("localhost", KGSharedPreferences.getInstance().preferences.getString("KG_SERVICE_URL", null));
        assertEquals("dev-1", last("/af/v1/sal/devices/enhanced/getKGStatus").deviceId);
    }

    @Test
    public void reportReachesTheServer() throws Exception {
        Recorder recorder = new Recorder();

        NetworkManager.getInstance().postReport("{\"caller\":\"test\",\"errorCode\":\"0\"}", recorder);

        // No answer line is added for the report path, and the server is expected to reply 200 and
        // record the body exactly as sent.
        assertEquals(Integer.valueOf(200), recorder.code);
        assertEquals("{\"caller\":\"test\",\"errorCode\":\"0\"}", last("/af/v1/sal/devices/enhanced/report").bodyText());
    }

    @Test
    public void httpErrorGoesToOnFailureWithTheServerCode() throws Exception {
        // This line makes the report path reply 500. The finally block removes it again so later
        // tests get the normal reply.
        answer("/af/v1/sal/devices/enhanced/report.code=500");
        Recorder recorder = new Recorder();
        try {
            NetworkManager.getInstance().postReport("{}", recorder);
        } finally {
            Files.writeString(data, Files.readString(data).replace("/af/v1/sal/devices/enhanced/report.code=500", ""));
        }

        assertEquals(Integer.valueOf(500), recorder.code);
        // onFailure, not onSuccess, must have run.
        assertTrue(!recorder.success);
    }

    @Test
    public void serviceKeyNotPinnedFailsTheRequestBeforeAnythingIsSent() throws Exception {
        // The pin list is rewritten so localhost:443 appears only under a new first entry whose CA
        // is the master pinning CA. The server's key is then not pinned for that host.
        Path leafcert = data.resolveSibling("leafcert.json");
        String pins = Files.readString(leafcert);
        String master = Files.readString(STANDIN.resolve("master-pinning-ca.pem")).replace("\n", "");
        Files.writeString(leafcert, pins.replace("\"localhost:443\",", "")
                .replace("{\"data\":[", "{\"data\":[{\"URL\":[\"localhost:443\"],\"CA\":[\"" + master + "\"]},"));
        Recorder recorder = new Recorder();
        try {
            NetworkManager.getInstance().postReport("{}", recorder);
        } finally {
            // The original pin list is restored even if the request throws.
            Files.writeString(leafcert, pins);
        }

        // Code -1 and a message starting with ErrR:[pinning] mark the refusal. Since last() is
        // null, nothing reached the report path.
        assertEquals(Integer.valueOf(-1), recorder.code);
        assertTrue(recorder.body, recorder.body.startsWith("ErrR:[pinning]"));
        assertNull(last("/af/v1/sal/devices/enhanced/report"));
    }

    @Test
    public void feedbackFromTheEmailScreenReachesTheServer() {
        // The feedback URL uses the default port, which the port-443 forwarding sends to the
        // server's actual port.
        KGSharedPreferences.getInstance().putString("GEN_INFO_FEEDBACK_URL", "https://localhost/feedback");
        FeedbackDraft draft = new FeedbackDraft();
        draft.email = "user@example.com";
        draft.detail = "phone locked";
        EmailSendTask task = new EmailSendTask(new TaggedHolder(18, null));

        // doInBackground is called directly, so the send runs on the test thread and its result
        // can be compared at once.
        assertEquals(SendResult.SUCCESS, task.doInBackground(draft));
        assertTrue(last("/feedback").bodyText().contains("\"email\":\"user@example.com\""));
    }


    @Test
    public void logUploadPutsTheLogArchiveWhereTheLogAgentSays() throws Exception {
        // The app's log directory is relative to the device's root; here it is a temporary directory.
        com.samsung.android.kgclient.utils.KgUtils.logDirectory = Files.createTempDirectory("LOGS").toString();
        // The log agent address is stored Base64 with NO_WRAP; the requests reaching the server
        // show the manager resolves it to localhost.
        KGSharedPreferences.getInstance().putString("device_log_agent",
                Base64.encodeToString("https://localhost".getBytes(), Base64.NO_WRAP));
        LogUploadManager manager = new LogUploadManager();
        manager.handler = new TaggedHolder(24, manager);

        // The test expects a lookup request carrying user-1 and an upload of the log archive to
        // /upload/logs.zip.
        manager.process("user-1");

        assertTrue(last("/v1/devices/lookup/KnoxGuard").bodyText().contains("\"userid\":\"user-1\""));
        assertTrue(last("/upload/logs.zip") != null);
    }
}
