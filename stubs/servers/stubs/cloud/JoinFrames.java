// Stand-in for the gateway's side of device joining, reached through the cloud's command/cmdDeal
// (deviceType GATEWAY, controlParam {controlType, gatewayMac, deviceMac}):
// - GATEWAY_ENABLE opens joining on a bound gateway; while it is open, the device the test (or
//   the start command) put in the gateway's reach with JoinFrames.inReach(...) announces itself
//   on the gateway's topic <gwMac>_60 ({gateway_mac, device_mac, message, returnTime}, the app's
//   Mqtt60Bean);
// - PARAM_READ for that device makes it report its parameters on <gwMac>_<deviceMac>_param (the
//   app's MqttBean: gatewayMac, deviceMac, odIndex, deviceType, productType);
// - GATEWAY_DISABLE closes joining; REFRESH_REPORT is taken by a bound gateway.
// A device keeps announcing (every 300 ms) while joining is open, as a device that has not been
// taken keeps trying: the app subscribes to the topics only after its request was answered. With
// no device in reach nothing announces itself, and the app's own timeout runs.
// Auto-join (the gateway's zdrwbz "Y"): a device that joins the gateway by itself, without the app
// opening joining (joinsByItself), is added to the gateway's home by the cloud, named "设备" and
// the last four digits of its MAC, and a push of type 030302 ({type, content: the app's
// DeviceAutoJoinBean as JSON}) is queued for each user of the home with a registration id (table
// "pushes": {registrationId, type, content}); the JPush stand-in hands it to the app. With
// auto-join off the gateway does not take the device.
package stubs.cloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;

public final class JoinFrames {

    /** A device waiting to join: its MAC and the identity it reports. */
    private static final Map<String, String[]> IN_REACH = new HashMap<>();
    /** Gateways with joining open, and their announcing device's report task. */
    private static final Map<String, ScheduledFuture<?>> OPEN = new HashMap<>();
    /** Devices whose parameters were asked for, by gateway. */
    private static final Map<String, String> PARAM_ASKED = new HashMap<>();

