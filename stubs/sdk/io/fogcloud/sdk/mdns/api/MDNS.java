// Stand-in for the FogCloud mDNS SDK (io.fogcloud.sdk), which no registry serves: no multicast
// query is sent. startSearchDevices reports onSuccess and then, if the setting lists any, the
// stand-in devices through onDevicesFind, on the main looper.
// Setting: the System property "mdns.devices" (or the static field DEVICES), a JSON array of
// {"Name":…,"IP":…,"MAC":…}, e.g. [{"Name":"EMW3165(ABCDEF)","IP":"127.0.0.1","MAC":"C8:93:46:AB:CD:EF"}].
package io.fogcloud.sdk.mdns.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;

import io.fogcloud.sdk.mdns.helper.SearchDeviceCallBack;

public class MDNS {

    public static final int CODE_START = 0;
    public static final int CODE_STOP = 1;
    public static final int CODE_FIND = 2;

    public static String DEVICES = System.getProperty("mdns.devices");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean searching;

    public MDNS(Context context) {
    }

    public void startSearchDevices(String serviceName, final SearchDeviceCallBack callBack) {
        searching = true;
        final JSONArray devices;
        try {
            devices = DEVICES == null || DEVICES.isEmpty() ? new JSONArray() : new JSONArray(DEVICES);
        } catch (JSONException e) {
            throw new IllegalArgumentException("mdns.devices: " + DEVICES, e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!searching) {
                    return;
                }
                callBack.onSuccess(CODE_START, "开始搜索");
                if (devices.length() > 0) {
                    callBack.onDevicesFind(CODE_FIND, devices);
                }
            }
        });
    }

    public void stopSearchDevices(final SearchDeviceCallBack callBack) {
        searching = false;
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(CODE_STOP, "停止搜索");
            }
        });
    }
}
