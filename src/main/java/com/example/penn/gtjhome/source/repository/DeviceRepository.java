/*
 * Acts as the single entry point the screens use for smart-home devices: it loads device lists,
 * adds, edits and deletes devices, and sends control commands to them. Most methods first read the
 * logged-in user, for its token, or the current gateway, for its ZigBee MAC, from local sources,
 * and do nothing further when that lookup returns null. Token-based calls go to the remote data
 * source; on success the result is usually written into the local device store before the caller's
 * callback or listener is told. Gateway-based calls either delegate to the remote source or build
 * a command string with a command helper and send it through the gateway's MAC. Some successful
 * loads and adds also post MQTT subscribe events on the RxBus, so live device updates for those
 * topics start flowing.
 */
package com.example.penn.gtjhome.source.repository;

import android.text.TextUtils;

import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.bean.AirConditionBean;
import com.example.penn.gtjhome.bean.FingerprintBean;
import com.example.penn.gtjhome.bean.InfraredBtnBean;
import com.example.penn.gtjhome.bean.PowerChartBean;
import com.example.penn.gtjhome.bean.ScenePanelButton;
import com.example.penn.gtjhome.bean.blbean.StbChannelBean;
import com.example.penn.gtjhome.bean.param.WasuParam;
import com.example.penn.gtjhome.command.aircondition.ACCommand;
import com.example.penn.gtjhome.command.aircondition.ACPanelCommand;
import com.example.penn.gtjhome.command.clotheshanger.ClothesHangerCommand;
import com.example.penn.gtjhome.command.curtain.CurtainCommand;
import com.example.penn.gtjhome.command.electriccard.ElectricCardCommand;
import com.example.penn.gtjhome.command.heater.HeaterCommand;
import com.example.penn.gtjhome.command.heater.HeatingPanelCommand;
import com.example.penn.gtjhome.command.jointcontrol.JointControlCommand;
import com.example.penn.gtjhome.command.magicswitch.MagicSwitchCommand;
import com.example.penn.gtjhome.command.multidevice.MultiSwitchCommand;
import com.example.penn.gtjhome.command.music.MusicCommand;
import com.example.penn.gtjhome.command.secenepanel.ScenePanelCommand;
import com.example.penn.gtjhome.command.tempandhum.TempAndHumCommand;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.JointControl;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.net.BaseResponse;
import com.example.penn.gtjhome.net.ErrorConsumer;
import com.example.penn.gtjhome.net.ResponseConsumer;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMqttEvent;
import com.example.penn.gtjhome.source.local.DeviceLocalDataSource;
import com.example.penn.gtjhome.source.local.DeviceLogLocalDataSource;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.local.UserLocalDataSource;
import com.example.penn.gtjhome.source.remote.DeviceRemoteDataSource;
import com.example.penn.gtjhome.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Kept as one process-wide instance through getInstance; apart from the six data-source references
 * it holds no state between calls, so each method reads the current user or gateway afresh.
 */
public class DeviceRepository {

    /**
     * Local device store; every successful remote load, add, edit or delete is mirrored here, and
     * the getter methods below read only from it.
     */
    private DeviceLocalDataSource mLocalDataSource;
    /**
     * Server-facing source; it receives the user token or gateway MAC from this class and reports
     * back through the listener or callback types declared on it.
     */
    private DeviceRemoteDataSource mRemoteDataSource;
    /**
     * Device log store, touched only when deleteDevice removes a device that has a ZigBee MAC.
     */
    private DeviceLogLocalDataSource mDeviceLogLocalDataSource;


    /**
     * Source of the logged-in user; getUser is called at the start of each token-based method
     * instead of caching the user, so a new login is picked up on the next call.
     */
    private UserLocalDataSource userLocalDataSource;

    /**
     * Gives the current home, read only by the add methods to choose the server-side owner id and
     * the local key the new devices are stored under.
     */
    private HomeLocalDataSource homeLocalDataSource;

    /**
     * Gateway store; its getGateWay() result supplies the ZigBee MAC that every gateway-routed
     * command is addressed through.
     */
    private GatewayLocalDataSource gatewayLocalDataSource;

    /**
     * Declared volatile so the double-checked locking in getInstance sees a fully built instance
     * from any thread.
     */
    private static volatile DeviceRepository INSTANCE = null;

    /**
     * Private so instances come only from getInstance; three sources are injected, while the user,
     * home and gateway sources are fetched from their own singletons.
     */
    private DeviceRepository(DeviceLocalDataSource localDataSource, DeviceRemoteDataSource remoteDataSource,
                             DeviceLogLocalDataSource deviceLogLocalDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
        mDeviceLogLocalDataSource = deviceLogLocalDataSource;

        userLocalDataSource = UserLocalDataSource.getInstance();
        homeLocalDataSource = HomeLocalDataSource.getInstance();
        gatewayLocalDataSource = GatewayLocalDataSource.getInstance();
    }

    /**
     * Only the first call's arguments are used; once INSTANCE exists, later calls return it and
     * ignore whatever data sources they pass.
     */
    public static DeviceRepository getInstance(DeviceLocalDataSource localDataSource, DeviceRemoteDataSource remoteDataSource,
                                               DeviceLogLocalDataSource deviceLogLocalDataSource) {
        // The unsynchronized check lets calls after the first return without taking the lock; the
        // second check inside the lock stops two threads that both saw null from each building an
        // instance.
        if (INSTANCE == null) {
            synchronized (HomeRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceRepository(localDataSource, remoteDataSource, deviceLogLocalDataSource);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取家居fragment的 zigbee设备
     */
    public void loadZigBeeDevices(int homeId, LifecycleProvider<FragmentEvent> provider) {
        // With no logged-in user nothing is requested and the caller gets no signal; the provider
        // passes the fragment lifecycle on to the remote call.
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.loadRemoteZigBeeDevices(homeId, user.getToken(), provider, new DeviceRemoteDataSource.LoadSuccessListener() {
                @Override
                public void loadSuccess(List<Device> devices) {
                    // The downloaded list is saved under the given home id so screens reading the
                    // local store see the new devices.
                    mLocalDataSource.saveDevices(homeId, devices);
                }

                // Load failures are ignored here, so the local list keeps whatever it held before.
                @Override
                public void loadError(int code) {

                }
            });
        }
    }

    /**
     * Passes the caller's callback straight through; nothing is written locally, so the local copy
     * of the action changes only if something else reloads or updates it. Without a user the
     * callback is never called.
     */
    public void modifyDeviceAction(long id, String action, CommonCallback callback) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.modifyDeviceAction(user.getToken(), id, action, callback);
        }
    }

