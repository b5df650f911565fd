/*
 * Backs the screen for choosing a scene's execute devices: it builds live ObjectBox queries for
 * ZigBee devices on the current gateway, Wi-Fi and infrared devices in the current home, and the
 * home's gateways, and it keeps the in-memory list of picked devices. The current home and gateway
 * are read from the local data source singletons on every call, so each getter builds a new query
 * and replaces its cached field. Scene configuration and infrared button lookups pass straight
 * through to the repositories. The empty execute-device helpers build beans through DeviceUtil
 * using the current gateway's ZigBee MAC.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.GateWay_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.SceneRepository;
import com.example.penn.gtjhome.util.DeviceUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SceneDeviceViewModel extends ViewModel {

    private DeviceRepository mDeviceRepository;
    private SceneRepository mSceneRepository;

    private BoxStore boxStore;

    /**
     * Starts null; getSelectedDevices creates it on first use.
     */
    private MutableLiveData<List<Device>> selectedDevices;


    private ObjectBoxLiveData<Device> wifiDeviceLiveData;

    private ObjectBoxLiveData<Device> zigbeeDeviceLiveData;

    private ObjectBoxLiveData<GateWay> gateWayObjectBoxLiveData;

    private ObjectBoxLiveData<Device> infraredDeviceLiveData;

    public SceneDeviceViewModel(DeviceRepository deviceRepository, SceneRepository sceneRepository) {
        this.mDeviceRepository = deviceRepository;
        this.mSceneRepository = sceneRepository;
        boxStore = ObjectBox.get();
    }

    /**
     * Created lazily with an empty list, so the first reader sees a list of size zero rather than
     * null; later calls return the same instance, so every caller reads and changes one selection.
     */
    public MutableLiveData<List<Device>> getSelectedDevices() {
        if (selectedDevices == null) {
            selectedDevices = new MutableLiveData<>();
            selectedDevices.setValue(new ArrayList<>());

        }
        return selectedDevices;
    }


    /**
     * Returns null and leaves the cached field unchanged when no gateway is stored; otherwise it
     * replaces zigbeeDeviceLiveData with a new LiveData on each call.
     */
    public ObjectBoxLiveData<Device> getZigBeeDeviceLiveData() {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay == null){
            return null;
        }
        // Keeps type 1 devices bound to the current gateway, except two odIndex values.
        Query<Device> query = deviceBox.query()
                .equal(Device_.gatewayIdX, gateWay.id)
                .and()
                .equal(Device_.type, 1L)
                .notEqual(Device_.odIndex, "0FB4")
                .notEqual(Device_.odIndex, "0FBE")
                .sort(new Comparator<Device>() {
                    @Override
                    public int compare(Device o1, Device o2) {
                        // Devices without a room (room id 0) rank after any device with a room,
                        // and rooms otherwise ascend, so room ids 0, 3, 1 come out as 1, 3, 0.
                        if (o1.getRoomIdX() == 0) {
                            if (o2.getRoomIdX() == 0) {
                                return 0;
                            } else {
                                return 1;
                            }
                        } else {
                            if (o2.getRoomIdX() == 0) {
                                return -1;
                            } else {
                                if (o1.getRoomIdX() == o2.getRoomIdX()) return 0;
                                return o1.getRoomIdX() > o2.getRoomIdX() ? 1 : -1;
                            }
                        }
                    }
                })
                .order(Device_.sort2)
                .build();
        zigbeeDeviceLiveData = new ObjectBoxLiveData<>(query);
        return zigbeeDeviceLiveData;
    }


    /**
     * Unlike the ZigBee getter, a missing home does not return null directly: the previous
     * wifiDeviceLiveData is returned, which is null if none was built yet.
     */
    public ObjectBoxLiveData<Device> getWifiDeviceLiveData() {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home != null) {
            // Type 2 devices of the current home; no gateway filter applies here.
            Query<Device> query = deviceBox.query()
                    .equal(Device_.homeId, home.id)
                    .equal(Device_.type, 2L)
                    .sort(new Comparator<Device>() {
                        @Override
                        public int compare(Device o1, Device o2) {
                            if (o1.getRoomIdX() == 0) {
                                if (o2.getRoomIdX() == 0) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            } else {
                                if (o2.getRoomIdX() == 0) {
                                    return -1;
                                } else {
                                    if (o1.getRoomIdX() == o2.getRoomIdX()) return 0;
                                    return o1.getRoomIdX() > o2.getRoomIdX() ? 1 : -1;
                                }
                            }
                        }
                    })
                    .order(Device_.sort2)
                    .build();
            wifiDeviceLiveData = new ObjectBoxLiveData<>(query);
        }


        return wifiDeviceLiveData;
    }

    /**
     * With no home stored, returns the previously built infrared LiveData, or null if none was
     * built.
     */
    public ObjectBoxLiveData<Device> getInfraredDeviceLiveData() {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home != null) {

            // Type must be greater than 3 in the current home, and or() joins the null deviceType
            // test with the "02" test, so a device passes with either one.
            Query<Device> query = deviceBox.query()
                    .equal(Device_.homeId, home.id)
                    .greater(Device_.type, 3L)
                    .isNull(Device_.deviceType)
                    .or()
                    .equal(Device_.deviceType, "02")
                    .sort(new Comparator<Device>() {
                        @Override
                        public int compare(Device o1, Device o2) {
                            if (o1.getRoomIdX() == 0) {
                                if (o2.getRoomIdX() == 0) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            } else {
                                if (o2.getRoomIdX() == 0) {
                                    return -1;
                                } else {
                                    if (o1.getRoomIdX() == o2.getRoomIdX()) return 0;
                                    return o1.getRoomIdX() > o2.getRoomIdX() ? 1 : -1;
                                }
                            }
                        }
                    })
                    .order(Device_.sort2)
                    .build();
            infraredDeviceLiveData = new ObjectBoxLiveData<>(query);
        }

        return infraredDeviceLiveData;
    }

    /**
     * Lists every gateway of the current home, unsorted; with no home it returns the last built
     * LiveData, or null.
     */
    public ObjectBoxLiveData<GateWay> getGatewayLiveData() {
        Box<GateWay> boxFor = boxStore.boxFor(GateWay.class);
        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home != null) {
            Query<GateWay> build = boxFor.query()
                    .equal(GateWay_.homeIdX, home.id)
                    .build();
            gateWayObjectBoxLiveData = new ObjectBoxLiveData<>(build);
        }
        return gateWayObjectBoxLiveData;
    }


    /**
     * Passes all arguments unchanged to SceneRepository.configSceneDevice and does no work of its
     * own.
     */
    public void configSceneDevice(Device device, boolean isAdd, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {
        mSceneRepository.configSceneDevice(device, isAdd, provider, callback);
    }


    /**
     * Returns null when no gateway is stored; otherwise it returns an empty execute-device bean
     * for device, built with the gateway's ZigBee MAC.
     */
    public SmartExecuteDeviceBean getEmptyExecuteDevice(Device device, int type) {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay != null) {
            return DeviceUtil.getEmptySceneExecuteDevice(device, gateWay.getZigbeeMac(), type);
        }
        return null;
    }

    /**
     * Variant for a gateway as the execute target: it adds the current home's name, takes the MAC
     * from the given gateway, and needs a stored home because getHome() is dereferenced directly.
     */
    public SmartExecuteDeviceBean getEmptyExecuteDevice(GateWay gateWay, int type) {
        return DeviceUtil.getEmptySceneExecuteDevice(gateWay, HomeLocalDataSource.getInstance().getHome().getName(), gateWay.getZigbeeMac(), type);
    }

    /**
     * Yields an empty string rather than null when no gateway is stored, so callers can use the
     * result without a null check.
     */
    public String getGatewayMac() {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay != null) {
            return gateWay.getZigbeeMac();
        }
        return "";
    }

    /**
     * Forwards to the device repository; the result arrives only through callback.
     */
    public void getInfraredBtnList(Device devType, CommonCallback callback) {
        mDeviceRepository.getInfraredBtnList(devType, callback);
    }

}
