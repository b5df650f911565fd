// Stand-in cloud, smart speakers: which of the user's homes each voice assistant (0 Rokid,
// 1 AISpeak, 2 DuerOS, 3 Tmall) may control, kept as flags on the user's "homeUsers" links (the
// app's AssistantBean is one link: id = link id); and the hotel DuerOS accounts (table
// "duerosHotels", the app's DuerosHotelParam: a speaker cuid bound to a room of a home).
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class SpeakerRoutes {

    /** The AssistantBean flag for each voiceType. */
    private static final String[] FLAGS = {"isRokid", "isAISpeak", "isDueros", "isTmall"};

    private SpeakerRoutes() {
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/relationSpeaker/getRelationSpeaker.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonArray list = new JsonArray();
            for (JsonObject link : store.where("homeUsers", l -> num(l, "userId") == num(user, "id"))) {
                JsonObject home = store.get("homes", num(link, "homeId"));
                if (home == null) {
                    continue;
                }
                JsonObject bean = new JsonObject();
                bean.addProperty("id", num(link, "id"));
                bean.addProperty("appUserId", num(link, "userId"));
                bean.addProperty("homeId", num(link, "homeId"));
                bean.addProperty("relationType", num(link, "relation"));
                bean.addProperty("homeName", str(home, "name"));
                bean.addProperty("createTime", num(home, "createTime"));
                for (String flag : FLAGS) {
                    bean.addProperty(flag, num(link, flag));
                }
                list.add(bean);
            }
            return ok(list);
        });

        cloud.on("api/user/updateRokidAndAISpeak.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            int voiceType = (int) req.getLong("voiceType");
            if (voiceType < 0 || voiceType >= FLAGS.length) {
                return fail("00701", "不支持的音箱类型");
            }
            String[] lists = {req.get("selectList"), req.get("noSelectList")};
            for (int on = 0; on < 2; on++) {
                for (JsonElement id : JsonParser.parseString(lists[on]).getAsJsonArray()) {
                    JsonObject link = store.get("homeUsers", id.getAsLong());
                    if (link != null && num(link, "userId") == num(user, "id")) {
                        link.addProperty(FLAGS[voiceType], on == 0 ? 1 : 0);
                    }
                }
            }
            return ok(true);
        });

        cloud.on("api/dueros/hotel/add", req -> {
            JsonObject hotel = req.json();
            String cuid = str(hotel, "cuid");
            if (store.first("duerosHotels", h -> cuid != null && cuid.equals(str(h, "cuid"))) != null) {
                return fail("00702", "该小度已被绑定");
            }
            hotel.remove("id");
            store.insert("duerosHotels", hotel);
            return ok(hotel.deepCopy());
        });

        cloud.on("api/dueros/hotel/get", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject hotel : store.where("duerosHotels", h -> true)) {
                list.add(hotel.deepCopy());
            }
            return ok(list);
        });

        cloud.on("api/dueros/hotel/del", req -> {
            if (store.remove("duerosHotels", req.getLong("id")) == null) {
                return fail("00703", "账号不存在");
            }
            return ok("删除成功");
        });

        cloud.on("api/dueros/hotel/modify", req -> {
            JsonObject change = req.json();
            JsonObject hotel = store.get("duerosHotels", num(change, "id"));
            if (hotel == null) {
                return fail("00703", "账号不存在");
            }
            for (String field : change.keySet()) {
                if (!change.get(field).isJsonNull()) {
                    hotel.add(field, change.get(field));
                }
            }
            return ok(hotel.deepCopy());
        });
    }
}
