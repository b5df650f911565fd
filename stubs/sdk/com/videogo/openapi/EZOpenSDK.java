// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: no camera cloud is asked.
// The SDK answers from plain in-memory state held here (cameras, their storage, recordings and
// alarms), which is empty: for now there are no cameras. Calls about an unknown camera throw
// BaseException 120002 (设备不存在), searches give empty lists, probing reports 120002 so the
// app offers network configuration, configuration never hears from a camera, and an EZPlayer
// reports a failure (400901) to its Handler. A camera cloud stand-in can fill this state later.
// As in the SDK, getInstance() is null until initLib.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.wificonfig.APWifiConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EZOpenSDK {

    static final int ERROR_DEVICE_NOT_EXIST = 120002;

    private static final String TAG = "EZOpenSDK";
    private static EZOpenSDK instance;
    private static boolean showLog;

    private final Application application;
    private final String appKey;
    private final EZAccessToken accessToken = new EZAccessToken();

    // the camera cloud's state: serial -> camera and what belongs to it
    final Map<String, EZDeviceInfo> devices = new LinkedHashMap<>();
    final Map<String, List<EZStorageStatus>> storageStatuses = new HashMap<>();
    final Map<String, List<EZDeviceRecordFile>> deviceRecordFiles = new HashMap<>();
    final Map<String, List<EZCloudRecordFile>> cloudRecordFiles = new HashMap<>();
    final List<EZAlarmInfo> alarms = new ArrayList<>();

    private EZOpenSDK(Application application, String appKey) {
        this.application = application;
        this.appKey = appKey;
    }

    public static void showSDKLog(boolean show) {
        showLog = show;
    }

    public static void enableP2P(boolean enable) {
    }

    public static synchronized boolean initLib(Application application, String appKey) {
        if (instance == null) {
            instance = new EZOpenSDK(application, appKey);
        }
        return true;
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String token) {
        accessToken.setAccessToken(token);
    }

    public EZAccessToken getEZAccessToken() {
        return accessToken;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    synchronized boolean hasDevice(String deviceSerial) {
        return devices.containsKey(deviceSerial);
    }

    private synchronized EZDeviceInfo device(String deviceSerial) throws BaseException {
        EZDeviceInfo device = devices.get(deviceSerial);
        if (device == null) {
            throw new BaseException("设备不存在", ERROR_DEVICE_NOT_EXIST);
        }
        return device;
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        return device(deviceSerial);
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        device(deviceSerial);
        log("controlPTZ " + deviceSerial + " " + command + " " + action);
        return true;
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        device(deviceSerial);
        log("setVideoLevel " + deviceSerial + " " + videoLevel);
        return true;
    }

    public boolean setDefence(String deviceSerial, EZConstants.EZDefenceStatus status) throws BaseException {
        EZDeviceInfo device = device(deviceSerial);
        synchronized (this) {
            device.setDefence(status.status);
        }
        return true;
    }

    public synchronized List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        device(deviceSerial);
        List<EZStorageStatus> list = storageStatuses.get(deviceSerial);
        return list == null ? new ArrayList<EZStorageStatus>() : new ArrayList<>(list);
    }

    public synchronized boolean formatStorage(String deviceSerial, int partitionIndex) throws BaseException {
        device(deviceSerial);
        List<EZStorageStatus> list = storageStatuses.get(deviceSerial);
        if (list == null || partitionIndex >= list.size()) {
            return false;
        }
        list.get(partitionIndex).setStatus(0);
        return true;
    }

    public synchronized List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                                            Calendar startTime, Calendar endTime) throws BaseException {
        List<EZDeviceRecordFile> result = new ArrayList<>();
        List<EZDeviceRecordFile> list = deviceRecordFiles.get(deviceSerial);
        if (list != null) {
            for (EZDeviceRecordFile file : list) {
                if (overlaps(file.getStartTime(), file.getStopTime(), startTime, endTime)) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    public synchronized List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo,
                                                                          Calendar startTime, Calendar endTime) throws BaseException {
        List<EZCloudRecordFile> result = new ArrayList<>();
        List<EZCloudRecordFile> list = cloudRecordFiles.get(deviceSerial);
        if (list != null) {
            for (EZCloudRecordFile file : list) {
                if (overlaps(file.getStartTime(), file.getStopTime(), startTime, endTime)) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    private static boolean overlaps(Calendar start, Calendar stop, Calendar from, Calendar to) {
        return stop.getTimeInMillis() > from.getTimeInMillis() && start.getTimeInMillis() < to.getTimeInMillis();
    }

    /**
     * 告警列表，按时间倒序分页；pageIndex 从0开始
     */
    public synchronized List<EZAlarmInfo> getAlarmList(String deviceSerial, int pageIndex, int pageSize,
                                                       Calendar beginTime, Calendar endTime) throws BaseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        List<EZAlarmInfo> matched = new ArrayList<>();
        for (int i = alarms.size() - 1; i >= 0; i--) {
            EZAlarmInfo info = alarms.get(i);
            if (!deviceSerial.equals(info.getDeviceSerial())) {
                continue;
            }
            long time;
            try {
                time = format.parse(info.getAlarmStartTime()).getTime();
            } catch (ParseException e) {
                continue;
            }
            if (time >= beginTime.getTimeInMillis() && time <= endTime.getTimeInMillis()) {
                matched.add(info);
            }
        }
        int from = pageIndex * pageSize;
        if (from >= matched.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(matched.subList(from, Math.min(from + pageSize, matched.size())));
    }

    public synchronized boolean deleteAlarm(List<String> alarmIds) throws BaseException {
        for (int i = alarms.size() - 1; i >= 0; i--) {
            if (alarmIds.contains(alarms.get(i).getAlarmId())) {
                alarms.remove(i);
            }
        }
        return true;
    }

    public synchronized boolean setAlarmStatus(List<String> alarmIds, EZConstants.EZAlarmStatus status) throws BaseException {
        for (EZAlarmInfo info : alarms) {
            if (alarmIds.contains(info.getAlarmId())) {
                info.setIsRead(status == EZConstants.EZAlarmStatus.EZAlarmStatusRead ? 1 : 0);
            }
        }
        return true;
    }

    /**
     * 查询设备信息：未知设备报 120002（设备不存在）
     */
    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        EZProbeDeviceInfoResult result = new EZProbeDeviceInfoResult();
        if (hasDevice(deviceSerial)) {
            EZProbeDeviceInfo info = new EZProbeDeviceInfo();
            info.setSupportAP(2);
            info.setSupportWifi(3);
            result.setEZProbeDeviceInfo(info);
        } else {
            result.setBaseException(new BaseException("设备不存在", ERROR_DEVICE_NOT_EXIST));
        }
        return result;
    }

    /**
     * 一键配网：只有已知的设备会上报连上WiFi和注册到平台（在后台线程回调）
     */
    public boolean startConfigWifi(Context context, final String deviceSerial, String ssid, String password,
                                   final EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        if (!hasDevice(deviceSerial)) {
            return true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED);
                callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED);
            }
        }).start();
        return true;
    }

    public void stopConfigWiFi() {
    }

    /**
     * AP配网：只有已知的设备会成功（在主线程回调）
     */
    public void startAPConfigWifiWithSsid(String ssid, String password, String deviceSerial, String verifyCode,
                                          final APWifiConfig.APConfigCallback callback) {
        if (!hasDevice(deviceSerial)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void stopAPConfigWifiWithSsid() {
    }

    /**
     * The stand-in's pictures are not encrypted: the data comes back as it is.
     */
    public byte[] decryptData(byte[] data, String password) {
        return data;
    }

    private static void log(String msg) {
        if (showLog) {
            Log.d(TAG, msg);
        }
    }
}
