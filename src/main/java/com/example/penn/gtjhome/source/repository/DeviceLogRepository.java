/*
 * Fetches a device's logs from the server into a local store and reads them back by time range,
 * using the user token and the Zigbee MAC of the stored gateway. getDeviceLogs returns nothing, so
 * callers query getLocalDeviceLogs once a fetch has been saved.
 */
package com.example.penn.gtjhome.source.repository;

import com.example.penn.gtjhome.db.entity.DeviceLog;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.local.DeviceLogLocalDataSource;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.remote.DeviceLogRemoteDataSource;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class DeviceLogRepository {
    private static volatile DeviceLogRepository INSTANCE;

    private DeviceLogLocalDataSource mLocalDataSource;
    private DeviceLogRemoteDataSource mRemoteDataSource;

    private DeviceLogRepository(DeviceLogLocalDataSource mLocalDataSource, DeviceLogRemoteDataSource mRemoteDataSource) {
        this.mLocalDataSource = mLocalDataSource;
        this.mRemoteDataSource = mRemoteDataSource;
    }

    /**
     * A lazy singleton with double-checked locking; arguments given after the first call are
     * ignored.
     */
    public static DeviceLogRepository getInstance(DeviceLogLocalDataSource mLocalDataSource, DeviceLogRemoteDataSource mRemoteDataSource) {
        if (INSTANCE == null) {
            synchronized (DeviceLogRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceLogRepository(mLocalDataSource, mRemoteDataSource);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns silently when no user, no home, or no gateway for that home is stored. Remote errors
     * are dropped, so only a successful fetch changes local data.
     */
    public void getDeviceLogs(String deviceMac, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return;

        final Home home = HomeLocalDataSource.getInstance().getHome();
        if (home == null) return;

        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);
        if (gateWay == null) return;

        mRemoteDataSource.getDeviceLogs(user.getToken(), gateWay.getZigbeeMac(), deviceMac, lifecycleProvider, new DeviceLogRemoteDataSource.LoadDeviceLogsListener() {
            @Override
            public void loadDeviceLogsSuccess(List<DeviceLog> logs) {
                mLocalDataSource.saveDeviceLogs(logs);
            }

            @Override
            public void loadDeviceLogsError(String msg) {

            }
        });
    }

    /**
     * Finds the gateway with the no-argument lookup rather than by home, and returns null, not an
     * empty list, when none is stored. Otherwise, the local query filters by gateway MAC, device
     * MAC and the start and end values.
     */
    public List<DeviceLog> getLocalDeviceLogs(String deviceMac, long start, long end) {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay == null) return null;

        return mLocalDataSource.getDeviceLogs(gateWay.getZigbeeMac(), deviceMac, start, end);
    }
}
