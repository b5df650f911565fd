/*
 * Gives the scene-selection screen its data: the current home's scenes from the ObjectBox store, a
 * LiveData list holding the user's selection, and the stored gateway's Zigbee MAC. It also builds
 * an empty scene-execute device for a scene through DeviceUtil, which needs a stored gateway.
 */
package com.example.penn.gtjhome.ui.scene.scene.selectcombinedscene;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.Scene_;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.SceneRepository;
import com.example.penn.gtjhome.util.DeviceUtil;

import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

public class SelectCombinedSceneViewModel extends ViewModel {

    private DeviceRepository mDeviceRepository;
    private SceneRepository mSceneRepository;
    private MutableLiveData<List<Scene>> sceneLiveData;
    private BoxStore boxStore;

    public SelectCombinedSceneViewModel(SceneRepository sceneRepository, DeviceRepository deviceRepository) {
        mSceneRepository = sceneRepository;
        mDeviceRepository = deviceRepository;
        // Scene queries go straight to the ObjectBox store, not through the injected repositories.
        boxStore = ObjectBox.get();
    }


    /**
     * 查询当前家庭的场景（排除类型为 1 的场景）
     */
    public List<Scene> getScenes() {
        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home != null) {
            Query<Scene> query = boxStore.boxFor(Scene.class).query()
                    .equal(Scene_.homeIdX, home.id)
                    .notEqual(Scene_.sceneType, 1L)
                    .build();
            return query.find();
        }
        // null means no current home; the activity then filters nothing.
        return null;
    }

    public MutableLiveData<List<Scene>> getSceneLiveData() {
        // Created lazily with an empty list, so the first observer gets an empty selection instead
        // of null.
        if (sceneLiveData == null) {
            sceneLiveData = new MutableLiveData<List<Scene>>();
            sceneLiveData.setValue(new ArrayList<Scene>());
        }
        return sceneLiveData;
    }

    /**
     * 获取场景执行的空的设备bean
     */
    public SmartExecuteDeviceBean getEmptyExecuteDevice(Scene scene) {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay != null) {
            // Returns null when no gateway is stored; the activity uses that to abort the
            // selection.
            return DeviceUtil.getEmptySceneExecuteDevice(scene, gateWay.getZigbeeMac());
        }
        return null;
    }

    public String getGatewayMac() {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay != null) {
            return gateWay.getZigbeeMac();
        }
        // Empty MAC when no gateway is stored; completion still stops at getEmptyExecuteDevice in
        // that case.
        return "";
    }
}
