// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: no WeChat or QQ app
// is asked. authorize and getUserInfo complete at once through the AuthListener with a user whose
// openid is derived from the platform name and the stand-in user name; share completes through
// the PlatActionListener. Callbacks arrive on the main looper.
// Setting: the user name is the System property "jshare.user" (default "user"), or setUser(String).
// The openid is "<platform>_<user>", e.g. "Wechat_user"; getOriginData() gives
// {"openid":"Wechat_user","nickname":"user"}.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import cn.jiguang.share.android.model.BaseResponseInfo;

public class JShareInterface {

    private static String user = System.getProperty("jshare.user", "user");
    private static ShareParams lastShareParams;

    /**
     * Nothing to set up: no platform app or key is needed.
     */
    public static void init(Context context) {
    }

    public static void setUser(String name) {
        user = name;
    }

    public static ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public static void authorize(String platformName, AuthListener listener) {
        complete(platformName, Platform.ACTION_AUTHORIZING, listener);
    }

    public static void getUserInfo(String platformName, AuthListener listener) {
        complete(platformName, Platform.ACTION_USER_INFO, listener);
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        lastShareParams = params;
        final Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    private static void complete(String platformName, final int action, final AuthListener listener) {
        final Platform platform = new Platform(platformName);
        JSONObject json = new JSONObject();
        try {
            json.put("openid", platformName + "_" + user);
            json.put("nickname", user);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final BaseResponseInfo info = new BaseResponseInfo(json.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, info);
            }
        });
    }
}
