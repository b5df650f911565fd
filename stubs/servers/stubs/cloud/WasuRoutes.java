// Stand-in cloud, Wasu cloud-TV voice remotes (JSON group api/wasu, no token): bind a remote by
// the MAC from its QR code (the app's WasuParam) as a type 10 device of the home (table
// "devices", zigbeeMac = MAC), list a home's remotes, rename, delete, and "change" (the cloud
// refreshes the remote's bindings; taken for a bound MAC). A MAC is bound once.
package stubs.cloud;

import com.google.gson.JsonObject;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class WasuRoutes {

    private WasuRoutes() {
    }

    private static JsonObject byMac(CloudServer cloud, String mac) {
        return cloud.store.first("devices", d -> num(d, "type") == 10 && mac != null && mac.equalsIgnoreCase(str(d, "zigbeeMac")));
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/wasu/bind", req -> {
            JsonObject param = req.json();
            String mac = str(param, "mac");
            if (mac == null || mac.isEmpty()) {
                return fail("00701", "设备MAC不能为空");
            }
            if (byMac(cloud, mac) != null) {
                return fail("00702", "该设备已被绑定");
            }
            if (store.get("homes", num(param, "homeid")) == null) {
                return fail("00703", "家庭不存在");
            }
            JsonObject device = new JsonObject();
            device.addProperty("type", 10);
            device.addProperty("zigbeeMac", mac);
            device.addProperty("name", str(param, "name"));
            device.addProperty("imgUrl", str(param, "imgUrl"));
            device.addProperty("homeId", num(param, "homeid"));
            device.addProperty("createTime", System.currentTimeMillis());
            store.insert("devices", device);
            return ok(device.deepCopy());
        });

        cloud.on("api/wasu/get/*", req -> {
            long homeId = Long.parseLong(req.arg(0));
            return ok(DeviceRoutes.list(cloud, d -> num(d, "type") == 10 && num(d, "homeId") == homeId));
        });

        cloud.on("api/wasu/change/*", req -> byMac(cloud, req.arg(0)) == null
                ? fail("00704", "设备未绑定") : ok(true));

        cloud.on("api/wasu/update", req -> {
            JsonObject param = req.json();
            JsonObject device = store.get("devices", num(param, "id"));
            if (device == null || num(device, "type") != 10) {
                return fail("00705", "设备不存在");
            }
            for (String field : new String[]{"name", "imgUrl"}) {
                if (str(param, field) != null) {
                    device.addProperty(field, str(param, field));
                }
            }
            return ok(device.deepCopy());
        });

        cloud.on("api/wasu/del/*", req -> {
            JsonObject device = store.get("devices", Long.parseLong(req.arg(0)));
            if (device == null || num(device, "type") != 10) {
                return fail("00705", "设备不存在");
            }
            store.remove("devices", num(device, "id"));
            return ok(true);
        });
    }
}
