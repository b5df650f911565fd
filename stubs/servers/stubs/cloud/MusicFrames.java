// Stand-in cloud, background music players: the frames MusicCommand passes through the gateway to
// a player (cmdSend, channel 07 to a node: "0701", gateway MAC, node MAC, length, then the
// player's frame FA, room id (2 bytes), count, control code, payload, check, FE) and the player's
// answers, published on <gwMac>_Fhwise as the app's MqttFhwiseBean {deviceMac, frame {hexData}}
// (channel 07, node MAC, gateway MAC, length, FC, room id, count, answer code, payload, check,
// FE). A player is a record of table "musicPlayers" {mac, roomId, tracks [artist-title, ...],
// open, playing, volume, mode, effect, track}; it holds and reports what it was sent.
// Answers: room query (01) → 02; open flag 13 → 14; song info 80 → 81; volume 15 → 16; song
// count 8B → 8C; voice count 60 → 61; song name 82 → 83; controls 10 (on 00, off 01, play 02,
// pause 03, previous 0B, next 0C, volume up 07, down 06) → 03; volume 11 → 12; play mode 86 → 86;
// sound effect 87 → 88; a chosen song 89 → 03 02.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class MusicFrames implements CommandRoutes.FrameHandler {

    private MusicFrames() {
    }

    public static void register(CloudServer cloud) {
        CommandRoutes.handle(new MusicFrames());
    }

    @Override
    public Object handle(CloudServer cloud, CommandRoutes.Frame frame) {
        if (!"cmdSend".equals(frame.route) || frame.payload == null || !frame.payload.startsWith("0701") || frame.payload.length() < 48) {
            return null;
        }
        String payload = frame.payload.toUpperCase();
        String gatewayMac = payload.substring(4, 20);
        String mac = payload.substring(20, 36);
        String data = payload.substring(38);
        if (!data.startsWith("FA") || !data.endsWith("FE")) {
            return null;
        }
        JsonObject player = cloud.store.first("musicPlayers", p -> mac.equalsIgnoreCase(str(p, "mac")));
        if (player == null) {
            return null;
        }
        String roomId = data.substring(2, 6);
        String code = data.substring(8, 10);
        String sent = data.substring(10, data.length() - 4);
        String answer;
        if ("0000".equals(roomId) && "01".equals(code)) {
            roomId = str(player, "roomId");
            answer = "02";
        } else if (!roomId.equalsIgnoreCase(str(player, "roomId"))) {
            return null;
        } else {
            answer = answer(player, code, sent);
            if (answer == null) {
                return null;
            }
        }
        report(cloud, gatewayMac, mac, roomId, answer);
        return ok(true);
    }

    /** Acts on a control and gives the answer's code and payload, or null for one it does not know. */
    private static String answer(JsonObject player, String code, String sent) {
        JsonArray tracks = player.getAsJsonArray("tracks");
        int track = (int) num(player, "track");
        switch (code) {
            case "13":
                return "14" + (player.get("open").getAsBoolean() ? "00" : "01");
            case "80":
                return "81" + (num(player, "mode") % 10) + (num(player, "effect") % 10)
                        + (player.get("playing").getAsBoolean() ? "10" : "00")
                        + String.format("%04X", track) + text(tracks.get(track).getAsString());
            case "15":
                return "16" + String.format("%02X", num(player, "volume"));
            case "8B":
                return "8C" + String.format("%02X", tracks.size());
            case "60":
                return "61" + String.format("%02X", player.has("voices") ? player.getAsJsonArray("voices").size() : 0);
            case "82": {
                int index = Integer.parseInt(sent.substring(2, 6), 16);
                return "83" + String.format("%04X", index) + text(tracks.get(index).getAsString());
            }
            case "10":
                return "03" + control(player, sent);
            case "11":
                player.addProperty("volume", Integer.parseInt(sent, 16));
                return "12" + sent;
            case "86":
                player.addProperty("mode", Integer.parseInt(sent, 16));
                return "86" + sent;
            case "87":
                player.addProperty("effect", Integer.parseInt(sent, 16));
                return "88" + sent;
            case "89":
                player.addProperty("track", Integer.parseInt(sent.substring(2, 6), 16));
                player.addProperty("playing", true);
                return "0302";
            default:
                return null;
        }
    }

    private static String control(JsonObject player, String sent) {
        int tracks = player.getAsJsonArray("tracks").size();
        int track = (int) num(player, "track");
        int volume = (int) num(player, "volume");
        switch (sent) {
            case "00":
            case "01":
                player.addProperty("open", "00".equals(sent));
                return sent;
            case "02":
            case "03":
                player.addProperty("playing", "02".equals(sent));
                return sent;
            case "0B":
            case "0C":
                track = ("0C".equals(sent) ? track + 1 : track + tracks - 1) % tracks;
                player.addProperty("track", track);
                return sent + text(player.getAsJsonArray("tracks").get(track).getAsString());
            case "07":
            case "06":
                volume = "07".equals(sent) ? Math.min(volume + 1, 100) : Math.max(volume - 1, 0);
                player.addProperty("volume", volume);
                return sent + String.format("%02X", volume);
            default:
                return sent;
        }
    }

    private static String text(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    private static int sum(String hex) {
        int sum = 0;
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            sum += Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return sum % 256;
    }

    /** The player's answer, on the gateway's music topic. */
    private static void report(CloudServer cloud, String gatewayMac, String mac, String roomId, String answer) {
        String inner = roomId + String.format("%02X", answer.length() / 2) + answer;
        String data = "FC" + inner + String.format("%02X", sum(inner)) + "FE";
        String body = "07" + mac + gatewayMac + String.format("%02X", data.length() / 2) + data;
        String hex = "2A" + String.format("%02X", body.length() / 2) + body + String.format("%02X", sum(body)) + "23";
        JsonObject bean = new JsonObject();
        bean.addProperty("deviceMac", mac);
        JsonObject frame = new JsonObject();
        frame.addProperty("hexData", hex);
        bean.add("frame", frame);
        cloud.store.mqtt.publish(gatewayMac + "_Fhwise", bean.toString());
    }
}
