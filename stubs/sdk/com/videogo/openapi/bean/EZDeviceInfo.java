// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: a camera as the cloud
// describes it (status 1 = online; defence 1 = armed).
package com.videogo.openapi.bean;

public class EZDeviceInfo {

    private String deviceSerial;
    private String deviceName;
    private int status;
    private int defence;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }
}
