/*
 * A ViewModel that reads switch devices and their joint-control records from the local ObjectBox
 * store and passes user commands on to two repositories. Lookups that the UI watches are built as
 * ObjectBox queries and wrapped in ObjectBoxLiveData, so observers see the store's current rows.
 * Device parameter and version requests go through GatewayRepository. Control, modify, delete and
 * joint-control configuration calls go through DeviceRepository. Apart from the current-home
 * lookup, the ViewModel keeps no state beyond the two repositories and the store handle.
 */
package com.example.penn.gtjhome.ui.devicedetail.switchdevice;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.JointControl;
import com.example.penn.gtjhome.db.entity.JointControl_;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.GatewayRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

import java.util.List;

public class SwitchDeviceViewModel extends ViewModel {

    private DeviceRepository mDeviceRepository;
    private GatewayRepository mGateWayRepository;
    /**
     * Store handle taken once from ObjectBox.get(); the live-data getters and
     * getDeviceJointControlSize all query it.
     */
    private BoxStore boxStore;

    public SwitchDeviceViewModel(DeviceRepository deviceRepository, GatewayRepository gatewayRepository) {
        mDeviceRepository = deviceRepository;
        mGateWayRepository = gatewayRepository;
        boxStore = ObjectBox.get();
    }

    public Home getCurrentHome() {
        return HomeLocalDataSource.getInstance().getHome();
    }

    /**
     * The result observes a query on id, so it delivers a list that holds at most the one matching
     * device, or is empty once that device is gone.
     */
    public ObjectBoxLiveData<Device> getDeviceLiveData(long id) {
        Query<Device> query = boxStore.boxFor(Device.class).query().equal(Device_.id, id).build();
        return new ObjectBoxLiveData<>(query);
    }

    /**
     * The channel number comes from the product type's text after the first underscore, so "X_2"
     * gives "2", and a type with no underscore gives "1". The query is built before
     * getJointControls is called. The returned LiveData observes only the local store, not the
     * repository call's result.
     */
    public ObjectBoxLiveData<JointControl> getJointControlLiveData(Device device, LifecycleProvider<FragmentEvent> provider) {
        String startDeviceNum = "1";
        if (device.getProductType().contains("_")) {
            startDeviceNum = device.getProductType().split("_")[1];
        }
        // Matching on both MAC and channel number keeps each channel's records of one multi-way
        // switch apart from the others.
        Query<JointControl> jointControlQuery = boxStore.boxFor(JointControl.class).query().equal(JointControl_.startDeviceMac, device.getZigbeeMac())
                .equal(JointControl_.startDeviceNum, startDeviceNum).build();
        mDeviceRepository.getJointControls(device, provider);
        return new ObjectBoxLiveData<>(jointControlQuery);
    }

    public List<Device> getDevices(String zigBeeMac) {
        return mDeviceRepository.getDevicesByZigBeeMac(zigBeeMac);
    }

    public List<Device> getWifiDevices(String mac) {
        return mDeviceRepository.getDevicesByWifiMac(mac);
    }

    public void updateDevice(Device device) {
        mDeviceRepository.updateDevice(device);
    }

    public void controlDevice(Device device) {
        mDeviceRepository.controlDeviceSwitch(device);
    }

    /**
     * The switch number and control type are passed through unchanged; this class does not check
     * their ranges.
     */
    public void controlMultiSwitch(String mac, int switchNum, int controlType) {
        mDeviceRepository.controlMultiSwitch(mac, switchNum, controlType);
    }

    public void modifyDevice(Device device, CommonCallback commonCallback) {
        mDeviceRepository.modifyDevice(device, commonCallback);
    }


    /**
     * Both delete methods take an ActivityEvent provider, while getJointControlLiveData takes a
     * FragmentEvent one, so callers must pass the matching lifecycle.
     */
    public void deleteDevice(Device device, LifecycleProvider<ActivityEvent> provider, CommonCallback commonCallback) {
        mDeviceRepository.deleteDevice(device, provider, commonCallback);
    }

    public void deleteDevices(List<Long> ids, LifecycleProvider<ActivityEvent> provider, CommonCallback commonCallback) {
        mDeviceRepository.deleteDevices(ids, provider, commonCallback);
    }

    public void deleteJointControl(long id, String mac, CommonCallback commonCallback) {
        mDeviceRepository.deleteJointControl(id, mac, commonCallback);
    }

    public void deleteJointControlConfig(Device device, String jointDeviceMac, int jointNum, String jointType, String jointContent, CommonCallback commonCallback) {
        mDeviceRepository.deleteJointControlConfig(device, jointDeviceMac, jointNum, jointType, jointContent, commonCallback);
    }

    public void clearJointControlConfig(Device device, CommonCallback commonCallback) {
        mDeviceRepository.clearJointControlConfig(device, commonCallback);
    }

    public void clearAllJointControlConfig(Device device, String jointDeviceMac, int jointNum, String jointType, String jointContent, CommonCallback commonCallback) {
        mDeviceRepository.clearAllJointControlConfig(device, jointDeviceMac, jointNum, jointType, jointContent, commonCallback);
    }

    /**
     * Counts every joint-control row whose start MAC matches, for all channels, because
     * startDeviceNum is not filtered. The query runs synchronously on the calling thread.
     */
    public int getDeviceJointControlSize(String mac) {
        Query<JointControl> jointControlQuery = boxStore.boxFor(JointControl.class).query().equal(JointControl_.startDeviceMac, mac)
                .build();
        return jointControlQuery.find().size();
    }

    /**
     * Both device queries below go to the gateway repository rather than the device repository,
     * and their results come back only through the callback.
     */
    public void getDeviceParam(String zigBeeMac, CommonCallback commonCallback) {
        mGateWayRepository.getDeviceParam(zigBeeMac, commonCallback);
    }

    public void getDeviceVersion(String zigbeeMac, CommonCallback commonCallback) {
        mGateWayRepository.getDeviceVersion(zigbeeMac, commonCallback);
    }

    public void controlLightTime(Device device, String timeState) {
        mDeviceRepository.controlLightTime(device, timeState);
    }
}
