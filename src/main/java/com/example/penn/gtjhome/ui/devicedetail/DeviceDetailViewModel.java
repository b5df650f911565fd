/*
 * Backs a device detail screen by forwarding nearly every call to one of three repositories
 * (device, gateway or NB device), passing the caller's arguments, callbacks, listeners and
 * lifecycle providers on as given. The constructor takes the device and gateway repositories, then
 * builds the NB repository from the global ObjectBox store. The same store is used directly to
 * build live queries for one device, for the other devices sharing a ZigBee MAC, and for linkage
 * records. Most results come back through callbacks or listeners rather than return values.
 * setElectricCardDelay is the one method with logic of its own: after the repository reports
 * success, it rewrites the device's actions JSON and saves it.
 */
package com.example.penn.gtjhome.ui.devicedetail;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.example.penn.gtjhome.bean.AirConditionBean;
import com.example.penn.gtjhome.bean.FingerprintBean;
import com.example.penn.gtjhome.bean.InfraredBtnBean;
import com.example.penn.gtjhome.bean.ScenePanelButton;
import com.example.penn.gtjhome.bean.blbean.StbChannelBean;
import com.example.penn.gtjhome.bean.deviceactions.ElectricCardAction;
import com.example.penn.gtjhome.bean.nb.NBModifyBean;
import com.example.penn.gtjhome.bean.param.WasuParam;
import com.example.penn.gtjhome.command.aircondition.ACPanelCommand;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Device_;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.JointControl;
import com.example.penn.gtjhome.db.entity.JointControl_;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.local.NBDeviceLocalDataSource;
import com.example.penn.gtjhome.source.remote.DeviceRemoteDataSource;
import com.example.penn.gtjhome.source.remote.NBDeviceRemoteDataSource;
import com.example.penn.gtjhome.source.repository.DeviceRepository;
import com.example.penn.gtjhome.source.repository.GatewayRepository;
import com.example.penn.gtjhome.source.repository.NBDeviceRepository;
import com.example.penn.gtjhome.util.DataTypeUtil;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.BoxStore;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

import java.util.List;

/**
 * Only the device and gateway repositories are injected; the box store and the NB repository come
 * from static lookups when the object is built.
 */
public class DeviceDetailViewModel extends ViewModel {
    private DeviceRepository mDeviceRepository;
    private GatewayRepository mGateWayRepository;
    private NBDeviceRepository mNbDeviceRepository;

    /**
     * Captured once in the constructor; every live-data query below reads from this store.
     */
    private BoxStore boxStore;

    public DeviceDetailViewModel(DeviceRepository deviceRepository, GatewayRepository gatewayRepository) {
        this.mDeviceRepository = deviceRepository;
        this.mGateWayRepository = gatewayRepository;

        // ObjectBox.get() has to be ready before this ViewModel is created, because the store
        // feeds both the queries and the NB local data source built on the next line.
        boxStore = ObjectBox.get();
        // The NB repository is built from getInstance calls rather than injected, so it cannot be
        // swapped through the constructor the way the other two repositories can.
        mNbDeviceRepository = NBDeviceRepository.getInstance(NBDeviceLocalDataSource.getInstance(boxStore), NBDeviceRemoteDataSource.getInstance());
    }

    /**
     * Reads the home from the local source on every call; nothing is cached in this class, so the
     * result reflects whatever is stored at that moment.
     */
    public Home getCurrentHome() {
        return HomeLocalDataSource.getInstance().getHome();
    }


    /**
     * ObjectBoxLiveData delivers a List and re-runs the query when the Device box changes. Because
     * the query matches on id, observers receive at most one element, and an empty list once the
     * device is gone.
     */
    public ObjectBoxLiveData<Device> getDeviceLiveData(long deviceId) {
        Query<Device> query = boxStore.boxFor(Device.class).query().equal(Device_.id, deviceId).build();
        return new ObjectBoxLiveData<>(query);
    }


    /**
     * Pure delegation to the gateway repository; the version result reaches the caller only
     * through the callback.
     */
    public void getDeviceVersion(String mac, CommonCallback callback) {
        mGateWayRepository.getDeviceVersion(mac, callback);
    }

