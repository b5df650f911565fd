/*
 * Home is a household record (name, image URL, timestamps, relation code, arming flag, gateways,
 * and an account id and token) that ObjectBox stores with a to-one link to a User and that Android
 * passes between components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the fields in the same order. The gateway list travels in parcels, but it has no property in
 * Home_ and HomeCursor does not write it. Equality rests on id alone.
 */
package com.example.penn.gtjhome.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import java.util.List;

public class Home implements Parcelable{

    /**
     * Transient, so Java serialization skips it; HomeCursor.attachEntity sets it after each put,
     * tying the instance to the store it was written to.
     */
    transient BoxStore __boxStore;

    /**
     * Public because HomeCursor and Home_.HomeIdGetter read it directly; HomeCursor.put overwrites
     * it with the id the store assigns, and 0 marks a home not yet stored.
     */
    public long id;
    private String name;
    private String imgUrl;
    private long createTime;
    private long modifyTime;
    private int appUserHomeRelation;//APP用户与家庭关系
    private boolean isArming;//false：未设防，true：设防
    /**
     * Not among Home_ properties, so it lives only in memory and in parcels, never in the store.
     */
    private List<GateWay> gatewayList;
    private String ezAccountId;//萤石账户ID
    private String ezAccountToken;//萤石账户token

    /**
     * Created at declaration, so every constructor, including the Parcel one, gets a relation
     * object; the parcel does not carry the linked User, only the store keeps it through the
     * userId property.
     */
    public ToOne<User> user = new ToOne<>(this, Home_.user);

    public Home(){
    }

    /**
     * Sets neither user nor __boxStore; note the argument order puts gatewayList last, unlike the
     * field order.
     */
    public Home(long id, String name, String imgUrl, long createTime, long modifyTime, int appUserHomeRelation, boolean isArming, String ezAccountId, String ezAccountToken, List<GateWay> gatewayList) {
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.appUserHomeRelation = appUserHomeRelation;
        this.isArming = isArming;
        this.ezAccountId = ezAccountId;
        this.ezAccountToken = ezAccountToken;
        this.gatewayList = gatewayList;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other shifts every later value, e.g. gatewayList would be read from the bytes of
     * ezAccountId.
     */
    protected Home(Parcel in) {
        id = in.readLong();
        name = in.readString();
        imgUrl = in.readString();
        createTime = in.readLong();
        modifyTime = in.readLong();
        appUserHomeRelation = in.readInt();
        // The flag travels as one byte; any nonzero byte reads back as true.
        isArming = in.readByte() != 0;
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        gatewayList = in.createTypedArrayList(GateWay.CREATOR);
        ezAccountId = in.readString();
        ezAccountToken = in.readString();
    }

    public static final Creator<Home> CREATOR = new Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel in) {
            return new Home(in);
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };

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

    public int getAppUserHomeRelation() {
        return appUserHomeRelation;
    }

    public void setAppUserHomeRelation(int appUserHomeRelation) {
        this.appUserHomeRelation = appUserHomeRelation;
    }

    public List<GateWay> getGatewayList() {
        return gatewayList;
    }

    public void setGatewayList(List<GateWay> gatewayList) {
        this.gatewayList = gatewayList;
    }

    public boolean isArming() {
        return isArming;
    }

    public void setArming(boolean arming) {
        isArming = arming;
    }

    public String getEzAccountId() {
        return ezAccountId;
    }

    public void setEzAccountId(String ezAccountId) {
        this.ezAccountId = ezAccountId;
    }

    public String getEzAccountToken() {
        return ezAccountToken;
    }

    public void setEzAccountToken(String ezAccountToken) {
        this.ezAccountToken = ezAccountToken;
    }

    @Override
    public boolean equals(Object o) {
        // The null check is also covered by instanceof, which is false for null.
        if (o == null) {
            return false;
        }
        if (!(o instanceof Home)) {
            return false;
        }
        // Only ids are compared, so two unsaved homes, both with id 0, count as equal whatever
        // their names.
        return this.id == ((Home) o).id;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeString(imgUrl);
        parcel.writeLong(createTime);
        parcel.writeLong(modifyTime);
        parcel.writeInt(appUserHomeRelation);
        // Written as 1 or 0 to match the byte read in the Parcel constructor.
        parcel.writeByte((byte) (isArming ? 1 : 0));
        parcel.writeTypedList(gatewayList);
        parcel.writeString(ezAccountId);
        parcel.writeString(ezAccountToken);
    }
}
