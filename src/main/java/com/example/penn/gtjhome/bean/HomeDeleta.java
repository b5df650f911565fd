/*
 * Pairs a Home entity with device and room counts so that the three travel together.
 */
package com.example.penn.gtjhome.bean;

import com.example.penn.gtjhome.db.entity.Home;

public class HomeDeleta {
    private Home home;
    private int deviceSize;
    private int roomSize;

    /**
     * Leaves home null and both counts at 0, for callers that fill the object through setters.
     */
    public HomeDeleta() {

    }

    /**
     * Stores the counts as given; nothing checks them against the home.
     */
    public HomeDeleta(Home home, int deviceSize, int roomSize) {
        this.home = home;
        this.deviceSize = deviceSize;
        this.roomSize = roomSize;
    }

    public Home getHome() {
        return home;
    }

    public void setHome(Home home) {
        this.home = home;
    }

    public int getDeviceSize() {
        return deviceSize;
    }

    public void setDeviceSize(int deviceSize) {
        this.deviceSize = deviceSize;
    }

    public int getRoomSize() {
        return roomSize;
    }

    public void setRoomSize(int roomSize) {
        this.roomSize = roomSize;
    }
}
