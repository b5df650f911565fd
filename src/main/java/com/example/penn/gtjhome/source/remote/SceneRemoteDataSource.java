/*
 * Sends scene requests to the remote API through RetrofitClient and reports results to
 * caller-supplied listeners or CommonCallback objects. Loading, adding, modifying, deleting and
 * toggling common scenes are plain API calls. Triggering, configuring, loading commands into and
 * clearing a scene are gateway control messages posted to cmdDeal, each with a JSON controlParam
 * built from nested maps. Adding a scene, or modifying one with isConfigScene set, starts a chain:
 * the save response feeds configScene, whose success feeds setSceneCmd, which sends one command
 * per execute device. The single shared instance comes from getInstance and holds no per-request
 * state beyond one Gson.
 */
package com.example.penn.gtjhome.source.remote;

import android.text.TextUtils;

import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.DeviceUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneRemoteDataSource {

    /**
     * Used only by executeScene; the other command builders create their own local Gson.
     */
    private Gson gson = new Gson();
    /**
     * Volatile so that a thread reading INSTANCE outside the lock in getInstance sees a fully
     * constructed object.
     */
    private volatile static SceneRemoteDataSource INSTANCE = null;

    private SceneRemoteDataSource() {

    }

    /**
     * Lazily creates the singleton. The outer null check skips locking after the first call, and
     * the second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static SceneRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            synchronized (SceneRemoteDataSource.class) {
                if (INSTANCE == null)
                    INSTANCE = new SceneRemoteDataSource();
            }
        }
        return INSTANCE;
    }

    /**
     * Fetches the home's common scenes. The listener is called only when the response reports
     * success and carries a non-null list. A failed or empty response, or a thrown error, leaves
     * it uncalled, and errors only show a toast.
     */
    public void loadRemoteCommonScenes(long homeId, String gatewayMac, final LoadSuccessListener listener) {
        // Narrowing to int keeps only the low 32 bits of homeId.
        RetrofitClient.getApiService().listHomeScene((int) homeId, gatewayMac)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<Scene>>>(){
                    @Override
                    public void response(BaseResponse<List<Scene>> response) throws Exception {
                        if(response.isSuccess()&&response.getDataObject()!=null){
                            listener.loadSuccess(response.getDataObject());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Unlike loadRemoteCommonScenes, a failed response or a null list still reaches the listener,
     * as an empty ArrayList, so the listener hears back whenever a response arrives. A thrown
     * error still only shows a toast.
     */
    public void loadRemoteScenes(long homeId, String gatewayMac, final LoadSuccessListener listener) {
        RetrofitClient.getApiService().listLocalScene((int) homeId, gatewayMac)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<Scene>>>(){
                    @Override
                    public void response(BaseResponse<List<Scene>> response) throws Exception {
                        if(response.isSuccess()&&response.getDataObject()!=null){
                            listener.loadSuccess(response.getDataObject());
                        }else{
                            listener.loadSuccess(new ArrayList<Scene>());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Asks the gateway to run scene sceneCode now. For sceneCode 5, controlParam is the JSON of a
     * map with controlType SCENE_TRIGGER, the gatewayMac and an actions object whose sceneNumber
     * is the string "5". Key order follows HashMap and is not fixed.
     */
    public void executeScene(int sceneCode, String gatewayMac, final CommonCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceType", "SCENE");
        map.put("purpose", "CONTROL");
        Map map1 = new HashMap();
        map1.put("controlType", "SCENE_TRIGGER");
        map1.put("gatewayMac", gatewayMac);
        Map map2 = new HashMap();
        map2.put("sceneNumber", sceneCode+"");
        map1.put("actions", map2);
        map.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(map)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> response) throws Exception {
                        // A failed response goes only to callback.error, while a thrown error both
                        // shows a toast and reaches callback.error.
                        if (response.isSuccess()) {
                            callback.success(response.getMsg());
                        } else {
                            callback.error(response.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        callback.error(throwable.getMessage());
                    }
                }));
    }

    /**
     * Saves a new scene. On success it hands the saved scene to the listener and starts
     * configScene with sceneCount as its command count. The subscription is disposed when the
     * activity reaches DESTROY, so no listener call happens after that.
     */
    public void addScene(final Scene scene, final int sceneCount, final String token, final long homeId, final String gatewayMac, LifecycleProvider<ActivityEvent> lifecycleProvider, final AddSceneListener addSceneListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("executeDeviceState", scene.getExecuteDeviceState());
        map.put("homeId", homeId);
        map.put("name", scene.getName());
        map.put("gatewayMac", gatewayMac);
        map.put("imgUrl", scene.getImgUrl());
        map.put("sceneType", scene.getSceneType());
        // A null or empty fixedTime is sent as an empty string rather than left out.
        map.put("fixedTime", TextUtils.isEmpty(scene.getFixedTime()) ? "" : scene.getFixedTime());
        // New scenes are always posted with isShow 0.
        map.put("isShow", 0);
        RetrofitClient.getApiService().addScene(map)
                .compose(RxTransformer.observeOnToMain())
                .compose(lifecycleProvider.<ActivityEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<Scene>>() {
                    @Override
                    public void response(BaseResponse<Scene> response) throws Exception {
                        if (response.isSuccess()) {
                            // "FF" is passed for both parts when the scene has no fixed time.
                            String fixedHour = "FF";
                            String fixedMinute = "FF";
                            if (!TextUtils.isEmpty(scene.getFixedTime())) {
                                // For "07:30" the split gives hour "07" and minute "30". The parts
                                // are passed on as text and are not parsed as numbers.
                                String[] fixedTimeArray = scene.getFixedTime().split(":");
                                fixedHour = fixedTimeArray[0];
                                fixedMinute = fixedTimeArray[1];
                            }
                            // The listener is told before configuration starts. configScene uses
                            // the scene returned by the server, and that scene's code becomes the
                            // sceneNumber.
                            addSceneListener.addSceneSuccess(response.getDataObject(),response.getMsg());
                            configScene(token, response.getDataObject(), gatewayMac, sceneCount,fixedHour,fixedMinute);
                        } else {
                            addSceneListener.addSceneError(response.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        addSceneListener.addSceneError(throwable.getMessage());
                    }
                }));
    }

    /**
     * Deletes the scene by its id. Disposal is tied to the fragment's DESTROY event rather than an
     * activity's.
     */
    public void deleteScene(final Scene scene, String token, LifecycleProvider<FragmentEvent> lifecycleProvider, final CommonCallback deleteSceneCallback) {
        // Errors show a toast and are also passed to deleteSceneCallback.
        RetrofitClient.getApiService().deleteScene(token, scene.id)
                .compose(RxTransformer.observeOnToMain())
                .compose(lifecycleProvider.<FragmentEvent>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> response) throws Exception {
                        if (response.isSuccess()) {
                            deleteSceneCallback.success(response.getMsg());
                        } else {
                            deleteSceneCallback.error(response.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        deleteSceneCallback.error(throwable.getMessage());
                    }
                }));
    }

    /**
     * Sends the same request as addScene plus the scene id. The gateway is reconfigured only when
     * isConfigScene is true, so edits without it skip both configScene and setSceneCmd. As in
     * addScene, the listener is told before any configuration.
     */
    public void modifyScene(final Scene scene, final int sceneCount, final String token, final long homeId, final String gatewayMac, final boolean isConfigScene, LifecycleProvider<ActivityEvent> lifecycleProvider, final ModifySceneListener modifySceneListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("id", scene.id);
        map.put("executeDeviceState", scene.getExecuteDeviceState());
        map.put("homeId", homeId);
        map.put("name", scene.getName());
        map.put("gatewayMac", gatewayMac);
        map.put("imgUrl", scene.getImgUrl());
        map.put("sceneType", scene.getSceneType());
        map.put("fixedTime", TextUtils.isEmpty(scene.getFixedTime()) ? "" : scene.getFixedTime());
        map.put("isShow", 0);
        RetrofitClient.getApiService().modifyScene(map)
                .compose(RxTransformer.observeOnToMain())
                .compose(lifecycleProvider.<ActivityEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<Scene>>() {
                    @Override
                    public void response(BaseResponse<Scene> response) throws Exception {
                        if (response.isSuccess()) {
                            String fixedHour = "FF";
                            String fixedMinute = "FF";
                            if (!TextUtils.isEmpty(scene.getFixedTime())) {
                                String[] fixedTimeArray = scene.getFixedTime().split(":");
                                fixedHour = fixedTimeArray[0];
                                fixedMinute = fixedTimeArray[1];
                            }
                            modifySceneListener.modifySceneSuccess(response.getDataObject(),response.getMsg());
                            if(isConfigScene){
                                configScene(token, response.getDataObject(), gatewayMac, sceneCount,fixedHour,fixedMinute);
                            }
                        } else {
                            modifySceneListener.modifySceneError(response.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        modifySceneListener.modifySceneError(throwable.getMessage());
                    }
                }));
    }

    /**
     * Sends SCENE_CONFIGURE for the saved scene's code, with sceneCount as cmdCount and the fixed
     * hour and minute, then calls setSceneCmd on a successful response to load the device
     * commands. Both kinds of failure end the chain silently: a failed response skips setSceneCmd,
     * and the error consumer does nothing.
     */
    public void configScene(final String token, final Scene scene, final String gatewayMac, int sceneCount, String fixedHour, String fixedMinute) {
        final Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        // Unlike the trigger, load and clear messages, this request carries the token at the top
        // level.
        map.put("token", token);
        map.put("deviceType", "SCENE");
        map.put("purpose", "CONTROL");
        Map map1 = new HashMap();
        map1.put("controlType", "SCENE_CONFIGURE");
        map1.put("gatewayMac", gatewayMac);
        Map map2 = new HashMap();
        map2.put("sceneNumber", scene.getCode() + "");
        map2.put("cmdCount", sceneCount + "");
        map2.put("fixedHour", fixedHour);
        map2.put("fixedMinute", fixedMinute);
        map1.put("actions", map2);
        map.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> response) throws Exception {
                        if (response.isSuccess()) {
                            setSceneCmd(gatewayMac, scene);
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Turns the scene's executeDeviceState JSON into a flat list in which each device is followed
     * by its child devices, then sends one SCENE_LOAD per entry. With device A having child A1,
     * plus device B, the list is A, A1, B. Three requests then go out with cmdCount "3" and
     * orderNumber "1", "2" and "3".
     */
    public void setSceneCmd(final String gatewayMac, final Scene scene) {
        Gson gson = new Gson();
        List<SmartExecuteDeviceBean> executeDeviceList = new ArrayList<>();
        // An empty or null state skips parsing and leaves the list empty.
        if(!TextUtils.isEmpty(scene.getExecuteDeviceState())){
            List<SmartExecuteDeviceBean> devices = gson.fromJson(scene.getExecuteDeviceState(), new TypeToken<List<SmartExecuteDeviceBean>>(){}.getType());
            for(SmartExecuteDeviceBean deviceBean: devices){
                executeDeviceList.add(deviceBean);
                if(deviceBean.getChildExecuteDevices()!=null&&deviceBean.getChildExecuteDevices().size()>0){
                    executeDeviceList.addAll(deviceBean.getChildExecuteDevices());
                }
            }
        }
        // With an empty list the array has length zero, and mergeArray completes at once without
        // sending anything.
        Observable[] observableArr = new Observable[executeDeviceList.size()];
        for (int i = 0; i < executeDeviceList.size(); i++) {
            SmartExecuteDeviceBean deviceBean = executeDeviceList.get(i);
            Map<String, Object> map = new HashMap<>();
            map.put("deviceType", "SCENE");
            map.put("purpose", "CONTROL");
            Map map1 = new HashMap();
            map1.put("controlType", "SCENE_LOAD");
            map1.put("gatewayMac", gatewayMac);
            Map map2 = new HashMap();
            map2.put("sceneNumber", scene.getCode() + "");
            // cmdCount here is the size of the flattened list, not the sceneCount passed to
            // configScene.
            map2.put("cmdCount", executeDeviceList.size() + "");
            map2.put("orderNumber", (i+1) + "");
            map2.put("loadCmd", deviceBean.getCmd());
            // A missing or empty delay is sent as "0" in timeExpand.
            map2.put("timeExpand", !TextUtils.isEmpty(deviceBean.getDeleyTimeSecond())?deviceBean.getDeleyTimeSecond():"0");
            map1.put("actions", map2);
            map.put("controlParam", gson.toJson(map1));
            observableArr[i] = RetrofitClient.getApiService().cmdDeal(map);
        }
        // mergeArray subscribes to every request at once, so they are not sent or answered in
        // orderNumber order; each entry's position travels only in orderNumber. Responses and
        // errors are both ignored, and the first error ends the merged stream.
        Observable.mergeArray(observableArr)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> response) throws Exception {
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Sends SCENE_CLEAR for sceneNumber, which the caller passes already as text. Here sceneNumber
     * sits directly in controlParam rather than inside an actions object. The response is ignored;
     * only a thrown error is reported, as a toast.
     */
    public void clearScene(String gatewayMac, String sceneNumber) {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("deviceType", "SCENE");
        map.put("purpose", "CONTROL");
        Map map1 = new HashMap();
        map1.put("controlType", "SCENE_CLEAR");
        map1.put("gatewayMac", gatewayMac);
        map1.put("sceneNumber", sceneNumber);
        map.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> response) throws Exception {
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * DeviceUtil.getControlModel fills map from the device, token and open state and returns
     * "success" when the request may go out. Any other return value is treated as an error
     * message: it goes to callback.error and no request is made.
     */
    public void configSceneDevice(Device device, boolean isOpen, String token, LifecycleProvider<ActivityEvent> lifecycleProvider, final CommonCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        String controlModel = DeviceUtil.getControlModel(map, device, token, isOpen);
        if (!TextUtils.equals(controlModel, "success")) {
            callback.error(controlModel);
            return;
        }
        RetrofitClient.getApiService().configSceneDevice(map)
                .compose(RxTransformer.observeOnToMain())
                .compose(lifecycleProvider.<ActivityEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> response) throws Exception {
                        if (response.isSuccess()) {
                            // On success the callback gets the response's data string, not its
                            // message.
                            callback.success(response.getDataObject());
                        } else {
                            callback.error(response.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        callback.error(throwable.getMessage());
                    }
                }));
    }

    /**
     * Sends one commonScene request per scene, ADD when isShow is 1 and REMOVE for any other
     * value, and merges them. The callback runs once per response, so three scenes can produce
     * three success calls or a mix of success and error calls. A thrown error ends the merged
     * stream after one error call. An empty list sends nothing and calls nothing.
     */
    public void setCommonScene(List<Scene> scenes, String token, final CommonCallback callback) {
        Observable[] arrayObservable = new Observable[scenes.size()];
        for (int i = 0; i < scenes.size(); i++) {
            Scene scene = scenes.get(i);
            arrayObservable[i] = RetrofitClient.getApiService().commonScene(token, scene.id, 1, scene.getIsShow() == 1 ? "ADD" : "REMOVE");
        }
        Observable.mergeArray(arrayObservable)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> response) throws Exception {
                        if (response.isSuccess()) {
                            callback.success(response.getMsg());
                        } else {
                            callback.error(response.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        callback.error(throwable.getMessage());
                    }
                }));
    }

    /**
     * Receives a scene list. loadRemoteScenes may pass an empty list, while loadRemoteCommonScenes
     * calls it only with a non-null list.
     */
    public interface LoadSuccessListener {
        void loadSuccess(List<Scene> scenes);
    }

    /**
     * Callbacks for addScene. Success carries the server's saved scene and message; error carries
     * the response message or the thrown error's message.
     */
    public interface AddSceneListener {
        void addSceneSuccess(Scene scene, String msg);
        void addSceneError(String msg);
    }

    /**
     * Callbacks for modifyScene, with the same contents as AddSceneListener. Success fires whether
     * or not configuration follows.
     */
    public interface ModifySceneListener {
        void modifySceneSuccess(Scene scene, String msg);
        void modifySceneError(String msg);
    }

    public interface ConfigSceneListener {
        void configSceneSuccess(Scene scene, String msg);
        void configSceneError(String msg);
    }

}
