/*
 * Carries one device's data through three formats. Gson maps JSON onto the fields using the
 * @SerializedName keys and, when a Gson is set to require it, only the @Expose fields. ObjectBox
 * rebuilds a Device from stored values with the all-fields constructor, and screens pass it
 * through the Parcel constructor and writeToParcel. All three routes list the thirty fields in one
 * order, and a new field must keep that order in each. Apart from getOd, which joins three type
 * strings, the getters and setters only read and write fields.
 */
package com.example.penn.gtjhome.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A device of a home: ZigBee sub-device, Wi-Fi device, infrared device, NB or Wasu device. Read
 * from JSON with Gson, stored with ObjectBox (see Device_ and DeviceCursor) and passed between
 * screens as a Parcelable. The fields are in the order of Device_'s properties, which is also the
 * order of the all-properties constructor ObjectBox uses to read a Device back.
 */
public class Device implements Parcelable {
    @Expose
    public long id;

    /**
     * The JSON key is "gatewayId", the field and the stored property are named gatewayIdX.
     */
    @SerializedName("gatewayId")
    private int gatewayIdX;//所属网关id

    /**
     * As with gatewayIdX, Gson reads and writes this field under the JSON key "roomId", while the
     * getter, the setter and the constructors use the name roomIdX.
     */
    @SerializedName("roomId")
    private int roomIdX;//所属房间id

    /**
     * Unlike gatewayIdX and roomIdX, this id is a long and has no renamed key, so Gson maps it by
     * the field name "homeId".
     */
    private long homeId;//所属家庭id

    @Expose
    private String zigbeeMac;//设备mac
    @Expose
    private String odIndex;
    @Expose
    private String deviceType;
    @Expose
    private String productType;

    private String wifiMac;
    private String wifiIp;

    @Expose
    private String name;//设备名称
    @Expose
    private String imgUrl;//设备图标

    @Expose
    private int type;//设备类型 1:ZigBee 2:WiFi 4:空调 5:电视 6:风扇 8:机顶盒 9:NB 10:华数

    private long createTime;
    private long modifyTime;

    @Expose
    private String roomName;//房间名称

    private String switchState;//开关状态

    private long nowTime;
    private long switchTime;

    private String actions;//设备状态（json）

    private int lwbz;//离网标志

    private int pushType;//推送类型

    private int deviceId;

    private String centralAcCode;//中央空调编号

    private float sort2;//排序

    private String infraredBtns;//红外按键
    private String airCondition;//空调
    private String fingerprints;//指纹

    private String musicRoomId;//背景音乐房间id

    private String spreadingType;

    public Device() {
    }

    /**
     * Takes every field in declaration order. Swapping two arguments of the same type still
     * compiles but stores each value in the other's field; for example, nowTime and switchTime are
     * both long.
     */
    public Device(long id, int gatewayIdX, int roomIdX, long homeId, String zigbeeMac, String odIndex, String deviceType, String productType, String wifiMac, String wifiIp, String name, String imgUrl, int type, long createTime, long modifyTime, String roomName, String switchState, long nowTime, long switchTime, String actions, int lwbz, int pushType, int deviceId, String centralAcCode, float sort2, String infraredBtns, String airCondition, String fingerprints, String musicRoomId, String spreadingType) {
        this.id = id;
        this.gatewayIdX = gatewayIdX;
        this.roomIdX = roomIdX;
        this.homeId = homeId;
        this.zigbeeMac = zigbeeMac;
        this.odIndex = odIndex;
        this.deviceType = deviceType;
        this.productType = productType;
        this.wifiMac = wifiMac;
        this.wifiIp = wifiIp;
        this.name = name;
        this.imgUrl = imgUrl;
        this.type = type;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.roomName = roomName;
        this.switchState = switchState;
        this.nowTime = nowTime;
        this.switchTime = switchTime;
        this.actions = actions;
        this.lwbz = lwbz;
        this.pushType = pushType;
        this.deviceId = deviceId;
        this.centralAcCode = centralAcCode;
        this.sort2 = sort2;
        this.infraredBtns = infraredBtns;
        this.airCondition = airCondition;
        this.fingerprints = fingerprints;
        this.musicRoomId = musicRoomId;
        this.spreadingType = spreadingType;
    }

