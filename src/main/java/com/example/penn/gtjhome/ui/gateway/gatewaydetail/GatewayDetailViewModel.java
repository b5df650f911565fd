/*
 * A thin view model for the gateway detail screen. The add, modify, delete, MAC and refresh calls
 * each pass straight to the injected GatewayRepository, handing on the lifecycle provider and
 * callback they are given. The current home is read from the local home data source singleton. It
 * also offers an ObjectBox live query for one gateway by Zigbee MAC, built once and then kept for
 * the life of the view model.
 */
package com.example.penn.gtjhome.ui.gateway.gatewaydetail;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.GateWay_;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.repository.GatewayRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

public class GatewayDetailViewModel extends ViewModel{

    private GatewayRepository mGatewayRepository;

    private BoxStore boxStore;

    public GatewayDetailViewModel(GatewayRepository gatewayRepository){
        this.mGatewayRepository = gatewayRepository;

        // The box store is fetched once, when the view model is built, and reused for the live
        // query.
        boxStore = ObjectBox.get();
    }

    /**
     * 维护一份LiveData query对象
     */
    private ObjectBoxLiveData<GateWay> gateWayLiveData;

    /**
     * The query is built only on the first call, and later calls return the same LiveData whatever
     * MAC they pass. Calling with "A" and then with "B" still gives the results for "A".
     */
    public ObjectBoxLiveData<GateWay> getGateWayLiveData(String gatewayMac) {
        if (gateWayLiveData == null){
            Query<GateWay> gatewayQuery = boxStore.boxFor(GateWay.class).query().equal(GateWay_.zigbeeMac, gatewayMac).build();
            // ObjectBoxLiveData runs the query again and emits new results when the GateWay box
            // changes while the data is observed.
            gateWayLiveData = new ObjectBoxLiveData<>(gatewayQuery);
        }
        return gateWayLiveData;
    }

    public Home getCurrentHome() {
        // Can be null; the activity treats a null home the same as having no permission.
        return HomeLocalDataSource.getInstance().getHome();
    }

    public void addGateway(GateWay gateway, LifecycleProvider<ActivityEvent> mProvider, final CommonCallback callback){
        mGatewayRepository.addGateWay(gateway, mProvider, callback);
    }

    public void getMac(String gatewayMac, LifecycleProvider<ActivityEvent> mProvider, final EasyCommonCallback callback){
        mGatewayRepository.getMac(gatewayMac, mProvider, callback);
    }

    public void modifyGateway(GateWay gateway, LifecycleProvider<ActivityEvent> mProvider, final CommonCallback callback){
        mGatewayRepository.modifyGateWay(gateway, mProvider, callback);
    }

    public void deleteGateway(GateWay gateWay, LifecycleProvider<ActivityEvent> mProvider, CommonCallback callback){
        mGatewayRepository.deleteGateWay(gateWay, mProvider, callback);
    }

    public void getDeviceRefresh(CommonCallback callback) {
        // Unlike the other calls, this one passes on no gateway and no lifecycle provider.
        mGatewayRepository.getDeviceRefresh(callback);
    }

}
