/*
 * Gives room-device screens their device data and forwards their device commands to the
 * repositories. The three query methods build ObjectBox queries over Device, ordered by sort2, and
 * wrap them either in paged LiveData (30 items per page) or in ObjectBoxLiveData for a plain list.
 * Home and gateway come from the local data-source singletons, or from the saved user id in
 * getCurrentHome. The control and setter methods hold no state of their own and pass their
 * arguments straight to DeviceRepository or GatewayRepository.
 */
package com.example.penn.gtjhome.ui.index.home.roomdevice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.example.penn.gtjhome.bean.AirConditionBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.GatewayRepository;
import com.example.penn.gtjhome.util.sputil.SPUtil;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxDataSource;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

import java.util.List;

import javax.annotation.Nullable;

public class RoomDeviceViewModel extends ViewModel {
    private DeviceRepository mDeviceRepository;
    private GatewayRepository mGatewayRepository;

    private ObjectBoxLiveData<Device> deviceLiveData;
    /**
     * Holds the last paged list built by getAllCommonDevice; each call replaces it with a new
     * LiveData.
     */
    private LiveData<PagedList<Device>> deviceLogLiveDataPaged;

    private BoxStore boxStore;

    public RoomDeviceViewModel(DeviceRepository deviceRepository, GatewayRepository gatewayRepository) {
        this.mDeviceRepository = deviceRepository;
        this.mGatewayRepository = gatewayRepository;
        this.boxStore = ObjectBox.get();
    }

    public LiveData<PagedList<Device>> getDeviceLogLiveDataPaged(long roomId) {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);

        // Requires a current home and a gateway for it, because both are dereferenced with no null
        // check.
        Home home = HomeLocalDataSource.getInstance().getHome();
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);

        // The gateway and home conditions are joined by or(), then the room condition is added, so
        // the room id filters what the first two match.
        Query<Device> deviceQuery = deviceBox.query().equal(Device_.gatewayIdX, gateWay.id)
                .or().equal(Device_.homeId, home.id).equal(Device_.roomIdX, roomId).order(Device_.sort2).build();


        // The factory turns the query into pages of 30 devices; a new LiveData is built on every
        // call, so observers of an earlier one are not moved over.
        DataSource.Factory<Integer, Device> factory = new ObjectBoxDataSource.Factory<>(deviceQuery);
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(30).build();
        LivePagedListBuilder livePagedListBuilder = new LivePagedListBuilder(factory, config);
        return livePagedListBuilder.build();
    }

    public LiveData<PagedList<Device>> getAllCommonDevice() {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Home home = HomeLocalDataSource.getInstance().getHome();
        // -1 is the fallback when there is no home or no gateway. The query then asks for
        // gatewayIdX == -1 instead of failing on a null.
        long gatewayId = -1;
        if (home != null) {
            GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);
            if (gateWay != null) {
                gatewayId = gateWay.id;
            }
        }

        // Only devices on this gateway with a room id above zero are kept. Devices whose room id
        // is 0 or negative are left out.
        Query<Device> deviceQuery = deviceBox.query().equal(Device_.gatewayIdX, gatewayId).greater(Device_.roomIdX, 0).order(Device_.sort2).build();
        DataSource.Factory<Integer, Device> factory = new ObjectBoxDataSource.Factory<>(deviceQuery);
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(30).build();
        LivePagedListBuilder livePagedListBuilder = new LivePagedListBuilder(factory, config);
        deviceLogLiveDataPaged = livePagedListBuilder.build();

        return deviceLogLiveDataPaged;
    }

    public ObjectBoxLiveData<Device> getDeviceLiveData(long roomId) {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Query<Device> deviceQuery = deviceBox.query().equal(Device_.roomIdX, roomId).order(Device_.sort2).build();
        // ObjectBoxLiveData observes the query while it has active observers and emits the full,
        // unpaged list for the room.
        return new ObjectBoxLiveData<>(deviceQuery);
    }

    /**
     * The command methods below only forward their arguments; any result comes back through the
     * repository's CommonCallback.
     */
    public void controlDeviceSwitch(Device device) {
        mDeviceRepository.controlDeviceSwitch(device);
    }

    public void updateDevice(Device device) {
        mDeviceRepository.updateDevice(device);
    }

    public void updateDevices(List<Device> devices) {
        // Goes to modifyDevicesRoom, so this call changes the devices' room assignment rather than
        // calling updateDevice for each one.
        mDeviceRepository.modifyDevicesRoom(devices);
    }

    public void updateLocalDevices(List<Device> devices) {
        mDeviceRepository.updateLocalDevices(devices);
    }

    public void getDeviceVersion(String topic, CommonCallback callback) {
        mGatewayRepository.getDeviceVersion(topic, callback);
    }

    public void setAirConditionTemp(Device device, String temp, CommonCallback cb) {
        mDeviceRepository.setAirConditionTemp(device, temp, cb);
    }

    public void setBlAc(Device device, AirConditionBean bean, CommonCallback cb) {
        mDeviceRepository.setBlAc(device, bean, cb);
    }

    public void setAirConditionSwitch(Device device, boolean on, CommonCallback cb) {
        mDeviceRepository.setAirConditionSwitch(device, on, cb);
    }

    public void switchHeater(String topic, boolean on, CommonCallback cb) {
        mDeviceRepository.switchHeater(topic, on, cb);
    }

    public void setHeaterTemp(String topic, int temp, CommonCallback cb) {
        mDeviceRepository.setHeaterTemp(topic, temp, cb);
    }

    public void setACPanelSwitch(String topic, boolean on, CommonCallback cb) {
        mDeviceRepository.setACPanelSwitch(topic, on, cb);
    }

    public void setACPanelTemp(String topic, int temp, CommonCallback cb) {
        mDeviceRepository.setACPanelTemp(topic, temp, cb);
    }

    public void setHeatingPanelTemp(String topic, int temp, CommonCallback cb) {
        mDeviceRepository.setHeatingPanelTemp(topic, temp, cb);
    }

    public void setHeatingPanelSwitch(String topic, boolean on, CommonCallback cb) {
        mDeviceRepository.setHeatingPanelSwitch(topic, on, cb);
    }

    public void controlClothesHangerHeight(Device device, int height, CommonCallback cb) {
        mDeviceRepository.controlClothesHangerHeight(device, height, cb);
    }

    public void controlClothesHangerLight(Device device, int light, CommonCallback cb) {
        mDeviceRepository.controlClothesHangerLight(device, light, cb);
    }

    public @Nullable
    Home getCurrentHome() {
        Box<User> userBox = boxStore.boxFor(User.class);
        // A saved id of 0 means no user is recorded, and the method returns null.
        long uid = SPUtil.getLong("lasted_user_id");
        if (uid != 0) {
            // Assumes a User with this id is still in the box, since getSelectedHomeId is called
            // on the result without a check.
            User user = userBox.get(uid);
            long hid = user.getSelectedHomeId();
            // A selected home id of 0 means no home is selected, which also gives null. Otherwise
            // Box.get returns the Home, or null if no object has that id.
            if (hid != 0) {
                Box<Home> homeBox = boxStore.boxFor(Home.class);
                Home home = homeBox.get(hid);
                return home;
            }
        }

        return null;
    }
}
