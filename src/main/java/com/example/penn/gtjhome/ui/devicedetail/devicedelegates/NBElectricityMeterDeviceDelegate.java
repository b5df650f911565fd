/*
 * Builds a read-only detail screen for a metering device. It shows basic property rows, with the
 * MAC row retitled as IMEI, followed by four status rows for power, voltage, current and energy.
 * bindView wires nothing, so the screen only displays data. Each updateView refreshes the basic
 * rows and parses the device's actions JSON into the four readings, each shown with its unit
 * suffix.
 */
package com.example.penn.gtjhome.ui.devicedetail.devicedelegates;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.nb.NBElectricityMeterAction;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.DeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceImgController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceLastReportTimeController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceMacController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceNameController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceRoomController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceStatusController;
import com.example.penn.gtjhome.util.BaseUtil;
import com.google.gson.Gson;

public class NBElectricityMeterDeviceDelegate extends DeviceDelegate {


    private DeviceImgController deviceImgController;
    private DeviceNameController deviceNameController;
    private DeviceMacController deviceMacController;
    private DeviceLastReportTimeController deviceLastReportTimeController;
    private DeviceRoomController deviceRoomController;
    /**
     * The four status rows are filled in this order: active power, voltage, current, total energy.
     */
    private DeviceStatusController deviceStatusController1;
    private DeviceStatusController deviceStatusController2;
    private DeviceStatusController deviceStatusController3;
    private DeviceStatusController deviceStatusController4;


    public NBElectricityMeterDeviceDelegate(Context context, ViewGroup rootView, Device device, DeviceDetailViewModel mViewModel) {
        super(context, rootView, device, mViewModel);
    }

    @Override
    public void initControllers(Context context, DeviceDetailViewModel viewModel) {
        // Creates the controllers that initView lays out and updateView refills; they are null
        // until this runs.
        deviceImgController = new DeviceImgController(context, viewModel);
        deviceNameController = new DeviceNameController(context, viewModel);
        deviceRoomController = new DeviceRoomController(context, viewModel);
        deviceMacController = new DeviceMacController(context, viewModel);
        deviceLastReportTimeController = new DeviceLastReportTimeController(context, viewModel);
        deviceStatusController1 = new DeviceStatusController(context, viewModel);
        deviceStatusController2 = new DeviceStatusController(context, viewModel);
        deviceStatusController3 = new DeviceStatusController(context, viewModel);
        deviceStatusController4 = new DeviceStatusController(context, viewModel);
    }

    @Override
    public void initView(ViewGroup rootView) {
        // lineLp is a 1-pixel rule; blankLp is an 8 dp gap converted to pixels.
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams blankLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(rootView.getContext(), 8));
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(rootView.getContext(), R.style.Divider);

        // The screen opens with an 8 dp gap; each later controller appends its row, so call order
        // is on-screen order.
        rootView.addView(new View(contextThemeWrapper), blankLp);

        deviceImgController.initView(rootView);
        rootView.addView(new View(contextThemeWrapper), blankLp);

        deviceNameController.initView(rootView);
        rootView.addView(new View(contextThemeWrapper), lineLp);

        deviceRoomController.initView(rootView);
        rootView.addView(new View(contextThemeWrapper), lineLp);

        deviceMacController.initView(rootView);
        // The MAC row's title is replaced with IMEI for this device; the value shown still comes
        // from that controller's updateDevice.
        deviceMacController.setTitle("IMEI");
        rootView.addView(new View(contextThemeWrapper), lineLp);

        deviceLastReportTimeController.initView(rootView);
        rootView.addView(new View(contextThemeWrapper), blankLp);

        deviceStatusController1.initView(rootView);
        deviceStatusController1.setTitle("功率");
        rootView.addView(new View(contextThemeWrapper), lineLp);

        deviceStatusController2.initView(rootView);
        deviceStatusController2.setTitle("电压");
        rootView.addView(new View(contextThemeWrapper), lineLp);

        deviceStatusController3.initView(rootView);
        deviceStatusController3.setTitle("电流");
        rootView.addView(new View(contextThemeWrapper), lineLp);

        deviceStatusController4.initView(rootView);
        deviceStatusController4.setTitle("电量");
    }

    /**
     * Nothing to wire: none of these rows sends a command.
     */
    @Override
    public void bindView() {

    }

    @Override
    public void updateView(Device device) {
        // The base update runs first; the five property rows then refresh from the same snapshot
        // before the readings are parsed.
        super.updateView(device);
        deviceImgController.updateDevice(device);
        deviceNameController.updateDevice(device);
        deviceRoomController.updateDevice(device);
        deviceMacController.updateDevice(device);
        deviceLastReportTimeController.updateDevice(device);
        String actions = device.getActions();
        Gson gson = new Gson();
        // With no actions, all four rows show zero with their units.
        if (TextUtils.isEmpty(actions)) {
            deviceStatusController1.setContent("0千瓦");
            deviceStatusController2.setContent("0伏");
            deviceStatusController3.setContent("0安");
            deviceStatusController4.setContent("0度");
        } else {
            // Each reading is parsed from its own string field, so one empty field only zeroes its
            // own row.
            NBElectricityMeterAction nbElectricityMeterAction = gson.fromJson(actions, NBElectricityMeterAction.class);

            // Each ternary yields either the String "0" or a Float, and string concatenation
            // prints either: an empty field gives "0千瓦", while "220" in the voltage field parses
            // to 220.0 and shows "220.0伏".
            deviceStatusController1.setContent((TextUtils.isEmpty(nbElectricityMeterAction.getActivePower()) ? "0" : Float.parseFloat(nbElectricityMeterAction.getActivePower())) + "千瓦");
            deviceStatusController2.setContent((TextUtils.isEmpty(nbElectricityMeterAction.getVoltage()) ? "0" : Float.parseFloat(nbElectricityMeterAction.getVoltage())) + "伏");
            deviceStatusController3.setContent((TextUtils.isEmpty(nbElectricityMeterAction.getElectricity()) ? "0" : Float.parseFloat(nbElectricityMeterAction.getElectricity())) + "安");
            // The energy row reads the total-active-power field, while the power row above reads
            // the active-power field.
            deviceStatusController4.setContent((TextUtils.isEmpty(nbElectricityMeterAction.getTotalActivePower()) ? "0" : Float.parseFloat(nbElectricityMeterAction.getTotalActivePower())) + "度");
        }
    }
}
