// Stand-in cloud, infrared devices: an air conditioner, TV, fan or set-top box (types 4, 5, 6,
// 8) learnt or matched through an infrared controller of the home (a ZigBee IR transponder or a
// BroadLink RM, the app's deviceId), kept in table "devices" with the controller's homeId and
// gatewayId; listed per home, deleted, and given the buttons of the matched code set
// (button/RMModeButtonAdd: the set's "allfunction" list, one button per function key, which is
// also its orderNumber, table "infraredButtons" as the app's InfraredBtnBean reads them).
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class InfraredRoutes {

    private InfraredRoutes() {
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/infraredDevice/list.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            if (!GatewayRoutes.member(cloud, user, homeId)) {
                return ok(new JsonArray());
            }
            return ok(DeviceRoutes.list(cloud, d -> num(d, "homeId") == homeId && num(d, "type") > 3
                    && num(d, "type") != 9 && num(d, "type") != 10));
        });

        cloud.on("api/infraredDevice/add.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject controller = store.get("devices", req.getLong("deviceId"));
            if (controller == null) {
                return fail("00801", "红外转发器不存在");
            }
            if (!GatewayRoutes.owns(cloud, user, num(controller, "homeId"))) {
                return fail("00302", "无权限");
            }
            JsonObject device = new JsonObject();
            device.addProperty("homeId", num(controller, "homeId"));
            device.addProperty("gatewayId", num(controller, "gatewayId"));
            device.addProperty("deviceId", num(controller, "id"));
            device.addProperty("zigbeeMac", str(controller, "zigbeeMac"));
            device.addProperty("wifiMac", str(controller, "wifiMac"));
            device.addProperty("type", req.getLong("type"));
            device.addProperty("name", req.get("name"));
            device.addProperty("imgUrl", req.get("imgUrl"));
            device.addProperty("deviceType", req.get("deviceType"));
            device.addProperty("actions", req.get("actions"));
            device.addProperty("centralAcCode", req.get("centralAcCode"));
            device.addProperty("createTime", System.currentTimeMillis());
            DeviceRoutes.room(cloud, device, req);
            store.insert("devices", device);
            return ok(device.deepCopy());
        });

        cloud.on("api/infraredDevice/delete.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject device = store.get("devices", req.getLong("id"));
            if (device == null || num(device, "type") <= 3) {
                return fail("00802", "设备不存在");
            }
            if (!GatewayRoutes.owns(cloud, user, num(device, "homeId"))) {
                return fail("00302", "无权限");
            }
            long id = num(device, "id");
            store.remove("devices", id);
            for (JsonObject button : store.where("infraredButtons", b -> num(b, "infraredDeviceId") == id)) {
                store.remove("infraredButtons", num(button, "id"));
            }
            return ok(true);
        });

        cloud.on("api/infraredDevice/button/RMModeButtonAdd.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            long deviceId = req.getLong("infraredDeviceId");
            if (store.get("devices", deviceId) == null) {
                return fail("00802", "设备不存在");
            }
            JsonElement functions = JsonParser.parseString(req.get("allfunction"));
            for (JsonElement function : functions.getAsJsonArray()) {
                // the remote screens find a button by its key ("power", "volume_up" ...)
                JsonObject button = new JsonObject();
                button.addProperty("infraredDeviceId", deviceId);
                button.addProperty("name", function.getAsString());
                button.addProperty("orderNumber", function.getAsString());
                button.addProperty("type", req.getLong("type"));
                store.insert("infraredButtons", button);
                button.addProperty("code", num(button, "id"));
            }
            return ok("");
        });

        cloud.on("api/infraredDevice/button/list.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            long deviceId = req.getLong("infraredDeviceId");
            JsonArray buttons = new JsonArray();
            for (JsonObject button : store.where("infraredButtons", b -> num(b, "infraredDeviceId") == deviceId)) {
                buttons.add(button.deepCopy());
            }
            return ok(buttons);
        });
    }
}
