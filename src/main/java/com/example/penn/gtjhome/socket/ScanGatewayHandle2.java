/*
 * Starts EasyLink network provisioning with the phone's current SSID and a password given by the
 * caller. It runs no scan and reports through no callback. The setup call in its constructor has
 * an empty body, so construction has no side effects.
 */
package com.example.penn.gtjhome.socket;

import android.content.Context;
import android.util.Log;

import com.example.penn.gtjhome.util.ToastUtils;

import io.fogcloud.sdk.easylink.api.EasyLink;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

public class ScanGatewayHandle2 {

    private EasyLink elink;


    public ScanGatewayHandle2() {
        initMulticastSocket();
    }


    private void initMulticastSocket() {
    }

    /**
     * 根据输入的WiFi 密码和WiFi名称，初始化EasyLink配置
     * PS: EasyLink目的是连接配网
     *
     * @param pwd 你想要连接的WiFi网络密码
     */
    public void initEasyLinkConfig(Context context, String pwd) {
        EasyLinkParams params = null;
        try {
            // A new EasyLink is made on each call and kept in elink; no method here stops it.
            elink = new EasyLink(context);
            params = new EasyLinkParams();
            params.ssid = elink.getSSID();
            params.password = pwd;
            params.runSecond = 60 * 1000; // 配置时间
            params.sleeptime = 20;
            //开始配置网关
            elink.startEasyLink(params, new EasyLinkCallBack() {
                @Override
                public void onSuccess(int code, String message) {
                    Log.d("ContentValues", code + message);
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtils.showToast(message);
                    Log.d("ContentValues", code + message);
                }
            });
        } catch (Exception e) {
            // Setup failures are only logged and shown as a toast, since this class has no error
            // callback.
            Log.e("ContentValues", "EasyLink start failed", e);
            ToastUtils.showToast(e.toString());
        }
    }


    /**
     * 检查字符串是否为空
     */
    public static boolean isEmpty(String str) {
        // True only for the exact empty string; null gives false.
        return ("").equals(str) ? true : false;
    }


}
