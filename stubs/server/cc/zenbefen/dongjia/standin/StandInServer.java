// Stand-in server (stands in for the app's backend API): HTTP server, dispatch to routes, file serving.
package cc.zenbefen.dongjia.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1, answers every API path in the app's envelope and serves stored files under
 * files/ and web pages under h5/. The base URL has an empty path, because some Retrofit paths start with "/".
 */
public final class StandInServer {

    /** URL path prefix of stored files; the app's file server URL is baseUrl() + FILES. */
    static final String FILES = "files/";
    /** URL path prefix of the web pages the app builds on its web host (WebUrls): h5/NAME is files/pages/NAME.html. */
    static final String H5 = "h5/";

    private static StandInServer shared;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Routes routes = new Routes();
    private final Store store;
    private final SocketServer sockets;
    private final Path dataDir;
    private final Path uploadDir;

    private StandInServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.uploadDir = Files.createTempDirectory("standin-files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store();
        store.load(dataDir, baseUrl());
        Areas.registerAll(routes);
        server.createContext("/", this::handle);
        // com.sun.net.httpserver does not upgrade connections: the sockets have their own listener.
        sockets = new SocketServer(store);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on the given port (0 = a free one) with the data files of dataDir. */
    public static StandInServer start(int port, Path dataDir) throws IOException {
        return new StandInServer(port, dataDir);
    }

    /**
     * One server per test JVM (per class loader), started on first use and stopped when the JVM
     * exits. Data files come from -Dstandin.data, else stubs/server/data under the working folder.
     */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            try {
                shared = start(0, defaultDataDir());
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            final StandInServer s = shared;
            Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        }
        return shared;
    }

    static Path defaultDataDir() {
        return Paths.get(System.getProperty("standin.data", "stubs/server/data"));
    }

    /** Usage: StandInServer [port]; without a port it takes a free one. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer s = start(port, defaultDataDir());
        System.out.println("Stand-in server: " + s.baseUrl());
        System.out.println("Files: " + s.fileBaseUrl());
        System.out.println("Sockets: " + s.commonSocketUrl() + " " + s.auctionSocketUrl());
    }

    public void stop() {
        server.stop(0);
        sockets.stop();
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String fileBaseUrl() {
        return baseUrl() + FILES;
    }

    /** The app's commonSocketUrl: the common socket (pushes, private chat). */
    public String commonSocketUrl() {
        return sockets.baseUrl() + SocketServer.COMMON;
    }

    /** The app's auctionSocketUrl: the live room socket, to which the app adds "?zid=". */
    public String auctionSocketUrl() {
        return sockets.baseUrl() + SocketServer.ZOO;
    }

    public Store store() {
        return store;
    }

    /** Puts the store back to the data files' records, as a newly started server holds them. */
    public void reset() {
        refuseNextObject.set(false);
        held.values().forEach(java.util.concurrent.CountDownLatch::countDown);
        held.clear();
        try {
            store.reload(dataDir, baseUrl());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stores an uploaded file under the temp folder and returns the URL this server serves it at. */
    public String storeUpload(String fileName, byte[] data) throws IOException {
        int dot = fileName.lastIndexOf('.');
        String name = UUID.randomUUID() + (dot >= 0 ? fileName.substring(dot) : "");
        Files.write(uploadDir.resolve(name), data);
        return fileBaseUrl() + name;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith(FILES) && "GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, path.substring(FILES.length()));
                return;
            }
            if (path.startsWith(H5) && "GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, "pages/" + path.substring(H5.length()) + ".html");
                return;
            }
            if (path.startsWith(FILES) && "PUT".equals(exchange.getRequestMethod())) {
                putObject(exchange, path.substring(FILES.length()));
                return;
            }
            Routes.Handler handler = routes.find(path);
            if (handler == null) {
                log("no route for " + exchange.getRequestMethod() + " " + path);
                send(exchange, 404, Envelope.error(ApiError.NOT_FOUND, "stand-in server has no route " + path));
                return;
            }
            String body;
            int status = 200;
            try {
                Request request = RequestReader.read(exchange, path, this);
                Object payload = handler.handle(request);
                if (payload instanceof Envelope.Image) {
                    sendImage(exchange, ((Envelope.Image) payload).jpeg);
                    return;
                }
                body = Envelope.success(payload);
            } catch (ApiError e) {
                log(path + " -> " + e.code + " " + e.getMessage());
                body = Envelope.error(e.code, e.getMessage());
                status = e.status;
            }
            java.util.concurrent.CountDownLatch hold = held.get(path);
            if (hold != null) {
                hold.await();
            }
            send(exchange, status, body);
        } catch (Exception e) {
            log("failed " + exchange.getRequestURI() + ": " + e);
            e.printStackTrace();
            send(exchange, 500, Envelope.error(ApiError.SERVER, "stand-in server failed: " + e));
        } finally {
            exchange.close();
        }
    }

