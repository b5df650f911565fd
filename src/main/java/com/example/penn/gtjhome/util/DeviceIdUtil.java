package com.example.penn.gtjhome.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.example.penn.gtjhome.util.sputil.SPUtil;

import java.util.UUID;

/**
 * 设备唯一标识（MQTT 的 clientId）
 */
public class DeviceIdUtil {

    private static final String SP_DEVICE_ID = "device_id";

    /**
     * Returns ANDROID_ID. Where the system has none, a random id is made once and kept in SPUtil,
     * so the same install always gets the same id.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String deviceId = SPUtil.getString(SP_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            SPUtil.putString(SP_DEVICE_ID, deviceId);
        }
        return deviceId;
    }
}
