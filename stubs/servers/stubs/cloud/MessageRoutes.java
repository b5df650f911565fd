// Stand-in cloud, the user's messages and the device logs, as the real cloud keeps them from
// the events it sees: table "messages" {userId, messageType, title, content, lrrq} (the app's
// UserMessageBean; message/list pages them, page 0 first, newest first) and table "deviceLogs"
// {gatewayMac, deviceMac, content, createTime, modifyTime} (the app's DeviceLog;
// security/log/single lists a device's logs, newest first).
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class MessageRoutes {

    private MessageRoutes() {
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/message/list.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long messageType = req.getLong("messageType");
            int pageNo = (int) req.getLong("pageNo");
            int pageSize = (int) req.getLong("pageSize");
            List<JsonObject> messages = store.where("messages", m -> num(m, "userId") == num(user, "id")
                    && num(m, "messageType") == messageType);
            Collections.reverse(messages);
            JsonArray page = new JsonArray();
            for (int i = pageNo * pageSize; i < messages.size() && i < (pageNo + 1) * pageSize; i++) {
                JsonObject message = new JsonObject();
                message.addProperty("title", str(messages.get(i), "title"));
                message.addProperty("content", str(messages.get(i), "content"));
                message.addProperty("lrrq", str(messages.get(i), "lrrq"));
                page.add(message);
            }
            return ok(page);
        });

        cloud.on("api/security/log/single.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            String gatewayMac = req.get("gatewayMac");
            String deviceMac = req.get("deviceMac");
            List<JsonObject> logs = store.where("deviceLogs", l -> deviceMac != null && deviceMac.equalsIgnoreCase(str(l, "deviceMac"))
                    && (gatewayMac == null || gatewayMac.isEmpty() || gatewayMac.equalsIgnoreCase(str(l, "gatewayMac"))));
            logs.sort(Comparator.comparingLong((JsonObject l) -> num(l, "createTime")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject log : logs) {
                list.add(log.deepCopy());
            }
            return ok(list);
        });
    }
}
