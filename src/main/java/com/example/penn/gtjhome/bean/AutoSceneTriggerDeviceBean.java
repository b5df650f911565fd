package com.example.penn.gtjhome.bean;

import com.example.penn.gtjhome.db.entity.Device;

import java.io.Serializable;

/**
 * The device that triggers an automatic scene, with the state it triggers on. It is stored as
 * JSON in AutoScene.triggerDeviceState (one bean, or a list of them for combined scenes) and is
 * also passed back from the trigger picker as a Serializable extra.
 */
public class AutoSceneTriggerDeviceBean implements Serializable {

    private long id;
    private String name;
    private String imgUrl;
    private String zigbeeMac;
    private String odIndex;
    private String deviceType;
    private String productType;
    /**
     * true triggers on the alarm (or card inserted, or upper temperature limit) state, false on
     * the back-to-normal one. It is sent as controlState "1" or "2".
     */
    private boolean isOpen;
    private String stateDes;
    /**
     * Only set for the temperature and humidity sensor (0FBEA002), null otherwise.
     */
    private String temperature;

    /**
     * Copies the identity fields of the device, so the bean stays valid without the entity.
     */
    public AutoSceneTriggerDeviceBean(Device device, boolean isOpen) {
        this.id = device.id;
        this.name = device.getName();
        this.imgUrl = device.getImgUrl();
        this.zigbeeMac = device.getZigbeeMac();
        this.odIndex = device.getOdIndex();
        this.deviceType = device.getDeviceType();
        this.productType = device.getProductType();
        this.isOpen = isOpen;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getZigbeeMac() {
        return zigbeeMac;
    }

    public void setZigbeeMac(String zigbeeMac) {
        this.zigbeeMac = zigbeeMac;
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

    public boolean isIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getStateDes() {
        return stateDes;
    }

    public void setStateDes(String stateDes) {
        this.stateDes = stateDes;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
