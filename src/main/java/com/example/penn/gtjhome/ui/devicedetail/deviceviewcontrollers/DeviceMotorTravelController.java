/*
 * Shows and sets the motor travel time, in seconds, of a device. updateDevice reads the time from
 * the device's actions JSON, where it is stored as a hex string, and displays it. A tap opens a
 * time dialog seeded with that value. After a confirmed and successful request, the new time is
 * written back into the device's actions and saved through the view model.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.view.dialog.JointControlTimeDialog;
import com.google.gson.Gson;

public class DeviceMotorTravelController extends DeviceController {

    /**
     * Fallback used whenever the actions carry no motor time. It is also what the dialog is seeded
     * with before any update.
     */
    private int motorTime = 60;
    private Gson gson;
    private TextView tvDeviceMotorTravel;
    private RelativeLayout rlSetMotorTravel;
    private Device device;

    public DeviceMotorTravelController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
        gson =  new Gson();
    }

    @Override
    public void initView(ViewGroup container) {
        View view = mLayoutInflater.inflate(R.layout.layout_device_motor_travel,container,true);
        tvDeviceMotorTravel = view.findViewById(R.id.tv_device_motor_travel);
        rlSetMotorTravel = view.findViewById(R.id.rl_set_motor_travel);

        bindListener();
    }

    @Override
    public void updateDevice(Device device) {
        this.device = device;
        String actions = device.getActions();

        // Blank actions are replaced with "{}", so Gson returns an empty bean rather than failing
        // or returning null.
        if (TextUtils.isEmpty(actions)) {
            actions = "{}";
        }
        ActionBean actionBean = gson.fromJson(actions, ActionBean.class);
        if (actionBean == null) {
            motorTime = 60;
        } else {
            String motorTimeParameter = actionBean.getMotorTimeParameter();
            if (TextUtils.isEmpty(motorTimeParameter)) {
                motorTime = 60;
            } else {
                // The parameter is hex, so "3c" gives 60 and "1e" gives 30. A non-hex string
                // throws NumberFormatException.
                motorTime = Integer.parseInt(motorTimeParameter, 16);
            }
        }
        tvDeviceMotorTravel.setText(motorTime+"s");
    }

    @Override
    public void bindListener() {
        rlSetMotorTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JointControlTimeDialog instance = JointControlTimeDialog.newInstance(motorTime);
                instance.setConfirmCallback(new JointControlTimeDialog.ConfirmCallback() {
                    @Override
                    public void confirm(int time) {
                        // The chosen time is sent as a decimal string, for example "45".
                        viewModel.controlMotorTime(device, String.valueOf(time),
                                new CommonCallback() {
                                    @Override
                                    public void success(String o) {
                                        // A fresh bean holding only the motor time replaces the
                                        // whole actions string, so any other fields in it are
                                        // dropped. 45 is stored as "2d", which updateDevice reads
                                        // back as 45.
                                        ActionBean actionBean = new ActionBean();
                                        actionBean.setMotorTimeParameter(Integer.toHexString(time));
                                        device.setActions(gson.toJson(actionBean));
                                        viewModel.updateDevice(device);
                                    }
                                    @Override
                                    public void error(String s) {
                                    }
                                });
                    }
                });
                // Needs an AppCompatActivity context, or the cast throws ClassCastException.
                instance.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"motortime");
            }
        });
    }
}
