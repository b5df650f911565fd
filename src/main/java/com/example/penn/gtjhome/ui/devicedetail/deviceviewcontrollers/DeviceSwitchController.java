/*
 * Shows a titled on/off switch and reports taps to the control listener as OPEN (1) or CLOSE (2)
 * for the stored device. updateDevice reads the switch position from the device's actions JSON,
 * but only for one device type, matched on its od value. For other types the switch keeps whatever
 * state it had.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.deviceactions.ClothesHangerAction;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.google.gson.Gson;

public class DeviceSwitchController extends DeviceController {

    /**
     * These codes are passed as the first argument of onDeviceControl.
     */
    public static final int OPEN = 1;
    public static final int CLOSE = 2;
    private TextView tvTitle;
    private SwitchView sbSwitch;
    private Device device;

    public DeviceSwitchController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void initView(ViewGroup mContainer) {
        // The row is inflated on its own and then added, so the lookups below search only this
        // row.
        View view = mLayoutInflater.inflate(R.layout.layout_device_switch, mContainer, false);
        mContainer.addView(view);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        sbSwitch = (SwitchView) view.findViewById(R.id.sb_switch);
        bindListener();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void updateDevice(Device device) {
        this.device = device;
        String actionsStr = device.getActions();
        // Gson returns null for an empty string. An empty actions value is therefore replaced with
        // an empty JSON object, which gives an action with unset fields instead of null.
        if (TextUtils.isEmpty(actionsStr)) {
            actionsStr = "{}";
        }
        Gson gson = new Gson();
        if (TextUtils.equals("0FAA0C02", device.getOd())) {
            ClothesHangerAction clothesHangerAction = gson.fromJson(actionsStr, ClothesHangerAction.class);
            // The switch shows as open only when the light state is exactly "01". A missing state,
            // as parsed from "{}", leaves it closed.
            sbSwitch.setOpened(TextUtils.equals("01", clothesHangerAction.getLightState()));
        }
    }

    @Override
    public void bindListener() {
        sbSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeviceControlListener != null) {
                    // The code comes from the switch's state as read at the moment of the click.
                    onDeviceControlListener.onDeviceControl(sbSwitch.isOpened() ? OPEN : CLOSE, device);
                }
            }
        });
    }
}
