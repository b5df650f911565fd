/*
 * Gives the room selection screen its room list and three ways to save a device's room. The device
 * and room repositories come in through the constructor, while the NB device repository is built
 * here from the shared ObjectBox store and a remote data source. Each save method only forwards
 * its data and callback to a repository, so the outcome reaches the caller through the callback,
 * not a return value.
 */
package com.example.penn.gtjhome.ui.selectroom;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.nb.NBModifyBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.source.local.NBDeviceLocalDataSource;
import com.example.penn.gtjhome.source.remote.NBDeviceRemoteDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.NBDeviceRepository;
import com.example.penn.gtjhome.source.repository.RoomRepository;

import io.objectbox.BoxStore;

import java.util.List;

public class SelectRoomViewModel extends ViewModel {
    private DeviceRepository mDeviceRepository;
    private RoomRepository mRoomRepository;

    private NBDeviceRepository mNbDeviceRepository;
    private BoxStore boxStore;

    public SelectRoomViewModel(
            DeviceRepository deviceRepo,
            RoomRepository roomRepo) {

        this.mDeviceRepository = deviceRepo;
        this.mRoomRepository = roomRepo;

        boxStore = ObjectBox.get();
        mNbDeviceRepository = NBDeviceRepository.getInstance(
                NBDeviceLocalDataSource.getInstance(boxStore),
                NBDeviceRemoteDataSource.getInstance());
    }

    /**
     * 更新设备数据
     */
    public void modifyDevice(Device device, CommonCallback callback){
        mDeviceRepository.modifyDevice(device, callback);
    }

    public void modifyInfraredDevice(Device device, CommonCallback callback){
        mDeviceRepository.modifyInfraredDevice(device, callback);
    }

    public void modifyNBDevice(NBModifyBean bean, CommonCallback callback){
        mNbDeviceRepository.modifyNBDevice(bean, callback);
    }

    /**
     * 返回房间列表
     */
    public List<Room> getRooms(){
        // Reads only locally stored rooms; no remote fetch happens here.
        return mRoomRepository.getLocalRooms();
    }

}
