// Stand-in cloud, scene panels: a panel key bound to a manual scene (api/sceneControllerBinding/
// list, add, delete; table "panelButtons" {deviceId, wayNumber, sceneSetName, localSceneId,
// sceneName}, as the app's ScenePanelButton reads them, the id as text) and the binding the
// gateway writes into the panel (cmdDeal SCENE_NUMBER_SET of a ChangJingMianBan_0FAA8A02 or
// ZhiNengChangJingMianBan_0FAA8A04 panel: the key's scene number and, for the 04 panel, its icon
// set; table "panelKeys" {mac, wayNumber, sceneNumber, sceneName}).
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class PanelRoutes implements CommandRoutes.FrameHandler {

    private PanelRoutes() {
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;
        CommandRoutes.handle(new PanelRoutes());

        cloud.on("api/sceneControllerBinding/list.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            long deviceId = req.getLong("deviceId");
            JsonArray buttons = new JsonArray();
            for (JsonObject button : store.where("panelButtons", b -> num(b, "deviceId") == deviceId)) {
                JsonObject bean = button.deepCopy();
                bean.addProperty("id", String.valueOf(num(button, "id")));
                buttons.add(bean);
            }
            return ok(buttons);
        });

        cloud.on("api/sceneControllerBinding/add.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject panel = ControlRoutes.ownDevice(cloud, user, req.getLong("deviceId"));
            if (panel == null) {
                return fail("00300", "设备不存在或无权限");
            }
            JsonObject scene = store.get("scenes", req.getLong("localSceneId"));
            if (scene == null) {
                return fail("00901", "场景不存在");
            }
            long deviceId = num(panel, "id");
            long wayNumber = req.getLong("wayNumber");
            if (store.first("panelButtons", b -> num(b, "deviceId") == deviceId && num(b, "wayNumber") == wayNumber) != null) {
                return fail("00902", "该按键已绑定");
            }
            JsonObject button = new JsonObject();
            button.addProperty("deviceId", deviceId);
            button.addProperty("wayNumber", wayNumber);
            button.addProperty("sceneSetName", req.get("sceneSetName"));
            button.addProperty("localSceneId", num(scene, "id"));
            button.addProperty("sceneName", str(scene, "name"));
            button.addProperty("name", str(panel, "roomName") + str(panel, "name"));
            store.insert("panelButtons", button);
            return ok(true);
        });

        // the app sends one id, or several joined by commas
        cloud.on("api/sceneControllerBinding/delete.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            for (String id : req.get("id").split(",")) {
                if (store.remove("panelButtons", Long.parseLong(id.trim())) == null) {
                    return fail("00903", "绑定不存在");
                }
            }
            return ok(true);
        });
    }

    @Override
    public Object handle(CloudServer cloud, CommandRoutes.Frame frame) {
        String deviceType = frame.req.get("deviceType");
        String controlParam = frame.req.get("controlParam");
        if (controlParam == null || !("ChangJingMianBan_0FAA8A02".equals(deviceType) || "ZhiNengChangJingMianBan_0FAA8A04".equals(deviceType))) {
            return null;
        }
        JsonObject param = JsonParser.parseString(controlParam).getAsJsonObject();
        if (!"SCENE_NUMBER_SET".equals(str(param, "controlType"))) {
            return null;
        }
        String mac = str(param, "deviceMac");
        if (cloud.store.first("devices", d -> mac != null && mac.equalsIgnoreCase(str(d, "zigbeeMac"))) == null) {
            return fail("00300", "设备不存在");
        }
        JsonObject actions = param.getAsJsonObject("actions");
        String wayNumber = str(actions, "wayNumber");
        JsonObject key = cloud.store.first("panelKeys", k -> mac.equalsIgnoreCase(str(k, "mac")) && wayNumber.equals(str(k, "wayNumber")));
        if (key == null) {
            key = new JsonObject();
            key.addProperty("mac", mac);
            key.addProperty("wayNumber", wayNumber);
            cloud.store.insert("panelKeys", key);
        }
        key.addProperty("sceneNumber", str(actions, "sceneNumber"));
        key.addProperty("sceneName", str(actions, "sceneName"));
        return ok(true);
    }
}
