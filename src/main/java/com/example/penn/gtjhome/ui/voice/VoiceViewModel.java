/*
 * Gives the voice screen one entry point to scene, device and room data and commands, forwarding
 * each call to one of three repositories supplied at construction. Lookup methods return the
 * repository result directly. Control methods pass the caller's CommonCallback through, so
 * outcomes are reported by the repository. Scenes are exposed as LiveData created lazily on the
 * first request.
 */
package com.example.penn.gtjhome.ui.voice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.AirConditionBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.RoomRepository;
import com.example.penn.gtjhome.source.repository.SceneRepository;

import java.util.List;

public class VoiceViewModel extends ViewModel {

    private SceneRepository mSceneRepository;

    private DeviceRepository mDeviceRepository;

    private RoomRepository mRoomRepository;

    /**
     * Created on the first getScenes call and reused afterwards; null until then.
     */
    private MutableLiveData<List<Scene>> scenes;

    /**
     * The repositories are used as given; this class never creates or replaces them.
     */
    public VoiceViewModel(SceneRepository sceneRepository, DeviceRepository deviceRepository, RoomRepository roomRepository) {
        this.mSceneRepository = sceneRepository;
        this.mDeviceRepository = deviceRepository;
        this.mRoomRepository = roomRepository;
    }

    public LiveData<List<Scene>> getScenes() {
        // Because of the null check, loadScenes runs only on the first call; later calls return
        // the same LiveData without reloading.
        if (scenes == null) {
            scenes = new MutableLiveData<>();
            loadScenes();
        }
        return scenes;
    }

    private void loadScenes() {

    }

    /**
     * Returns a plain List rather than LiveData, so the value reflects the repository at the
     * moment of the call.
     */
    public List<Room> getRooms() {
        return mRoomRepository.getLocalRooms();
    }

    public Scene getSceneByName(String sceneName) {
        return mSceneRepository.getSceneByName(sceneName);
    }

    /**
     * A name can match several devices, hence a list; the overload with a room id narrows the
     * search to one room.
     */
    public List<Device> getDeviceByName(String deviceName) {
        return mDeviceRepository.getDeviceByName(deviceName);
    }

    public List<Device> getDeviceByNameAndRoomId(String deviceName, long roomId) {
        return mDeviceRepository.getDeviceByNameAndRoomId(deviceName, roomId);
    }

    /**
     * Command methods return nothing; the outcome reaches the caller only through the callback.
     */
    public void executeScene(int sceneId, CommonCallback callback) {
        mSceneRepository.executeScene(sceneId, callback);
    }

    public void controlDeviceSwitch(Device device, CommonCallback callback) {
        mDeviceRepository.controlDeviceSwitch(device, callback);
    }

    /**
     * Sends the same switch command with no callback, so the caller gets no result.
     */
    public void controlDeviceSwitch(Device device) {
        mDeviceRepository.controlDeviceSwitch(device);
    }

    /**
     * The heater and panel switches identify the device by string id plus a target state, while
     * setBlAc and setAirConditionSwitch take the Device object.
     */
    public void switchHeater(String deviceId, boolean state, CommonCallback callback) {
        mDeviceRepository.switchHeater(deviceId, state, callback);
    }

    public void setACPanelSwitch(String deviceId, boolean state, CommonCallback callback) {
        mDeviceRepository.setACPanelSwitch(deviceId, state, callback);
    }

    public void setHeatingPanelSwitch(String deviceId, boolean state, CommonCallback callback) {
        mDeviceRepository.setHeatingPanelSwitch(deviceId, state, callback);
    }

    public void setBlAc(Device device, AirConditionBean airConditionBean, CommonCallback callback) {
        mDeviceRepository.setBlAc(device, airConditionBean, callback);
    }

    public void setAirConditionSwitch(Device device, boolean isOn, CommonCallback callback) {
        mDeviceRepository.setAirConditionSwitch(device, isOn, callback);
    }

    /**
     * Passes the update to the device repository; nothing held in this ViewModel changes.
     */
    public void updateDevice(Device device) {
        mDeviceRepository.updateDevice(device);
    }
}
