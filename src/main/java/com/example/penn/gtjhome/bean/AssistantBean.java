/*
 * Holds one record linking an app user to a home, with the home's name, creation and modification
 * times, a relation type and four int flags. Its plain getters and setters only store and return
 * values.
 */
package com.example.penn.gtjhome.bean;

public class AssistantBean {

    private int id;
    private int appUserId;
    private int homeId;
    /**
     * An int code whose values are not defined here; like every int field, it is 0 until set.
     */
    private int relationType;
    /**
     * The is-prefixed flags are ints, not booleans, so callers compare them with numbers; they
     * start at 0, and nothing limits them to 0 or 1.
     */
    private int isRokid;
    private int isAISpeak;
    private String homeName;
    /**
     * createTime is a long while modifyTime is a String, so the two cannot be compared without
     * first converting one of them.
     */
    private long createTime;
    private String modifyTime;

    private int isDueros;
    private int isTmall;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getIsRokid() {
        return isRokid;
    }

    public void setIsRokid(int isRokid) {
        this.isRokid = isRokid;
    }

    public int getIsAISpeak() {
        return isAISpeak;
    }

    public void setIsAISpeak(int isAISpeak) {
        this.isAISpeak = isAISpeak;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getIsDueros() {
        return isDueros;
    }

    public void setIsDueros(int isDueros) {
        this.isDueros = isDueros;
    }

    public int getIsTmall() {
        return isTmall;
    }

    public void setIsTmall(int isTmall) {
        this.isTmall = isTmall;
    }
}
