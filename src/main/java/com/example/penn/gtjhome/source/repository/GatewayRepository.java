/*
 * Manages the home's Zigbee gateway: it loads, adds, modifies, deletes and unbinds it through a
 * remote source, mirroring each result in a local store, and it sends gateway-scoped commands.
 * Most commands need a stored gateway and pass its Zigbee MAC as the device id; when the gateway
 * is missing they show a toast or return silently without calling the caller's callback. The four
 * subscribe methods never contact the server; they post RxMqttEvent messages on the RxBus, with
 * topic strings built from that MAC.
 */
package com.example.penn.gtjhome.source.repository;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMqttEvent;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.remote.GatewayRemoteDataSource;
import com.example.penn.gtjhome.util.ToastUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

public class GatewayRepository {
    private static volatile GatewayRepository INSTANCE;

    private GatewayLocalDataSource mLocalDataSource;
    private GatewayRemoteDataSource mRemoteDataSource;

    private GatewayRepository(GatewayLocalDataSource mLocalDataSource, GatewayRemoteDataSource mRemoteDataSource) {
        this.mLocalDataSource = mLocalDataSource;
        this.mRemoteDataSource = mRemoteDataSource;
    }

    /**
     * A lazy singleton with double-checked locking; data sources passed after the first call are
     * ignored.
     */
    public static GatewayRepository getInstance(GatewayLocalDataSource mLocalDataSource, GatewayRemoteDataSource mRemoteDataSource){
        if (INSTANCE == null){
            synchronized (HomeRepository.class){
                if (INSTANCE == null){
                    INSTANCE = new GatewayRepository(mLocalDataSource,mRemoteDataSource);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Only the first gateway in the server's list is kept for the home; for example, if two are
     * returned, index 0 is saved. An empty list or a load error removes the stored gateway, so a
     * failed request also clears local state.
     */
    public void loadGateWayDevices(final int homeId, LifecycleProvider<FragmentEvent> lifecycleProvider) {
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return;

        mRemoteDataSource.loadRemoteGateWayDevices(homeId, user.getToken(), lifecycleProvider, new GatewayRemoteDataSource.LoadSuccessListener() {
            @Override
            public void loadSuccess(List<GateWay> gateWays) {
                if (gateWays.size() > 0) {
                    mLocalDataSource.saveGateway(homeId, gateWays.get(0));
                } else {
                    mLocalDataSource.removeGateway(homeId);
                }

            }

            @Override
            public void loadError() {
                mLocalDataSource.removeGateway(homeId);
            }
        });
    }

    /**
     * The selected home id is cast to int for the request but passed unchanged when saving; the
     * gateway returned by the server, not the argument, is saved before callback.success runs.
     */
    public void addGateWay(GateWay gateWay, LifecycleProvider<ActivityEvent> lifecycleProvider, CommonCallback callback) {
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return;

        mRemoteDataSource.addGateWay((int) user.getSelectedHomeId(), user.getToken(), gateWay, lifecycleProvider, new GatewayRemoteDataSource.AddGatewaySuccessListener() {
            @Override
            public void addSuccess(GateWay gateWay, String message) {
                mLocalDataSource.saveGateway(user.getSelectedHomeId(), gateWay);

                callback.success(message);
            }

            @Override
            public void addError(String message) {
                callback.error(message);
            }
        });
    }

    public void getMac(String identify, LifecycleProvider<ActivityEvent> lifecycleProvider, EasyCommonCallback callback) {
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return;

        mRemoteDataSource.getMac(user.getToken(), identify, lifecycleProvider, callback);
    }

    /**
     * Refuses deletion while the local store still lists devices under this gateway's id: it shows
     * a toast and returns without calling the callback. The local record is deleted only after the
     * server confirms.
     */
    public void deleteGateWay(final GateWay mGateway, LifecycleProvider<ActivityEvent> lifecycleProvider, CommonCallback callback) {
        List<Device> devices = mLocalDataSource.getDevices(mGateway.id);
        if (devices != null && devices.size() > 0) {
            ToastUtils.showToast(R.string.gateway_detail_delete_cant_device);

            return;
        }

        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return;

        mRemoteDataSource.deleteGateWay(user.getToken(), (int) user.getSelectedHomeId(), mGateway, new CommonCallback() {
            @Override
            public void success(String msg) {
                mLocalDataSource.deleteGateWay(mGateway);
                callback.success(msg);
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }

    /**
     * Works on the stored gateway instead of an argument and skips the device check that
     * deleteGateWay makes; the local record is removed only on success.
     */
    public void unbindingGateway(final CommonCallback callback) {
        final GateWay gateway = mLocalDataSource.getGateWay();
        if (gateway == null) return;

        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return;

        mRemoteDataSource.unbindingGateway(user.getToken(), gateway, new CommonCallback() {
            @Override
            public void success(String msg) {
                mLocalDataSource.deleteGateWay(gateway);
                callback.success(msg);
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }

    /**
     * Reuses the add listener type; the returned gateway is saved under the selected home before
     * callback.success runs.
     */
    public void modifyGateWay(GateWay gateWay, LifecycleProvider<ActivityEvent> lifecycleProvider, CommonCallback callback) {
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return;
        
        mRemoteDataSource.modifyGateWay(user.getToken(), gateWay, lifecycleProvider, new GatewayRemoteDataSource.AddGatewaySuccessListener() {
            @Override
            public void addSuccess(GateWay gateWay, String message) {
                mLocalDataSource.saveGateway(user.getSelectedHomeId(),gateWay);

                callback.success(message);
            }

            @Override
            public void addError(String message) {
                callback.error(message);
            }
        });
    }

    /**
     * The user is only checked for presence. On success, the passed gateway object itself is
     * written locally, so its fields must already hold the new state; errors are dropped.
     */
    public void setGateWayDefend(final GateWay gateway) {
        User user = UserLocalDataSource.getInstance().getUser();
        if (user == null) return;

        mRemoteDataSource.setGateWayDefend(gateway, new CommonCallback() {
            @Override
            public void success(String msg) {
                mLocalDataSource.updateGateWay(gateway);
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * 打开或关闭网关添加开关
     * @param enable 是否允许网关入网，true：打开网关开关，false：关闭网关开关
     */
    public void controlGatewaySwitch(final boolean enable,
                                     LifecycleProvider<ActivityEvent> lifecycleProvider,
                                     CommonCallback callback) {
        // true maps to "GATEWAY_ENABLE" and false to "GATEWAY_DISABLE"; besides lifecycle and
        // callback, this order string and the gateway's Zigbee MAC are all the remote call
        // receives.
        String order = enable ? "GATEWAY_ENABLE" : "GATEWAY_DISABLE";
        
        GateWay gateWay = mLocalDataSource.getGateWay();
        if (gateWay == null) {
            ToastUtils.showToast(R.string.adddevice_add_gateway_first);
            return;
        }
        
        String deviceId = gateWay.getZigbeeMac();

        mRemoteDataSource.controlGatewaySwitch(order, deviceId, lifecycleProvider, callback);
    }

    /**
     * 订阅MQTT推送消息
     */
    public void subscribeAddDevice() {
        GateWay gateWay = mLocalDataSource.getGateWay();
        if (gateWay == null) return;

        String deviceId = gateWay.getZigbeeMac();

        // The topic is the gateway MAC with "_60" appended; unSubscribeAddDevice builds the same
        // string for CLEAR, so the two must change together.
        RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, deviceId + "_60"));
    }

    /**
     * 取消订阅MQTT推送消息
     */
    public void unSubscribeAddDevice() {
        GateWay gateWay = mLocalDataSource.getGateWay();
        if (gateWay == null) return;

        String deviceId = gateWay.getZigbeeMac();

        RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.CLEAR, deviceId + "_60"));
    }

    /**
     * 订阅MQTT传上来的参数信息
     */
    public void subscribeAddDeviceParam(String identify) {
        GateWay gateWay = mLocalDataSource.getGateWay();
        if (gateWay == null) return;

        String deviceId = gateWay.getZigbeeMac();

        // The topic is the MAC, an underscore, identify, then "_param"; for MAC "A1" and identify
        // "B2" it is "A1_B2_param", the same string unSubscribeAddDeviceParam clears.
        RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, deviceId + "_" + identify + "_param"));
    }

    /**
     * 取消订阅MQTT传上来的参数信息
     */
    public void unSubscribeAddDeviceParam(String identify) {
        GateWay gateWay = mLocalDataSource.getGateWay();
        if (gateWay == null) return;

        String deviceId = gateWay.getZigbeeMac();

        RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.CLEAR, deviceId + "_" + identify + "_param"));
    }

    public void getDeviceParam(String identify, CommonCallback callback) {
        GateWay gateWay = mLocalDataSource.getGateWay();
        if (gateWay == null) {
            ToastUtils.showToast(R.string.adddevice_add_gateway_first);
            return;
        }

        String deviceId = gateWay.getZigbeeMac();

        // identify names the device and the gateway MAC goes as deviceId; the result arrives only
        // through callback.
        mRemoteDataSource.getDeviceParam(identify, deviceId, callback);
    }

    /**
     * 获得设备版本信息
     */
    public void getDeviceVersion(final String identify, final CommonCallback callback) {
        GateWay gateWay = mLocalDataSource.getGateWay();
        if (gateWay == null) {
            ToastUtils.showToast(R.string.adddevice_add_gateway_first);
            return;
        }

        String deviceId = gateWay.getZigbeeMac();
        mRemoteDataSource.getDeviceVersion(identify, deviceId, callback);
    }

    /**
     * 获得当前网关下所有设备刷新
     */
    public void getDeviceRefresh(CommonCallback callback) {
        GateWay gateWay = mLocalDataSource.getGateWay();
        if (gateWay == null) {
            ToastUtils.showToast(R.string.adddevice_add_gateway_first);
            return;
        }

        String deviceId = gateWay.getZigbeeMac();

        // A refresh covers the whole gateway, so only its MAC is sent, with no identify.
        mRemoteDataSource.getDeviceRefresh(deviceId, callback);
    }
}
