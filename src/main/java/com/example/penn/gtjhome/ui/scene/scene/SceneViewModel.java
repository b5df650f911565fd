/*
 * Thin ViewModel for the scene screen that forwards every call to a data source without keeping
 * its own state. Scene add, modify and device-change calls go to SceneRepository with an activity
 * lifecycle provider and a callback. Device lookups go to DeviceRepository. The gateway lookup
 * skips both repositories and calls the GatewayLocalDataSource singleton directly.
 */
package com.example.penn.gtjhome.ui.scene.scene;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.SceneRepository;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class SceneViewModel extends ViewModel {

    private SceneRepository mSceneRepository;
    private DeviceRepository mDeviceRepository;

    /**
     * Both repositories are injected, so whoever builds this ViewModel must supply them.
     */
    public SceneViewModel(SceneRepository sceneRepository, DeviceRepository deviceRepository) {
        mSceneRepository = sceneRepository;
        mDeviceRepository = deviceRepository;
    }

    /**
     * Returns nothing. The outcome arrives through the callback, and the provider lets the
     * repository tie the work to the activity's lifecycle.
     */
    public void addScene(Scene scene, int HomeId,LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {
        mSceneRepository.addScene(scene,HomeId,provider,callback);
    }
    public void modifyScene(Scene scene, int HomeId, boolean isEditMode,LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {
        mSceneRepository.modifyScene(scene,HomeId,isEditMode,provider,callback);
    }

    /**
     * The isToAdd flag and the bean go to the repository unchanged. The result is reported through
     * the callback.
     */
    public void changeSceneDevice(SmartExecuteDeviceBean sceneDevice,boolean isToAdd,LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {
        mSceneRepository.changeSceneDevice(sceneDevice,isToAdd,provider, callback);
    }

    /**
     * Returns the device directly rather than through a callback, so the lookup runs on the
     * caller's thread.
     */
    public Device getDeviceById(long deviceId) {
        return mDeviceRepository.getDevicesById(deviceId);
    }

    /**
     * Reads from the local gateway store directly, not through a repository.
     */
    public GateWay getGateway(long gatewayId) {
        return GatewayLocalDataSource.getInstance().getGateway(gatewayId);
    }

    /**
     * The MAC and product type are passed through as given to the device repository.
     */
    public Device getDeviceByMacAndProductType(String mac, String productType) {
        return mDeviceRepository.getDeviceByMacAndProductType(mac,productType);
    }
}