    private static final ScheduledExecutorService TICKER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "join-stand-in");
        t.setDaemon(true);
        return t;
    });

    private JoinFrames() {
    }

    /**
     * Puts a device within reach of the gateway: the next time joining is opened on it, this
     * device joins, reporting odIndex, deviceType and productType (e.g. "0FAA", "0B", "02").
     */
    public static synchronized void inReach(String gatewayMac, String deviceMac, String odIndex, String deviceType, String productType) {
        IN_REACH.put(gatewayMac.toUpperCase(), new String[]{deviceMac, odIndex, deviceType, productType});
    }

    /** True while joining is open on the gateway. */
    public static synchronized boolean isOpen(String gatewayMac) {
        return OPEN.containsKey(gatewayMac.toUpperCase());
    }

    /**
     * A device joins the gateway by itself (auto-join): the pushes queued for the home's users,
     * none when the gateway is unknown or has auto-join off.
     */
    public static List<JsonObject> joinsByItself(CloudServer cloud, String gatewayMac, String deviceMac,
                                                 String odIndex, String deviceType, String productType) {
        List<JsonObject> pushes = new ArrayList<>();
        CloudStore store = cloud.store;
        synchronized (store) {
            JsonObject gateway = GatewayRoutes.byMac(cloud, gatewayMac);
            if (gateway == null || !"Y".equals(CloudStore.str(gateway, "zdrwbz"))) {
                return pushes;
            }
            long homeId = CloudStore.num(gateway, "homeId");
            JsonObject device = new JsonObject();
            device.addProperty("homeId", homeId);
            device.addProperty("gatewayId", CloudStore.num(gateway, "id"));
            device.addProperty("type", 1);
            device.addProperty("zigbeeMac", deviceMac);
            device.addProperty("odIndex", odIndex);
            device.addProperty("deviceType", deviceType);
            device.addProperty("productType", productType);
            device.addProperty("name", "设备" + deviceMac.substring(deviceMac.length() - 4));
            device.addProperty("imgUrl", (odIndex + deviceType + productType).toLowerCase());
            device.addProperty("actions", "");
            device.addProperty("switchState", "00");
            device.addProperty("lwbz", 0);
            device.addProperty("roomId", 0);
            device.addProperty("createTime", System.currentTimeMillis());
            store.insert("devices", device);

            JsonObject content = new JsonObject();
            content.addProperty("id", CloudStore.num(device, "id"));
            content.addProperty("gatewayId", CloudStore.num(gateway, "id"));
            content.addProperty("deviceMac", deviceMac);
            content.addProperty("odIndex", odIndex);
            content.addProperty("deviceType", deviceType);
            content.addProperty("productType", productType);
            content.addProperty("name", CloudStore.str(device, "name"));
            content.addProperty("imgUrl", CloudStore.str(device, "imgUrl"));
            content.addProperty("switchState", "00");
            content.addProperty("actions", "");
            content.addProperty("switchTime", 0);
            content.addProperty("nowTime", System.currentTimeMillis());
            for (JsonObject link : store.where("homeUsers", l -> CloudStore.num(l, "homeId") == homeId)) {
                JsonObject user = store.get("users", CloudStore.num(link, "userId"));
                String registrationId = user == null ? null : CloudStore.str(user, "sourceId");
                if (registrationId == null || registrationId.isEmpty()) {
                    continue;
                }
                JsonObject push = new JsonObject();
                push.addProperty("registrationId", registrationId);
                push.addProperty("type", "030302");
                push.addProperty("content", content.toString());
                pushes.add(store.insert("pushes", push));
            }
        }
        return pushes;
    }

    public static void register(CloudServer cloud) {
        CommandRoutes.handle((c, frame) -> {
            if (!"cmdDeal".equals(frame.route) || !"GATEWAY".equals(frame.req.get("deviceType"))
                    || frame.req.get("controlParam") == null) {
                return null;
            }
            JsonObject param = JsonParser.parseString(frame.req.get("controlParam")).getAsJsonObject();
            String controlType = CloudStore.str(param, "controlType");
            String gatewayMac = CloudStore.str(param, "gatewayMac");
            if (!"GATEWAY_ENABLE".equals(controlType) && !"GATEWAY_DISABLE".equals(controlType)
                    && !"PARAM_READ".equals(controlType) && !"REFRESH_REPORT".equals(controlType)) {
                return null;
            }
            if (gatewayMac == null || GatewayRoutes.byMac(cloud, gatewayMac) == null) {
                return fail("00501", "网关不存在或未绑定");
            }
            switch (controlType) {
                case "GATEWAY_ENABLE":
                    open(cloud, gatewayMac);
                    break;
                case "GATEWAY_DISABLE":
                    close(gatewayMac);
                    break;
                case "PARAM_READ":
                    synchronized (JoinFrames.class) {
                        if (!OPEN.containsKey(gatewayMac.toUpperCase())) {
                            return fail("00502", "网关未开启入网");
                        }
                        PARAM_ASKED.put(gatewayMac.toUpperCase(), CloudStore.str(param, "deviceMac"));
                    }
                    break;
                default:
                    break;
            }
            return ok(true);
        });
    }

    private static synchronized void open(CloudServer cloud, String gatewayMac) {
        String key = gatewayMac.toUpperCase();
        close(gatewayMac);
        long opened = System.currentTimeMillis();
        OPEN.put(key, TICKER.scheduleWithFixedDelay(() -> {
            String[] device;
            String asked;
            synchronized (JoinFrames.class) {
                device = IN_REACH.get(key);
                asked = PARAM_ASKED.get(key);
            }
            if (System.currentTimeMillis() - opened > 120000) {
                close(gatewayMac);
                return;
            }
            if (device == null) {
                return;
            }
            JsonObject join = new JsonObject();
            join.addProperty("gateway_mac", gatewayMac);
            join.addProperty("device_mac", device[0]);
            join.addProperty("message", "60");
            join.addProperty("returnTime", System.currentTimeMillis());
            cloud.store.mqtt.publish(gatewayMac + "_60", join.toString());
            if (device[0].equalsIgnoreCase(asked)) {
                JsonObject report = new JsonObject();
                report.addProperty("gatewayMac", gatewayMac);
                report.addProperty("deviceMac", device[0]);
                report.addProperty("odIndex", device[1]);
                report.addProperty("deviceType", device[2]);
                report.addProperty("productType", device[3]);
                cloud.store.mqtt.publish(gatewayMac + "_" + device[0] + "_param", report.toString());
            }
        }, 0, 300, TimeUnit.MILLISECONDS));
    }

    /** Closes joining; a device whose parameters were read has joined and is out of reach. */
    private static synchronized void close(String gatewayMac) {
        String key = gatewayMac.toUpperCase();
        ScheduledFuture<?> task = OPEN.remove(key);
        if (task != null) {
            task.cancel(false);
        }
        String[] device = IN_REACH.get(key);
        if (device != null && device[0].equalsIgnoreCase(PARAM_ASKED.remove(key))) {
            IN_REACH.remove(key);
        }
    }
}
