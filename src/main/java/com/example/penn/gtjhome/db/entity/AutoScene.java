/*
 * Plain holder for one automation. Gson fills it from JSON, with homeIdX read through the "homeId"
 * key; ObjectBox stores and reloads it; Java serialization carries it between screens. Its getters
 * and setters only read and write fields. The trigger and execute states and the trigger time stay
 * as the strings received and are not parsed here.
 */
package com.example.penn.gtjhome.db.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An automation (自动化场景): when its trigger fires, the gateway runs its executeDeviceState.
 * Read from JSON with Gson, stored with ObjectBox through AutoSceneCursor, and passed to
 * AutoSceneActivity / CombinedAutoScene2Activity as the Serializable extra "scene".
 */
public class AutoScene implements Serializable {
    /**
     * id is public and has no getter or setter, so the field itself is how it is read or changed;
     * Gson maps it under the JSON key "id".
     */
    public long id;

    /**
     * The JSON key is "homeId", but the field and the stored property are named homeIdX.
     */
    @SerializedName("homeId")
    private int homeIdX;

    private String gatewayMac;//网关mac

    private String name;

    private String imgUrl;//图标

    private int code;//随机码

    private String triggerDeviceState;//触发设备状态

    private String executeDeviceState;//执行设备状态

    private long createTime;

    private long modifyTime;

    private String defendStatus;//布防状态

    private String triggerTime;//触发时间

    /**
     * triggerType and automateType are plain ints that nothing here checks, so any number from the
     * JSON or a caller is kept as given.
     */
    private int triggerType;//触发类型

    private int automateType;//自动化类型

    /**
     * When a class has a no-argument constructor, Gson uses it to create the object before it sets
     * the fields from JSON.
     */
    public AutoScene() {
    }

    /**
     * homeIdX is an int, unlike Device's long homeId, so a "homeId" above Integer.MAX_VALUE in the
     * JSON makes Gson's parse fail instead of being stored.
     */
    public int getHomeIdX() {
        return homeIdX;
    }

    public void setHomeIdX(int homeIdX) {
        this.homeIdX = homeIdX;
    }

    public String getGatewayMac() {
        return gatewayMac;
    }

    public void setGatewayMac(String gatewayMac) {
        this.gatewayMac = gatewayMac;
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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTriggerDeviceState() {
        return triggerDeviceState;
    }

    public void setTriggerDeviceState(String triggerDeviceState) {
        this.triggerDeviceState = triggerDeviceState;
    }

    public String getExecuteDeviceState() {
        return executeDeviceState;
    }

    public void setExecuteDeviceState(String executeDeviceState) {
        this.executeDeviceState = executeDeviceState;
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

    public String getDefendStatus() {
        return defendStatus;
    }

    public void setDefendStatus(String defendStatus) {
        this.defendStatus = defendStatus;
    }

    public String getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(String triggerTime) {
        this.triggerTime = triggerTime;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public int getAutomateType() {
        return automateType;
    }

    public void setAutomateType(int automateType) {
        this.automateType = automateType;
    }
}
