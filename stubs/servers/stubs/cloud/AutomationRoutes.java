// Stand-in cloud, automations: a home's automations as the app's AutoScene entity reads them
// (table "autoScenes", with homeId and gatewayMac), added, modified, listed and deleted
// (api/automate/*); api/automate/remote/{id} runs a (remote, combined) automation's actions at
// once. The gateway's side of a plain automation comes through command/cmdDeal (deviceType
// AUTOMATE): AUTOMATE_CONFIGURE puts its trigger (the device, its state, the arming condition,
// the time) and AUTOMATE_LOAD its steps into the gateway's program with the automation's number
// (table "gatewayPrograms", see SceneRoutes), which SCENE_TRIGGER with that number runs. The
// stand-in holds the trigger; it does not watch devices to fire it.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class AutomationRoutes implements CommandRoutes.FrameHandler {

    private AutomationRoutes() {
    }

    @Override
    public Object handle(CloudServer cloud, CommandRoutes.Frame frame) {
        String controlParam = frame.req.get("controlParam");
        if (controlParam == null || !"AUTOMATE".equals(frame.req.get("deviceType"))) {
            return null;
        }
        JsonObject param = JsonParser.parseString(controlParam).getAsJsonObject();
        String gatewayMac = str(param, "gatewayMac");
        JsonObject actions = param.has("actions") ? param.getAsJsonObject("actions") : new JsonObject();
        switch (str(param, "controlType")) {
            case "AUTOMATE_CONFIGURE": {
                JsonObject program = SceneRoutes.configure(cloud, gatewayMac, "AUTOMATE", str(actions, "automateNumber"), actions);
                program.addProperty("triggerDeviceMac", str(param, "deviceMac"));
                program.addProperty("triggerIdentity", str(param, "identity"));
                return ok(true);
            }
            case "AUTOMATE_LOAD":
                return SceneRoutes.load(cloud, gatewayMac, "AUTOMATE", actions);
            default:
                return null;
        }
    }

    /** An automation record from the fields the app sends (add and modify). */
    private static void fill(JsonObject auto, CloudServer.Req req) {
        auto.addProperty("homeId", req.getLong("homeId"));
        auto.addProperty("gatewayMac", req.get("gatewayMac"));
        auto.addProperty("name", req.get("name"));
        auto.addProperty("imgUrl", req.get("imgUrl"));
        auto.addProperty("triggerDeviceState", req.get("triggerDeviceState"));
        auto.addProperty("executeDeviceState", req.get("executeDeviceState"));
        auto.addProperty("defendStatus", req.get("defendStatus"));
        auto.addProperty("triggerTime", req.get("triggerTime"));
        auto.addProperty("triggerType", req.getLong("triggerType"));
        auto.addProperty("modifyTime", System.currentTimeMillis());
    }

    /** The automation, if the user owns its home (shared users may not change it). */
    private static JsonObject own(CloudServer cloud, JsonObject user, long id) {
        JsonObject auto = cloud.store.get("autoScenes", id);
        return auto != null && GatewayRoutes.owns(cloud, user, num(auto, "homeId")) ? auto : null;
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;
        CommandRoutes.handle(new AutomationRoutes());

        cloud.on("api/automate/list.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            JsonArray list = new JsonArray();
            if (GatewayRoutes.member(cloud, user, homeId)) {
                for (JsonObject auto : store.where("autoScenes", a -> num(a, "homeId") == homeId)) {
                    list.add(auto.deepCopy());
                }
            }
            return ok(list);
        });

        cloud.on("api/automate/add.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            if (!GatewayRoutes.owns(cloud, user, req.getLong("homeId"))) {
                return fail("00300", "无权限");
            }
            if (GatewayRoutes.byMac(cloud, req.get("gatewayMac")) == null) {
                return fail("00400", "网关不存在");
            }
            JsonObject auto = new JsonObject();
            fill(auto, req);
            auto.addProperty("automateType", req.getLong("automateType"));
            auto.addProperty("code", SceneRoutes.freeCode(cloud, req.get("gatewayMac")));
            auto.addProperty("createTime", System.currentTimeMillis());
            return ok(store.insert("autoScenes", auto).deepCopy());
        });

        cloud.on("api/automate/modify.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject auto = own(cloud, user, req.getLong("id"));
            if (auto == null) {
                return fail("00300", "自动化不存在或无权限");
            }
            fill(auto, req);
            return ok(auto.deepCopy());
        });

        cloud.on("api/automate/delete.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject auto = own(cloud, user, req.getLong("id"));
            if (auto == null) {
                return fail("00300", "自动化不存在或无权限");
            }
            store.remove("autoScenes", num(auto, "id"));
            JsonObject program = SceneRoutes.program(cloud, str(auto, "gatewayMac"), "AUTOMATE", String.valueOf(num(auto, "code")));
            if (program != null) {
                store.remove("gatewayPrograms", num(program, "id"));
            }
            return ok(true);
        });

        // the app sends no token here; the automation's own steps (and their children) run in order
        cloud.on("api/automate/remote/*", req -> {
            String id = req.arg(0);
            JsonObject auto = store.get("autoScenes", Long.parseLong(id.endsWith(".do") ? id.substring(0, id.length() - 3) : id));
            if (auto == null) {
                return fail("00300", "自动化不存在");
            }
            String steps = str(auto, "executeDeviceState");
            if (steps != null && !steps.isEmpty()) {
                for (JsonElement step : JsonParser.parseString(steps).getAsJsonArray()) {
                    JsonObject bean = step.getAsJsonObject();
                    SceneRoutes.execute(cloud, str(auto, "gatewayMac"), str(bean, "cmd"));
                    if (bean.has("childExecuteDevices") && bean.get("childExecuteDevices").isJsonArray()) {
                        for (JsonElement child : bean.getAsJsonArray("childExecuteDevices")) {
                            SceneRoutes.execute(cloud, str(auto, "gatewayMac"), str(child.getAsJsonObject(), "cmd"));
                        }
                    }
                }
            }
            return ok(true);
        });
    }
}
