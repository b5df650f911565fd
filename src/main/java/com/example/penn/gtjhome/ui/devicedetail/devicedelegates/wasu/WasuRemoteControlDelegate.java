/*
 * Builds the detail screen for a remote control device, with image, name and MAC rows and a
 * settings row retitled as a device refresh entry. Tapping that row opens a confirmation dialog.
 * Confirming asks mViewModel to update the devices bound to the remote, and the reply is shown as
 * a toast whether it succeeds or fails. initControllers must run before initView, bindView and
 * updateView, since all three use the controller fields it sets.
 */
package com.example.penn.gtjhome.ui.devicedetail.devicedelegates.wasu;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.DeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceImgController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceMacController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceNameController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceSettingController;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.google.gson.Gson;

/**
 * 华数遥控器DeviceDelegate
 */
public class WasuRemoteControlDelegate extends DeviceDelegate {

    private Gson mGson = new Gson();
    private DeviceImgController deviceImgController;
    private DeviceNameController deviceNameController;
    private DeviceMacController deviceMacController;
    private DeviceSettingController deviceSettingController;

    public WasuRemoteControlDelegate(Context context, ViewGroup parent, Device device, DeviceDetailViewModel viewModel) {
        super(context, parent, device, viewModel);
    }

    @Override
    public void initControllers(Context context, DeviceDetailViewModel viewModel) {
        deviceImgController = new DeviceImgController(context, viewModel);
        deviceNameController = new DeviceNameController(context, viewModel);
        deviceMacController = new DeviceMacController(context, viewModel);
        deviceSettingController = new DeviceSettingController(context, viewModel);
    }

    @Override
    public void initView(ViewGroup parent) {
        // 1-pixel lines sit above the image and between the name and MAC rows, and 8 dp gaps
        // separate the image, the name/MAC group and the settings row.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(parent.getContext(), 8));
        ContextThemeWrapper cw = new ContextThemeWrapper(parent.getContext(), R.style.Divider);

        parent.addView(new View(cw), layoutParams1);
        deviceImgController.initView(parent);
        parent.addView(new View(cw), layoutParams2);
        deviceNameController.initView(parent);
        parent.addView(new View(cw), layoutParams1);
        deviceMacController.initView(parent);
        parent.addView(new View(cw), layoutParams2);
        deviceSettingController.initView(parent);
        // The title is set only after initView has built the settings row, and it turns that row
        // into the refresh entry.
        deviceSettingController.setTitle("设备刷新");
    }

    @Override
    public void bindView() {
        deviceSettingController.setOnDeviceControlListener(new DeviceController.OnDeviceControlListener() {
            @Override
            public void onDeviceControl(int operate, Device device) {
                // A dialog of type 3 asks the user to confirm refreshing the home's devices saved
                // in the voice remote; cancelling only closes it and sends nothing.
                new SweetAlertDialog(mContext, 3)
                        .setTitleText("设备刷新")
                        .setContentText("是否进行设备刷新？设备刷新将更新语音遥控中保存的家庭下的设备")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The dialog closes before the request starts, so the result shows up only
                        // as a toast.
                        sDialog.dismissWithAnimation();
                        // If the controller passes a null device, the request is skipped and
                        // nothing is shown.
                        if (device != null) {
                            // Both callback paths show the message string from the view model as a
                            // toast, so success and failure look alike apart from the text.
                            mViewModel.updateWasuBindingDevices(device, new CommonCallback() {
                                @Override
                                public void success(String msg) {
                                    ToastUtils.showToast(msg);
                                }

                                @Override
                                public void error(String errorMessage) {
                                    ToastUtils.showToast(errorMessage);
                                }
                            });
                        }
                    }
                }).show();
            }
        });

    }

    @Override
    public void updateView(Device device) {
        // The base update runs before the four rows are redrawn from the new device.
        super.updateView(device);
        deviceImgController.updateDevice(device);
        deviceNameController.updateDevice(device);
        deviceMacController.updateDevice(device);
        deviceSettingController.updateDevice(device);
    }
}
