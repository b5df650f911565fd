package com.example.penn.gtjhome.bean.blbean;

/**
 * A paired BroadLink device, stored as JSON in Device.actions of the RM device and of every
 * infrared device learned through it. cookie is Base64 text of an RMDeviceCookie.
 */
public class DevicePairInfo {

    private String did;
    private String pid;
    private String mac;
    private String cookie;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
