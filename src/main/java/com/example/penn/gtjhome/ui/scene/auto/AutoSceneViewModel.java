/*
 * Serves the auto-scene screens by building a blank delay entry for the execute-device list and
 * passing scene and device requests on to the repositories it was constructed with. Add, modify
 * and device-change calls go straight to AutoSceneRepository with a lifecycle provider and a
 * callback, so their results arrive through CommonCallback rather than as return values. Device
 * lookups go to DeviceRepository, while gateway lookup by id goes to the GatewayLocalDataSource
 * singleton instead of either repository. The view model keeps no state beyond the two repository
 * references.
 */
package com.example.penn.gtjhome.ui.scene.auto;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.repository.AutoSceneRepository;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class AutoSceneViewModel extends ViewModel {

    private AutoSceneRepository mAutoSceneRepository;
    private DeviceRepository mDeviceRepository;

    public AutoSceneViewModel(AutoSceneRepository autoSceneRepository, DeviceRepository deviceRepository) {
        mAutoSceneRepository = autoSceneRepository;
        mDeviceRepository = deviceRepository;
    }

    /**
     * 获取空的延时器件
     */
    public SmartExecuteDeviceBean getEmptyDelayed() {
        // Without a gateway from the repository no entry can be built and the method returns null,
        // so callers must check the result before adding it to a list.
        GateWay gateway = mAutoSceneRepository.getGateway();
        if (gateway != null) {
            SmartExecuteDeviceBean smartExecuteDeviceBean = new SmartExecuteDeviceBean();
            smartExecuteDeviceBean.setPurpose("CONTROL");
            SmartExecuteDeviceBean.ControlParamBean controlParamBean = new SmartExecuteDeviceBean.ControlParamBean();
            controlParamBean.setControlType("DIRECT_CONTROL");
            // The entry addresses the gateway by its Zigbee MAC, not by its id.
            controlParamBean.setGatewayMac(gateway.getZigbeeMac());
            SmartExecuteDeviceBean.ControlParamBean.ActionsBean actionsBean = new SmartExecuteDeviceBean.ControlParamBean.ActionsBean();
            // The delay is set only on the actions bean and starts at "0". The purpose and control
            // type are fixed literals for every entry built here.
            actionsBean.setTimeExpand("0");
            controlParamBean.setActions(actionsBean);
            smartExecuteDeviceBean.setControlParam(controlParamBean);
            return smartExecuteDeviceBean;
        }
        return null;
    }

    /**
     * Pure delegation: the outcome reaches the caller only through commonCallback, so nothing is
     * returned here.
     */
    public void addAuto(AutoScene autoScene, int gatewayId,
                        LifecycleProvider<ActivityEvent> lifecycleProvider, CommonCallback commonCallback) {
        mAutoSceneRepository.addAuto(autoScene, gatewayId, lifecycleProvider, commonCallback);
    }

    public void modifyAuto(AutoScene autoScene, int gatewayId,
                           LifecycleProvider<ActivityEvent> lifecycleProvider, CommonCallback commonCallback) {
        mAutoSceneRepository.modifyAuto(autoScene, gatewayId,
                lifecycleProvider, commonCallback);
    }

    /**
     * isAdd is passed unchanged to changeAutoDevice; this method adds no logic of its own.
     */
    public void changeSceneDevice(SmartExecuteDeviceBean smartExecuteDeviceBean, boolean isAdd,
                                  LifecycleProvider<ActivityEvent> lifecycleProvider, CommonCallback commonCallback) {
        mAutoSceneRepository.changeAutoDevice(smartExecuteDeviceBean, isAdd,
                lifecycleProvider, commonCallback);
    }

    public Device getDeviceById(long id) {
        return mDeviceRepository.getDevicesById(id);
    }

    public Device getDeviceByMacAndProductType(String mac, String productType) {
        return mDeviceRepository.getDeviceByMacAndProductType(mac, productType);
    }

    /**
     * Unlike the other lookups, this one bypasses the injected repositories and reads the
     * GatewayLocalDataSource singleton, so substituting a repository does not affect it.
     */
    public GateWay getGateway(long gatewayId) {
        return GatewayLocalDataSource.getInstance().getGateway(gatewayId);
    }
}
