// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves. Its calls go to the EZVIZ
// open platform over HTTP, as form posts to "api/lapp/..." with the access token the app set,
// answered {code, msg, data}: the platform's address is the setting gtjhome.ezviz.url, by default
// the code's host https://open.ys7.com/ (in the tests and the start command, the camera cloud
// stand-in). A code other than 200 is thrown as a BaseException with the SDK's code (100000 plus
// the platform's, e.g. 120002 设备不存在). Configuring a camera's Wi-Fi hands the network to the
// camera through the platform; the callbacks then report it connected and registered.
// As in the SDK, getInstance() is null until initLib.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EZOpenSDK {

    static final String URL_KEY = "gtjhome.ezviz.url";
    static final String DEFAULT_URL = "https://open.ys7.com/";
    static final int ERROR_NETWORK = 99991;

    private static final String TAG = "EZOpenSDK";
    private static EZOpenSDK instance;
    private static boolean showLog;

    private final Application application;
    private final String appKey;
    private final EZAccessToken accessToken = new EZAccessToken();
    private volatile boolean configuringWifi;
    private volatile boolean configuringAP;

    private EZOpenSDK(Application application, String appKey) {
        this.application = application;
        this.appKey = appKey;
    }

    public static void showSDKLog(boolean show) {
        showLog = show;
    }

    /**
     * The P2P setting is ignored in this stub because the body is empty, whereas in the SDK it
     * chooses whether streams are fetched over P2P.
     */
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

    /**
     * Posts the form (name, value, name, value, ...) with the access token to the platform and
     * gives the answer's data; another code than 200 is thrown.
     */
    JsonElement call(String path, Object... form) throws BaseException {
        JsonObject result = post(path, form);
        int code = result.get("code").getAsInt();
        if (code != 200) {
            throw error(result);
        }
        return result.get("data");
    }

    private static BaseException error(JsonObject result) {
        int code = result.get("code").getAsInt();
        return new BaseException(result.get("msg").getAsString(), code < 100000 ? 100000 + code : code);
    }

    private JsonObject post(String path, Object... form) throws BaseException {
        StringBuilder body = new StringBuilder();
        try {
            body.append("accessToken=").append(encode(accessToken.getAccessToken()));
            for (int i = 0; i < form.length; i += 2) {
                body.append('&').append(form[i]).append('=').append(encode(form[i + 1] == null ? null : String.valueOf(form[i + 1])));
            }
            String base = System.getProperty(URL_KEY, DEFAULT_URL);
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "api/lapp/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    answer.write(buffer, 0, n);
                }
            }
            JsonObject result = JsonParser.parseString(answer.toString("UTF-8")).getAsJsonObject();
            log(path + " " + result.get("code").getAsString());
            return result;
        } catch (IOException e) {
            throw new BaseException("网络异常：" + e.getMessage(), ERROR_NETWORK);
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        JsonObject data = call("device/info", "deviceSerial", deviceSerial).getAsJsonObject();
        EZDeviceInfo info = new EZDeviceInfo();
        info.setDeviceSerial(data.get("deviceSerial").getAsString());
        info.setDeviceName(data.get("deviceName").getAsString());
        info.setStatus(data.get("status").getAsInt());
        info.setDefence(data.get("defence").getAsInt());
        return info;
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        // the platform's directions: 0 up, 1 down, 2 left, 3 right
        call(action == EZConstants.EZPTZAction.EZPTZActionSTART ? "device/ptz/start" : "device/ptz/stop",
                "deviceSerial", deviceSerial, "channelNo", cameraNo, "direction", command.ordinal(), "speed", speed);
        return true;
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        call("device/video/level/set", "deviceSerial", deviceSerial, "channelNo", cameraNo, "videoLevel", videoLevel);
        return true;
    }

    public boolean setDefence(String deviceSerial, EZConstants.EZDefenceStatus status) throws BaseException {
        call("device/defence/set", "deviceSerial", deviceSerial, "isDefence", status.status);
        return true;
    }

    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        List<EZStorageStatus> list = new ArrayList<>();
        for (JsonElement element : call("device/format/status", "deviceSerial", deviceSerial).getAsJsonArray()) {
            JsonObject card = element.getAsJsonObject();
            EZStorageStatus status = new EZStorageStatus();
            status.setIndex(card.get("index").getAsInt());
            status.setName(card.get("name").getAsString());
            status.setStatus(card.get("status").getAsInt());
            status.setFormattingRate(card.get("formattingRate").getAsInt());
            list.add(status);
        }
        return list;
    }

    public boolean formatStorage(String deviceSerial, int partitionIndex) throws BaseException {
        call("device/format/disk", "deviceSerial", deviceSerial, "diskIndex", partitionIndex);
        return true;
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                               Calendar startTime, Calendar endTime) throws BaseException {
        List<EZDeviceRecordFile> result = new ArrayList<>();
        for (JsonElement element : records(deviceSerial, cameraNo, startTime, endTime, 2)) {
            EZDeviceRecordFile file = new EZDeviceRecordFile();
            file.setStartTime(calendar(element.getAsJsonObject().get("startTime").getAsLong()));
            file.setStopTime(calendar(element.getAsJsonObject().get("endTime").getAsLong()));
            result.add(file);
        }
        return result;
    }

    public List<EZCloudRecordFile> searchRecordFileFromCloud(String deviceSerial, int cameraNo,
                                                             Calendar startTime, Calendar endTime) throws BaseException {
        List<EZCloudRecordFile> result = new ArrayList<>();
        for (JsonElement element : records(deviceSerial, cameraNo, startTime, endTime, 1)) {
            EZCloudRecordFile file = new EZCloudRecordFile();
            file.setStartTime(calendar(element.getAsJsonObject().get("startTime").getAsLong()));
            file.setStopTime(calendar(element.getAsJsonObject().get("endTime").getAsLong()));
            result.add(file);
        }
        return result;
    }

    /**
     * recType 1 the cloud's recordings, 2 the camera's own
     */
    private JsonArray records(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTime, int recType)
            throws BaseException {
        return call("video/by/time", "deviceSerial", deviceSerial, "channelNo", cameraNo,
                "startTime", startTime.getTimeInMillis(), "endTime", endTime.getTimeInMillis(), "recType", recType)
                .getAsJsonArray();
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * 告警列表，按时间倒序分页；pageIndex 从0开始
     */
    public List<EZAlarmInfo> getAlarmList(String deviceSerial, int pageIndex, int pageSize,
                                          Calendar beginTime, Calendar endTime) throws BaseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        List<EZAlarmInfo> result = new ArrayList<>();
        JsonArray list = call("alarm/device/list", "deviceSerial", deviceSerial, "pageStart", pageIndex, "pageSize", pageSize,
                "startTime", beginTime.getTimeInMillis(), "endTime", endTime.getTimeInMillis()).getAsJsonArray();
        for (JsonElement element : list) {
            JsonObject alarm = element.getAsJsonObject();
            EZAlarmInfo info = new EZAlarmInfo();
            info.setAlarmId(alarm.get("alarmId").getAsString());
            info.setDeviceSerial(alarm.get("deviceSerial").getAsString());
            info.setDeviceName(alarm.get("deviceName").getAsString());
            info.setAlarmType(alarm.get("alarmType").getAsInt());
            info.setAlarmStartTime(format.format(new Date(alarm.get("alarmTime").getAsLong())));
            info.setAlarmPicUrl(alarm.get("alarmPicUrl").getAsString());
            info.setPreTime(alarm.get("preTime").getAsInt());
            info.setDelayTime(alarm.get("delayTime").getAsInt());
            info.setIsRead(alarm.get("isRead").getAsInt());
            result.add(info);
        }
        return result;
    }

    public boolean deleteAlarm(List<String> alarmIds) throws BaseException {
        call("alarm/delete", "alarmIds", String.join(",", alarmIds));
        return true;
    }

    public boolean setAlarmStatus(List<String> alarmIds, EZConstants.EZAlarmStatus status) throws BaseException {
        if (status == EZConstants.EZAlarmStatus.EZAlarmStatusRead) {
            call("alarm/read", "alarmIds", String.join(",", alarmIds));
        }
        return true;
    }

    /**
     * 查询设备信息：出错时结果带着错误码，平台给了设备能力时也带着
     */
    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        EZProbeDeviceInfoResult result = new EZProbeDeviceInfoResult();
        JsonElement data;
        try {
            JsonObject answer = post("device/search", "deviceSerial", deviceSerial);
            if (answer.get("code").getAsInt() != 200) {
                result.setBaseException(error(answer));
            }
            data = answer.get("data");
        } catch (BaseException e) {
            result.setBaseException(e);
            data = null;
        }
        if (data != null && data.isJsonObject()) {
            EZProbeDeviceInfo info = new EZProbeDeviceInfo();
            info.setSupportAP(data.getAsJsonObject().get("supportAP").getAsInt());
            info.setSupportWifi(data.getAsJsonObject().get("supportWifi").getAsInt());
            result.setEZProbeDeviceInfo(info);
        }
        return result;
    }

    /**
     * 一键配网：把WiFi交给设备，设备连上WiFi、注册到平台后回调（在后台线程）；设备收不到时不回调
     */
    public boolean startConfigWifi(Context context, final String deviceSerial, final String ssid, final String password,
                                   final EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        configuringWifi = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    call("device/wifi/config", "deviceSerial", deviceSerial, "ssid", ssid, "password", password);
                } catch (BaseException e) {
                    log("startConfigWifi " + e.getErrorCode());
                    return;
                }
                if (configuringWifi) {
                    callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED);
                    callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED);
                }
            }
        }).start();
        return true;
    }

    public void stopConfigWiFi() {
        configuringWifi = false;
    }

    /**
     * AP配网：连上设备的热点（密码是设备验证码）把WiFi交给设备，结果在主线程回调
     */
    public void startAPConfigWifiWithSsid(final String ssid, final String password, final String deviceSerial,
                                          final String verifyCode, final APWifiConfig.APConfigCallback callback) {
        configuringAP = true;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseException error = null;
                try {
                    call("device/wifi/config", "deviceSerial", deviceSerial, "ssid", ssid, "password", password,
                            "validateCode", verifyCode);
                } catch (BaseException e) {
                    error = e;
                }
                final BaseException result = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!configuringAP) {
                            return;
                        }
                        if (result == null) {
                            callback.onSuccess();
                        } else {
                            // the platform answers the AP errors with their own codes
                            callback.OnError(result.getErrorCode() - 100000);
                        }
                    }
                });
            }
        }).start();
    }

    public void stopAPConfigWifiWithSsid() {
        configuringAP = false;
    }

    /**
     * The stand-in platform's pictures are not encrypted: the data comes back as it is.
     */
    public byte[] decryptData(byte[] data, String password) {
        return data;
    }

    static void log(String msg) {
        if (showLog) {
            Log.d(TAG, msg);
        }
    }
}
