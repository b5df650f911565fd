/*
 * Builds ObjectBox live queries over the current gateway's devices for the two trigger screens.
 * Each getter returns null when GatewayLocalDataSource has no gateway. Otherwise it returns a new
 * ObjectBoxLiveData and also stores it in triggerDeviceLiveData, so that field holds whichever
 * query was built last. Results are ordered by roomIdX and then sort2, so devices come grouped by
 * room.
 */
package com.example.penn.gtjhome.ui.scene.auto.selecttriggerdevice;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

/**
 * 自动化场景中选择触发设备的ViewModel
 */
public class SelectTriggerDeviceViewModel extends ViewModel {

    private DeviceRepository mDeviceRepository;
    private ObjectBoxLiveData<Device> triggerDeviceLiveData;
    private BoxStore boxStore;

    public SelectTriggerDeviceViewModel(DeviceRepository deviceRepository) {
        mDeviceRepository = deviceRepository;
        // The store is fetched once, when the ViewModel is built, and reused by both queries.
        boxStore = ObjectBox.get();
    }

    /**
     * 获取所有触发类型的设备
     */
    public ObjectBoxLiveData<Device> getTriggerDeviceLiveData() {


        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        GateWay gatewayLocal = GatewayLocalDataSource.getInstance().getGateWay();
        if (gatewayLocal == null)
            return null;

        String[] notSelectTypes = {"02", "08"};
        // Limited to the local gateway's id and odIndex "0FBE", with the deviceType conditions
        // joined by the and/or calls below.
        Query<Device> query = deviceBox
                .query()
                .equal(Device_.gatewayIdX, gatewayLocal.getId())
                .equal(Device_.odIndex, "0FBE")
                .and()
                .notEqual(Device_.deviceType, "02")
                .and()
                .notEqual(Device_.deviceType, "08")
                .or()
                .equal(Device_.deviceType, "81")
                .order(Device_.roomIdX)
                .order(Device_.sort2)
                .build();

        // While observed, the LiveData reruns the query and emits a fresh list whenever the Device
        // box changes.
        triggerDeviceLiveData = new ObjectBoxLiveData<>(query);
        return triggerDeviceLiveData;
    }

    /**
     * 获取组合触发可选的设备
     */
    public ObjectBoxLiveData<Device> getTriggerDeviceLiveData2() {

        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        GateWay gatewayLocal = GatewayLocalDataSource.getInstance().getGateWay();
        if (gatewayLocal == null)
            return null;

        // All four equal conditions must hold: same gateway, odIndex "0FBE", deviceType "04" and
        // productType "02".
        Query<Device> query = deviceBox
                .query()
                .equal(Device_.gatewayIdX, gatewayLocal.getId())
                .equal(Device_.odIndex, "0FBE")
                .equal(Device_.deviceType, "04")
                .equal(Device_.productType, "02")
                .order(Device_.roomIdX)
                .order(Device_.sort2)
                .build();

        triggerDeviceLiveData = new ObjectBoxLiveData<>(query);
        return triggerDeviceLiveData;
    }
}
