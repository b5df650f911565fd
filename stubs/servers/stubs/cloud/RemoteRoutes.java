// Stand-in cloud, infrared remotes (TV, set-top box, fan): the buttons a user adds and learns
// (api/infraredDevice/button/add, RMcodeAdd on table "infraredButtons", as the app's
// InfraredBtnBean reads them), BroadLink RM learning and sending (api/broadLink/startLearning,
// getRmStudyResult, sendLearningRmMa, sendChannelNumber; the RM is named by the did of the
// pairing info the app keeps in the device's actions), a set-top box provider's channel list
// (api/broadLink/tvChannelList, table "stbChannels" {providerid, name, serialnum}) and the ZigBee
// infrared transponder's learning and sending (cmdDeal INFRARED_STUDY / INFRARED_SEND: the
// transponder keeps a learned code per study number, table "irSlots").
// An infrared controller learns what a remote sends it: receive(code) is that remote's key press,
// the code the controller takes when learning is started. What a controller sends out is kept in
// table "irSent" {mac, function, code | channelNumber}.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class RemoteRoutes implements CommandRoutes.FrameHandler {

    /** The code a remote pointed at the controllers sends next; taken when learning starts. */
    private static volatile String received;

    private RemoteRoutes() {
    }

    /** A remote's key press reaching the infrared controllers: what they learn next. */
    public static void receive(String code) {
        received = code;
    }

    private static String take() {
        String code = received;
        received = null;
        return code;
    }

    private static void sent(CloudServer cloud, String mac, String function, String field, String value) {
        JsonObject out = new JsonObject();
        out.addProperty("mac", mac);
        out.addProperty("function", function);
        out.addProperty(field, value);
        out.addProperty("createTime", System.currentTimeMillis());
        cloud.store.insert("irSent", out);
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;
        CommandRoutes.handle(new RemoteRoutes());

        cloud.on("api/infraredDevice/button/add.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            long deviceId = req.getLong("infraredDeviceId");
            if (store.get("devices", deviceId) == null) {
                return fail("00802", "设备不存在");
            }
            String orderNumber = req.get("orderNumber");
            if (store.first("infraredButtons", b -> num(b, "infraredDeviceId") == deviceId
                    && orderNumber.equals(str(b, "orderNumber"))) != null) {
                return fail("00803", "按钮已存在");
            }
            JsonObject button = new JsonObject();
            button.addProperty("infraredDeviceId", deviceId);
            button.addProperty("name", req.get("name"));
            button.addProperty("orderNumber", orderNumber);
            button.addProperty("type", 0);
            store.insert("infraredButtons", button);
            // the button's learning slot on the transponder
            button.addProperty("code", num(button, "id"));
            return ok(button.deepCopy());
        });

        cloud.on("api/infraredDevice/button/RMcodeAdd.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            JsonObject button = store.get("infraredButtons", req.getLong("id"));
            if (button == null) {
                return fail("00804", "按钮不存在");
            }
            button.addProperty("codeRM", req.get("codeRM"));
            return ok(button.deepCopy());
        });

        cloud.on("api/broadLink/startLearning.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            String did = req.get("did");
            if (rm(cloud, did) == null) {
                return fail("00805", "黑豆不存在");
            }
            // the RM learns the key pressed at it while it is learning
            String code = take();
            if (code == null) {
                store.values.remove("rmLearned:" + did);
            } else {
                store.values.put("rmLearned:" + did, code);
            }
            return ok(true);
        });

        cloud.on("api/broadLink/getRmStudyResult.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            String code = store.values.remove("rmLearned:" + req.get("did"));
            return code == null ? fail("00806", "未学习到红外码") : ok(code);
        });

        // a predefined key names its function; a learned one carries its code in the cookie
        cloud.on("api/broadLink/sendLearningRmMa.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            String did = req.get("did");
            if (rm(cloud, did) == null) {
                return fail("00805", "黑豆不存在");
            }
            String function = req.get("function");
            JsonObject cookie = JsonParser.parseString(new String(Base64.getDecoder().decode(req.get("cookie")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String code = null;
            if (cookie.has("ircode") && cookie.get("ircode").isJsonObject()) {
                for (JsonElement entry : cookie.getAsJsonObject("ircode").getAsJsonObject("ircodedata").getAsJsonArray("functionList")) {
                    if (function.equals(str(entry.getAsJsonObject(), "function"))) {
                        code = str(entry.getAsJsonObject(), "code");
                    }
                }
            }
            sent(cloud, req.get("mac"), function, "code", code);
            return ok(true);
        });

        cloud.on("api/broadLink/sendChannelNumber.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            if (rm(cloud, req.get("did")) == null) {
                return fail("00805", "黑豆不存在");
            }
            sent(cloud, req.get("mac"), "channel", "channelNumber", req.get("channelNumber"));
            return ok(true);
        });

        cloud.on("api/broadLink/tvChannelList.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            long providerId = req.getLong("providerid");
            JsonArray channels = new JsonArray();
            for (JsonObject channel : store.where("stbChannels", c -> num(c, "providerid") == providerId)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("name", str(channel, "name"));
                bean.addProperty("serialnum", num(channel, "serialnum"));
                channels.add(bean);
            }
            return ok(channels);
        });
    }

    /** A device paired through this RM (its actions hold the RM's pairing info). */
    private static JsonObject rm(CloudServer cloud, String did) {
        return cloud.store.first("devices", d -> did != null && did.equals(str(ControlFrames.actions(d), "did")));
    }

    /** cmdDeal INFRARED_STUDY / INFRARED_SEND for a ZigBee infrared transponder. */
    @Override
    public Object handle(CloudServer cloud, CommandRoutes.Frame frame) {
        String controlParam = frame.req.get("controlParam");
        if (controlParam == null) {
            return null;
        }
        JsonObject param = JsonParser.parseString(controlParam).getAsJsonObject();
        String controlType = str(param, "controlType");
        if (!"INFRARED_STUDY".equals(controlType) && !"INFRARED_SEND".equals(controlType)) {
            return null;
        }
        String mac = str(param, "deviceMac");
        String studyNumber = str(param.getAsJsonObject("actions"), "studyNumber");
        CloudStore store = cloud.store;
        if (store.first("devices", d -> mac != null && mac.equalsIgnoreCase(str(d, "zigbeeMac"))) == null) {
            return fail("00801", "红外转发器不存在");
        }
        JsonObject slot = store.first("irSlots", s -> mac.equalsIgnoreCase(str(s, "mac")) && studyNumber.equals(str(s, "studyNumber")));
        if ("INFRARED_STUDY".equals(controlType)) {
            String code = take();
            if (code == null) {
                return fail("00806", "未学习到红外码");
            }
            if (slot == null) {
                slot = new JsonObject();
                slot.addProperty("mac", mac);
                slot.addProperty("studyNumber", studyNumber);
                store.insert("irSlots", slot);
            }
            slot.addProperty("code", code);
            return ok(true);
        }
        if (slot == null) {
            return fail("00807", "该按钮未学习");
        }
        sent(cloud, mac, studyNumber, "code", str(slot, "code"));
        return ok(true);
    }
}
