// Stand-in cloud, fingerprint locks: the lock's users (fingerprints, passwords, cards) as the
// app's FingerprintBean reads them, table "fingerprints" {deviceId, number, name, idType, sceneId,
// sceneName}; a user enrolled on the lock is known to the cloud by its number (api/fingerprint/
// add), listed per lock, renamed or bound to a manual scene (modify: the scene's name is the
// "scenes" record's) and deleted.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class FingerprintRoutes {

    private FingerprintRoutes() {
    }

    /** Number, name and scene as sent; the scene's name from the cloud's scenes. */
    private static String set(CloudServer cloud, JsonObject fingerprint, CloudServer.Req req) {
        String sceneId = req.get("sceneId");
        String sceneName = null;
        if (sceneId != null && !sceneId.isEmpty() && !"0".equals(sceneId)) {
            JsonObject scene = cloud.store.get("scenes", Long.parseLong(sceneId));
            if (scene == null) {
                return "场景不存在";
            }
            sceneName = str(scene, "name");
        }
        fingerprint.addProperty("number", req.get("number"));
        fingerprint.addProperty("name", req.get("name"));
        fingerprint.addProperty("sceneId", sceneId);
        fingerprint.addProperty("sceneName", sceneName);
        return null;
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/fingerprint/list.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            long deviceId = req.getLong("deviceId");
            JsonArray list = new JsonArray();
            for (JsonObject fingerprint : store.where("fingerprints", f -> num(f, "deviceId") == deviceId)) {
                list.add(fingerprint.deepCopy());
            }
            return ok(list);
        });

        cloud.on("api/fingerprint/add.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject lock = ControlRoutes.ownDevice(cloud, user, req.getLong("deviceId"));
            if (lock == null) {
                return fail("00300", "设备不存在或无权限");
            }
            long deviceId = num(lock, "id");
            String number = req.get("number");
            if (store.first("fingerprints", f -> num(f, "deviceId") == deviceId && number.equals(str(f, "number"))) != null) {
                return fail("01001", "该指纹已存在");
            }
            JsonObject fingerprint = new JsonObject();
            fingerprint.addProperty("deviceId", deviceId);
            String refused = set(cloud, fingerprint, req);
            if (refused != null) {
                return fail("01002", refused);
            }
            store.insert("fingerprints", fingerprint);
            return ok(fingerprint.deepCopy());
        });

        cloud.on("api/fingerprint/modify.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject fingerprint = store.get("fingerprints", req.getLong("id"));
            if (fingerprint == null || ControlRoutes.ownDevice(cloud, user, num(fingerprint, "deviceId")) == null) {
                return fail("01003", "指纹不存在或无权限");
            }
            String refused = set(cloud, fingerprint, req);
            if (refused != null) {
                return fail("01002", refused);
            }
            return ok(fingerprint.deepCopy());
        });

        cloud.on("api/fingerprint/delete.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject fingerprint = store.get("fingerprints", req.getLong("id"));
            if (fingerprint == null || ControlRoutes.ownDevice(cloud, user, num(fingerprint, "deviceId")) == null) {
                return fail("01003", "指纹不存在或无权限");
            }
            store.remove("fingerprints", num(fingerprint, "id"));
            return ok(true);
        });
    }
}
