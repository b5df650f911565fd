// Stand-in cloud, manual scenes: a home's scenes as the app's Scene entity reads them (table
// "scenes", with homeId and gatewayMac), added, modified, listed and deleted (api/localScene/*),
// marked for the home screen (api/show/scene/*), and the scene commands the app sends through
// command/cmdDeal (deviceType SCENE): SCENE_CONFIGURE and SCENE_LOAD put a numbered program of
// device commands into the gateway (table "gatewayPrograms" {gatewayMac, kind, number, cmdCount,
// fixedHour, fixedMinute, cmds [{orderNumber, loadCmd, timeExpand}]}), SCENE_TRIGGER runs the
// program with that number, SCENE_CLEAR drops it. cmdDeal with purpose GET answers the command
// the gateway takes for a device's on/off action (what a scene step loads). Running a command
// changes the stored device and reports it on the gateway's topic, as device control does
// (ControlFrames); the steps run in their order, without their delays.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class SceneRoutes implements CommandRoutes.FrameHandler {

    private SceneRoutes() {
    }

    /** The lowest number from 1 that no scene or automation on the gateway has. */
    static int freeCode(CloudServer cloud, String gatewayMac) {
        int code = 1;
        while (true) {
            final int c = code;
            boolean used = cloud.store.first("scenes", s -> gatewayMac.equalsIgnoreCase(str(s, "gatewayMac")) && num(s, "code") == c) != null
                    || cloud.store.first("autoScenes", s -> gatewayMac.equalsIgnoreCase(str(s, "gatewayMac")) && num(s, "code") == c) != null;
            if (!used) {
                return code;
            }
            code++;
        }
    }

    /** The gateway's program of this kind (SCENE / AUTOMATE) and number, or null. */
    static JsonObject program(CloudServer cloud, String gatewayMac, String kind, String number) {
        return cloud.store.first("gatewayPrograms", p -> gatewayMac.equalsIgnoreCase(str(p, "gatewayMac"))
                && kind.equals(str(p, "kind")) && number.equals(str(p, "number")));
    }

    /** SCENE_CONFIGURE / AUTOMATE_CONFIGURE: a new, empty program in place of the old one. */
    static JsonObject configure(CloudServer cloud, String gatewayMac, String kind, String number, JsonObject actions) {
        JsonObject old = program(cloud, gatewayMac, kind, number);
        if (old != null) {
            cloud.store.remove("gatewayPrograms", num(old, "id"));
        }
        JsonObject program = actions.deepCopy();
        program.addProperty("gatewayMac", gatewayMac);
        program.addProperty("kind", kind);
        program.addProperty("number", number);
        program.add("cmds", new JsonArray());
        return cloud.store.insert("gatewayPrograms", program);
    }

    /** SCENE_LOAD / AUTOMATE_LOAD: one step of a configured program. */
    static Object load(CloudServer cloud, String gatewayMac, String kind, JsonObject actions) {
        JsonObject program = program(cloud, gatewayMac, kind, str(actions, kind.equals("SCENE") ? "sceneNumber" : "automateNumber"));
        if (program == null) {
            return fail("00500", "未配置");
        }
        JsonObject step = new JsonObject();
        step.addProperty("orderNumber", num(actions, "orderNumber"));
        step.addProperty("loadCmd", str(actions, "loadCmd"));
        step.addProperty("timeExpand", str(actions, "timeExpand"));
        program.getAsJsonArray("cmds").add(step);
        return ok(true);
    }

    /** Runs the program's steps in their order. */
    static void run(CloudServer cloud, String gatewayMac, JsonObject program) {
        List<JsonObject> steps = new ArrayList<>();
        for (JsonElement step : program.getAsJsonArray("cmds")) {
            steps.add(step.getAsJsonObject());
        }
        steps.sort(Comparator.comparingLong(s -> num(s, "orderNumber")));
        for (JsonObject step : steps) {
            execute(cloud, gatewayMac, str(step, "loadCmd"));
        }
    }

    /**
     * One command as the gateway runs it: a write to a node ("0201", gateway MAC, node MAC,
     * index, sub-index, length, data); a way/state write (sub-index FF, selection of 1 and 2)
     * switches that way of the device, a lamp's colour write (selection with 40) sets its colour.
     * Returns false for a command it does not know.
     */
    static boolean execute(CloudServer cloud, String gatewayMac, String cmd) {
        if (cmd == null || !cmd.startsWith("2A") || cmd.length() < 52) {
            return false;
        }
        String payload = cmd.substring(4, cmd.length() - 4).toUpperCase();
        if (!payload.startsWith("0201")) {
            return false;
        }
        String nodeMac = payload.substring(20, 36);
        String subIndex = payload.substring(40, 42);
        String data = payload.substring(44);
        if (!"FF".equals(subIndex) || data.length() < 12) {
            return false;
        }
        int selection = Integer.parseInt(data.substring(0, 8), 16);
        if ((selection & 0x40) != 0 && data.length() >= 24) {
            return colour(cloud, gatewayMac, nodeMac, data);
        }
        if ((selection & 0x06) != 0x06) {
            return false;
        }
        int way = Integer.parseInt(data.substring(8, 10), 16);
        String state = data.substring(10, 12);
        JsonObject device = ControlFrames.device(cloud, nodeMac, 0, "_" + way);
        if (device == null) {
            return false;
        }
        JsonObject actions = ControlFrames.actions(device);
        device.addProperty("switchState", state);
        actions.addProperty("switchState", state);
        device.addProperty("actions", actions.toString());
        JsonObject gateway = GatewayRoutes.byMac(cloud, gatewayMac);
        ControlFrames.report(cloud, gateway != null ? str(gateway, "zigbeeMac") : gatewayMac, device);
        return true;
    }

    /**
     * A lamp's colour write (LampCommand: selection with the RGB bit 40; channel, data type,
     * transition time, switch, R, G, B): the lamp takes the switch and the colour, as the app's
     * colour control names them (red, green, blue in decimal).
     */
    private static boolean colour(CloudServer cloud, String gatewayMac, String nodeMac, String data) {
        JsonObject device = ControlFrames.device(cloud, nodeMac, 0, null);
        if (device == null) {
            return false;
        }
        JsonObject actions = ControlFrames.actions(device);
        String state = "01".equals(data.substring(16, 18)) ? "01" : "FF";
        device.addProperty("switchState", state);
        actions.addProperty("switchState", state);
        actions.addProperty("red", String.valueOf(Integer.parseInt(data.substring(18, 20), 16)));
        actions.addProperty("green", String.valueOf(Integer.parseInt(data.substring(20, 22), 16)));
        actions.addProperty("blue", String.valueOf(Integer.parseInt(data.substring(22, 24), 16)));
        device.addProperty("actions", actions.toString());
        JsonObject gateway = GatewayRoutes.byMac(cloud, gatewayMac);
        ControlFrames.report(cloud, gateway != null ? str(gateway, "zigbeeMac") : gatewayMac, device);
        return true;
    }

    /**
     * purpose GET: the command the gateway takes for a device's on/off action ("1" on, "2" off),
     * built as the app's switch commands are: write to the node, its index, sub-index FF, the
     * selection of way and state, the way and the state.
     */
    static Object command(CloudServer cloud, CommandRoutes.Frame frame, JsonObject param) {
        JsonObject actions = param.has("actions") ? param.getAsJsonObject("actions") : new JsonObject();
        String deviceMac = str(param, "deviceMac");
        String identify = frame.req.get("identify");
        if (deviceMac == null || identify.length() < 8 || str(actions, "controlState") == null) {
            return fail("00501", "该设备不支持场景控制");
        }
        int way = actions.has("wayNumber") ? Integer.parseInt(str(actions, "wayNumber")) : 1;
        int state = Integer.parseInt(str(actions, "controlState"));
        String data = "00000006" + hex(way) + hex(state);
        String body = "0201" + str(param, "gatewayMac") + deviceMac + identify.substring(0, 4) + "FF" + hex(data.length() / 2) + data;
        int sum = 0;
        for (int i = 0; i < body.length(); i += 2) {
            sum += Integer.parseInt(body.substring(i, i + 2), 16);
        }
        return ok(("2A" + hex(body.length() / 2) + body + hex(sum % 256) + "23").toUpperCase());
    }

    private static String hex(int value) {
        return String.format("%02X", value);
    }

    @Override
    public Object handle(CloudServer cloud, CommandRoutes.Frame frame) {
        String controlParam = frame.req.get("controlParam");
        if (controlParam == null) {
            return null;
        }
        JsonObject param = JsonParser.parseString(controlParam).getAsJsonObject();
        if ("GET".equals(frame.req.get("purpose")) && frame.req.get("identify") != null) {
            return command(cloud, frame, param);
        }
        if (!"SCENE".equals(frame.req.get("deviceType"))) {
            return null;
        }
        String gatewayMac = str(param, "gatewayMac");
        String controlType = str(param, "controlType");
        JsonObject actions = param.has("actions") ? param.getAsJsonObject("actions") : new JsonObject();
        switch (controlType) {
            case "SCENE_CONFIGURE":
                configure(cloud, gatewayMac, "SCENE", str(actions, "sceneNumber"), actions);
                return ok(true);
            case "SCENE_LOAD":
                return load(cloud, gatewayMac, "SCENE", actions);
            case "SCENE_TRIGGER": {
                // scenes and automations share the gateway's numbers; a number runs either
                String number = str(actions, "sceneNumber");
                JsonObject program = program(cloud, gatewayMac, "SCENE", number);
                if (program == null) {
                    program = program(cloud, gatewayMac, "AUTOMATE", number);
                }
                if (program == null) {
                    return fail("00502", "场景不存在");
                }
                run(cloud, gatewayMac, program);
                return ok(true);
            }
            case "SCENE_CLEAR": {
                JsonObject program = program(cloud, gatewayMac, "SCENE", str(param, "sceneNumber"));
                if (program != null) {
                    cloud.store.remove("gatewayPrograms", num(program, "id"));
                }
                return ok(true);
            }
            default:
                return null;
        }
    }

    /** A scene record from the fields the app sends (add and modify). */
    private static void fill(JsonObject scene, CloudServer.Req req) {
        scene.addProperty("homeId", req.getLong("homeId"));
        scene.addProperty("gatewayMac", req.get("gatewayMac"));
        scene.addProperty("name", req.get("name"));
        scene.addProperty("imgUrl", req.get("imgUrl"));
        scene.addProperty("executeDeviceState", req.get("executeDeviceState"));
        scene.addProperty("sceneType", req.getLong("sceneType"));
        scene.addProperty("fixedTime", req.get("fixedTime"));
        scene.addProperty("isShow", req.getLong("isShow"));
    }

    private static JsonArray list(CloudServer cloud, long homeId, boolean shownOnly) {
        JsonArray list = new JsonArray();
        for (JsonObject scene : cloud.store.where("scenes", s -> num(s, "homeId") == homeId && (!shownOnly || num(s, "isShow") == 1))) {
            list.add(scene.deepCopy());
        }
        return list;
    }

    /** The scene, if the user owns its home (shared users may not change it). */
    private static JsonObject own(CloudServer cloud, JsonObject user, long id) {
        JsonObject scene = cloud.store.get("scenes", id);
        return scene != null && GatewayRoutes.owns(cloud, user, num(scene, "homeId")) ? scene : null;
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;
        CommandRoutes.handle(new SceneRoutes());

        cloud.on("api/localScene/list.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            return ok(GatewayRoutes.member(cloud, user, homeId) ? list(cloud, homeId, false) : new JsonArray());
        });

        cloud.on("api/localScene/add.do", req -> {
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
            JsonObject scene = new JsonObject();
            fill(scene, req);
            scene.addProperty("code", freeCode(cloud, req.get("gatewayMac")));
            scene.addProperty("createTime", System.currentTimeMillis());
            scene.addProperty("sort", -1);
            return ok(store.insert("scenes", scene).deepCopy());
        });

        cloud.on("api/localScene/modify.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject scene = own(cloud, user, req.getLong("id"));
            if (scene == null) {
                return fail("00300", "场景不存在或无权限");
            }
            // the app sends isShow 0 with every change; the home-screen mark is dealt with apart
            long isShow = num(scene, "isShow");
            fill(scene, req);
            scene.addProperty("isShow", isShow);
            return ok(scene.deepCopy());
        });

        cloud.on("api/localScene/delete.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject scene = own(cloud, user, req.getLong("id"));
            if (scene == null) {
                return fail("00300", "场景不存在或无权限");
            }
            store.remove("scenes", num(scene, "id"));
            JsonObject program = program(cloud, str(scene, "gatewayMac"), "SCENE", String.valueOf(num(scene, "code")));
            if (program != null) {
                store.remove("gatewayPrograms", num(program, "id"));
            }
            return ok(true);
        });

        cloud.on("api/show/scene/list.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            return ok(GatewayRoutes.member(cloud, user, homeId) ? list(cloud, homeId, true) : new JsonArray());
        });

        // dealType ADD shows the scene on the home screen, REMOVE takes it off
        cloud.on("api/show/scene/deal.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject scene = store.get("scenes", req.getLong("sceneId"));
            if (scene == null || !GatewayRoutes.member(cloud, user, num(scene, "homeId"))) {
                return fail("00300", "场景不存在");
            }
            scene.addProperty("isShow", "ADD".equals(req.get("dealType")) ? 1 : 0);
            return ok(true);
        });
    }
}
