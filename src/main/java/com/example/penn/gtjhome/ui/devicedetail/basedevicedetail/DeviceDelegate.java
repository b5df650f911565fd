/*
 * Base for per-device-type views that build their controls inside a container supplied by the
 * detail activity and keep the device being shown. Subclasses supply three setup steps, which the
 * constructor runs in a fixed order.
 */
package com.example.penn.gtjhome.ui.devicedetail.basedevicedetail;

import android.content.Context;
import android.view.ViewGroup;

import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers.DeviceController;

import java.util.ArrayList;
import java.util.List;

public abstract class DeviceDelegate {
	protected Device mDevice;
	protected Context mContext;

	/**
	 * Starts empty; subclasses may add their controllers to it.
	 */
	protected List<DeviceController> deviceControllerContainer = new ArrayList<>();

	protected DeviceDetailViewModel mViewModel;

	/**
	 * The fields are assigned before the abstract steps because those steps run from this
	 * constructor, before any subclass field initializers or constructor body. The order is
	 * controllers first, then views added to rootContainer, then binding.
	 */
	public DeviceDelegate(Context context, ViewGroup rootContainer, Device device, DeviceDetailViewModel viewModel) {
		this.mViewModel = viewModel;
		this.mDevice = device;
		this.mContext = context;
		initControllers(mContext, mViewModel);
		initView(rootContainer);
		bindView();
	}

	public abstract void initControllers(Context mContext, DeviceDetailViewModel mViewModel);

	public abstract void initView(ViewGroup rootContainer);

	public abstract void bindView();

	/**
	 * Only stores the new device; an override that skips super leaves mDevice at the older copy.
	 */
	public void updateView(Device device) {
		this.mDevice = device;
	}
}
