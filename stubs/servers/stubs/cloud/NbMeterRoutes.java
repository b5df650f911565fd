// Stand-in cloud, NB-IoT meter management (JSON group api/nb/meter, no token): the paged list of
// NB devices in the app's NBDevice shape, delete and modify. The meters are the type 9 records of
// table "devices" that nb/meter/register (NbRoutes) writes; their id is the one the app deletes
// and modifies. The list names no user (nor home), so it holds every NB device the cloud has;
// type -1 (the app's "all") or a meter type filters on the record's deviceType.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class NbMeterRoutes {

    private NbMeterRoutes() {
    }

    /** A type 9 device record as the app's NBDevice reads it. */
    static JsonObject nbDevice(CloudServer cloud, JsonObject device) {
        JsonObject nb = new JsonObject();
        nb.addProperty("id", num(device, "id"));
        long homeId = num(device, "homeId");
        JsonObject owner = cloud.store.first("homeUsers", l -> num(l, "homeId") == homeId && num(l, "relation") == 0);
        nb.addProperty("appUserId", owner == null ? 0 : num(owner, "userId"));
        nb.addProperty("operator", str(device, "productType"));
        nb.addProperty("type", num(device, "deviceType"));
        nb.addProperty("nodeId", str(device, "zigbeeMac"));
        nb.addProperty("name", str(device, "name"));
        nb.addProperty("imgUrl", str(device, "imgUrl"));
        nb.addProperty("region", str(device, "region"));
        nb.addProperty("location", str(device, "location"));
        nb.addProperty("status", str(device, "lwbz"));
        long modified = num(device, "modifyTime");
        nb.addProperty("modifyTime", modified > 0 ? modified : num(device, "createTime"));
        nb.addProperty("nbMeterAction", str(device, "actions"));
        return nb;
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/nb/meter/nblist/*/*/*", req -> {
            long type = Long.parseLong(req.arg(0));
            int pageIndex = Integer.parseInt(req.arg(1));
            int pageSize = Integer.parseInt(req.arg(2));
            List<JsonObject> meters = store.where("devices", d -> num(d, "type") == 9
                    && (type == -1 || num(d, "deviceType") == type));
            JsonArray page = new JsonArray();
            for (int i = pageIndex * pageSize; i < meters.size() && i < (pageIndex + 1) * pageSize; i++) {
                page.add(nbDevice(cloud, meters.get(i)));
            }
            return ok(page);
        });

        cloud.on("api/nb/meter/del/*", req -> {
            long id = Long.parseLong(req.arg(0));
            JsonObject device = store.get("devices", id);
            if (device == null || num(device, "type") != 9) {
                return fail("00603", "设备不存在");
            }
            store.remove("devices", id);
            return ok(true);
        });

        cloud.on("api/nb/meter/modify", req -> {
            JsonObject change = req.json();
            JsonObject device = store.get("devices", num(change, "id"));
            if (device == null || num(device, "type") != 9) {
                return fail("00603", "设备不存在");
            }
            for (String field : new String[]{"name", "imgUrl", "roomId"}) {
                JsonElement value = change.get(field);
                if (value != null && !value.isJsonNull()) {
                    device.add(field, value);
                }
            }
            if (change.has("roomId")) {
                JsonObject room = store.get("rooms", num(device, "roomId"));
                device.addProperty("roomName", room == null ? "" : str(room, "name"));
            }
            device.addProperty("modifyTime", System.currentTimeMillis());
            return ok(device.deepCopy());
        });
    }
}
