// Stand-in for the FogCloud EasyLink SDK (io.fogcloud.sdk), which no registry serves: nothing is
// broadcast to a device. startEasyLink and stopEasyLink only report success to the callback on
// the main looper (a null callback is allowed, the app stops with one). A gateway stand-in that
// should appear after configuration is announced through MDNS (see MDNS).
package io.fogcloud.sdk.easylink.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

public class EasyLink {

    public static final int CODE_START = 0;
    public static final int CODE_STOP = 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public EasyLink(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 当前连接的WiFi名称，去掉两端的引号
     */
    public String getSSID() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public void startEasyLink(EasyLinkParams params, EasyLinkCallBack callBack) {
        report(callBack, CODE_START, "开始配网");
    }

    public void stopEasyLink(EasyLinkCallBack callBack) {
        report(callBack, CODE_STOP, "停止配网");
    }

    private void report(final EasyLinkCallBack callBack, final int code, final String message) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(code, message);
            }
        });
    }
}
