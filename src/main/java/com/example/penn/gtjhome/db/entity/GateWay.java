/*
 * Holds one gateway's record, such as addresses, name, status strings, timestamps and version
 * strings, as a plain bean. Android can pass it between components as a Parcelable, and Gson can
 * map it from JSON. The Parcel constructor and writeToParcel work as a pair and must list the
 * fields in the same order with the same types, because a Parcel stores values by position only.
 * The public id field is also written back by GateWayCursor.put once the store assigns a key.
 */
package com.example.penn.gtjhome.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GateWay implements Parcelable {
    /**
     * Public with only a getter: GateWayCursor.put and GateWayIdGetter access the field directly,
     * and put overwrites it with the id the store returns.
     */
    public long id;

    /**
     * The JSON key "homeId" maps here, while GateWay_ names this stored property "homeIdX".
     */
    @SerializedName("homeId")
    private int homeIdX; //家庭id

    private String zigbeeMac;
    private String wifiMac;
    private String wifiIp;
    private String name;
    private String zdrwbz;

    private long createTime;
    private long modifyTime;

    private String defendStatus;//on off

    private String alarmStatus;

    private String imgUrl;

    private long nowTime;

    private long switchTime;

    private String hardwareVersionNumber;
    private String softwareVersionNumber;
    private String manufacturerCode;


    /**
     * Reads the 17 values in exactly the order writeToParcel writes them: the long id first, then
     * the int homeIdX, then the strings and longs. Adding a field means putting its read and its
     * write at the same position in both methods, or every later value is misread.
     */
    protected GateWay(Parcel in) {
        id = in.readLong();
        homeIdX = in.readInt();
        zigbeeMac = in.readString();
        wifiMac = in.readString();
        wifiIp = in.readString();
        name = in.readString();
        zdrwbz = in.readString();
        createTime = in.readLong();
        modifyTime = in.readLong();
        defendStatus = in.readString();
        alarmStatus = in.readString();
        imgUrl = in.readString();
        nowTime = in.readLong();
        switchTime = in.readLong();
        hardwareVersionNumber = in.readString();
        softwareVersionNumber = in.readString();
        manufacturerCode = in.readString();
    }

    /**
     * Android calls this to rebuild a GateWay from a Parcel and to allocate arrays when a list of
     * them is unparcelled.
     */
    public static final Creator<GateWay> CREATOR = new Creator<GateWay>() {
        @Override
        public GateWay createFromParcel(Parcel in) {
            return new GateWay(in);
        }

        @Override
        public GateWay[] newArray(int size) {
            return new GateWay[size];
        }
    };

    /**
     * Leaves every field at its default: id and the numbers 0, strings null.
     */
    public GateWay() {
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings may be null here; Parcel.writeString records null and readString gives null back, so
     * null strings survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(homeIdX);
        dest.writeString(zigbeeMac);
        dest.writeString(wifiMac);
        dest.writeString(wifiIp);
        dest.writeString(name);
        dest.writeString(zdrwbz);
        dest.writeLong(createTime);
        dest.writeLong(modifyTime);
        dest.writeString(defendStatus);
        dest.writeString(alarmStatus);
        dest.writeString(imgUrl);
        dest.writeLong(nowTime);
        dest.writeLong(switchTime);
        dest.writeString(hardwareVersionNumber);
        dest.writeString(softwareVersionNumber);
        dest.writeString(manufacturerCode);
    }


    /**
     * There is no setter; the id changes only through the public field.
     */
    public long getId() {
        return id;
    }

    public int getHomeIdX() {
        return homeIdX;
    }

    public void setHomeIdX(int homeIdX) {
        this.homeIdX = homeIdX;
    }


    public String getZigbeeMac() {
        return zigbeeMac;
    }

    public void setZigbeeMac(String zigbeeMac) {
        this.zigbeeMac = zigbeeMac;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getWifiIp() {
        return wifiIp;
    }

    public void setWifiIp(String wifiIp) {
        this.wifiIp = wifiIp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZdrwbz() {
        return zdrwbz;
    }

    public void setZdrwbz(String zdrwbz) {
        this.zdrwbz = zdrwbz;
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

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public long getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(long switchTime) {
        this.switchTime = switchTime;
    }

    public String getHardwareVersionNumber() {
        return hardwareVersionNumber;
    }

    public void setHardwareVersionNumber(String hardwareVersionNumber) {
        this.hardwareVersionNumber = hardwareVersionNumber;
    }

    public String getSoftwareVersionNumber() {
        return softwareVersionNumber;
    }

    public void setSoftwareVersionNumber(String softwareVersionNumber) {
        this.softwareVersionNumber = softwareVersionNumber;
    }

    public String getManufacturerCode() {
        return manufacturerCode;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }
}
