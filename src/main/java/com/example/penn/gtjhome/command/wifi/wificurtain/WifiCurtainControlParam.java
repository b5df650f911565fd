package com.example.penn.gtjhome.command.wifi.wificurtain;

/**
 * The "set" command. deviceType 1 makes deviceState the open or close switch value, deviceType 2
 * the open percentage.
 */
public class WifiCurtainControlParam extends WifiCurtainBaseParam {

    private int deviceType;
    private int deviceState;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }
}
