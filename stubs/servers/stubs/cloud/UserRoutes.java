// Stand-in cloud, accounts: register with an SMS code, log in with account and password (or a
// linked WeChat/QQ openid), tokens, profile changes, reset password, log out, linked accounts and
// the STS token for the OSS upload.
// SMS codes are not sent anywhere: getSmsCode prints the code to the log ("[cloud] SMS code for
// <phone>: <code>") and keeps it in store.values under "sms:<phone>" until it is used.
package stubs.cloud;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubs.cloud.CloudServer.fail;
import static stubs.cloud.CloudServer.ok;
import static stubs.cloud.CloudStore.num;
import static stubs.cloud.CloudStore.str;

public final class UserRoutes {

    /** The key the app's util/AESUtils shares with the cloud for the phone number of getSmsCode. */
    private static final String AES_KEY = "JZHome@AES#2019!";

    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    /** The SMS code last sent to this phone and not yet used, or null. */
    public static String smsCode(CloudServer cloud, String phone) {
        synchronized (cloud.store) {
            return cloud.store.values.get("sms:" + phone);
        }
    }

    /** Uses up the code sent to this phone: true if it is the one sent. */
    private static boolean takeCode(CloudStore store, String phone, String code) {
        String sent = store.values.get("sms:" + phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        store.values.remove("sms:" + phone);
        return true;
    }

    private static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String openIdField(long type) {
        return type == 1 ? "openidQQ" : "openidWeiXin";
    }

    private static Object okMsg(Object data, String msg) {
        Map<String, Object> answer = ok(data);
        answer.put("msg", msg);
        return answer;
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
                String field = openIdField(type);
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
                    user.addProperty(openIdField(req.getLong("type")), openId);
                }
            }
            user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            user.addProperty("sourceId", req.get("sourceId"));
            user.addProperty("sourceType", req.getLong("sourceType"));
            return ok(user.deepCopy());
        });

        // The phone number comes AES-encrypted (the app's util/AESUtils).
        cloud.on("api/user/getSmsCode.do", req -> {
            String phone = decrypt(req.get("phoneNumber"));
            String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            store.values.put("sms:" + phone, code);
            System.out.println("[cloud] SMS code for " + phone + ": " + code);
            return okMsg(null, "验证码已发送");
        });

        cloud.on("api/user/register.do", req -> {
            String account = req.get("account");
            if (store.first("users", u -> account.equals(str(u, "account"))) != null) {
                return fail("00102", "该账号已注册");
            }
            if (!takeCode(store, account, req.get("code"))) {
                return fail("00103", "验证码错误");
            }
            JsonObject user = createAccount(cloud, account, req.get("password"));
            String openId = req.get("openId");
            if (openId != null && !openId.isEmpty()) {
                user.addProperty(openIdField(req.getLong("type")), openId);
            }
            return okMsg(account, "注册成功");
        });

        cloud.on("api/user/resetPassword.do", req -> {
            String account = req.get("account");
            JsonObject user = store.first("users", u -> account.equals(str(u, "account")));
            if (user == null) {
                return fail("00100", "账号不存在");
            }
            if (!takeCode(store, account, req.get("code"))) {
                return fail("00103", "验证码错误");
            }
            user.addProperty("password", req.get("password"));
            user.addProperty("modifyTime", System.currentTimeMillis());
            return okMsg(account, "密码重置成功");
        });

        cloud.on("api/user/logout.do", req -> {
            String account = req.get("account");
            JsonObject user = store.first("users", u -> account.equals(str(u, "account")));
            if (user == null) {
                return fail("00100", "账号不存在");
            }
            user.addProperty("token", "");
            return ok(true);
        });

        cloud.on("api/user/validateUserState.do", req -> {
            return user(cloud, req) == null ? badToken() : ok(true);
        });

        cloud.on("api/user/modify.do", req -> {
            JsonObject user = user(cloud, req);
            if (user == null) {
                return badToken();
            }
            if (req.get("nickName") != null) {
                user.addProperty("nickName", req.get("nickName"));
            }
            if (req.get("imgUrl") != null) {
                user.addProperty("imgUrl", req.get("imgUrl"));
            }
            user.addProperty("modifyTime", System.currentTimeMillis());
            return ok(user.deepCopy());
        });

        // An empty openId removes the link.
        cloud.on("api/user/bindThreadAccount.do", req -> {
            JsonObject user = user(cloud, req);
            if (user == null) {
                return badToken();
            }
            String field = openIdField(req.getLong("type"));
            String openId = req.get("openId") == null ? "" : req.get("openId");
            if (!openId.isEmpty() && store.first("users", u -> u != user && openId.equals(str(u, field))) != null) {
                return fail("00601", "该第三方账号已关联其他账号");
            }
            user.addProperty(field, openId);
            return ok(true);
        });

        // STS credentials for the app's OSS upload (net/oss/OssService), read by its OSSBean: a
        // bare JSON object, not a BaseResponse. They are good for an hour.
        cloud.on("api/ali/oss/oss_token", req -> {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject token = new JsonObject();
            token.addProperty("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            token.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("SecurityToken", UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000)));
            token.addProperty("bucketName", "example-bucket");
            return token.toString();
        });
    }
}