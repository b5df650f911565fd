/*
 * Gathers the fields of a new NB meter for the registration call. Ids that may be left unpicked
 * use the boxed Long and Integer, so null stays distinct from a real id. operator and type are
 * plain ints and always carry a value.
 */
package com.example.penn.gtjhome.bean.param;

/**
 * Body of the NB meter registration. homeId and roomId stay null (and are not sent) when no home
 * or room was picked. operator and type are indices: operator 0 电信, 1 移动, 2 联通.
 */
public class NBMeter {

    private String imei;
    private String name;
    private String imgUrl;
    /**
     * A primitive long here would send 0 for "no home" instead of leaving the field out.
     */
    private Long homeId;
    private Integer roomId;
    private String region;
    private String location;
    /**
     * If never set, it stays 0 and so reads as 电信.
     */
    private int operator;
    /**
     * An index like operator, and likewise 0 when never set.
     */
    private int type;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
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

    public Long getHomeId() {
        return homeId;
    }

    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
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

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
