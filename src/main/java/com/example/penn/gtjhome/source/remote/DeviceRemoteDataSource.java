/*
 * Sends the app's device requests to the server through a single shared instance. Each public
 * method builds its arguments and calls one RetrofitClient API method. The resulting Observable
 * goes through RxTransformer.observeOnToMain and, for many calls, an RxLifecycle binding, then
 * gets a ResponseConsumer/ErrorConsumer pair that maps the BaseResponse onto the caller's callback
 * or listener. Most device commands share one shape: a map with deviceType, purpose "CONTROL" and
 * a controlParam string of Gson-built JSON, posted through cmdDeal. Nothing returns a value, so
 * callers see outcomes only in their callbacks.
 */
package com.example.penn.gtjhome.source.remote;

import android.text.TextUtils;
import android.util.Log;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.AirConditionBean;
import com.example.penn.gtjhome.bean.DeviceRoomBean;
import com.example.penn.gtjhome.bean.FingerprintBean;
import com.example.penn.gtjhome.bean.InfraredBtnBean;
import com.example.penn.gtjhome.bean.ScenePanelButton;
import com.example.penn.gtjhome.bean.blbean.DevicePairInfo;
import com.example.penn.gtjhome.bean.blbean.RMDeviceCookie;
import com.example.penn.gtjhome.bean.blbean.StbChannelBean;
import com.example.penn.gtjhome.bean.param.WasuParam;
import com.example.penn.gtjhome.command.multidevice.MultiSwitchCommand;
import com.example.penn.gtjhome.command.powerswitch.PowerSwitchCommand;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.JointControl;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.Base64Util;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.DataTypeUtil;
import com.example.penn.gtjhome.util.DeviceControlTypeUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function5;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The object keeps no per-request state; besides the singleton reference, its only field is the
 * Gson serializer shared by the methods that do not create their own.
 */
public class DeviceRemoteDataSource {
    /**
     * The field is volatile so that, under double-checked locking, a thread reading a non-null
     * reference never sees a partly constructed instance.
     */
    private static volatile DeviceRemoteDataSource INSTANCE;
    /**
     * Default-configured serializer for controlParam maps and the room list. Gson instances are
     * thread-safe, so one instance can serve concurrent calls from different screens.
     */
    private Gson gson;

    /**
     * Private so the only way to obtain an instance is getInstance().
     */
    private DeviceRemoteDataSource() {
        gson = new Gson();
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists. The
     * inner check stops two threads that both passed the outer check from each building an
     * instance.
     */
    public static DeviceRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            synchronized (DeviceRemoteDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceRemoteDataSource();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Posts a new action string for one device. The server's message goes to success or error
     * depending on isSuccess, and a transport failure becomes a fixed error text.
     */
    public void modifyDeviceAction(String token, long deviceId, String deviceAction, final CommonCallback callback) {
        RetrofitClient.getApiService()
                .modifyDeviceAction(token, deviceId, deviceAction)
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> value) throws Exception {
                        // isSuccess alone picks the branch; in both branches the callback receives
                        // the server's msg, which may be empty or null.
                        if (value.isSuccess()) {
                            callback.success(value.getMsg());
                        } else {
                            callback.error(value.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A fixed message is passed instead of throwable.getMessage(), so the
                        // caller never sees the underlying cause, only that the request failed.
                        callback.error("异常");
                    }
                }));
    }

