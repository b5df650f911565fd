/*
 * Sends gateway requests through RetrofitClient's API service and turns each reply into calls on a
 * listener or callback. Every method follows one pattern: build the call, compose
 * RxTransformer.observeOnToMain, sometimes bind to a lifecycle provider, then subscribe with a
 * ResponseConsumer for server replies and a Consumer for thrown errors. Replies are judged by
 * BaseResponse.isSuccess, and some methods also require a non-null data object. The four control
 * methods share one envelope: deviceType GATEWAY, purpose CONTROL, and a controlParam map that the
 * shared Gson turns into a JSON string. The class is a lazily created singleton whose only other
 * state is that Gson.
 */
package com.example.penn.gtjhome.source.remote;

import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.ToastUtils;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatewayRemoteDataSource {
    /**
     * volatile ensures that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance, without taking the lock.
     */
    private static volatile GatewayRemoteDataSource INSTANCE = null;

    private GatewayRemoteDataSource() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once INSTANCE is set. The inner check
     * stops two threads that both saw null from each creating an instance.
     */
    public static GatewayRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            synchronized (GatewayRemoteDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GatewayRemoteDataSource();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Used by the control methods to turn the controlParam map into a JSON string; since only one
     * instance of the class exists, all of them share this one Gson.
     */
    private Gson gson = new Gson();

    /**
     * Loads the gateways of one home. Success needs both the success flag and a non-null list; if
     * either is missing, loadError() is called. The stream is bound to provider with
     * bindUntilEvent, so it ends when the fragment emits DESTROY.
     */
    public void loadRemoteGateWayDevices(long homeId, String token, LifecycleProvider<FragmentEvent> provider, GatewayRemoteDataSource.LoadSuccessListener listener) {
        // homeId is narrowed from long to int for the API call, so values outside the int range
        // wrap; for example 4294967297 becomes 1.
        RetrofitClient.getApiService().listGateway((int) homeId, token)
                .compose(RxTransformer.observeOnToMain())
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<List<GateWay>>>() {
                               @Override
                               public void response(BaseResponse<List<GateWay>> result) throws Exception {
                                   if (result.isSuccess() && (result.getDataObject() != null)) {
                                       listener.loadSuccess(result.getDataObject());
                                   } else {
                                       listener.loadError();
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A thrown error shows its message as a toast and then reports
                                // loadError, so a failed flag, a null list and a network fault all
                                // reach the listener as the same loadError.
                                ToastUtils.showToast(throwable.getMessage());
                                listener.loadError();
                            }
                        }));
    }

    public void addGateWay(int homeId, String token, GateWay gateway, LifecycleProvider<ActivityEvent> provider, GatewayRemoteDataSource.AddGatewaySuccessListener listener) {
        // The gateway's fields go out as separate arguments. The stream is bound to
        // ActivityEvent.CREATE, so RxLifecycle ends it when the provider next emits CREATE, and
        // after that neither listener method is called.
        RetrofitClient.getApiService().addGateway(homeId, token, gateway.getZigbeeMac(), gateway.getWifiMac(), gateway.getWifiIp(), gateway.getName(), gateway.getZdrwbz(), gateway.getImgUrl())
                .compose(RxTransformer.observeOnToMain())
                .compose(provider.bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<GateWay>>() {
                               @Override
                               public void response(BaseResponse<GateWay> result) throws Exception {
                                   if (result.isSuccess() && (result.getDataObject() != null)) {
                                       // Success needs both the flag and a non-null GateWay; a
                                       // success flag with no data is reported as addError with
                                       // the server message.
                                       listener.addSuccess(result.getDataObject(), result.getMsg());
                                   } else {
                                       listener.addError(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showToast(throwable.getMessage());
                                // Network errors pass an empty message to addError, while the
                                // toast shows the throwable's message.
                                listener.addError("");
                            }
                        }));
    }

    public void getMac(String token, String code, LifecycleProvider<ActivityEvent> provider, EasyCommonCallback<String> callback) {
        // On success the callback gets the string data and the server message; the stream ends
        // when the activity emits DESTROY.
        RetrofitClient.getApiService().getMac(token, code)
                .compose(RxTransformer.observeOnToMain())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                               @Override
                               public void response(BaseResponse<String> result) throws Exception {
                                   if (result.isSuccess() && (result.getDataObject() != null)) {
                                       callback.success(result.getDataObject(), result.getMsg());
                                   } else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Unlike most methods here, a network error shows no toast and
                                // passes a fixed message instead of the throwable's.
                                callback.error("请求出错");
                            }
                        }));
    }

    public void deleteGateWay(String token, int homeId, final GateWay gatewayEntity, final CommonCallback callback) {
        // Only gatewayEntity.id is sent. The Boolean data in the reply is not read, so success
        // depends on the flag alone. No lifecycle binding is applied, so the callback runs
        // whenever the reply arrives.
        RetrofitClient.getApiService().deleteGateway(token, homeId, gatewayEntity.id)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> result) throws Exception {
                                   if (result.isSuccess()) {
                                       callback.success(result.getMsg());
                                   } else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // No toast on network errors, and the callback gets an empty
                                // message.
                                callback.error("");
                            }
                        }));
    }

    public void unbindingGateway(String token, final GateWay data, final CommonCallback callback) {
        // Uses the same flag-only check as deleteGateWay and is keyed by data.id alone; a network
        // error toasts its message and passes an empty one to the callback.
        RetrofitClient.getApiService().unbindingGateway(token, data.id)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> result) throws Exception {
                                   if (result.isSuccess()) {
                                       callback.success(result.getMsg());
                                   } else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showToast(throwable.getMessage());
                                callback.error("");
                            }
                        }));
    }

    public void modifyGateWay(String token, final GateWay gateWay, LifecycleProvider<ActivityEvent> provider, final GatewayRemoteDataSource.AddGatewaySuccessListener listener) {
        // Only id, wifi IP, name and getZdrwbz() are sent; the MACs and image URL are not part of
        // this call.
        RetrofitClient.getApiService().modifyGateway(token, gateWay.id, gateWay.getWifiIp(), gateWay.getName(), gateWay.getZdrwbz())
                .compose(RxTransformer.observeOnToMain())
                .compose(provider.bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<GateWay>>() {
                               @Override
                               public void response(BaseResponse<GateWay> result) throws Exception {
                                   if (result.isSuccess()) {
                                       // On success the listener gets the GateWay passed in, not
                                       // the object in the reply. It therefore holds the values
                                       // the caller sent, and the reply's data is never read.
                                       listener.addSuccess(gateWay, result.getMsg());
                                   } else {
                                       // A failed flag and a network error both pass an empty
                                       // message, and neither shows a toast.
                                       listener.addError("");
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                listener.addError("");
                            }
                        }));
    }

    /**
     * 设置网关的布防状态
     */
    public void setGateWayDefend(GateWay gateway, final CommonCallback callback) {
        // The body has three keys: deviceType, purpose and controlParam. controlParam is sent as a
        // JSON string, not as a nested map.
        Map<String, Object> body = new HashMap<>();
        body.put("deviceType", "GATEWAY");
        body.put("purpose", "CONTROL");

        Map<String, Object> controlParam = new HashMap<>();
        controlParam.put("controlType", "GATEWAY_DEFEND");
        controlParam.put("gatewayMac", gateway.getZigbeeMac());

        Map<String, Object> action = new HashMap<>();
        // controlState carries getDefendStatus() as it is, so the state to set must already be on
        // the gateway before this call.
        action.put("controlState", gateway.getDefendStatus());

        controlParam.put("actions", action);
        // Gson writes the nested action map as an object inside the string, e.g.
        // {"controlType":"GATEWAY_DEFEND","gatewayMac":"…","actions":{"controlState":…}}, with key
        // order following HashMap iteration.
        body.put("controlParam", gson.toJson(controlParam));

        // No lifecycle binding, so the callback fires whenever the reply arrives.
        RetrofitClient.getApiService().cmdDeal(body)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> result) throws Exception {
                                   if (result.isSuccess()) {
                                       callback.success(result.getMsg());
                                   } else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showToast(throwable.getMessage());
                                // The throwable message goes to both the toast and callback.error.
                                callback.error(throwable.getMessage());
                            }
                        }));
    }

    /**
     * 控制网关开关按键
     */
    public void controlGatewaySwitch(String controlSate, String mac, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // controlSate is used directly as controlType, so the caller chooses the command; only the
        // MAC and a zero timeExpand go with it.
        Map<String, Object> body = new HashMap<>();
        body.put("deviceType", "GATEWAY");
        body.put("purpose", "CONTROL");

        Map<String, Object> controlParam = new HashMap<>();
        controlParam.put("controlType", controlSate);
        controlParam.put("gatewayMac", mac);

        Map<String, Object> action = new HashMap<>();
        // Gson writes the Integer 0 as the number 0, giving "actions":{"timeExpand":0} inside the
        // controlParam string.
        action.put("timeExpand", 0);
        controlParam.put("actions", action);

        body.put("controlParam", gson.toJson(controlParam));

        RetrofitClient.getApiService().cmdDeal(body)
                .compose(RxTransformer.observeOnToMain())
                .compose(provider.bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> result) throws Exception {
                                   if (result.isSuccess()) {
                                       callback.success(result.getMsg());
                                   } else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showToast(throwable.getMessage());
                                callback.error(throwable.getMessage());
                            }
                        }));
    }

    /**
     * Sends a PARAM_READ for one device through its gateway. A success result only reflects the
     * server's flag and message. On network errors a toast is shown and callback.error receives
     * the throwable message.
     */
    public void getDeviceParam(String deviceMac, String gatewayMac, final CommonCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("deviceType", "GATEWAY");
        body.put("purpose", "CONTROL");

        // Unlike the gateway-level commands, controlParam here also names the target deviceMac
        // alongside gatewayMac.
        Map<String, Object> controlParam = new HashMap<>();
        controlParam.put("controlType", "PARAM_READ");
        controlParam.put("gatewayMac", gatewayMac);
        controlParam.put("deviceMac", deviceMac);

        Map<String, Object> action = new HashMap<>();
        action.put("timeExpand", 0);
        controlParam.put("actions", action);
        body.put("controlParam", gson.toJson(controlParam));

        RetrofitClient.getApiService().cmdDeal(body)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> result) throws Exception {
                                   if (result.isSuccess()) {
                                       callback.success(result.getMsg());
                                   } else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showToast(throwable.getMessage());
                                callback.error(throwable.getMessage());
                            }
                        }));
    }

    /**
     * Same envelope as getDeviceParam, with READ_VERSION. Network errors again show a toast and
     * call callback.error.
     */
    public void getDeviceVersion(String deviceMac, String gatewayMac, final CommonCallback callback) {
        // This body differs from getDeviceParam's only in controlType, so a change to the shared
        // envelope has to be made in both.
        Map<String, Object> body = new HashMap<>();
        body.put("deviceType", "GATEWAY");
        body.put("purpose", "CONTROL");

        Map<String, Object> controlParam = new HashMap<>();
        controlParam.put("controlType", "READ_VERSION");
        controlParam.put("gatewayMac", gatewayMac);
        controlParam.put("deviceMac", deviceMac);

        Map<String, Object> action = new HashMap<>();
        action.put("timeExpand", 0);
        controlParam.put("actions", action);

        body.put("controlParam", gson.toJson(controlParam));

        RetrofitClient.getApiService().cmdDeal(body)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> result) throws Exception {
                                   if (result.isSuccess()) {
                                       callback.success(result.getMsg());
                                   } else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showToast(throwable.getMessage());
                                callback.error(throwable.getMessage());
                            }
                        }));
    }

    /**
     * REFRESH_REPORT carries only the gateway MAC, with no deviceMac and no actions entry. Network
     * errors show a toast and call callback.error.
     */
    public void getDeviceRefresh(String gatewayMac, final CommonCallback callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("deviceType", "GATEWAY");
        body.put("purpose", "CONTROL");

        Map<String, Object> controlParam = new HashMap<>();
        controlParam.put("controlType", "REFRESH_REPORT");
        controlParam.put("gatewayMac", gatewayMac);

        // With no actions map, the string holds just two keys, e.g.
        // {"controlType":"REFRESH_REPORT","gatewayMac":"…"}, in HashMap order.
        body.put("controlParam", gson.toJson(controlParam));

        RetrofitClient.getApiService().cmdDeal(body)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                               @Override
                               public void response(BaseResponse<Boolean> result) throws Exception {
                                   if (result.isSuccess()) {
                                       callback.success(result.getMsg());
                                   } else {
                                       callback.error(result.getMsg());
                                   }
                               }
                           },
                        new ErrorConsumer(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showToast(throwable.getMessage());
                                callback.error(throwable.getMessage());
                            }
                        }));
    }


    /**
     * Used by loadRemoteGateWayDevices. loadSuccess only ever gets a non-null list, and every kind
     * of failure arrives as loadError with no detail.
     */
    public interface LoadSuccessListener {
        void loadSuccess(List<GateWay> data);

        void loadError();
    }

    /**
     * Shared by addGateWay and modifyGateWay: addSuccess receives the server's GateWay from add,
     * but the caller's own GateWay from modify.
     */
    public interface AddGatewaySuccessListener {
        void addSuccess(GateWay data, String msg);

        void addError(String msg);
    }

    public interface ControlGatewaySuccessListener {
        void addSuccess(String msg);

        void addError(String msg);
    }

}
