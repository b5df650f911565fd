// Stand-in cloud, rooms: records in "rooms" with the fields of the app's Room entity (name,
// imgUrl, homeId, createTime, modifyTime). Every member of a home lists its rooms; only the
// owner adds, renames or deletes them. A room's devices carry its name (roomName), so a rename
// reaches them, and deleting a room leaves its devices in no room.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;

public final class RoomRoutes {

    private RoomRoutes() {
    }

    /** The room, if the user owns its home; null otherwise. */
    private static JsonObject ownRoom(CloudServer cloud, JsonObject user, long roomId) {
        JsonObject room = cloud.store.get("rooms", roomId);
        return room != null && HomeRoutes.owns(cloud, user, num(room, "homeId")) ? room : null;
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/room/list.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            if (HomeRoutes.linkOf(cloud, user, homeId) == null) {
                return fail("00204", "家庭不存在");
            }
            JsonArray rooms = new JsonArray();
            for (JsonObject room : store.where("rooms", r -> num(r, "homeId") == homeId)) {
                rooms.add(room.deepCopy());
            }
            return ok(rooms);
        });

        cloud.on("api/room/add.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            if (!HomeRoutes.owns(cloud, user, homeId)) {
                return fail("00201", "共享家庭没有此权限");
            }
            JsonObject room = new JsonObject();
            room.addProperty("name", req.get("name"));
            room.addProperty("imgUrl", req.get("imgUrl"));
            room.addProperty("homeId", homeId);
            room.addProperty("createTime", System.currentTimeMillis());
            room.addProperty("modifyTime", System.currentTimeMillis());
            store.insert("rooms", room);
            return ok(true);
        });

        cloud.on("api/room/modify.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long roomId = req.getLong("roomId");
            JsonObject room = ownRoom(cloud, user, roomId);
            if (room == null) {
                return fail("00205", "房间不存在或无权限");
            }
            room.addProperty("name", req.get("name"));
            room.addProperty("imgUrl", req.get("imgUrl"));
            room.addProperty("modifyTime", System.currentTimeMillis());
            for (JsonObject device : store.where("devices", d -> num(d, "roomId") == roomId)) {
                device.addProperty("roomName", req.get("name"));
            }
            return ok(true);
        });

        cloud.on("api/room/delete.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long roomId = req.getLong("roomId");
            if (ownRoom(cloud, user, roomId) == null) {
                return fail("00205", "房间不存在或无权限");
            }
            store.remove("rooms", roomId);
            for (JsonObject device : store.where("devices", d -> num(d, "roomId") == roomId)) {
                device.addProperty("roomId", 0);
                device.addProperty("roomName", "");
            }
            return ok(true);
        });
    }
}
