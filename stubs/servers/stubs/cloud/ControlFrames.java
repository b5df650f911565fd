// Stand-in cloud, device control: the commands the control screens send for a gateway's ZigBee
// devices (lamps, switches, sockets, curtains, AC panels, heaters, ...). cmdDeal/cmdDealClear
// carry a JSON controlParam {controlType, gatewayMac, deviceMac, actions}; cmdSend carries a hex
// frame from the app's command/* builders ("02" write, "01" to a node, gateway MAC, node MAC,
// index, sub-index, length, data). The real cloud hands them to the gateway; here the named
// device's record in "devices" takes the state it was sent, and the new state is reported on the
// gateway's topic <gwMac> in the shape of the app's MqttBean
// {gatewayMac, deviceMac, odIndex, deviceType, productType, switchState, actions}.
// No device is simulated beyond holding and reporting what it was sent.
package stubs.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class ControlFrames implements CommandRoutes.FrameHandler {

    private ControlFrames() {
    }

    public static void register(CloudServer cloud) {
        CommandRoutes.handle(new ControlFrames());
    }

    @Override
    public Object handle(CloudServer cloud, CommandRoutes.Frame frame) {
        String controlParam = frame.req.get("controlParam");
        if (controlParam != null) {
            return deal(cloud, frame, JsonParser.parseString(controlParam).getAsJsonObject());
        }
        // the curtain builder writes its frames in lower case ("2a…23")
        String payload = frame.hex != null && frame.hex.length() >= 8 && frame.hex.regionMatches(true, 0, "2A", 0, 2)
                && frame.hex.endsWith("23") ? frame.hex.substring(4, frame.hex.length() - 4).toUpperCase() : null;
        if (!"cmdSend".equals(frame.route) || payload == null) {
            return null;
        }
        if (payload.length() >= 44 && payload.startsWith("0201")) {
            return send(cloud, payload);
        }
        if (payload.length() >= 42 && payload.startsWith("0701")) {
            // the passthrough channel: a heater's wrapped frame (2A…23 inside), a curtain's
            // reversal (55AA…) or an AC's infrared opcode
            if (payload.startsWith("2A", 38)) {
                return heater(cloud, payload);
            }
            if (payload.startsWith("55AA", 38)) {
                return reverse(cloud, payload);
            }
            return ac(cloud, payload);
        }
        return null;
    }

    /**
     * A heater's frame (HeaterCommand): "0701", gateway MAC, node MAC, inner length, then an
     * inner frame 2A len "07" operation … checksum 23. Operations: 51 on / 50 off, 57 target
     * temperature (hex), 58 mode (01 manual; 03 timed, then hours and minutes), 5A status query.
     * The heater's state is kept in its actions as ElectricHeaterActivity reads them
     * (switchState, temperature, mode, time "h:mm") and reported.
     */
    private Object heater(CloudServer cloud, String payload) {
        String inner = payload.substring(38);
        String data = inner.substring(4, inner.length() - 4);
        JsonObject device = device(cloud, payload.substring(20, 36), 0, null);
        if (device == null || !data.startsWith("07") || data.length() < 4) {
            return null;
        }
        JsonObject actions = actions(device);
        switch (data.substring(2, 4)) {
            case "51":
            case "50":
                String state = "51".equals(data.substring(2, 4)) ? "01" : "02";
                device.addProperty("switchState", state);
                actions.addProperty("switchState", state);
                break;
            case "57":
                actions.addProperty("temperature", String.valueOf(Integer.parseInt(data.substring(4, 6), 16)));
                break;
            case "58":
                String mode = data.substring(4, 6);
                actions.addProperty("mode", mode);
                if ("03".equals(mode)) {
                    actions.addProperty("time", Integer.parseInt(data.substring(6, 8), 16) + ":"
                            + String.format("%02d", Integer.parseInt(data.substring(8, 10), 16)));
                }
                break;
            case "5A":
                break;
            default:
                return null;
        }
        device.addProperty("actions", actions.toString());
        report(cloud, payload.substring(4, 20), device);
        return ok(true);
    }

    /**
     * An infrared AC module's frame (ACCommand): "0701", gateway MAC, node MAC, data length, an
     * opcode and its value, 08 fillers, an XOR byte. Opcodes: 02 the AC's code (two bytes), 04 FF
     * power on, 05 mode, 06 temperature. The state is kept in the device's actions and reported.
     */
    private Object ac(CloudServer cloud, String payload) {
        JsonObject device = device(cloud, payload.substring(20, 36), 0, null);
        String data = payload.substring(38);
        if (device == null || data.length() < 4) {
            return null;
        }
        JsonObject actions = actions(device);
        switch (data.substring(0, 2)) {
            case "02":
                actions.addProperty("acCode", String.valueOf(Integer.parseInt(data.substring(2, 6), 16)));
                break;
            case "04":
                device.addProperty("switchState", "01");
                actions.addProperty("switchState", "01");
                break;
            case "05":
                actions.addProperty("mode", data.substring(2, 4));
                break;
            case "06":
                actions.addProperty("temperature", String.valueOf(Integer.parseInt(data.substring(2, 4), 16)));
                break;
            default:
                return null;
        }
        device.addProperty("actions", actions.toString());
        report(cloud, payload.substring(4, 20), device);
        return ok(true);
    }

    /** cmdDeal / cmdDealClear: a control of one device, named by deviceMac (or sourceDeviceMac). */
    private Object deal(CloudServer cloud, CommandRoutes.Frame frame, JsonObject param) {
        String deviceMac = param.has("deviceMac") ? str(param, "deviceMac") : str(param, "sourceDeviceMac");
        String gatewayMac = str(param, "gatewayMac");
        if (deviceMac == null) {
            return null;
        }
        JsonObject sentActions = param.has("actions") && param.get("actions").isJsonObject() ? param.getAsJsonObject("actions") : null;
        // a way of a multi-way switch is named by its wayNumber ("02_1" for way 1)
        String hint = sentActions != null && sentActions.has("wayNumber") ? "_" + str(sentActions, "wayNumber") : frame.req.get("identify");
        JsonObject device = device(cloud, deviceMac, frame.req.getLong("deviceId"), hint);
        if (device == null) {
            return null;
        }
        String controlType = str(param, "controlType");
        if ("READ_VERSION".equals(controlType)) {
            // a device answers with its version; the stand-in holds none, so nothing is reported
            return ok(true);
        }
        JsonObject sent = sentActions != null ? sentActions : new JsonObject();
        if (sent.has("centralAcCode")) {
            return centralAc(cloud, device, controlType, sent);
        }
        JsonObject actions = actions(device);
        for (Map.Entry<String, JsonElement> entry : sent.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                actions.add(entry.getKey(), entry.getValue());
            }
        }
        String state = switchState(controlType, sent);
        if (state != null) {
            device.addProperty("switchState", state);
            actions.addProperty("switchState", state);
        }
        if (controlType != null) {
            actions.addProperty("controlType", controlType);
        }
        for (String time : new String[]{"nightLightTime", "motorTimeParameter"}) {
            // times go to the device as seconds in decimal; it keeps and reports them in hex, as
            // the switch and motor screens read and store them ("30" → "1e"; "FF" stays: always on)
            String seconds = sent.has(time) ? str(sent, time) : null;
            if (seconds != null && seconds.matches("[0-9]+")) {
                actions.addProperty(time, Integer.toHexString(Integer.parseInt(seconds)));
            }
        }
        if ("PERCENT".equals(controlType) && sent.has("value")) {
            // a curtain's percentage, as its screen reads it back: position in hex ("32" = 50 %)
            actions.remove("value");
            actions.addProperty("position", String.format("%02X", Integer.parseInt(str(sent, "value"))));
        }
        String productType = str(device, "productType");
        if (("OPEN".equals(str(sent, "state")) || "CLOSE".equals(str(sent, "state")))
                && ("09".equals(productType) || "10".equals(productType) || "11".equals(productType))) {
            // a curtain motor that opens or closes ends fully open ("64" = 100 %) or closed ("00")
            // and reports where it stands; a translation curtain (11) counts the other way, as its
            // tile reads it
            boolean open = "OPEN".equals(str(sent, "state")) != "11".equals(productType);
            actions.addProperty("position", open ? "64" : "00");
        }
        device.addProperty("actions", actions.toString());
        report(cloud, gatewayMac != null ? gatewayMac : frame.gatewayMac, device);
        return ok(true);
    }

    /**
     * A control of one sub-unit of a central AC (its centralAcCode): the sub-unit's record takes
     * it (CENTRAL_AC_OPEN "01", CENTRAL_AC_CLOSE "02", the other values into its actions). The
     * sub-units share the central AC's MAC, so nothing is reported: AcDetailActivity shows what
     * the answer confirms.
     */
    private Object centralAc(CloudServer cloud, JsonObject central, String controlType, JsonObject sent) {
        String code = str(sent, "centralAcCode");
        JsonObject unit = cloud.store.first("devices", d -> num(d, "centralAcId") == num(central, "id") && code.equals(str(d, "centralAcCode")));
        if (unit == null) {
            return null;
        }
        JsonObject actions = actions(unit);
        for (Map.Entry<String, JsonElement> entry : sent.entrySet()) {
            actions.add(entry.getKey(), entry.getValue());
        }
        actions.addProperty("controlType", controlType);
        if ("CENTRAL_AC_OPEN".equals(controlType) || "CENTRAL_AC_CLOSE".equals(controlType)) {
            unit.addProperty("switchState", "CENTRAL_AC_OPEN".equals(controlType) ? "01" : "02");
        }
        unit.addProperty("actions", actions.toString());
        return ok(true);
    }

    /**
     * The state a control leaves the device in, as the app's switchState reads it: "01" on/open,
     * "02" off/close ("FF" a lamp's off), "04" stop; null where the control does not switch it.
     */
    static String switchState(String controlType, JsonObject actions) {
        if ("CLOSE_CONTROL".equals(controlType)) {
            // a lamp's off, as LampActivity writes it
            return "FF";
        }
        if ("AIMING_CONTROL".equals(controlType) || "COLOR_CONTROL".equals(controlType) || "MODE_CONTROL".equals(controlType)) {
            return "01";
        }
        String state = actions.has("state") ? str(actions, "state") : null;
        if (state != null) {
            switch (state) {
                case "OPEN":
                case "START":
                    return "01";
                case "CLOSE":
                case "STOP":
                    return "CLOSE".equals(state) ? "02" : "04";
                default:
                    break;
            }
        }
        String controlState = actions.has("controlState") ? str(actions, "controlState") : null;
        if (controlState != null && controlState.length() == 1) {
            return "0" + controlState;
        }
        String switchState = actions.has("switchState") ? str(actions, "switchState") : null;
        if (switchState != null) {
            return "FF".equals(switchState) ? "01" : "00".equals(switchState) ? "02" : switchState;
        }
        return null;
    }

    /**
     * cmdSend: a write to a node ("0201", gateway MAC, node MAC, index, sub-index FF, length, a
     * 4-byte selection of sub-indexes, their values in ascending order), or a multi-way switch's
     * gesture ways (index 03EF, sub-index 10, one byte) or a button's scene number (index 1B59, the
     * button as sub-index). Known writes:
     * way/state of a switch (selection 06: way, state 1 on / 2 off); an AC or heating panel's
     * switch (0800), lock (1000), mode (200000), speed (400000), temperature (800000 or
     * 04000000, "00" + the degrees as decimal digits). Other writes are refused.
     */
    private Object send(CloudServer cloud, String payload) {
        String gatewayMac = payload.substring(4, 20);
        String nodeMac = payload.substring(20, 36);
        String index = payload.substring(36, 40);
        String subIndex = payload.substring(40, 42);
        String data = payload.substring(44);
        if ("03EF".equals(index) && "10".equals(subIndex) && data.length() >= 2) {
            // a multi-way switch's gesture ways (MultiSwitchCommand): one bit per way, way 1 lowest
            JsonObject multi = device(cloud, nodeMac, 0, null);
            if (multi == null) {
                return null;
            }
            JsonObject multiActions = actions(multi);
            multiActions.addProperty("gestureWays", data.substring(0, 2));
            multi.addProperty("actions", multiActions.toString());
            report(cloud, gatewayMac, multi);
            return ok(true);
        }
        if ("1B59".equals(index) && data.length() >= 2) {
            // a multi-way switch's button bound to a scene number (MultiSwitchCommand): the key
            // the switch keeps, in the scene panels' table
            JsonObject multi = device(cloud, nodeMac, 0, null);
            if (multi == null) {
                return null;
            }
            String wayNumber = String.valueOf(Integer.parseInt(subIndex, 16));
            JsonObject key = cloud.store.first("panelKeys", k -> nodeMac.equalsIgnoreCase(str(k, "mac")) && wayNumber.equals(str(k, "wayNumber")));
            if (key == null) {
                key = new JsonObject();
                key.addProperty("mac", str(multi, "zigbeeMac"));
                key.addProperty("wayNumber", wayNumber);
                cloud.store.insert("panelKeys", key);
            }
            key.addProperty("sceneNumber", String.valueOf(Integer.parseInt(data.substring(0, 2), 16)));
            return ok(true);
        }
        if (!"FF".equals(subIndex) || data.length() < 10) {
            return null;
        }
        long selection = Long.parseLong(data.substring(0, 8), 16);
        String value = data.substring(8);
        JsonObject device;
        JsonObject actions;
        if ((selection & 0x06) == 0x06 && value.length() >= 4) {
            int way = Integer.parseInt(value.substring(0, 2), 16);
            String state = value.substring(2, 4);
            device = device(cloud, nodeMac, 0, "_" + way);
            if (device == null) {
                return null;
            }
            actions = actions(device);
            device.addProperty("switchState", state);
            actions.addProperty("switchState", state);
        } else if ("0FAC".equals(index)) {
            device = device(cloud, nodeMac, 0, null);
            if (device == null) {
                return null;
            }
            actions = actions(device);
            if (selection == 0x800) {
                device.addProperty("switchState", value);
                actions.addProperty("switchState", value);
            } else if (selection == 0x1000) {
                actions.addProperty("lock", value);
            } else if (selection == 0x200000) {
                actions.addProperty("mode", value);
            } else if (selection == 0x400000) {
                actions.addProperty("speed", value);
            } else if (selection == 0x800000 || selection == 0x4000000) {
                actions.addProperty("temperature", value.substring(value.length() - 2));
            } else {
                return null;
            }
        } else {
            return null;
        }
        device.addProperty("actions", actions.toString());
        report(cloud, gatewayMac, device);
        return ok(true);
    }

    /** A curtain's reversal ("07", "01", gateway MAC, node MAC, …): the motor runs the other way. */
    private Object reverse(CloudServer cloud, String payload) {
        JsonObject device = device(cloud, payload.substring(20, 36), 0, null);
        if (device == null) {
            return null;
        }
        device.addProperty("reversed", !device.has("reversed") || !device.get("reversed").getAsBoolean());
        return ok(true);
    }

    /**
     * The stored device with this MAC; where several ways share it, the one the request names
     * (deviceId) or whose productType ends with the way ("_2").
     */
    static JsonObject device(CloudServer cloud, String mac, long deviceId, String hint) {
        if (deviceId > 0) {
            JsonObject byId = cloud.store.get("devices", deviceId);
            if (byId != null && mac.equalsIgnoreCase(str(byId, "zigbeeMac"))) {
                return byId;
            }
        }
        JsonObject first = null;
        // a central AC's sub-units share its MAC; they are reached through it
        for (JsonObject device : cloud.store.where("devices", d -> mac.equalsIgnoreCase(str(d, "zigbeeMac")) && !d.has("centralAcId"))) {
            String productType = str(device, "productType");
            if (hint != null && productType != null
                    && (productType.endsWith(hint) || (str(device, "odIndex") + str(device, "deviceType") + productType).equals(hint))) {
                return device;
            }
            if (first == null) {
                first = device;
            }
        }
        return first;
    }

    static JsonObject actions(JsonObject device) {
        String actions = str(device, "actions");
        if (actions == null || actions.isEmpty() || !actions.startsWith("{")) {
            return new JsonObject();
        }
        return JsonParser.parseString(actions).getAsJsonObject();
    }

    /** Publishes the device's state on its gateway's topic, as the app's MqttBean reads it. */
    static void report(CloudServer cloud, String gatewayMac, JsonObject device) {
        long now = System.currentTimeMillis();
        device.addProperty("switchTime", now);
        device.addProperty("nowTime", now);
        JsonObject bean = new JsonObject();
        bean.addProperty("gatewayMac", gatewayMac);
        bean.addProperty("deviceMac", str(device, "zigbeeMac"));
        bean.addProperty("odIndex", str(device, "odIndex"));
        bean.addProperty("deviceType", str(device, "deviceType"));
        bean.addProperty("productType", str(device, "productType"));
        bean.addProperty("switchState", str(device, "switchState"));
        JsonObject actions = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : actions(device).entrySet()) {
            // the app's ActionBean holds strings (numbers are read as text) and a few lists
            actions.add(entry.getKey(), entry.getValue());
        }
        bean.add("actions", actions);
        cloud.store.mqtt.publish(gatewayMac, bean.toString());
    }

    static long gatewayId(JsonObject device) {
        return num(device, "gatewayId");
    }
}
