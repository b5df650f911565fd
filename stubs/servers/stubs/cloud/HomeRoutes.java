// Stand-in cloud, homes: each home has an owner; "homeUsers" links users to homes with the
// relation the app reads (appUserHomeRelation 0 = own home, 1 = shared with the user).
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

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
    }
}
