// Stand-in for the FogCloud mDNS SDK (io.fogcloud.sdk), which no registry serves: what a device
// search reports; the app overrides these and calls super.
package io.fogcloud.sdk.mdns.helper;

import org.json.JSONArray;

public class SearchDeviceCallBack {

    public void onSuccess(int code, String message) {
    }

    public void onFailure(int code, String message) {
    }

    public void onDevicesFind(int code, JSONArray deviceStatus) {
    }
}
