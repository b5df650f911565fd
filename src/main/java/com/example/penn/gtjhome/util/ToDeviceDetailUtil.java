package com.example.penn.gtjhome.util;

import android.content.Context;
import android.content.Intent;

import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.BaseDeviceDetailActivity;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.DeviceNameUtil;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.NBDeviceDetailActivity;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.WasuDeviceDetailActivity;

/**
 * 跳转到设备详情
 *
 * The screen comes from DeviceNameUtil's routing. Devices it has no own screen for are shown by a
 * delegate host: NB devices (type 9) by NBDeviceDetailActivity, Wasu devices (type 10) by
 * WasuDeviceDetailActivity and all others by BaseDeviceDetailActivity. Every screen gets the
 * device as the "device" extra.
 */
public class ToDeviceDetailUtil {

    public static void toDeviceDetail(Context context, Device device) {
        Intent intent = DeviceNameUtil.getDeviceDetailIntent(context, device);
        if (intent == null) {
            if (device.getType() == 9) {
                intent = new Intent(context, NBDeviceDetailActivity.class);
            } else if (device.getType() == 10) {
                intent = new Intent(context, WasuDeviceDetailActivity.class);
            } else {
                intent = new Intent(context, BaseDeviceDetailActivity.class);
            }
        }
        intent.putExtra("device", device);
        context.startActivity(intent);
    }
}
