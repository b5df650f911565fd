// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: what probing a camera
// reports (supportAP 2 = AP configuration; supportWifi 3 = smart config).
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {

    private int supportAP;
    private int supportWifi;
    private String defaultPicPath;

    public int getSupportAP() {
        return supportAP;
    }

    public void setSupportAP(int supportAP) {
        this.supportAP = supportAP;
    }

    public int getSupportWifi() {
        return supportWifi;
    }

    public void setSupportWifi(int supportWifi) {
        this.supportWifi = supportWifi;
    }

    public String getDefaultPicPath() {
        return defaultPicPath;
    }

    public void setDefaultPicPath(String defaultPicPath) {
        this.defaultPicPath = defaultPicPath;
    }
}
