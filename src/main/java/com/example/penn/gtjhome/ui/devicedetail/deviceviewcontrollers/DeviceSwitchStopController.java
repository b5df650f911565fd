/*
 * Shows three text buttons whose labels the host sets with setBtnsString. Each tap goes to the
 * control listener with that button's code and the last device given to updateDevice. The codes
 * follow button order (0, 1 and 2), so the host tells the buttons apart only by code. Both the
 * labels and the listeners rely on views found in initView, so it must run first.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;

public class DeviceSwitchStopController extends DeviceController {

    /**
     * These codes are sent as the first argument of onDeviceControl: the first button sends 0, the
     * second 1 and the third 2.
     */
    public static final int TYPE_BTN1 = 0;
    public static final int TYPE_BTN2 = 1;
    public static final int TYPE_BTN3 = 2;
    private TextView tvBtn1, tvBtn2, tvBtn3;
    private Device device;

    public DeviceSwitchStopController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void initView(ViewGroup mContainer) {
        // With attachToRoot true the returned view is the container, so the three lookups search
        // the whole container and return the first match for each id.
        View view = mLayoutInflater.inflate(R.layout.layout_device_switch_stop, mContainer, true);
        tvBtn1 = (TextView) view.findViewById(R.id.tv_btn1);
        tvBtn2 = (TextView) view.findViewById(R.id.tv_btn2);
        tvBtn3 = (TextView) view.findViewById(R.id.tv_btn3);
        bindListener();
    }

    /**
     * Labels are applied to the buttons in argument order. The codes stay tied to button position,
     * not to the label text.
     */
    public void setBtnsString(String str1, String str2, String str3) {
        tvBtn1.setText(str1);
        tvBtn2.setText(str2);
        tvBtn3.setText(str3);
    }

    @Override
    public void updateDevice(Device device) {
        this.device = device;
    }

    @Override
    public void bindListener() {
        tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler skips the call when no listener is set.
                if (onDeviceControlListener != null) {
                    onDeviceControlListener.onDeviceControl(TYPE_BTN1, device);
                }
            }
        });

        tvBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeviceControlListener != null) {
                    onDeviceControlListener.onDeviceControl(TYPE_BTN2, device);
                }
            }
        });

        tvBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeviceControlListener != null) {
                    onDeviceControlListener.onDeviceControl(TYPE_BTN3, device);
                }
            }
        });
    }
}
