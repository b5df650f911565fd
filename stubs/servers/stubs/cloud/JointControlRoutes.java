// Stand-in cloud, joint control: bindings from a switch's way to another device's way as the
// app's JointControl entity reads them (table "jointControls": startDeviceId/endDeviceId,
// startDeviceMac/endDeviceMac, startDeviceNum/endDeviceNum, odIndex, names, and indexId, the
// binding's slot on the source device, handed out here and sent back to the app for its
// commands), listed, added and deleted (api/jointControlRelation/*; delete answers how many
// bindings the source device has left). The gateway's side: the
// binding commands (link frames "6001", gateway MAC, source MAC, index 1771 common / 1773 smart
// switch, slot, length, data: 01 bind, 02 unbind, 03 clear all) through command/cmdSend, and the
// binding configuration (deviceType LianKongBangDingPeiZhi: ADD, DELETE, CLEAR) through
// command/cmdDeal and cmdDealClear; the source device keeps what it was sent (table
// "jointControlConfigs" {gatewayMac, sourceDeviceMac, index, kind, data}).
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.function.Predicate;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class JointControlRoutes implements CommandRoutes.FrameHandler {

    private JointControlRoutes() {
    }

    /** The way a device number names: "04_2" and "2" give "2"; no way given is way 1. */
    static String way(String number) {
        if (number == null || number.isEmpty()) {
            return "1";
        }
        return number.contains("_") ? number.split("_")[1] : number.length() > 1 ? "1" : number;
    }

    private static void config(CloudServer cloud, String gatewayMac, String sourceMac, String index, String kind, String data) {
        Predicate<JsonObject> same = c -> sourceMac.equalsIgnoreCase(str(c, "sourceDeviceMac"))
                && kind.equals(str(c, "kind")) && index.equalsIgnoreCase(str(c, "index"));
        for (JsonObject old : cloud.store.where("jointControlConfigs", same)) {
            cloud.store.remove("jointControlConfigs", num(old, "id"));
        }
        if (data == null) {
            return;
        }
        JsonObject config = new JsonObject();
        config.addProperty("gatewayMac", gatewayMac);
        config.addProperty("sourceDeviceMac", sourceMac);
        config.addProperty("index", index);
        config.addProperty("kind", kind);
        config.addProperty("data", data);
        cloud.store.insert("jointControlConfigs", config);
    }

    private static void clear(CloudServer cloud, String sourceMac, String kind) {
        for (JsonObject old : cloud.store.where("jointControlConfigs",
                c -> sourceMac.equalsIgnoreCase(str(c, "sourceDeviceMac")) && (kind == null || kind.equals(str(c, "kind"))))) {
            cloud.store.remove("jointControlConfigs", num(old, "id"));
        }
    }

    @Override
    public Object handle(CloudServer cloud, CommandRoutes.Frame frame) {
        String controlParam = frame.req.get("controlParam");
        if (controlParam != null) {
            if (!"LianKongBangDingPeiZhi".equals(frame.req.get("deviceType"))) {
                return null;
            }
            JsonObject param = JsonParser.parseString(controlParam).getAsJsonObject();
            JsonObject actions = param.has("actions") ? param.getAsJsonObject("actions") : new JsonObject();
            String sourceMac = str(param, "sourceDeviceMac");
            switch (str(param, "controlType")) {
                case "ADD":
                    config(cloud, str(param, "gatewayMac"), sourceMac, str(actions, "index"), "config", actions.toString());
                    return ok(true);
                case "DELETE":
                    // the slot comes back as hex ("0A", or "a" through cmdDealClear); ADD named it in decimal
                    config(cloud, str(param, "gatewayMac"), sourceMac, String.valueOf(Integer.parseInt(str(param, "indexId"), 16)), "config", null);
                    return ok(true);
                case "CLEAR":
                    clear(cloud, sourceMac, "config");
                    return ok(true);
                default:
                    return null;
            }
        }
        if (!"cmdSend".equals(frame.route) || frame.payload == null || !frame.payload.startsWith("6001") || frame.payload.length() < 48) {
            return null;
        }
        String sourceMac = frame.bytes(10, 8);
        String kind = frame.bytes(18, 2);
        String index = frame.bytes(20, 1);
        String data = frame.payload.substring(44);
        if (!kind.equals("1771") && !kind.equals("1773")) {
            return null;
        }
        if (data.startsWith("03")) {
            clear(cloud, sourceMac, kind);
        } else {
            config(cloud, frame.gatewayMac, sourceMac, index, kind, data.startsWith("01") ? data : null);
        }
        return ok(true);
    }

    private static JsonArray list(CloudServer cloud, Predicate<JsonObject> test) {
        JsonArray list = new JsonArray();
        for (JsonObject joint : cloud.store.where("jointControls", test)) {
            list.add(joint.deepCopy());
        }
        return list;
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;
        CommandRoutes.handle(new JointControlRoutes());

        // the app names the source way by the switch's productType ("04_2") here, by its number when adding
        cloud.on("api/jointControlRelation/get.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            String mac = req.get("startDeviceMac");
            String way = way(req.get("startDeviceNum"));
            return ok(list(cloud, j -> mac.equalsIgnoreCase(str(j, "startDeviceMac")) && way.equals(way(str(j, "startDeviceNum")))));
        });

        cloud.on("api/jointControlRelation/get_4030.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            String mac = req.get("startDeviceMac");
            return ok(list(cloud, j -> mac.equalsIgnoreCase(str(j, "startDeviceMac"))));
        });

        cloud.on("api/jointControlRelation/add.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject start = ControlRoutes.ownDevice(cloud, user, req.getLong("startDeviceId"));
            JsonObject end = store.get("devices", req.getLong("endDeviceId"));
            if (start == null || end == null || num(end, "homeId") != num(start, "homeId")) {
                return fail("00300", "设备不存在或无权限");
            }
            String mac = req.get("startDeviceMac");
            int index = 1;
            while (true) {
                final int i = index;
                if (store.first("jointControls", j -> mac.equalsIgnoreCase(str(j, "startDeviceMac")) && num(j, "indexId") == i) == null) {
                    break;
                }
                index++;
            }
            JsonObject joint = new JsonObject();
            joint.addProperty("indexId", index);
            joint.addProperty("startDeviceId", num(start, "id"));
            joint.addProperty("endDeviceId", num(end, "id"));
            joint.addProperty("startDeviceName", str(start, "name"));
            joint.addProperty("endDeviceName", str(end, "name"));
            joint.addProperty("startDeviceMac", mac);
            joint.addProperty("endDeviceMac", req.get("endDeviceMac"));
            joint.addProperty("startDeviceNum", req.get("startDeviceNum"));
            joint.addProperty("endDeviceNum", req.get("endDeviceNum"));
            joint.addProperty("odIndex", req.get("odIndex"));
            joint.addProperty("createTime", System.currentTimeMillis());
            joint.addProperty("modifyTime", System.currentTimeMillis());
            store.insert("jointControls", joint);
            return ok(String.valueOf(index));
        });

        cloud.on("api/jointControlRelation/delete.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject joint = store.get("jointControls", req.getLong("id"));
            if (joint == null || ControlRoutes.ownDevice(cloud, user, num(joint, "startDeviceId")) == null) {
                return fail("00300", "联控不存在或无权限");
            }
            store.remove("jointControls", num(joint, "id"));
            // the bindings the source device has left: with none, the app clears its configuration
            String mac = str(joint, "startDeviceMac");
            return ok(String.valueOf(store.where("jointControls", j -> mac.equalsIgnoreCase(str(j, "startDeviceMac"))).size()));
        });
    }
}
