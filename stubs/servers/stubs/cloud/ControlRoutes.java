// Stand-in cloud, device details: rename / room / icon (api/device/modify), a device's stored
// actions (api/action/modify), a metering switch's energy log (api/metering/log/single), a
// central AC's sub-units (api/infraredDevice/addCADeviceList, airDeviceList) and a BroadLink AC's
// state (api/broadLink/AirController). Records are the "devices" table's, in the app's Device
// shape; metering readings are the "meteringLogs" table's {zigbeeMac, createTime,
// electricQuantity} (PowerChartBean).
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class ControlRoutes {

    private ControlRoutes() {
    }

    /** The device, if it is in a home the user belongs to; relation 1 (shared) may not change it. */
    static JsonObject ownDevice(CloudServer cloud, JsonObject user, long deviceId) {
        JsonObject device = cloud.store.get("devices", deviceId);
        if (device == null) {
            return null;
        }
        long homeId = num(device, "homeId");
        JsonObject link = cloud.store.first("homeUsers",
                l -> num(l, "homeId") == homeId && num(l, "userId") == num(user, "id") && num(l, "relation") == 0);
        return link == null ? null : device;
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;
        ControlFrames.register(cloud);

        cloud.on("api/device/modify.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject device = ownDevice(cloud, user, req.getLong("deviceId"));
            if (device == null) {
                return fail("00300", "设备不存在或无权限");
            }
            device.addProperty("name", req.get("name"));
            device.addProperty("imgUrl", req.get("imgUrl"));
            device.addProperty("wifiIp", req.get("wifiIp"));
            device.addProperty("pushType", req.getLong("pushType"));
            long roomId = req.getLong("roomId");
            device.addProperty("roomId", roomId);
            JsonObject room = store.get("rooms", roomId);
            device.addProperty("roomName", room == null ? null : str(room, "name"));
            device.addProperty("modifyTime", System.currentTimeMillis());
            return ok(true);
        });

        // param: [{id, roomId, type}] (DeviceRoomBean) → each device moves to that room (0: none)
        cloud.on("api/device/modifyHomeId.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonArray moves = JsonParser.parseString(req.get("param")).getAsJsonArray();
            for (JsonElement element : moves) {
                if (ownDevice(cloud, user, num(element.getAsJsonObject(), "id")) == null) {
                    return fail("00300", "设备不存在或无权限");
                }
            }
            for (JsonElement element : moves) {
                JsonObject move = element.getAsJsonObject();
                JsonObject device = store.get("devices", num(move, "id"));
                long roomId = num(move, "roomId");
                JsonObject room = store.get("rooms", roomId);
                device.addProperty("roomId", roomId);
                device.addProperty("roomName", room == null ? "" : str(room, "name"));
                device.addProperty("modifyTime", System.currentTimeMillis());
            }
            return ok(true);
        });

        cloud.on("api/action/modify.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject device = ownDevice(cloud, user, req.getLong("deviceId"));
            if (device == null) {
                return fail("00300", "设备不存在或无权限");
            }
            JsonObject actions = ControlFrames.actions(device);
            JsonObject sent = JsonParser.parseString(req.get("action")).getAsJsonObject();
            for (java.util.Map.Entry<String, JsonElement> entry : sent.entrySet()) {
                actions.add(entry.getKey(), entry.getValue());
            }
            device.addProperty("actions", actions.toString());
            return ok(true);
        });

        // the readings of one day (createTime "yyyy-MM-dd", as the chart screen sends it)
        cloud.on("api/metering/log/single.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            String mac = req.get("zigbeeMac");
            String day = req.get("createTime");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            JsonArray logs = new JsonArray();
            for (JsonObject log : store.where("meteringLogs", l -> mac != null && mac.equalsIgnoreCase(str(l, "zigbeeMac")))) {
                if (day == null || day.isEmpty() || format.format(new Date(num(log, "createTime"))).equals(day)) {
                    logs.add(log.deepCopy());
                }
            }
            return ok(logs);
        });

        // CAList: [{centralAcCode, name}] → sub-units of the central AC, kept as its devices
        cloud.on("api/infraredDevice/addCADeviceList.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject central = ownDevice(cloud, user, req.getLong("deviceId"));
            if (central == null) {
                return fail("00300", "设备不存在或无权限");
            }
            long centralId = num(central, "id");
            for (JsonElement element : JsonParser.parseString(req.get("CAList")).getAsJsonArray()) {
                JsonObject unit = element.getAsJsonObject();
                String code = str(unit, "centralAcCode");
                if (store.first("devices", d -> num(d, "centralAcId") == centralId && code.equals(str(d, "centralAcCode"))) != null) {
                    continue;
                }
                JsonObject device = new JsonObject();
                for (String field : new String[]{"roomId", "roomName", "zigbeeMac", "odIndex", "deviceType", "productType"}) {
                    device.add(field, central.get(field));
                }
                device.addProperty("centralAcId", centralId);
                device.addProperty("centralAcCode", code);
                device.addProperty("name", str(unit, "name"));
                device.addProperty("imgUrl", str(central, "imgUrl"));
                device.addProperty("type", num(central, "type"));
                device.addProperty("switchState", "02");
                device.addProperty("createTime", System.currentTimeMillis());
                store.insert("devices", device);
            }
            return ok(true);
        });

        cloud.on("api/infraredDevice/airDeviceList.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            long centralId = req.getLong("deviceId");
            JsonArray units = new JsonArray();
            for (JsonObject device : store.where("devices", d -> num(d, "centralAcId") == centralId)) {
                units.add(device.deepCopy());
            }
            return ok(units);
        });

        // the AC named by its BroadLink did takes the state sent, as the app's AirConditionBean
        cloud.on("api/broadLink/AirController.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            String did = req.get("did");
            JsonObject device = store.first("devices", d -> did != null && did.equals(str(ControlFrames.actions(d), "did")));
            if (device == null) {
                return fail("00300", "设备不存在");
            }
            JsonObject state = new JsonObject();
            state.addProperty("isOpen", "ON".equals(req.get("powerState")));
            state.addProperty("tem", req.getLong("fixedTargetTemperature"));
            state.addProperty("mode", req.get("mode"));
            state.addProperty("airSpeed", req.get("windSpeed"));
            device.addProperty("airCondition", state.toString());
            device.addProperty("switchState", "ON".equals(req.get("powerState")) ? "01" : "02");
            return ok(true);
        });
    }
}
