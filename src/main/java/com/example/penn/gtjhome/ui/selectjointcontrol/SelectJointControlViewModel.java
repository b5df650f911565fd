/*
 * Gives the joint-control screens one view model that forwards each call unchanged to the
 * DeviceRepository passed to its constructor. Loading device lists and adding or configuring
 * bindings all happen in that repository. The three list getters return their results directly,
 * while the add and configure methods report back through a CommonCallback.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.BoxStore;

import java.util.List;

public class SelectJointControlViewModel extends ViewModel {
    private DeviceRepository mDeviceRepository;
    private BoxStore boxStore;

    /**
     * Has no no-argument constructor, so the screens obtain it through JZViewModelFactory rather
     * than the default factory.
     */
    public SelectJointControlViewModel(DeviceRepository deviceRepository) {
        this.mDeviceRepository = deviceRepository;
        boxStore = ObjectBox.get();
    }

    public List<Device> getSwitchDevices(Device device) {
        return mDeviceRepository.getSwitchDevices(device);
    }

    public List<Device> getEightSwitchDevices(Device device) {
        return mDeviceRepository.getEightSwitchDevices(device);
    }

    public List<Device> getAllSwitchDevices(Device device, int wayNumber) {
        return mDeviceRepository.getAllSwitchDevices(device, wayNumber);
    }

    /**
     * The activity passes, in order, the start device count or the way number, the end device
     * count and the start device's od index. The lifecycle provider is handed on to the repository
     * together with the callback.
     */
    public void addJointControl(Device sourceDevice, Device targetDevice, String value1, String value2, String value3, LifecycleProvider<ActivityEvent> provider, CommonCallback commonCallback){
        mDeviceRepository.addJointControl(sourceDevice, targetDevice, value1, value2, value3, provider, commonCallback);
    }

    /**
     * The activity always sends ADD as the action and the id returned by addJointControl as the
     * index.
     */
    public void configJointControl(Device sourceDevice, Device targetDevice, String action, String index, CommonCallback commonCallback){
        mDeviceRepository.configJointControl(sourceDevice, targetDevice, action, index, commonCallback);
    }

    /**
     * The activity passes the parsed joint id as way1, the way number as action and the end device
     * count as way2.
     */
    public void configMagicJointControl(Device sourceDevice, Device targetDevice, int way1, int action, int way2, CommonCallback callback){
        mDeviceRepository.configMagicJointControl(sourceDevice, targetDevice, way1, action, way2, callback);
    }

    /**
     * Forwards all nine values in the same order they are received.
     */
    public void configCommonJointControl(Device sourceDevice, Device targetDevice, int way1, int value1, int action, int way2, int a, int l, int nowLL, CommonCallback callback){
        mDeviceRepository.configCommonJointControl(sourceDevice, targetDevice, way1, value1, action, way2, a, l, nowLL, callback);
    }

    /**
     * Forwards the string array together with the way, action and position values.
     */
    public void configLampJointControl(Device sourceDevice, Device targetDevice, int way, int action, int position, String strs[], CommonCallback callback) {
        mDeviceRepository.configLampJointControl(sourceDevice, targetDevice, way, action, position, strs, callback);
    }
}
