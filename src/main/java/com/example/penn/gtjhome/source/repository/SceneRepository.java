/*
 * Manages scenes for the current home. It loads scene lists from the remote service into the local
 * database, sends add, modify, delete and execute requests, and updates local scene rows after the
 * server confirms. Requests that reach the gateway carry its Zigbee MAC. executeScene and
 * configSceneDevice take the local gateway without a home id, while addScene, modifyScene and
 * changeSceneDevice take the one bound to the current home. When a needed user, home or gateway is
 * missing, methods return without calling the callback, except changeSceneDevice, which reports
 * each missing piece through callback.error.
 */
package com.example.penn.gtjhome.source.repository;

import android.text.TextUtils;

import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.local.SceneLocalDataSource;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.remote.SceneRemoteDataSource;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

public class SceneRepository {
    private SceneLocalDataSource mLocalDataSource;
    private SceneRemoteDataSource mRemoteDataSource;
    private UserLocalDataSource userLocalDataSource;
    private HomeLocalDataSource homeLocalDataSource;

    private volatile static SceneRepository INSTANCE=null;
    private SceneRepository(SceneLocalDataSource localDataSource, SceneRemoteDataSource remoteDataSource){
        mLocalDataSource=localDataSource;
        mRemoteDataSource=remoteDataSource;
        userLocalDataSource=UserLocalDataSource.getInstance();
        homeLocalDataSource=HomeLocalDataSource.getInstance();
    }

    public static SceneRepository getInstance(SceneLocalDataSource localDataSource, SceneRemoteDataSource remoteDataSource){
        if(INSTANCE==null){
            // Locks on HomeRepository.class, the monitor shared with the other repositories'
            // getInstance.
            synchronized (HomeRepository.class){
                if(INSTANCE==null){
                    INSTANCE=new SceneRepository(localDataSource,remoteDataSource);
                }
            }
        }
        return INSTANCE;
    }

    //获取当前支持的快捷场景信息
    public void loadCommonScenes(final int homeId){
        User user= userLocalDataSource.getUser();
        if(user!=null){
            // The listener handles success only, so local common scenes change only when a list
            // arrives.
            mRemoteDataSource.loadRemoteCommonScenes(homeId, user.getToken(), new SceneRemoteDataSource.LoadSuccessListener() {
                @Override
                public void loadSuccess(List<Scene> list) {
                    //保存在数据库
                    mLocalDataSource.saveCommonScenes(homeId, list);
                }
            });
        }
    }

    //获取该家庭下的所有普通场景列表
    public void loadScenes(final int homeId){
        User user=userLocalDataSource.getUser();
        if(user!=null){
            // Same pattern as loadCommonScenes, but the list goes to this home's ordinary scene
            // store.
            mRemoteDataSource.loadRemoteScenes(homeId, user.getToken(), new SceneRemoteDataSource.LoadSuccessListener() {
                @Override
                public void loadSuccess(List<Scene> list) {
                    //保存在数据库
                    mLocalDataSource.saveScenes(homeId, list);
                }

            });
        }
    }

    //根据名称搜索场景
    public Scene getSceneByName(String name) {
        return mLocalDataSource.getSceneByName(name);
    }

    //执行一个场景
    public void executeScene(int id, CommonCallback callback) {
        //默认当前只有一台网关
        GateWay gateWay=GatewayLocalDataSource.getInstance().getGateWay();
        // With no gateway stored, the scene is not executed and the callback is never called;
        // otherwise the callback goes to the remote source unchanged.
        if(gateWay!=null){
            mRemoteDataSource.executeScene(id, gateWay.getZigbeeMac(), callback);
        }
    }

    //添加场景
    public void addScene(Scene scene, int type, LifecycleProvider<ActivityEvent> lifecycleProvider, final CommonCallback callback) {
        User user=userLocalDataSource.getUser();
        Home home=homeLocalDataSource.getHome();
        // Needs both a user and a current home, and then a gateway bound to that home; any missing
        // one makes the method return silently.
        if(user!=null&&home!=null){
            //根据家庭编号获取当前网关
            GateWay gateWay=GatewayLocalDataSource.getInstance().getGateWay(home.id);
            if(gateWay!=null){
                mRemoteDataSource.addScene(scene, type, user.getToken(), home.id, gateWay.getZigbeeMac(), lifecycleProvider, new SceneRemoteDataSource.AddSceneListener() {
                    @Override
                    public void addSceneSuccess(Scene scene, String msg) {
                        // The caller hears success before the scene is saved under home.id. The
                        // saved Scene is the server's, which shadows the parameter of the same
                        // name.
                        callback.success(msg);
                        //添加成功时，保存场景实体
                        mLocalDataSource.saveScene(home.id,scene);
                    }

                    @Override
                    public void addSceneError(String msg) {
                        callback.error(msg);
                    }
                });
            }
        }
    }

