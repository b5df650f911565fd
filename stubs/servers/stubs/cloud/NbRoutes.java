// Stand-in cloud, NB-IoT meters and locks (JSON group api/nb/meter, no token): register a meter
// by its IMEI (the app's NBMeter) as a type 9 device of the home (table "devices": zigbeeMac =
// IMEI, deviceType = meter type, productType = operator), and the home's NB devices for the
// device list. An IMEI is registered once.
package stubs.cloud;

import com.google.gson.JsonObject;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class NbRoutes {

    private NbRoutes() {
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/nb/meter/register", req -> {
            JsonObject meter = req.json();
            String imei = str(meter, "imei");
            if (imei == null || imei.isEmpty()) {
                return fail("00601", "IMEI不能为空");
            }
            if (store.first("devices", d -> num(d, "type") == 9 && imei.equalsIgnoreCase(str(d, "zigbeeMac"))) != null) {
                return fail("00602", "该设备已被注册");
            }
            JsonObject device = new JsonObject();
            device.addProperty("type", 9);
            device.addProperty("zigbeeMac", imei);
            device.addProperty("name", str(meter, "name"));
            device.addProperty("imgUrl", str(meter, "imgUrl"));
            device.addProperty("homeId", num(meter, "homeId"));
            device.addProperty("roomId", num(meter, "roomId"));
            device.addProperty("deviceType", String.valueOf(num(meter, "type")));
            device.addProperty("productType", String.valueOf(num(meter, "operator")));
            device.addProperty("region", str(meter, "region"));
            device.addProperty("location", str(meter, "location"));
            device.addProperty("createTime", System.currentTimeMillis());
            store.insert("devices", device);
            return ok(device.deepCopy());
        });

        cloud.on("api/nb/meter/nblist/*", req -> {
            long homeId = Long.parseLong(req.arg(0));
            return ok(DeviceRoutes.list(cloud, d -> num(d, "type") == 9 && num(d, "homeId") == homeId));
        });
    }
}
