/*
 * Holds a room as exchanged as JSON through Gson and stored with ObjectBox: an id, name, icon URL,
 * owning home id, two timestamps and two device lists. Only the id and the five scalar fields are
 * written by RoomCursor; the two lists live only in the object and its serialized forms.
 */
package com.example.penn.gtjhome.db.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Room implements Serializable {
    /**
     * The id is public because RoomCursor and Room_ read it directly, and each put writes the
     * assigned id back into it.
     */
    public long id;

    private String name;//房间名称

    private String imgUrl;//房间图标

    /**
     * Gson maps the JSON key homeId onto this field, so the Java name differs from the wire name.
     */
    @SerializedName("homeId")
    private int homeIdX;//房间所属家庭id

    private long createTime;

    private long modifyTime;//最后修改时间

    private List<Device> deviceList;//信号设备编码列表

    private List<Device> infraredDeviceList;//红外设备编码列表

    /**
     * Leaves every field at its default, so a Room built this way has id 0, null strings and null
     * lists.
     */
    public Room(){

    }

    public Room(long id, int homeIdX, String name, String imgUrl, long createTime, long modifyTime, List<Device> deviceList, List<Device> infraredDeviceList) {
        this.id = id;
        this.homeIdX = homeIdX;
        this.name = name;
        this.imgUrl = imgUrl;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.deviceList = deviceList;
        this.infraredDeviceList = infraredDeviceList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getHomeIdX() {
        return homeIdX;
    }

    public void setHomeIdX(int homeIdX) {
        this.homeIdX = homeIdX;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public List<Device> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<Device> deviceList) {
        this.deviceList = deviceList;
    }

    public List<Device> getInfraredDeviceList() {
        return infraredDeviceList;
    }

    public void setInfraredDeviceList(List<Device> infraredDeviceList) {
        this.infraredDeviceList = infraredDeviceList;
    }

    /**
     * Equality goes by id alone. Two Rooms with id 7 but different names are equal, and any two
     * never-stored Rooms with id 0 are equal too.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof Room && ((Room) obj).id == this.id;
    }
}
