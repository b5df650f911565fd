/*
 * Describes one device control request: the device and gateway MAC strings, a control type, and
 * one nested Action holding the string parameters of that command. Every field is a String set and
 * read through plain accessors, so numeric values such as a way number or a delay arrive as text.
 * SmartExecuteDeviceBean.ControlParamBean has the same three top-level strings plus fhwiseId, but
 * this class and Action do not implement Serializable, unlike that one.
 */
package com.example.penn.gtjhome.bean;

public class DeviceControlParam {

    private String deviceMac;
    private String gatewayMac;
    private String controlType;
    /**
     * Null until setActions is called; the Action instance is stored by reference, so later edits
     * to it show through getActions.
     */
    private Action actions;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getGatewayMac() {
        return gatewayMac;
    }

    public void setGatewayMac(String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public Action getActions() {
        return actions;
    }

    public void setActions(Action actions) {
        this.actions = actions;
    }

    /**
     * Static nested, so it can be created without an enclosing DeviceControlParam; all seven of
     * its fields start as null.
     */
    public static class Action {

        private String timeExpand;
        private String controlState;
        private String wayNumber;
        private String state;
        private String lightModel;
        private String lighteness;
        private String delayedTime;

        public String getTimeExpand() {
            return timeExpand;
        }

        public void setTimeExpand(String timeExpand) {
            this.timeExpand = timeExpand;
        }

        public String getControlState() {
            return controlState;
        }

        public void setControlState(String controlState) {
            this.controlState = controlState;
        }

        public String getWayNumber() {
            return wayNumber;
        }

        public void setWayNumber(String wayNumber) {
            this.wayNumber = wayNumber;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getLightModel() {
            return lightModel;
        }

        public void setLightModel(String lightModel) {
            this.lightModel = lightModel;
        }

        public String getLighteness() {
            return lighteness;
        }

        public void setLighteness(String lighteness) {
            this.lighteness = lighteness;
        }

        public String getDelayedTime() {
            return delayedTime;
        }

        public void setDelayedTime(String delayedTime) {
            this.delayedTime = delayedTime;
        }
    }
}
