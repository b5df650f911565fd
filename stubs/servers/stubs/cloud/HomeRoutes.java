// Stand-in cloud, homes: each home has an owner; "homeUsers" links users to homes with the
// relation the app reads (appUserHomeRelation 0 = own home, 1 = shared with the user).
// home/add, modify and delete; only the owner may change or delete a home, a home with a gateway
// is not deleted, and deleting a home takes its rooms, scenes and links with it. Handing a home
// to another account (api/user/transferHome) moves the owner's link.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class HomeRoutes {

    private HomeRoutes() {
    }

    public static JsonObject createHome(CloudServer cloud, JsonObject owner, String name, String imgUrl) {
        JsonObject home = new JsonObject();
        home.addProperty("name", name);
        home.addProperty("imgUrl", imgUrl);
        home.addProperty("createTime", System.currentTimeMillis());
        home.addProperty("isArming", false);
        cloud.store.insert("homes", home);
        link(cloud, home, owner, 0);
        return home;
    }

    public static void link(CloudServer cloud, JsonObject home, JsonObject user, int relation) {
        JsonObject link = new JsonObject();
        link.addProperty("homeId", num(home, "id"));
        link.addProperty("userId", num(user, "id"));
        link.addProperty("relation", relation);
        cloud.store.insert("homeUsers", link);
    }

    /** The user's link to the home, or null when the user does not belong to it. */
    public static JsonObject linkOf(CloudServer cloud, JsonObject user, long homeId) {
        return cloud.store.first("homeUsers", l -> num(l, "homeId") == homeId && num(l, "userId") == num(user, "id"));
    }

    /** True when the user owns the home (relation 0). */
    public static boolean owns(CloudServer cloud, JsonObject user, long homeId) {
        JsonObject link = linkOf(cloud, user, homeId);
        return link != null && num(link, "relation") == 0;
    }

    /** A home as the app's Home entity reads it, for this user, with its gateways. */
    public static JsonObject view(CloudServer cloud, JsonObject home, int relation) {
        JsonObject view = home.deepCopy();
        view.addProperty("appUserHomeRelation", relation);
        JsonArray gateways = new JsonArray();
        long homeId = num(home, "id");
        for (JsonObject gateway : cloud.store.where("gateways", g -> num(g, "homeId") == homeId)) {
            gateways.add(gateway.deepCopy());
        }
        view.add("gatewayList", gateways);
        return view;
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/home/list.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonArray homes = new JsonArray();
            List<JsonObject> links = store.where("homeUsers", l -> num(l, "userId") == num(user, "id"));
            for (JsonObject link : links) {
                JsonObject home = store.get("homes", num(link, "homeId"));
                if (home != null) {
                    homes.add(view(cloud, home, (int) num(link, "relation")));
                }
            }
            return ok(homes);
        });

        cloud.on("api/home/add.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            if (req.getLong("appUserId") != num(user, "id")) {
                return fail("00209", "用户不匹配");
            }
            createHome(cloud, user, req.get("name"), req.get("imgUrl"));
            return ok(true);
        });

        cloud.on("api/home/modify.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            JsonObject home = store.get("homes", homeId);
            if (home == null || !owns(cloud, user, homeId)) {
                return fail("00201", "共享家庭没有此权限");
            }
            home.addProperty("name", req.get("name"));
            home.addProperty("imgUrl", req.get("imgUrl"));
            home.addProperty("modifyTime", System.currentTimeMillis());
            return ok(true);
        });

        cloud.on("api/home/delete.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            if (store.get("homes", homeId) == null || !owns(cloud, user, homeId)) {
                return fail("00201", "共享家庭没有此权限");
            }
            if (GatewayRoutes.ofHome(cloud, homeId) != null) {
                return fail("00202", "家庭下还有网关，请先解绑网关");
            }
            store.remove("homes", homeId);
            for (String table : new String[]{"homeUsers", "rooms", "scenes"}) {
                for (JsonObject record : store.where(table, r -> num(r, "homeId") == homeId)) {
                    store.remove(table, num(record, "id"));
                }
            }
            return ok(true);
        });

        // The home's owner hands it to another account, which becomes its owner; a share the
        // receiver had in it is replaced.
        cloud.on("api/user/transferHome.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            if (req.getLong("appUserId") != num(user, "id")) {
                return fail("00209", "用户不匹配");
            }
            long homeId = req.getLong("homeId");
            if (store.get("homes", homeId) == null || !owns(cloud, user, homeId)) {
                return fail("00201", "共享家庭没有此权限");
            }
            String account = req.get("transferAccount");
            JsonObject receiver = store.first("users", u -> account != null && account.equals(str(u, "account")));
            if (receiver == null) {
                return fail("00100", "账号不存在");
            }
            if (num(receiver, "id") == num(user, "id")) {
                return fail("00203", "不能转移给自己");
            }
            JsonObject shared = linkOf(cloud, receiver, homeId);
            if (shared != null) {
                store.remove("homeUsers", num(shared, "id"));
            }
            linkOf(cloud, user, homeId).addProperty("userId", num(receiver, "id"));
            return ok(true);
        });
    }
}
