// Stand-in cloud, EZVIZ glue: the developer account's access token (asked of the EZVIZ camera
// cloud, at the address the setting gtjhome.ezviz.url names, each time the app asks: the camera
// cloud hands out the same token while it lives and a new one after), the EZVIZ child account
// each home keeps (field "ezvizId" of the home record), and the users' camera verify codes as the
// app sends them (table "viewAuthcodes" {userId, serialNum, verificationCode}).
package stubs.cloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class EzvizRoutes {

    /** The developer account the cloud holds on the EZVIZ open platform (the app's key). */
    static final String APP_KEY = "YOUR_EZVIZ_APP_KEY";
    static final String APP_SECRET = "YOUR_EZVIZ_APP_SECRET";

    private EzvizRoutes() {
    }

    private static JsonObject accessToken() throws IOException {
        String base = System.getProperty("gtjhome.ezviz.url", "https://open.ys7.com/");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "api/lapp/token/get").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String form = "appKey=" + URLEncoder.encode(APP_KEY, "UTF-8") + "&appSecret=" + URLEncoder.encode(APP_SECRET, "UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                answer.write(buffer, 0, n);
            }
        }
        return JsonParser.parseString(answer.toString("UTF-8")).getAsJsonObject();
    }

    private static JsonObject home(CloudServer cloud, CloudServer.Req req, JsonObject user) {
        long homeId = req.getLong("homeId");
        JsonObject link = cloud.store.first("homeUsers",
                l -> num(l, "homeId") == homeId && num(l, "userId") == num(user, "id"));
        return link == null ? null : cloud.store.get("homes", homeId);
    }

    public static void register(CloudServer cloud) {
        CloudStore store = cloud.store;

        cloud.on("api/ezvizUser/token/get.do", req -> {
            if (UserRoutes.user(cloud, req) == null) {
                return UserRoutes.badToken();
            }
            JsonObject answer = accessToken();
            if (!"200".equals(str(answer, "code"))) {
                return fail("00700", "获取萤石云token失败：" + str(answer, "msg"));
            }
            JsonObject data = answer.getAsJsonObject("data");
            return ok(str(data, "accessToken") + "&" + num(data, "expireTime"));
        });

        cloud.on("api/ezviz/token/get.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject home = home(cloud, req, user);
            if (home == null) {
                return fail("00200", "家庭不存在");
            }
            JsonObject account = new JsonObject();
            String ezvizId = str(home, "ezvizId");
            account.addProperty("ezvizId", ezvizId == null ? "" : ezvizId);
            return ok(account);
        });

        cloud.on("api/ezviz/token/deal.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject home = home(cloud, req, user);
            if (home == null) {
                return fail("00200", "家庭不存在");
            }
            home.addProperty("ezvizId", req.get("ezvizId"));
            return ok(true);
        });

        cloud.on("api/viewAuthcode/getCode.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject code = store.first("viewAuthcodes", c -> num(c, "userId") == num(user, "id")
                    && req.get("serialNum").equals(str(c, "serialNum")));
            if (code == null) {
                return fail("00800", "未保存该设备的验证码");
            }
            return ok(str(code, "verificationCode"));
        });

        cloud.on("api/viewAuthcode/updateCode.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            JsonObject code = store.first("viewAuthcodes", c -> num(c, "userId") == num(user, "id")
                    && req.get("serialNum").equals(str(c, "serialNum")));
            if (code == null) {
                code = new JsonObject();
                code.addProperty("userId", num(user, "id"));
                code.addProperty("serialNum", req.get("serialNum"));
                store.insert("viewAuthcodes", code);
            }
            code.addProperty("verificationCode", req.get("verificationCode"));
            return ok(null);
        });

        cloud.on("api/viewAuthcode/delCode.do", req -> {
            JsonObject user = UserRoutes.user(cloud, req);
            if (user == null) {
                return UserRoutes.badToken();
            }
            for (JsonObject code : store.where("viewAuthcodes", c -> num(c, "userId") == num(user, "id")
                    && req.get("serialNum").equals(str(c, "serialNum")))) {
                store.remove("viewAuthcodes", num(code, "id"));
            }
            return ok(null);
        });
    }
}
