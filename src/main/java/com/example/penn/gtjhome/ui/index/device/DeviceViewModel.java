/*
 * Supplies ObjectBox-backed LiveData lists of devices and gateways for the device tabs. Each
 * getter looks up the home or gateway and returns early when it is missing. Otherwise it builds a
 * query on the Device or GateWay box, filtered by owner id and by the type value tied to that tab.
 * Most device queries order by sort2 in the database and then regroup the results by room in
 * memory; the open-order ZigBee query and the Wasu query order by a stored time instead. The
 * gateway getter also asks GatewayRepository to load gateways for the home with the caller's
 * lifecycle provider.
 */
package com.example.penn.gtjhome.ui.index.device;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.GateWay_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.GatewayRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.Comparator;

public class DeviceViewModel extends ViewModel {
    /**
     * Taken once from ObjectBox in the constructor and shared by every query built here.
     */
    private BoxStore boxStore;

    private DeviceRepository mDeviceRepository;

    /**
     * Last LiveData built by the matching getter; each successful call replaces it. The Wi-Fi and
     * infrared getters return it unchanged when the home is missing.
     */
    private ObjectBoxLiveData<Device> zigbeeDeviceLiveData;
    private ObjectBoxLiveData<Device> wifiDeviceLiveData;
    private ObjectBoxLiveData<Device> infraredDeviceLiveData;

    private GatewayRepository mGatewayRepository;
    /**
     * Last gateway LiveData; it stays as it was, possibly null, when the home lookup fails.
     */
    private ObjectBoxLiveData<GateWay> gatewayLiveData;

    public DeviceViewModel(DeviceRepository mDeviceRepository, GatewayRepository mGatewayRepository) {
        this.mDeviceRepository = mDeviceRepository;
        this.mGatewayRepository = mGatewayRepository;
        this.boxStore = ObjectBox.get();
    }

    /**
     * Delegates to HomeLocalDataSource; nothing is cached here.
     */
    public Home getCurrentHome() {
        return HomeLocalDataSource.getInstance().getHome();
    }

