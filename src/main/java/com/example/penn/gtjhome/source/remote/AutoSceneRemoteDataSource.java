/*
 * Sends automation requests to the server with Retrofit and RxJava: listing, creating, editing,
 * deleting and running automations, and pushing their trigger and actions to a gateway. Each
 * request moves its result to the main thread through RxTransformer.observeOnToMain, and some are
 * disposed with an Activity or Fragment lifecycle. Creating or editing an automation of
 * automateType 0 is a three-step chain: addAuto or modifyAuto saves it, configAuto sends the
 * trigger through cmdDeal, and on success setSceneCmd sends one load command per action. Results
 * return through CommonCallback or the listener interfaces declared here.
 */
package com.example.penn.gtjhome.source.remote;

import android.text.TextUtils;
import android.util.Log;

import com.example.penn.gtjhome.bean.AutoSceneTriggerDeviceBean;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.Device;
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

public class AutoSceneRemoteDataSource {

    private static volatile AutoSceneRemoteDataSource INSTANCE;

    /**
     * Lazy double-checked singleton. The volatile field and the second null check inside the lock
     * allow only one instance to be created when threads race.
     */
    public static AutoSceneRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            synchronized (AutoSceneRemoteDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AutoSceneRemoteDataSource();
                }
            }
        }
        return INSTANCE;
    }

    private AutoSceneRemoteDataSource() {
    }

    public void loadRemoteAutoScenes(long homeId, String token, final LoadSuccessListener listener) {
        // The listener is called only for a successful response with a non-null list. Other
        // responses call nothing, and request errors only show a toast. This request takes no
        // lifecycle provider, and homeId is narrowed to int for the API call.
        RetrofitClient.getApiService()
                .listAutomate((int) homeId, token)
                .compose(RxTransformer.<BaseResponse<List<AutoScene>>>observeOnToMain())
                .subscribe(
                        new ResponseConsumer<BaseResponse<List<AutoScene>>>() {
                            @Override
                            public void response(BaseResponse<List<AutoScene>> response) throws Exception {
                                if (response.isSuccess() && response.getDataObject() != null) {
                                    listener.loadSuccess(response.getDataObject());
                                }
                            }
                        },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showToast(throwable.getMessage());
                            }
                        })
                );
    }



    //设备上的自动化开关
    public void executeAuto(int name, String gatewayMac, LifecycleProvider<FragmentEvent> provider) {
        // Builds a SCENE CONTROL command of type SCENE_TRIGGER. The inner map is turned into a
        // JSON string before it goes into the outer map. For example, name 3 and gateway MAC m
        // give controlParam
        // {"controlType":"SCENE_TRIGGER","gatewayMac":"m","actions":{"sceneNumber":"3"}}, though
        // HashMap key order may differ.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("deviceType", "SCENE");
        map.put("purpose", "CONTROL");
        Map<String, Object> controlParam = new HashMap<>();
        controlParam.put("controlType", "SCENE_TRIGGER");
        controlParam.put("gatewayMac", gatewayMac);
        Map<String, Object> actions = new HashMap<>();
        actions.put("sceneNumber", String.valueOf(name));
        controlParam.put("actions", actions);
        map.put("controlParam", gson.toJson(controlParam));
        // Disposed when the provider emits FragmentEvent.CREATE. The response body is ignored, and
        // only a request error reaches the user, as a toast.
        RetrofitClient.getApiService().cmdDeal(map)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(FragmentEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> response) throws Exception {
                               }
                           }
                        , new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showToast(throwable.getMessage());
                            }
                        }));
    }

    //服务端执行自动化
    public void executeAuto(long autoId, final CommonCallback callback){
        // The server's message goes to callback.success or callback.error according to the
        // response's success flag. This request is not tied to any lifecycle.
        RetrofitClient.getApiService().executeAuto(autoId)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> response) throws Exception {
                                   if (response.isSuccess()){
                                        callback.success(response.getMsg());
                                   }else {
                                       callback.error(response.getMsg());
                                   }
                               }
                           }
                        , new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A request error reports a fixed message instead of the
                                // throwable's own and shows no toast.
                                callback.error("执行远程自动化发生错误");
                            }
                        }));
    }

    public void addAuto(AutoScene autoScene, int cmdCount,
                        String token,
                        long homeId,
                        String gatewayMac,
                        LifecycleProvider<ActivityEvent> provider,
                        final CommonCallback callback, final AddAutoListener listener){
        // Every field comes from autoScene except token, homeId and gatewayMac, which the caller
        // supplies. The execute and trigger states are sent as the strings the entity holds.
        // Unlike modifyAuto, no id is sent here, and automateType is sent.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("executeDeviceState", autoScene.getExecuteDeviceState());
        paramMap.put("triggerDeviceState", autoScene.getTriggerDeviceState());
        paramMap.put("homeId", homeId);
        paramMap.put("name", autoScene.getName());
        paramMap.put("gatewayMac", gatewayMac);
        paramMap.put("imgUrl", autoScene.getImgUrl());
        paramMap.put("defendStatus", autoScene.getDefendStatus());
        paramMap.put("triggerTime", autoScene.getTriggerTime());
        paramMap.put("triggerType", autoScene.getTriggerType());
        paramMap.put("automateType", autoScene.getAutomateType());
        // Disposed when the provider emits ActivityEvent.DESTROY.
        RetrofitClient.getApiService().addAuto(paramMap).compose(RxTransformer.<BaseResponse<AutoScene>>observeOnToMain())
                .compose(provider.<BaseResponse<AutoScene>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<AutoScene>>() {
                               @Override
                               public void response(BaseResponse<AutoScene> response) throws Exception {
                                   if (response.isSuccess()) {
                                       // The listener gets the server's returned AutoScene before
                                       // callback.success. That returned object, not the argument,
                                       // goes on to configAuto, so the automation number pushed to
                                       // the gateway is read from the server's copy.
                                       listener.addAutoSuccess(response.getDataObject(),response.getMsg());
                                       callback.success(response.getMsg());
                                       // Only automateType 0 is pushed on to the gateway; any
                                       // other type stops after the save. configAuto and
                                       // setSceneCmd report their own failures to this same
                                       // callback.
                                       if (autoScene.getAutomateType()==0) {
                                           configAuto(token, response.getDataObject(), gatewayMac, cmdCount, callback);
                                       }
                                   } else {
                                       callback.error(response.getMsg());
                                   }
                               }
                           }
                        , new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A request error is shown as a toast and also passed to
                                // callback.error.
                                ToastUtils.showToast(throwable.getMessage());
                                callback.error(throwable.getMessage());
                            }
                        }));
    }

    /**
     * addAuto calls addAutoSuccess on a successful save and sends failures through its
     * CommonCallback.
     */
    public interface AddAutoListener{
        void addAutoSuccess(AutoScene autoScene, String msg);
        void addAutoError(String msg);
    }

    /**
     * modifyAuto calls modifyAutoSuccess on a successful save and sends failures through its
     * CommonCallback.
     */
    public interface ModifyAutoListener{
        void modifyAutoSuccess(AutoScene autoScene, String msg);
        void modifyAutoError(String msg);
    }


    public void deleteScene(long id,
                            String token,
                            LifecycleProvider<FragmentEvent> provider,
                            final CommonCallback callback) {
        // The callback gets success or error with the server message; a request error also shows a
        // toast. Disposed when the provider emits FragmentEvent.DESTROY.
        RetrofitClient.getApiService().deleteAuto(token, id).compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> response) throws Exception {
                                   if (response.isSuccess()){
                                       callback.success(response.getMsg());
                                   }else {
                                       callback.error(response.getMsg());
                                   }
                               }
                           }
                        , new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showToast(throwable.getMessage());
                                callback.error(throwable.getMessage());
                            }
                        }));
    }

    public void modifyAuto(AutoScene autoScene,
                           int cmdCount,
                           String token,
                           long homeId,
                           String gatewayMac,
                           LifecycleProvider<ActivityEvent> provider,
                           final CommonCallback callback, final ModifyAutoListener listener){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", token);
        // Same fields as addAuto plus the entity id, which names the automation to change.
        // automateType is not sent, but it is still read locally below.
        paramMap.put("id", autoScene.id);
        paramMap.put("executeDeviceState", autoScene.getExecuteDeviceState());
        paramMap.put("triggerDeviceState", autoScene.getTriggerDeviceState());
        paramMap.put("homeId", homeId);
        paramMap.put("name", autoScene.getName());
        paramMap.put("gatewayMac", gatewayMac);
        paramMap.put("imgUrl", autoScene.getImgUrl());
        paramMap.put("defendStatus", autoScene.getDefendStatus());
        paramMap.put("triggerTime", autoScene.getTriggerTime());
        paramMap.put("triggerType", autoScene.getTriggerType());
        RetrofitClient.getApiService().modifyAuto(paramMap).compose(RxTransformer.<BaseResponse<AutoScene>>observeOnToMain())
                .compose(provider.<BaseResponse<AutoScene>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<AutoScene>>() {
                               @Override
                               public void response(BaseResponse<AutoScene> response) throws Exception {
                                   if (response.isSuccess()) {
                                       // Unlike addAuto, success here goes only to the listener.
                                       // The callback hears only of errors, from this response or
                                       // from the configAuto chain.
                                       listener.modifyAutoSuccess(response.getDataObject(),response.getMsg());
                                       if (autoScene.getAutomateType()==0) {
                                            configAuto(token, response.getDataObject(), gatewayMac, cmdCount, callback);
                                       }
                                   } else {
                                       callback.error(response.getMsg());
                                   }
                               }
                           }
                        , new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A request error is logged rather than shown as a toast.
                                // String.valueOf turns a null message into the text "null" for the
                                // log.
                                Log.d("JZHOME--",String.valueOf(throwable.getMessage()));
                                callback.error(throwable.getMessage());
                            }
                        }));
    }


    // 创建/修改自动化(至待触发形成过程）
    public void configAuto(String token, AutoScene autoScene, String gatewayMac, int cmdCount, final CommonCallback callback) {
        // Step one of two: sends the trigger configuration, and setSceneCmd sends the actions only
        // after the server reports success. An unsuccessful response ends the chain and passes
        // the server message to callback.error.
        Gson gson = new Gson();
        // getTriggerDeviceState must hold a JSON object. Gson returns null for a null or empty
        // string, and the reads below need a bean.
        AutoSceneTriggerDeviceBean autoSceneUpdateTypeBean = gson.fromJson(autoScene.getTriggerDeviceState(), AutoSceneTriggerDeviceBean.class);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", token);
        paramMap.put("deviceType", "AUTOMATE");
        paramMap.put("purpose", "CONTROL");
        Map<String, Object> controlParam = new HashMap<>();
        controlParam.put("controlType", "AUTOMATE_CONFIGURE");
        controlParam.put("gatewayMac", gatewayMac);
        controlParam.put("deviceMac", autoSceneUpdateTypeBean.getZigbeeMac());
        // identity joins odIndex, deviceType and productType in that order. The same concatenation
        // is compared with a fixed identity just below.
        controlParam.put("identity", autoSceneUpdateTypeBean.getOdIndex() + autoSceneUpdateTypeBean.getDeviceType() + autoSceneUpdateTypeBean.getProductType());
        Map<String, Object> actions = new HashMap<>();
        // The number fields are sent as strings, so code 5 and cmdCount 2 become "5" and "2".
        actions.put("automateNumber", ""+autoScene.getCode());
        actions.put("cmdCount", ""+cmdCount);
        // Only a trigger device whose identity equals this constant adds a temperature to the
        // actions. For every other device that key is absent.
        if ((autoSceneUpdateTypeBean.getOdIndex() + autoSceneUpdateTypeBean.getDeviceType() + autoSceneUpdateTypeBean.getProductType()).equals("0FBEA002")) {
            actions.put("temperature", autoSceneUpdateTypeBean.getTemperature());
        }
        // controlState is "1" when the trigger state is open and "2" otherwise. timeExpand is
        // always "0" for the trigger step.
        actions.put("controlState", autoSceneUpdateTypeBean.isIsOpen() ? "1" : "2");
        actions.put("timeExpand", "0");
        actions.put("defendStatus", autoScene.getDefendStatus());
        actions.put("triggerTime", autoScene.getTriggerTime());
        controlParam.put("actions", actions);
        paramMap.put("controlParam", gson.toJson(controlParam));
        // This request takes no lifecycle provider, so setSceneCmd still runs once a success
        // arrives.
        RetrofitClient.getApiService().cmdDeal(paramMap)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain()).subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
            @Override
            public void response(BaseResponse<Boolean> response) throws Exception {
                if (response.isSuccess()) {
                    setSceneCmd(gatewayMac, autoScene, callback);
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


    //（至执行自动化动作生成过程）
    public void setSceneCmd(String gatewayMac,AutoScene scene, final CommonCallback callback) {
        // Step two: sends one AUTOMATE_LOAD command per action. A rejected command or a request
        // error goes to callback.error; successful results are ignored.
        Gson gson = new Gson();
        // Flattens the actions so each top-level action is followed directly by its children.
        // Parent A with children A1 and A2, then B, gives the order A, A1, A2, B.
        List<SmartExecuteDeviceBean> smartExecuteDeviceBeans = new ArrayList<>();
        // A null or empty execute state leaves the list empty. mergeArray then has no sources,
        // completes at once, and the callback receives nothing.
        if (!TextUtils.isEmpty(scene.getExecuteDeviceState())) {
            List<SmartExecuteDeviceBean> smStateDeviceCmds = gson.fromJson(scene.getExecuteDeviceState(), new TypeToken<List<SmartExecuteDeviceBean>>() {
            }.getType());
            for (int i = 0; i < smStateDeviceCmds.size(); i++) {
                smartExecuteDeviceBeans.add(smStateDeviceCmds.get(i));
                if (smStateDeviceCmds.get(i).getChildExecuteDevices()!=null&&smStateDeviceCmds.get(i).getChildExecuteDevices().size()>0) {
                    smartExecuteDeviceBeans.addAll(smStateDeviceCmds.get(i).getChildExecuteDevices());
                }
            }
        }
        Observable[] observables = new Observable[smartExecuteDeviceBeans.size()];
        for(int i = 0;i < smartExecuteDeviceBeans.size();i++){
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("deviceType", "AUTOMATE");
            paramMap.put("purpose", "CONTROL");
            Map<String, Object> controlParam = new HashMap<>();
            controlParam.put("controlType", "AUTOMATE_LOAD");
            controlParam.put("gatewayMac", gatewayMac);
            Map<String, Object> actions = new HashMap<>();
            actions.put("automateNumber", ""+scene.getCode());
            // cmdCount is the flattened total and orderNumber counts from 1. Three actions send
            // orderNumber "1", "2" and "3", each with cmdCount "3".
            actions.put("cmdCount", ""+smartExecuteDeviceBeans.size());
            actions.put("orderNumber", String.valueOf(i+1));
            actions.put("loadCmd", smartExecuteDeviceBeans.get(i).getCmd());
            // A missing delay becomes "0", so timeExpand always holds a string.
            String deleyTimeSecond = smartExecuteDeviceBeans.get(i).getDeleyTimeSecond();
            if (TextUtils.isEmpty(deleyTimeSecond)){
                deleyTimeSecond = "0";
            }
            actions.put("timeExpand", deleyTimeSecond);
            controlParam.put("actions", actions);
            paramMap.put("controlParam", gson.toJson(controlParam));
            Observable<BaseResponse<Boolean>> observable = RetrofitClient.getApiService().cmdDeal(paramMap);
            observables[i] = observable;
        }
        // mergeArray runs all commands together, so responses may arrive in any order. The
        // orderNumber field, not arrival order, carries the sequence.
        Observable.mergeArray(observables).compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> response) throws Exception {
                        // Successful commands produce no callback, so this step never calls
                        // callback.success. Each rejected command calls callback.error, which can
                        // happen more than once.
                        if (!response.isSuccess()) {
                            callback.error(response.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request error ends the merged stream, so results of commands still
                        // pending are not reported after it.
                        callback.error(throwable.getMessage());
                    }
                }));
    }

    public void configSceneDevice(Device device, boolean isOpen,String gatewayMac, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        HashMap<String, Object> controlParam = new HashMap<>();
        // getControlModel fills controlParam and returns "success" or an error text. Any other
        // text goes to callback.error and no request is sent.
        String success = DeviceUtil.getControlModel(controlParam, device,gatewayMac, isOpen);
        if (!TextUtils.equals(success, "success")){
            callback.error(success);
            return;
        }
        // Disposed when the provider emits ActivityEvent.DESTROY.
        RetrofitClient.getApiService().configSceneDevice(controlParam)
                .compose(RxTransformer.<BaseResponse<String>>observeOnToMain())
                .compose(provider.<BaseResponse<String>>bindUntilEvent(ActivityEvent.DESTROY))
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
     * Called only from loadRemoteAutoScenes, and only with a non-null list.
     */
    public interface LoadSuccessListener {
        void loadSuccess(List<AutoScene> autoScenes);
    }
}
