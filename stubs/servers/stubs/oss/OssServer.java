// Stand-in for Aliyun OSS (the app's net/oss/OssService uploads avatars to it with the OSS
// Android SDK), which can't be had: an HTTP server on 127.0.0.1 that keeps the objects the app
// puts and serves them back. As OSS does, it takes the bucket from the Host header
// ("<bucket>.<region host>", what the SDK sends to an IP endpoint: PUT /<key>) or, when the Host
// is the stand-in's own address, from the path (GET /<bucket>/<key>, the public URL). PUT stores
// an object, GET and HEAD serve it. The STS credentials the SDK signs with come from the cloud
// stand-in (api/ali/oss/oss_token); the signature is not checked, only that the request is
// signed ("Authorization: OSS <keyId>:<signature>").
// Settings, both set by up(): gtjhome.oss.url, OssService's endpoint ("http://127.0.0.1:<port>"),
// and gtjhome.oss.public.url, the address the app keeps for an uploaded object
// ("http://127.0.0.1:<port>/example-bucket/").
package stubs.oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class OssServer {

    /** The bucket the app uploads to (OssService.BUCKETNAME). */
    public static final String BUCKET = "example-bucket";

    /** A stored object: its bytes and the content type it was put with. */
    public static class StoredObject {
        public final byte[] data;
        public final String contentType;

        StoredObject(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    private static OssServer running;

    private final Map<String, StoredObject> objects = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    private HttpServer server;
    private String url;

    /**
     * Starts the stand-in once per JVM and points the app's OSS settings at it.
     */
    public static synchronized OssServer up() {
        if (running == null) {
            OssServer oss = new OssServer();
            try {
                oss.start();
            } catch (IOException e) {
                throw new IllegalStateException("OSS stand-in did not start", e);
            }
            System.setProperty("gtjhome.oss.url", oss.url);
            System.setProperty("gtjhome.oss.public.url", oss.url + "/" + BUCKET + "/");
            running = oss;
        }
        return running;
    }

    /** Starts the server; returns its endpoint, http://127.0.0.1:port. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "oss-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    /** The object stored under bucket/key, or null. */
    public synchronized StoredObject object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** "METHOD /bucket/key" of every request, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String host = exchange.getRequestHeaders().getFirst("Host");
        // The SDK's IP-endpoint URL is "http://ip:port//<key>", whose "//<key>" Java reads as an
        // authority: put it back together.
        URI uri = exchange.getRequestURI();
        String raw = (uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() : "") + uri.getRawPath();
        String path = URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8").replaceFirst("^/+", "");
        if (host != null && !host.startsWith("127.0.0.1") && host.indexOf('.') > 0) {
            path = host.substring(0, host.indexOf('.')) + "/" + path;
        }
        byte[] body = read(exchange.getRequestBody());
        synchronized (this) {
            log.add(method + " /" + path);
        }
        int slash = path.indexOf('/');
        if (slash <= 0 || slash == path.length() - 1) {
            answer(exchange, 400, "InvalidObjectName", "no bucket/key in " + path);
            return;
        }
        if (method.equals("PUT")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("OSS ")) {
                answer(exchange, 403, "AccessDenied", "request is not signed");
                return;
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                objects.put(path, new StoredObject(body, type));
            }
            System.out.println("[oss] stored " + path + " (" + body.length + " bytes)");
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        } else if (method.equals("GET") || method.equals("HEAD")) {
            StoredObject object;
            synchronized (this) {
                object = objects.get(path);
            }
            if (object == null) {
                answer(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            if (object.contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", object.contentType);
            }
            exchange.getResponseHeaders().set("ETag", "\"" + md5(object.data) + "\"");
            if (method.equals("HEAD")) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(object.data.length));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, object.data.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(object.data);
            }
        } else {
            answer(exchange, 405, "MethodNotAllowed", method + " is not served");
        }
    }

    /** An OSS error document. */
    private static void answer(HttpExchange exchange, int status, String code, String message) throws IOException {
        byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
