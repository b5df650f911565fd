package com.example.penn.gtjhome.db.entity;

/**
 * One security log line of a device (alarm, open, close…), read from JSON with Gson and stored
 * with ObjectBox (see DeviceLog_ and DeviceLogCursor). The fields are in the order of DeviceLog_'s
 * properties, which is also the order of the all-properties constructor ObjectBox reads with.
 */
public class DeviceLog {
    public long id;

    private String gatewayMac;//网关mac

    private String deviceMac;//设备mac

    private String content;//日志内容

    private long createTime;

    private long modifyTime;

    public DeviceLog() {
    }

    public DeviceLog(long id, String gatewayMac, String deviceMac, String content, long createTime, long modifyTime) {
        this.id = id;
        this.gatewayMac = gatewayMac;
        this.deviceMac = deviceMac;
        this.content = content;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