    /**
     * Reads the fields back in exactly the order and types writeToParcel wrote them, because a
     * Parcel keeps no field names. Leaving out the readString for wifiIp would put wifiIp's value
     * into name and shift every later field one place early.
     */
    protected Device(Parcel in) {
        id = in.readLong();
        gatewayIdX = in.readInt();
        roomIdX = in.readInt();
        homeId = in.readLong();
        zigbeeMac = in.readString();
        odIndex = in.readString();
        deviceType = in.readString();
        productType = in.readString();
        wifiMac = in.readString();
        wifiIp = in.readString();
        name = in.readString();
        imgUrl = in.readString();
        type = in.readInt();
        createTime = in.readLong();
        modifyTime = in.readLong();
        roomName = in.readString();
        switchState = in.readString();
        nowTime = in.readLong();
        switchTime = in.readLong();
        actions = in.readString();
        lwbz = in.readInt();
        pushType = in.readInt();
        deviceId = in.readInt();
        centralAcCode = in.readString();
        sort2 = in.readFloat();
        infraredBtns = in.readString();
        airCondition = in.readString();
        fingerprints = in.readString();
        musicRoomId = in.readString();
        spreadingType = in.readString();
    }

    /**
     * Android builds a Device from a Parcel through this public static field, which must be named
     * CREATOR; createFromParcel hands the Parcel to the protected constructor above.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    /**
     * id has no setter; being public, the field itself is the way to change it.
     */
    public long getId() {
        return id;
    }

    public int getGatewayIdX() {
        return gatewayIdX;
    }

    public void setGatewayIdX(int gatewayIdX) {
        this.gatewayIdX = gatewayIdX;
    }

    public int getRoomIdX() {
        return roomIdX;
    }

    public void setRoomIdX(int roomIdX) {
        this.roomIdX = roomIdX;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getSwitchState() {
        return switchState;
    }

    public void setSwitchState(String switchState) {
        this.switchState = switchState;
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

    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public int getLwbz() {
        return lwbz;
    }

    public void setLwbz(int lwbz) {
        this.lwbz = lwbz;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getCentralAcCode() {
        return centralAcCode;
    }

    public void setCentralAcCode(String centralAcCode) {
        this.centralAcCode = centralAcCode;
    }

    public float getSort2() {
        return sort2;
    }

    public void setSort2(float sort2) {
        this.sort2 = sort2;
    }

    public String getInfraredBtns() {
        return infraredBtns;
    }

    public void setInfraredBtns(String infraredBtns) {
        this.infraredBtns = infraredBtns;
    }

    public String getAirCondition() {
        return airCondition;
    }

    public void setAirCondition(String airCondition) {
        this.airCondition = airCondition;
    }

    public String getFingerprints() {
        return fingerprints;
    }

    public void setFingerprints(String fingerprints) {
        this.fingerprints = fingerprints;
    }

    public String getMusicRoomId() {
        return musicRoomId;
    }

    public void setMusicRoomId(String musicRoomId) {
        this.musicRoomId = musicRoomId;
    }

    public String getSpreadingType() {
        return spreadingType;
    }

    public void setSpreadingType(String spreadingType) {
        this.spreadingType = spreadingType;
    }

    /**
     * 设备的完整类型码：odIndex + deviceType + productType，例如 "0FAA0B02"（彩灯）。
     */
    public String getOd() {
        // Joins the three strings as they are, with no separator or padding, so the result's
        // layout depends on each part already having its full width; a null part becomes the text
        // "null" in the result.
        return odIndex + deviceType + productType;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors; every field written below is a number or a
        // String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each field in declaration order, and a null String goes through as null. A field
        // added to the class needs a matching line here, in the Parcel constructor and in the
        // all-fields constructor, in the same position and with the same type.
        dest.writeLong(id);
        dest.writeInt(gatewayIdX);
        dest.writeInt(roomIdX);
        dest.writeLong(homeId);
        dest.writeString(zigbeeMac);
        dest.writeString(odIndex);
        dest.writeString(deviceType);
        dest.writeString(productType);
        dest.writeString(wifiMac);
        dest.writeString(wifiIp);
        dest.writeString(name);
        dest.writeString(imgUrl);
        dest.writeInt(type);
        dest.writeLong(createTime);
        dest.writeLong(modifyTime);
        dest.writeString(roomName);
        dest.writeString(switchState);
        dest.writeLong(nowTime);
        dest.writeLong(switchTime);
        dest.writeString(actions);
        dest.writeInt(lwbz);
        dest.writeInt(pushType);
        dest.writeInt(deviceId);
        dest.writeString(centralAcCode);
        // sort2 is the only float, so it is written with writeFloat and must be read back with
        // readFloat; any other read would shift every later field.
        dest.writeFloat(sort2);
        dest.writeString(infraredBtns);
        dest.writeString(airCondition);
        dest.writeString(fingerprints);
        dest.writeString(musicRoomId);
        dest.writeString(spreadingType);
    }

}
