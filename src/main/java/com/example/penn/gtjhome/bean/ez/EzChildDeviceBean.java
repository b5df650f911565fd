package com.example.penn.gtjhome.bean.ez;

import java.io.Serializable;

/**
 * One camera channel of the EZVIZ child account. It is passed between the camera screens as a
 * Serializable extra ("camera", "camera_device").
 */
public class EzChildDeviceBean implements Serializable {

    private String deviceSerial;
    private int channelNo;
    private String channelName;
    /**
     * 1 online, other values offline.
     */
    private int status;
    /**
     * 1 when the video is encrypted with the device's verify code.
     */
    private int isEncrypt;
    private String picUrl;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * A channel is identified by device serial and channel number. CameraListActivity finds the
     * renamed camera (a copy that came back through the intent) in its list this way.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EzChildDeviceBean that = (EzChildDeviceBean) o;
        return channelNo == that.channelNo
                && (deviceSerial == null ? that.deviceSerial == null : deviceSerial.equals(that.deviceSerial));
    }

    @Override
    public int hashCode() {
        return 31 * (deviceSerial == null ? 0 : deviceSerial.hashCode()) + channelNo;
    }
}
