/*
 * Keeps the local ObjectBox store of devices and joint controls in step with lists handed in by
 * callers, and answers lookups over it. Most reads limit their results to the current gateway or
 * home, taken from GatewayLocalDataSource and HomeLocalDataSource, and return null when none is
 * set. Each bulk save runs in one transaction. It patches the incoming devices, deletes the stored
 * records it replaces, puts the new list, and then renumbers sort2 from 1 within each room of the
 * home. Single adds and room moves set sort2 to one past the room's current count, or to
 * Integer.MAX_VALUE when no room is set. The switch queries use joint-control records to hide
 * devices that are already bound as end devices.
 */
package com.example.penn.gtjhome.source.local;

import android.text.TextUtils;
import android.util.Log;

import com.example.penn.gtjhome.command.music.MusicCommand;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.JointControl;
import com.example.penn.gtjhome.db.entity.JointControl_;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.Room_;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMqttEvent;
import com.example.penn.gtjhome.source.LocalDataSource;
import com.example.penn.gtjhome.util.BaseUtil;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryFilter;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton data source; deviceBox, jointControlBox, homeBox, roomBox and boxStore are inherited
 * from LocalDataSource.
 */
public class DeviceLocalDataSource extends LocalDataSource {

    /**
     * volatile, so a thread that sees a non-null INSTANCE in the unlocked check also sees it fully
     * constructed.
     */
    private static volatile DeviceLocalDataSource INSTANCE;


    private DeviceLocalDataSource(BoxStore boxStore) {
        super(boxStore);
    }

