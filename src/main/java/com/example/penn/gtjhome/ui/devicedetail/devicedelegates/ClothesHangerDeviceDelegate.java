/*
 * Builds and drives the detail screen for a clothes-hanger device. It creates a set of row
 * controllers and stacks their views into the root view, with divider and spacer views between
 * them. Three rows are wired to view-model commands. The up/down/pause row and the lighting switch
 * pass their control ids on as numeric codes. The mode row opens a dialog, and its confirmed
 * choice is checked against the device's parsed actions before a mode command is sent. updateView
 * pushes each new Device snapshot into the rows that display device data.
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
import com.example.penn.gtjhome.bean.deviceactions.ClothesHangerAction;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.DeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceImgController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceLastReportTimeController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceMacController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceNameController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceOfflineController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceRoomController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceSettingController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceSwitchController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceSwitchStopController;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.view.dialog.ClothesHangerModeDialog;
import com.google.gson.Gson;

public class ClothesHangerDeviceDelegate extends DeviceDelegate {

    private DeviceOfflineController deviceOfflineController;
    private DeviceImgController deviceImgController;
    private DeviceNameController deviceNameController;
    private DeviceRoomController deviceRoomController;
    private DeviceMacController deviceMacController;
    private DeviceLastReportTimeController deviceLastReportTimeController;
    private DeviceSwitchStopController deviceSwitchStopController;
    private DeviceSwitchController deviceSwitchController;
    /**
     * In this class this row is only given a title and a listener that opens the mode dialog.
     */
    private DeviceSettingController deviceSetModeController;

    public ClothesHangerDeviceDelegate(Context context, ViewGroup rootView, Device device, DeviceDetailViewModel mViewModel) {
        super(context, rootView, device, mViewModel);
    }

    @Override
    public void initControllers(Context context, DeviceDetailViewModel viewModel) {
        deviceOfflineController = new DeviceOfflineController(context, viewModel);
        deviceImgController = new DeviceImgController(context, viewModel);
        deviceNameController = new DeviceNameController(context, viewModel);
        deviceRoomController = new DeviceRoomController(context, viewModel);
        deviceMacController = new DeviceMacController(context, viewModel);
        deviceLastReportTimeController = new DeviceLastReportTimeController(context, viewModel);
        deviceSwitchStopController = new DeviceSwitchStopController(context, viewModel);
        deviceSwitchController = new DeviceSwitchController(context, viewModel);
        deviceSetModeController = new DeviceSettingController(context, viewModel);
    }

    @Override
    public void initView(ViewGroup rootView) {
        // Two divider sizes: lineLp is a 1-pixel rule between related rows, and blankLp is an 8 dp
        // gap, converted to pixels for the screen density, between groups.
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams blankLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(rootView.getContext(), 8));
        // Wrapping the context with the Divider style means each plain divider View created from
        // it is styled by that theme.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(rootView.getContext(), R.style.Divider);

        // Each controller appends its own row to rootView, so the order of these calls and of the
        // addView calls between them is the order the rows appear on screen.
        deviceOfflineController.initView(rootView);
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

        deviceSwitchStopController.initView(rootView);
        // Labels for the row's three buttons: raise, lower and pause.
        deviceSwitchStopController.setBtnsString("上升", "下降", "暂停");
        rootView.addView(new View(contextThemeWrapper), lineLp);

        deviceSwitchController.initView(rootView);
        deviceSwitchController.setTitle("照明开关");
        rootView.addView(new View(contextThemeWrapper), lineLp);

        deviceSetModeController.initView(rootView);
        deviceSetModeController.setTitle("模式设置");
    }



    @Override
    public void bindView() {
        // Maps this row's control id to the code sent to controlClothesHangerHeight: 0 sends 1, 1
        // sends 2 and 2 sends 4; any other id falls through the switch and sends nothing.
        deviceSwitchStopController.setOnDeviceControlListener(new DeviceController.OnDeviceControlListener() {
            @Override
            public void onDeviceControl(int deviceSWCtrlId, Device device) {
                switch (deviceSWCtrlId) {
                    case 0:
                        // Both callbacks are empty, so neither success nor error changes this
                        // screen.
                        mViewModel.controlClothesHangerHeight(device, 1, new CommonCallback() {
                            @Override
                            public void success(String msg) {

                            }

                            @Override
                            public void error(String msg) {

                            }
                        });
                        break;
                    case 1:
                        mViewModel.controlClothesHangerHeight(device, 2, new CommonCallback() {
                            @Override
                            public void success(String msg) {

                            }

                            @Override
                            public void error(String msg) {

                            }
                        });
                        break;
                    case 2:
                        mViewModel.controlClothesHangerHeight(device, 4, new CommonCallback() {
                            @Override
                            public void success(String msg) {

                            }

                            @Override
                            public void error(String msg) {

                            }
                        });
                        break;
                }
            }
        });

        // Only ids 1 and 2 are handled, and each is passed on unchanged as the light code; any
        // other id, 0 included, sends no command.
        deviceSwitchController.setOnDeviceControlListener(new DeviceController.OnDeviceControlListener() {
            @Override
            public void onDeviceControl(int deviceSWCtrlId, Device device) {
                switch (deviceSWCtrlId) {
                    case 1:
                        mViewModel.controlClothesHangerLight(device, 1, new CommonCallback() {
                            @Override
                            public void success(String msg) {

                            }

                            @Override
                            public void error(String msg) {

                            }
                        });
                        break;
                    case 2:
                        mViewModel.controlClothesHangerLight(device, 2, new CommonCallback() {
                            @Override
                            public void success(String msg) {

                            }

                            @Override
                            public void error(String msg) {

                            }
                        });
                        break;
                }
            }
        });

        // Created once per bindView and captured by the listeners below, so the same dialog
        // instance is shown on every tap of the mode row.
        final ClothesHangerModeDialog modeDialog = ClothesHangerModeDialog.newInstance("模式设置");
        modeDialog.setConfirmCallback(new ClothesHangerModeDialog.ConfirmCallback() {
            @Override
            public void confirm(int model, int height, int time) {
                // Modes numbered above 2 are only sent while the parsed deviceStatus equals "08";
                // otherwise a toast says the disinfection and anion modes need the hanger at its
                // upper limit, and nothing is sent.
                if (model > 2) {
                    String actions = mDevice.getActions();
                    if (TextUtils.isEmpty(actions)) {
                        // An empty actions string becomes "{}" so Gson returns an object with null
                        // fields rather than null; its null deviceStatus then fails the "08" check
                        // below, so modes above 2 are refused for a device with no actions yet.
                        actions = "{}";
                    }
                    ClothesHangerAction clothesHangerAction = new Gson().fromJson(actions, ClothesHangerAction.class);
                    if (!TextUtils.equals("08", clothesHangerAction.getDeviceStatus())) {
                        ToastUtils.showToast("消毒模式和负离子模式需晾衣架到达上限位");
                        return;
                    }
                }
                // The mode number is turned into a single bit: model 1 gives 2^0 = 1, 2 gives 2, 3
                // gives 4 and 4 gives 8; Math.pow returns a double, hence the int cast. The
                // delegate's mDevice is used here, not a listener argument.
                mViewModel.controlClothesHangerMode(mDevice, (int) Math.pow(2, model - 1), height, time, new CommonCallback() {
                    @Override
                    public void success(String msg) {

                    }

                    @Override
                    public void error(String msg) {

                    }
                });
            }
        });

        deviceSetModeController.setOnDeviceControlListener(new DeviceController.OnDeviceControlListener() {
            @Override
            public void onDeviceControl(int deviceSWCtrlId, Device device) {
                // mContext must be a BaseActivity, otherwise this cast throws; the dialog is shown
                // through that activity's support fragment manager under the tag "mode".
                modeDialog.show(((BaseActivity) mContext).getSupportFragmentManager(), "mode");
            }
        });
    }

    @Override
    public void updateView(Device device) {
        // The base class's update runs first, then each row that shows device data is refreshed
        // from the same snapshot.
        super.updateView(device);

        deviceOfflineController.updateDevice(device);
        deviceImgController.updateDevice(device);
        deviceNameController.updateDevice(device);
        deviceRoomController.updateDevice(device);
        deviceMacController.updateDevice(device);
        deviceLastReportTimeController.updateDevice(device);
        deviceSwitchStopController.updateDevice(device);
        deviceSwitchController.updateDevice(device);
    }
}
