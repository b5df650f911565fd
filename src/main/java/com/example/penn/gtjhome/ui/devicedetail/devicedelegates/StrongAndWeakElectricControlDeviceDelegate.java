/*
 * Builds and runs the detail screen for a strong/weak electric control device. It shows a column
 * of controller rows (offline, switch/stop, image, name, room, MAC, last report time) and adds a
 * motor travel row when the spreading type is "02". initControllers creates the controllers,
 * initView stacks their views into the parent with themed divider views between them, and bindView
 * sends switch/stop presses to switchOn, switchOff or stop. updateView passes each new Device to
 * the controllers. Every command first checks the device's timestamps, then goes through the
 * shared mViewModel.
 */
package com.example.penn.gtjhome.ui.devicedetail.devicedelegates;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.DeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceImgController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceLastReportTimeController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceMacController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceMotorTravelController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceNameController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceOfflineController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceRoomController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceSwitchStopController;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;

/**
 * 强弱电控制设备代理
 */
public class StrongAndWeakElectricControlDeviceDelegate extends DeviceDelegate {

    private DeviceOfflineController deviceOfflineController;
    private DeviceSwitchStopController deviceSwitchStopController;
    private DeviceImgController deviceImgController;
    private DeviceNameController deviceNameController;
    private DeviceRoomController deviceRoomController;
    private DeviceMacController deviceMacController;
    private DeviceLastReportTimeController deviceLastReportTimeController;
    private DeviceMotorTravelController deviceMotorTravelController;
    /**
     * Used for haptic feedback after a command is sent, and only when vibration is true.
     */
    private Vibrator vibrator;
    private boolean vibration;

    public StrongAndWeakElectricControlDeviceDelegate(Context context, ViewGroup parent, Device device, DeviceDetailViewModel viewModel) {
        super(context, parent, device, viewModel);
    }

    @Override
    public void initControllers(Context context, DeviceDetailViewModel viewModel) {
        deviceOfflineController = new DeviceOfflineController(context, viewModel);
        deviceSwitchStopController = new DeviceSwitchStopController(context, viewModel);
        deviceImgController = new DeviceImgController(context, viewModel);
        deviceNameController = new DeviceNameController(context, viewModel);
        deviceRoomController = new DeviceRoomController(context, viewModel);
        deviceMacController = new DeviceMacController(context, viewModel);
        deviceLastReportTimeController = new DeviceLastReportTimeController(context, viewModel);
        deviceMotorTravelController = new DeviceMotorTravelController(context, viewModel);
    }

    @Override
    public void initView(ViewGroup parent) {
        // Two divider heights: layoutParams1 is a 1-pixel line between related rows, and
        // layoutParams2 is an 8 dp gap, converted to pixels for the parent's display, between
        // groups.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(parent.getContext(), 8));
        // Dividers are plain Views themed with R.style.Divider, so their look comes from that
        // style rather than from code here.
        ContextThemeWrapper cw = new ContextThemeWrapper(parent.getContext(), R.style.Divider);

        // The order of the addView calls sets the order on screen: the offline and switch/stop
        // rows at the top, then an 8 dp gap, the image, another gap, and the info rows each
        // followed by a 1-pixel line.
        deviceOfflineController.initView(parent);
        deviceSwitchStopController.initView(parent);
        parent.addView(new View(cw), layoutParams2);
        deviceImgController.initView(parent);
        parent.addView(new View(cw), layoutParams2);
        deviceNameController.initView(parent);
        parent.addView(new View(cw), layoutParams1);
        deviceRoomController.initView(parent);
        parent.addView(new View(cw), layoutParams1);
        deviceMacController.initView(parent);
        parent.addView(new View(cw), layoutParams1);
        deviceLastReportTimeController.initView(parent);
        parent.addView(new View(cw), layoutParams1);
        // The motor travel row and its trailing line are added only when the spreading type equals
        // "02"; TextUtils.equals returns false for a null type instead of throwing.
        if(TextUtils.equals("02", mDevice.getSpreadingType())) {
            deviceMotorTravelController.initView(parent);
            parent.addView(new View(cw), layoutParams1);
        }
    }

    @Override
    public void bindView() {
        // Operate codes from the switch/stop controller: 0 switches on, 1 switches off, 2 stops,
        // and any other value is ignored.
        deviceSwitchStopController.setOnDeviceControlListener(new DeviceController.OnDeviceControlListener() {
            @Override
            public void onDeviceControl(int operate, Device device) {
                switch (operate) {
                    case 0:
                        switchOn(device);
                        break;
                    case 1:
                        switchOff(device);
                        break;
                    case 2:
                        stop(device);
                        break;
                }
            }
        });
    }

    @Override
    public void updateView(Device device) {
        super.updateView(device);
        deviceOfflineController.updateDevice(device);
        deviceSwitchStopController.updateDevice(device);
        deviceImgController.updateDevice(device);
        deviceNameController.updateDevice(device);
        deviceRoomController.updateDevice(device);
        deviceMacController.updateDevice(device);
        deviceLastReportTimeController.updateDevice(device);
        // Uses the same mDevice spreading-type test as initView, so the motor travel controller is
        // updated only under the condition in which its row was built.
        if(TextUtils.equals("02", mDevice.getSpreadingType())) {
            deviceMotorTravelController.updateDevice(device);
        }
    }

    private void switchOn(Device device) {
        // The command is dropped and only a toast is shown when getNowTime() minus getSwitchTime()
        // exceeds 4200000. For example, times 5000000 and 700000 differ by 4300000, so nothing is
        // sent.
        if (device.getNowTime() - device.getSwitchTime() > 4200000L) {
            ToastUtils.showToast(R.string.devicedetail_device_offline);
            return;
        }
        // Two commands are sent: state "04" now, then "01" 500 ms later through a Handler on the
        // current thread's Looper. Both write to the same Device object, so the delayed step
        // overwrites the first state on that instance.
        device.setSwitchState("04");
        mViewModel.controlDevice(device);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                device.setSwitchState("01");
                mViewModel.controlDevice(device);
            }
        }, 500);
        // Vibrates for 400 ms only when the vibration flag is set; the offline return above skips
        // this as well.
        if (vibration) {
            vibrator.vibrate(400);
        }
    }

    private void switchOff(Device device) {
        if (device.getNowTime() - device.getSwitchTime() > 4200000L) {
            ToastUtils.showToast(R.string.devicedetail_device_offline);
            return;
        }
        // Same two-step sequence as switchOn, ending with state "02" instead of "01".
        device.setSwitchState("04");
        mViewModel.controlDevice(device);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                device.setSwitchState("02");
                mViewModel.controlDevice(device);
            }
        }, 500);
        if (vibration) {
            vibrator.vibrate(400);
        }
    }

    private void stop(Device device) {
        if (device.getNowTime() - device.getSwitchTime() > 4200000L) {
            ToastUtils.showToast(R.string.devicedetail_device_offline);
            return;
        }
        // Stop sends only the single "04" command, with no delayed follow-up.
        device.setSwitchState("04");
        mViewModel.controlDevice(device);
        if (vibration) {
            vibrator.vibrate(400);
        }
    }

}