    /**
     * 获取家居fragment的 红外设备
     */
    public void loadInfraredDevices(int id) {
        // The id is treated as a home id: addInfraredDevice calls this with the current home's id
        // to refresh the infrared list after an add.
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.loadRemoteInfraredDevices(id, user.getToken(), new DeviceRemoteDataSource.LoadSuccessListener() {
                @Override
                public void loadSuccess(List<Device> devices) {
                    mLocalDataSource.saveInfraredDevices(id, devices);
                }

                @Override
                public void loadError(int code) {

                }
            });
        }
    }

    /**
     * 获取家居fragment的 wifi设备
     */

    public void loadWifiDevices(int id) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.loadRemoteWifiDevices(id, user.getToken(), new DeviceRemoteDataSource.LoadSuccessListener() {
                @Override
                public void loadSuccess(List<Device> devices) {
                    // Saving comes first, then a subscription per device, so listeners for those
                    // topics can already find the stored rows.
                    mLocalDataSource.saveWiFiDevices(id, devices);

                    // Devices whose type is "RM" are skipped; each other device subscribes to its
                    // own topic built from its Wi-Fi MAC, e.g. MAC "A1B2C3" gives
                    // "client/cmotor/_A1B2C3".
                    for (Device device : devices) {
                        if (TextUtils.equals("RM", device.getDeviceType()))
                            continue;
                        else
                            RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, "client/cmotor/_" + device.getWifiMac()));
                    }
                }

                @Override
                public void loadError(int code) {

                }
            });
        }
    }

    /**
     * Makes the same remote request as loadZigBeeDevices, but both outcomes are ignored, so the
     * local store is left unchanged.
     */
    public void loadGateWayDevices(int id, LifecycleProvider<FragmentEvent> provider) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.loadRemoteZigBeeDevices(id, user.getToken(), provider, new DeviceRemoteDataSource.LoadSuccessListener() {
                @Override
                public void loadSuccess(List<Device> devices) {

                }

                @Override
                public void loadError(int code) {

                }
            });
        }
    }

    /**
     * 获取房间详情fragment的 所有设备
     */
    public void loadAllDevices(long homeId, long gatewayId, LifecycleProvider<FragmentEvent> provider, final CommonCallback callback) {
        // The remote source answers through six callbacks, each saved by a different local method;
        // only the first one reports to the caller, so failures in the other five are silent.
        // Without a user the caller's callback is never called.
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.loadAllDevices(homeId, gatewayId, user.getToken(),
                    new EasyCommonCallback<List<Device>>() {
                        @Override
                        public void success(List<Device> data, String msg) {
                            // The full list is stored before callback.success so the caller's
                            // refresh reads the new data.
                            mLocalDataSource.saveAllDevices(homeId, data);
                            callback.success(msg);
                        }

                        @Override
                        public void error(String msg) {
                            callback.error(msg);
                        }
                    },
                    new EasyCommonCallback<List<Device>>() {
                        @Override
                        public void success(List<Device> data, String msg) {
                            mLocalDataSource.saveDevices(homeId, data);
                            // Devices whose odIndex is "0FE6" and productType is "03" also get a
                            // room-number query sent through the gateway found by gatewayId, not
                            // the default gateway used by the control methods.
                            for (Device device : data) {
                                if (TextUtils.equals(device.getOdIndex(), "0FE6") && TextUtils.equals(device.getProductType(), "03")) {
                                    MusicCommand.queryRoomNum(gatewayLocalDataSource.getGateWayById(gatewayId).getZigbeeMac(), device.getZigbeeMac());
                                }
                            }
                        }

                        @Override
                        public void error(String msg) {

                        }
                    }, new EasyCommonCallback<List<Device>>() {
                        @Override
                        public void success(List<Device> data, String msg) {
                            mLocalDataSource.saveInfraredDevices(homeId, data);
                        }

                        @Override
                        public void error(String msg) {

                        }
                    }, new EasyCommonCallback<List<Device>>() {
                        @Override
                        public void success(List<Device> data, String msg) {
                            mLocalDataSource.saveWiFiDevices(homeId, data);
                            // Three-way choice per device: "RM" types subscribe to nothing; type 9
                            // subscribes to the home-wide topic, e.g. homeId 12 gives "12_nb"; any
                            // other device subscribes to its motor topic built from its Wi-Fi MAC.
                            // Several type-9 devices post the same home topic once each.
                            for (Device device : data) {
                                if (TextUtils.equals("RM", device.getDeviceType()))
                                    continue;
                                else if (device.getType() == 9) {
                                    RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, homeId + "_nb"));
                                } else
                                    RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, "client/cmotor/_" + device.getWifiMac()));
                            }
                        }

                        @Override
                        public void error(String msg) {

                        }
                    }, new EasyCommonCallback<List<Device>>() {
                        @Override
                        public void success(List<Device> data, String msg) {
                            // The home-wide topic is subscribed even when the returned list is
                            // empty, since the post does not depend on the data.
                            RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, homeId + "_nb"));
                            mLocalDataSource.saveNBDevices(homeId, data);
                        }

                        @Override
                        public void error(String msg) {

                        }
                    }, new EasyCommonCallback<List<Device>>() {
                        @Override
                        public void success(List<Device> data, String msg) {
                            // This sixth list goes through saveDevices, the same method the second
                            // callback uses.
                            mLocalDataSource.saveDevices(homeId, data);
                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
        }
    }


    /**
     * 添加ZigBee设备
     */
    public void addZigBeeDevice(final Device device, LifecycleProvider<ActivityEvent> provider,
                                final DeviceRemoteDataSource.AddDeviceListener listener) {
        // Both a user and a current home are required; if either is missing the listener is never
        // called.
        final User user = userLocalDataSource.getUser();
        final Home currentHome = homeLocalDataSource.getHome();
        if (user != null && currentHome != null) {
            GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(currentHome.id);
            // Type-9 devices are registered against the home id, every other type against the id
            // of the gateway found for the current home; e.g. a type-9 device in home 5 sends 5
            // even when that home's gateway has a different id.
            mRemoteDataSource.addZigBeeDevice(device.getType() == 9 ? currentHome.id : gateWay.id, user.getToken(), device, provider,
                    new DeviceRemoteDataSource.AddDeviceListener() {
                        @Override
                        public void addDeviceSuccess(List<Device> data, String msg) {
                            // New devices are stored under the current home before the listener
                            // hears of them, so the screen it returns to already finds them
                            // locally.
                            mLocalDataSource.addDevices(currentHome.id, data);
                            listener.addDeviceSuccess(data, msg);
                            // This loop variable hides the device parameter; it walks the server's
                            // returned list, and each type-9 entry posts the home-wide
                            // subscription.
                            for (Device device : data) {
                                if (device.getType() == 9) {
                                    RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE, currentHome.id + "_nb"));
                                }
                            }
                        }

                        @Override
                        public void addDeviceError(String msg) {
                            listener.addDeviceError(msg);

                        }
                    });
        }


    }

    /**
     * 添加自定义红外设备
     */
    public void addInfraredDevice(Device device, LifecycleProvider<ActivityEvent> provider, final EasyCommonCallback<Device> callback) {
        // Both a user and a current home are required; without them the callback is never called.
        final User user = userLocalDataSource.getUser();
        final Home currentHome = homeLocalDataSource.getHome();
        if (user != null && currentHome != null) {
            mRemoteDataSource.addInfraredDevice(user.getToken(), device, provider, new EasyCommonCallback<Device>() {
                @Override
                public void success(Device data, String msg) {
                    // Reloads the whole infrared list for the current home instead of inserting
                    // the one returned device; the reload runs on its own, and the success below
                    // does not wait for it.
                    loadInfraredDevices((int) currentHome.id);
                    // The returned device is passed on, but the server's message is replaced with
                    // an empty string.
                    callback.success(data, "");
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    /**
     * 添加wifi设备
     */
    public void addWifiDevice(Device device, LifecycleProvider<ActivityEvent> provider,
                              final DeviceRemoteDataSource.AddDeviceListener listener) {
        // Unlike the ZigBee and infrared adds, a missing user or home is reported to the listener
        // as an error instead of being dropped.
        final User user = userLocalDataSource.getUser();
        final Home currentHome = homeLocalDataSource.getHome();
        if (user != null && currentHome != null) {
            mRemoteDataSource.addWifiDevice(currentHome.id, user.getToken(), device, provider, new DeviceRemoteDataSource.AddDeviceListener() {
                @Override
                public void addDeviceSuccess(List<Device> data, String msg) {
                    // The listener is told first and the Wi-Fi list reload runs afterwards, so the
                    // caller may read the local store before the reload finishes.
                    listener.addDeviceSuccess(data, msg);
                    loadWifiDevices((int) currentHome.id);
                }

                @Override
                public void addDeviceError(String msg) {
                    listener.addDeviceError(msg);
                }
            });
        } else {
            listener.addDeviceError("找不到用户家庭信息，请重新登录");
        }
    }

    /**
     * 添加华数盒子
     */
    public void addWasuDevice(WasuParam param, final CommonCallback callback) {
        // The user and home are only checked, not used: the request itself is built from param
        // alone.
        final User user = userLocalDataSource.getUser();
        final Home currentHome = homeLocalDataSource.getHome();
        if (user != null && currentHome != null) {
            mRemoteDataSource.addWasuDevice(param, new EasyCommonCallback<Device>() {
                @Override
                public void success(Device data, String msg) {
                    // The new device is stored locally, then its binding list update is started;
                    // that update's outcome is ignored, and the caller's success is sent at once
                    // without waiting for it.
                    mLocalDataSource.addWasuDevice(data);
                    mRemoteDataSource.updateWasuBindingDevices(data.getZigbeeMac(), new CommonCallback() {
                        @Override
                        public void success(String msg) {

                        }

                        @Override
                        public void error(String msg) {

                        }
                    });
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        } else {
            callback.error("找不到用户家庭信息，请重新登录");
        }
    }

    /**
     * 删除设备
     */
    public void deleteDevice(final Device device, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        // Without a user the callback is never called; after a server success the local row and
        // any logs are removed before the caller is told.
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.deleteDevice(device.id, user.getToken(), provider, new CommonCallback() {
                @Override
                public void success(String msg) {
                    // A device with a ZigBee MAC is removed by that MAC, with its logs; one
                    // without a MAC is removed by its row id.
                    if (!TextUtils.isEmpty(device.getZigbeeMac())) {
                        mLocalDataSource.deleteDevice(device.getZigbeeMac());
                        mDeviceLogLocalDataSource.deleteDeviceLog(device.getZigbeeMac());
                    } else {
                        mLocalDataSource.deleteDevice(device.id);
                    }
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    /**
     * 删除红外设备
     */
    public void deleteInfraredDevice(final Device device, LifecycleProvider<ActivityEvent> provider, final CommonCallback callback) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            // The whole device, not just its id, goes to the remote delete; locally it is removed
            // by row id only.
            mRemoteDataSource.deleteInfraredDevice(device, user.getToken(), provider, new CommonCallback() {
                @Override
                public void success(String msg) {
                    mLocalDataSource.deleteDevice(device.id);
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {

                    callback.error(msg);
                }
            });
        }
    }

    /**
     * No user check here: the delete always goes to the remote source, and on success the local
     * row is removed by id.
     */
    public void deleteWasuDevice(final Device device, final CommonCallback callback) {
        mRemoteDataSource.deleteWasuDevice(device, new CommonCallback() {
            @Override
            public void success(String msg) {
                mLocalDataSource.deleteDevice(device.id);
                callback.success(msg);
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }

    /**
     * 设备长按删除
     */
    public void deleteDevices(List<Long> deviceIds, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            // Only the first id in the list is sent in the remote delete, yet on success every id
            // in the list is removed locally; an empty list makes get(0) throw.
            mRemoteDataSource.deleteDevice(deviceIds.get(0), user.getToken(), provider, new CommonCallback() {
                @Override
                public void success(String msg) {
                    mLocalDataSource.deleteDevices(deviceIds);
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    /**
     * 更改设备信息
     */
    public void modifyDevice(final Device device, final CommonCallback callback) {
        // After a server success the caller's own device object is written locally, not a server
        // copy, so the local row matches exactly what was sent.
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.modifyDevice(user.getToken(), device, new CommonCallback() {
                @Override
                public void success(String msg) {
                    mLocalDataSource.updateDevice(device);
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    /**
     * Same flow as modifyDevice but through the infrared endpoint; the caller's object is written
     * locally on success.
     */
    public void modifyInfraredDevice(final Device device, final CommonCallback callback) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.modifyInfraredDevice(user.getToken(), device, new CommonCallback() {
                @Override
                public void success(String msg) {
                    mLocalDataSource.updateDevice(device);
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }

    }

    /**
     * Unlike the other modify methods, the device stored locally is the one the server returns,
     * not one supplied by the caller.
     */
    public void modifyWasuDevice(WasuParam param, final CommonCallback callback) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.modifyWasuDevice(param, new EasyCommonCallback<Device>() {
                @Override
                public void success(Device data, String msg) {
                    mLocalDataSource.updateDevice(data);
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }

    }

    /**
     * 修改设备房间
     */
    public void modifyDeviceRoom(final List<Device> devices, final CommonCallback callback) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            // The room change is written locally only after the server accepts it, through
            // modifyDevicesRoom below.
            mRemoteDataSource.modifyDeviceRoom(user.getToken(), devices, new CommonCallback() {
                @Override
                public void success(String msg) {
                    modifyDevicesRoom(devices);
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    /**
     * The getters from here to getAllSwitchDevices return straight from the local store with no
     * network call, so they show only what earlier loads saved.
     */
    public List<Device> getDevicesByRoomId(long roomId) {
        return mLocalDataSource.getDevicesByRoom(roomId);
    }

    public List<Device> getDeviceByName(String name) {
        return mLocalDataSource.getDeviceByName(name);
    }

    public List<Device> getDeviceByNameAndRoomId(String name, long roomId) {
        return mLocalDataSource.getDeviceByNameAndRoomId(name, roomId);
    }


    public Device getDevicesById(long deviceId) {
        return mLocalDataSource.getDeviceById(deviceId);
    }

    public Device getDeviceByMacAndProductType(String zigbeeMac, String productType) {
        return mLocalDataSource.getDeviceByMacAndProductType(zigbeeMac, productType);
    }

    public List<Device> getDevicesByZigBeeMac(String zigBeeMac) {
        return mLocalDataSource.getDevices(zigBeeMac);
    }

    public List<Device> getDevicesByWifiMac(String wifiMac) {
        return mLocalDataSource.getWifiDevice(wifiMac);
    }

    public List<Device> getSwitchDevices(Device device) {
        return mLocalDataSource.getSwitchDevices(device);
    }

    public List<Device> getEightSwitchDevices(Device device) {
        return mLocalDataSource.getEightSwitchDevices(device);
    }

    /**
     * wayNum is passed through to the local query together with the device.
     */
    public List<Device> getAllSwitchDevices(Device device, int wayNum) {
        return mLocalDataSource.getAllSwitchDevices(device, wayNum);
    }


    /**
     * Convenience overload for callers that do not need the result: it passes a callback that
     * ignores both outcomes.
     */
    public void controlDeviceSwitch(Device device) {
        controlDeviceSwitch(device, new CommonCallback() {
            @Override
            public void success(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * 设备开关控制
     */
    public void controlDeviceSwitch(Device device, CommonCallback callback) {
        // The test runs on odIndex, deviceType and productType joined together; e.g. "0FAA" + "8A"
        // + "09_3" gives "0FAA8A09_3", which contains "0FAA8A09", so the multi-way path is used.
        if ((device.getOdIndex() + device.getDeviceType() + device.getProductType()).contains("0FAA8A09")) {
            // The way number is the part after the first underscore: "09_3" splits into ["09",
            // "3"], giving path 3. A productType with no underscore, or a non-numeric part after
            // it, throws here.
            String[] result = device.getProductType().split("_");
            // A switchState of "01" maps to status 1 and any other value, null included, maps to
            // 2.
            int status = TextUtils.equals(device.getSwitchState(), "01") ? 1 : 2;
            controlMultiSwitch(device.getZigbeeMac(),
                    Integer.parseInt(result[1]), status, callback);
        } else {
            // All other devices are switched through the remote source using the gateway's MAC;
            // with no gateway the callback is never called.
            GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
            if (gateWay != null) {
                mRemoteDataSource.controlDeviceSwitch(device, gateWay.getZigbeeMac(), callback);
            }
        }
    }


    /**
     * 控制8路开关
     */
    public void controlMultiSwitch(String zigbeeMac, int path, int status) {
        // Overload with a callback that ignores both outcomes, for fire-and-forget switching.
        controlMultiSwitch(zigbeeMac, path, status, new CommonCallback() {
            @Override
            public void success(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * 控制8路开关
     */
    public void controlMultiSwitch(String zigbeeMac, int path, int status, CommonCallback callback) {
        // Sends through the default gateway; if none is stored the call is dropped and the
        // callback is never called.
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            mRemoteDataSource.controlMultiSwitch(gateWay.getZigbeeMac(), zigbeeMac, path, status, callback);
        }
    }

    /**
     * Writes to the local store only; no server request is made.
     */
    public void updateDevice(Device device) {
        mLocalDataSource.updateDevice(device);
    }


    /**
     * 修改设备房间到数据库
     */
    public void modifyDevicesRoom(List<Device> devices) {
        // Local-only counterpart of modifyDeviceRoom, which calls it after the server accepts a
        // room change.
        mLocalDataSource.modifyDevicesRoom(devices);
    }

    /**
     * 更新设备到数据库
     */
    public void updateLocalDevices(List<Device> devices) {
        // Batch local write with no server request; controlLightTime uses it to save all rows
        // sharing one MAC at once.
        mLocalDataSource.updateLocalDevices(devices);
    }

    /**
     * 获取设备的联控设备的列表 到数据库
     */
    public void getJointControls(Device device, LifecycleProvider<FragmentEvent> provider) {

        final User user = userLocalDataSource.getUser();
        if (user != null) {
            // Links are looked up by the device's ZigBee MAC and product type, and the request is
            // tied to the fragment lifecycle.
            mRemoteDataSource.getJointControl(user.getToken(), device.getZigbeeMac(), device.getProductType(), provider, new DeviceRemoteDataSource.LoadJointControlListener() {
                @Override
                public void loadJointControlSuccess(List<JointControl> jointControls) {
                    mLocalDataSource.saveJointControls(jointControls);
                }

                @Override
                public void loadJointControlError(String msg) {
                    // On error removeAllJointControl is called on the local store instead of
                    // keeping the earlier links.
                    mLocalDataSource.removeAllJointControl();
                }
            });
        }
    }

    /**
     * Overload without a lifecycle provider; unlike the one above it leaves the local links
     * unchanged on error.
     */
    public void getJointControls(String zigbeeMac, String productType) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {

            mRemoteDataSource.getJointControl(user.getToken(), zigbeeMac, productType, new DeviceRemoteDataSource.LoadJointControlListener() {
                @Override
                public void loadJointControlSuccess(List<JointControl> jointControls) {
                    mLocalDataSource.saveJointControls(jointControls);
                }

                @Override
                public void loadJointControlError(String msg) {

                }
            });
        }
    }

    /**
     * 获取智能开关联控
     */
    public void getMagicJointControl(String zigbeeMac) {
        // Loads links for the smart-switch kind of device; addJointControl calls it for sources
        // whose odIndex is "0FBE".
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.getMagicJointControl(user.getToken(), zigbeeMac, new DeviceRemoteDataSource.LoadJointControlListener() {
                @Override
                public void loadJointControlSuccess(List<JointControl> jointControls) {
                    mLocalDataSource.saveJointControls(jointControls);
                }

                @Override
                public void loadJointControlError(String msg) {

                }
            });
        }
    }

    /**
     * 添加联控设备
     */
    public void addJointControl(final Device startDevice, Device endDevice, String sourceWay, String targetWay, String type,
                                LifecycleProvider<ActivityEvent> provider,
                                final CommonCallback callback) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            // Both device ids and both ZigBee MACs are sent so the server can record the link from
            // source to target.
            mRemoteDataSource.addJointControl(user.getToken(), startDevice.id, endDevice.id, startDevice.getZigbeeMac(),
                    endDevice.getZigbeeMac()
                    , sourceWay, targetWay, type, provider, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            // The link list is reloaded by source type: odIndex "0FBE" uses the
                            // smart-switch endpoint, anything else the common one. The reload is
                            // started but not awaited, so callback.success can arrive before the
                            // new links are stored.
                            if (TextUtils.equals(startDevice.getOdIndex(), "0FBE"))
                                getMagicJointControl(startDevice.getZigbeeMac());
                            else
                                getJointControls(startDevice.getZigbeeMac(), startDevice.getProductType());
                            callback.success(msg);
                        }

                        @Override
                        public void error(String msg) {
                            callback.error(msg);

                        }
                    });
        }
    }

    /**
     * @param id  联控id
     * @param mac 源设备mac
     */
    public void deleteJointControl(long id, String mac, final CommonCallback callback) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.deleteJointControl(user.getToken(), id, mac, new CommonCallback() {
                @Override
                public void success(String msg) {
                    // After the server deletes the link, only that link id is removed locally; mac
                    // identifies the source device for the server request.
                    mLocalDataSource.removeJointControl(id);
                    callback.success(msg);
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);

                }
            });
        }
    }

    /**
     * 通过网关发送联控命令
     */
    public void configJointControl(Device sourceDevice, Device targetDevice, String sourceWay, String type,
                                   CommonCallback callback) {
        // Sends the link configuration to the devices through the gateway; this is separate from
        // the server record made by addJointControl. A missing gateway is reported through the
        // callback.
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            mRemoteDataSource.configJointControl(sourceDevice, targetDevice,
                    gateWay.getZigbeeMac(), sourceWay, type, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 智能开关联控
     *
     * @param startDevice 开始设备
     * @param endDevice   结束设备
     * @param fun         使用智能开关联控的功能码
     */
    public void configMagicJointControl(Device startDevice, Device endDevice, int fun, int sourceWay, int targetWay, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // The command string is built from the gateway MAC, both device MACs, the function
            // code, both way numbers and the target's odIndex, and then sent through the gateway.
            MagicSwitchCommand command = MagicSwitchCommand.getInstance();
            String cmd = command.getBindingSwitchCmd(gateWay.getZigbeeMac(), startDevice.getZigbeeMac(),
                    fun, sourceWay, endDevice.getZigbeeMac(), targetWay, endDevice.getOdIndex());
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 绑定其它设备的联控
     *
     * @param startDevice 开始设备
     * @param endDevice   结束设备
     */
    public void configCommonJointControl(Device startDevice, Device endDevice, int sourceWay, int operator,
                                         int operatorType, int targetWay, int openTime, int closeTime, int fun, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            JointControlCommand command = JointControlCommand.getInstance();
            String cmd;
            // The builder depends on the target: an od containing "0FAA02" takes the variant that
            // also carries closeTime; for any other target closeTime is not used.
            if (endDevice.getOd().contains("0FAA02"))
                cmd = command.getCommonBindingSwitchCmd2(gateWay.getZigbeeMac(), startDevice.getZigbeeMac(),
                        sourceWay, operator, endDevice.getZigbeeMac(), operatorType, targetWay, openTime, closeTime, fun);
            else
                cmd = command.getCommonBindingSwitchCmd(gateWay.getZigbeeMac(), startDevice.getZigbeeMac(),
                        sourceWay, operator, endDevice.getZigbeeMac(), operatorType,
                        targetWay, openTime, fun);
            // Both branches send through the same gateway MAC, and the gateway's answer goes to
            // the caller's callback.
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }


    /**
     * 用于灯光的开关联控
     *
     * @param startDevice  源设备
     * @param endDevice    目标设备
     * @param sourceWay    源设备的号路
     * @param operator     操作符
     * @param operatorType 操作符类型
     */
    public void configLampJointControl(Device startDevice, Device endDevice, int sourceWay,
                                       int operator, int operatorType, String[] cmd,
                                       CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            JointControlCommand command = JointControlCommand.getInstance();
            // The caller-built cmd array is passed through as is, together with the MACs, the
            // source way and the operator values.
            String commonBindingSwitchCmd = command.getCommonBindingSwitchCmd3(gateWay.getZigbeeMac(), startDevice.getZigbeeMac(),
                    sourceWay, operator, endDevice.getZigbeeMac(), operatorType,
                    cmd);

            command.sendCmd(gateWay.getZigbeeMac(), commonBindingSwitchCmd, callback);
        } else {
            callback.error("找不到网关");
        }

    }

    /**
     * 删除配置的联控
     */
    public void deleteJointControlConfig(Device endDevice, String sourceWay, int targetWay, String oldIndex,
                                         String mac, CommonCallback callback) {
        // A missing gateway is reported with an empty message, unlike the configure methods, which
        // give a text.
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            mRemoteDataSource.deleteJointControlConfig(endDevice, sourceWay, targetWay, oldIndex, mac,
                    gateWay.getZigbeeMac(), callback);
        } else {
            callback.error("");
        }
    }

    /**
     * 删除智能开关联控配置
     */
    public void deleteMagicJointControlConfig(Device startDevice, int fun, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MagicSwitchCommand command = MagicSwitchCommand.getInstance();
            // Unbinding is keyed only by the source MAC and function code; no target device is
            // needed.
            String cmd = command.getUnbindingSwitchCmd(gateWay.getZigbeeMac(), startDevice.getZigbeeMac(),
                    fun);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 清除智能开关联控配置
     */
    public void clearMagicJointControlConfig(Device startDevice, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MagicSwitchCommand command = MagicSwitchCommand.getInstance();
            // Builds a command that takes only the gateway and source MACs, so no function code or
            // way is sent.
            String cmd = command.getClearBindingSwitchCmd(gateWay.getZigbeeMac(),
                    startDevice.getZigbeeMac());
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 删除绑定其它设备的配置
     */
    public void clearAllJointControlConfig(Device endDevice, String sourceWay, int targetWay, String oldIndex,
                                           String mac, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // Same inputs as deleteJointControlConfig but through the remote clear call; a missing
            // gateway again gives an empty error message.
            mRemoteDataSource.clearAllJointControlConfig(endDevice, sourceWay, targetWay, oldIndex, mac,
                    gateWay.getZigbeeMac(), callback);
        } else {
            callback.error("");
        }
    }

    /**
     * 删除所有的联控配置
     */
    public void clearJointControlConfig(Device startDevice, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // Only the source device is needed; a missing gateway gives an empty error message.
            mRemoteDataSource.clearJointControlConfig(startDevice, gateWay.getZigbeeMac(), callback);
        } else {
            callback.error("");
        }
    }

    /**
     * 设置夜灯时间
     */
    public void controlLightTime(final Device device, final String time) {
        // The new time is written locally only after the gateway confirms it; with no gateway
        // nothing is sent, and no callback exists to report either outcome.
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            mRemoteDataSource.controlLightTime(device, time, gateWay.getZigbeeMac(), new CommonCallback() {
                @Override
                public void success(String msg) {

                    // Every local row sharing this ZigBee MAC gets the new time, so all ways of a
                    // multi-way device stay in step.
                    final List<Device> devices = getDevicesByZigBeeMac(device.getZigbeeMac());
                    for (Device oldDevice : devices) {
                        Gson gson = new Gson();
                        ActionBean actionBean = gson.fromJson(oldDevice.getActions(), ActionBean.class);
                        // "FF" and "00" are stored as given; any other value is read as decimal
                        // and stored as lowercase hex with no padding, e.g. "30" becomes "1e" and
                        // "5" becomes "5". A non-numeric value throws while parsing.
                        if (TextUtils.equals(time, "FF")) {
                            actionBean.setNightLightTime(time);
                        } else if (TextUtils.equals(time, "00")) {
                            actionBean.setNightLightTime(time);
                        } else {
                            actionBean.setNightLightTime(Integer.toHexString(Integer.parseInt(time)));
                        }
                        oldDevice.setActions(gson.toJson(actionBean));
                    }
                    // All changed rows are saved in one batch after the loop.
                    updateLocalDevices(devices);
                }

                @Override
                public void error(String msg) {
                }
            });
        }
    }


    /**
     * 控制窗帘倒转
     */

    public void controlCurtainReverse(String zigbeeMac, CommonCallback callback) {

        GateWay gateWay = gatewayLocalDataSource.getGateWay();

        if (gateWay != null) {
            // A new CurtainCommand is made on each call; without a gateway the callback is never
            // called.
            CurtainCommand command = new CurtainCommand();
            command.curtainReverse(gateWay.getZigbeeMac(), zigbeeMac, callback);
        }

    }

    /**
     * 控制窗帘开闭程度
     */
    public void controlCurtainPercent(Device device, String percent) {

        GateWay gateWay = gatewayLocalDataSource.getGateWay();

        if (gateWay != null) {

            // No callback is taken, so the caller gets no result for the percent command.
            mRemoteDataSource.controlCurtainPercent(device, percent, gateWay.getZigbeeMac());
        }
    }


    public void loadScenePanelButtons(long deviceId, LifecycleProvider<ActivityEvent> provider,
                                      final DeviceRemoteDataSource.LoadScenePanelButtonsListener listener) {
        User user = userLocalDataSource.getUser();
        if (user != null) {
            // The caller's listener is handed straight to the remote source; without a user it is
            // never called.
            mRemoteDataSource.loadScenePanelButtons(user.getToken(), deviceId, provider, listener);
        }
    }


    /**
     * 添加场景面板配置
     */
    public void addScenePanelButton(final Device device,
                                    final Scene scene,
                                    final ScenePanelButton scenePanelButton,
                                    final LifecycleProvider<ActivityEvent> provider,
                                    final CommonCallback callback) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {

            // The button-to-scene link is saved on the server first; only after that succeeds is
            // the panel itself configured through the gateway.
            mRemoteDataSource.addScenePanelButton(user.getToken(), device.id, scene.id, scenePanelButton, provider, new CommonCallback() {
                @Override
                public void success(String msg) {

                    GateWay gateWay = gatewayLocalDataSource.getGateWay();
                    if (gateWay != null) {
                        // Product types 05, 06, 07, 08 and 10 use the scene-panel command; 09 uses
                        // the multi-switch command; any other type goes through the remote
                        // cmdDealScene path.
                        if (TextUtils.equals("05", device.getProductType())
                                || TextUtils.equals("06", device.getProductType())
                                || TextUtils.equals("07", device.getProductType())
                                || TextUtils.equals("08", device.getProductType())
                                || TextUtils.equals("10", device.getProductType())) {

                            ScenePanelCommand command = new ScenePanelCommand();
                            String panelCmd = command.getConfigScenePanelCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(),
                                    scenePanelButton.getWayNumber(), scene.getCode());
                            command.sendCmd(gateWay.getZigbeeMac(), panelCmd, callback);
                        } else if (TextUtils.equals("09", device.getProductType())) {
                            MultiSwitchCommand command = MultiSwitchCommand.getInstance();
                            String cmd = command.getMultiSwitchConfigSceneCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(),
                                    scenePanelButton.getWayNumber(), scene.getCode());
                            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
                        } else {
                            // The fallback parses the button's scene-set name as an int, so a
                            // non-numeric name throws here.
                            mRemoteDataSource.cmdDealScene(device, gateWay.getZigbeeMac(),
                                    String.valueOf(scenePanelButton.getWayNumber()), scene, Integer.parseInt(scenePanelButton.getSceneSetName()), provider, callback);
                        }
                    }
                }

                // A server error is passed straight to the caller's callback.
                // Without a gateway, the callback is never invoked after a server success.
                // After a server success, the caller hears only the device command's result.
                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    /**
     * 配置场景面板
     */
    public void configScenePanelButton(Device device,
                                       Scene scene,
                                       ScenePanelButton scenePanelButton,
                                       final LifecycleProvider<ActivityEvent> provider,
                                       final CommonCallback callback) {

        // Device-only half of addScenePanelButton, with the same product-type dispatch but no
        // server save first; with no gateway the callback is never called.
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            if (TextUtils.equals("05", device.getProductType())
                    || TextUtils.equals("06", device.getProductType())
                    || TextUtils.equals("07", device.getProductType())
                    || TextUtils.equals("08", device.getProductType())
                    || TextUtils.equals("10", device.getProductType())) {

                ScenePanelCommand command = new ScenePanelCommand();
                String panelCmd = command.getConfigScenePanelCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(),
                        scenePanelButton.getWayNumber(), scene.getCode());
                command.sendCmd(gateWay.getZigbeeMac(), panelCmd, callback);
            } else if (TextUtils.equals("09", device.getProductType())) {
                MultiSwitchCommand command = MultiSwitchCommand.getInstance();
                String cmd = command.getMultiSwitchConfigSceneCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(),
                        scenePanelButton.getWayNumber(), scene.getCode());
                command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
            } else {
                mRemoteDataSource.cmdDealScene(device, gateWay.getZigbeeMac(),
                        String.valueOf(scenePanelButton.getWayNumber()), scene, Integer.parseInt(scenePanelButton.getSceneSetName()), provider, callback);
            }
        }
    }


    /**
     * buttonIds is a single string passed unchanged to the server, and nothing is removed locally.
     */
    public void deleteScenePanelButton(String buttonIds, final LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.deleteScenePanelButtons(user.getToken(), buttonIds, provider, callback);
        }
    }

    /**
     * 灯光设置彩光、白光、单色
     */
    public void setLampControlMode(Device device, String mode, LifecycleProvider<ActivityEvent> provider) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // Mode change is sent through the gateway without a callback, so the caller gets no
            // result.
            mRemoteDataSource.setLampControlMode(gateWay.getZigbeeMac(), device, mode, provider);
        }
    }

    /**
     * 设置rgb颜色值
     *
     * @param device   设备
     * @param r        参数一 根据模式 而定
     * @param makePick 彩光模式 设置画笔
     */
    public void setLampColorMode(Device device, String mode, String r, int g, int b, int makePick, LifecycleProvider<ActivityEvent> provider) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // r is a string while g and b are ints; all are passed unchanged with makePick, and no
            // result is reported.
            mRemoteDataSource.setLampColorMode(gateWay.getZigbeeMac(), device, mode, r, g, b, makePick, provider);
        }
    }

    public void setColors(Device device, String r, String g, String b, String w, LifecycleProvider<ActivityEvent> provider) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // The four channel values are passed as strings, unchanged, through the gateway MAC.
            mRemoteDataSource.setColors(gateWay.getZigbeeMac(), device, r, g, b, w, provider);
        }
    }

    /**
     * 设置亮度
     */
    public void setLampBrightness(Device device, String state, String bright, LifecycleProvider<ActivityEvent> provider) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // state and bright are sent together; no callback is taken.
            mRemoteDataSource.setLampBrightness(gateWay.getZigbeeMac(), device, state, bright, provider);
        }
    }

    /**
     * 指纹相关
     */
    public void addFingerprint(final Device device, final FingerprintBean bean,
                               LifecycleProvider<ActivityEvent> provider,
                               final DeviceRemoteDataSource.AddFingerprintListener listener) {
        // The device keeps its fingerprints as a JSON list; a new entry is merged into that list
        // after the server accepts it.
        final Gson gson = new Gson();
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.addFingerprint(user.getToken(), device.id, bean, provider, new DeviceRemoteDataSource.AddFingerprintListener() {
                @Override
                public void addFingerprintSuccess(FingerprintBean bean) {
                    List<FingerprintBean> beans = null;
                    // A null or empty string starts a fresh list instead of being parsed.
                    if (device.getFingerprints() == null || TextUtils.isEmpty(device.getFingerprints())) {
                        beans = new ArrayList<>();
                    } else {
                        beans = gson.fromJson(device.getFingerprints(), new TypeToken<List<FingerprintBean>>() {
                        }.getType());
                    }
                    // The server's returned bean is appended with no duplicate check, then the
                    // JSON is rewritten and the device saved before the listener hears of it.
                    beans.add(bean);
                    device.setFingerprints(gson.toJson(beans));
                    mLocalDataSource.updateDevice(device);
                    listener.addFingerprintSuccess(bean);
                }

                @Override
                public void addFingerprintError(String msg) {
                    listener.addFingerprintError(msg);
                }
            });
        }
    }

    public void modifyFingerprint(final Device device, final FingerprintBean bean,
                                  final DeviceRemoteDataSource.AddFingerprintListener listener) {
        final Gson gson = new Gson();
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            // Success is reported through the add listener type, whose success method receives the
            // edited bean.
            mRemoteDataSource.modifyFingerprint(user.getToken(), bean, new DeviceRemoteDataSource.AddFingerprintListener() {
                @Override
                public void addFingerprintSuccess(FingerprintBean bean) {
                    List<FingerprintBean> beans = null;
                    if (device.getFingerprints() == null || TextUtils.isEmpty(device.getFingerprints())) {
                        beans = new ArrayList<>();
                    } else {
                        beans = gson.fromJson(device.getFingerprints(), new TypeToken<List<FingerprintBean>>() {
                        }.getType());
                    }
                    int index = -1;
                    // The loop does not stop early, so if several entries share the id the last
                    // one's position is used; e.g. ids [3, 7, 9] with bean id 7 give index 1.
                    for (int i = 0; i < beans.size(); i++) {
                        FingerprintBean ss = beans.get(i);
                        if (ss.getId() == bean.getId()) {
                            index = i;
                        }
                    }
                    // A found entry is replaced at the same position, keeping the list order; an
                    // id not in the list is appended instead.
                    if (index >= 0) {
                        beans.remove(index);
                        beans.add(index, bean);
                    } else {
                        beans.add(bean);
                    }
                    device.setFingerprints(gson.toJson(beans));
                    mLocalDataSource.updateDevice(device);
                    listener.addFingerprintSuccess(bean);

                }

                @Override
                public void addFingerprintError(String msg) {
                    listener.addFingerprintError(msg);
                }
            });
        }


    }

    public void deleteFingerprint(final Device device, final FingerprintBean fingerprintBean, final CommonCallback callback) {
        final Gson gson = new Gson();
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.deleteFingerprint(user.getToken(), fingerprintBean, new CommonCallback() {
                @Override
                public void success(String msg) {
                    // Unlike add and modify, this parses the stored string with no null or empty
                    // check.
                    List<FingerprintBean> beans = gson.fromJson(device.getFingerprints(), new TypeToken<List<FingerprintBean>>() {
                    }.getType());
                    // Removal uses FingerprintBean's equals to match the caller's bean against the
                    // parsed entries.
                    beans.remove(fingerprintBean);
                    device.setFingerprints(gson.toJson(beans));
                    mLocalDataSource.updateDevice(device);
                    callback.success(msg);

                }

                @Override
                public void error(String msg) {
                    callback.error(msg);

                }
            });
        }
    }

    public void listFingerprint(final Device device, final DeviceRemoteDataSource.LoadFingerprintsListener listener) {
        final Gson gson = new Gson();
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            mRemoteDataSource.listFingerprint(user.getToken(), device.id, new DeviceRemoteDataSource.LoadFingerprintsListener() {
                @Override
                public void loadFingerprintSuccess(List<FingerprintBean> beans) {
                    // The listener gets the list first and the device is saved afterwards, so a
                    // caller reading the local store at once may still see the old fingerprints.
                    listener.loadFingerprintSuccess(beans);
                    device.setFingerprints(gson.toJson(beans));
                    mLocalDataSource.updateDevice(device);
                }

                @Override
                public void loadFingerprintError(String msg) {
                    listener.loadFingerprintError(msg);
                }
            });
        }

    }

    public void openLock_Liufu(Device device, String pwd, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // Password-based unlock sent through the gateway; with no gateway the callback is
            // never called.
            mRemoteDataSource.openLock_Liufu(gateWay.getZigbeeMac(), device, pwd, provider, callback);
        }
    }

    public void openLock_CongMingWu(Device device, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // Same routing as openLock_Liufu but with no password argument.
            mRemoteDataSource.openLock_CongMingWu(gateWay.getZigbeeMac(), device, provider, callback);
        }
    }


    /**
     * 重置电力表电量
     */

    public void resetMeasureElectricity(Device device, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // After the gateway confirms the reset, the stored energy value in the device's
            // actions JSON is set to "0", so the screen shows zero without a reload.
            mRemoteDataSource.resetMeasureElectricity(gateWay.getZigbeeMac(), device, provider, new CommonCallback() {
                @Override
                public void success(String msg) {
                    String actionJson = device.getActions();
                    Gson gson = new Gson();
                    // The stored actions must be valid JSON; other action fields are parsed and
                    // written back unchanged.
                    ActionBean bean = gson.fromJson(actionJson, ActionBean.class);
                    bean.setDianliang("0");
                    device.setActions(gson.toJson(bean));
                    mLocalDataSource.updateDevice(device);
                    callback.success(msg);

                }

                @Override
                public void error(String msg) {

                    callback.error(msg);

                }
            });
        }
    }

    /**
     * 设置空调风速
     */

    public void setAirConditionSpeed(Device device, String speed, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {

        GateWay gateWay = gatewayLocalDataSource.getGateWay();

        // With no gateway the call is dropped and the callback is never called; the same holds for
        // the other air-conditioner setters below.
        if (gateWay != null)

            mRemoteDataSource.setAirConditionSpeed(gateWay.getZigbeeMac(), device, speed, provider, callback);

    }

    /**
     * 设置空调设备的动作值
     */
    public void setBlAc(Device device, AirConditionBean bean, CommonCallback callback) {
        final User user = userLocalDataSource.getUser();
        if (user != null) {
            // Goes through the user token rather than the gateway, and passes the whole bean with
            // the device.
            mRemoteDataSource.setBlAc(user.getToken(), device, bean, callback);
        }
    }

    /**
     * 设置空调模式
     */

    public void setAirConditionMode(Device device, String mode, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {

        GateWay gateWay = gatewayLocalDataSource.getGateWay();

        if (gateWay != null)

            mRemoteDataSource.setAirConditionMode(gateWay.getZigbeeMac(), device, mode, provider, callback);
    }

    /**
     * 设置空调温度
     */

    public void setAirConditionTemp(Device device, String temp, CommonCallback callback) {

        GateWay gateWay = gatewayLocalDataSource.getGateWay();

        if (gateWay != null)

            mRemoteDataSource.setAirConditionTemp(gateWay.getZigbeeMac(), device, temp, callback);
    }

    /**
     * Overload that addresses the unit by ZigBee MAC instead of a Device and also takes a
     * lifecycle provider.
     */
    public void setAirConditionTemp(String zigbeeMac, String temp, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {

        GateWay gateWay = gatewayLocalDataSource.getGateWay();

        if (gateWay != null)

            mRemoteDataSource.setAirConditionTemp(gateWay.getZigbeeMac(), zigbeeMac, temp, provider, callback);

    }

    /**
     * 设置空调开关
     */

    public void setAirConditionSwitch(Device device, boolean isOpen, CommonCallback callback) {

        GateWay gateWay = gatewayLocalDataSource.getGateWay();

        if (gateWay != null)

            mRemoteDataSource.setAirConditionSwitch(gateWay.getZigbeeMac(), device, isOpen, callback);

    }

    /**
     * 空调对码
     */

    public void acCompareCode(String zigbeeMac, int bottonNum, CommonCallback callback) {

        GateWay gateWay = gatewayLocalDataSource.getGateWay();

        if (gateWay != null) {
            // The code is applied first, and only after the device accepts it is a power-on
            // command sent; the caller hears success only when both steps succeed.
            ACCommand command = new ACCommand();
            command.setACCode(gateWay.getZigbeeMac(), zigbeeMac, bottonNum, new CommonCallback() {
                @Override
                public void success(String msg) {

                    // The same command object and gateway MAC are reused for the second step; its
                    // failure goes to the caller like a failure of the first.
                    command.openAC(gateWay.getZigbeeMac(), zigbeeMac, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            callback.success(msg);

                        }

                        @Override
                        public void error(String msg) {
                            callback.error(msg);

                        }
                    });
                }

                @Override
                public void error(String msg) {
                    callback.error(msg);
                }
            });
        }
    }

    /**
     * 中央空调
     */

    /**
     * 设置中央空调风量
     */

    public void setCenterACSpeed(Device device, String roomAddress, String gearPosition, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {

        GateWay gateWay = gatewayLocalDataSource.getGateWay();

        // roomAddress selects the indoor unit and gearPosition carries the speed; both are passed
        // unchanged to the remote source.
        if (gateWay != null)

            mRemoteDataSource.setCenterACSpeed(gateWay.getZigbeeMac(), device, roomAddress, gearPosition, provider, callback);
    }


    /**
     * 设置中央空调模式
     */


    public void setCenterACMode(Device device, String roomAddress, String gearPosition, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {

        GateWay gateWay = gatewayLocalDataSource.getGateWay();

        // Same routing as the speed setter, with gearPosition carrying the mode value.
        if (gateWay != null)

            mRemoteDataSource.setCenterACMode(gateWay.getZigbeeMac(), device, roomAddress, gearPosition, provider, callback);
    }

    /**
     * 设置中央空调温度
     */

    public void setCenterACTemp(Device device, String roomAddress, String gearPosition, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {

        GateWay gateWay = gatewayLocalDataSource.getGateWay();

        // Same routing as the speed setter, with gearPosition carrying the temperature value.
        if (gateWay != null)

            mRemoteDataSource.setCenterACTemp(gateWay.getZigbeeMac(), device, roomAddress, gearPosition, provider, callback);

    }

    /**
     * 设置中央空调开关
     */

    public void setCenterACSwitch(Device device, String address, boolean isClose, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {

        GateWay gateWay = gatewayLocalDataSource.getGateWay();

        // isClose is passed unchanged, so true asks for off.
        if (gateWay != null)

            mRemoteDataSource.setCenterACSwitch(gateWay.getZigbeeMac(), device, address, isClose, provider, callback);
    }

    /**
     * 红外设备
     */

    /**
     * 添加空调目录下设备
     */

    public void addCADeviceList(Device device, String code, CommonCallback callback) {
        User user = userLocalDataSource.getUser();
        if (user != null) {
            // Token-based server call; the callback is passed straight through and nothing is
            // stored locally.
            mRemoteDataSource.addCADeviceList(user.getToken(), device, code, callback);
        }

    }

    /**
     * 中央空调列表
     */
    public void centerAcList(Device device, EasyCommonCallback<List<Device>> callback) {
        User user = userLocalDataSource.getUser();
        if (user != null) {
            // The list goes straight to the caller's callback and is not saved locally.
            mRemoteDataSource.centerAcList(user.getToken(), device, callback);
        }
    }

    /**
     * 获取设备的红外按钮列表
     */

    public void getInfraredBtnList(final Device device, final EasyCommonCallback<List<InfraredBtnBean>> callback) {

        final User user = userLocalDataSource.getUser();

        if (user != null) {
            // The server's button list is saved as JSON on the device and written locally before
            // the caller gets the list with an empty message.
            mRemoteDataSource.getInfraredBtnList(user.getToken(), device.id, new DeviceRemoteDataSource.OnLoadInfraredBtnsListener() {
                @Override
                public void onLoadInfraredBtnsSuccess(List<InfraredBtnBean> btnBeans) {
                    Gson gson = new Gson();
                    device.setInfraredBtns(gson.toJson(btnBeans));
                    mLocalDataSource.updateDevice(device);
                    callback.success(btnBeans, "");
                }

                @Override
                public void onLoadInfraredBtnsError(String msg) {
                    callback.error(msg);

                }
            });
        } else {
            // This overload reports a missing user as an error; the CommonCallback overload below
            // stays silent in that case.
            callback.error("用户信息查询失败");
        }
    }

    public void getInfraredBtnList(final Device device, final CommonCallback callback) {
        final User user = userLocalDataSource.getUser();

        if (user != null) {
            // Same caching as the overload above, but the caller only gets an empty success
            // message and must read the buttons back from the device.
            mRemoteDataSource.getInfraredBtnList(user.getToken(), device.id, new DeviceRemoteDataSource.OnLoadInfraredBtnsListener() {
                @Override
                public void onLoadInfraredBtnsSuccess(List<InfraredBtnBean> btnBeans) {
                    Gson gson = new Gson();
                    device.setInfraredBtns(gson.toJson(btnBeans));
                    mLocalDataSource.updateDevice(device);
                    callback.success("");
                }

                @Override
                public void onLoadInfraredBtnsError(String msg) {
                    callback.error(msg);
                }
            });
        }

    }

    /**
     * 添加红外按钮
     */

    public void addInfraredBtn(long infraredId, String mac, String btnId, String hex, DeviceRemoteDataSource.OnAddInfraredBtnListener listener) {

        User user = userLocalDataSource.getUser();

        if (user != null) {
            // The listener is passed straight through, and nothing is stored locally here.
            mRemoteDataSource.addInfraredBtn(user.getToken(), infraredId, mac, btnId, hex, listener);
        }
    }


    /**
     * 设备红外学习
     */
    public void infraredStudy(Device device, String index, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // Learning through the ZigBee gateway, unlike rmInfraredStudy, which goes through the
            // user token.
            mRemoteDataSource.infraredStudy(device, gateWay.getZigbeeMac(), index, provider, callback);
        }
    }


    /**
     * rm百科学习
     */
    public void rmInfraredStudy(Device device, CommonCallback callback) {
        User user = userLocalDataSource.getUser();
        if (user != null) {
            // Starts learning for this device through the server; getRmStudyResult below fetches
            // the result.
            mRemoteDataSource.rmInfraredStudy(user.getToken(), device, callback);
        }
    }

    /**
     * 获取百科学习的结果
     */
    public void getRmStudyResult(Device device, EasyCommonCallback<String> easyCommonCallback) {
        User user = userLocalDataSource.getUser();
        if (user != null) {
            // The result is handed to the caller as a string; nothing is stored locally.
            mRemoteDataSource.getRmStudyResult(user.getToken(), device, easyCommonCallback);
        }
    }

    /**
     * 上传红外码
     */
    public void rmCodeAdd(long deviceId, String content, CommonCallback callback) {
        User user = userLocalDataSource.getUser();
        if (user != null) {
            // Uploads content for deviceId through the server; the callback is passed straight
            // through.
            mRemoteDataSource.rmCodeAdd(user.getToken(), deviceId, content, callback);
        }
    }


    /**
     * 发送自定义红外
     */
    public void sendRmCustomInfrared(Device device, String hex, String type, CommonCallback callback) {
        User user = userLocalDataSource.getUser();
        if (user != null) {
            // The hex code and type are sent through the server with the user token, not through
            // the gateway.
            mRemoteDataSource.sendRmCustomInfrared(user.getToken(), device, hex, type, callback);
        }
    }


    /**
     * 切换机顶盒频道
     */
    public void sendChannel(Device device, String format, CommonCallback callback) {
        User user = userLocalDataSource.getUser();
        if (user != null) {
            // format is passed unchanged to the server together with the device.
            mRemoteDataSource.sendChannel(user.getToken(), device, format, callback);
        }
    }

    /**
     * 发送百科学习红外码
     */

    public void sendRmInfrared(Device device, String hex, CommonCallback callback) {
        User user = userLocalDataSource.getUser();
        if (user != null) {
            // Token-based send of a learned code; compare infraredSend, which goes through the
            // gateway.
            mRemoteDataSource.sendRmInfrared(user.getToken(), device, hex, callback);
        }
    }


    /**
     * 获取机顶盒频道列表
     */
    public void getChannelList(int type, int stbId, EasyCommonCallback<List<StbChannelBean>> callback) {
        User user = userLocalDataSource.getUser();
        if (user != null) {
            // type and stbId are passed unchanged; the channel list is not stored locally.
            mRemoteDataSource.getChannelList(user.getToken(), type, stbId, callback);
        }
    }

    /**
     * 设备红外直接发送
     */

    public void infraredSend(Device device, String index, LifecycleProvider<ActivityEvent> provider, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // Sends a stored code by index through the gateway; with no gateway the callback is
            // never called.
            mRemoteDataSource.infraredSend(device, gateWay.getZigbeeMac(), index, provider, callback);
        }
    }

    /**
     * 切换背景音乐
     *
     * @param zigBeeMac 音乐盒mac地址
     * @param deviceOd  设备 od
     */
    public void switchMusicBackground(String zigBeeMac, String deviceOd, boolean type) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // Music calls go through static MusicCommand methods and take no callback, so their
            // outcomes are not reported through this class.
            MusicCommand.switchMusicBackground(gateWay.getZigbeeMac(), zigBeeMac, deviceOd, type);
        }
    }


    public void getDeviceOpenFlag(String zigBeeMac, String deviceOd) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // Like the other music queries, this only sends a request through the gateway and
            // returns nothing to the caller.
            MusicCommand.getDeviceOpenFlag(gateWay.getZigbeeMac(), zigBeeMac, deviceOd);
        }
    }


    public void getMusicInfo(String zigBeeMac, String deviceOd) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MusicCommand.getMusicInfo(gateWay.getZigbeeMac(), zigBeeMac, deviceOd);

        }
    }

    public void getVolume(String zigBeeMac, String deviceOd) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MusicCommand.getVolume(gateWay.getZigbeeMac(), zigBeeMac, deviceOd);
        }
    }

    public void queryRoomNum(String zigBeeMac) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // Same query that loadAllDevices sends for music devices, but routed through the
            // default gateway.
            MusicCommand.queryRoomNum(gateWay.getZigbeeMac(), zigBeeMac);
        }
    }

    public void playMusic(String zigBeeMac, String deviceOd) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MusicCommand.playMusic(gateWay.getZigbeeMac(), zigBeeMac, deviceOd);
        }
    }

    public void pauseMusic(String zigBeeMac, String deviceOd) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MusicCommand.pauseMusic(gateWay.getZigbeeMac(), zigBeeMac, deviceOd);
        }
    }

    public void playLastSong(String zigBeeMac, String deviceOd) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MusicCommand.playLastSong(gateWay.getZigbeeMac(), zigBeeMac, deviceOd);
        }
    }


    public void playNextSong(String zigBeeMac, String deviceOd) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MusicCommand.playNextSong(gateWay.getZigbeeMac(), zigBeeMac, deviceOd);
        }
    }

    public void setPlayMode(String zigBeeMac, String mode, byte playMode) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // mode and playMode are passed unchanged to the command builder.
            MusicCommand.setPlayMode(gateWay.getZigbeeMac(), zigBeeMac, mode, playMode);
        }
    }

    public void setSoundEffect(String zigBeeMac, String mode, byte balance) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // balance is passed as a byte, unchanged.
            MusicCommand.setSoundEffect(gateWay.getZigbeeMac(), zigBeeMac, mode, balance);
        }
    }


    public void setVolumeUp(String zigBeeMac, String mode) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MusicCommand.setVolumeUp(gateWay.getZigbeeMac(), zigBeeMac, mode);
        }
    }

    public void setVolumeDown(String zigBeeMac, String mode) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MusicCommand.setVolumeDown(gateWay.getZigbeeMac(), zigBeeMac, mode);
        }
    }

    public void setVolume(String zigBeeMac, String mode, byte volume) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // Sets the volume directly to the given byte, unlike the step up and down calls above.
            MusicCommand.setVolume(gateWay.getZigbeeMac(), zigBeeMac, mode, volume);
        }
    }

    public void getMusicSum(String zigBeeMac, String mode) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MusicCommand.getMusicSum(gateWay.getZigbeeMac(), zigBeeMac, mode);
        }
    }

    public void getVoiceSum(String zigBeeMac, String mode) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MusicCommand.getVoiceSum(gateWay.getZigbeeMac(), zigBeeMac, mode);
        }
    }

    public void getMusicName(String zigBeeMac, String mode, String index) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // index is a string here, while getVoiceName takes a byte.
            MusicCommand.getMusicName(gateWay.getZigbeeMac(), zigBeeMac, mode, index);
        }
    }

    public void getVoiceName(String zigBeeMac, String mode, byte index) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MusicCommand.getVoiceName(gateWay.getZigbeeMac(), zigBeeMac, mode, index);
        }

    }

    public void playThatVoice(String zigBeeMac, String mode, byte roomNum) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // The byte argument is named roomNum here and passed as is.
            MusicCommand.playThatVoice(gateWay.getZigbeeMac(), zigBeeMac, mode, roomNum);
        }

    }

    public void playThatMusic(String zigBeeMac, String mode, String number) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // number picks the track and is passed as a string.
            MusicCommand.playThatMusic(gateWay.getZigbeeMac(), zigBeeMac, mode, number);
        }
    }


    /**
     * 电力相关
     */
    public void getMeasurePowerLog(String mac, String apiVersion, final LoadMeasurePowerLogListener listener) {
        User user = userLocalDataSource.getUser();
        if (user != null) {
            // Calls the API service directly instead of going through the remote data source, and
            // nothing is stored locally.
            RetrofitClient.getApiService()
                    .getMeasurePowerLog(user.getToken(), mac, apiVersion)
                    .compose(RxTransformer.<BaseResponse<List<PowerChartBean>>>observeOnToMain())
                    .subscribe(new ResponseConsumer<BaseResponse<List<PowerChartBean>>>() {
                        @Override
                        public void response(BaseResponse<List<PowerChartBean>> response) throws Exception {
                            // A reply whose isSuccess is false goes to loadError with no reason;
                            // only the data object of a successful reply reaches loadSuccess.
                            if (response.isSuccess()) {
                                listener.loadSuccess(response.getDataObject());
                            } else {
                                listener.loadError();
                            }
                        }
                    }, new ErrorConsumer(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A request failure shows the error text as a toast and then calls
                            // loadError.
                            ToastUtils.showToast(throwable.getMessage());
                            listener.loadError();
                        }
                    }));
        } else {
            // A missing user also ends in loadError, so the listener always gets exactly one
            // answer.
            listener.loadError();
        }

    }

    /**
     * 电暖气
     */

    /**
     * 打开或关闭暖气
     */

    public void switchHeater(String devMac, boolean open, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // A new HeaterCommand is made on each call; open picks on or off, and with no gateway
            // the callback is never called.
            HeaterCommand command = new HeaterCommand();
            command.switchHeater(open, gateWay.getZigbeeMac(), devMac, callback);
        }
    }

    /**
     * 设置暖气温度
     */
    public void setHeaterTemp(String devMac, int temp, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            HeaterCommand command = new HeaterCommand();
            // temp is an int passed unchanged to the command.
            command.setTemp(temp, gateWay.getZigbeeMac(), devMac, callback);
        }
    }

    /**
     * 设置暖气手动模式
     */
    public void setHeaterManualMode(String devMac, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            HeaterCommand command = new HeaterCommand();
            command.setManualMode(gateWay.getZigbeeMac(), devMac, callback);
        }
    }

    /**
     * 设置暖气定时模式
     */
    public void setHeaterTimedMode(String devMac, int switchNumber, int temp, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            HeaterCommand command = new HeaterCommand();
            // switchNumber and temp are passed together to the command.
            command.setTimedMode(switchNumber, temp, gateWay.getZigbeeMac(), devMac, callback);
        }
    }

    /**
     * 获取温控设备状态
     */
    public void getDeviceStatus(String devMac) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            HeaterCommand command = new HeaterCommand();
            // Takes no callback, so the status query's outcome is not reported through this
            // method.
            command.getDeviceStatus(gateWay.getZigbeeMac(), devMac);
        }
    }


    /********************************************************暖气控制面板*************************************************************************************/

    /**
     * 设置暖气控制面板开关
     */
    public void setHeatingPanelSwitch(String devMac, boolean open, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // The panel methods from here to setACPanelSpeed share one pattern: build a command
            // string for the device MAC with a singleton command, send it through the gateway, and
            // report a missing gateway through the callback.
            HeatingPanelCommand command = HeatingPanelCommand.getInstance();
            String cmd = command.getHeatingSwitchCmd(gateWay.getZigbeeMac(), devMac, open);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }

    }

    /**
     * 设置暖气控制面板温度
     */
    public void setHeatingPanelTemp(String devMac, int temp, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            HeatingPanelCommand command = HeatingPanelCommand.getInstance();
            // temp is passed as an int with no range check here.
            String cmd = command.getHeatingTempCmd(gateWay.getZigbeeMac(), devMac, temp);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 设置暖气控制面板锁定
     */
    public void setHeatingPanelLock(String devMac, boolean lock, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            HeatingPanelCommand command = HeatingPanelCommand.getInstance();
            String cmd = command.getHeatingLockCmd(gateWay.getZigbeeMac(), devMac, lock);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 设置暖气控制面板定位
     */
    public void setHeatingPanelPosition(String devMac, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            HeatingPanelCommand command = HeatingPanelCommand.getInstance();
            // The position command needs only the two MACs.
            String cmd = command.getHeatingPositionCmd(gateWay.getZigbeeMac(), devMac);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 设置暖气面板定位配置
     */
    public void setHeatingPanelPositionConfig(String devMac, int switchNumber, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            HeatingPanelCommand command = HeatingPanelCommand.getInstance();
            // switchNumber selects the position slot.
            String cmd = command.getHeatingPositionConfigCmd(gateWay.getZigbeeMac(), devMac, switchNumber);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /********************************************************空调控制面板*************************************************************************************/

    /**
     * 设置空调控制面板开关
     */
    public void setACPanelSwitch(String devMac, boolean open, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            ACPanelCommand command = ACPanelCommand.getInstance();
            // Same pattern as the heating panel but with the air-conditioner panel command.
            String cmd = command.getACSwitchCmd(gateWay.getZigbeeMac(), devMac, open);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }

    }

    /**
     * 设置空调控制面板温度
     */
    public void setACPanelTemp(String devMac, int temp, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            ACPanelCommand command = ACPanelCommand.getInstance();
            String cmd = command.getACTempCmd(gateWay.getZigbeeMac(), devMac, temp);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 设置空调控制面板锁定
     */
    public void setACPanelLock(String devMac, boolean lock, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            ACPanelCommand command = ACPanelCommand.getInstance();
            String cmd = command.getACLockCmd(gateWay.getZigbeeMac(), devMac, lock);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 设置空调控制面板定位
     */
    public void setACPanelPosition(String devMac, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            ACPanelCommand command = ACPanelCommand.getInstance();
            String cmd = command.getACPositionCmd(gateWay.getZigbeeMac(), devMac);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 设置空调面板定位配置
     */
    public void setACPanelPositionConfig(String devMac, int switchNumber, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            ACPanelCommand command = ACPanelCommand.getInstance();
            String cmd = command.getACPositionConfigCmd(gateWay.getZigbeeMac(), devMac, switchNumber);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 设置空调面板模式
     */
    public void setACPanelMode(String devMac, ACPanelCommand.Mode mode, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            ACPanelCommand command = ACPanelCommand.getInstance();
            // mode comes from the enum on ACPanelCommand, so only its defined values can be sent.
            String cmd = command.getACModeCmd(gateWay.getZigbeeMac(), devMac, mode);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 设置空调面板风速
     */
    public void setACPanelSpeed(String devMac, ACPanelCommand.Speed speed, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            ACPanelCommand command = ACPanelCommand.getInstance();
            // speed likewise comes from the ACPanelCommand enum.
            String cmd = command.getACSpeedCmd(gateWay.getZigbeeMac(), devMac, speed);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 8路开关配置手势
     */
    public void multiSwitchConfigGesture(String devMac, int[] values, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            MultiSwitchCommand command = MultiSwitchCommand.getInstance();
            // The values array is passed unchanged to the gesture command builder.
            String cmd = command.getMultiSwitchConfigGestureCmd(gateWay.getZigbeeMac(), devMac, values);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 控制电机开关时间
     */
    public void controlMotorTime(Device device, String time, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            // Goes through the remote source rather than a local builder; a missing gateway is
            // reported through the callback.
            mRemoteDataSource.controlMotorTime(device, time, gateWay.getZigbeeMac(), callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 晾衣架控制 设置高度
     */
    public void controlClothesHangerHeight(Device device, int i, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            ClothesHangerCommand command = ClothesHangerCommand.getInstance();
            // i is the height value passed unchanged to the command builder.
            String cmd = command.getClothesHangerHeightCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(), i);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 晾衣架控制灯光控制
     */
    public void controlClothesHangerLight(Device device, int i, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            ClothesHangerCommand command = ClothesHangerCommand.getInstance();
            String cmd = command.getClothesHangerLightCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(), i);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 晾衣架控制模式
     */
    public void controlClothesHangerMode(Device device, int i1, int i2, int i3, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            ClothesHangerCommand command = ClothesHangerCommand.getInstance();
            // The three int values are passed in the order given.
            String cmd = command.getClothesHangerModeCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(), i1, i2, i3);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 配置温湿度范围
     */
    public void controlTempHumSensorRange(Device device, String tempLimit, String tempValue, String humLimit, String humValue, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            TempAndHumCommand command = TempAndHumCommand.getInstance();
            // The arguments arrive as limit then value but are passed to the builder as value then
            // limit, for both temperature and humidity.
            String cmd = command.getConfigTempHumRangeCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(),
                    tempValue, tempLimit, humValue, humLimit);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 设置取电延时
     */
    public void setElectricCardDelay(Device device, int i, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            ElectricCardCommand command = ElectricCardCommand.getInstance();
            // i is the delay value passed unchanged to the command builder.
            String cmd = command.getConfigDelayCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(), i);
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    /**
     * 查取电延时
     */
    public void getElectricCardDelay(Device device, CommonCallback callback) {
        GateWay gateWay = gatewayLocalDataSource.getGateWay();
        if (gateWay != null) {
            ElectricCardCommand command = ElectricCardCommand.getInstance();
            // Sends a query for the current delay; the reply goes to the callback.
            String cmd = command.getDelayCmd(gateWay.getZigbeeMac(), device.getZigbeeMac());
            command.sendCmd(gateWay.getZigbeeMac(), cmd, callback);
        } else {
            callback.error("找不到网关");
        }
    }

    public void updateWasuBindingDevices(Device device, CommonCallback callback) {
        // No user or gateway check: the device's ZigBee MAC goes straight to the remote update.
        mRemoteDataSource.updateWasuBindingDevices(device.getZigbeeMac(), callback);
    }

    /**
     * Result type for getMeasurePowerLog; every path through that method calls exactly one of its
     * two methods.
     */
    public interface LoadMeasurePowerLogListener {

        /**
         * Receives the data object of a successful reply.
         */
        void loadSuccess(List<PowerChartBean> measurePowerLogs);

        /**
         * Carries no reason; called for a failed reply, a request error or a missing user.
         */
        void loadError();

    }


}