    //删除场景
    public void deleteScene(final Scene scene, LifecycleProvider<FragmentEvent> lifecycleProvider, final CommonCallback callback) {
        User user=userLocalDataSource.getUser();
        if(user!=null){
            mRemoteDataSource.deleteScene(scene, user.getToken(), lifecycleProvider, new CommonCallback() {
                @Override
                public void success(String msg) {
                    //删除成功将场景从数据库中删除
                    mLocalDataSource.deleteScene(scene.id);
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    //修改场景
    public void modifyScene(Scene scene, int type, boolean isFastModify, LifecycleProvider<ActivityEvent> lifecycleProvider, final CommonCallback callback) {
        User user=userLocalDataSource.getUser();
        Home home=homeLocalDataSource.getHome();
        if(user!=null&&home!=null){
            GateWay gateWay=GatewayLocalDataSource.getInstance().getGateWay(home.id);
            if(gateWay!=null){
                // type and isFastModify go to the remote source unchanged. The local row is
                // updated from the Scene in the server's reply, after the caller is notified.
                mRemoteDataSource.modifyScene(scene, type, user.getToken(), home.id, gateWay.getZigbeeMac(), isFastModify, lifecycleProvider, new SceneRemoteDataSource.ModifySceneListener() {
                    @Override
                    public void modifySceneSuccess(Scene scene, String msg) {
                        callback.success(msg);
                        //修改成功，更新数据库中场景
                        mLocalDataSource.updateScene(scene);
                    }

                    @Override
                    public void modifySceneError(String msg) {
                        callback.error(msg);
                    }
                });
            }
        }
    }

    //设置智能场景内容
    public void configSceneDevice(Device sceneDevice, boolean deviceListViewType, LifecycleProvider<ActivityEvent> lifecycleProvider, final CommonCallback callback) {
        GateWay gateWay=GatewayLocalDataSource.getInstance().getGateWay();
        // Unlike changeSceneDevice, the gateway here comes from the parameterless lookup, not from
        // the current home, and the callback goes to the remote source unchanged.
        if(gateWay!=null){
            mRemoteDataSource.configSceneDevice(sceneDevice,deviceListViewType,gateWay.getZigbeeMac(),lifecycleProvider,callback);
        }
    }

    //修改智能模式设备状态
    public void changeSceneDevice(SmartExecuteDeviceBean smartDevice, boolean deviceListViewType, LifecycleProvider<ActivityEvent> lifecycleProvider, final CommonCallback callback) {
        //红外设备按id查找，其他设备按mac地址查找
        Device device;
        // INFRARED devices are found by parsing getDeviceId as a long. Others are found by control
        // MAC plus getIdentify with its first six characters dropped. A non-numeric id, or an
        // identify shorter than six characters, throws here before any callback.
        if(TextUtils.equals("INFRARED",smartDevice.getDeviceType())){
            device= mLocalDataSource.getDevice(Long.parseLong(smartDevice.getDeviceId()));
        }else{
            device = mLocalDataSource.getDevice(smartDevice.getControlParam().getDeviceMac(),smartDevice.getIdentify().substring(6));
        }
        Home home = homeLocalDataSource.getHome();
        // Checks go device, then home, then gateway, each failing with its own message. Only when
        // all three exist is the found local Device sent, not the SmartExecuteDeviceBean.
        if(device==null){
            callback.error("该设备不存在，无法修改");
        }else if(home==null){
            callback.error("该家庭不存在，无法修改");
        }else{
            GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);
            if(gateWay==null){
                callback.error("该网关不存在，无法修改");
            }else{
                mRemoteDataSource.configSceneDevice(device,deviceListViewType,gateWay.getZigbeeMac(),lifecycleProvider,callback);
            }
        }
    }

    //设置首页常用场景
    public void setCommonScene(final List<Scene> list, final CommonCallback callback) {
        User user=userLocalDataSource.getUser();
        // A one-element array lets the anonymous callback change the counter. success counts calls
        // from the remote source and acts only on the list.size()-th one. For 3 scenes, the first
        // two successes raise count from 1 to 2 to 3; the third finds 3 == 3, updates local
        // favourites and notifies the caller. Each error is passed on as it arrives.
        final int[] count={1};
        if(user!=null){
            mRemoteDataSource.setCommonScene(list, user.getToken(), new CommonCallback() {
                @Override
                public void success(String msg) {
                    //所有场景都设置成功后才更新本地数据
                    if(count[0]==list.size()){
                        //修改数据库中场景收藏状态
                        mLocalDataSource.updateCommonScene(list);
                        callback.success(msg);
                    }else{
                        count[0]++;
                    }
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    /**
     * Writes the new order only to the local database; no remote call is made.
     */
    public void setScenesSort(List<Scene> scenes) {
        //保存到本地数据库
        mLocalDataSource.updateSceneWithoutDeal(scenes);
    }
}
