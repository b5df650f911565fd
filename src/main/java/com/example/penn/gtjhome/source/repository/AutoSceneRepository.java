/*
 * Keeps automatic scenes in step between a remote data source and a local store, reading the
 * current user, home and gateway from local singletons first. Most operations check those
 * prerequisites, then send a request carrying the user token and often the gateway's Zigbee MAC.
 * Results are written locally only from the success listeners. When a prerequisite is missing, the
 * methods return silently and never call the caller's callback; changeAutoDevice is the exception
 * and reports each missing piece through callback.error.
 */
package com.example.penn.gtjhome.source.repository;

import android.text.TextUtils;

import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.local.AutoSceneLocalDataSource;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.remote.AutoSceneRemoteDataSource;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

public class AutoSceneRepository {
    private static volatile AutoSceneRepository INSTANCE;

    private AutoSceneLocalDataSource mLocalDataSource;
    private AutoSceneRemoteDataSource mRemoteDataSource;

    private AutoSceneRepository(AutoSceneLocalDataSource mLocalDataSource, AutoSceneRemoteDataSource mRemoteDataSource) {
        this.mLocalDataSource = mLocalDataSource;
        this.mRemoteDataSource = mRemoteDataSource;
    }

    /**
     * Creates the shared instance lazily, using double-checked locking on a volatile field; once
     * the instance exists, data sources passed on later calls are ignored.
     */
    public static AutoSceneRepository getInstance(AutoSceneLocalDataSource mLocalDataSource, AutoSceneRemoteDataSource mRemoteDataSource){
        if (INSTANCE == null){
            synchronized (HomeRepository.class){
                if (INSTANCE == null){
                    INSTANCE = new AutoSceneRepository(mLocalDataSource,mRemoteDataSource);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Nothing is returned: on success the list is stored under homeId, and readers of the local
     * store see it afterwards. No error handler is registered here.
     */
    public void loadAutoScenes(final int homeId) {
        final User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return;

        mRemoteDataSource.loadRemoteAutoScenes(homeId, user.getToken(), new AutoSceneRemoteDataSource.LoadSuccessListener() {
            @Override
            public void loadSuccess(List<AutoScene> autoSceneList) {
                mLocalDataSource.saveAutoScenes(homeId, autoSceneList);
            }
        });
    }

    /**
     * Returns the gateway stored for the selected home, or null when no home or no gateway for it
     * is stored.
     */
    public GateWay getGateway() {
        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home != null) {
            return GatewayLocalDataSource.getInstance().getGateWay(home.id);
        } else {
            return null;
        }
    }

    /**
     * The caller's callback goes straight to the remote source, while this listener only saves the
     * returned scene under the home id; an error leaves local data unchanged.
     */
    public void addAuto(AutoScene autoScene, int alterType, LifecycleProvider<ActivityEvent> lifecycleProvider, CommonCallback callback) {
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return;

        final Home home = HomeLocalDataSource.getInstance().getHome();
        if (home == null) return;

        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);
        if (gateWay == null) return;

        mRemoteDataSource.addAuto(autoScene, alterType, user.getToken(), home.id, gateWay.getZigbeeMac(), lifecycleProvider, callback, new AutoSceneRemoteDataSource.AddAutoListener() {
            @Override
            public void addAutoSuccess(AutoScene autoScene, String msg) {
                mLocalDataSource.saveAutoScene(home.id, autoScene);
            }

            @Override
            public void addAutoError(String msg) {

            }
        });
    }

    public void deleteAuto(long autoSceneId, LifecycleProvider<FragmentEvent> lifecycleProvider, CommonCallback callback) {
        final User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return;

        // The local scene is removed before callback.success runs, so a list reloaded in the
        // success handler no longer contains it; on error, local data is untouched.
        mRemoteDataSource.deleteScene(autoSceneId, user.getToken(), lifecycleProvider, new CommonCallback() {
            @Override
            public void success(String msg) {
                mLocalDataSource.removeAutoScene(autoSceneId);
                callback.success(msg);
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }

    public void modifyAuto(AutoScene autoScene, int alterType, LifecycleProvider<ActivityEvent> lifecycleProvider, CommonCallback callback) {
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return;

        final Home home = HomeLocalDataSource.getInstance().getHome();
        if (home == null) return;

        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);
        if (gateWay == null) return;

        mRemoteDataSource.modifyAuto(autoScene, alterType, user.getToken(), home.id, gateWay.getZigbeeMac(), lifecycleProvider, callback, new AutoSceneRemoteDataSource.ModifyAutoListener() {
            @Override
            public void modifyAutoSuccess(AutoScene autoScene, String msg) {
                // Unlike deleteAuto, the caller is told of success before the returned scene is
                // saved, so a success handler that reads the local store still sees the old
                // version.
                callback.success(msg);

                mLocalDataSource.saveAutoScene(home.id, autoScene);
            }

            @Override
            public void modifyAutoError(String msg) {
                callback.error(msg);
            }
        });
    }

    public void changeAutoDevice(SmartExecuteDeviceBean autoDeviceBean,
                                 boolean select,
                                 LifecycleProvider<ActivityEvent> lifecycleProvider,
                                 CommonCallback callback) {
        Device executeDevice;
        // Infrared devices are found by a numeric id parsed from getDeviceId, which throws
        // NumberFormatException if the id is not a number. Other devices are found by the control
        // parameter's MAC plus identify from index 6 onward, so identify needs at least six
        // characters or substring throws.
        if (TextUtils.equals("INFRARED", autoDeviceBean.getDeviceType())) {
            executeDevice = mLocalDataSource.getDevice(Long.parseLong(autoDeviceBean.getDeviceId()));
        } else {
            executeDevice = mLocalDataSource.getDevice(autoDeviceBean.getControlParam().getDeviceMac(), autoDeviceBean.getIdentify().substring(6));
        }

        if (executeDevice == null) {
            callback.error("该设备不存在，无法修改");
            return;
        }

        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home == null) {
            callback.error("该家庭不存在，无法修改");
            return;
        }

        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);
        if (gateWay == null) {
            callback.error("该网关不存在，无法修改");
            return;
        }

        // The remote result reaches the caller's callback directly; nothing is stored locally
        // here.
        mRemoteDataSource.configSceneDevice(executeDevice, select, gateWay.getZigbeeMac(), lifecycleProvider, callback);
    }

    /**
     * 手动执行自动
     */
    public void executeAuto(int autoId, LifecycleProvider<FragmentEvent> lifecycleProvider) {
        // User and home act only as preconditions; the gateway comes from the no-argument lookup,
        // and only its Zigbee MAC and the scene id reach the remote call, with no callback to
        // report the outcome.
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return;

        final Home home = HomeLocalDataSource.getInstance().getHome();
        if (home == null) return;

        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay == null) return;

        mRemoteDataSource.executeAuto(autoId, gateWay.getZigbeeMac(), lifecycleProvider);
    }

    /**
     * This overload makes no local checks: the long id and the callback pass straight to the
     * remote source.
     */
    public void executeAuto(long autoId, CommonCallback callback) {
        mRemoteDataSource.executeAuto(autoId, callback);
    }
}
