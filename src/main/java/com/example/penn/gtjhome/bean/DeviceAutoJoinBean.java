/*
 * Holds one joined device's data in mutable fields, each with a plain getter and setter. No
 * constructor is declared, so Java supplies the no-argument one and every field starts as null or
 * 0 until set. The setters do no checks, so null or empty text passes unchanged into the Device
 * built from the bean.
 */
package com.example.penn.gtjhome.bean;

/**
 * Content of the "030302" push (a device joined the gateway by itself). The receivers copy every
 * field into a new local Device, with the id taken from the server.
 */
public class DeviceAutoJoinBean {

    private long id;
    /**
     * Primitive int, so a gateway id that was never set reads as 0 and cannot be told apart from a
     * real 0.
     */
    private int gatewayId;
    private String deviceMac;
    private String odIndex;
    private String deviceType;
    private String productType;
    private String name;
    private String imgUrl;
    /**
     * The switch state is kept as text rather than a boolean, so it is copied exactly as received,
     * without parsing.
     */
    private String switchState;
    /**
     * The device's actions, as the JSON text stored in Device.actions.
     */
    private String actions;
    /**
     * Primitive longs, like id: a switchTime or nowTime that was never set reads as 0, not null.
     */
    private long switchTime;
    private long nowTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(int gatewayId) {
        this.gatewayId = gatewayId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSwitchState() {
        return switchState;
    }

    public void setSwitchState(String switchState) {
        this.switchState = switchState;
    }

    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public long getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(long switchTime) {
        this.switchTime = switchTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }
}
