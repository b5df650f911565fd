// Stand-in cloud, devices: the sub-devices of a home as the app's Device entity reads them
// (table "devices", with homeId, gatewayId and roomId): ZigBee devices joined through the home's
// gateway, Wi-Fi devices and NB locks (added through the same api/device/add), listed per
// gateway, per home and per kind, and deleted. A device (its ZigBee or Wi-Fi MAC) is added once.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class DeviceRoutes {

    private DeviceRoutes() {
    }

    /** The user's selected home: the one the request names, if the user belongs to it. */
    static boolean member(CloudServer cloud, JsonObject user, long homeId) {
        return GatewayRoutes.member(cloud, user, homeId);
    }

    /** Copies the room's id and name onto a new record when the app picked a room. */
    static void room(CloudServer cloud, JsonObject device, CloudServer.Req req) {
        long roomId = req.getLong("roomId");
        device.addProperty("roomId", roomId);
        JsonObject room = roomId > 0 ? cloud.store.get("rooms", roomId) : null;
        device.addProperty("roomName", room == null ? "" : str(room, "name"));
    }

    /** The records matching the test, as the app's List<Device>. */
    static JsonArray list(CloudServer cloud, Predicate<JsonObject> test) {
        JsonArray list = new JsonArray();
        for (JsonObject device : cloud.store.where("devices", test)) {
            list.add(device.deepCopy());
        }
        return list;
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/device/add.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            int type = (int) req.getLong("type");
            JsonObject device = new JsonObject();
            long homeId;
            if (type == 2 || type == 9) {
                // Wi-Fi devices and NB locks belong to the home, not to a gateway
                homeId = req.getLong("homeId");
                device.addProperty("gatewayId", 0);
            } else {
                JsonObject gateway = store.get("gateways", req.getLong("gatewayId"));
                if (gateway == null) {
                    return fail("00305", "网关不存在");
                }
                homeId = num(gateway, "homeId");
                device.addProperty("gatewayId", num(gateway, "id"));
            }
            if (!GatewayRoutes.owns(cloud, user, homeId)) {
                return fail("00302", "无权限");
            }
            String macField = type == 2 ? "wifiMac" : "zigbeeMac";
            String mac = req.get(macField);
            if (mac == null || mac.isEmpty()) {
                return fail("00401", "设备MAC不能为空");
            }
            if (store.first("devices", d -> mac.equalsIgnoreCase(str(d, macField))) != null) {
                return fail("00402", "该设备已被添加");
            }
            device.addProperty("homeId", homeId);
            device.addProperty("type", type);
            device.addProperty(macField, mac);
            device.addProperty("name", req.get("name"));
            device.addProperty("imgUrl", req.get("imgUrl"));
            device.addProperty("odIndex", req.get("odIndex"));
            device.addProperty("deviceType", req.get("deviceType"));
            device.addProperty("productType", req.get("productType"));
            device.addProperty("actions", req.get("actions"));
            device.addProperty("lwbz", 0);
            device.addProperty("createTime", System.currentTimeMillis());
            room(cloud, device, req);
            store.insert("devices", device);
            JsonArray added = new JsonArray();
            added.add(device.deepCopy());
            return ok(added);
        });

        cloud.on("api/device/delete.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject device = store.get("devices", req.getLong("deviceId"));
            if (device == null) {
                return fail("00403", "设备不存在");
            }
            if (!GatewayRoutes.owns(cloud, user, num(device, "homeId"))) {
                return fail("00302", "无权限");
            }
            store.remove("devices", num(device, "id"));
            return ok(true);
        });

        cloud.on("api/device/gateway/list.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            long gatewayId = req.getLong("gatewayId");
            return ok(list(cloud, d -> num(d, "gatewayId") == gatewayId && gatewayId > 0));
        });

        // the app sends the gateway's id in the field named homeId (DeviceRemoteDataSource)
        cloud.on("api/device/zigbee/list.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            long gatewayId = req.getLong("homeId");
            return ok(list(cloud, d -> num(d, "gatewayId") == gatewayId && num(d, "type") == 1));
        });

        cloud.on("api/device/wifi/list.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            if (!member(cloud, user, homeId)) {
                return ok(new JsonArray());
            }
            return ok(list(cloud, d -> num(d, "homeId") == homeId && num(d, "type") == 2));
        });

        cloud.on("api/device/home/list.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            if (!member(cloud, user, homeId)) {
                return ok(new JsonArray());
            }
            return ok(list(cloud, d -> num(d, "homeId") == homeId));
        });
    }
}
