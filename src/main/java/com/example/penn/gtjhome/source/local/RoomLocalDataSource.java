/*
 * Stores rooms per home and orders the devices within a room in the ObjectBox store. getRooms
 * first checks that the home row exists, while saveRooms, addRoom and deleteRoom put or remove
 * room rows directly. The private saveDevices gives each incoming device a sort2 position. Devices
 * already stored in the room take the front positions in their stored order, and the rest follow
 * in creation-time order.
 */
package com.example.penn.gtjhome.source.local;

import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.Room_;
import com.example.penn.gtjhome.source.LocalDataSource;
import com.example.penn.gtjhome.util.BaseUtil;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RoomLocalDataSource extends LocalDataSource {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile RoomLocalDataSource INSTANCE;

    private Box<Room> roomBox;
    private Box<Home> homeBox;
    private Box<Device> deviceBox;

    private RoomLocalDataSource(BoxStore boxStore) {
        super(boxStore);
        this.roomBox = boxStore.boxFor(Room.class);
        this.homeBox = boxStore.boxFor(Home.class);
        this.deviceBox = boxStore.boxFor(Device.class);
    }

    public static RoomLocalDataSource getInstance(BoxStore boxStore){
        if (INSTANCE == null) {
            synchronized (RoomLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RoomLocalDataSource(boxStore);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns null, not an empty list, when the home does not exist. Otherwise returns every room
     * whose homeIdX matches.
     */
    public List<Room> getRooms(long homeId) {
        final Home home = homeBox.get(homeId);
        if (home == null) {
            return null;
        }

        Query<Room> query = roomBox.query()
                .equal(Room_.homeIdX, homeId)
                .build();
        return query.find();
    }

    /**
     * Puts the rooms as given, in one transaction; each room's homeIdX comes from the room object
     * itself.
     */
    public void saveRooms(long homeId, final List<Room> rooms) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                roomBox.put(rooms);
            }
        });


    }

    public void addRoom(long homeId, Room room) {
        roomBox.put(room);
    }

    /**
     * Removes only the room row; devices keep their roomIdX.
     */
    public void deleteRoom(long homeId, long roomId) {
        roomBox.remove(roomId);
    }

    /**
     * 检测房间中原来是否有设备排过序
     * 原来有设备且排过序，则在原来的基础上添加
     * 否则根据时间 createTime 排序
     * @param roomId
     * @param devices
     */
    private void saveDevices(long roomId, List<Device> devices) {

        // For an unknown room id, nothing is changed.
        Room room = roomBox.get(roomId);
        if (room == null) {
            return;
        }

        /**
         * 对获取到的设备列表基于 createTime 重新排序
         */
        devices = sortData(devices);

        /**
         * 有设备在原来的基础上添加
         */
        List<Device> oldDevices = deviceBox.query()
                .equal(Device_.roomIdX, roomId)
                .order(Device_.sort2)
                .build().find();
        // lastSortIndex counts the positions handed out so far. Stored devices are walked in
        // ascending sort2 order, and each incoming device with the same zigbeeMac and productType
        // takes the next index. For example, stored X (sort2 5) and Y (sort2 2) are walked as Y
        // then X, so the matching incoming Y gets 0 and X gets 1.
        int lastSortIndex = 0;
        for (int i = 0; i < oldDevices.size(); i++) {
            Device oldDevice = oldDevices.get(i);
            String oldZigbeeMac = oldDevice.getZigbeeMac();
            String oldProductType = oldDevice.getProductType();


            for (int j = 0; j < devices.size(); j++) {
                Device device = devices.get(j);
                String zigbeeMac = device.getZigbeeMac();
                String productType = device.getProductType();

                // equals is called on the stored values, so a stored device with a null zigbeeMac
                // or productType throws here.
                if (oldZigbeeMac.equals(zigbeeMac) && oldProductType.equals(productType)) {
                    device.setSort2(lastSortIndex);
                    ++lastSortIndex;
                }
            }

        }

        // Incoming devices still holding a negative sort2 get the next indexes in creation-time
        // order; in the example above, a new device Z would get 2. A device that arrived with
        // sort2 of zero or more and matched nothing keeps its value.
        for (Device device: devices) {
            if (device.getSort2() < 0) {
                device.setSort2(lastSortIndex);
                ++lastSortIndex;
            }
        }

    }

    /**
     * 设备按创建时间排序
     */
    private List<Device> sortData(List<Device> devices){
        // A later createTime sorts after an earlier one. Equal times, and any time that
        // transForDate cannot turn into a Date (null), compare as -1.
        Collections.sort(devices, new Comparator<Device>() {
            @Override
            public int compare(Device t1, Device t2) {
                Date date1 = BaseUtil.transForDate(t1.getCreateTime());
                Date date2 = BaseUtil.transForDate(t2.getCreateTime());
                if(date1 != null && date2 != null){
                    if(date1.after(date2) == true){
                        return 1;
                    }else{
                        return -1;
                    }
                }else{
                    return -1;
                }
            }
        });
        return devices;
    }

}
