/*
 * Stores and reads DeviceLog rows in the ObjectBox store through one shared instance. Logs are
 * written singly or in bulk, read back by gateway MAC, device MAC and a time window, and deleted
 * by device MAC. The methods below touch only the DeviceLog box, although the constructor also
 * opens the user, home, room and device boxes.
 */
package com.example.penn.gtjhome.source.local;

import android.text.format.DateUtils;

import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.DeviceLog;
import com.example.penn.gtjhome.db.entity.DeviceLog_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.LocalDataSource;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.util.List;

public class DeviceLogLocalDataSource extends LocalDataSource {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DeviceLogLocalDataSource INSTANCE;

    private Box<User> userBox;
    private Box<Home> homeBox;
    private Box<Room> roomBox;
    private Box<Device> deviceBox;
    private final Box<DeviceLog> deviceLogBox;

    private DeviceLogLocalDataSource(BoxStore boxStore) {
        super(boxStore);

        this.userBox = boxStore.boxFor(User.class);
        this.homeBox = boxStore.boxFor(Home.class);
        this.roomBox = boxStore.boxFor(Room.class);
        this.deviceBox = boxStore.boxFor(Device.class);
        this.deviceLogBox = boxStore.boxFor(DeviceLog.class);
    }

    /**
     * The first call builds the instance from its argument. Later calls return that same instance
     * and ignore the store passed in.
     */
    public static DeviceLogLocalDataSource getInstance(BoxStore boxStore){
        if (INSTANCE == null) {
            synchronized (DeviceLogLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceLogLocalDataSource(boxStore);
                }
            }
        }
        return INSTANCE;
    }

    public void saveDeviceLogs(List<DeviceLog> deviceLogs) {
        deviceLogBox.put(deviceLogs);
    }

    public void saveDeviceLog(DeviceLog deviceLog) {
        deviceLogBox.put(deviceLog);
    }

    /**
     * start and end are in milliseconds. Integer division by DateUtils.SECOND_IN_MILLIS (1000)
     * turns them into seconds for comparison with createTime, so 90,500 ms becomes 90. Both bounds
     * are exclusive, so a log stamped exactly at the start or end second is not returned.
     */
    public List<DeviceLog> getDeviceLogs(String gatewayMac, String deviceMac, long start, long end) {
        Query<DeviceLog> query = deviceLogBox.query()
                .equal(DeviceLog_.gatewayMac, gatewayMac)
                .equal(DeviceLog_.deviceMac, deviceMac)
                .greater(DeviceLog_.createTime, start/ DateUtils.SECOND_IN_MILLIS)
                .less(DeviceLog_.createTime, end/ DateUtils.SECOND_IN_MILLIS)
                .build();
        return query.find();
    }

    /**
     * Removes every log whose deviceMac matches, whatever its gateway. An empty match removes
     * nothing.
     */
    public void deleteDeviceLog(String deviceMac) {
        List<DeviceLog> deviceLogs = deviceLogBox.query()
                .equal(DeviceLog_.deviceMac, deviceMac)
                .build()
                .find();
        deviceLogBox.remove(deviceLogs);
    }
}
