package com.example.penn.gtjhome.bean;

/**
 * One entry of the JSON array sent when devices are moved to other rooms.
 */
public class DeviceRoomBean {

    private long id;
    private int roomId;
    private int type;

    public DeviceRoomBean(long id, int roomId, int type) {
        this.id = id;
        this.roomId = roomId;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
