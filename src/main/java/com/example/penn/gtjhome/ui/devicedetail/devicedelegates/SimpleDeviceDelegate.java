/*
 * Shows a device that has no controls, building only an image row and a name row and redrawing
 * both when the device changes. initControllers must run before initView and updateView, because
 * both use the two controller fields and those stay null until it runs.
 */
package com.example.penn.gtjhome.ui.devicedetail.devicedelegates;

import android.content.Context;
import android.view.ViewGroup;

import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.basedevicedetail.DeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceImgController;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceNameController;

/**
 * DeviceDelegate的简单实现,如果设备不需要进行控制,则可以使用该DeviceDelegate实现
 */
public class SimpleDeviceDelegate extends DeviceDelegate {

    private DeviceImgController deviceImgController;
    private DeviceNameController deviceNameController;

    public SimpleDeviceDelegate(Context context, ViewGroup parent, Device device, DeviceDetailViewModel viewModel) {
        super(context, parent, device, viewModel);
    }

    @Override
    public void initControllers(Context context, DeviceDetailViewModel viewModel) {
        deviceImgController = new DeviceImgController(context, viewModel);
        deviceNameController = new DeviceNameController(context, viewModel);
    }

    @Override
    public void initView(ViewGroup parent) {
        deviceImgController.initView(parent);
        deviceNameController.initView(parent);
    }

    /**
     * Left empty because no control callbacks are wired here, so this screen only displays the
     * device.
     */
    @Override
    public void bindView() {

    }

    @Override
    public void updateView(Device device) {
        // The base update runs first, then each row is redrawn from the new device.
        super.updateView(device);
        deviceImgController.updateDevice(device);
        deviceNameController.updateDevice(device);
    }

}
