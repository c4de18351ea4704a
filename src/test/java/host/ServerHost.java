package host;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import app.pinning.PinningManager;
import gsl.GslManager;
import network.NetworkManager;
import standin.GuardServer;

/**
 * The management server's part: its stand-in, started in-process over TLS on a free port. The test JVM
 * trusts the stand-in's CA as a device would trust an installed CA, and connections to port 443 are
 * forwarded to the stand-in (the app always connects on 443). Shared by the test classes of one JVM.
 */
public final class ServerHost {
    public static final Path STANDIN = Path.of("stubs/server/standin");
    public static GuardServer server;
    public static Path data;

    /**
     * Called from a test (not a static block), so that it gets the TLS provider the app's connections use.
     * Each call also drops the app's connection state (pinned certificates, service hosts), as a new app
     * process would start without it.
     */
    public static synchronized GuardServer start() throws Exception {
        PinningManager.instance = null;
        NetworkManager.instance = null;
        GslManager.instance = null;
        if (server != null) {
            return server;
        }
        System.setProperty("javax.net.ssl.trustStore", STANDIN.resolve("device-trust.p12").toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        Path dir = Files.createTempDirectory("standin");
        Files.copy(STANDIN.resolve("leafcert.json"), dir.resolve("leafcert.json"));
        data = dir.resolve("data.properties");
        Files.copy(STANDIN.resolve("data.properties"), data);
        server = GuardServer.start(data, 0, STANDIN.resolve("server-tls.p12"));
        // The port lives in a system property: the handler factory is set once per JVM and may outlive this class.
        System.setProperty("standin.port", String.valueOf(server.port()));
        forwardPort443();
        return server;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    static void forwardPort443() throws IOException {
        // Made before the factory is set, so URLs made against it keep the platform's https handler.
        final URL base = new URL("https://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    int port = u.getPort() == -1 || u.getPort() == 443
                            ? Integer.parseInt(System.getProperty("standin.port")) : u.getPort();
                    return new URL(base, "https://localhost:" + port + u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier start in this JVM; it reads the current port
        }
    }

    /** Adds an answer line to the stand-in's data file. */
    public static void answer(String line) throws IOException {
        Files.writeString(data, "\n" + line + "\n", StandardOpenOption.APPEND);
    }

    /** The last request the stand-in received on this path, or null. */
    public static GuardServer.Received last(String path) {
        GuardServer.Received found = null;
        for (GuardServer.Received r : server.received) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }
}
