/*
 * Describes one device step of a smart execution list: display text, type, command, state and an
 * optional delay, plus a ControlParamBean carrying the device and gateway MACs, the control type,
 * fhwiseId and an ActionsBean of command parameters. Steps can nest, because childExecuteDevices
 * holds further SmartExecuteDeviceBean objects and so forms a tree that callers walk themselves.
 * The outer class and both nested classes implement Serializable, so a whole step with its control
 * parameters and children can be serialized as long as the child List implementation also can. All
 * accessors only store and return values, with no parsing or validation.
 */
package com.example.penn.gtjhome.bean;

import java.io.Serializable;
import java.util.List;

public class SmartExecuteDeviceBean implements Serializable {
    /**
     * Null until set; stored by reference, so edits made to the ControlParamBean after
     * setControlParam show through this step.
     */
    private ControlParamBean controlParam;

    private String deviceId;
    private String identify;
    private String titleDes;
    private String deviceType;
    private String purpose;
    private String stateDes;
    /**
     * Separate from ActionsBean.loadCmd and cmdCount; setting one leaves the others untouched.
     */
    private String cmd;
    private String imgName;
    /**
     * state is an int that defaults to 0, while stateDes is free text; nothing keeps the two in
     * step.
     */
    private int state;

    /**
     * deleyTimeSecond and deleyTimeMinute are two independent strings; no accessor combines them,
     * converts between them or checks that either is numeric.
     */
    private String deleyTimeSecond;
    private String deleyTimeMinute;
    /**
     * Null until set, which differs from an empty list, so code walking the tree must check for
     * null before iterating. The list is stored by reference and shared with the caller.
     */
    private List<SmartExecuteDeviceBean> childExecuteDevices;

    public ControlParamBean getControlParam() {
        return controlParam;
    }

    public void setControlParam(ControlParamBean controlParam) {
        this.controlParam = controlParam;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getTitleDes() {
        return titleDes;
    }

    public void setTitleDes(String titleDes) {
        this.titleDes = titleDes;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getStateDes() {
        return stateDes;
    }

    public void setStateDes(String stateDes) {
        this.stateDes = stateDes;
    }

    /**
     * Returns cmd exactly as set, or null if it was never set.
     */
    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getDeleyTimeSecond() {
        return deleyTimeSecond;
    }

    public void setDeleyTimeSecond(String deleyTimeSecond) {
        this.deleyTimeSecond = deleyTimeSecond;
    }

    public String getDeleyTimeMinute() {
        return deleyTimeMinute;
    }

    public void setDeleyTimeMinute(String deleyTimeMinute) {
        this.deleyTimeMinute = deleyTimeMinute;
    }

    /**
     * Returns the stored list itself, or null; adding to it adds children to this step.
     */
    public List<SmartExecuteDeviceBean> getChildExecuteDevices() {
        return childExecuteDevices;
    }

    public void setChildExecuteDevices(List<SmartExecuteDeviceBean> childExecuteDevices) {
        this.childExecuteDevices = childExecuteDevices;
    }

    /**
     * Static nested and Serializable; holds the routing strings for one device command together
     * with its ActionsBean, all null until set.
     */
    public static class ControlParamBean implements Serializable {
        private String deviceMac;
        private String gatewayMac;
        private String controlType;
        /**
         * The one field this class has beyond DeviceControlParam's shape; it is an independent
         * string with no link to the MACs.
         */
        private String fhwiseId;
        private ActionsBean actions;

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

        public String getFhwiseId() {
            return fhwiseId;
        }

        public void setFhwiseId(String fhwiseId) {
            this.fhwiseId = fhwiseId;
        }

        public ActionsBean getActions() {
            return actions;
        }

        public void setActions(ActionsBean actions) {
            this.actions = actions;
        }

        /**
         * Twelve string parameters for a command; which ones a given controlType uses is not
         * decided here, so unused ones simply stay null.
         */
        public static class ActionsBean implements Serializable{
            private String state;
            /**
             * Kept as text and not checked against loadCmd or any other field.
             */
            private String cmdCount;
            private String timeExpand;
            private String controlState;
            private String wayNumber;
            private String delayedTime;
            private String lightModel;
            private String lighteness;
            private String sceneNumber;
            private String loadCmd;
            private String studyNumber;
            /**
             * sceneNumber, studyNumber and orderNumber are independent strings with no numeric
             * parsing or range check.
             */
            private String orderNumber;

            public String getLoadCmd() {
                return loadCmd;
            }

            public void setLoadCmd(String loadCmd) {
                this.loadCmd = loadCmd;
            }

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

            public String getSceneNumber() {
                return sceneNumber;
            }

            public void setSceneNumber(String sceneNumber) {
                this.sceneNumber = sceneNumber;
            }

            public String getCmdCount() {
                return cmdCount;
            }

            public void setCmdCount(String cmdCount) {
                this.cmdCount = cmdCount;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public String getWayNumber() {
                return wayNumber;
            }

            public void setWayNumber(String wayNumber) {
                this.wayNumber = wayNumber;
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

            public String getStudyNumber() {
                return studyNumber;
            }

            public void setStudyNumber(String studyNumber) {
                this.studyNumber = studyNumber;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
        }
    }

}