    /**
     * Uses double-checked locking. Only the first call builds the instance, so the boxStore passed
     * on any later call is ignored.
     */
    public static DeviceLocalDataSource getInstance(BoxStore boxStore) {
        if (INSTANCE == null) {
            synchronized (DeviceLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceLocalDataSource(boxStore);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Looks up by primary key; ObjectBox returns null when no record has that id.
     */
    public Device getDeviceById(long deviceId) {
        return deviceBox.get(deviceId);
    }

    /**
     * Returns the first match or null. Several records can share one zigbeeMac, one per
     * productType (see getDeviceByMacAndProductType), and nothing here orders them.
     */
    public Device getDeviceByMac(String zigbeeMac) {
        return deviceBox.query().equal(Device_.zigbeeMac, zigbeeMac).build().findFirst();
    }

    /**
     * addDevice and addDevices use this to find the stored record that a new device replaces.
     */
    public Device getDeviceByMacAndProductType(String zigbeeMac, String productType) {
        return deviceBox.query().equal(Device_.zigbeeMac, zigbeeMac).equal(Device_.productType, productType).build().findFirst();
    }

    /**
     * Matches the name exactly, across all homes and gateways.
     */
    public List<Device> getDeviceByName(String name) {
        return deviceBox.query().equal(Device_.name, name).build().find();
    }

    /**
     * Exact name match limited to one room, with no gateway or home condition.
     */
    public List<Device> getDeviceByNameAndRoomId(String name, long roomId) {
        return deviceBox.query().equal(Device_.roomIdX, roomId).equal(Device_.name, name).build().find();
    }

    /**
     * 根据zigbeeMac查找当前网关下的所有子设备
     */
    public List<Device> getDevices(String zigbeeMac) {
        // Returns null, not an empty list, when no current gateway is set, so callers must check
        // for null. The results hold only type 1 records of that gateway with the given zigbeeMac,
        // ordered by productType.
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if(gateWay == null){
            return null;
        }
        return deviceBox.query().equal(Device_.gatewayIdX, gateWay.id)
                .equal(Device_.zigbeeMac, zigbeeMac)
                .equal(Device_.type, 1)
                .order(Device_.productType)
                .build().find();
    }

    /**
     * Limited to the current gateway, so devices in the room that belong to another gateway are
     * not returned. Returns null when no gateway is set.
     */
    public List<Device> getDevicesByRoom(long roomId) {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if(gateWay == null){
            return null;
        }
        return deviceBox.query().equal(Device_.gatewayIdX, gateWay.id)
                .equal(Device_.roomIdX, roomId).build().find();
    }

    /**
     * Limited by the current home's id rather than the gateway, and returns null when no home is
     * set.
     */
    public List<Device> getWifiDevice(String wifiMac) {
        Home home = HomeLocalDataSource.getInstance().getHome();
        if(home == null){
            return null;
        }

        return deviceBox.query().equal(Device_.homeId, home.id)
                .equal(Device_.wifiMac, wifiMac)
                .equal(Device_.type, 2).build().find();
    }

    /**
     * Lists devices that dev can be bound to as end devices. The database part keeps records of
     * the current gateway with odIndex "0FAA" and a deviceType in endSwitchDeviceTypes, excluding
     * dev itself. The filter then runs in Java on each of those records.
     */
    public List<Device> getSwitchDevices(Device dev) {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if(gateWay == null){
            return null;
        }

        // Bindings that start at dev. Any device already named as their end device is dropped by
        // the filter below, whatever startDeviceNum the binding uses.
        List<JointControl> jointControls = jointControlBox.query()
                .equal(JointControl_.startDeviceId, dev.id)
                .build()
                .find();

        // The deviceType codes accepted as end switches, passed to in() so this test runs in the
        // database.
        final String[] endSwitchDeviceTypes = new String[]{"05", "06", "07", "08", "8A"};

        return deviceBox.query().notEqual(Device_.id, dev.id).equal(Device_.gatewayIdX, gateWay.id)
                .equal(Device_.odIndex, "0FAA")
                .in(Device_.deviceType, endSwitchDeviceTypes)
                .filter(new QueryFilter<Device>() {
                    @Override
                    public boolean keep(Device device) {
                        //去除已绑定的子设备
                        for (JointControl jointControl : jointControls) {
                            if (device.id == jointControl.getEndDeviceId()) {
                                return false;
                            }
                        }
                        // Example: deviceType "8A" with productType "09_2" is kept. A deviceType
                        // "05" device needs "04" somewhere in its productType, so "04_3" stays and
                        // "03" is dropped.
                        if (TextUtils.equals("8A", device.getDeviceType())) {
                            return device.getProductType().contains("09_");
                        } else {
                            return device.getProductType().contains("04");
                        }
                    }
                }).build().find();
    }

    /**
     * Same shape as getSwitchDevices but for odIndex "0FAB", with no deviceType or productType
     * test. Every device of the gateway with that odIndex is kept unless it is dev or already
     * bound from dev.
     */
    public List<Device> getEightSwitchDevices(Device dev) {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if(gateWay == null){
            return null;
        }

        List<JointControl> jointControls = jointControlBox.query()
                .equal(JointControl_.startDeviceId, dev.id)
                .build()
                .find();

        return deviceBox.query().equal(Device_.gatewayIdX, gateWay.id)
                .equal(Device_.odIndex, "0FAB")
                .notEqual(Device_.id, dev.id)
                .filter(new QueryFilter<Device>() {
                    @Override
                    public boolean keep(Device device) {
                        //去除已绑定的子设备
                        for (JointControl jointControl : jointControls) {
                            if (device.id == jointControl.getEndDeviceId()) {
                                return false;
                            }
                        }
                        return true;
                    }
                }).build().find();
    }

    /**
     * Lists candidates for one channel (number) of dev and mixes both odIndex values. Unlike the
     * two methods above, a device bound from dev on another channel stays in the list.
     */
    public List<Device> getAllSwitchDevices(Device dev, int number) {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if(gateWay == null){
            return null;
        }

        List<JointControl> jointControls = jointControlBox.query()
                .equal(JointControl_.startDeviceId, dev.id)
                .build()
                .find();

        return deviceBox.query().notEqual(Device_.id, dev.id)
                .equal(Device_.gatewayIdX, gateWay.id)
                .in(Device_.odIndex, new String[]{"0FAA", "0FAB"})
                .filter(new QueryFilter<Device>() {
                    @Override
                    public boolean keep(Device device) {
                        // 去除当前路数已绑定的子设备
                        for (JointControl jointControl : jointControls) {
                            // startDeviceNum is stored as a string and parsed on every test, so a
                            // non-numeric value makes parseInt throw NumberFormatException.
                            // Example: with number 2, a binding whose startDeviceNum is "1" does
                            // not exclude its end device.
                            if (Integer.parseInt(jointControl.getStartDeviceNum()) == number && device.id == jointControl.getEndDeviceId()) {
                                return false;
                            }
                        }

                        // Every "0FAB" device is kept. A "0FAA" device passes by deviceType: "02"
                        // always passes, "8A" needs "09_" in productType, "0B" needs productType
                        // exactly "02", and any other type needs "04" in productType.
                        if (TextUtils.equals("0FAB", device.getOdIndex())) {
                            return true;
                        } else if (TextUtils.equals("0FAA", device.getOdIndex())) {
                            if (TextUtils.equals("02", device.getDeviceType())) {
                                return true;
                            } else if (TextUtils.equals("8A", device.getDeviceType())) {
                                return device.getProductType().contains("09_");
                            }else if (TextUtils.equals("0B", device.getDeviceType())) {
                                return device.getProductType().equals("02");
                            } else {
                                return device.getProductType().contains("04");
                            }
                        } else {
                            return false;
                        }
                    }
                }).build().find();
    }

    /**
     * 同步设备信息
     */
    public void saveAllDevices(final long homeId, final List<Device> devices) {
        // The whole sync runs in one transaction, so the removal and the new put commit together
        // or not at all. The caller's devices list is changed in place, and entries with an empty
        // name are removed from it.
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                Home home = homeBox.get(homeId);
                if (home == null) {
                    return;
                }

                // May be null. In that case type 1 devices skip the music query, and the removal
                // below covers only records with this homeId.
                GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);

                Iterator<Device> iterator = devices.iterator();
                while (iterator.hasNext()) {
                    Device dev = iterator.next();
                    if (TextUtils.isEmpty(dev.getName())) {
                        iterator.remove();
                    }

                    // sort2 has to be read from the stored record now, before deviceBox.remove
                    // below deletes it. Devices new to the store get 1000, so the renumbering
                    // places them after devices already ranked lower. For example, stored sorts 1
                    // and 2 plus one new device become 1, 2, 3. Devices with no room keep their
                    // incoming sort2.
                    if (dev.getRoomIdX() > 0) {
                        Device localDevice = deviceBox.get(dev.id);
                        if (localDevice != null) {
                            dev.setSort2(localDevice.getSort2());
                        } else {
                            dev.setSort2(1000);
                        }
                    }

                    if (TextUtils.isEmpty(dev.getSwitchState())) {
                        dev.setSwitchState("02");
                    }

                    if (dev.getType() == 1) {
                        if (gateWay == null) {
                            continue;
                        }

                        // Only type 1 devices with odIndex "0FE6" and productType "03" send this
                        // query, addressed with the gateway's zigbeeMac and the device's own.
                        if (TextUtils.equals(dev.getOdIndex(), "0FE6") && TextUtils.equals(dev.getProductType(), "03")) {
                            MusicCommand.queryRoomNum(gateWay.getZigbeeMac(), dev.getZigbeeMac());
                        }
                    }

                    // Types 4 to 8 get the home id, an image key and the zigbeeMac of the record
                    // whose id is held in deviceId. That lookup reads the stored table before it
                    // is cleared below, so it finds the record from before this sync.
                    if (dev.getType() >= 4 && dev.getType() <= 8) {
                        dev.setHomeId(homeId);

                        switch (dev.getType()) {
                            case 4:
                                dev.setImgUrl("air");
                                break;
                            case 5:
                                dev.setImgUrl("tv");
                                break;
                            case 6:
                                dev.setImgUrl("fan");
                                break;
                            case 7:
                                dev.setImgUrl("air");
                                break;
                            case 8:
                                dev.setImgUrl("stb");
                                break;
                        }

                        int zigbeeDevId = dev.getDeviceId();
                        if (zigbeeDevId > 0) {
                            Device zigbeeDevice = deviceBox.get(zigbeeDevId);
                            if (zigbeeDevice != null) {
                                dev.setZigbeeMac(zigbeeDevice.getZigbeeMac());
                            }
                        }
                    }

                    // Type 2 and 9 devices post an MQTT subscribe event for a topic built from
                    // their wifiMac. A deviceType of "RM" skips it, and its continue also skips
                    // the type 9 home topic below.
                    if (dev.getType() == 2 || dev.getType() == 9) {
                        if (TextUtils.equals("RM", dev.getDeviceType())) {
                            continue;
                        }
                        RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, "client/cmotor/_" + dev.getWifiMac()));
                    }

                    // Posted once for each type 9 device, so the same home topic can be requested
                    // several times in one sync.
                    if (dev.getType() == 9) {
                        RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, homeId + "_nb"));
                    }
                }

                List<Device> localDevices;
                // Removes records with this homeId and, when a gateway exists, also records under
                // its id, so records tied only to the gateway are replaced too.
                if (gateWay != null) {
                    localDevices = deviceBox.query().equal(Device_.homeId, homeId).or().equal(Device_.gatewayIdX, gateWay.id).build().find();
                } else {
                    localDevices = deviceBox.query().equal(Device_.homeId, homeId).build().find();
                }
                // The removal must come before the put; put alone would leave behind stored
                // records that are missing from the new list.
                deviceBox.remove(localDevices);
                deviceBox.put(devices);

                // Renumbers sort2 in each room of this home as 1..n, following the current sort2
                // order. This closes gaps and turns the 1000 placeholders into real positions.
                // Rooms of other homes and devices with no room keep their values.
                List<Room> rooms = roomBox.query().equal(Room_.homeIdX, home.id).build().find();
                for (Room room : rooms) {
                    List<Device> roomDevices = deviceBox.query().equal(Device_.roomIdX, room.id).order(Device_.sort2).build().find();
                    for (int i = 0; i < roomDevices.size(); i++) {
                        roomDevices.get(i).setSort2(i + 1);
                    }

                    deviceBox.put(roomDevices);
                }
            }
        });
    }

    /**
     * A narrower form of saveAllDevices. It stops when there is no gateway and only fills in
     * switchState and sort2, with no image keys, zigbeeMac copy or MQTT events. The stored records
     * matched by the query below are replaced by the list.
     */
    public void saveDevices(final long homeId, final List<Device> devices) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                Home home = homeBox.get(homeId);
                if (home == null) {
                    return;
                }

                GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);
                if (gateWay == null) {
                    return;
                }

                Iterator<Device> iterator = devices.iterator();
                while (iterator.hasNext()) {
                    Device dev = iterator.next();
                    if (TextUtils.isEmpty(dev.getName())) {
                        iterator.remove();
                    }

                    if (dev.getRoomIdX() > 0) {
                        Device localDevice = deviceBox.get(dev.id);
                        if (localDevice != null) {
                            dev.setSort2(localDevice.getSort2());
                        } else {
                            dev.setSort2(1000);
                        }
                    }

                    if (TextUtils.isEmpty(dev.getSwitchState())) {
                        dev.setSwitchState("02");
                    }
                }

                List<Device> localDevices = deviceBox.query().equal(Device_.type, 1)
                        .equal(Device_.homeId, homeId)
                        .or().equal(Device_.gatewayIdX, gateWay.id)
                        .build().find();// 查询家庭或网关下的本地设备
                deviceBox.remove(localDevices);
                deviceBox.put(devices);

                List<Room> rooms = roomBox.query().equal(Room_.homeIdX, home.id).build().find();
                for (Room room : rooms) {
                    List<Device> roomDevices = deviceBox.query().equal(Device_.roomIdX, room.id).order(Device_.sort2).build().find();
                    for (int i = 0; i < roomDevices.size(); i++) {
                        roomDevices.get(i).setSort2(i + 1);
                    }

                    deviceBox.put(roomDevices);
                }
            }
        });
    }

    /**
     * Replaces the home's records with a type greater than 3 by the given list. Every device gets
     * the home id; types 4 to 8 also get an image key, with 4 and 7 sharing "air". Other types
     * keep their incoming imgUrl.
     */
    public void saveInfraredDevices(final long homeId, final List<Device> devices) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                Home home = homeBox.get(homeId);
                if (home == null) {
                    return;
                }

                for (Device dev : devices) {
                    dev.setHomeId(homeId);

                    switch (dev.getType()) {
                        case 4:
                            dev.setImgUrl("air");
                            break;
                        case 5:
                            dev.setImgUrl("tv");
                            break;
                        case 6:
                            dev.setImgUrl("fan");
                            break;
                        case 7:
                            dev.setImgUrl("air");
                            break;
                        case 8:
                            dev.setImgUrl("stb");
                            break;
                    }

                    int zigbeeDevId = dev.getDeviceId();
                    if (zigbeeDevId > 0) {
                        Device zigbeeDevice = deviceBox.get(zigbeeDevId);
                        if (zigbeeDevice != null) {
                            dev.setZigbeeMac(zigbeeDevice.getZigbeeMac());
                        }
                    }

                    // Besides sort2, infraredBtns and airCondition are copied from the stored
                    // record, so the values held locally for these fields survive the replacement.
                    if (dev.getRoomIdX() > 0) {
                        Device localDevice = deviceBox.get(dev.id);
                        if (localDevice != null) {
                            dev.setInfraredBtns(localDevice.getInfraredBtns());
                            dev.setAirCondition(localDevice.getAirCondition());
                            dev.setSort2(localDevice.getSort2());
                        } else {
                            dev.setSort2(1000);
                        }
                    }

                    if (TextUtils.isEmpty(dev.getSwitchState())) {
                        dev.setSwitchState("02");
                    }
                }

                List<Device> localDevices = deviceBox.query().equal(Device_.homeId, homeId)
                        .greater(Device_.type, 3)
                        .build().find();// 查询家庭下类型大于3的设备
                deviceBox.remove(localDevices);
                deviceBox.put(devices);

                List<Room> rooms = roomBox.query().equal(Room_.homeIdX, home.id).build().find();
                for (Room room : rooms) {
                    List<Device> roomDevices = deviceBox.query().equal(Device_.roomIdX, room.id).order(Device_.sort2).build().find();
                    // This renumbering also copies the room's name into roomName for each device
                    // in the room.
                    for (int i = 0; i < roomDevices.size(); i++) {
                        roomDevices.get(i).setSort2(i + 1);
                        roomDevices.get(i).setRoomName(room.getName());
                    }

                    deviceBox.put(roomDevices);
                }
            }
        });
    }

    /**
     * Replaces the home's type 2 records. The list is not filtered by name, and homeId is not set
     * here, so each incoming device keeps the homeId it already carries.
     */
    public void saveWiFiDevices(final long homeId, final List<Device> devices) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                Home home = homeBox.get(homeId);
                if (home == null) {
                    return;
                }

                for (Device dev : devices) {
                    if (dev.getRoomIdX() > 0) {
                        Device localDevice = deviceBox.get(dev.id);
                        if (localDevice != null) {
                            dev.setSort2(localDevice.getSort2());
                        } else {
                            dev.setSort2(1000);
                        }
                    }

                    if (TextUtils.isEmpty(dev.getSwitchState())) {
                        dev.setSwitchState("02");
                    }
                }

                List<Device> localDevices = deviceBox.query().equal(Device_.homeId, homeId)
                        .equal(Device_.type, 2)
                        .build().find();// 查询家庭下的所有WIFI逻辑设备
                deviceBox.remove(localDevices);
                deviceBox.put(devices);

                List<Room> rooms = roomBox.query().equal(Room_.homeIdX, home.id).build().find();
                for (Room room : rooms) {
                    List<Device> roomDevices = deviceBox.query().equal(Device_.roomIdX, room.id).order(Device_.sort2).build().find();
                    for (int i = 0; i < roomDevices.size(); i++) {
                        roomDevices.get(i).setSort2(i + 1);
                    }

                    deviceBox.put(roomDevices);
                }
            }
        });
    }

    /**
     * Works like saveWiFiDevices but for type 9 records, and switchState is left as given.
     */
    public void saveNBDevices(final long homeId, final List<Device> devices) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                Home home = homeBox.get(homeId);
                if (home == null) {
                    return;
                }

                for (Device dev : devices) {
                    if (dev.getRoomIdX() > 0) {
                        Device localDevice = deviceBox.get(dev.id);
                        if (localDevice != null) {
                            dev.setSort2(localDevice.getSort2());
                        } else {
                            dev.setSort2(1000);
                        }
                    }
                }

                List<Device> localDevices = deviceBox.query().equal(Device_.homeId, homeId)
                        .equal(Device_.type, 9)
                        .build().find();// 查询家庭下的所有NB设备
                deviceBox.remove(localDevices);
                deviceBox.put(devices);

                List<Room> rooms = roomBox.query().equal(Room_.homeIdX, home.id).build().find();
                for (Room room : rooms) {
                    List<Device> roomDevices = deviceBox.query().equal(Device_.roomIdX, room.id).order(Device_.sort2).build().find();
                    for (int i = 0; i < roomDevices.size(); i++) {
                        roomDevices.get(i).setSort2(i + 1);
                    }

                    deviceBox.put(roomDevices);
                }
            }
        });
    }

    /**
     * The stored record with the same zigbeeMac and productType is removed first, so a re-added
     * device replaces it instead of creating a duplicate.
     */
    public void addDevice(final Device device) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(device.getSwitchState())) {
                    device.setSwitchState("02");
                }

                Device old = getDeviceByMacAndProductType(device.getZigbeeMac(), device.getProductType());
                if (old != null) {
                    deviceBox.remove(old);
                }

                // The count is taken after the old record is removed, so a device re-added to its
                // own room is not counted against itself. Example: a room holding 4 other devices
                // gives sort2 5. With no room the value is Integer.MAX_VALUE, which sorts last.
                if (device.getRoomIdX() > 0) {
                    int size = deviceBox.query().equal(Device_.roomIdX, device.getRoomIdX()).build().find().size();
                    device.setSort2(size + 1);
                } else {
                    device.setSort2(Integer.MAX_VALUE);
                }

                deviceBox.put(device);
            }
        });
    }

    /**
     * Works like addDevice but matches the old record on zigbeeMac alone, and getDeviceByMac
     * returns only the first match, so only that one is removed.
     */
    public void addWasuDevice(final Device device) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(device.getSwitchState())) {
                    device.setSwitchState("02");
                }

                Device old = getDeviceByMac(device.getZigbeeMac());
                if (old != null) {
                    deviceBox.remove(old);
                }

                if (device.getRoomIdX() > 0) {
                    int size = deviceBox.query().equal(Device_.roomIdX, device.getRoomIdX()).build().find().size();
                    device.setSort2(size + 1);
                } else {
                    device.setSort2(Integer.MAX_VALUE);
                }

                deviceBox.put(device);
            }
        });
    }

    /**
     * Batch form of addDevice in one transaction that also stamps homeId. Each device is put
     * before the next one is counted, so two new devices for a room of 3 get 4 and 5.
     */
    public void addDevices(final long homeId, final List<Device> devices) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                for (Device device : devices) {
                    if (TextUtils.isEmpty(device.getSwitchState())) {
                        device.setSwitchState("02");
                    }

                    Device old = getDeviceByMacAndProductType(device.getZigbeeMac(), device.getProductType());
                    if (old != null) {
                        deviceBox.remove(old);
                    }

                    device.setHomeId(homeId);

                    if (device.getRoomIdX() > 0) {
                        int size = deviceBox.query().equal(Device_.roomIdX, device.getRoomIdX()).build().find().size();
                        device.setSort2(size + 1);
                    } else {
                        device.setSort2(Integer.MAX_VALUE);
                    }

                    deviceBox.put(device);
                }
            }
        });
    }

    /**
     * Removes every record with this zigbeeMac, whatever its productType, and leaves joint
     * controls as they are.
     */
    public void deleteDevice(String zigbeeMac) {
        Log.d("Box", "删除设备");
        List<Device> devices = deviceBox.query().equal(Device_.zigbeeMac, zigbeeMac).build().find();
        deviceBox.remove(devices);
    }

    /**
     * Removes a single record by id, outside any transaction, and leaves joint controls that name
     * it in place.
     */
    public void deleteDevice(long deviceId) {
        Log.d("Box", "删除设备");
        deviceBox.remove(deviceId);
    }

    /**
     * All ids are removed inside one transaction.
     */
    public void deleteDevices(final List<Long> deviceIds) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                for (Long deviceId : deviceIds) {
                    deviceBox.remove(deviceId);
                }
            }
        });
    }

    /**
     * Counts the devices stored in the room and puts this one after them; order() does not change
     * the count. If the device is already stored in that room it counts itself, so a room of 3
     * that includes it gives 4.
     */
    public void setDeviceRoom(Device device) {
        int roomId = device.getRoomIdX();
        if (roomId > 0) {
            // 排在该房间已有设备之后
            int size = deviceBox.query().equal(Device_.roomIdX, roomId)
                    .order(Device_.sort2, 1)
                    .build().find().size();
            device.setSort2(size + 1);
        } else {
            device.setSort2(Integer.MAX_VALUE);
        }

        deviceBox.put(device);
    }

    /**
     * Falls back to addDevice when the id is not stored. It re-sorts through setDeviceRoom only
     * when roomIdX changed; otherwise it puts the device as given, keeping its incoming sort2.
     * Because the stored copy still holds the old room, setDeviceRoom does not count the device
     * itself.
     */
    public void updateDevice(Device device) {
        Device old = deviceBox.get(device.id);
        if (old != null) {
            if (old.getRoomIdX() != device.getRoomIdX()) {
                setDeviceRoom(device);
            } else {
                deviceBox.put(device);
            }
        } else {
            addDevice(device);
        }
    }

    /**
     * Runs updateDevice on each device in list order inside one transaction, so the sort2 values
     * given by room moves follow that order.
     */
    public void updateLocalDevices(final List<Device> devices) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < devices.size(); i++) {
                    updateDevice(devices.get(i));
                }
            }
        });
    }

    /**
     * Expects a non-empty list; an empty one makes get(0) throw IndexOutOfBoundsException. The
     * first device's roomIdX decides the numbering for all of them, and the other devices' roomIdX
     * is neither checked nor changed.
     */
    public void modifyDevicesRoom(final List<Device> devices) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                int roomId = devices.get(0).getRoomIdX();
                if (roomId > 0) {
                    // Numbering continues after the room's current count. If the room holds 3 devices,
                    // the moved devices get 4, 5, 6 and so on. The count includes any of them that
                    // are already in that room.
                    long size[] = deviceBox.query().equal(Device_.roomIdX, roomId).build().findIds();
                    for (int m = 0; m < devices.size(); m++) {
                        devices.get(m).setSort2(size.length + m + 1);
                    }
                } else {
                    // Outside any room, every device gets Integer.MAX_VALUE, so they all tie.
                    for (int n = 0; n < devices.size(); n++) {
                        devices.get(n).setSort2(Integer.MAX_VALUE);
                    }
                }

                deviceBox.put(devices);
            }
        });
    }

    /*******************************联动*********************************/


    public void saveJointControls(final List<JointControl> jointControls) {
        // Replaces every stored joint control, across all devices, with the given list in one
        // transaction.
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                jointControlBox.removeAll();
                jointControlBox.put(jointControls);
            }
        });
    }

    /**
     * put inserts when the id is 0 and overwrites the stored record with that id otherwise.
     */
    public void saveJointControl(final JointControl jointControl) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                jointControlBox.put(jointControl);
            }
        });
    }

    /**
     * Removes one binding by id, outside any transaction.
     */
    public void removeJointControl(long jointControlId) {
        jointControlBox.remove(jointControlId);
    }

    /**
     * Clears every binding in the store, whatever device it starts from.
     */
    public void removeAllJointControl() {
        jointControlBox.removeAll();
    }

    /**
     * 按照创建时间升序排列数据
     */
    private List<Device> sortData(List<Device> list) {
        // Sorts in place by createTime, parsed with BaseUtil.transForDate, and returns the same
        // list. Example: a 10:00 device compared with a 09:00 one gives 1, so the 09:00 device
        // comes first. If either time fails to parse, the result is -1.
        Collections.sort(list, new Comparator<Device>() {
            @Override
            public int compare(Device o1, Device o2) {
                Date date1 = BaseUtil.transForDate(o1.getCreateTime());
                Date date2 = BaseUtil.transForDate(o2.getCreateTime());
                if (date1 != null && date2 != null) {
                    return date1.after(date2) ? 1 : -1;
                } else {
                    return -1;
                }
            }
        });
        return list;
    }
}
