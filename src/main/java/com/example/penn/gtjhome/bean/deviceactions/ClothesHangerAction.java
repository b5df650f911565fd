/*
 * Carries four independent String states for a clothes hanger: motor, light, mode and overall
 * device status. There is no logic between them.
 */
package com.example.penn.gtjhome.bean.deviceactions;

public class ClothesHangerAction {
    /**
     * All four values are free text. Nothing here limits them to known values or checks one
     * against another, and unset fields stay null.
     */
    private String motorState;
    private String lightState;
    private String modeState;
    private String deviceStatus;

    public String getMotorState() {
        return motorState;
    }

    public void setMotorState(String motorState) {
        this.motorState = motorState;
    }

    public String getLightState() {
        return lightState;
    }

    public void setLightState(String lightState) {
        this.lightState = lightState;
    }

    public String getModeState() {
        return modeState;
    }

    public void setModeState(String modeState) {
        this.modeState = modeState;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }
}
