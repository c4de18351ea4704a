package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the device guard management server (status/enrolment, policy download, report,
 * feedback, HOTP provisioning, lookup service, log upload, pinning data "leafcert"). Plain JDK,
 * HTTPS on localhost with the stand-in keys in this folder.
 *
 * It computes nothing: each answer comes from the data file that the person running it edits, a
 * properties file read again on every request. For a request path P (e.g.
 * /af/v1/sal/devices/enhanced/getPolicy) it answers the value of "P@deviceId" when the request body
 * names a device id, else of "P"; "P.code" gives the HTTP code (200 if absent), "P.header" one
 * response header ("Name: value"), e.g. the version the agent APK advertises. A value starting
 * with "@file:" is the content of that file, relative to the data file. A path with no entry gets
 * 404. Every request is recorded: in memory (received) and appended to "datafile.received.log".
 *
 * Start: java stubs/server/standin/GuardServer.java stubs/server/standin/data.properties [port]
 */
public final class GuardServer {
    private static final Pattern DEVICE_ID = Pattern.compile("\"deviceid\"\\s*:\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** One request as received. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String deviceId;
        public final byte[] body;

        Received(String method, String path, String deviceId, byte[] body) {
            this.method = method;
            this.path = path;
            this.deviceId = deviceId;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public final Path dataFile;
    public final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final HttpsServer server;

    private GuardServer(Path dataFile, HttpsServer server) {
        this.dataFile = dataFile;
        this.server = server;
    }

    /** Starts on 127.0.0.1 at port (0: a free port); keyStore is the TLS key and chain (server-tls.p12 here). */
    public static GuardServer start(Path dataFile, int port, Path keyStore) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore.toFile())) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        GuardServer stand = new GuardServer(dataFile, https);
        https.createContext("/", stand::handle);
        https.start();
        return stand;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String path = exchange.getRequestURI().getPath();
        Matcher m = DEVICE_ID.matcher(new String(body, StandardCharsets.UTF_8));
        String deviceId = m.find() ? m.group(1) : null;
        Received r = new Received(exchange.getRequestMethod(), path, deviceId, body);
        received.add(r);
        record(r);

        Properties data = new Properties();
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        String answer = deviceId != null && data.containsKey(path + "@" + deviceId) ? data.getProperty(path + "@" + deviceId) : data.getProperty(path);
        int code = answer == null ? 404 : Integer.parseInt(data.getProperty(path + ".code", "200").trim());
        if (answer != null && answer.startsWith("@file:")) {
            answer = Files.readString(dataFile.resolveSibling(answer.substring(6).trim()), StandardCharsets.UTF_8);
        }
        byte[] out = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        String header = data.getProperty(path + ".header");
        if (header != null) {
            exchange.getResponseHeaders().set(header.substring(0, header.indexOf(':')).trim(), header.substring(header.indexOf(':') + 1).trim());
        }
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(code, -1);
        } else {
            exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
        exchange.close();
    }

    private void record(Received r) {
        try (FileWriter log = new FileWriter(dataFile + ".received.log", StandardCharsets.UTF_8, true)) {
            log.write(System.currentTimeMillis() + " " + r.method + " " + r.path + " device=" + r.deviceId + " bytes=" + r.body.length + "\n");
            if (!"PUT".equals(r.method)) {
                log.write(r.bodyText() + "\n");
            }
        } catch (IOException e) {
            System.err.println("stand-in: cannot record: " + e);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: GuardServer <data.properties> [port, default 443]");
            System.exit(2);
        }
        Path data = Paths.get(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        GuardServer stand = start(data, port, data.resolveSibling("server-tls.p12"));
        System.out.println("stand-in listening on https://localhost:" + stand.port() + "/ answering from " + data);
    }
}
