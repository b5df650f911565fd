/*
 * Pairs a room with its device count so the room list adapter can show both; RoomListActivity
 * builds these once for each data change.
 */
package com.example.penn.gtjhome.ui.room.roomlist;

import com.example.penn.gtjhome.db.entity.Room;

public class RoomDelega {

    /**
     * 房间实体
     */
    private Room room;

    /**
     * 房间设备数量
     */
    private int deviceCount;

    /**
     * Leaves room null and deviceCount at 0.
     */
    public RoomDelega() {
    }

    public RoomDelega(Room room, int deviceCount) {
        this.room = room;
        this.deviceCount = deviceCount;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }
}
