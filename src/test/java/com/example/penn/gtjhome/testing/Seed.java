package com.example.penn.gtjhome.testing;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.AutoScene_;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.google.gson.JsonObject;

import io.objectbox.BoxStore;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

/** Records the jobs seed on the cloud stand-in, and what the app stored of them. */
public final class Seed {

    private Seed() {
    }

    /** The home's gateway as the cloud keeps it (its home is set by {@link #home}). */
    public static JsonObject gateway(String zigbeeMac, String wifiMac) {
        JsonObject gateway = new JsonObject();
        gateway.addProperty("zigbeeMac", zigbeeMac);
        gateway.addProperty("wifiMac", wifiMac);
        gateway.addProperty("name", "网关");
        return gateway;
    }

    /**
     * The user's home on the cloud, with a room (客厅), this gateway and these devices in it;
     * stamped: the devices get switchTime and nowTime of now.
     */
    public static JsonObject home(String account, JsonObject gateway, boolean stamped, JsonObject... devices) {
        CloudServer cloud = Drive.cloud();
        JsonObject user = Drive.account(account, "pw");
        synchronized (cloud.store) {
            JsonObject home = cloud.store.first("homes", h -> cloud.store.first("homeUsers",
                    l -> CloudStore.num(l, "homeId") == CloudStore.num(h, "id") && CloudStore.num(l, "userId") == CloudStore.num(user, "id")) != null);
            long homeId = CloudStore.num(home, "id");
            JsonObject room = new JsonObject();
            room.addProperty("homeId", homeId);
            room.addProperty("name", "客厅");
            cloud.store.insert("rooms", room);
            gateway.addProperty("homeId", homeId);
            cloud.store.insert("gateways", gateway);
            for (JsonObject device : devices) {
                device.addProperty("homeId", homeId);
                device.addProperty("gatewayId", CloudStore.num(gateway, "id"));
                device.addProperty("roomId", CloudStore.num(room, "id"));
                device.addProperty("roomName", "客厅");
                if (stamped) {
                    device.addProperty("switchTime", System.currentTimeMillis());
                    device.addProperty("nowTime", System.currentTimeMillis());
                }
                cloud.store.insert("devices", device);
            }
            return home;
        }
    }

    /** A ZigBee device's cloud record: switched off, no actions. */
    public static JsonObject zigbee(String mac, String odIndex, String deviceType, String productType, String name) {
        JsonObject device = new JsonObject();
        device.addProperty("type", 1);
        device.addProperty("zigbeeMac", mac);
        device.addProperty("odIndex", odIndex);
        device.addProperty("deviceType", deviceType);
        device.addProperty("productType", productType);
        device.addProperty("name", name);
        device.addProperty("imgUrl", "switch");
        device.addProperty("switchState", "02");
        device.addProperty("actions", "{}");
        return device;
    }

    /** The device with this ZigBee MAC in the app's ObjectBox store, or null. */
    public static Device stored(String mac) {
        return ObjectBox.get().boxFor(Device.class).query().equal(Device_.zigbeeMac, mac).build().findFirst();
    }

    /** The device with this name in the first of the app's stores that holds it, or null. */
    public static Device storedNamed(String name) {
        for (BoxStore store : ObjectBoxSupport.appStores()) {
            Device device = store.boxFor(Device.class).query().equal(Device_.name, name).build().findFirst();
            if (device != null) {
                return device;
            }
        }
        return null;
    }

    public static AutoScene storedAuto(String name) {
        return ObjectBox.get().boxFor(AutoScene.class).query().equal(AutoScene_.name, name).build().findFirst();
    }
}
