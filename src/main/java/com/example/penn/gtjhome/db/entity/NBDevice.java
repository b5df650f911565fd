/*
 * Holds one NB device's fields and carries them between components as a Parcel. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The nullable id is framed by a presence byte so that a null id
 * survives the round trip. The getters and setters are plain field access with no checks.
 */
package com.example.penn.gtjhome.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An NB-IoT meter or lock of the user. Read from JSON with Gson, stored with ObjectBox through
 * NBDeviceCursor (its id is a nullable Long, null until the first put), and passed to
 * NBElectricityMeterDetailActivity as the Parcelable extra "nb_device".
 */
public class NBDevice implements Parcelable {
    private Long id;

    private long appUserId;//APP用户id

    private String operator;//运营商

    private int type;

    private String deviceId;

    private String psk;

    private String nodeId;//IMEI

    private String name;

    private String imgUrl;

    private String description;

    private String region;//区域

    private String location;//位置

    private String status;

    private String mute;

    private long modifyTime;

    private String nbMeterAction;//表的状态 json

    public NBDevice() {
    }

    /**
     * Reads must match writeToParcel field for field and type for type, because a Parcel carries
     * no names. Adding or moving a field on one side only shifts every later read onto the wrong
     * bytes. The leading byte decides whether a long follows: 0 means no id, and any other value
     * means the next long is the id (bytes 1 then 42 give id 42).
     */
    protected NBDevice(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        // Declaration order from here on, mirroring the writes after the id flag.
        appUserId = in.readLong();
        operator = in.readString();
        type = in.readInt();
        deviceId = in.readString();
        psk = in.readString();
        nodeId = in.readString();
        name = in.readString();
        imgUrl = in.readString();
        description = in.readString();
        region = in.readString();
        location = in.readString();
        status = in.readString();
        mute = in.readString();
        modifyTime = in.readLong();
        nbMeterAction = in.readString();
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel. newArray returns an array
     * of the asked size whose elements are all null.
     */
    public static final Creator<NBDevice> CREATOR = new Creator<NBDevice>() {
        @Override
        public NBDevice createFromParcel(Parcel in) {
            return new NBDevice(in);
        }

        @Override
        public NBDevice[] newArray(int size) {
            return new NBDevice[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMute() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getNbMeterAction() {
        return nbMeterAction;
    }

    public void setNbMeterAction(String nbMeterAction) {
        this.nbMeterAction = nbMeterAction;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written behind a flag rather than with writeLong alone, since unboxing a null
        // Long would throw NullPointerException. A device that has not been stored yet therefore
        // parcels as flag 0 with no id long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // Strings may be null here; Parcel.writeString keeps a null as null, so readString in the
        // constructor gets it back unchanged.
        dest.writeLong(appUserId);
        dest.writeString(operator);
        dest.writeInt(type);
        dest.writeString(deviceId);
        dest.writeString(psk);
        dest.writeString(nodeId);
        dest.writeString(name);
        dest.writeString(imgUrl);
        dest.writeString(description);
        dest.writeString(region);
        dest.writeString(location);
        dest.writeString(status);
        dest.writeString(mute);
        dest.writeLong(modifyTime);
        dest.writeString(nbMeterAction);
    }
}
