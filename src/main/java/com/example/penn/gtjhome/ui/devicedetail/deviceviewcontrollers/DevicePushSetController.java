/*
 * Shows the device's push type as a label and passes taps on that row to the control listener with
 * code 0. The labels come from a string array read once in the constructor, and updateDevice picks
 * the entry for the device's type.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;

public class DevicePushSetController extends DeviceController {

    private RelativeLayout rlPushType;
    private String[] pushTypes;
    private TextView tvPushType;
    private Device device;

    public DevicePushSetController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
        pushTypes = context.getResources().getStringArray(R.array.push_type);
    }

    @Override
    public void initView(ViewGroup mContainer) {
        View view = mLayoutInflater.inflate(R.layout.layout_device_push_set, mContainer, true);
        rlPushType = (RelativeLayout) view.findViewById(R.id.rl_push_type);
        tvPushType = (TextView) view.findViewById(R.id.tv_push_type);
        bindListener();
    }

    @Override
    public void updateDevice(Device device) {
        this.device = device;
        // A type of 0 is treated as 1 and written back into the device object, so anyone holding
        // that object sees 1 afterwards.
        if (device.getPushType() == 0) {
            device.setPushType(1);
        }
        // Types are 1-based: type 1 shows pushTypes[0] and type 2 shows pushTypes[1]. A type
        // larger than the array length throws.
        tvPushType.setText(pushTypes[device.getPushType() - 1]);
    }

    @Override
    public void bindListener() {
        rlPushType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeviceControlListener.onDeviceControl(0, device);
            }
        });
    }
}
