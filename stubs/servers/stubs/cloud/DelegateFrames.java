// Stand-in cloud, the delegate screens' frames: the hex cmdSend frames the clothes hanger, the
// temperature and humidity sensor and the card switch are written with (the app's
// command/clotheshanger/ClothesHangerCommand, command/tempandhum/TempAndHumCommand,
// command/electriccard/ElectricCardCommand). The real cloud hands them to the gateway; here the
// named device's record in "devices" takes the state it was sent, in the fields of the app's
// bean/deviceactions/*Action, and the new state is reported on the gateway's topic as
// ControlFrames reports it (the app's MqttBean).
// Frames: "02" write / "01" read, "01" to a node, gateway MAC, node MAC, then
//   clothes hanger  0FAA FF 06 00018000 01 <motor 01 up, 02 down, 04 pause>
//                   0FAA FF 06 000C0000 01 <light 01 on, 02 off>
//                   0FAA FF 06|08 00600000|00E00000 <mode bit> <01 on, 02 off> [00 <minutes>]
//   sensor range    03F8 00 10 <four 2-byte limits: temperature low, high, humidity low, high> 00…
//   card delay      03EF 14 01 <seconds> (write), 03EF 00 (read: the card reports its delay)
// No device is simulated beyond holding and reporting what it was sent.
package stubs.cloud;

import com.google.gson.JsonObject;

import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.str;

public final class DelegateFrames implements CommandRoutes.FrameHandler {

    private DelegateFrames() {
    }

    public static void register(CloudServer cloud) {
        CommandRoutes.handle(new DelegateFrames());
    }

    @Override
    public Object handle(CloudServer cloud, CommandRoutes.Frame frame) {
        String payload = frame.payload;
        if (!"cmdSend".equals(frame.route) || payload == null || payload.length() < 42
                || !(payload.startsWith("0201") || payload.startsWith("0101"))) {
            return null;
        }
        String gatewayMac = payload.substring(4, 20);
        String nodeMac = payload.substring(20, 36);
        String body = payload.substring(36);
        JsonObject device = ControlFrames.device(cloud, nodeMac, 0, null);
        if (device == null) {
            return null;
        }
        JsonObject actions = ControlFrames.actions(device);
        boolean write = payload.startsWith("0201");
        if (write && body.startsWith("0FAAFF") && body.length() >= 20 && "0C".equals(str(device, "deviceType"))) {
            String selection = body.substring(8, 16);
            String values = body.substring(16);
            switch (selection) {
                case "00018000":
                    actions.addProperty("motorState", values.substring(2, 4));
                    break;
                case "000C0000":
                    actions.addProperty("lightState", values.substring(2, 4));
                    break;
                case "00600000":
                case "00E00000":
                    actions.addProperty("modeState", "01".equals(values.substring(2, 4)) ? values.substring(0, 2) : "00");
                    break;
                default:
                    return null;
            }
        } else if (write && body.startsWith("03F80010") && body.length() >= 24) {
            actions.addProperty("tempAlarmGorge", body.substring(8, 12));
            actions.addProperty("tempAlarmTop", body.substring(12, 16));
            actions.addProperty("humidityAlarmGorge", body.substring(16, 20));
            actions.addProperty("humidityAlarmTop", body.substring(20, 24));
        } else if (write && body.startsWith("03EF1401") && body.length() >= 10) {
            actions.addProperty("laterTime", body.substring(8, 10));
        } else if (!write && body.startsWith("03EF00")) {
            // a read: the card answers with the delay it holds
            if (!actions.has("laterTime")) {
                return null;
            }
        } else {
            return null;
        }
        device.addProperty("actions", actions.toString());
        ControlFrames.report(cloud, gatewayMac, device);
        return ok(true);
    }
}
