/*
 * Carries one device report read from a message on the gateway's topic, field for field.
 * gatewayMac and deviceMac name the sender. odIndex, deviceType and productType are kept exactly
 * as given. switchState is text rather than a flag, and no value is parsed or checked here. Any
 * field missing from the message stays null.
 */
package com.example.penn.gtjhome.bean.mqtt;

import com.example.penn.gtjhome.bean.ActionBean;

/**
 * Ordinary device report published on the gateway's topic: which device, its state, and its
 * actions, which are stored as the device's actions JSON.
 */
public class MqttBean {

    private String gatewayMac;
    private String deviceMac;
    private String odIndex;
    private String deviceType;
    private String productType;
    private String switchState;
    /**
     * Typed as ActionBean, unlike the raw JSON tree in MqttNBBean, so only what ActionBean
     * declares survives to be stored.
     */
    private ActionBean actions;

    public String getGatewayMac() {
        return gatewayMac;
    }

    public void setGatewayMac(String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getOdIndex() {
        return odIndex;
    }

    public void setOdIndex(String odIndex) {
        this.odIndex = odIndex;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSwitchState() {
        return switchState;
    }

    public void setSwitchState(String switchState) {
        this.switchState = switchState;
    }

    public ActionBean getActions() {
        return actions;
    }

    public void setActions(ActionBean actions) {
        this.actions = actions;
    }
}
