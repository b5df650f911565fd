/*
 * Base for the panels of the device detail screen. Each subclass inflates its layout into a given
 * container in initView, wires its clicks in bindListener and redraws itself from a Device in
 * updateDevice. The context, a LayoutInflater built from it and the shared view model are kept
 * here for subclasses to use.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;

public abstract class DeviceController {
    protected OnDeviceControlListener onDeviceControlListener;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    protected DeviceDetailViewModel viewModel;

    public DeviceController(Context context,DeviceDetailViewModel viewModel){
        this.mContext = context;
        this.viewModel = viewModel;
        mLayoutInflater =  LayoutInflater.from(mContext);
    }

    public void setOnDeviceControlListener(OnDeviceControlListener onDeviceControlListener){
        this.onDeviceControlListener = onDeviceControlListener;
    }

    public interface OnDeviceControlListener {
        void onDeviceControl(int  type,Device device);
    }

    /**
     * The initView methods of the subclasses call this after looking up their views, so an
     * implementation may rely on those views being set.
     */
    public abstract void bindListener();

    public abstract void initView(ViewGroup container);

    public abstract void updateDevice(Device device);
}
