/*
 * Supplies the settings screen with the current home from HomeLocalDataSource, owned homes and
 * gateway unbinding through the repositories passed in by the factory, and an ObjectBox live query
 * for a gateway.
 */
package com.example.penn.gtjhome.ui.setting;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.GateWay_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.repository.GatewayRepository;
import com.example.penn.gtjhome.source.repository.HomeRepository;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

import java.util.List;

public class SettingViewModel extends ViewModel {
    private GatewayRepository mGatewayRepository;
    private HomeRepository mHomeRepository;

    private BoxStore boxStore;
    private ObjectBoxLiveData<GateWay> gateWayLiveData;

    public SettingViewModel(GatewayRepository gatewayRepository, HomeRepository homeRepository) {
        this.mGatewayRepository = gatewayRepository;
        this.mHomeRepository = homeRepository;
        boxStore = ObjectBox.get();
    }

    public Home getCurrentHome() {
        return HomeLocalDataSource.getInstance().getHome();
    }


    /**
     * The LiveData is built once and cached: it observes every GateWay whose zigbeeMac equals the
     * value given on the first call, and later calls return that same instance whatever argument
     * they pass.
     */
    public ObjectBoxLiveData<GateWay> getGateWayLiveData(String zigbeeMac) {
        if (gateWayLiveData == null) {
            Query<GateWay> query = boxStore.boxFor(GateWay.class).query()
                    .equal(GateWay_.zigbeeMac, zigbeeMac).build();

            gateWayLiveData = new ObjectBoxLiveData<>(query);
        }
        return gateWayLiveData;
    }

    /**
     * Returns nothing; the outcome reaches the caller only through the callback's success or
     * error.
     */
    public void unbindingGateway(CommonCallback callback) {
        mGatewayRepository.unbindingGateway(callback);
    }

    public List<Home> getOwnHomes() {
        return mHomeRepository.getOwnHome();
    }

}