    /**
     * Passes the MAC on as given; the parameter read happens in the gateway repository, not the
     * device repository.
     */
    public void getDeviceInfo(String deviceMac, CommonCallback callback) {
        mGateWayRepository.getDeviceParam(deviceMac, callback);
    }

    /**
     * Returns an empty string rather than null when no gateway is stored locally, so callers can
     * test isEmpty instead of null.
     */
    public String getGatewayMac() {
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay != null) {
            return gateWay.getZigbeeMac();
        } else
            return "";
    }

    /**
     * No callback is taken, so the caller gets no success or failure result from this method.
     */
    public void controlDevice(Device device) {
        mDeviceRepository.controlDeviceSwitch(device);
    }

    /**
     * Works on a device id plus an action string rather than a Device object; the action text is
     * passed unchanged.
     */
    public void modifyDeviceAction(long deviceId, String action, CommonCallback callback) {
        mDeviceRepository.modifyDeviceAction(deviceId, action, callback);
    }

    /**
     * Sends the whole Device to the repository; the outcome is reported only through the callback.
     */
    public void modifyDevice(Device widgetBean, CommonCallback callback) {
        mDeviceRepository.modifyDevice(widgetBean, callback);
    }

    /**
     * Infrared devices use their own repository method instead of modifyDevice.
     */
    public void modifyInfraredDevice(Device device, CommonCallback callback) {
        mDeviceRepository.modifyInfraredDevice(device, callback);
    }

    /**
     * The only modify call that goes to the NB repository instead of the device repository.
     */
    public void modifyNBDevice(NBModifyBean bean, CommonCallback callback) {
        mNbDeviceRepository.modifyNBDevice(bean, callback);
    }

    /**
     * Takes a WasuParam bean rather than a Device.
     */
    public void modifyWasuDevice(WasuParam wasuParam, CommonCallback callback) {
        mDeviceRepository.modifyWasuDevice(wasuParam, callback);
    }

    /**
     * The RxLifecycle provider is passed along so the repository can bind its work to the
     * activity's lifecycle events.
     */
    public void deleteDevice(Device widgetBean, LifecycleProvider<ActivityEvent> activityEventLifecycleProvider, CommonCallback callback) {
        mDeviceRepository.deleteDevice(widgetBean, activityEventLifecycleProvider, callback);
    }

    /**
     * Same shape as deleteDevice but for infrared devices; the lifecycle provider is forwarded
     * too.
     */
    public void deleteInfraredDevice(Device device, LifecycleProvider<ActivityEvent> activityEventLifecycleProvider, CommonCallback callback) {
        mDeviceRepository.deleteInfraredDevice(device, activityEventLifecycleProvider, callback);
    }

    /**
     * Unlike the other deletes, this takes only an id and reports a Boolean through
     * EasyCommonCallback.
     */
    public void deleteNBDevice(long deviceId, EasyCommonCallback<Boolean> callback) {
        mNbDeviceRepository.deleteNBDevice(deviceId, callback);
    }

    /**
     * Wasu devices are deleted without a lifecycle provider.
     */
    public void deleteWasuDevice(Device device, CommonCallback callback) {
        mDeviceRepository.deleteWasuDevice(device, callback);
    }

    /**
     * The time is a String passed through unparsed; no format check happens here.
     */
    public void controlLightTime(Device device, String time) {
        mDeviceRepository.controlLightTime(device, time);
    }

    // 窗帘控制
    public void controlCurtainPercent(Device device, String percent) {
        // The percent stays a String and no range check is done in this class.
        mDeviceRepository.controlCurtainPercent(device, percent);
    }

    public void controlCurtainReverse(Device curtain, CommonCallback callback) {
        // Only the curtain's ZigBee MAC reaches the repository, so curtain must be non-null here.
        mDeviceRepository.controlCurtainReverse(curtain.getZigbeeMac(), callback);
    }

    // 场景面板按钮
    public void loadScenePanelButtons(long deviceId, LifecycleProvider<ActivityEvent> activityEventLifecycleProvider, DeviceRemoteDataSource.LoadScenePanelButtonsListener listener) {
        // Button data comes back through the listener, not a return value.
        mDeviceRepository.loadScenePanelButtons(deviceId, activityEventLifecycleProvider, listener);
    }

    /**
     * Add and configure take the same arguments; the choice between them is made by the caller.
     */
    public void addScenePanelButton(Device device, Scene scene, ScenePanelButton btn, LifecycleProvider<ActivityEvent> activityEventLifecycleProvider, CommonCallback callback) {
        mDeviceRepository.addScenePanelButton(device, scene, btn, activityEventLifecycleProvider, callback);
    }

    public void configScenePanelButton(Device device, Scene scene, ScenePanelButton btn, LifecycleProvider<ActivityEvent> activityEventLifecycleProvider, CommonCallback callback) {
        // Uses the same parameter list as addScenePanelButton but calls the repository's configure
        // path.
        mDeviceRepository.configScenePanelButton(device, scene, btn, activityEventLifecycleProvider, callback);
    }

    public void deleteScenePanelButton(String btnId, LifecycleProvider<ActivityEvent> activityEventLifecycleProvider, CommonCallback callback) {
        // Removes a button by its string id alone; no Device is needed.
        mDeviceRepository.deleteScenePanelButton(btnId, activityEventLifecycleProvider, callback);
    }

    // 七彩灯控制
    public void setLampControlMode(Device device, String on, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        // The on flag is a String, not a boolean, and no callback reports the result.
        mDeviceRepository.setLampControlMode(device, on, lifecycleProvider);
    }

    public void setLampColorMode(Device device, String mode, String percent, int h, int s, int v, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        // The h, s and v values are forwarded without any range check in this class.
        mDeviceRepository.setLampColorMode(device, mode, percent, h, s, v, lifecycleProvider);
    }

    public void setColors(Device device, String modeName, String state, String brightness, String saturation, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        // Brightness and saturation are Strings here, unlike the int values taken by
        // setLampColorMode.
        mDeviceRepository.setColors(device, modeName, state, brightness, saturation, lifecycleProvider);
    }

    public void setLampBrightness(Device device, String brightness, String deviceList,LifecycleProvider<ActivityEvent> lifecycleProvider){
        // deviceList is a single String handed over as is; any format it needs is set by the
        // repository.
        mDeviceRepository.setLampBrightness(device,brightness,deviceList,lifecycleProvider);
    }

    public void addFingerprint(Device device, FingerprintBean fingerprintBean, LifecycleProvider<ActivityEvent> lifecycle, DeviceRemoteDataSource.AddFingerprintListener listener) {
        // Add and modify both report through AddFingerprintListener.
        mDeviceRepository.addFingerprint(device, fingerprintBean, lifecycle, listener);
    }

    public void listFingerprint(Device currentDevice, DeviceRemoteDataSource.LoadFingerprintsListener listener) {
        // The fingerprint list comes back through the listener.
        mDeviceRepository.listFingerprint(currentDevice, listener);
    }

    public void modifyFingerprint(Device device, FingerprintBean bean, DeviceRemoteDataSource.AddFingerprintListener listener) {
        // No lifecycle provider, unlike addFingerprint.
        mDeviceRepository.modifyFingerprint(device, bean, listener);
    }

    public void deleteFingerprint(Device device, FingerprintBean bean, CommonCallback callback) {
        // Deletion is reported through a plain CommonCallback.
        mDeviceRepository.deleteFingerprint(device, bean, callback);
    }

    /**
     * 门锁开锁
     *
     * @param currentDevice
     * @param pwd
     * @param lifecycleProvider
     */
    public void openLock_Liufu(Device currentDevice, String pwd, LifecycleProvider<ActivityEvent> lifecycleProvider, CommonCallback callback) {
        // Sends the password string unchanged along with the device.
        mDeviceRepository.openLock_Liufu(currentDevice, pwd, lifecycleProvider, callback);
    }

    /**
     * This unlock variant takes no password, only the device, the lifecycle provider and the
     * callback.
     */
    public void openLock_CongMingWu(Device currentDevice, LifecycleProvider<ActivityEvent> lifecycleProvider,  CommonCallback callback){
        mDeviceRepository.openLock_CongMingWu(currentDevice, lifecycleProvider, callback);
    }

    /**
     * 重置电能
     *
     * @param currentDevice
     */
    public void resetMeasureElectricity(Device currentDevice, LifecycleProvider<ActivityEvent> lifecycle, CommonCallback callback) {
        // Outcome is reported through the callback; the lifecycle provider is forwarded.
        mDeviceRepository.resetMeasureElectricity(currentDevice, lifecycle, callback);
    }

    /**
     * 空调风力控制
     *
     * @param currentDevice
     * @param speedStr
     * @param lifecycle
     * @param callback
     */
    public void setAirConditionSpeed(Device currentDevice, String speedStr, LifecycleProvider<ActivityEvent> lifecycle, CommonCallback callback) {
        // Speed is a String handed to the repository without conversion.
        mDeviceRepository.setAirConditionSpeed(currentDevice, speedStr, lifecycle, callback);
    }

    public void setAirConditionMode(Device currentDevice, String modeStr, LifecycleProvider<ActivityEvent> lifecycle, CommonCallback callback) {
        // Mode is passed as a String, the same way as the speed.
        mDeviceRepository.setAirConditionMode(currentDevice, modeStr, lifecycle, callback);
    }

    public void setBlAcMode(Device currentDevice,AirConditionBean bean, CommonCallback callback){
        // Delegates to the repository's setBlAc with the whole AirConditionBean; no lifecycle
        // provider is involved.
        mDeviceRepository.setBlAc(currentDevice, bean, callback);
    }

    public void setAirConditionTemp(Device currentDevice, String temp, LifecycleProvider<ActivityEvent> lifecycle, CommonCallback callback) {
        // Only the device, the temperature and the callback reach the repository; the lifecycle
        // argument goes no further.
        mDeviceRepository.setAirConditionTemp(currentDevice, temp, callback);
    }

    public void setAirConditionSwitch(Device currentDevice, boolean newSwitchState, LifecycleProvider<ActivityEvent> lifecycle, CommonCallback callback) {
        // As with the temperature call, the lifecycle argument is not passed on; only the new
        // switch state and the callback are.
        mDeviceRepository.setAirConditionSwitch(currentDevice, newSwitchState, callback);
    }

    public void setCenterACSpeed(Device currentDevice, String channelCode, String speedStr, LifecycleProvider<ActivityEvent> lifecycle, CommonCallback callback) {
        // channelCode selects which channel of the central AC the speed applies to.
        mDeviceRepository.setCenterACSpeed(currentDevice, channelCode, speedStr, lifecycle, callback);
    }

    public void setCenterACMode(Device currentDevice, String channelCode, String modeStr, LifecycleProvider<ActivityEvent> lifecycle, CommonCallback callback) {
        // Same channel addressing as setCenterACSpeed, with a mode string.
        mDeviceRepository.setCenterACMode(currentDevice, channelCode, modeStr, lifecycle, callback);
    }

    public void setCenterACTemp(Device currentDevice, String channelCode, String temp, LifecycleProvider<ActivityEvent> lifecycle, CommonCallback callback) {
        // Temperature is a String and is forwarded per channel.
        mDeviceRepository.setCenterACTemp(currentDevice, channelCode, temp, lifecycle, callback);
    }

    public void setCenterACSwitch(Device currentDevice, String channelCode, boolean powerStatus, LifecycleProvider<ActivityEvent> lifecycle, CommonCallback callback) {
        // powerStatus is a boolean, unlike the String values of the other central AC setters.
        mDeviceRepository.setCenterACSwitch(currentDevice, channelCode, powerStatus, lifecycle, callback);
    }

    public void addCADeviceList(Device currentDevice, String channelCode, CommonCallback callback){
        // Registers a channel code against the current device; the result comes only through the
        // callback.
        mDeviceRepository.addCADeviceList(currentDevice, channelCode, callback);
    }

    public void centerAcList(Device currentDevice, EasyCommonCallback<List<Device>> callback){
        // The channel devices come back as a List through EasyCommonCallback.
        mDeviceRepository.centerAcList(currentDevice, callback);
    }

    // 红外设备
    public void addInfraredBtn(long deviceId, String name, String typeDetail, String imgFileId, DeviceRemoteDataSource.OnAddInfraredBtnListener listener) {
        // Works from a device id plus name, type detail and image file id, all forwarded
        // unchanged.
        mDeviceRepository.addInfraredBtn(deviceId, name, typeDetail, imgFileId, listener);
    }

    public void infraredStudy(Device device, String name, LifecycleProvider<ActivityEvent> lifecycleProvider, CommonCallback callback) {
        // Starts learning under the given name; the outcome arrives through the callback.
        mDeviceRepository.infraredStudy(device, name, lifecycleProvider, callback);
    }

    public void rmInfraredStudy(Device currentDevice, CommonCallback callback) {
        // Separate learning entry point from infraredStudy; it takes no name or lifecycle
        // provider.
        mDeviceRepository.rmInfraredStudy(currentDevice, callback);
    }

    public void getRmStudyResult(Device currentDevice, EasyCommonCallback<String> callback) {
        // The learned result arrives as a String through the callback.
        mDeviceRepository.getRmStudyResult(currentDevice, callback);
    }

    public void rmCodeAdd(long deviceId, String keyCode, CommonCallback callback) {
        // Stores a key code against a device id.
        mDeviceRepository.rmCodeAdd(deviceId, keyCode, callback);
    }

    public void sendRmCustomInfrared(Device currentDevice, String keyName, String customKeyId, CommonCallback callback) {
        // Sends a custom key identified by both its name and its id.
        mDeviceRepository.sendRmCustomInfrared(currentDevice, keyName, customKeyId, callback);
    }

    public void sendRmInfrared(Device currentDevice, String key, CommonCallback callback) {
        // Sends a key by name; no lifecycle provider is passed.
        mDeviceRepository.sendRmInfrared(currentDevice, key, callback);
    }

    public void sendChannel(Device currentDevice, String channel, CommonCallback callback) {
        // The channel is a String handed over without parsing.
        mDeviceRepository.sendChannel(currentDevice, channel, callback);
    }

    public void getChannelList(int page, int count, EasyCommonCallback<List<StbChannelBean>> callback) {
        // page and count are forwarded unchanged; no bounds check is done here.
        mDeviceRepository.getChannelList(page, count, callback);
    }

    public void infraredSend(Device device, String key, LifecycleProvider<ActivityEvent> lifecycleProvider, CommonCallback callback) {
        // This send path takes a lifecycle provider, unlike sendRmInfrared.
        mDeviceRepository.infraredSend(device, key, lifecycleProvider, callback);
    }

    public void getInfraredBtnList(Device currentDevice, EasyCommonCallback<List<InfraredBtnBean>> easyCommonCallback){
        // The button list comes back through EasyCommonCallback.
        mDeviceRepository.getInfraredBtnList(currentDevice, easyCommonCallback);
    }

    public void updateDevice(Device device){
        // Passes the device to the repository's update with no callback, so the caller sees no
        // result here.
        mDeviceRepository.updateDevice(device);
    }

    // 背景音乐控制
    public void switchMusicBackground(String gatewayMac, String roomId, boolean isOpen) {
        // The background music methods from here down return nothing and take no callback, so the
        // caller gets no reply through this class.
        mDeviceRepository.switchMusicBackground(gatewayMac, roomId, isOpen);
    }

    public void getDeviceOpenFlag(String gatewayMac, String roomId) {
        // Addressed by gateway MAC and room id like every music call here.
        mDeviceRepository.getDeviceOpenFlag(gatewayMac, roomId);
    }

    public void getMusicInfo(String gatewayMac, String roomId) {
        mDeviceRepository.getMusicInfo(gatewayMac, roomId);
    }

    public void getVolume(String gatewayMac, String roomId) {
        mDeviceRepository.getVolume(gatewayMac, roomId);
    }

    public void queryRoomNum(String gatewayMac) {
        // Queries by gateway MAC only, with no room id.
        mDeviceRepository.queryRoomNum(gatewayMac);
    }

    public void playMusic(String gatewayMac, String roomId) {
        mDeviceRepository.playMusic(gatewayMac, roomId);
    }

    public void pauseMusic(String gatewayMac, String roomId) {
        mDeviceRepository.pauseMusic(gatewayMac, roomId);
    }

    public void playLastSong(String gatewayMac, String roomId) {
        mDeviceRepository.playLastSong(gatewayMac, roomId);
    }

    public void playNextSong(String gatewayMac, String roomId) {
        mDeviceRepository.playNextSong(gatewayMac, roomId);
    }

    public void setPlayMode(String gatewayMac, String roomId, byte playModeId) {
        // The play mode id is a byte passed through unchanged.
        mDeviceRepository.setPlayMode(gatewayMac, roomId, playModeId);
    }

    public void setSoundEffect(String gatewayMac, String roomId, byte sound) {
        // The sound effect is also a single byte.
        mDeviceRepository.setSoundEffect(gatewayMac, roomId, sound);
    }

    public void setVolumeUp(String gatewayMac, String roomId) {
        mDeviceRepository.setVolumeUp(gatewayMac, roomId);
    }

    public void setVolumeDown(String gatewayMac, String roomId) {
        mDeviceRepository.setVolumeDown(gatewayMac, roomId);
    }

    public void setVolume(String gatewayMac, String roomId, byte volumeValue) {
        // Sets an absolute volume byte, while setVolumeUp and setVolumeDown step it.
        mDeviceRepository.setVolume(gatewayMac, roomId, volumeValue);
    }

    public void getMusicSum(String gatewayMac, String roomId) {
        mDeviceRepository.getMusicSum(gatewayMac, roomId);
    }

    public void getVoiceSum(String gatewayMac, String roomId) {
        mDeviceRepository.getVoiceSum(gatewayMac, roomId);
    }

    public void getMusicName(String gatewayMac, String roomId, String indexMusic) {
        // The music index is a String here, while getVoiceName takes a byte index.
        mDeviceRepository.getMusicName(gatewayMac, roomId, indexMusic);
    }

    public void getVoiceName(String gatewayMac, String roomId, byte index) {
        mDeviceRepository.getVoiceName(gatewayMac, roomId, index);
    }

    public void playThatVoice(String gatewayMac, String roomId, byte voiceNum) {
        // The voice number is a byte, matching getVoiceName's index type.
        mDeviceRepository.playThatVoice(gatewayMac, roomId, voiceNum);
    }

    public void playThatMusic(String gatewayMac, String roomId, String indexMusic) {
        // Uses the same String index form as getMusicName.
        mDeviceRepository.playThatMusic(gatewayMac, roomId, indexMusic);
    }

    public void getMeasurePowerLog(String mac, String enddate, DeviceRepository.LoadMeasurePowerLogListener loadMeasurePowerLogListener){
        // The end date is a String forwarded unchanged; results arrive through the repository's
        // own listener type.
        mDeviceRepository.getMeasurePowerLog(mac, enddate, loadMeasurePowerLogListener);
    }

    // 293系列热水器
    public void switchHeater(String zigbeeMac,boolean isOpen,CommonCallback callback){
        // Heater calls address the device by its ZigBee MAC rather than a Device object.
        mDeviceRepository.switchHeater(zigbeeMac, isOpen, callback);
    }

    public void setHeaterTemp(String zibeeMac,int temp,CommonCallback callback){
        // The temperature is an int, forwarded with no range check.
        mDeviceRepository.setHeaterTemp(zibeeMac, temp, callback);
    }

    public void setHeaterManualMode(String zigbeeMac, CommonCallback callback){
        mDeviceRepository.setHeaterManualMode(zigbeeMac, callback);
    }

    public void setHeaterTimedMode(String zigbeeMac, int startTemp, int midTemp, CommonCallback callback){
        // Passes a start and a middle temperature for the timed mode.
        mDeviceRepository.setHeaterTimedMode(zigbeeMac, startTemp, midTemp, callback);
    }

    public void getHeaterStatus(String zigbeeMac){
        // Calls the repository's generic getDeviceStatus and takes no callback.
        mDeviceRepository.getDeviceStatus(zigbeeMac);
    }

    //293地暖面板
    public void setHeatingPanelSwitch(String zigbeeMac,boolean isOpen,CommonCallback callback){
        // Heating panel calls are keyed by ZigBee MAC like the heater calls.
        mDeviceRepository.setHeatingPanelSwitch(zigbeeMac, isOpen, callback);
    }

    public void setHeatingPanelTemp(String zigbeeMac,int temp,CommonCallback callback){
        mDeviceRepository.setHeatingPanelTemp(zigbeeMac, temp, callback);
    }

    public void setHeatingPanelLock(String zigbeeMac,boolean isLocked,CommonCallback callback){
        mDeviceRepository.setHeatingPanelLock(zigbeeMac, isLocked, callback);
    }

    public void setHeatingPanelPosition(String zigbeeMac,CommonCallback callback){
        // Takes no value of its own; the config variant below carries an int.
        mDeviceRepository.setHeatingPanelPosition(zigbeeMac, callback);
    }

    public void setHeatingPanelPositionConfig(String zigbeeMac,int config,CommonCallback callback){
        // config is an int handed over as is.
        mDeviceRepository.setHeatingPanelPositionConfig(zigbeeMac,config,callback);
    }

    //293空调面板
    public void setACPanelSwitch(String zigbeeMac,boolean isOpen,CommonCallback callback){
        // AC panel calls mirror the heating panel set, keyed by ZigBee MAC.
        mDeviceRepository.setACPanelSwitch(zigbeeMac, isOpen,callback);
    }

    public void setACPanelTemp(String zigbeeMac,int temp,CommonCallback callback){
        mDeviceRepository.setACPanelTemp(zigbeeMac, temp, callback);
    }

    public void setACPanelLock(String zigbeeMac,boolean isLocked,CommonCallback callback){
        mDeviceRepository.setACPanelLock(zigbeeMac,isLocked,callback);
    }

    public void setACPanelPosition(String zigbeeMac,CommonCallback callback){
        mDeviceRepository.setACPanelPosition(zigbeeMac,callback);
    }

    public void setACPanelPositionConfig(String zigbeeMac,int config,CommonCallback callback){
        mDeviceRepository.setACPanelPositionConfig(zigbeeMac, config, callback);
    }

    public void setACPanelMode(String zigbeeMac,ACPanelCommand.Mode mode,CommonCallback callback){
        // Mode and speed use ACPanelCommand enums instead of strings.
        mDeviceRepository.setACPanelMode(zigbeeMac, mode, callback);
    }

    public void setACPanelSpeed(String zigbeeMac,ACPanelCommand.Speed speed,CommonCallback callback){
        // The speed enum is forwarded directly to the repository.
        mDeviceRepository.setACPanelSpeed(zigbeeMac, speed, callback);
    }

    // 多键开关手势配置
    public void multiSwitchConfigGesture(String zigbeeMac, int[] configs, CommonCallback callback){
        // The configs array is passed by reference, unchanged and unvalidated.
        mDeviceRepository.multiSwitchConfigGesture(zigbeeMac, configs, callback);
    }

    /**
     * 获取同一zigbeeMac下除了当前设备以外的其他设备
     * @param zigbeeMac zigbeeMac
     * @param currentDeviceId 当前设备ID
     * @return
     */
    public ObjectBoxLiveData<Device> getMultiSwitchLiveData(String zigbeeMac, long currentDeviceId){
        // Matches devices with the same ZigBee MAC but a different id. A device that is alone on
        // its MAC yields an empty list, and the list updates whenever the Device box changes.
        Query<Device> query = boxStore.boxFor(Device.class).query()
                .notEqual(Device_.id, currentDeviceId)
                .equal(Device_.zigbeeMac, zigbeeMac).build();
        return new ObjectBoxLiveData<>(query);
    }

    /**
     * 获取当前设备的联动记录
     * @param startDevice
     * @return
     */
    public ObjectBoxLiveData<JointControl> getMagicJointControlLiveData(Device startDevice){
        // The query reads local JointControl rows whose start MAC equals the device's; startDevice
        // must be non-null.
        Query<JointControl> query = boxStore.boxFor(JointControl.class).query().equal(JointControl_.startDeviceMac, startDevice.getZigbeeMac()).build();
        // Every call also starts a repository load for this MAC, so calling the method again
        // starts another load. The returned live data reflects only what is in the local box.
        mDeviceRepository.getMagicJointControl(startDevice.getZigbeeMac());
        return new ObjectBoxLiveData<>(query);
    }

    public void deleteMagicJointControl(long jointControlId, String zigbeeMac,CommonCallback callback){
        // Deletion needs both the record id and the ZigBee MAC.
        mDeviceRepository.deleteJointControl(jointControlId, zigbeeMac, callback);
    }

    public void deleteMagicJointControlConfig(Device device, int index, CommonCallback callback){
        // The index selects one configuration entry to remove from the device.
        mDeviceRepository.deleteMagicJointControlConfig(device, index, callback);
    }

    public void clearMagicJointControlConfig(Device device, CommonCallback callback){
        // Clears all of the device's linkage configuration in one call, unlike the per-index
        // delete above.
        mDeviceRepository.clearMagicJointControlConfig(device, callback);
    }

    /**
     * zigbee433 部分接口
     */
    public void controlMotorTime(Device device, String time, CommonCallback callback){
        // The time is a String forwarded without parsing.
        mDeviceRepository.controlMotorTime(device, time, callback);
    }

    public void controlClothesHangerHeight(Device device,int height,CommonCallback callback){
        // The height is an int with no range check here.
        mDeviceRepository.controlClothesHangerHeight(device, height, callback);
    }

    public void controlClothesHangerLight(Device device,int lightState,CommonCallback callback){
        // The light state is an int code forwarded as is.
        mDeviceRepository.controlClothesHangerLight(device, lightState, callback);
    }

    public void controlClothesHangerMode(Device device,int mode,int duration,int deviceId,CommonCallback callback){
        // The int deviceId is passed separately from the Device object.
        mDeviceRepository.controlClothesHangerMode(device, mode, duration, deviceId, callback);
    }

    public void controlTempHumSensorRange(Device device, String maxTemp, String minTemp, String maxHum, String minHum, CommonCallback callback){
        // The four limits are Strings, with no ordering check between the max and min values.
        mDeviceRepository.controlTempHumSensorRange(device, maxTemp, minTemp, maxHum, minHum, callback);
    }

    /**
     * 电卡取电延时设置,成功后将延时写入设备的 actions 并保存
     *
     * @param device
     * @param time
     * @param callback
     */
    public void setElectricCardDelay(Device device, int time, CommonCallback callback) {
        // The caller's callback is wrapped so that the device's stored actions change only after
        // the repository reports success.
        mDeviceRepository.setElectricCardDelay(device, time, new CommonCallback() {
            @Override
            public void success(String dataStr) {
                // The caller is notified before the actions are rewritten and saved, so reading
                // device.getActions inside the caller's success handler still shows the old value.
                callback.success(dataStr);
                String deviceActions = device.getActions();
                Gson gson = new Gson();
                // With no stored actions, a new action is built with card state "02" and the delay
                // in hex, then saved as JSON. For example, time 30 is stored in its hex form, not
                // as "30".
                if (TextUtils.isEmpty(deviceActions)) {
                    ElectricCardAction action = new ElectricCardAction();
                    action.setCardState("02");
                    action.setLaterTime(DataTypeUtil.decimalToHex(time));
                    device.setActions(gson.toJson(action));
                } else {
                    // Gson throws on malformed JSON. Such an exception would surface inside this
                    // success handler after the caller's success has already run, and the device
                    // would not be saved.
                    ElectricCardAction action = new Gson().fromJson(deviceActions, ElectricCardAction.class);
                    // fromJson can still yield null (for example when the stored text is the JSON
                    // literal null); that case falls back to a fresh action with state "02", like
                    // the empty branch.
                    if (action == null) {
                        action = new ElectricCardAction();
                        action.setCardState("02");
                    }
                    // For parsed actions only the delay is overwritten; the existing card state is
                    // kept.
                    action.setLaterTime(DataTypeUtil.decimalToHex(time));
                    device.setActions(gson.toJson(action));
                }
                // Saves the changed device; without this step the new actions would exist only on
                // the in-memory object.
                mDeviceRepository.updateDevice(device);
            }

            @Override
            public void error(String errorCode) {
                // On failure the error code is passed through unchanged and the device's actions
                // are left as they were.
                callback.error(errorCode);
            }
        });
    }

    /**
     * 电卡获取取电信息
     *
     * @param device
     * @param callback
     */
    public void getElectricCardDelay(Device device, CommonCallback callback) {
        // Unlike setElectricCardDelay, this passes the caller's callback straight through and does
        // not touch the device's actions.
        mDeviceRepository.getElectricCardDelay(device, callback);
    }

    /**
     * 更新 Wasu 设备的绑定设备
     * @param device
     * @param callback
     */
    public void updateWasuBindingDevices(Device device, CommonCallback callback) {
        // Delegates directly; any binding data must already be set on the device before the call.
        mDeviceRepository.updateWasuBindingDevices(device, callback);
    }
}
