/*
 * Supplies the device selection screen with gateway lookups, a query for infrared-related devices
 * kept in ObjectBox, and edit calls. The edit calls pass to DeviceRepository or NBDeviceRepository
 * with the caller's callback. Reads run synchronously on the local store, while edit results
 * arrive only through the callbacks.
 */
package com.example.penn.gtjhome.ui.adddevice.selectdevice;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.nb.NBModifyBean;
import com.example.penn.gtjhome.bean.param.WasuParam;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.local.NBDeviceLocalDataSource;
import com.example.penn.gtjhome.source.remote.NBDeviceRemoteDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.NBDeviceRepository;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryFilter;

import java.util.List;

public class SelectDeviceViewModel extends ViewModel {
    private DeviceRepository mDeviceRepository;
    private BoxStore boxStore;
    private NBDeviceRepository mNbDeviceRepository;

    public SelectDeviceViewModel(DeviceRepository deviceRepository) {
        mDeviceRepository = deviceRepository;
        boxStore = ObjectBox.get();
        // The NB repository is built over the same ObjectBox store that this class keeps for its
        // own queries.
        mNbDeviceRepository = NBDeviceRepository.getInstance(NBDeviceLocalDataSource.getInstance(boxStore),
                NBDeviceRemoteDataSource.getInstance());
    }

    /**
     * Takes the gateway from the local source without a home id, unlike getInfraredList, which
     * asks for the current home's gateway.
     */
    public GateWay getGateWay() {
        return GatewayLocalDataSource.getInstance().getGateWay();
    }

    /**
     * Returns null rather than an empty list when no home is stored, so callers must check for
     * null.
     */
    public List<Device> getInfraredList() {
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home==null) return null;
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);
        // Without a gateway for the current home, the query returns only devices that have a type
        // below 3, belong to this home and have device type "RM".
        if (gateWay == null) {
            return deviceBox.query().less(Device_.type,3L).equal(Device_.homeId, home.id)
                    .equal(Device_.deviceType, "RM")
                    .build().find();
        } else {
            // With a gateway, the type, home and gateway-id conditions are joined through or() in
            // ObjectBox. The Java filter then runs on each candidate the database returns, keeping
            // only rows whose od equals a fixed value or whose device type is "RM".
            return deviceBox.query()
                    .less(Device_.type,3L).equal(Device_.homeId, home.id).or().equal(Device_.gatewayIdX, gateWay.id)
                    .filter(new QueryFilter<Device>() {
                        @Override
                        public boolean keep(Device device) {
                            if (TextUtils.equals("0FE60202",device.getOd())) return true;
                            if (TextUtils.equals("RM",device.getDeviceType())) return true;
                            return false;
                        }
                    }).build().find();
        }
    }

    public void modifyDevice(Device device, CommonCallback callback) {
        mDeviceRepository.modifyDevice(device,callback);
    }

    public void modifyInfraredDevice(Device device, CommonCallback callback){
        mDeviceRepository.modifyInfraredDevice(device,callback);
    }

    /**
     * Reads the local devices recorded under the given ZigBee MAC through the repository.
     */
    public List<Device> getDevices(String mac) {
        return mDeviceRepository.getDevicesByZigBeeMac(mac);
    }

    public void modifyNBDevice(NBModifyBean nbModifyBean, CommonCallback callback) {
        mNbDeviceRepository.modifyNBDevice(nbModifyBean,callback);
    }

    public void modifyWasuDevice(WasuParam wasuParam, CommonCallback callback) {
        mDeviceRepository.modifyWasuDevice(wasuParam,callback);
    }
}
