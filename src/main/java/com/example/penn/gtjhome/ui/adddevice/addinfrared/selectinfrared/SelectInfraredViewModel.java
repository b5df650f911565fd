/*
 * Supplies live ObjectBox queries of the current home's devices for the infrared device picker,
 * and passes ZigBee device creation on to the repository. Both query methods look up the current
 * home through HomeLocalDataSource and return null when there is none, so observers must handle a
 * null result. Otherwise they wrap a built Query in ObjectBoxLiveData, which re-runs it as the
 * Device box changes. The store is fetched once in the constructor and shared by both queries.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.selectinfrared;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.remote.DeviceRemoteDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;
import io.objectbox.query.QueryFilter;

public class SelectInfraredViewModel extends ViewModel {

    private BoxStore boxStore;

    private ObjectBoxLiveData<GateWay> gateWayLiveData;

    private DeviceRepository mDeviceRepository;

    public SelectInfraredViewModel(DeviceRepository repository){
        this.mDeviceRepository = repository;
        boxStore = ObjectBox.get();
    }

    /**
     * The query depends on whether the home has a gateway. With one, the builder's chained
     * conditions (type below 3, matching homeId, or matching gatewayIdX) are narrowed further by a
     * filter. Without one, only devices of this home with type below 3 and deviceType "RM" match.
     */
    public ObjectBoxLiveData<Device> getInfraredDeviceLiveData(){
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home == null){
            return null;
        }
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);
        if (gateWay != null)
        {
            Query<Device> query = deviceBox.query().less(Device_.type,3).equal(Device_.homeId, home.id).or()
                    .equal(Device_.gatewayIdX, gateWay.id).filter(new QueryFilter<Device>() {
                        // Runs for each candidate after the database conditions. It keeps a device
                        // only when its od is exactly "0FE60202" or its deviceType is exactly
                        // "RM"; TextUtils.equals compares case-sensitively and never matches a
                        // null against these literals.
                        @Override
                        public boolean keep(Device entity) {
                            if (TextUtils.equals("0FE60202",entity.getOd()))
                                return true;
                            if (TextUtils.equals("RM",entity.getDeviceType()))
                                return true;
                            return false;
                        }
                    }).build();
            return new ObjectBoxLiveData<>(query);
        } else {
            Query<Device> query = deviceBox.query().less(Device_.type,3).equal(Device_.homeId, home.id)
                    .equal(Device_.deviceType,"RM").build();
            return new ObjectBoxLiveData<>(query);
        }

    }

    /**
     * Matches devices of the current home whose deviceType is "RM" and whose type is exactly 2,
     * unlike the picker query above, which accepts any type below 3.
     */
    public ObjectBoxLiveData<Device> getRmDevices(){
        Box<Device> deviceBox = boxStore.boxFor(Device.class);
        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home == null){
            return null;
        }

        Query<Device> query = deviceBox.query().equal(Device_.deviceType,"RM").equal(Device_.type,2).
                equal(Device_.homeId, home.id).build();
        return new ObjectBoxLiveData<>(query);

    }


    /**
     * Delegates unchanged to the repository given at construction; this method returns nothing, so
     * the caller learns the outcome through the listener.
     */
    public void addZigBeeDevice(Device device, LifecycleProvider<ActivityEvent> provider, DeviceRemoteDataSource.AddDeviceListener listener){
        mDeviceRepository.addZigBeeDevice(device,provider,listener);
    }

}