    /** Set by a test: the paths whose answers wait (reset() lets them go). */
    private final java.util.Map<String, java.util.concurrent.CountDownLatch> held = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * For tests: the answers to the path, their work done, wait until the returned Runnable runs,
     * as a slow network brings them late.
     */
    public Runnable hold(String path) {
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        held.put(path, hold);
        return hold::countDown;
    }

    /** Set by a test: the next object put is refused (reset() withdraws it). */
    private final java.util.concurrent.atomic.AtomicBoolean refuseNextObject = new java.util.concurrent.atomic.AtomicBoolean();

    /**
     * For tests: the object store refuses the next object put (access denied, as OSS answers a
     * credential whose policy does not allow the key); it is used up by that put.
     */
    public void refuseNextObject() {
        refuseNextObject.set(true);
    }

    /**
     * An object put the way the OSS SDK puts one (bucket "files" on this host, path style): taken
     * only with the security token of an upload credential still valid (v4/aliyun/ossSts), a body
     * that matches its Content-MD5, and, when x-oss-forbid-overwrite asks, a key not taken yet;
     * then served under files/ like any upload. Refusals answer in OSS's XML error form.
     */
    private void putObject(HttpExchange exchange, String key) throws IOException {
        byte[] data;
        try (java.io.InputStream in = exchange.getRequestBody()) {
            data = in.readAllBytes();
        }
        key = java.net.URLDecoder.decode(key, StandardCharsets.UTF_8);
        if (refuseNextObject.getAndSet(false)) {
            sendOssError(exchange, 403, "AccessDenied", "You have no right to access this object.");
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
        com.google.gson.JsonObject sts = token == null ? null : store.first("stsTokens", "token", token);
        if (sts == null || sts.get("expires").getAsLong() < System.currentTimeMillis()) {
            sendOssError(exchange, 403, "InvalidAccessKeyId", "The security token you provided is invalid or expired.");
            return;
        }
        byte[] digest;
        try {
            digest = java.security.MessageDigest.getInstance("MD5").digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String md5 = exchange.getRequestHeaders().getFirst("Content-MD5");
        if (md5 != null && !md5.equals(java.util.Base64.getEncoder().encodeToString(digest))) {
            sendOssError(exchange, 400, "InvalidDigest", "The Content-MD5 you specified did not match what we received.");
            return;
        }
        Path file = uploadDir.resolve(key).normalize();
        if (!file.startsWith(uploadDir) || key.isEmpty()) {
            sendOssError(exchange, 400, "InvalidObjectName", "The specified object is not valid.");
            return;
        }
        if ("true".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("x-oss-forbid-overwrite")) && Files.exists(file)) {
            sendOssError(exchange, 409, "FileAlreadyExists", "The object you specified already exists and can not be overwritten.");
            return;
        }
        Files.createDirectories(file.getParent());
        Files.write(file, data);
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        StringBuilder etag = new StringBuilder();
        for (byte b : digest) {
            etag.append(String.format("%02X", b));
        }
        exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        exchange.sendResponseHeaders(200, -1);
        log("stored object " + key);
    }

    private static void sendOssError(HttpExchange exchange, int status, String code, String message) throws IOException {
        log("object refused: " + code);
        String requestId = UUID.randomUUID().toString();
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        for (Path root : new Path[]{uploadDir, dataDir.resolve("files")}) {
            Path file = root.resolve(name).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
                byte[] bytes = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
        }
        log("no file " + name);
        exchange.sendResponseHeaders(404, -1);
    }

    private static void sendImage(HttpExchange exchange, byte[] jpeg) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, jpeg.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(jpeg);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void log(String message) {
        System.err.println("[stand-in] " + message);
    }
}
