/*
 * Holds a scene as exchanged as JSON through Gson and stored with ObjectBox. It carries an id,
 * owning home id, name, icon URL, an integer code, a timer string, a device-state string, a show
 * flag, a type, a creation time and a sort position. SceneCursor writes every one of these fields
 * to the store.
 */
package com.example.penn.gtjhome.db.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Scene implements Serializable{
    /**
     * The id is public so SceneCursor can read it and store the assigned id back after a put.
     */
    public long id;

    /**
     * Gson fills this field from the JSON key homeId.
     */
    @SerializedName("homeId")
    private int homeIdX;

    private String name;

    private String imgUrl;// 模式图标地址
    /**
     * 随机码
     */
    private int code;

    /**
     * 定时时间
     */
    private String fixedTime;

    /**
     * 联动状态
     */
    private String executeDeviceState;

    //是否显示
    private int isShow;

    //模式类型
    private int sceneType;

    private long createTime;

    //场景排序 默认-1
    private int sort = -1;

    /**
     * Leaves sort at -1 rather than 0. Gson uses this constructor when it exists, so a JSON object
     * without sort also yields -1.
     */
    public Scene(){

    }

    /**
     * Sets every field, sort included, so the -1 default applies only to objects made by the empty
     * constructor.
     */
    public Scene(long id, int homeIdX, String name, String imgUrl,
                 int code, String fixedTime, String executeDeviceState,
                 int isShow, int sceneType, long createTime, int sort) {
        this.id = id;
        this.homeIdX = homeIdX;
        this.name = name;
        this.imgUrl = imgUrl;
        this.code = code;
        this.fixedTime = fixedTime;
        this.executeDeviceState = executeDeviceState;
        this.isShow = isShow;
        this.sceneType = sceneType;
        this.createTime = createTime;
        this.sort = sort;
    }

    public int getHomeIdX() {
        return homeIdX;
    }

    public void setHomeIdX(int homeIdX) {
        this.homeIdX = homeIdX;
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

    public String getFixedTime() {
        return fixedTime;
    }

    public void setFixedTime(String fixedTime) {
        this.fixedTime = fixedTime;
    }

    public String getExecuteDeviceState() {
        return executeDeviceState;
    }

    public void setExecuteDeviceState(String executeDeviceState) {
        this.executeDeviceState = executeDeviceState;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int showFlag) {
        this.isShow = showFlag;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Equality uses id alone. A stored Scene and an edited copy with the same id compare equal,
     * and so do two unsaved Scenes with id 0.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof Scene && ((Scene) obj).id == this.id;
    }
}
