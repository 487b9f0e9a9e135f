// Stand-in for the app's content server (catalogue, version file, media and images) and for its
// push registration server (push.example:82, HTTPS), neither of which can be had. This is a
// stand-in: a small HTTP server on 127.0.0.1 that serves the files of
// <project root>/stubs/server-files, and an HTTPS server, under a certificate for push.example that
// it makes at start, that answers push registrations with "success". Runs and tests point the app
// at it through the JVM settings http.proxyHost/http.proxyPort and https.proxyHost/https.proxyPort
// (a CONNECT tunnel to the HTTPS server), and make the JVM trust that certificate, so the URLs in
// the code stay as they are.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The content and push server replacement. Requests arrive through the HTTP proxy settings, so
 * every request's host is ignored and only the URL's path counts:
 * <ul>
 * <li>an override set by {@link #override(String, int, byte[])} answers its path first;</li>
 * <li>GET /api/Wine/SetTokenUserData?... over HTTPS is recorded (its raw query, see
 * {@link #registrations()}) and answered 200 {"status":"success"}; over plain HTTP it is a
 * missing file;</li>
 * <li>any other path is the file stubs/server-files/&lt;path&gt;, with a content type by
 * extension and its Content-Length, or 404.</li>
 * </ul>
 */
public final class ContentServer {

    /** Path of the push registration call (Splash's SetTokenUserData URL). */
    private static final String REGISTRATION_PATH = "/api/Wine/SetTokenUserData";

    /** Host name of the push registration server, which the made certificate names. */
    private static final String PUSH_HOST = "push.example";

    /** Password of the key store made at start; it guards nothing. */
    private static final String STORE_PASSWORD = "stand-in";

    private static ContentServer instance;

    private final HttpServer server;

    /** The CONNECT tunnel that https.proxyPort points at; it leads to the HTTPS server. */
    private ServerSocket tunnel;

    /** Trusts the made certificate; the JVM's default for HTTPS connections once started. */
    private SSLSocketFactory trustingFactory;

    private final File filesDir;

    private final List<String> registrations = new ArrayList<String>();

    private final Map<String, Canned> overrides = new HashMap<String, Canned>();

    /** A canned answer for one path. */
    private static final class Canned {
        final int status;
        final byte[] body;

        Canned(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }
    }

    private ContentServer(HttpServer server, File filesDir) {
        this.server = server;
        this.filesDir = filesDir;
    }

    /**
     * Starts the server on 127.0.0.1 with an ephemeral port, unless it runs already, and points
     * the JVM's HTTP proxy settings at it. Answers the running server.
     */
    public static synchronized ContentServer start() {
        if (instance == null) {
            try {
                instance = create();
            } catch (Exception e) {
                throw new IllegalStateException("ContentServer could not start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(instance.tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(instance.trustingFactory);
        return instance;
    }

    /**
     * Makes and starts the server from a daemon thread, so that its dispatcher thread is a daemon
     * too and never keeps the JVM alive.
     */
    private static ContentServer create() throws Exception {
        final ContentServer[] made = new ContentServer[1];
        final Exception[] failure = new Exception[1];
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpServer httpServer = HttpServer.create(
                            new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                    ExecutorService executor = Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "ContentServer");
                        t.setDaemon(true);
                        return t;
                    });
                    ContentServer contentServer =
                            new ContentServer(httpServer, new File(projectRoot(), "stubs/server-files"));
                    httpServer.createContext("/", contentServer.new Handler());
                    httpServer.setExecutor(executor);
                    httpServer.start();
                    contentServer.startHttps(executor);
                    made[0] = contentServer;
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        }, "ContentServer-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
        if (failure[0] != null) {
            throw failure[0];
        }
        return made[0];
    }

    /**
     * Makes a key and a certificate for push.example with the JDK's keytool, starts the HTTPS
     * server under them with the same handler, and the CONNECT tunnel in front of it.
     */
    private void startHttps(ExecutorService executor) throws Exception {
        File store = new File(Files.createTempDirectory("content-server").toFile(), "push.p12");
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", PUSH_HOST, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + PUSH_HOST, "-ext", "SAN=dns:" + PUSH_HOST, "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the certificate");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext serverTls = SSLContext.getInstance("TLS", "SunJSSE");
        serverTls.init(keys.getKeyManagers(), null, null);
        HttpsServer httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(serverTls));
        httpsServer.createContext("/", new Handler());
        httpsServer.setExecutor(executor);
        httpsServer.start();

        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry(PUSH_HOST, keyStore.getCertificate(PUSH_HOST));
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trust.init(trusted);
        SSLContext clientTls = SSLContext.getInstance("TLS", "SunJSSE");
        clientTls.init(null, trust.getTrustManagers(), null);
        trustingFactory = clientTls.getSocketFactory();

        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final int httpsPort = httpsServer.getAddress().getPort();
        executor.execute(() -> {
            while (true) {
                try {
                    Socket client = tunnel.accept();
                    executor.execute(() -> connect(client, httpsPort, executor));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /**
     * Answers one proxy connection: after "CONNECT host:port" it relays the bytes both ways
     * between the client and the HTTPS server until either side ends.
     */
    private static void connect(Socket client, int httpsPort, ExecutorService executor) {
        try (Socket from = client; Socket to = new Socket(InetAddress.getLoopbackAddress(), httpsPort)) {
            InputStream in = from.getInputStream();
            StringBuilder head = new StringBuilder();
            int c;
            while (head.indexOf("\r\n\r\n") < 0 && (c = in.read()) != -1) {
                head.append((char) c);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                from.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                    .getBytes(StandardCharsets.ISO_8859_1));
            executor.execute(() -> relay(to, from));
            relay(from, to);
        } catch (IOException e) {
            // The client or the server went away: the tunnel ends.
        }
    }

    /** Copies what arrives on one socket to the other until the first ends or fails. */
    private static void relay(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // A socket closed: the relay ends.
        }
    }

    /**
     * The project root: the working directory, or the nearest folder above it that holds stubs/.
     */
    private static File projectRoot() {
        File userDir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File dir = userDir; dir != null; dir = dir.getParentFile()) {
            if (new File(dir, "stubs").isDirectory()) {
                return dir;
            }
        }
        return userDir;
    }

    /** The port the server listens on (on 127.0.0.1). */
    public int port() {
        return server.getAddress().getPort();
    }

    /** The raw query strings of the push registrations received, oldest first. */
    public synchronized List<String> registrations() {
        return new ArrayList<String>(registrations);
    }

    /** For tests: answers the given path with this status and body until cleared. */
    public synchronized void override(String path, int status, byte[] body) {
        overrides.put(path, new Canned(status, body));
    }

    /** For tests: drops every override. */
    public synchronized void clearOverrides() {
        overrides.clear();
    }

    /** Answers every request, by the path of its URL. */
    private final class Handler implements HttpHandler {

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                boolean registration = REGISTRATION_PATH.equals(path) && exchange instanceof HttpsExchange;
                Canned canned;
                synchronized (ContentServer.this) {
                    if (registration) {
                        registrations.add(exchange.getRequestURI().getRawQuery());
                    }
                    canned = overrides.get(path);
                }
                if (canned != null) {
                    send(exchange, canned.status, contentType(path), canned.body);
                } else if (registration) {
                    send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8",
                            "{\"status\":\"success\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    File file = new File(filesDir, path);
                    if (file.isFile()) {
                        send(exchange, HttpURLConnection.HTTP_OK, contentType(path), Files.readAllBytes(file.toPath()));
                    } else {
                        send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8",
                                ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
                    }
                }
            } finally {
                exchange.close();
            }
        }

        /** Sends the answer with its Content-Length. */
        private void send(HttpExchange exchange, int status, String contentType, byte[] body)
                throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        }
    }

    /** The content type for a path, by its extension. */
    private static String contentType(String path) {
        String name = path.toLowerCase();
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (name.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
