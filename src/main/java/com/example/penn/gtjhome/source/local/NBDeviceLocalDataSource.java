/*
 * Keeps NB devices and general Device rows in the ObjectBox store. NB devices are added, saved in
 * bulk, removed and looked up by id or by owning user. addDevice is the one method with rules:
 * inside one transaction it fills in a default switch state, drops older rows that share the
 * zigbee MAC, and places the device last in its room's order before saving.
 */
package com.example.penn.gtjhome.source.local;

import android.text.TextUtils;

import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.NBDevice;
import com.example.penn.gtjhome.db.entity.NBDevice_;
import com.example.penn.gtjhome.source.LocalDataSource;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

public class NBDeviceLocalDataSource extends LocalDataSource {

    private static volatile NBDeviceLocalDataSource INSTANCE;

    private Box<NBDevice> nbDeviceBox;
    private Box<Device> deviceBox;

    private NBDeviceLocalDataSource(BoxStore boxStore) {
        super(boxStore);
        this.nbDeviceBox = boxStore.boxFor(NBDevice.class);
        this.deviceBox = boxStore.boxFor(Device.class);
    }

    /**
     * The first call fixes the store. Later calls return the same instance and ignore their
     * argument.
     */
    public static NBDeviceLocalDataSource getInstance(BoxStore boxStore){
        if (INSTANCE == null) {
            synchronized (NBDeviceLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NBDeviceLocalDataSource(boxStore);
                }
            }
        }
        return INSTANCE;
    }

    public Device getDeviceById(long id) {
        return deviceBox.get(id);
    }

    public void addNBDevice(NBDevice nbDevice) {
        nbDeviceBox.put(nbDevice);
    }

    public void addDevice(final Device device) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {

                // TextUtils.isEmpty covers both null and "", so either value becomes "02" before
                // saving.
                if (TextUtils.isEmpty(device.getSwitchState())) {
                    device.setSwitchState("02");
                }

                /**
                 * 当zigbee重复时，先移除老原有的，只保留最新添加的
                 */
                List<Device> oldDevices = deviceBox.query()
                        .equal(Device_.zigbeeMac, device.getZigbeeMac())
                        .build()
                        .find();
                // Every stored device with the same zigbeeMac is removed, whatever its room or
                // product type, so the new device is the only row left for that MAC.
                if (oldDevices.size() > 0) {
                    deviceBox.remove(oldDevices);
                }

                // The room is counted only for a positive room id. sort2 becomes the room's device
                // count plus one, counted after the duplicate removal above: with 3 devices left
                // in the room, the new device gets sort2 4.
                if (device.getRoomIdX() > 0) {
                    //排序分类房间排序自动添加
                    final List<Device> deviceList = deviceBox.query()
                            .equal(Device_.roomIdX, device.getRoomIdX())
                            .build()
                            .find();
                    int lastIndex = deviceList.size() + 1;
                    device.setSort2(lastIndex);
                }

                // put inserts a new row when the device id is 0 and otherwise overwrites the row
                // with that id.
                deviceBox.put(device);
            }
        });



    }

    public void updateDevice(Device device) {
        deviceBox.put(device);
    }

    public void saveNBDevices(List<NBDevice> nbDevices) {
        nbDeviceBox.put(nbDevices);
    }

    public void removeNBDevice(long id) {
        nbDeviceBox.remove(id);
    }

    public void removeDevice(long id) {
        deviceBox.remove(id);
    }

    /**
     * Queries by id but returns a list rather than a single object.
     */
    public List<NBDevice> getNBDevicesById(long id) {
        return nbDeviceBox.query().equal(NBDevice_.id, id).build().find();
    }

    public List<NBDevice> getNBDevicesByUserId(long userId) {
        return nbDeviceBox.query().equal(NBDevice_.appUserId, userId).build().find();
    }
}
