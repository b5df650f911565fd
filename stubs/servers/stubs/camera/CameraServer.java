// Stand-in for the EZVIZ camera cloud (the open platform at open.ys7.com, "api/lapp/..." with form
// fields and {code, msg, data} answers) and the cameras behind it, which can't be had. It runs on
// 127.0.0.1 (the setting gtjhome.ezviz.url points the app, its SDK stand-in and the app's cloud
// stand-in at it) and keeps what they send: the developer account and its tokens, the child
// accounts with their tokens and statements, the cameras added with their names, settings,
// captures and alarm pictures. The cameras' own doings are the test's (or the start command's)
// to tell: a camera taken out of its box (newCamera), what it recorded (record) and the alarms it
// raised (alarm). The SDK stand-in's calls (probe, Wi-Fi configuration, PTZ, storage, records,
// alarms, the player's stream) come here too.
package stubs.camera;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class CameraServer {

    static final String PREFIX = "/api/lapp/";

    /** A developer account (appKey) or one of its child accounts. */
    public static class Account {
        public final String id;
        public final String name;
        final String secret;
        public final Account parent;
        /** The statements granted to a child account: "dev:SERIAL" resources. */
        public final List<String> resources = new ArrayList<>();

        Account(String name, String secret, Account parent) {
            this.id = UUID.randomUUID().toString().replace("-", "");
            this.name = name;
            this.secret = secret;
            this.parent = parent;
        }

        Account main() {
            return parent == null ? this : parent;
        }
    }

    static class Token {
        final String value;
        final Account account;
        long expireTime;

        Token(Account account, long expireTime) {
            this.value = "at." + UUID.randomUUID().toString().replace("-", "");
            this.account = account;
            this.expireTime = expireTime;
        }
    }

    /** A recording from start to end (ms), on the camera's card or in the EZVIZ cloud. */
    public static class Record {
        public final long start;
        public final long end;
        public final boolean cloud;

        Record(long start, long end, boolean cloud) {
            this.start = start;
            this.end = end;
            this.cloud = cloud;
        }
    }

    public static class Alarm {
        public final String id;
        public final int type;
        public final long time;
        public final String picUrl;
        public boolean read;

        Alarm(String id, int type, long time, String picUrl) {
            this.id = id;
            this.type = type;
            this.time = time;
            this.picUrl = picUrl;
        }
    }

    /** One camera: what it is (serial, verify code on its label) and what the cloud keeps of it. */
    public static class Camera {
        public final String serial;
        public final String verifyCode;
        public String name;
        /** Connected to a Wi-Fi and registered on the platform. */
        public boolean online;
        /** The developer account it was added to, or null. */
        public Account owner;
        /** Video and pictures encrypted with the verify code (the cameras come with it on). */
        public int isEncrypt = 1;
        public int defence;
        public int alarmSoundMode;
        public int mobileStatus;
        public int fullDayRecord;
        public int videoLevel = 1;
        /** The mirror commands the camera got (0 up-down, 1 left-right, 2 centre), in order. */
        public final List<Integer> mirrors = new ArrayList<>();
        /** The PTZ commands the camera got: "start UP", "stop UP", ... */
        public final List<String> ptz = new ArrayList<>();
        /** The Wi-Fi it was given. */
        public String ssid;
        /** Status of its storage cards: 0 normal, 1 medium error, 2 not formatted, 3 formatting. */
        public final List<Integer> storage = new ArrayList<>(Arrays.asList(2));
        public final List<Record> records = new ArrayList<>();
        public final List<Alarm> alarms = new ArrayList<>();
        /** The capture pictures taken, newest last. */
        public final List<String> captures = new ArrayList<>();

        Camera(String serial, String verifyCode) {
            this.serial = serial;
            this.verifyCode = verifyCode;
            this.name = serial;
        }
    }

    /** An answer other than 200. */
    static class Fail extends Exception {
        final String code;
        final Object data;

        Fail(String code, String msg) {
            this(code, msg, null);
        }

        Fail(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    interface Route {
        Object handle(Map<String, String> p) throws Fail;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Account> developers = new LinkedHashMap<>();
    private final Map<String, Account> children = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    private final Map<String, Camera> cameras = new LinkedHashMap<>();
    private final Map<String, byte[]> pictures = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    private int alarmIds;
    /** How long a token lives, ms (the platform's is 7 days). */
    private long tokenLifetime = 7L * 24 * 60 * 60 * 1000;
    private HttpServer server;
    private String address;

    public CameraServer() {
        register();
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "camera-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        // under the lock the requests are served with, so their threads see both
        synchronized (this) {
            address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            pictures.put("assets/homeDevice.jpeg", jpeg("homeDevice"));
            return address;
        }
    }

    public void stop() {
        server.stop(0);
    }

    // ---- what the cameras do (told by the tests or the start command) ----

    /** A camera out of its box: known to the platform by serial, not on a Wi-Fi, added to nobody. */
    public synchronized Camera newCamera(String serial, String verifyCode) {
        Camera camera = new Camera(serial, verifyCode);
        cameras.put(serial, camera);
        return camera;
    }

    public synchronized Camera camera(String serial) {
        return cameras.get(serial);
    }

    /** The camera recorded from start to end, on its card or to the EZVIZ cloud. */
    public synchronized void record(String serial, long start, long end, boolean cloud) {
        cameras.get(serial).records.add(new Record(start, end, cloud));
    }

    /** The camera raised an alarm at this time and took its picture. */
    public synchronized Alarm alarm(String serial, int type, long time) {
        String id = String.valueOf(++alarmIds);
        Alarm alarm = new Alarm(id, type, time, picture("alarm-" + id));
        cameras.get(serial).alarms.add(alarm);
        return alarm;
    }

    /** How long the tokens handed out from now on live. */
    public synchronized void setTokenLifetime(long ms) {
        tokenLifetime = ms;
    }

    /** The time of every token handed out so far has run out. */
    public synchronized void expireTokens() {
        for (Token token : tokens.values()) {
            token.expireTime = Math.min(token.expireTime, System.currentTimeMillis());
        }
    }

    /** The child account with this name, or null. */
    public synchronized Account child(String name) {
        for (Account account : children.values()) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }

    /** "path" of every request, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    // ---- the platform ----

    private Token issue(Account account) {
        for (Token token : tokens.values()) {
            if (token.account == account && token.expireTime > System.currentTimeMillis()) {
                return token;
            }
        }
        Token token = new Token(account, System.currentTimeMillis() + tokenLifetime);
        tokens.put(token.value, token);
        return token;
    }

    private Account caller(Map<String, String> p) throws Fail {
        Token token = tokens.get(p.get("accessToken"));
        if (token == null || token.expireTime <= System.currentTimeMillis()) {
            throw new Fail("10002", "accessToken过期或异常");
        }
        return token.account;
    }

    private Camera known(Map<String, String> p) throws Fail {
        Camera camera = cameras.get(p.get("deviceSerial"));
        if (camera == null) {
            throw new Fail("20002", "设备不存在");
        }
        return camera;
    }

    /** A camera the caller may use: its own, or granted to the child account. */
    private Camera device(Map<String, String> p) throws Fail {
        Account caller = caller(p);
        Camera camera = known(p);
        if (camera.owner == null || camera.owner != caller.main()
                || (caller.parent != null && !caller.resources.contains("dev:" + camera.serial))) {
            throw new Fail("20018", "该用户不拥有该设备");
        }
        return camera;
    }

    private Camera onlineDevice(Map<String, String> p) throws Fail {
        Camera camera = device(p);
        if (!camera.online) {
            throw new Fail("20007", "设备不在线");
        }
        return camera;
    }

    private Account child(Map<String, String> p) throws Fail {
        Account caller = caller(p);
        Account child = children.get(p.get("accountId"));
        if (child == null || child.parent != caller) {
            throw new Fail("10031", "子账户不存在");
        }
        return child;
    }

    private static Map<String, Object> status(int enable) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enable", enable);
        return data;
    }

    private static int flag(Map<String, String> p, String name) {
        return Integer.parseInt(p.get(name));
    }

    /** A picture kept under a new address on this server. */
    private String picture(String label) {
        String path = "pictures/" + label + ".jpg";
        pictures.put(path, jpeg(label));
        return address + path;
    }

    private static byte[] jpeg(String label) {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Each picture is a flat colour fill whose colour comes from the label's hash, not an
        // image from a camera. Captures and alarm pictures therefore differ only in colour.
        g.setColor(new Color(label.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JsonObject camera(Camera camera) {
        JsonObject item = new JsonObject();
        item.addProperty("deviceSerial", camera.serial);
        item.addProperty("channelNo", 1);
        item.addProperty("channelName", camera.name);
        item.addProperty("status", camera.online ? 1 : 2);
        item.addProperty("isShared", "0");
        item.addProperty("isEncrypt", camera.isEncrypt);
        item.addProperty("picUrl", camera.captures.isEmpty()
                ? address + "assets/homeDevice.jpeg" : camera.captures.get(camera.captures.size() - 1));
        return item;
    }

    private void register() {
        on("token/get", p -> {
            String appKey = p.get("appKey");
            Account developer = developers.get(appKey);
            // An appKey not seen before becomes a new developer account with whatever appSecret
            // came with it, and a token is issued for it. The real platform issues tokens only to
            // app keys registered with it.
            if (developer == null) {
                developer = new Account(appKey, p.get("appSecret"), null);
                developers.put(appKey, developer);
            } else if (!developer.secret.equals(p.get("appSecret"))) {
                throw new Fail("10017", "appKey或appSecret错误");
            }
            Token token = issue(developer);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accessToken", token.value);
            data.put("expireTime", token.expireTime);
            return data;
        });
        on("ram/account/create", p -> {
            Account developer = caller(p);
            if (child(p.get("accountName")) != null) {
                throw new Fail("10032", "子账户名已存在");
            }
            Account child = new Account(p.get("accountName"), p.get("password"), developer.main());
            children.put(child.id, child);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accountId", child.id);
            return data;
        });
        on("ram/token/get", p -> {
            Token token = issue(child(p));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accessToken", token.value);
            data.put("expireTime", token.expireTime);
            return data;
        });
        on("ram/statement/add", p -> {
            Account child = child(p);
            JsonObject statement = JsonParser.parseString(p.get("statement")).getAsJsonObject();
            for (com.google.gson.JsonElement resource : statement.getAsJsonArray("Resource")) {
                String name = resource.getAsString();
                Camera camera = cameras.get(name.substring(name.indexOf(':') + 1));
                if (camera == null || camera.owner != child.parent) {
                    throw new Fail("20018", "该用户不拥有该设备");
                }
                child.resources.add(name);
            }
            return null;
        });
        on("device/add", p -> {
            Account caller = caller(p);
            Camera camera = known(p);
            if (camera.owner != null) {
                throw camera.owner == caller.main()
                        ? new Fail("20017", "设备已被自己添加") : new Fail("20020", "设备已被别人添加");
            }
            if (!camera.online) {
                throw new Fail("20007", "设备不在线");
            }
            if (!camera.verifyCode.equals(p.get("validateCode"))) {
                throw new Fail("20010", "设备验证码错误");
            }
            camera.owner = caller.main();
            return null;
        });
        on("device/delete", p -> {
            Camera camera = device(p);
            camera.owner = null;
            for (Account child : children.values()) {
                child.resources.remove("dev:" + camera.serial);
            }
            return null;
        });
        on("camera/list", p -> {
            Account caller = caller(p);
            JsonArray list = new JsonArray();
            for (Camera camera : cameras.values()) {
                if (camera.owner == caller.main()
                        && (caller.parent == null || caller.resources.contains("dev:" + camera.serial))) {
                    list.add(camera(camera));
                }
            }
            return list;
        });
        on("device/capture", p -> {
            Camera camera = onlineDevice(p);
            camera.captures.add(picture(camera.serial + "-" + (camera.captures.size() + 1)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("picUrl", camera.captures.get(camera.captures.size() - 1));
            return data;
        });
        on("device/name/update", p -> {
            device(p).name = p.get("deviceName");
            return null;
        });
        on("device/info", p -> {
            Camera camera = device(p);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("deviceSerial", camera.serial);
            data.put("deviceName", camera.name);
            data.put("status", camera.online ? 1 : 2);
            data.put("defence", camera.defence);
            data.put("isEncrypt", camera.isEncrypt);
            data.put("alarmSoundMode", camera.alarmSoundMode);
            return data;
        });
        on("device/mobile/status/get", p -> status(device(p).mobileStatus));
        on("device/mobile/status/set", p -> {
            device(p).mobileStatus = flag(p, "enable");
            return null;
        });
        on("device/fullday/record/switch/status", p -> status(device(p).fullDayRecord));
        on("device/fullday/record/switch/set", p -> {
            onlineDevice(p).fullDayRecord = flag(p, "enable");
            return null;
        });
        on("device/alarm/sound/set", p -> {
            onlineDevice(p).alarmSoundMode = flag(p, "type");
            return null;
        });
        on("device/ptz/mirror", p -> {
            onlineDevice(p).mirrors.add(flag(p, "command"));
            return null;
        });

        // the SDK's calls
        on("device/search", p -> {
            Account caller = caller(p);
            Camera camera = cameras.get(p.get("deviceSerial"));
            if (camera == null) {
                throw new Fail("20002", "设备不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("supportAP", 2);
            data.put("supportWifi", 3);
            if (camera.owner == null) {
                if (!camera.online) {
                    throw new Fail("20023", "设备不在线，未被添加", data);
                }
                return data;
            }
            boolean own = camera.owner == caller.main();
            if (camera.online) {
                throw own ? new Fail("20020", "设备在线，已被自己添加") : new Fail("20022", "设备在线，已被别人添加");
            }
            throw own ? new Fail("20029", "设备不在线，已被自己添加", data) : new Fail("20024", "设备不在线，已被别人添加");
        });
        on("device/wifi/config", p -> {
            Camera camera = known(p);
            String verifyCode = p.get("validateCode");
            if (verifyCode != null && !verifyCode.equals(camera.verifyCode)) {
                throw new Fail("2", "设备ap热点密码错误");
            }
            // Any ssid is accepted and the camera goes online at once. No Wi-Fi password is read
            // here, whereas a real camera comes online only after it has joined the network.
            camera.ssid = p.get("ssid");
            camera.online = true;
            return null;
        });
        on("device/ptz/start", p -> {
            // The direction is only recorded in the camera's ptz list; nothing moves, unlike a
            // real pan-tilt camera.
            onlineDevice(p).ptz.add("start " + p.get("direction"));
            return null;
        });
        on("device/ptz/stop", p -> {
            onlineDevice(p).ptz.add("stop " + p.get("direction"));
            return null;
        });
        on("device/video/level/set", p -> {
            onlineDevice(p).videoLevel = flag(p, "videoLevel");
            return null;
        });
        on("device/defence/set", p -> {
            onlineDevice(p).defence = flag(p, "isDefence");
            return null;
        });
        on("device/format/status", p -> {
            Camera camera = device(p);
            JsonArray list = new JsonArray();
            for (int i = 0; i < camera.storage.size(); i++) {
                JsonObject card = new JsonObject();
                card.addProperty("index", i);
                card.addProperty("name", "SD卡" + (i + 1));
                card.addProperty("status", camera.storage.get(i));
                // Every card reports a formattingRate of 100, and device/format/disk moves a card
                // straight to status 0. On the real platform, a card stays in the formatting state
                // while the rate climbs.
                card.addProperty("formattingRate", 100);
                list.add(card);
            }
            return list;
        });
        on("device/format/disk", p -> {
            Camera camera = onlineDevice(p);
            int index = flag(p, "diskIndex");
            if (index >= camera.storage.size()) {
                throw new Fail("20014", "存储卡不存在");
            }
            // a formatted card is empty and ready again
            camera.storage.set(index, 0);
            camera.records.removeIf(record -> !record.cloud);
            return null;
        });
        on("video/by/time", p -> {
            Camera camera = device(p);
            long start = Long.parseLong(p.get("startTime"));
            long end = Long.parseLong(p.get("endTime"));
            boolean cloud = "1".equals(p.get("recType"));
            JsonArray list = new JsonArray();
            for (Record record : camera.records) {
                if (record.cloud == cloud && record.end > start && record.start < end) {
                    JsonObject item = new JsonObject();
                    item.addProperty("startTime", record.start);
                    item.addProperty("endTime", record.end);
                    item.addProperty("recType", cloud ? 1 : 2);
                    list.add(item);
                }
            }
            return list;
        });
        on("alarm/device/list", p -> {
            Camera camera = device(p);
            long start = Long.parseLong(p.get("startTime"));
            long end = Long.parseLong(p.get("endTime"));
            int page = flag(p, "pageStart");
            int size = flag(p, "pageSize");
            List<Alarm> matched = new ArrayList<>();
            for (int i = camera.alarms.size() - 1; i >= 0; i--) {
                Alarm alarm = camera.alarms.get(i);
                if (alarm.time >= start && alarm.time <= end) {
                    matched.add(alarm);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = page * size; i < Math.min(matched.size(), (page + 1) * size); i++) {
                Alarm alarm = matched.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("alarmId", alarm.id);
                item.addProperty("deviceSerial", camera.serial);
                item.addProperty("deviceName", camera.name);
                item.addProperty("alarmType", alarm.type);
                item.addProperty("alarmTime", alarm.time);
                item.addProperty("alarmPicUrl", alarm.picUrl);
                item.addProperty("preTime", 5);
                item.addProperty("delayTime", 10);
                item.addProperty("isRead", alarm.read ? 1 : 0);
                list.add(item);
            }
            return list;
        });
        on("alarm/delete", p -> {
            Account caller = caller(p);
            List<String> ids = Arrays.asList(p.get("alarmIds").split(","));
            for (Camera camera : cameras.values()) {
                if (camera.owner == caller.main()) {
                    camera.alarms.removeIf(alarm -> ids.contains(alarm.id));
                }
            }
            return null;
        });
        on("alarm/read", p -> {
            Account caller = caller(p);
            List<String> ids = Arrays.asList(p.get("alarmIds").split(","));
            for (Camera camera : cameras.values()) {
                for (Alarm alarm : camera.alarms) {
                    if (camera.owner == caller.main() && ids.contains(alarm.id)) {
                        alarm.read = true;
                    }
                }
            }
            return null;
        });
        // the player's stream: live (no times) or the recordings from startTime to endTime; the
        // codes are the player's own
        on("stream/open", p -> {
            Camera camera;
            try {
                camera = device(p);
            } catch (Fail fail) {
                throw "10002".equals(fail.code) ? fail : new Fail("400901", "设备不存在");
            }
            if (!camera.online) {
                throw new Fail("400034", "连接设备失败");
            }
            String verifyCode = p.get("verifyCode");
            if (camera.isEncrypt == 1) {
                if (verifyCode == null || verifyCode.isEmpty()) {
                    throw new Fail("400035", "需要输入设备验证码");
                }
                if (!verifyCode.equals(camera.verifyCode)) {
                    throw new Fail("400036", "设备验证码错误");
                }
            }
            // Only the access and verify-code checks are made, and no stream comes back (data is
            // null). The real player goes on to play live or recorded video.
            return null;
        });
    }

    private void on(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getRawPath();
        byte[] out;
        String type = "application/json;charset=utf-8";
        int status = 200;
        synchronized (this) {
            log.add(path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1));
            if (!path.startsWith(PREFIX)) {
                // the pictures, and the platform's own one for a camera without a capture
                out = pictures.get(path.substring(1));
                type = "image/jpeg";
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                parseForm(body, params);
                Route route = routes.get(path.substring(PREFIX.length()));
                Map<String, Object> answer = new LinkedHashMap<>();
                if (route == null) {
                    status = 404;
                    answer.put("code", "404");
                    answer.put("msg", "no such path: " + path);
                } else {
                    try {
                        Object data = route.handle(params);
                        answer.put("code", "200");
                        answer.put("msg", "操作成功!");
                        answer.put("data", data);
                    } catch (Fail fail) {
                        answer.put("code", fail.code);
                        answer.put("msg", fail.getMessage());
                        answer.put("data", fail.data);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        answer.put("code", "10001");
                        answer.put("msg", "参数错误: " + e);
                    }
                }
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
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