    /**
     * Returns null when no gateway has gateWayId. sortType 0 groups devices by room; any other
     * value orders them by switchTime, newest first.
     */
    public ObjectBoxLiveData<Device> getZigBeeDeviceLiveData(long gateWayId, int sortType) {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        GateWay selectGateway = GatewayLocalDataSource.getInstance().getGateWay(gateWayId);
        if (selectGateway == null) {
            return null;
        }

        Query<Device> query = null;
        // Devices must belong to the gateway and have type 1. order(sort2) is applied by the
        // database, then the comparator reorders the results in memory: room id 0 goes last and
        // other rooms ascend by id. Example: rooms 0, 7, 3 come out as 3, 7, 0.
        if (sortType == 0) { // 按房间排序
            query = deviceBox.query()
                    .equal(Device_.gatewayIdX, selectGateway.id).equal(Device_.type, 1L)
                    .sort(new Comparator<Device>() {
                        @Override
                        public int compare(Device device, Device t1) {
                            // Two zero rooms compare equal; a zero on the first device alone sorts
                            // it after the second.
                            if (device.getRoomIdX() == 0) {
                                if (t1.getRoomIdX() == 0) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }

                            if (t1.getRoomIdX() == 0) {
                                return -1;
                            }

                            if (device.getRoomIdX() == t1.getRoomIdX()) {
                                return 0;
                            } else if (device.getRoomIdX() > t1.getRoomIdX()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    })
                    .order(Device_.sort2)
                    .build();
        } else { // 按开启排序
            // No comparator here, so devices are not grouped by room; larger switchTime values
            // come first.
            query = deviceBox.query()
                    .equal(Device_.gatewayIdX, selectGateway.id).equal(Device_.type, 1L)
                    .order(Device_.switchTime, QueryBuilder.DESCENDING)
                    .build();
        }

        // Each call builds a new query and replaces the stored LiveData, so observers of an
        // earlier result keep watching the old query.
        zigbeeDeviceLiveData = new ObjectBoxLiveData<>(query);
        loadZigBeeDevices();
        return zigbeeDeviceLiveData;
    }

    /**
     * Filters by the home's id and type 2, with the same room grouping as the ZigBee room mode. A
     * missing home returns the previously stored LiveData, which is null before the first
     * successful call.
     */
    public ObjectBoxLiveData<Device> getWifiDeviceLiveData(long homeId) {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Home selectHome = boxStore.boxFor(Home.class).get(homeId);
        if (selectHome == null) {
            return wifiDeviceLiveData;
        }

        Query<Device> query = deviceBox.query()
                .equal(Device_.homeId, selectHome.id).equal(Device_.type, 2L)
                .sort(new Comparator<Device>() {
                    @Override
                    public int compare(Device device, Device t1) {
                        if (device.getRoomIdX() == 0) {
                            if (t1.getRoomIdX() == 0) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }

                        if (t1.getRoomIdX() == 0) {
                            return -1;
                        }

                        if (device.getRoomIdX() == t1.getRoomIdX()) {
                            return 0;
                        } else if (device.getRoomIdX() > t1.getRoomIdX()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                })
                .order(Device_.sort2)
                .build();
        wifiDeviceLiveData = new ObjectBoxLiveData<>(query);
        loadWifiDevices();

        return wifiDeviceLiveData;
    }

    /**
     * Matches types strictly between 3 and 9, that is 4 through 8 inclusive. A missing home
     * returns the stored LiveData, as the Wi-Fi getter does.
     */
    public ObjectBoxLiveData<Device> getInfraredDeviceLiveData(long homeId) {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Home selectHome = boxStore.boxFor(Home.class).get(homeId);
        if (selectHome == null) {
            return infraredDeviceLiveData;
        }

        Query<Device> query = deviceBox.query()
                .equal(Device_.homeId, selectHome.id).greater(Device_.type, 3L).less(Device_.type, 9L)
                .sort(new Comparator<Device>() {
                    @Override
                    public int compare(Device device, Device t1) {
                        if (device.getRoomIdX() == 0) {
                            if (t1.getRoomIdX() == 0) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }

                        if (t1.getRoomIdX() == 0) {
                            return -1;
                        }

                        if (device.getRoomIdX() == t1.getRoomIdX()) {
                            return 0;
                        } else if (device.getRoomIdX() > t1.getRoomIdX()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                })
                .order(Device_.sort2)
                .build();
        infraredDeviceLiveData = new ObjectBoxLiveData<>(query);

        return infraredDeviceLiveData;
    }

    /**
     * Type 9 only, with room grouping. A missing home returns null, and the new LiveData is not
     * stored in a field, so each call gives a fresh instance.
     */
    public ObjectBoxLiveData<Device> getNBDeviceLiveData(long homeId) {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Home selectHome = boxStore.boxFor(Home.class).get(homeId);
        if (selectHome == null) {
            return null;
        }

        Query<Device> query = deviceBox.query()
                .equal(Device_.homeId, selectHome.id).equal(Device_.type, 9L)
                .sort(new Comparator<Device>() {
                    @Override
                    public int compare(Device device, Device t1) {
                        if (device.getRoomIdX() == 0) {
                            if (t1.getRoomIdX() == 0) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }

                        if (t1.getRoomIdX() == 0) {
                            return -1;
                        }

                        if (device.getRoomIdX() == t1.getRoomIdX()) {
                            return 0;
                        } else if (device.getRoomIdX() > t1.getRoomIdX()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                })
                .order(Device_.sort2)
                .build();
        return new ObjectBoxLiveData<>(query);
    }

    /**
     * Type 10 only, ordered by createTime ascending with no room grouping. A missing home returns
     * null and nothing is stored.
     */
    public ObjectBoxLiveData<Device> getWasuDeviceLiveData(long homeId) {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Home selectHome = boxStore.boxFor(Home.class).get(homeId);
        if (selectHome == null) {
            return null;
        }

        Query<Device> query = deviceBox.query()
                .equal(Device_.homeId, selectHome.id).equal(Device_.type, 10L)
                .order(Device_.createTime)
                .build();
        return new ObjectBoxLiveData<>(query);
    }

    private void loadZigBeeDevices() {

    }

    private void loadWifiDevices() {

    }

    private void loadInfraredDevices(long homeId) {
        mDeviceRepository.loadInfraredDevices((int) homeId);
    }


    /**
     * Queries gateways by homeIdX using the homeId argument, which equals the fetched home's id.
     * When the home exists, it also triggers a repository load tied to lifecycleProvider;
     * otherwise no load runs and the earlier LiveData, or null, comes back.
     */
    public ObjectBoxLiveData<GateWay> getGatewayDeviceLiveData(long homeId, LifecycleProvider<FragmentEvent> lifecycleProvider) {
        Box<GateWay> gateWayBox = boxStore.boxFor(GateWay.class);
        Home selectHome = boxStore.boxFor(Home.class).get(homeId);
        if (selectHome != null) {
            Query<GateWay> query = gateWayBox.query().equal(GateWay_.homeIdX, homeId).build();
            gatewayLiveData = new ObjectBoxLiveData<>(query);
            loadGatewayDevices(homeId, lifecycleProvider);
        }
        return gatewayLiveData;
    }

    private void loadGatewayDevices(long homeId, LifecycleProvider<FragmentEvent> lifecycleProvider) {
        // The home id is narrowed to int for the repository; the cast keeps only the low 32 bits,
        // so ids above Integer.MAX_VALUE wrap.
        mGatewayRepository.loadGateWayDevices((int) homeId, lifecycleProvider);
    }

}