    /**
     * Loads the gateway's ZigBee devices while bound to a fragment. The (int) cast keeps only the
     * low 32 bits, so the id must fit in an int. RxLifecycle disposes the subscription when the
     * provider emits FragmentEvent.CREATE. The listener is called only on a successful response
     * with data; server failures produce no callback at all.
     */
    public void loadRemoteZigBeeDevices(long gatewayId, String token,
                                        final LifecycleProvider<FragmentEvent> provider, final LoadSuccessListener listener) {
        RetrofitClient.getApiService().listZigbee((int) gatewayId, token)
                .compose(RxTransformer.<BaseResponse<List<Device>>>observeOnToMain())
                .compose(provider.<BaseResponse<List<Device>>>bindUntilEvent(FragmentEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<List<Device>>>() {
                    @Override
                    public void response(BaseResponse<List<Device>> value) throws Exception {
                        // Both checks are needed: a response can report success yet carry no data
                        // object, and this guard keeps the listener from ever receiving null.
                        if (value.isSuccess() && value.getDataObject() != null) {
                            listener.loadSuccess(value.getDataObject());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport error is shown only as a toast; the listener hears nothing,
                        // so a screen waiting on this load must not depend on a callback to stop a
                        // spinner.
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Same flow as the ZigBee load but keyed by home id and without a lifecycle binding, so the
     * listener can still be called after the screen that started it has gone away. homeId is
     * narrowed to int here as well.
     */
    public void loadRemoteWifiDevices(long homeId, String token, final LoadSuccessListener listener) {
        RetrofitClient.getApiService().listWifi((int) homeId, token)
                .compose(RxTransformer.<BaseResponse<List<Device>>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<Device>>>() {
                    @Override
                    public void response(BaseResponse<List<Device>> value) throws Exception {
                        if (value.isSuccess() && value.getDataObject() != null) {
                            listener.loadSuccess(value.getDataObject());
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
     * Loads the home's infrared devices with the same rules as the Wi-Fi load: no lifecycle
     * binding, homeId narrowed to int, and the listener called only on success with a non-null
     * list.
     */
    public void loadRemoteInfraredDevices(long homeId, String token, final LoadSuccessListener listener) {
        RetrofitClient.getApiService().listInfraredDevice((int) homeId, token)
                .compose(RxTransformer.<BaseResponse<List<Device>>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<Device>>>() {
                    @Override
                    public void response(BaseResponse<List<Device>> value) throws Exception {
                        if (value.isSuccess() && value.getDataObject() != null) {
                            listener.loadSuccess(value.getDataObject());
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
     * Fetches five device lists in parallel and delivers them as one combined list through
     * callback. The result arrives on callback.success even when every source reported failure, in
     * which case the list is empty. If any single request fails at transport level, the whole load
     * fails and callback.error gets a fixed message.
     */
    public void loadAllDevices(long homeId, long gatewayId, String token, final EasyCommonCallback<List<Device>> callback,
                               final EasyCommonCallback<List<Device>> zigbeeListCallback
            , final EasyCommonCallback<List<Device>> infraredListCallback, final EasyCommonCallback<List<Device>> wifiListCallback
            , final EasyCommonCallback<List<Device>> nbListCallback, final EasyCommonCallback<List<Device>> wasuListCallback) {
        // Retrofit Observables are cold, so these five assignments only describe requests; nothing
        // is sent until the zip below subscribes to all of them.
        Observable<BaseResponse<List<Device>>> zigbeeDevicesObservable = RetrofitClient.getApiService()
                .listGatewayDevices(gatewayId, token)
                .compose(RxTransformer.<BaseResponse<List<Device>>>observeOnToMain());
        // homeId is cast to int for this endpoint, while the gateway request above keeps gatewayId
        // as a long.
        Observable<BaseResponse<List<Device>>> infraredDevicesObservable = RetrofitClient.getApiService()
                .listInfraredDevice((int) homeId, token)
                .compose(RxTransformer.<BaseResponse<List<Device>>>observeOnToMain());
        Observable<BaseResponse<List<Device>>> wifiDevicesObservable = RetrofitClient.getApiService()
                .listWifi((int) homeId, token)
                .compose(RxTransformer.<BaseResponse<List<Device>>>observeOnToMain());
        // This source and the next take only homeId, without the token, unlike the first three.
        Observable<BaseResponse<List<Device>>> nbDevicesObservable = RetrofitClient.getApiService()
                .getNBDeviceList(homeId)
                .compose(RxTransformer.<BaseResponse<List<Device>>>observeOnToMain());
        Observable<BaseResponse<List<Device>>> wasuDevicesObservable = RetrofitClient.getApiService()
                .getWasuDevices(homeId)
                .compose(RxTransformer.<BaseResponse<List<Device>>>observeOnToMain());

        // zip waits for one item from every source before calling apply. Each request emits a
        // single response, so apply runs once. If any source signals an error, zip disposes the
        // others and goes straight to the error consumer, discarding lists that had already
        // arrived.
        Observable.zip(zigbeeDevicesObservable, infraredDevicesObservable, wifiDevicesObservable, nbDevicesObservable, wasuDevicesObservable,
                new Function5<BaseResponse<List<Device>>, BaseResponse<List<Device>>, BaseResponse<List<Device>>,
                        BaseResponse<List<Device>>, BaseResponse<List<Device>>, List<Device>>() {
                    @Override
                    public List<Device> apply(BaseResponse<List<Device>> listBaseResponse, BaseResponse<List<Device>> listBaseResponse2
                            , BaseResponse<List<Device>> listBaseResponse3, BaseResponse<List<Device>> listBaseResponse4
                            , BaseResponse<List<Device>> listBaseResponse5) throws Exception {
                        // Lists are appended in source order: gateway devices, infrared, Wi-Fi,
                        // then the two homeId-only sources. For example, if the infrared response
                        // has isSuccess false, the result holds gateway, Wi-Fi and the remaining
                        // devices, with that one list silently missing rather than failing the
                        // load.
                        List<Device> devices = new ArrayList<>();
                        if (listBaseResponse.isSuccess() && listBaseResponse.getDataObject() != null) {
                            devices.addAll(listBaseResponse.getDataObject());
                        }
                        if (listBaseResponse2.isSuccess() && listBaseResponse2.getDataObject() != null) {
                            devices.addAll(listBaseResponse2.getDataObject());
                        }
                        if (listBaseResponse3.isSuccess() && listBaseResponse3.getDataObject() != null) {
                            devices.addAll(listBaseResponse3.getDataObject());
                        }
                        if (listBaseResponse4.isSuccess() && listBaseResponse4.getDataObject() != null) {
                            devices.addAll(listBaseResponse4.getDataObject());
                        }
                        if (listBaseResponse5.isSuccess() && listBaseResponse5.getDataObject() != null) {
                            devices.addAll(listBaseResponse5.getDataObject());
                        }
                        return devices;
                    }
                }).subscribe(new Consumer<List<Device>>() {
            @Override
            public void accept(List<Device> devices) throws Exception {
                // The message is always an empty string; an empty device list is still reported as
                // success.
                callback.success(devices, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // String.valueOf turns a null message into the text "null", because Android's Log
                // rejects a null message with a NullPointerException that would escape this
                // handler.
                Log.e("--JZHOME--", String.valueOf(throwable.getMessage()));
                callback.error("获取设备列表发生异常");
            }
        });
    }

    /**
     * Deletes one device, bound to the activity so the subscription is disposed when the provider
     * emits ActivityEvent.CREATE. Server failure passes the server msg to error.
     */
    public void deleteDevice(long deviceId, String token, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        RetrofitClient.getApiService().deleteDevice(deviceId, token)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> value) throws Exception {
                        if (value.isSuccess()) {
                            callback.success(value.getMsg());
                        } else {
                            callback.error(value.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The raw throwable message is forwarded and may be null, so callers
                        // displaying it should allow for that.
                        callback.error(throwable.getMessage());
                    }
                }));
    }

    /**
     * Deletes an infrared device. The third argument is 1 when the device's deviceType is exactly
     * "RM" and 0 otherwise. TextUtils.equals treats null safely, so a device with no deviceType
     * sends 0.
     */
    public void deleteInfraredDevice(Device device, String token, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        RetrofitClient.getApiService().deleteInfraredDevice(device.id, token, TextUtils.equals(device.getDeviceType(), "RM") ? 1 : 0)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        // On success a toast is shown before the callback runs. On a
                        // server-reported failure only the error toast appears and callback.error
                        // is not called, so callers must not wait on it.
                        if (booleanBaseResponse.isSuccess()) {
                            ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            ToastUtils.showToast(R.string.devicedetail_delete_device_error);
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
     * Deletes a device through the endpoint that takes only the device id, with no token and no
     * lifecycle binding. Transport errors are logged and reported with a fixed message.
     */
    public void deleteWasuDevice(Device device, final CommonCallback callback) {
        RetrofitClient.getApiService().deleteWasuDevice(device.id)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
                        }

                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // String.valueOf keeps Log.e from receiving a null message, which
                        // Android's Log would reject with an exception.
                        Log.e("--JZHOME--", String.valueOf(throwable.getMessage()));
                        callback.error("删除设备发生错误");
                    }
                }));
    }

    /**
     * 从服务器中删除多个设备
     */
    public void deleteDevices(List<Long> list, final String token, final LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // One delete request per id, held in a raw array because mergeArray takes varargs. The raw
        // type is also why observeOnToMain below is called without a type witness.
        Observable[] observables = new Observable[list.size()];
        for (int i = 0; i < list.size(); i++) {
            long deviceId = list.get(i);
            Observable<BaseResponse<Boolean>> observable = RetrofitClient.getApiService().deleteDevice(deviceId, token);
            observables[i] = observable;
        }
        // mergeArray subscribes to every request at once, so deletions run concurrently and
        // responses arrive in completion order. The callback fires once per successful deletion;
        // three ids that all succeed give three toasts and three success calls. An empty list
        // completes immediately with no callback. The first transport error ends the stream and
        // disposes the requests still running.
        Observable.mergeArray(observables)
                .compose(RxTransformer.observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            ToastUtils.showToast(R.string.devicedetail_delete_device_error);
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
     * 添加联控设备
     */
    public void addJointControl(String token, long deviceId, final long gatewayId, final String sourceMac,
                                final String sourceWayNumber, final String goalMac, final String goalWayNumber, final String purpose,
                                final LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Registers a link between a source way and a goal way on the server. Unlike most methods
        // here, success passes the response's data string, not its message, to the callback.
        RetrofitClient.getApiService().addJointControl(token, deviceId, gatewayId, sourceMac, sourceWayNumber, goalMac, goalWayNumber, purpose)
                .compose(RxTransformer.<BaseResponse<String>>observeOnToMain())
                .compose(provider.<BaseResponse<String>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> baseResponse) throws Exception {
                        if (baseResponse.isSuccess()) {
                            // getDataObject() is passed as is and can be null if the server sends
                            // no data with a successful response.
                            callback.success(baseResponse.getDataObject());
                        } else {
                            callback.error(baseResponse.getMsg());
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
     * Fragment-bound lookup of joint-control links for one goal device and way. Server failures go
     * to loadJointControlError with the server msg. Transport errors are only toasted, so the
     * listener gets neither method in that case.
     */
    public void getJointControl(String token, final String goalDeviceMac, String goalWayNumber
            , final LifecycleProvider<FragmentEvent> provider, final LoadJointControlListener listener) {
        if (goalWayNumber.contains("_")) {
            String wayNumber = goalWayNumber.split("_")[1];
        }
        RetrofitClient.getApiService().getJointControl(token, goalDeviceMac, goalWayNumber)
                .compose(RxTransformer.<BaseResponse<List<JointControl>>>observeOnToMain())
                .compose(provider.<BaseResponse<List<JointControl>>>bindUntilEvent(FragmentEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<List<JointControl>>>() {
                    @Override
                    public void response(BaseResponse<List<JointControl>> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess()) {
                            // The list is forwarded unchecked, so a successful response without
                            // data reaches the listener as null.
                            listener.loadJointControlSuccess(listBaseResponse.getDataObject());
                        } else {
                            listener.loadJointControlError(listBaseResponse.getMsg());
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
     * Same request as the fragment-bound overload but without lifecycle binding, for callers that
     * have no FragmentEvent provider. Its error handling is identical.
     */
    public void getJointControl(String token, final String goalDeviceMac, String goalWayNumber, final LoadJointControlListener listener) {
        if (goalWayNumber.contains("_")) {
            String wayNumber = goalWayNumber.split("_")[1];
        }
        RetrofitClient.getApiService().getJointControl(token, goalDeviceMac, goalWayNumber)
                .compose(RxTransformer.<BaseResponse<List<JointControl>>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<JointControl>>>() {
                    @Override
                    public void response(BaseResponse<List<JointControl>> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess()) {
                            listener.loadJointControlSuccess(listBaseResponse.getDataObject());
                        } else {
                            listener.loadJointControlError(listBaseResponse.getMsg());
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
     * Fetches the joint-control links recorded for a whole gateway, identified by its MAC. It
     * reports through the same listener interface as getJointControl.
     */
    public void getMagicJointControl(String token, final String gatewayMac, final LoadJointControlListener listener) {
        RetrofitClient.getApiService().getMagicJointControl(token, gatewayMac)
                .compose(RxTransformer.<BaseResponse<List<JointControl>>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<JointControl>>>() {
                    @Override
                    public void response(BaseResponse<List<JointControl>> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess()) {
                            listener.loadJointControlSuccess(listBaseResponse.getDataObject());
                        } else {
                            listener.loadJointControlError(listBaseResponse.getMsg());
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
     * Removes a joint-control link on the server. Success passes the response's data string, and
     * transport errors both toast and call error.
     */
    public void deleteJointControl(String token, long sourceId, final String sourceMac, final CommonCallback callback) {
        RetrofitClient.getApiService().deleteJointControl(token, sourceId, sourceMac)
                .compose(RxTransformer.<BaseResponse<String>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess()) {
                            callback.success(listBaseResponse.getDataObject());
                        } else {
                            callback.error(listBaseResponse.getMsg());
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
     * Sends a LianKongBangDingPeiZhi command through cmdDeal that binds a source way to a goal way
     * on the gateway. The controlType argument is passed straight through. Way numbers come from
     * the suffix of each device's productType, and index identifies the binding slot.
     */
    public void configJointControl(Device srcDevice, Device goalDevice
            , String gatewayMac, String controlType, String index, final CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "LianKongBangDingPeiZhi");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", controlType);
        map1.put("gatewayMac", gatewayMac);
        map1.put("sourceDeviceMac", srcDevice.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("goalDeviceMac", goalDevice.getZigbeeMac());
        // Both way numbers default to "1", used when a productType has no underscore suffix.
        String sourceGoalNumber = "1", goalWayNumber = "1";
        // For a productType such as "03_2" the way number is "2". A value ending in "_" (for
        // example "03_") splits into a single element, so the [1] index throws. A null productType
        // throws before this point.
        if (srcDevice.getProductType().contains("_")) {
            sourceGoalNumber = srcDevice.getProductType().split("_")[1];
        }
        actions.put("sourceWayNumber", sourceGoalNumber);
        if (goalDevice.getProductType().contains("_")) {
            goalWayNumber = goalDevice.getProductType().split("_")[1];
        }
        actions.put("goalWayNumber", goalWayNumber);
        // The source device's odIndex travels inside actions next to the MAC and way fields.
        actions.put("sourceODIndex", srcDevice.getOdIndex());
        actions.put("index", index);
        map1.put("actions", actions);
        // controlParam holds the nested map as a JSON string, not as a JSON object. Because the
        // maps are HashMaps, key order in that string is not fixed, so the receiver must read
        // fields by name.
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * Removes one binding slot. It uses controlType DELETE, and the slot index is converted by
     * BaseUtil.intToHex_1 before sending as indexId.
     */
    public void deleteJointControlConfig(Device srcDevice
            , String sourceMac, int index, String sourceWayNumber, String goalWayNumber
            , String gatewayMac, final CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "LianKongBangDingPeiZhi");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "DELETE");
        map1.put("gatewayMac", gatewayMac);
        map1.put("indexId", BaseUtil.intToHex_1(index));
        map1.put("sourceDeviceMac", srcDevice.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        // The argument named sourceMac is sent under goalDeviceMac, while the source device's own
        // MAC goes under sourceDeviceMac.
        actions.put("goalDeviceMac", sourceMac);
        actions.put("sourceWayNumber", sourceWayNumber);
        actions.put("goalWayNumber", goalWayNumber);
        actions.put("sourceODIndex", srcDevice.getOdIndex());
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * Sends CLEAR for every binding of the source device. actions carries only the source odIndex,
     * with no MACs of goal devices, way numbers or index.
     */
    public void clearJointControlConfig(Device srcDevice, String gatewayMac, final CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "LianKongBangDingPeiZhi");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "CLEAR");
        map1.put("gatewayMac", gatewayMac);
        map1.put("sourceDeviceMac", srcDevice.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("sourceODIndex", srcDevice.getOdIndex());
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * Same payload as deleteJointControlConfig except for how indexId is formatted, and it is
     * posted to the cmdDealClear endpoint instead of cmdDeal.
     */
    public void clearAllJointControlConfig(Device srcDevice
            , String sourceMac, int index, String sourceWayNumber, String goalWayNumber
            , String gatewayMac, final CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "LianKongBangDingPeiZhi");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "DELETE");
        map1.put("gatewayMac", gatewayMac);
        // Integer.toHexString gives lowercase hex with no padding: 10 becomes "a", 26 becomes
        // "1a", and a negative index such as -1 becomes "ffffffff".
        map1.put("indexId", Integer.toHexString(index));
        map1.put("sourceDeviceMac", srcDevice.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("goalDeviceMac", sourceMac);
        actions.put("sourceWayNumber", sourceWayNumber);
        actions.put("goalWayNumber", goalWayNumber);
        actions.put("sourceODIndex", srcDevice.getOdIndex());
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDealClear(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 修改设备
     */
    public void modifyDevice(String token, final Device device, final CommonCallback callback) {
        // Updates a device's editable fields as a form map. Only server-reported outcomes reach
        // the callback.
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", device.id);
        params.put("name", device.getName());
        params.put("imgUrl", device.getImgUrl());
        params.put("roomId", device.getRoomIdX());
        // A null or empty wifiIp is sent as "" so the key is always present.
        params.put("wifiIp", TextUtils.isEmpty(device.getWifiIp()) ? "" : device.getWifiIp());
        // A pushType of 0 is sent as 1; any other value passes unchanged, so 2 stays 2.
        params.put("pushType", device.getPushType() == 0 ? 1 : device.getPushType());

        RetrofitClient.getApiService().modifyDevice(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    // On a transport error only a toast appears; neither callback method is
                    // called.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 修改红外设备
     */
    public void modifyInfraredDevice(String token, final Device newDevice, final CommonCallback callback) {
        // The infrared endpoint takes the device's id under the key "id" rather than "deviceId".
        // Only id, room and name are sent.
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("id", newDevice.id);
        params.put("roomId", newDevice.getRoomIdX());
        params.put("name", newDevice.getName());

        RetrofitClient.getApiService().modifyInfraredDevice(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * Sends the given WasuParam as the request body. On success the callback receives the updated
     * Device from the response along with the server message.
     */
    public void modifyWasuDevice(final WasuParam wasuParam, final EasyCommonCallback<Device> callback) {
        Map<String, Object> params = new HashMap<>();
        RetrofitClient.getApiService().modifyWasuDevice(wasuParam)
                .compose(RxTransformer.<BaseResponse<Device>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Device>>() {
                    @Override
                    public void response(BaseResponse<Device> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getDataObject(), booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("修改设备发生错误");
                    }
                }));
    }


    /**
     * 修改设备的房间
     */
    public void modifyDeviceRoom(String token, List<Device> devices, final CommonCallback callback) {
        // One DeviceRoomBean per device (id, room, type), serialized into a JSON array string for
        // the request. An empty device list sends "[]".
        List<DeviceRoomBean> beans = new ArrayList<>();
        for (Device device : devices) {
            beans.add(new DeviceRoomBean(device.id, device.getRoomIdX(), device.getType()));
        }

        RetrofitClient.getApiService().modifyDeviceRoom(token, gson.toJson(beans))
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            ToastUtils.showToast(R.string.commondevice_selected_success);
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            // On a server-reported failure only a toast appears, and
                            // callback.error is not called.
                            ToastUtils.showToast(R.string.commondevice_selected_error);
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
     * 添加zigbee设备(网关设备和多口开关设备)
     */
    public void addZigBeeDevice(long gatewayId, String token, Device device, final LifecycleProvider<ActivityEvent> provider, final AddDeviceListener listener) {
        // Adds a ZigBee gateway device or a multi-way switch, bound to the activity. The response
        // carries a list of devices, which goes straight to the listener.
        Map<String, Object> params = new HashMap<>();
        // For type 9 the gatewayId argument is sent under the key "homeId"; every other type sends
        // it as "gatewayId".
        if (device.getType() == 9) {
            //多口开关
            params.put("homeId", gatewayId);
        } else {
            params.put("gatewayId", gatewayId);
        }
        params.put("token", token);
        // roomId is sent only when positive; 0 or a negative id leaves the key out.
        if (device.getRoomIdX() > 0) {
            params.put("roomId", device.getRoomIdX());
        }
        params.put("name", device.getName());
        params.put("imgUrl", device.getImgUrl());
        params.put("type", device.getType());
        params.put("odIndex", device.getOdIndex());
        params.put("deviceType", device.getDeviceType());
        // Only the part before the first underscore is sent: "03_2" becomes "03", and "03" stays
        // "03". A null productType throws a NullPointerException here before any request is made.
        params.put("productType", device.getProductType().split("_")[0]);
        params.put("zigbeeMac", device.getZigbeeMac());
        RetrofitClient.getApiService().addDevice(params)
                .compose(RxTransformer.<BaseResponse<List<Device>>>observeOnToMain())
                .compose(provider.<BaseResponse<List<Device>>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<List<Device>>>() {

                    @Override
                    public void response(BaseResponse<List<Device>> baseResponse) throws Exception {
                        if (baseResponse.isSuccess()) {
                            // The device list comes straight from the response and is not
                            // null-checked.
                            listener.addDeviceSuccess(baseResponse.getDataObject(), baseResponse.getMsg());
                        } else {
                            listener.addDeviceError(baseResponse.getMsg());
                        }
                    }

                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        listener.addDeviceError(throwable.getMessage());
                    }
                }));
    }

    /**
     * 添加红外设备
     */
    public void addInfraredDevice(String token, Device device, final LifecycleProvider<ActivityEvent> provider, final EasyCommonCallback<Device> callback) {
        // Adds an infrared device. It sends getDeviceId() rather than the local id field, and the
        // callback receives the created Device.
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", device.getDeviceId());
        if (device.getRoomIdX() > 0) {
            params.put("roomId", device.getRoomIdX());
        }
        // actions and deviceType are optional keys, added only when non-empty so the server does
        // not receive blank values.
        if (!TextUtils.isEmpty(device.getActions())) {
            params.put("actions", device.getActions());
        }
        if (!TextUtils.isEmpty(device.getDeviceType())) {
            params.put("deviceType", device.getDeviceType());
        }
        params.put("name", device.getName());
        params.put("imgUrl", device.getImgUrl());
        params.put("type", device.getType());
        // Type 8 is the only type that also sends centralAcCode.
        if (device.getType() == 8) {
            params.put("centralAcCode", device.getCentralAcCode());
        }

        RetrofitClient.getApiService().addInfraredDevice(params)
                .compose(RxTransformer.<BaseResponse<Device>>observeOnToMain())
                .compose(provider.<BaseResponse<Device>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Device>>() {
                    @Override
                    public void response(BaseResponse<Device> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            // The success message is always an empty string; the server's msg is
                            // used only on failure.
                            callback.success(booleanBaseResponse.getDataObject(), "");
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("添加设备发生错误");
                    }
                }));
    }

    /**
     * 添加Wifi设备
     */
    public void addWifiDevice(long homeId, String token, Device device, final LifecycleProvider<ActivityEvent> provider, final AddDeviceListener listener) {

        // Adds a Wi-Fi device under a home through the same addDevice endpoint as addZigBeeDevice,
        // but with a different key set.
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("name", device.getName());
        params.put("imgUrl", device.getImgUrl());
        params.put("homeId", homeId);
        if (device.getRoomIdX() > 0) {
            params.put("roomId", device.getRoomIdX());
        }
        if (!TextUtils.isEmpty(device.getDeviceType())) {
            params.put("deviceType", device.getDeviceType());
        }
        // An actions string of exactly "{}" is treated as absent, just like null or empty.
        if (!TextUtils.isEmpty(device.getActions()) && !TextUtils.equals("{}",device.getActions())) {
            params.put("actions", device.getActions());
        }
        // type is always sent as 2, whatever device.getType() holds.
        params.put("type", 2);
        params.put("wifiMac", device.getWifiMac());
        RetrofitClient.getApiService().addDevice(params)
                .compose(RxTransformer.<BaseResponse<List<Device>>>observeOnToMain())
                .compose(provider.<BaseResponse<List<Device>>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<List<Device>>>() {
                    @Override
                    public void response(BaseResponse<List<Device>> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess()) {
                            listener.addDeviceSuccess(listBaseResponse.getDataObject(), listBaseResponse.getMsg());
                        } else {
                            listener.addDeviceError(listBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        listener.addDeviceError(throwable.getMessage());
                    }
                }));
    }

    /**
     * Posts the given WasuParam as is. Success delivers the created Device and the server msg, and
     * transport failure gives a fixed message.
     */
    public void addWasuDevice(final WasuParam wasuParam, final EasyCommonCallback<Device> callback) {
        RetrofitClient.getApiService().addWasuDevice(wasuParam)
                .compose(RxTransformer.<BaseResponse<Device>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Device>>() {
                    @Override
                    public void response(final BaseResponse<Device> deviceBaseResponse) throws Exception {
                        if (deviceBaseResponse.isSuccess()) {
                            callback.success(deviceBaseResponse.getDataObject(), deviceBaseResponse.getMsg());
                        } else {
                            callback.error(deviceBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("添加华数设备发生错误");
                    }
                }));

    }

    /**
     * 控制多口开关的开关状态
     */
    public void controlMultiSwitch(String token, String deviceMac, final int wayNumber, int controlState, final CommonCallback callback) {
        // Delegates to the MultiSwitchCommand singleton: getMultiSwitchCmd builds the command for
        // the MAC, way and state, and sendCmd sends it with the caller's callback.
        MultiSwitchCommand multiSwitchCommand = MultiSwitchCommand.getInstance();
        multiSwitchCommand.sendCmd(token, multiSwitchCommand.getMultiSwitchCmd(token, deviceMac, wayNumber, controlState), callback);
    }

    /**
     * 控制设备开关状态
     */
    public void controlDeviceSwitch(Device device, String token) {
        // Convenience overload for callers that ignore the result. It passes a callback whose
        // methods do nothing.
        controlDeviceSwitch(device, token, new CommonCallback() {
            @Override
            public void success(String message) {
            }

            @Override
            public void error(String message) {
            }
        });
    }

    /**
     * 控制设备开关状态
     */
    public void controlDeviceSwitch(Device device, String token, final CommonCallback callback) {
        // Routes one switch command. A type-1 device with odIndex "0FAB" and deviceType "06" goes
        // through PowerSwitchCommand and returns early. Every other device, including other "0FAB"
        // types, falls through to the server command built by getControlMap.
        if (device.getType() == 1) {
            if (TextUtils.equals("0FAB", device.getOdIndex())) {
                if (TextUtils.equals("06", device.getDeviceType())) {
                    PowerSwitchCommand powerSwitchCommand = new PowerSwitchCommand();
                    // The way number is the integer after the underscore: productType "06_3" gives
                    // 3. A productType without an underscore throws
                    // ArrayIndexOutOfBoundsException, and a non-numeric suffix throws
                    // NumberFormatException.
                    int wayNumber = Integer.parseInt(device.getProductType().split("_")[1]);
                    // Switch state "01" maps to 1; any other value, including null, maps to 2.
                    int controlState = TextUtils.equals("01", device.getSwitchState()) ? 1 : 2;
                    powerSwitchCommand.sendCmd(token, powerSwitchCommand.getSiLuSwitchCmd(token, device.getZigbeeMac(), wayNumber, controlState), callback);
                    // Returning here stops the same command from also being posted through cmdDeal
                    // below.
                    return;
                }
            } else if (TextUtils.equals("0FAA", device.getOdIndex())) {

            }
        }
        //其余设备通过服务器下发控制指令
        Map<String, Object> params = getControlMap(device, token);
        // Server outcome goes to the callback. A transport error is only toasted, so the callback
        // is not called in that case.
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * Builds the cmdDeal map for a switch command. Only type-1 devices get content; for any other
     * type the map comes back empty and cmdDeal is posted with no keys. This method uses its own
     * Gson, which hides the field.
     */
    private Map<String, Object> getControlMap(Device device, String token) {
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<>();
        // DeviceControlTypeUtil chooses the deviceType string, and the branches below compare it
        // against exact literal names, so a renamed type there falls into the DIRECT_CONTROL
        // branch.
        String deviceType = DeviceControlTypeUtil.getDeviceControlType(device);
        if (device.getType() == 1) {
            params.put("deviceType", deviceType);
            params.put("purpose", "CONTROL");
            Map<String, Object> map1 = new HashMap<>();
            // The value passed in as token is what goes out as gatewayMac.
            map1.put("gatewayMac", token);
            map1.put("deviceMac", device.getZigbeeMac());
            Map<String, Object> actions = new HashMap<>();
            // timeExpand is an Integer here, so it serializes as the number 0, whereas the lamp
            // methods send the string "0".
            actions.put("timeExpand", 0);

            // Colour lamp: switch state "FF" sends CLOSE_CONTROL. Any other state sends
            // AIMING_CONTROL with light model 1, brightness 255 and no delay. getSwitchState()
            // must be non-null, or equals throws.
            if (deviceType.equals("DuoCaiDeng_0FAA0B02")) {
                if (device.getSwitchState().equals("FF")) {
                    map1.put("controlType", "CLOSE_CONTROL");
                } else {
                    map1.put("controlType", "AIMING_CONTROL");
                    actions.put("lightModel", "1");
                    actions.put("lighteness", "255");
                    actions.put("delayedTime", "0");
                }
            } else if (deviceType.equals("ZhiNengChuangLian_0FE60210")
                    || deviceType.equals("JingYinChuangLian_0FE60209")
                    || deviceType.equals("PingYiKaiChuangQi_0FE60211")) {
                // The three curtain types use SWITCH_STOP, with "01" becoming OPEN, "02" CLOSE and
                // "04" STOP. Any other state sends actions without a state key.
                map1.put("controlType", "SWITCH_STOP");
                if (device.getSwitchState().equals("01")) {
                    actions.put("state", "OPEN");
                } else if (device.getSwitchState().equals("02")) {
                    actions.put("state", "CLOSE");
                } else if (device.getSwitchState().equals("04")) {
                    actions.put("state", "STOP");
                }
            } else {
                // Default branch: state "02" becomes controlState "2", and likewise "01" to "1"
                // and "04" to "4". Other states, such as "03", send no controlState.
                map1.put("controlType", "DIRECT_CONTROL");
                if (device.getSwitchState().equals("01")) {
                    actions.put("controlState", "1");
                } else if (device.getSwitchState().equals("02")) {
                    actions.put("controlState", "2");
                } else if (device.getSwitchState().equals("04")) {
                    actions.put("controlState", "4");
                }
                // wayNumber is added only when productType has an underscore: "X_2" adds "2", and
                // a plain "X" adds none.
                if (device.getProductType().contains("_"))
                    actions.put("wayNumber", device.getProductType().split("_")[1]);
            }
            map1.put("actions", actions);
            // For example, a plain switch set to "01" produces controlParam like
            // {"gatewayMac":…,"deviceMac":…,"controlType":"DIRECT_CONTROL","actions":{"timeExpand":0,"controlState":"1"}},
            // with key order not fixed.
            params.put("controlParam", gson.toJson(map1));
        }
        return params;
    }

    /**
     * 夜灯时间
     */
    public void controlLightTime(Device device, final String time, final String gatewayMac, final CommonCallback callback) {
        // Sets the night-light time. No controlType key is sent; the command is identified only by
        // deviceType and the nightLightTime action.
        Map<String, Object> params = new HashMap<>();
        String controlType = DeviceControlTypeUtil.getDeviceControlType(device);
        params.put("deviceType", controlType);
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("gatewayMac", gatewayMac);
        map1.put("deviceMac", device.getZigbeeMac());

        Map<String, Object> actions = new HashMap<>();
        actions.put("nightLightTime", time);
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient
                .getApiService()
                .cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> value) throws Exception {
                        // The server message is toasted on every response, success or failure,
                        // before the callback runs.
                        ToastUtils.showToast(value.getMsg());
                        if (value.isSuccess()) {
                            callback.success(value.getMsg());
                        } else {
                            callback.error(value.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport error is only toasted; the callback is not called.
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 窗帘控制到指定百分比
     */
    public void controlCurtainPercent(Device device, final String percent, String gatewayMac) {
        // Moves a curtain to a percentage with controlType PERCENT. The percent string goes under
        // actions.value unchanged, and the caller gets no result because there is no callback
        // parameter.
        Map<String, Object> params = new HashMap<>();
        String controlType = DeviceControlTypeUtil.getDeviceControlType(device);
        params.put("deviceType", controlType);
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "PERCENT");
        map1.put("gatewayMac", gatewayMac);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("value", percent);
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    // The response is received and discarded; only transport errors surface, as a
                    // toast.
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 加载情景面板的面板列表
     */
    public void loadScenePanelButtons(String token, long deviceId, final LifecycleProvider<ActivityEvent> provider, final LoadScenePanelButtonsListener listener) {
        // Lists the buttons of a scene panel, bound to the activity.
        RetrofitClient.getApiService().listLiquid(token, deviceId)
                .compose(RxTransformer.<BaseResponse<List<ScenePanelButton>>>observeOnToMain())
                .compose(provider.<BaseResponse<List<ScenePanelButton>>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<List<ScenePanelButton>>>() {
                    @Override
                    public void response(BaseResponse<List<ScenePanelButton>> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess()) {
                            listener.loadScenePanelButtonsSuccess(listBaseResponse.getDataObject());
                        } else {
                            // A server-reported failure is delivered as an empty list through the
                            // success method, because the listener has no error method. Callers
                            // cannot tell failure from a panel with no buttons.
                            listener.loadScenePanelButtonsSuccess(new ArrayList<ScenePanelButton>());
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
     * 添加情景面板的面板
     */
    public void addScenePanelButton(String token, long deviceId, long sceneId, ScenePanelButton scenePanelButton, final LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Adds a button to a scene panel. Both ids are sent as strings, and version and source are
        // fixed values sent with every request.
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId + "");
        params.put("wayNumber", scenePanelButton.getWayNumber());
        params.put("sceneSetName", scenePanelButton.getSceneSetName());
        params.put("localSceneId", sceneId + "");
        params.put("version", "1.0");
        params.put("source", "ANDROID");
        RetrofitClient.getApiService().addLiquid(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 设置情景面板按键对应的情景
     */
    public void cmdDealScene(Device gateway, String deviceMac, String selectIndex, Scene scene, int index, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Assigns a scene to one button of a scene panel through cmdDeal. The panel variant comes
        // from the productType of the device passed as gateway.
        Map<String, Object> params = new HashMap<>();
        String deviceType = "";
        // Switching on a null productType throws a NullPointerException. An unmatched value leaves
        // deviceType as "", and the command is still sent.
        switch (gateway.getProductType()) {
            case "04":
                deviceType = "ZhiNengChangJingMianBan_0FAA8A04";
                break;
            case "03":
                deviceType = "YeJingChangJingKongZhiQi_0FAA8A03";
                break;
            case "02":
                deviceType = "ChangJingMianBan_0FAA8A02";
                break;
            default:
                deviceType = "";
        }
        params.put("deviceType", deviceType);
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        // Only variants "02" and "04" send a controlType. Variant "03" and unmatched types send
        // none.
        if (deviceType.equals("ChangJingMianBan_0FAA8A02") || deviceType.equals("ZhiNengChangJingMianBan_0FAA8A04")) {
            map1.put("controlType", "SCENE_NUMBER_SET");
        }
        // The deviceMac argument is sent as gatewayMac, and the zigbee MAC of the device passed as
        // gateway is sent as deviceMac.
        map1.put("gatewayMac", deviceMac);
        map1.put("deviceMac", gateway.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("wayNumber", selectIndex);
        // The scene's code is sent as decimal text, so code 5 becomes "5".
        actions.put("sceneNumber", String.valueOf(scene.getCode()));
        if (deviceType.equals("YeJingChangJingKongZhiQi_0FAA8A03")) {
            // Variant "03" caps the name at 4 characters. A 6-character name sends its first 4
            // characters with length "4", and a 2-character name is sent whole with length "2".
            int count = scene.getName().length() > 4 ? 4 : scene.getName().length();
            String name = scene.getName().length() > 4 ? scene.getName().substring(0, 4) : scene.getName();
            //液晶面板的情景名转成GB2312
            try {
                // If the conversion throws UnsupportedEncodingException, only the stack trace is
                // printed. sceneName is then missing while sceneNameLength is still sent.
                actions.put("sceneName", DataTypeUtil.chineseToGb2312(name));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            actions.put("sceneNameLength", String.valueOf(count));
        } else if (deviceType.equals("ZhiNengChangJingMianBan_0FAA8A04")) {
            // Variant "04" sends the index argument as decimal text in sceneName instead of a
            // name.
            actions.put("sceneName", String.valueOf(index));
        }
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 删除情景面板的面板
     */
    public void deleteScenePanelButtons(String token, String buttonsId, final LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Deletes panel buttons by an id string passed through unchanged to the endpoint.
        RetrofitClient.getApiService().deleteLiquid(token, buttonsId)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 设置多彩灯的控制模式
     */
    public void setLampControlMode(String token, Device device, final String mode, LifecycleProvider<ActivityEvent> provider) {
        // Sets a colour lamp's mode with no result callback; only transport errors surface, as a
        // toast. The token argument is sent as gatewayMac.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "DuoCaiDeng_0FAA0B02");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "MODE_CONTROL");
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("lightModel", "" + mode);
        // delayedTime "0" is added only for mode "1". mode must be non-null, because equals is
        // called on it.
        if (mode.equals("1")) {
            actions.put("delayedTime", "0");
        }
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 设置多彩灯的颜色模式
     */
    public void setLampColorMode(String token, Device device, final String mode, final String index,
                                 int red, int green, int blue, LifecycleProvider<ActivityEvent> provider) {
        // Sets a colour lamp's colour mode and its mode value. Like the other lamp setters, it has
        // no result callback and sends the token as gatewayMac.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "DuoCaiDeng_0FAA0B02");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "MODE_CONTROL");
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("mode", mode);
        actions.put("mode_value", index);
        // Colour components are sent only in BREATH mode, as decimal strings: red 255 becomes
        // "255".
        if (mode.equals("BREATH")) {
            actions.put("red", "" + red);
            actions.put("green", "" + green);
            actions.put("blue", "" + blue);
        }
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 设置多彩灯的颜色
     */
    public void setColors(String token, Device device, final String lightMode, final String red
            , final String green, final String blue, LifecycleProvider<ActivityEvent> provider) {
        // Sets an explicit RGB colour on a colour lamp with full brightness ("255"), no delay and
        // timeExpand "0". The component strings are sent as given.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "DuoCaiDeng_0FAA0B02");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "COLOR_CONTROL");
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("lightModel", lightMode);
        actions.put("red", red);
        actions.put("green", green);
        actions.put("blue", blue);
        actions.put("lighteness", "255");
        actions.put("delayedTime", "0");
        actions.put("timeExpand", "0");
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * 设置多彩灯的亮度
     */
    public void setLampBrightness(String token, Device device, final String lightMode
            , final String brightness, LifecycleProvider<ActivityEvent> provider) {
        // Sets a colour lamp's brightness through AIMING_CONTROL, keeping the given light mode,
        // with no delay and timeExpand "0".
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "DuoCaiDeng_0FAA0B02");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "AIMING_CONTROL");
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("lighteness", brightness);
        actions.put("delayedTime", "0");
        actions.put("timeExpand", "0");
        actions.put("lightModel", lightMode);
        map1.put("actions", actions);
        gson = new Gson();
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Adds a fingerprint record for a lock, bound to the activity. The device id is sent as a
     * string, with the fingerprint's number, name and scene id. Transport errors are only toasted.
     */
    public void addFingerprint(String token, long deviceId, final FingerprintBean fp, final LifecycleProvider<ActivityEvent> provider, final AddFingerprintListener listener) {
        RetrofitClient.getApiService().addFingerprint(token, String.valueOf(deviceId), fp.getNumber(), fp.getName(), fp.getSceneId())
                .compose(RxTransformer.<BaseResponse<FingerprintBean>>observeOnToMain())
                .compose(provider.<BaseResponse<FingerprintBean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<FingerprintBean>>() {
                    @Override
                    public void response(BaseResponse<FingerprintBean> fingerprintBeanBaseResponse) throws Exception {
                        if (fingerprintBeanBaseResponse.isSuccess()) {
                            listener.addFingerprintSuccess(fingerprintBeanBaseResponse.getDataObject());
                        } else {
                            listener.addFingerprintError(fingerprintBeanBaseResponse.getMsg());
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
     * Lists a lock's fingerprints. Server failures go to loadFingerprintError; transport failures
     * only toast.
     */
    public void listFingerprint(String token, long deviceId, final LoadFingerprintsListener listener) {
        RetrofitClient.getApiService().listFingerprint(token, String.valueOf(deviceId))
                .compose(RxTransformer.<BaseResponse<List<FingerprintBean>>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<FingerprintBean>>>() {
                    @Override
                    public void response(BaseResponse<List<FingerprintBean>> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess()) {
                            listener.loadFingerprintSuccess(listBaseResponse.getDataObject());
                        } else {
                            listener.loadFingerprintError(listBaseResponse.getMsg());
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
     * Updates a fingerprint by its id and reports through AddFingerprintListener, the same
     * listener the add path uses, so one handler serves both.
     */
    public void modifyFingerprint(String token, final FingerprintBean fp, final AddFingerprintListener listener) {
        RetrofitClient.getApiService().modifyFingerprint(token, String.valueOf(fp.getId()), fp.getNumber(), fp.getName(), fp.getSceneId())
                .compose(RxTransformer.<BaseResponse<FingerprintBean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<FingerprintBean>>() {
                    @Override
                    public void response(BaseResponse<FingerprintBean> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess()) {
                            listener.addFingerprintSuccess(listBaseResponse.getDataObject());
                        } else {
                            listener.addFingerprintError(listBaseResponse.getMsg());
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
     * Deletes a fingerprint by its id, sent as a string. Transport errors only toast and do not
     * reach the callback.
     */
    public void deleteFingerprint(String token, final FingerprintBean fp, final CommonCallback callback) {
        RetrofitClient.getApiService().deleteFingerprint(token, String.valueOf(fp.getId()))
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 开启六幅智能锁
     */
    public void openLock_Liufu(String token, Device device, final String clusterId, final LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Opens a lock through cmdDeal. The clusterId argument is sent as actions.password, and
        // the token is sent as gatewayMac.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "ZhiWenSuo_LiuFu_0FBE0203");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("password", clusterId);
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 开启聪明屋智能锁
     */
    public void openLock_CongMingWu(String token, Device device, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Opens a lock through cmdDeal with no parameters. The empty actions map still serializes
        // as "actions":{}.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "ZhiWenSuo_CongMingWu_0FBE0202");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 重置测量值
     */
    public void resetMeasureElectricity(String token, Device device, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Resets a metering socket's counters. This command has no actions key at all, only
        // controlType RESET_ELECTRICITY.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "JiLiangChaZuo");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        map1.put("controlType", "RESET_ELECTRICITY");
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 黑豆空调
     */
    public void setBlAc(String token, Device device, AirConditionBean airCondition, final CommonCallback callback) {
        // Sends a full air-conditioner state (power, mode, fan speed, temperature) in one request,
        // using pairing data stored as JSON in the device's actions.
        Gson gson = new Gson();
        // Gson returns null for a null or empty actions string, which the next check catches.
        // Malformed JSON throws JsonSyntaxException out of this method before any request is sent.
        DevicePairInfo devicePairInfo = gson.fromJson(device.getActions(), DevicePairInfo.class);
        if (devicePairInfo == null) {
            // Reports a fixed message and returns without a request when no pairing data could be
            // read.
            callback.error("缺少设备信息，请重新添加设备");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("index", "0");
        params.put("did", devicePairInfo.getDid());
        params.put("pid", devicePairInfo.getPid());
        params.put("mac", devicePairInfo.getMac());
        params.put("cookie", devicePairInfo.getCookie());
        // endpointId is filled with the same did value as the did key.
        params.put("endpointId", devicePairInfo.getDid());
        // The boolean state is sent as the text "ON" or "OFF".
        params.put("powerState", airCondition.isOpen() ? "ON" : "OFF");
        params.put("mode", airCondition.getMode());
        params.put("windSpeed", airCondition.getAirSpeed());
        params.put("fixedTargetTemperature", airCondition.getTem());
        RetrofitClient.getApiService().setBlAc(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 设置风速
     */
    public void setAirConditionSpeed(String token, Device device, final String speed, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Sends an infrared air-conditioner fan speed through cmdDeal with deviceType INFRARED,
        // bound to the activity.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "INFRARED");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "AC_WIND_SPEED_SEND");
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("windSpeed", speed);
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 设置空调开关
     */
    public void setAirConditionSwitch(String token, Device device, final boolean isOpen, final CommonCallback callback) {
        // Switches an infrared air conditioner on or off. This call is not lifecycle-bound.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "INFRARED");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "AC_SWITCH_SEND");
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        // isOpen true sends switchState "00", and false sends "FF".
        if (isOpen) {
            actions.put("switchState", "00");
        } else {
            actions.put("switchState", "FF");
        }
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 设置空调的温度
     */
    public void setAirConditionTemp(String token, Device device, final String temp, final CommonCallback callback) {
        // Sends a target temperature string for an infrared air conditioner identified by a
        // Device. The call is not lifecycle-bound.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "INFRARED");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "AC_TEMP_SEND");
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        device.getAirCondition();
        actions.put("temp", temp);
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * Same temperature command addressed by a raw MAC instead of a Device, and bound to the
     * activity.
     */
    public void setAirConditionTemp(String token, String deviceMac, final String temp, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "INFRARED");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "AC_TEMP_SEND");
        map1.put("gatewayMac", token);
        map1.put("deviceMac", deviceMac);
        Map<String, Object> actions = new HashMap<>();
        actions.put("temp", temp);
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 设置空调的模式
     */
    public void setAirConditionMode(String token, Device device, final String mode, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Sends an infrared air-conditioner mode string unchanged under actions.mode.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "INFRARED");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "AC_MODE_SEND");
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("mode", mode);
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 设置中央空调风速
     */
    public void setCenterACSpeed(String token, Device device, final String centralAcCode, final String speed, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Sets a central air-conditioner unit's fan speed. The speed code selects the controlType
        // and is also sent as windSpeed.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "INFRARED");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        // Codes "00", "01" and "02" map to LOW, MIDDLE and HIGHT. Any other code keeps the LOW
        // default while still sending the code itself as windSpeed. A null speed throws in the
        // switch.
        String controltype = "CENTRAL_AC_WIND_SPEED_LOW";
        switch (speed) {
            case "00":
                controltype = "CENTRAL_AC_WIND_SPEED_LOW";
                break;
            case "01":
                controltype = "CENTRAL_AC_WIND_SPEED_MIDDLE";
                break;
            case "02":
                controltype = "CENTRAL_AC_WIND_SPEED_HIGHT";
                break;
        }
        map1.put("controlType", controltype);
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("centralAcCode", centralAcCode);
        // controlState "2" and mode "03" are fixed values sent with every speed change.
        actions.put("controlState", "2");
        actions.put("windSpeed", speed);
        actions.put("mode", "03");

        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 设置中央空调开关
     */
    public void setCenterACSwitch(String token, Device device, String centralAcCode, final boolean isOpen
            , LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Switches a central air-conditioner unit. The controlType is picked from isOpen, and
        // actions carry the unit's centralAcCode and a fixed controlState "2".
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "INFRARED");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", isOpen ? "CENTRAL_AC_CLOSE" : "CENTRAL_AC_OPEN");
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("centralAcCode", centralAcCode);
        actions.put("controlState", "2");

        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 设置中央空调温度
     */
    public void setCenterACTemp(String token, Device device, final String centralAcCode, final String temp
            , LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Sets a central air-conditioner unit's temperature, with the fixed controlState "2" and
        // mode "03" sent alongside it.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "INFRARED");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("controlType", "CENTRAL_AC_TEMP");
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("temp", temp);
        actions.put("centralAcCode", centralAcCode);
        actions.put("controlState", "2");
        actions.put("mode", "03");

        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 设置中央空调模式
     */
    public void setCenterACMode(String token, Device device, final String centralAcCode, final String mode
            , LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Sets a central air-conditioner unit's mode, where the mode code picks the controlType.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "INFRARED");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        // Codes "00" to "03" map to COOL, DEHUMIDIFY, AIR_SUPPLY and HOT. Any other code keeps
        // COOL. A null mode throws in the switch.
        String controlType = "CENTRAL_AC_MODE_COOL";
        switch (mode) {
            case "00":
                controlType = "CENTRAL_AC_MODE_COOL";
                break;
            case "01":
                controlType = "CENTRAL_AC_MODE_DEHUMIDIFY";
                break;
            case "02":
                controlType = "CENTRAL_AC_MODE_AIR_SUPPLY";
                break;
            case "03":
                controlType = "CENTRAL_AC_MODE_HOT";
                break;
        }
        map1.put("controlType", controlType);
        map1.put("gatewayMac", token);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("centralAcCode", centralAcCode);
        actions.put("controlState", "2");
        actions.put("mode", "03");

        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 添加中央空调设备
     */
    public void addCADeviceList(String token, Device centralAC, String subDevices, final CommonCallback callback) {
        // Attaches sub-devices to a central air-conditioner device. subDevices is a pre-built
        // string passed through unchanged, and a transport failure gives a fixed message.
        RetrofitClient.getApiService().addCADeviceList(token, centralAC.id, subDevices)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("设置失败");
                    }
                }));
    }

    /**
     * Lists the sub-devices of a central air-conditioner device. Success always carries an empty
     * message, and the list may be null if the server sends no data.
     */
    public void centerAcList(String token, Device centralAC, final EasyCommonCallback<List<Device>> callback) {
        RetrofitClient.getApiService().centerAcList(token, centralAC.id)
                .compose(RxTransformer.<BaseResponse<List<Device>>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<Device>>>() {
                    @Override
                    public void response(BaseResponse<List<Device>> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess()) {
                            callback.success(listBaseResponse.getDataObject(), "");
                        } else {
                            callback.error(listBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("获取失败");
                    }
                }));
    }

    /**
     * Result of addInfraredBtn: the created button on success, or the server's message on a
     * reported failure.
     */
    public interface OnAddInfraredBtnListener {
        void onAddInfraredBtnSuccess(InfraredBtnBean infraredBtn);

        void onAddInfraredBtnError(String msg);
    }

    /**
     * Result of getInfraredBtnList. On a transport error the error method receives an empty
     * string.
     */
    public interface OnLoadInfraredBtnsListener {
        void onLoadInfraredBtnsSuccess(List<InfraredBtnBean> infraredBtns);

        void onLoadInfraredBtnsError(String msg);
    }

    /**
     * Lists the learned buttons of one infrared device. Unlike most methods, a transport error
     * both toasts and calls the error method, with "".
     */
    public void getInfraredBtnList(String token, final long infraredDeviceId, final OnLoadInfraredBtnsListener listener) {
        RetrofitClient.getApiService().getInfraredBtnList(token, infraredDeviceId)
                .compose(RxTransformer.<BaseResponse<List<InfraredBtnBean>>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<InfraredBtnBean>>>() {
                    @Override
                    public void response(BaseResponse<List<InfraredBtnBean>> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess()) {
                            listener.onLoadInfraredBtnsSuccess(listBaseResponse.getDataObject());
                        } else {
                            listener.onLoadInfraredBtnsError(listBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(throwable.getMessage());
                        listener.onLoadInfraredBtnsError("");
                    }
                }));
    }

    /**
     * Creates an infrared button. The device id is sent as a string and orderNumber is passed
     * through. Transport errors only toast, so the listener is not called in that case.
     */
    public void addInfraredBtn(String token, long deviceId, String infraredDeviceId, String orderNumber, String name, final OnAddInfraredBtnListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId + "");
        map.put("infraredDeviceId", infraredDeviceId);
        map.put("name", name);
        map.put("orderNumber", orderNumber);
        RetrofitClient.getApiService().addInfraredBtn(map)
                .compose(RxTransformer.<BaseResponse<InfraredBtnBean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<InfraredBtnBean>>() {
                    @Override
                    public void response(BaseResponse<InfraredBtnBean> infraredBtnBeanBaseResponse) throws Exception {
                        if (infraredBtnBeanBaseResponse.isSuccess()) {
                            listener.onAddInfraredBtnSuccess(infraredBtnBeanBaseResponse.getDataObject());
                        } else {
                            listener.onAddInfraredBtnError(infraredBtnBeanBaseResponse.getMsg());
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
     * RM开始学习
     */
    public void rmInfraredStudy(String token, Device device, final CommonCallback callback) {
        // Starts IR code learning. This Gson keeps HTML characters such as '=' and '<' unescaped,
        // so stored strings like the cookie pass through unchanged.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        DevicePairInfo devicePairInfo = gson.fromJson(device.getActions(), DevicePairInfo.class);
        if (devicePairInfo == null) {
            callback.error("缺少设备信息，请重新添加设备");
            return;
        }
        // A fixed default pid is used unless the device is type 8, which sends the pid stored in
        // its pairing data.
        String pid = "000000000000000000000000c3050100";
        if (device.getType() == 8) {
            pid = devicePairInfo.getPid();
        }
        String index = "0";
        // Pairing data without a did or a mac is rejected with an error and no request.
        if (TextUtils.isEmpty(devicePairInfo.getDid()) || TextUtils.isEmpty(devicePairInfo.getMac())) {
            callback.error("黑豆信息不完善");
            return;
        }
        RetrofitClient.getApiService().studyIrCode(token, index, devicePairInfo.getDid(), pid, devicePairInfo.getMac(), devicePairInfo.getCookie())
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> baseResponse) throws Exception {
                        if (baseResponse.isSuccess()) {
                            callback.success(baseResponse.getMsg());
                        } else {
                            callback.error(baseResponse.getMsg());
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
     * 从远程发送红外码
     */
    public void sendRmCustomInfrared(String token, Device device, String functionName, String ircode, final CommonCallback callback) {
        // Sends a custom IR code by embedding it in the device cookie. There is no null check
        // here: device actions must parse to pairing data and the decoded cookie must parse to an
        // RMDeviceCookie, or a NullPointerException is thrown before any request.
        final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        DevicePairInfo devicePairInfo = gson.fromJson(device.getActions(), DevicePairInfo.class);
        RMDeviceCookie rmDeviceCookie = gson.fromJson(Base64Util.setDecrypt(devicePairInfo.getCookie()), RMDeviceCookie.class);
        // Any existing ircode block is replaced by a new one holding exactly one function entry,
        // the given name and code.
        rmDeviceCookie.setIrcode(new RMDeviceCookie.IrcodeBean());
        rmDeviceCookie.getIrcode().setIrcodedata(new RMDeviceCookie.IrcodeBean.IrcodedataBean());
        RMDeviceCookie.IrcodeBean.IrcodedataBean ircodedata = rmDeviceCookie.getIrcode().getIrcodedata();
        List<RMDeviceCookie.IrcodeBean.IrcodedataBean.FunctionListBean> functionList = new ArrayList<>();
        RMDeviceCookie.IrcodeBean.IrcodedataBean.FunctionListBean functionListBean = new RMDeviceCookie.IrcodeBean.IrcodedataBean.FunctionListBean();
        functionListBean.setCode(ircode);
        functionListBean.setFunction(functionName);
        functionList.add(functionListBean);
        ircodedata.setFunctionList(functionList);
        rmDeviceCookie.getIrcode().setIrcodedata(ircodedata);
        // The rebuilt cookie, serialized without HTML escaping and passed through
        // Base64Util.setEncryption, replaces the stored cookie in this request only; the device's
        // actions are not changed.
        String cookie = Base64Util.setEncryption(gson.toJson(rmDeviceCookie));

        String pid = "000000000000000000000000c3050100";
        if (device.getType() == 8) {
            pid = devicePairInfo.getPid();
        }
        // The function name is sent as the final argument, the slot where sendRmInfrared sends its
        // infrared code.
        RetrofitClient.getApiService().sendLearningRmMa(token, "0", devicePairInfo.getDid(), pid, devicePairInfo.getMac(), cookie
                , functionName).compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> value) throws Exception {

                        if (value.isSuccess()) {
                            callback.success(value.getMsg());
                        } else {
                            callback.error(value.getMsg());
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
     * 从远程发送红外码
     */
    public void sendRmInfrared(String token, Device device, String infraredCode, final CommonCallback callback) {
        // Sends a stored IR code using the device's pairing data.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // Empty actions are rejected up front with a fixed message; other unreadable actions are
        // not checked.
        if (TextUtils.isEmpty(device.getActions())) {
            callback.error("没有找到设备Actions，请重新添加设备");
            return;
        }
        DevicePairInfo devicePairInfo = gson.fromJson(device.getActions(), DevicePairInfo.class);
        String index = "0";
        // The pid comes straight from the pairing data, with none of the type-8 default that the
        // study methods apply.
        RetrofitClient.getApiService().sendLearningRmMa(token, index, devicePairInfo.getDid(), devicePairInfo.getPid(), devicePairInfo.getMac(), devicePairInfo.getCookie(), infraredCode)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * Fetches one page of channels. The service takes the page size first and the page number
     * second, the reverse of this method's parameters.
     */
    public void getChannelList(String token, int page, int pagesize, final EasyCommonCallback<List<StbChannelBean>> callback) {
        RetrofitClient.getApiService().getChannelList(token, pagesize, page)
                .compose(RxTransformer.<BaseResponse<List<StbChannelBean>>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<List<StbChannelBean>>>() {
                    @Override
                    public void response(BaseResponse<List<StbChannelBean>> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            // Success carries the literal message "success". Both failure paths
                            // report an empty message.
                            callback.success(booleanBaseResponse.getDataObject(), "success");
                        } else {
                            callback.error("");
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("");
                    }
                }));
    }

    /**
     * Sends a channel value to a device using its stored pairing data. Empty actions are rejected
     * first, with no request.
     */
    public void sendChannel(String token, Device device, String channel, final CommonCallback callback) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        if (TextUtils.isEmpty(device.getActions())) {
            callback.error("没有找到设备Actions，请重新添加设备");
            return;
        }
        DevicePairInfo devicePairInfo = gson.fromJson(device.getActions(), DevicePairInfo.class);
        String index = "0";
        RetrofitClient.getApiService().sendChannel(token, index, devicePairInfo.getDid(), devicePairInfo.getPid(), devicePairInfo.getMac(), devicePairInfo.getCookie(), channel)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * Polls for the result of IR learning. The learned value arrives as the response's data
     * string, and the pid follows the same type-8 rule as rmInfraredStudy. Null actions leave
     * devicePairInfo null and throw a NullPointerException before the request.
     */
    public void getRmStudyResult(String token, final Device device, final EasyCommonCallback<String> callback) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        DevicePairInfo devicePairInfo = gson.fromJson(device.getActions(), DevicePairInfo.class);
        String index = "0";
        String pid = "000000000000000000000000c3050100";
        if (device.getType() == 8) {
            pid = devicePairInfo.getPid();
        }
        RetrofitClient.getApiService().getRmStudyResult(token, index, devicePairInfo.getDid(), pid, devicePairInfo.getMac(), devicePairInfo.getCookie())
                .compose(RxTransformer.<BaseResponse<String>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<String>>() {
                    @Override
                    public void response(BaseResponse<String> value) throws Exception {
                        if (value.isSuccess()) {
                            callback.success(value.getDataObject(), value.getMsg());
                        } else {
                            callback.error(value.getMsg());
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
     * Creates an infrared button record with the given name; the final argument is always 0. Only
     * the server message reaches the callback, not the created button.
     */
    public void rmCodeAdd(String token, long infraredDeviceId, String name, final CommonCallback callback) {
        RetrofitClient.getApiService().rmCodeAdd(token, infraredDeviceId, name, 0)
                .compose(RxTransformer.<BaseResponse<InfraredBtnBean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<InfraredBtnBean>>() {
                    @Override
                    public void response(BaseResponse<InfraredBtnBean> infraredBtnBeanBaseResponse) throws Exception {
                        if (infraredBtnBeanBaseResponse.isSuccess()) {
                            callback.success(infraredBtnBeanBaseResponse.getMsg());
                        } else {
                            callback.error(infraredBtnBeanBaseResponse.getMsg());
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
     * Starts infrared learning through cmdDeal. The device's id goes in the outer form map, not
     * inside controlParam, next to a study number, timeExpand "0" and controlState "2".
     */
    public void infraredStudy(Device device, String gatewayMac, String action, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "INFRARED");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        params.put("deviceId", device.id);
        map1.put("controlType", "INFRARED_STUDY");
        map1.put("gatewayMac", gatewayMac);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("studyNumber", action);
        actions.put("timeExpand", "0");
        actions.put("controlState", "2");

        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * Replays a learned infrared code by its study number. As in infraredStudy, the device id is
     * sent in the outer form map.
     */
    public void infraredSend(Device device, String gatewayMac, String studyNumber, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "INFRARED");
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        params.put("deviceId", device.id);
        map1.put("controlType", "INFRARED_SEND");
        map1.put("gatewayMac", gatewayMac);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("studyNumber", studyNumber);

        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .compose(provider.<BaseResponse<Boolean>>bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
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
     * 电机翻转时间设置
     */
    public void controlMotorTime(Device device, final String motorTimeParameter, String gatewayMac, final CommonCallback callback) {
        // Sets a motor's reversal time parameter. Like controlLightTime it sends no controlType,
        // only deviceType and the motorTimeParameter action.
        Map<String, Object> params = new HashMap<>();
        String controlType = DeviceControlTypeUtil.getDeviceControlType(device);
        params.put("deviceType", controlType);
        params.put("purpose", "CONTROL");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("gatewayMac", gatewayMac);
        map1.put("deviceMac", device.getZigbeeMac());
        Map<String, Object> actions = new HashMap<>();
        actions.put("motorTimeParameter", motorTimeParameter);
        map1.put("actions", actions);
        params.put("controlParam", gson.toJson(map1));
        RetrofitClient.getApiService().cmdDeal(params)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors reach the callback with an empty message and no toast.
                        callback.error("");
                    }
                }));
    }

    /**
     * 刷新华数设备
     */
    public void updateWasuBindingDevices(String token, final CommonCallback callback) {
        // Asks the server to refresh the home's bound devices for this token. A transport failure
        // gives a fixed message.
        RetrofitClient.getApiService().updateWasuBindingDevices(token)
                .compose(RxTransformer.<BaseResponse<Boolean>>observeOnToMain())
                .subscribe(new ResponseConsumer<BaseResponse<Boolean>>() {
                    @Override
                    public void response(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                        if (booleanBaseResponse.isSuccess()) {
                            callback.success(booleanBaseResponse.getMsg());
                        } else {
                            callback.error(booleanBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.error("设备刷新发生错误");
                    }
                }));
    }

    /**
     * Receives device lists from the three loadRemote* methods, which call loadSuccess only with a
     * non-null list from a successful response.
     */
    public interface LoadSuccessListener {
        void loadSuccess(List<Device> devices);

        void loadError(int errorCode);
    }

    /**
     * Used by addZigBeeDevice and addWifiDevice. On success the list and message come straight
     * from the response; on failure the server or throwable message may be null.
     */
    public interface AddDeviceListener {
        void addDeviceSuccess(List<Device> devices, String msg);

        void addDeviceError(String msg);
    }

    public interface AddInfraredDeviceListener {
        void addDeviceSuccess(String msg);

        void addDeviceError(String msg);
    }

    /**
     * Has no error method, so loadScenePanelButtons reports failures as an empty list.
     */
    public interface LoadScenePanelButtonsListener {
        void loadScenePanelButtonsSuccess(List<ScenePanelButton> scenePanelButtons);
    }

    /**
     * Shared by addFingerprint and modifyFingerprint, so one handler covers both creating and
     * editing a record.
     */
    public interface AddFingerprintListener {
        void addFingerprintSuccess(FingerprintBean fingerprint);

        void addFingerprintError(String msg);
    }

    /**
     * Receives a lock's fingerprint list, or the server's message when it reports failure.
     */
    public interface LoadFingerprintsListener {
        void loadFingerprintSuccess(List<FingerprintBean> fingerprint);

        void loadFingerprintError(String msg);
    }

    /**
     * Used by both getJointControl overloads and getMagicJointControl. Transport failures never
     * reach it, only a toast.
     */
    public interface LoadJointControlListener {
        void loadJointControlSuccess(List<JointControl> jointControls);

        void loadJointControlError(String msg);
    }

}
