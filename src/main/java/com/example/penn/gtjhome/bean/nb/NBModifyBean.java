package com.example.penn.gtjhome.bean.nb;

/**
 * Body of the NB meter modify call. Only the fields that are set are sent (Gson leaves null
 * fields out), so one call changes just the name, the image or the room.
 */
public class NBModifyBean {

    private long id;
    private String name;
    private String imgUrl;
    private Integer roomId;

    public NBModifyBean(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }
}
