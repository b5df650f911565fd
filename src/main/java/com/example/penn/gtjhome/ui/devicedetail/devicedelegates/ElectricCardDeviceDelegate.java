/*
 * Builds the detail screen for an electric-card device. It shows a row for each basic device
 * property, a card-state row and a delay-time row, separated by divider and spacer views. Tapping
 * the delay row opens a time dialog, and the chosen value is sent to the view model. On success
 * this is followed by a toast and a fresh read of the delay. updateView parses the device's
 * actions JSON to fill the card-state and delay rows, with fixed fallbacks when data is absent.
 */
package com.example.penn.gtjhome.ui.devicedetail.devicedelegates;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseActivity;
import com.example.penn.gtjhome.bean.deviceactions.ElectricCardAction;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.DeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceImgController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceLastReportTimeController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceMacController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceNameController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceRoomController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceSettingController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceStatusController;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.view.dialog.SelectTimeDialog;
import com.google.gson.Gson;
import com.huangkangfa.cmdlib.utils.DataTypeUtil;

public class ElectricCardDeviceDelegate extends DeviceDelegate {

    private DeviceImgController deviceImgController;
    private DeviceNameController deviceNameController;
    private DeviceMacController deviceMacController;
    private DeviceLastReportTimeController deviceLastReportTimeController;
    private DeviceRoomController deviceRoomController;
    private DeviceStatusController deviceStatusController1;
    private DeviceSettingController deviceSettingController;
    /**
     * Built in initView and shown from bindView's listener, so initView has to run before a tap
     * can open it.
     */
    private SelectTimeDialog selectTimeDialog;

    public ElectricCardDeviceDelegate(Context context, ViewGroup rootView, Device device, DeviceDetailViewModel mViewModel) {
        super(context, rootView, device, mViewModel);
    }

    @Override
    public void initControllers(Context context, DeviceDetailViewModel viewModel) {
        deviceImgController = new DeviceImgController(context, viewModel);
        deviceNameController = new DeviceNameController(context, viewModel);
        deviceRoomController = new DeviceRoomController(context, viewModel);
        deviceMacController = new DeviceMacController(context, viewModel);
        deviceLastReportTimeController = new DeviceLastReportTimeController(context, viewModel);
        deviceStatusController1 = new DeviceStatusController(context, viewModel);
        deviceSettingController = new DeviceSettingController(context, viewModel);
    }

    @Override
    public void initView(ViewGroup rootView) {
        // lineLp is a 1-pixel rule; blankLp is an 8 dp gap converted to pixels for the screen's
        // density.
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams blankLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(rootView.getContext(), 8));
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(rootView.getContext(), R.style.Divider);

        // The screen starts with an 8 dp gap before the image row; each later call appends a row,
        // so call order is on-screen order.
        rootView.addView(new View(contextThemeWrapper), blankLp);

        deviceImgController.initView(rootView);
        rootView.addView(new View(contextThemeWrapper), blankLp);

        deviceNameController.initView(rootView);
        rootView.addView(new View(contextThemeWrapper), lineLp);

        deviceRoomController.initView(rootView);
        rootView.addView(new View(contextThemeWrapper), lineLp);

        deviceMacController.initView(rootView);
        rootView.addView(new View(contextThemeWrapper), lineLp);

        deviceLastReportTimeController.initView(rootView);
        rootView.addView(new View(contextThemeWrapper), blankLp);

        deviceStatusController1.initView(rootView);
        deviceStatusController1.setTitle("插卡状态");
        rootView.addView(new View(contextThemeWrapper), lineLp);

        deviceSettingController.initView(rootView);
        deviceSettingController.setTitle("延时时间");
        rootView.addView(new View(contextThemeWrapper), lineLp);


        // Offers delays of 2, 5, 10, 20, 30 or 60 with a seconds unit; the chosen value arrives in
        // confirm as time.
        selectTimeDialog = SelectTimeDialog.newInstance(new int[]{2, 5, 10, 20, 30, 60}, "秒");
        selectTimeDialog.setConfirmCallback(new SelectTimeDialog.ConfirmCallback() {
            @Override
            public void confirm(int time) {
                // On success the user gets a confirmation toast and the delay is read back through
                // getElectricCardDelay; that read's callbacks and this call's error callback are
                // empty.
                mViewModel.setElectricCardDelay(mDevice, time, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        ToastUtils.showToast("设置延时时间成功");
                        mViewModel.getElectricCardDelay(mDevice, new CommonCallback() {
                            @Override
                            public void success(String msg) {

                            }

                            @Override
                            public void error(String msg) {

                            }
                        });
                    }

                    @Override
                    public void error(String msg) {

                    }
                });
            }
        });
    }


    @Override
    public void bindView() {
        deviceSettingController.setOnDeviceControlListener(new DeviceController.OnDeviceControlListener() {
            @Override
            public void onDeviceControl(int deviceSWCtrlId, Device device) {
                // mContext must be a BaseActivity for this cast to succeed; the dialog is shown
                // under the tag "selecttime".
                selectTimeDialog.show(((BaseActivity) mContext).getSupportFragmentManager(), "selecttime");
            }
        });
    }

    @Override
    public void updateView(Device device) {
        super.updateView(device);
        deviceImgController.updateDevice(device);
        deviceNameController.updateDevice(device);
        deviceRoomController.updateDevice(device);
        deviceMacController.updateDevice(device);
        deviceLastReportTimeController.updateDevice(device);
        // Card state and delay are parsed from the actions JSON on each update, with a new Gson
        // instance each time.
        String actions = device.getActions();
        Gson gson = new Gson();
        if (TextUtils.isEmpty(actions)) {
            // With no actions the state reads 未知 (unknown) and the delay row keeps whatever it
            // showed before.
            deviceStatusController1.setContent("未知");
        } else {
            ElectricCardAction action = gson.fromJson(actions, ElectricCardAction.class);
            if (action != null) {
                String cardState = action.getCardState();
                // An empty card state shows 未知, exactly "01" shows 已插卡 (card in), and any other
                // value shows 未插卡 (no card).
                deviceStatusController1.setContent(TextUtils.isEmpty(cardState) ? "未知" : (TextUtils.equals("01", cardState)) ? "已插卡" : "未插卡");
                String laterTime = action.getLaterTime();
                if (TextUtils.isEmpty(laterTime)) {
                    // A missing delay falls back to 2 seconds, the smallest option the dialog
                    // offers.
                    deviceSettingController.setContent("2秒");
                } else {
                    // laterTime is converted by DataTypeUtil.hexToDecimal before the seconds
                    // suffix is appended.
                    Integer integer = DataTypeUtil.hexToDecimal(laterTime);
                    deviceSettingController.setContent(integer + "秒");
                }
            } else {
                // Gson returns null for input such as the JSON literal null, so both rows fall
                // back to their defaults here.
                deviceStatusController1.setContent("未知");
                deviceSettingController.setContent("2秒");
            }
        }
    }
}
