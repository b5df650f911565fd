/*
 * Holds the three device lists shared by the selection screen, each created lazily and seeded with
 * an empty list. Four ObjectBox queries fetch devices by type: one scoped to the current gateway,
 * and three scoped to the current home. Every query sorts by roomIdX and then by sort2, so devices
 * in the same room are grouped in their stored order. Room changes are passed to the repository,
 * and the result arrives through a callback.
 */
package com.example.penn.gtjhome.ui.selectcommondevice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

public class SelectCommonDeviceViewModel extends ViewModel {
    private DeviceRepository mDeviceRepository;
    private BoxStore boxStore;
    private MutableLiveData<List<Device>> selectedDeviceLiveData; //选中设备集合位置
    private MutableLiveData<List<Device>> addDeviceLiveData; //新增设备集合位置
    private MutableLiveData<List<Device>> removedDeviceLiveData; //移除设备集合位置

    public SelectCommonDeviceViewModel(DeviceRepository deviceRepository) {
        mDeviceRepository = deviceRepository;
        boxStore = ObjectBox.get();
    }

    /**
     * Reads the home on every call and keeps no copy, so the result follows any change of current
     * home.
     */
    public Home getCurrentHome() {
        return HomeLocalDataSource.getInstance().getHome();
    }


    public MutableLiveData<List<Device>> getSelectedDeviceLiveData() {
        // Seeding with an empty list means getValue returns non-null until someone explicitly sets
        // null.
        if (selectedDeviceLiveData == null) {
            List<Device> list = new ArrayList<>();
            selectedDeviceLiveData = new MutableLiveData<>();
            selectedDeviceLiveData.setValue(list);
        }
        return selectedDeviceLiveData;
    }

    public MutableLiveData<List<Device>> getRemovedDeviceLiveData() {
        if (removedDeviceLiveData == null) {
            List<Device> list = new ArrayList<>();
            removedDeviceLiveData = new MutableLiveData<>();
            removedDeviceLiveData.setValue(list);
        }
        return removedDeviceLiveData;
    }

    public MutableLiveData<List<Device>> getAddDeviceLiveData() {
        if (addDeviceLiveData == null) {
            List<Device> list = new ArrayList<>();
            addDeviceLiveData = new MutableLiveData<>();
            addDeviceLiveData.setValue(list);
        }
        return addDeviceLiveData;
    }

    public List<Device> getZigBeeDevices() {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        // This query filters by gateway id rather than home id. Without a current gateway it
        // returns null, not an empty list.
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay != null) {
            return deviceBox.query()
                    .equal(Device_.gatewayIdX, gateWay.id)
                    .equal(Device_.type, 1L)
                    .order(Device_.roomIdX).order(Device_.sort2)
                    .build().find();
        }

        return null;
    }

    public List<Device> getWifiDevices() {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Home home = HomeLocalDataSource.getInstance().getHome();
        // Without a current home this returns null, not an empty list, as do the other home-scoped
        // queries.
        if (home != null) {
            return deviceBox.query()
                    .equal(Device_.homeId, home.id)
                    .equal(Device_.type, 2L)
                    .order(Device_.roomIdX).order(Device_.sort2)
                    .build().find();
        }
        return null;
    }

    /**
     * Returns every type above 3 except 9 for the current home.
     */
    public List<Device> getInfraredDevices() {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home != null) {
            // Strictly greater than 3, so type 3 is excluded; type 9 is left to
            // getNBDevices.
            return deviceBox.query()
                    .equal(Device_.homeId, home.id)
                    .greater(Device_.type, 3L)
                    .notEqual(Device_.type, 9L)
                    .order(Device_.roomIdX).order(Device_.sort2)
                    .build().find();
        }
        return null;
    }

    /**
     * Returns exactly type 9, the one type excluded from getInfraredDevices.
     */
    public List<Device> getNBDevices() {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home != null) {
            return deviceBox.query()
                    .equal(Device_.homeId, home.id)
                    .equal(Device_.type, 9L)
                    .order(Device_.roomIdX).order(Device_.sort2)
                    .build().find();
        }
        return null;
    }


    /**
     * Adds no state of its own; success or failure is reported only through the callback.
     */
    public void modifyDeviceRoom(List<Device> devices, CommonCallback callback) {
        mDeviceRepository.modifyDeviceRoom(devices, callback);
    }
}
