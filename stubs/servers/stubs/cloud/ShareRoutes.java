// Stand-in cloud, sharing a home.
// With another account (api/user/addChildUser, childUserList, delChildUser): the owner shares a
// home with an account that confirms with the SMS code getSmsCode sent to it (UserRoutes keeps it
// in store.values under "sms:<account>"); the account then has the home with relation 1 and may
// leave it (masterOrSelf 1), or the owner takes the share back (masterOrSelf 0).
// With WeChat users through the mini-program (wx/token, wx/share/list, wx/modify/status): the
// app asks for a token for the home, valid for the seconds it names, and shows it as a QR code
// of https://miniapp.vendor.example/smarthome-api-wx/miniprogram?token=...; a WeChat user who
// opens it joins the home through the mini-program's call, which this stand-in answers on the
// same path ("smarthome-api-wx/miniprogram", with token, nickName and avatarUrl). The app lists
// those users by status (0 allowed, 1 barred) and changes their status.
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class ShareRoutes {

    private ShareRoutes() {
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/user/addChildUser.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            if (req.getLong("appUserId") != num(user, "id")) {
                return fail("00209", "用户不匹配");
            }
            long homeId = req.getLong("homeId");
            JsonObject home = store.get("homes", homeId);
            if (home == null || !HomeRoutes.owns(cloud, user, homeId)) {
                return fail("00201", "共享家庭没有此权限");
            }
            String account = req.get("childAccount");
            JsonObject child = store.first("users", u -> account.equals(str(u, "account")));
            if (child == null) {
                return fail("00100", "账号不存在");
            }
            if (num(child, "id") == num(user, "id")) {
                return fail("00206", "不能共享给自己");
            }
            String sent = UserRoutes.smsCode(cloud, account);
            if (sent == null || !sent.equals(req.get("code"))) {
                return fail("00102", "验证码错误");
            }
            store.values.remove("sms:" + account);
            if (HomeRoutes.linkOf(cloud, child, homeId) != null) {
                return fail("00207", "该账号已共享此家庭");
            }
            HomeRoutes.link(cloud, home, child, 1);
            return ok(true);
        });

        cloud.on("api/user/childUserList.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            if (!HomeRoutes.owns(cloud, user, homeId)) {
                return fail("00201", "共享家庭没有此权限");
            }
            JsonArray accounts = new JsonArray();
            for (JsonObject link : store.where("homeUsers", l -> num(l, "homeId") == homeId && num(l, "relation") == 1)) {
                JsonObject child = store.get("users", num(link, "userId"));
                JsonObject bean = new JsonObject();
                bean.addProperty("account", str(child, "account"));
                bean.addProperty("nickName", str(child, "nickName"));
                bean.addProperty("imgUrl", str(child, "imgUrl"));
                accounts.add(bean);
            }
            return ok(accounts);
        });

        // masterOrSelf 0: the owner takes the share back; 1: the account leaves the shared home.
        cloud.on("api/user/delChildUser.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            long homeId = req.getLong("homeId");
            String account = req.get("childAccount");
            boolean self = req.getLong("masterOrSelf") == 1;
            if (self ? !account.equals(str(user, "account")) : !HomeRoutes.owns(cloud, user, homeId)) {
                return fail("00201", "共享家庭没有此权限");
            }
            JsonObject child = store.first("users", u -> account.equals(str(u, "account")));
            JsonObject link = child == null ? null : HomeRoutes.linkOf(cloud, child, homeId);
            if (link == null || num(link, "relation") != 1) {
                return fail("00208", "该账号未共享此家庭");
            }
            store.remove("homeUsers", num(link, "id"));
            return ok(true);
        });

        cloud.on("wx/token/*/*", req -> {
            long homeId = Long.parseLong(req.arg(0));
            if (store.get("homes", homeId) == null) {
                return fail("00204", "家庭不存在");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("homeId", homeId);
            token.addProperty("expireTime", System.currentTimeMillis() + Long.parseLong(req.arg(1)) * 1000);
            store.insert("wxTokens", token);
            return ok(str(token, "token"));
        });

        // The mini-program's call when a WeChat user opens the shared QR code.
        cloud.on("smarthome-api-wx/miniprogram", req -> {
            String value = req.get("token");
            JsonObject token = store.first("wxTokens", t -> str(t, "token").equals(value));
            if (token == null || num(token, "expireTime") < System.currentTimeMillis()) {
                return fail("00211", "二维码已失效");
            }
            JsonObject wxUser = new JsonObject();
            wxUser.addProperty("homeId", num(token, "homeId"));
            wxUser.addProperty("name", req.get("nickName"));
            wxUser.addProperty("img", req.get("avatarUrl"));
            wxUser.addProperty("status", 0);
            store.insert("wxShareUsers", wxUser);
            return ok(str(store.get("homes", num(token, "homeId")), "name"));
        });

        cloud.on("wx/share/list/*/*/*/*", req -> {
            long homeId = Long.parseLong(req.arg(0));
            int status = Integer.parseInt(req.arg(1));
            int pageNo = Integer.parseInt(req.arg(2));
            int pageSize = Integer.parseInt(req.arg(3));
            List<JsonObject> users = store.where("wxShareUsers", u -> num(u, "homeId") == homeId && num(u, "status") == status);
            JsonArray page = new JsonArray();
            for (int i = pageNo * pageSize; i < Math.min(users.size(), (pageNo + 1) * pageSize); i++) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", num(users.get(i), "id"));
                bean.addProperty("name", str(users.get(i), "name"));
                bean.addProperty("img", str(users.get(i), "img"));
                page.add(bean);
            }
            return ok(page);
        });

        cloud.on("wx/modify/status", req -> {
            JsonObject param = req.json();
            long homeId = num(param, "homeId");
            List<JsonObject> wxUsers = new ArrayList<>();
            for (JsonElement id : param.getAsJsonArray("wxUserId")) {
                JsonObject wxUser = store.get("wxShareUsers", id.getAsLong());
                if (wxUser == null || num(wxUser, "homeId") != homeId) {
                    return fail("00210", "用户不存在");
                }
                wxUsers.add(wxUser);
            }
            for (JsonObject wxUser : wxUsers) {
                wxUser.addProperty("status", num(param, "status"));
            }
            return ok("");
        });
    }
}
