/*
 * Mutable holder for the Wi-Fi name, password and settings used to start a device's easy
 * configuration, with a plain getter and setter per field and no validation.
 */
package com.example.penn.gtjhome.bean.blbean;

/**
 * Input of BLSmartHomeAPI.deviceEasyConfig("ConfigStart", json): the Wi-Fi the device joins.
 * timeout is in seconds.
 */
public class ConfigParam {

    private String ssid;
    private String password;
    /**
     * Primitive int, so a timeout or cfgversion that was never set is 0 rather than absent.
     */
    private int timeout;
    private int cfgversion;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getCfgversion() {
        return cfgversion;
    }

    public void setCfgversion(int cfgversion) {
        this.cfgversion = cfgversion;
    }
}
