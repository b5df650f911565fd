package com.example.penn.gtjhome.bean.blbean;

/**
 * Input of BLSmartHomeAPI.devicePair("DevicePair", json). No timeout field is declared, so the
 * API's default of 3000 ms applies.
 */
public class PairDescParam {

    private DeviceInfo deviceInfo;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
