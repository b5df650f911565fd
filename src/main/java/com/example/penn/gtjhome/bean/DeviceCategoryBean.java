package com.example.penn.gtjhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the add-device catalogue read from the devices3.json asset. type selects what
 * happens when a device of the section is picked (1 gateway, 11 infrared, and so on).
 */
public class DeviceCategoryBean implements Serializable {

    private String sectionName;
    private int type;
    private List<DeviceBean> devices;

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceBean> devices) {
        this.devices = devices;
    }

    /**
     * One catalogue entry. It travels between the add-device screens as the Serializable "device"
     * extra. Rows without a deviceCode are family or section headers.
     */
    public static class DeviceBean implements Serializable {

        private String deviceName;
        /**
         * Image key of the device; may hold several codes separated by "/", the first one naming
         * the image.
         */
        private String deviceCode;
        private String deviceKind;
        private String deviceFamily;
        private String deviceType;
        private String description;
        /**
         * Not in the asset: SelectDeviceActivity copies the section type here.
         */
        private int type;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getDeviceKind() {
            return deviceKind;
        }

        public void setDeviceKind(String deviceKind) {
            this.deviceKind = deviceKind;
        }

        public String getDeviceFamily() {
            return deviceFamily;
        }

        public void setDeviceFamily(String deviceFamily) {
            this.deviceFamily = deviceFamily;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
