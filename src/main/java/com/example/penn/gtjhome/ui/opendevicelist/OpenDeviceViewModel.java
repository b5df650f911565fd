/*
 * Supplies the open-device screen with a live ObjectBox query and passes local updates and switch
 * commands on to DeviceRepository. getSwitchDeviceLiveData reads the current gateway and queries
 * that gateway's devices whose switchState is 01. An in-memory filter then narrows the result by
 * odIndex, deviceType and productType, and a comparator places devices that have a room ahead of
 * those that do not. Each call builds a new query and LiveData, so the caller should observe the
 * returned object once rather than calling the method again.
 */
package com.example.penn.gtjhome.ui.opendevicelist;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.GatewayRepository;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;
import io.objectbox.query.QueryFilter;

import java.util.Comparator;

public class OpenDeviceViewModel extends ViewModel {
    private GatewayRepository gatewayRepository;
    private DeviceRepository mDeviceRepository;
    private BoxStore boxStore;

    public OpenDeviceViewModel(GatewayRepository gatewayRepository, final DeviceRepository mDeviceRepository) {
        // The store is fetched once here and reused for every query this view model builds.
        boxStore = ObjectBox.get();
        this.gatewayRepository = gatewayRepository;
        this.mDeviceRepository = mDeviceRepository;
    }

    public ObjectBoxLiveData<Device> getSwitchDeviceLiveData() {
        GateWay gatewayBean = GatewayLocalDataSource.getInstance().getGateWay();
        // Without a stored gateway there is nothing to scope the query to, so null is returned and
        // callers must check for it.
        if (gatewayBean == null) {
            return null;
        }
        // switched-on devices of the current gateway, devices without a room last
        Query<Device> query = boxStore.boxFor(Device.class).query()
                .equal(Device_.gatewayIdX, gatewayBean.id)
                .equal(Device_.switchState, "01")
                .filter(new QueryFilter<Device>() {
                    @Override
                    public boolean keep(Device entity) {
                        // Keeps 0FAA devices of type 05 to 08 whose productType contains 02 or 04,
                        // 0FAA/8A devices whose productType contains 09_, and every 0FAB device;
                        // all other identifiers are dropped. For example, 0FAA/06 with productType
                        // 04 passes, while 0FAA/09 does not.
                        if (TextUtils.equals("0FAA", entity.getOdIndex())) {
                            if ((TextUtils.equals("05", entity.getDeviceType()) || TextUtils.equals("06", entity.getDeviceType()) || TextUtils.equals("07", entity.getDeviceType()) || TextUtils.equals("08", entity.getDeviceType()))
                                    && (entity.getProductType().contains("02") || entity.getProductType().contains("04"))) {
                                return true;
                            }
                            if (TextUtils.equals("8A", entity.getDeviceType()) && entity.getProductType().contains("09_")) {
                                return true;
                            }
                        } else if (TextUtils.equals("0FAB", entity.getOdIndex())) {
                            return true;
                        }
                        return false;
                    }
                })
                .sort(new Comparator<Device>() {
                    @Override
                    public int compare(Device o1, Device o2) {
                        // Devices with roomIdX 0 sort after all others, and the rest go by
                        // ascending roomIdX, so rooms 2 and 5 give the order 2, 5, then 0. Devices
                        // in the same room compare equal.
                        if (o1.getRoomIdX() == 0) {
                            if (o2.getRoomIdX() == 0) {
                                return 0;
                            } else {
                                return 1;
                            }
                        } else {
                            if (o2.getRoomIdX() == 0) {
                                return -1;
                            }
                            if (o1.getRoomIdX() == o2.getRoomIdX()) {
                                return 0;
                            } else if (o1.getRoomIdX() > o2.getRoomIdX()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    }
                })
                .order(Device_.sort2)
                .build();
        // The query is also ordered by sort2 in the database. ObjectBoxLiveData re-runs the query
        // and emits a fresh list whenever the Device box changes.
        return new ObjectBoxLiveData<>(query);
    }

    /**
     * Both public methods only forward to DeviceRepository; the activity calls updateDevice before
     * this one for each accepted tap.
     */
    public void controlDeviceSwitch(Device device) {
        mDeviceRepository.controlDeviceSwitch(device);
    }

    public void updateDevice(Device device) {
        mDeviceRepository.updateDevice(device);
    }
}
