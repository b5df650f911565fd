// Stand-in cloud, gateways: a home's gateway as the app's GateWay entity reads it (table
// "gateways", with homeId), added, listed, renamed, deleted and unbound. A gateway (its ZigBee
// MAC) can be bound to one home only. getMac answers the MAC of a gateway that has reported to
// the cloud (table "gatewayHardware", filled by the LAN gateway stand-in when it starts), looked
// up by the MAC read off its label.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class GatewayRoutes {

    private GatewayRoutes() {
    }

    /** A gateway on the network that has reported to the cloud (the real gateway does so on power-up). */
    public static void reported(CloudServer cloud, String zigbeeMac) {
        synchronized (cloud.store) {
            if (cloud.store.first("gatewayHardware", g -> zigbeeMac.equalsIgnoreCase(str(g, "zigbeeMac"))) == null) {
                JsonObject hardware = new JsonObject();
                hardware.addProperty("zigbeeMac", zigbeeMac);
                cloud.store.insert("gatewayHardware", hardware);
            }
        }
    }

    /** The home's gateway record, or null. */
    public static JsonObject ofHome(CloudServer cloud, long homeId) {
        return cloud.store.first("gateways", g -> num(g, "homeId") == homeId);
    }

    /** The gateway record with this ZigBee MAC, or null. */
    public static JsonObject byMac(CloudServer cloud, String zigbeeMac) {
        return cloud.store.first("gateways", g -> zigbeeMac != null && zigbeeMac.equalsIgnoreCase(str(g, "zigbeeMac")));
    }

    /** True when the user owns the home (relation 0); shared users may not change it. */
    static boolean owns(CloudServer cloud, JsonObject user, long homeId) {
        return cloud.store.first("homeUsers", l -> num(l, "homeId") == homeId
                && num(l, "userId") == num(user, "id") && num(l, "relation") == 0) != null;
    }

    static boolean member(CloudServer cloud, JsonObject user, long homeId) {
        return cloud.store.first("homeUsers", l -> num(l, "homeId") == homeId
                && num(l, "userId") == num(user, "id")) != null;
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/gateway/getMac.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            String code = req.get("zigbeeMac");
            JsonObject hardware = store.first("gatewayHardware", g -> code != null && code.equalsIgnoreCase(str(g, "zigbeeMac")));
            if (hardware == null) {
                return fail("00301", "未找到该网关，请检查MAC地址");
            }
            return ok(str(hardware, "zigbeeMac"));
        });

        cloud.on("api/gateway/add.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            if (!owns(cloud, user, homeId)) {
                return fail("00302", "无权限");
            }
            if (byMac(cloud, req.get("zigbeeMac")) != null) {
                return fail("00303", "该网关已被绑定");
            }
            if (ofHome(cloud, homeId) != null) {
                return fail("00304", "该家庭已有网关");
            }
            JsonObject gateway = new JsonObject();
            gateway.addProperty("homeId", homeId);
            gateway.addProperty("zigbeeMac", req.get("zigbeeMac"));
            gateway.addProperty("wifiMac", req.get("wifiMac"));
            gateway.addProperty("wifiIp", req.get("wifiIp"));
            gateway.addProperty("name", req.get("name"));
            gateway.addProperty("zdrwbz", req.get("zdrwbz"));
            gateway.addProperty("imgUrl", req.get("imgUrl"));
            gateway.addProperty("defendStatus", "off");
            gateway.addProperty("createTime", System.currentTimeMillis());
            store.insert("gateways", gateway);
            return ok(gateway.deepCopy());
        });

        cloud.on("api/gateway/list.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            JsonArray list = new JsonArray();
            if (member(cloud, user, homeId)) {
                for (JsonObject gateway : store.where("gateways", g -> num(g, "homeId") == homeId)) {
                    list.add(gateway.deepCopy());
                }
            }
            return ok(list);
        });

        cloud.on("api/gateway/modify.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject gateway = store.get("gateways", req.getLong("gatewayId"));
            if (gateway == null) {
                return fail("00305", "网关不存在");
            }
            if (!owns(cloud, user, num(gateway, "homeId"))) {
                return fail("00302", "无权限");
            }
            gateway.addProperty("wifiIp", req.get("wifiIp"));
            gateway.addProperty("name", req.get("name"));
            gateway.addProperty("zdrwbz", req.get("zdrwbz"));
            gateway.addProperty("modifyTime", System.currentTimeMillis());
            return ok(gateway.deepCopy());
        });

        cloud.on("api/gateway/delete.do", req -> remove(cloud, req, false));
        // unbinding (Settings) takes the gateway's devices with it
        cloud.on("api/home/deleteGateway.do", req -> remove(cloud, req, true));
    }

    private static Object remove(CloudServer cloud, CloudServer.Req req, boolean withDevices) {
        CloudStore store = cloud.store;
        JsonObject user = UserRoutes.user(cloud, req);
        if (user == null) {
            return UserRoutes.badToken();
        }
        JsonObject gateway = store.get("gateways", req.getLong("gatewayId"));
        if (gateway == null) {
            return fail("00305", "网关不存在");
        }
        if (!owns(cloud, user, num(gateway, "homeId"))) {
            return fail("00302", "无权限");
        }
        long gatewayId = num(gateway, "id");
        List<JsonObject> devices = store.where("devices", d -> num(d, "gatewayId") == gatewayId);
        if (!devices.isEmpty() && !withDevices) {
            return fail("00306", "请先删除网关下的设备");
        }
        for (JsonObject device : devices) {
            store.remove("devices", num(device, "id"));
        }
        store.remove("gateways", gatewayId);
        return ok(true);
    }
}
