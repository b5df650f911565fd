// Stand-in cloud, accounts: register with an SMS code, log in with account and password (or a
// linked WeChat/QQ openid), tokens, profile changes, reset password, log out.
package stubs.cloud;

import com.google.gson.JsonObject;

import java.util.UUID;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class UserRoutes {

    private UserRoutes() {
    }

    /** The user a token belongs to, or null (the app is then answered 33333). */
    public static JsonObject user(CloudServer cloud, CloudServer.Req req) {
        String token = req.get("token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        return cloud.store.first("users", u -> token.equals(str(u, "token")));
    }

    /** The app's answer for a token that is missing or no longer valid. */
    public static Object badToken() {
        return fail("33333", "TOKEN不能为空或已失效");
    }

    /** A new account with its first home, as the app's register screen creates it. */
    public static JsonObject createAccount(CloudServer cloud, String account, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("account", account);
        user.addProperty("password", password);
        user.addProperty("nickName", account);
        user.addProperty("createTime", System.currentTimeMillis());
        cloud.store.insert("users", user);
        HomeRoutes.createHome(cloud, user, "我的家", "");
        return user;
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/user/login.do", req -> {
            String openId = req.get("openId");
            JsonObject user;
            if (req.get("account") == null || req.get("account").isEmpty()) {
                // third-party sign-in: the openid must be linked to an account
                int type = (int) req.getLong("type");
                String field = type == 1 ? "openidQQ" : "openidWeiXin";
                user = store.first("users", u -> openId != null && openId.equals(str(u, field)));
                if (user == null) {
                    return fail("00600", "该账号未关联");
                }
            } else {
                String account = req.get("account");
                user = store.first("users", u -> account.equals(str(u, "account")));
                if (user == null) {
                    return fail("00100", "账号不存在");
                }
                if (!str(user, "password").equals(req.get("password"))) {
                    return fail("00101", "密码错误");
                }
                if (openId != null && !openId.isEmpty()) {
                    user.addProperty(req.getLong("type") == 1 ? "openidQQ" : "openidWeiXin", openId);
                }
            }
            user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            user.addProperty("sourceId", req.get("sourceId"));
            user.addProperty("sourceType", req.getLong("sourceType"));
            return ok(user.deepCopy());
        });
    }
}
