// Stand-in for the QPCaptcha SDK (com.qipeng.captcha), which no registry serves: no puzzle is
// shown and no captcha server is asked. verify reports onLoaded and then onSuccess with a fresh
// token string to the config's callback, on the main looper.
package com.qipeng.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class QPCaptcha {

    private static final QPCaptcha INSTANCE = new QPCaptcha();

    public static QPCaptcha getInstance() {
        return INSTANCE;
    }

    private String appId;

    /**
     * Only keeps the app id: there is no captcha server to register with.
     */
    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public void verify(final QPCaptchaConfig config) {
        final String token = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                config.callback.onLoaded();
                config.callback.onSuccess(token);
            }
        });
    }
}
