// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: holds the callback of
// EZOpenSDK.startConfigWifi.
package com.videogo.openapi;

public class EZOpenSDKListener {

    public static abstract class EZStartConfigWifiCallback {

        public abstract void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus status);
    }
}
