package com.example.penn.gtjhome.bean.blbean;

/**
 * Output of the pair: status 0 is success, and then devicePairedInfo holds the device's did,
 * pid, mac and Base64 cookie.
 */
public class PairResult {

    private int status;
    private DevicePairInfo devicePairedInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DevicePairInfo getDevicePairedInfo() {
        return devicePairedInfo;
    }

    public void setDevicePairedInfo(DevicePairInfo devicePairedInfo) {
        this.devicePairedInfo = devicePairedInfo;
    }
}
