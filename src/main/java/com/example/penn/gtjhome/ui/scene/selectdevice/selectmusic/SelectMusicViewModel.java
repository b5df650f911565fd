/*
 * Exposes one stored device as observable data, reads the stored gateway's Zigbee MAC, and passes
 * music-control requests (play, pause, track skip, volume, play mode, sound effect, and count and
 * name queries) to the device repository with their arguments unchanged. The methods that build a
 * command string or a scene entry look up the gateway first. When no gateway is stored, they
 * return an empty string or null instead of calling the builder. The repository comes from the
 * constructor, and the database store is fetched once and reused for every query.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.selectmusic;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.command.music.MusicCommand;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.util.DeviceUtil;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

public class SelectMusicViewModel extends ViewModel {

    /**
     * All control and query calls go to this repository, and those methods return void, so the
     * caller gets no result back through this class.
     */
    private DeviceRepository mDeviceRepository;

    private BoxStore boxStore;

    public SelectMusicViewModel(DeviceRepository deviceRepository) {
        this.mDeviceRepository = deviceRepository;
        // Fetched once here so every getDeviceLiveData call builds its query on the same store.
        boxStore = ObjectBox.get();
    }

    /**
     * Builds a query for devices whose Device_.id equals deviceId and wraps it in a new
     * ObjectBoxLiveData. The query runs while the LiveData is observed and republishes its result
     * list when matching data changes. The list is empty if no device has that id.
     */
    public ObjectBoxLiveData<Device> getDeviceLiveData(long deviceId) {
        Query<Device> query = boxStore.boxFor(Device.class)
                .query()
                .equal(Device_.id, deviceId)
                .build();
        return new ObjectBoxLiveData<>(query);
    }

    public String getGatewayMac() {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay != null) {
            return gateWay.getZigbeeMac();
        }
        // An empty string, never null, when no gateway has been saved.
        return "";
    }

    public void updateDevice(Device device) {
        mDeviceRepository.updateDevice(device);
    }

    public void switchMusicBackground(String roomNum, String deviceMac, boolean isOpen) {
        mDeviceRepository.switchMusicBackground(roomNum, deviceMac, isOpen);
    }

    /**
     * Nothing comes back from this call; it only hands the request to the repository.
     */
    public void getDeviceOpenFlag(String roomNum, String deviceMac) {
        mDeviceRepository.getDeviceOpenFlag(roomNum, deviceMac);
    }

    public void getMusicInfo(String deviceMac, String roomNumStr) {
        mDeviceRepository.getMusicInfo(deviceMac, roomNumStr);
    }

    public void getVolume(String deviceMac, String roomNum) {
        mDeviceRepository.getVolume(deviceMac, roomNum);
    }

    public void queryRoomNum(String deviceMac) {
        mDeviceRepository.queryRoomNum(deviceMac);
    }

    public void playMusic(String deviceMac, String roomNum) {
        mDeviceRepository.playMusic(deviceMac, roomNum);
    }

    public void pauseMusic(String deviceMac, String roomNum) {
        mDeviceRepository.pauseMusic(deviceMac, roomNum);
    }

    public void playLastSong(String deviceMac, String roomNum) {
        mDeviceRepository.playLastSong(deviceMac, roomNum);
    }

    public void playNextSong(String deviceMac, String roomNum) {
        mDeviceRepository.playNextSong(deviceMac, roomNum);
    }

    /**
     * The argument order is not uniform across these methods: this one takes the room number
     * first, while playMusic and the volume calls take the MAC first. Each method passes its
     * arguments on in the order it receives them.
     */
    public void setPlayMode(String roomNum, String deviceMac, byte playMode) {
        mDeviceRepository.setPlayMode(roomNum, deviceMac, playMode);
    }

    public void setSoundEffect(String roomNum, String deviceMac, byte soundEffect) {
        mDeviceRepository.setSoundEffect(roomNum, deviceMac, soundEffect);
    }

    public void setVolumeUp(String deviceMac, String roomNum) {
        mDeviceRepository.setVolumeUp(deviceMac, roomNum);
    }

    public void setVolumeDown(String deviceMac, String roomNum) {
        mDeviceRepository.setVolumeDown(deviceMac, roomNum);
    }

    /**
     * The volume arrives as a byte and is forwarded unchanged, with no range check here.
     */
    public void setVolume(String deviceMac, String roomNum, byte volume) {
        mDeviceRepository.setVolume(deviceMac, roomNum, volume);
    }

    public void getMusicSum(String roomNum, String deviceMac) {
        mDeviceRepository.getMusicSum(roomNum, deviceMac);
    }

    public void getVoiceSum(String roomNum, String deviceMac) {
        mDeviceRepository.getVoiceSum(roomNum, deviceMac);
    }

    public void getMusicName(String roomNum, String deviceMac, String musicId) {
        mDeviceRepository.getMusicName(roomNum, deviceMac, musicId);
    }

    public void getVoiceName(String roomNumStr, String deviceMac, byte i) {
        mDeviceRepository.getVoiceName(roomNumStr, deviceMac, i);
    }

    /**
     * Returns the text MusicCommand.playThatVoiceCmd builds from the gateway's Zigbee MAC, the
     * room, the device MAC and voiceIndex. Returns an empty string when no gateway is stored.
     */
    public String playThatVoiceCmd(String roomNum, String deviceMac, byte voiceIndex) {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay != null) {
            return MusicCommand.playThatVoiceCmd(gateWay.getZigbeeMac(), roomNum, deviceMac, voiceIndex);
        }
        return "";
    }

    /**
     * Same gateway lookup and empty-string fallback as playThatVoiceCmd, but it selects a track by
     * its string id instead of a byte index.
     */
    public String playThatMusicCmd(String roomNum, String deviceMac, String musicId) {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay != null) {
            return MusicCommand.playThatMusicCmd(gateWay.getZigbeeMac(), roomNum, deviceMac, musicId);
        }
        return "";
    }

    /**
     * Returns what DeviceUtil.getEmptySceneExecuteDevice builds from the device, the gateway MAC
     * and sceneId. Returns null when no gateway is stored, so callers must check for null.
     */
    public SmartExecuteDeviceBean getEmptyExecuteDevice(Device device, int sceneId) {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay != null) {
            String gatewayMac = gateWay.getZigbeeMac();
            return DeviceUtil.getEmptySceneExecuteDevice(device, gatewayMac, sceneId);
        }
        return null;
    }
}
