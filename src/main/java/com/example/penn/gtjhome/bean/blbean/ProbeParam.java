/*
 * Holds the two settings of a LAN probe request, both as ints, so a field that is never set holds
 * 0.
 */
package com.example.penn.gtjhome.bean.blbean;

/**
 * Input of BLSmartHomeAPI.deviceProbe("DeviceProbe", json). scantime is in milliseconds.
 */
public class ProbeParam {

    private int scantime;
    private int version;

    public int getScantime() {
        return scantime;
    }

    public void setScantime(int scantime) {
        this.scantime = scantime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
