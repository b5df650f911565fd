// Stand-in for the app's cloud (the smarthome-api REST server, which also commands the users'
// gateways). The real server can't be had; this one runs on 127.0.0.1 and answers the paths the
// app calls from an in-memory store of what the app sent. Route groups register themselves in
// their own classes (UserRoutes, ...); each answer is the app's BaseResponse shape
// {success, msgCode, msg, dataObject}.
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class CloudServer {

    /** The app's paths start with this; the JSON groups (nb, wx, wasu, dueros) too. */
    static final String PREFIX = "/smarthome-api/";

    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** One request: method, path after the prefix, query and form fields, JSON body. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;
        public final List<String> pathArgs = new ArrayList<>();

        Req(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String get(String name) {
            return params.get(name);
        }

        public long getLong(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        public String arg(int i) {
            return pathArgs.get(i);
        }
    }

    public final CloudStore store = new CloudStore();
    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    private HttpServer server;

    /**
     * A path may end in "/*" segments: "api/nb/meter/nblist/*" matches
     * "api/nb/meter/nblist/12" and hands "12" on as arg(0).
     */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** "METHOD path" of every request, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String rawPath = exchange.getRequestURI().getRawPath();
        String path = rawPath.startsWith(PREFIX) ? rawPath.substring(PREFIX.length()) : rawPath.substring(1);
        Req req = new Req(exchange.getRequestMethod(), path, body);
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, req.params);
        }
        Route route = find(req);
        Object answer;
        int status = 200;
        if (route == null) {
            status = 404;
            answer = fail("404", "no such path: " + path);
        } else {
            try {
                synchronized (store) {
                    answer = route.handle(req);
                }
            } catch (Exception e) {
                e.printStackTrace();
                answer = fail("500", String.valueOf(e));
            }
        }
        // logged once handled, so a test that sees the request also sees what it changed
        synchronized (this) {
            log.add(req.method + " " + path);
        }
        byte[] out = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Route find(Req req) {
        Route exact = routes.get(req.path);
        if (exact != null) {
            return exact;
        }
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            String pattern = entry.getKey();
            int star = pattern.indexOf("/*");
            if (star < 0 || !req.path.startsWith(pattern.substring(0, star + 1))) {
                continue;
            }
            String[] want = pattern.split("/");
            String[] got = req.path.split("/");
            if (want.length != got.length) {
                continue;
            }
            req.pathArgs.clear();
            boolean match = true;
            for (int i = 0; i < want.length && match; i++) {
                if (want[i].equals("*")) {
                    req.pathArgs.add(decode(got[i]));
                } else {
                    match = want[i].equals(got[i]);
                }
            }
            if (match) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** The app's BaseResponse for a success. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("msgCode", "00000");
        answer.put("msg", "成功");
        answer.put("dataObject", data);
        return answer;
    }

    /** The app's BaseResponse for a refusal, with the code and message the app shows. */
    public static Map<String, Object> fail(String msgCode, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", false);
        answer.put("msgCode", msgCode);
        answer.put("msg", msg);
        answer.put("dataObject", null);
        return answer;
    }

    public JsonElement tree(Object value) {
        return gson.toJsonTree(value);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                into.put(decode(pair), "");
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
