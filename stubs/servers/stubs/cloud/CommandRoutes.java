// Stand-in cloud, commands: command/cmdSend, cmdDeal and cmdDealClear carry the app's hex frames
// ("2A" length payload checksum "23", see the app's command/Command) for a gateway. The real
// cloud hands them to the gateway, which acts and reports back over MQTT. Here each route group
// that knows a kind of frame registers a FrameHandler; the first that takes a frame answers it.
// A frame nobody takes is refused, so nothing is answered that was not acted on.
package stubs.cloud;

import java.util.ArrayList;
import java.util.List;

import static stubs.cloud.CloudServer.fail;

public final class CommandRoutes {

    /** A frame as sent: the gateway it is for and its payload (between length and checksum). */
    public static class Frame {
        public final String route;
        public final String gatewayMac;
        public final String hex;
        public final String payload;
        public final CloudServer.Req req;

        Frame(String route, String gatewayMac, String hex, CloudServer.Req req) {
            this.route = route;
            this.gatewayMac = gatewayMac;
            // builders write the frame in either case ("2a…23" in CurtainCommand)
            this.hex = hex == null ? null : hex.toUpperCase();
            this.req = req;
            this.payload = this.hex != null && this.hex.length() >= 8 && this.hex.startsWith("2A") && this.hex.endsWith("23")
                    ? this.hex.substring(4, this.hex.length() - 4) : this.hex;
        }

        /** Bytes of the payload from a byte offset, as hex text. */
        public String bytes(int from, int count) {
            return payload.substring(from * 2, Math.min(payload.length(), (from + count) * 2));
        }
    }

    public interface FrameHandler {
        /** The answer for a frame it acts on, or null to leave it to the next handler. */
        Object handle(CloudServer cloud, Frame frame) throws Exception;
    }

    private static final List<FrameHandler> HANDLERS = new ArrayList<>();

    private CommandRoutes() {
    }

    public static synchronized void handle(FrameHandler handler) {
        HANDLERS.add(handler);
    }

    public static void register(CloudServer cloud) {
        cloud.on("command/cmdSend.do", req -> dispatch(cloud, new Frame("cmdSend", req.get("gatewayMac"), req.get("cmd"), req)));
        cloud.on("command/cmdDeal.do", req -> dispatch(cloud, new Frame("cmdDeal", req.get("gatewayMac"), req.get("cmd"), req)));
        cloud.on("command/cmdDealClear.do", req -> dispatch(cloud, new Frame("cmdDealClear", req.get("gatewayMac"), req.get("cmd"), req)));
    }

    private static Object dispatch(CloudServer cloud, Frame frame) throws Exception {
        for (FrameHandler handler : new ArrayList<>(HANDLERS)) {
            Object answer = handler.handle(cloud, frame);
            if (answer != null) {
                return answer;
            }
        }
        return fail("00500", "网关未响应");
    }
}
