/*
 * Base class for local data sources built on ObjectBox. The constructor takes a BoxStore and opens
 * one Box each for users, gateways, homes, rooms, devices and joint controls. These are kept in
 * protected fields so subclasses can query them directly, and getGateway reads from the gateway
 * box.
 */
package com.example.penn.gtjhome.source;

import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.JointControl;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.User;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class LocalDataSource {

    protected BoxStore boxStore;
    protected Box<User> userBox;
    protected Box<GateWay> gateWayBox;
    protected Box<Home> homeBox;
    protected Box<Room> roomBox;
    protected Box<Device> deviceBox;
    protected Box<JointControl> jointControlBox;

    public LocalDataSource(BoxStore boxStore) {
        this.boxStore = boxStore;
        gateWayBox = boxStore.boxFor(GateWay.class);
        userBox = boxStore.boxFor(User.class);
        homeBox = boxStore.boxFor(Home.class);
        roomBox = boxStore.boxFor(Room.class);
        deviceBox = boxStore.boxFor(Device.class);
        jointControlBox = boxStore.boxFor(JointControl.class);
    }

    public GateWay getGateway(long id) {
        // Ids of zero or below return null without touching the box, since ObjectBox assigns ids
        // from 1.
        if (id > 0) return gateWayBox.get(id);
        return null;
    }
}
