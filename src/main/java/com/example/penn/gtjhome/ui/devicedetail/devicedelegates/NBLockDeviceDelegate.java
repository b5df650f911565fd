/*
 * Builds and refreshes the detail screen for a lock device that shows an IMEI, a voltage and an
 * alarm state. initControllers creates every row controller, and initView then adds each
 * controller's row to the given ViewGroup with divider views between them, so initControllers has
 * to run first or those fields are still null. bindView connects the push-setting row to a
 * permission check and a push-type dialog that saves the choice through the view model. updateView
 * fills each row from a Device and parses its actions JSON for the two status rows. Push types are
 * 1-based in both paths and are shown through the pushTypes labels.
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
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.DeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceFingerprintController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceImgController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceLastReportTimeController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceMacController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceNameController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceRoomController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceSettingController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceStatusController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceViewLogController;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.view.dialog.SelectPushTypeDialog;
import com.google.gson.Gson;

public class NBLockDeviceDelegate extends DeviceDelegate {

    private DeviceImgController deviceImgController;
    private DeviceNameController deviceNameController;
    private DeviceRoomController deviceRoomController;
    private DeviceMacController deviceMacController;
    /**
     * Two rows of the same controller type, reused as the voltage row and the alarm-state row by
     * the titles given in initView.
     */
    private DeviceStatusController deviceStatusController1;
    private DeviceStatusController deviceStatusController2;
    private DeviceLastReportTimeController deviceLastReportTimeController;
    private DeviceSettingController devicePushSetController;
    private DeviceViewLogController deviceViewLogController;
    private DeviceFingerprintController deviceFingerprintController;

    /**
     * Labels loaded from R.array.push_type; a push type n is shown as pushTypes[n - 1], so type 1
     * is the first label and type 3 is pushTypes[2].
     */
    private String[] pushTypes;//推送类型

    public NBLockDeviceDelegate(Context context, ViewGroup viewGroup, Device device, DeviceDetailViewModel viewModel) {
        super(context, viewGroup, device, viewModel);
        pushTypes = context.getResources().getStringArray(R.array.push_type);
    }

    @Override
    public void initControllers(Context context, DeviceDetailViewModel viewModel) {
        deviceImgController = new DeviceImgController(context, viewModel);
        deviceNameController = new DeviceNameController(context, viewModel);
        deviceRoomController = new DeviceRoomController(context, viewModel);
        deviceMacController = new DeviceMacController(context, viewModel);
        deviceLastReportTimeController = new DeviceLastReportTimeController(context, viewModel);
        deviceStatusController1 = new DeviceStatusController(context, viewModel);
        deviceStatusController2 = new DeviceStatusController(context, viewModel);
        // The push-setting row uses a generic DeviceSettingController; bindView handles its
        // clicks, and its text is always set from pushTypes.
        devicePushSetController = new DeviceSettingController(context, viewModel);
        deviceViewLogController = new DeviceViewLogController(context, viewModel);
        deviceFingerprintController = new DeviceFingerprintController(context, viewModel);
    }

    @Override
    public void initView(ViewGroup viewGroup) {
        // Rows inside a group are split by 1-pixel views and groups by 8dp views, all plain Views
        // styled with R.style.Divider through the wrapper.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(viewGroup.getContext(), 8));
        ContextThemeWrapper wrapper=new ContextThemeWrapper(viewGroup.getContext(),R.style.Divider);
        viewGroup.addView(new View(wrapper), paddingParams);
        deviceImgController.initView(viewGroup);
        viewGroup.addView(new View(wrapper), paddingParams);
        deviceNameController.initView(viewGroup);
        viewGroup.addView(new View(wrapper), linearParams);
        deviceRoomController.initView(viewGroup);
        viewGroup.addView(new View(wrapper), linearParams);
        deviceMacController.initView(viewGroup);
        // The MAC row is reused to show the IMEI by giving it that title once its view is built.
        deviceMacController.setTitle("IMEI");
        viewGroup.addView(new View(wrapper), linearParams);
        deviceLastReportTimeController.initView(viewGroup);
        viewGroup.addView(new View(wrapper), paddingParams);
        deviceStatusController1.initView(viewGroup);
        deviceStatusController1.setTitle("电压");
        viewGroup.addView(new View(wrapper), linearParams);
        deviceStatusController2.initView(viewGroup);
        deviceStatusController2.setTitle("报警状态");
        viewGroup.addView(new View(wrapper), paddingParams);
        deviceFingerprintController.initView(viewGroup);
        // The fingerprint row gets its data once, here, from mDevice; updateView never refreshes
        // it.
        deviceFingerprintController.initData(mDevice);
        viewGroup.addView(new View(wrapper), paddingParams);
        devicePushSetController.initView(viewGroup);
        devicePushSetController.setTitle("推送设置");
        viewGroup.addView(new View(wrapper), linearParams);
        deviceViewLogController.initView(viewGroup);
        viewGroup.addView(new View(wrapper), linearParams);
    }

    @Override
    public void bindView() {
        devicePushSetController.setOnDeviceControlListener(new DeviceController.OnDeviceControlListener() {

            @Override
            public void onDeviceControl(int controlId, Device device) {
                // The push type may be changed only when a current home exists and its
                // getAppUserHomeRelation() is not 1; in every other case a no-permission toast is
                // shown and no dialog opens.
                Home home = mViewModel.getCurrentHome();
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    // The dialog starts on the device's current type, and confirming that same
                    // type sends nothing.
                    SelectPushTypeDialog dialog = SelectPushTypeDialog.newInstance(device.getPushType());
                    dialog.setConfirmCallback(new SelectPushTypeDialog.ConfirmCallback() {
                        @Override
                        public void confirm(int type) {
                            if (type != device.getPushType()) {
                                // The new type is written to the device before the request so that
                                // modifyDevice sends it. updated is the same object, and on error
                                // it gets oldPushType back so the device still holds the last
                                // saved type. Example: changing 2 to 3 and failing leaves the
                                // device at 2.
                                final Device updated = device;
                                final int oldPushType = device.getPushType();
                                device.setPushType(type);
                                mViewModel.modifyDevice(device, new CommonCallback() {
                                    @Override
                                    public void success(String msg) {
                                        // The label is read from the type just saved, so a new
                                        // type 3 shows pushTypes[2].
                                        devicePushSetController.setContent(pushTypes[device.getPushType() - 1]);
                                        ToastUtils.showToast(R.string.devicedetail_sensor_push_type_set_success);
                                    }

                                    @Override
                                    public void error(String msg) {
                                        updated.setPushType(oldPushType);
                                        ToastUtils.showToast(R.string.devicedetail_sensor_push_type_set_error);
                                    }
                                });
                            }
                        }
                    });
                    // mContext must be a BaseActivity here; any other Context makes this cast
                    // throw ClassCastException.
                    dialog.show((((BaseActivity) mContext)).getSupportFragmentManager(), "dialog");
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });

    }

    @Override
    public void updateView(Device device) {
        // The base update runs first, then each row is refreshed from the given device.
        super.updateView(device);
        deviceImgController.updateDevice(device);
        deviceNameController.updateDevice(device);
        deviceRoomController.updateDevice(device);
        deviceMacController.updateDevice(device);
        deviceLastReportTimeController.updateDevice(device);
        deviceViewLogController.updateDevice(device);
        devicePushSetController.updateDevice(device);
        String actionStr = device.getActions();
        Gson gson = new Gson();
        // A push type of 0 is stored back on the device as 1, so the lookup below uses index 0 and
        // not -1.
        if (device.getPushType() == 0) {
            device.setPushType(1);
        }
        devicePushSetController.setContent(pushTypes[device.getPushType() - 1]);
        // With no actions JSON, both status rows show 未知 (unknown).
        if (TextUtils.isEmpty(actionStr)) {
            deviceStatusController1.setContent("未知");
            deviceStatusController2.setContent("未知");
        } else {
            // Gson fills ActionBean from the actions JSON, and malformed JSON makes it throw.
            ActionBean actionBean = gson.fromJson(actionStr, ActionBean.class);
            // dianya is parsed as a float and printed again, so "3.6" shows 3.6V and "3" shows
            // 3.0V. An empty value shows 0V, and a non-numeric one makes parseFloat throw.
            deviceStatusController1.setContent((TextUtils.isEmpty(actionBean.getDianya()) ? "0" : String.valueOf(Float.parseFloat(actionBean.getDianya()))) + "V");
            if (TextUtils.isEmpty(actionBean.getAlarmState())) {
                deviceStatusController2.setContent("未知");
            } else {
                String alarmState = actionBean.getAlarmState();
                // Only the alarm code "00" shows 正常 (normal); every other code shows unknown.
                switch (alarmState) {
                    case "00":
                        deviceStatusController2.setContent("正常");
                        break;
                    default:
                        deviceStatusController2.setContent("未知");
                        break;
                }
            }
        }

    }
}
