// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: holds the callback of
// EZOpenSDK.startAPConfigWifiWithSsid.
package com.videogo.wificonfig;

public class APWifiConfig {

    public interface APConfigCallback {

        void onSuccess();

        void OnError(int errorStatus);

        void onErrorNew(ConfigWifiErrorEnum error);
    }
}
