/*
 * Shows a device's MAC address with a title that the caller can set. updateDevice picks the Zigbee
 * MAC or the Wi-Fi MAC by the device type.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;

public class DeviceMacController extends DeviceController {

    private TextView tvDeviceMac;
    private TextView tvTitle;

    public DeviceMacController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void initView(ViewGroup container) {
        View view = mLayoutInflater.inflate(R.layout.layout_device_mac,container,true);
        tvDeviceMac = view.findViewById(R.id.tv_device_mac);
        tvTitle = view.findViewById(R.id.tv_title);

        bindListener();
    }

    @Override
    public void updateDevice(Device device) {
        // Types 1, 9 and 10 show the Zigbee MAC, and every other type shows the Wi-Fi MAC. For
        // example, type 10 goes through the second branch to getZigbeeMac.
        if(device.getType() == 1){
            tvDeviceMac.setText(device.getZigbeeMac());
        }else if(device.getType() == 9 ||device.getType() == 10){
            tvDeviceMac.setText(device.getZigbeeMac());
        } else {
            tvDeviceMac.setText(device.getWifiMac());
        }
    }

    /**
     * Only valid after initView, since tvTitle is null until then.
     */
    public void setTitle(String title){
        tvTitle.setText(title);
    }

    @Override
    public void bindListener() {

    }
}
