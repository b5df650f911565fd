/*
 * Chooses which detail delegate to build for a device, first by its type number and then, for type
 * 1, by its getOdIndex, device type and product type strings. Constructing a delegate runs its
 * setup at once, so the returned delegate has already put its views in the container. Many
 * branches select nothing, and then the method returns null. Types below 4 that no earlier branch
 * names get a SimpleDeviceDelegate.
 */
package com.example.penn.gtjhome.ui.devicedetail.basedevicedetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.devicedelegates.ClothesHangerDeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.devicedelegates.ElectricCardDeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.devicedelegates.NBElectricityMeterDeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.devicedelegates.NBLockDeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.devicedelegates.SensorDeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.devicedelegates.SimpleDeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.devicedelegates.StrongAndWeakElectricControlDeviceDelegate;
import com.example.penn.gtjhome.ui.devicedetail.devicedelegates.wasu.WasuRemoteControlDelegate;

public class DeviceDelegateRouter {

	public static DeviceDelegate getDeviceDelegate(Context context, ViewGroup rootContainer, DeviceDetailViewModel viewModel, Device device) {
		// Stays null unless a branch assigns it, so the caller receives null for any combination
		// that has no delegate.
		DeviceDelegate deviceDelegate = null;

		// Type 1 dispatches on exact, case-sensitive string matches; for example, index "0FAA"
		// with device type "0C" yields ClothesHangerDeviceDelegate, while "0FAA" with "05" yields
		// null.
		if (device.getType() == 1) {
			// equals is called on the getter's result, so a type 1 device must have a non-null
			// index here.
			if (device.getOdIndex().equals("0FAA")) {
				// A switch on a String also needs a non-null device type.
				switch (device.getDeviceType()) {
					case "02":
						deviceDelegate = new StrongAndWeakElectricControlDeviceDelegate(context, rootContainer, device, viewModel);
						break;
					case "05":
					case "06":
					case "07":
					case "08":
					case "09":
						if (device.getProductType().equals("10")) {
							// no delegate for this product type
						} else if (device.getProductType().equals("11")) {
							// no delegate for this product type
						}
						break;
					case "81":
						// Device type "81" needs product type exactly "06"; any other product type
						// leaves the result null.
						if (device.getProductType().equals("06")) {
							deviceDelegate = new ElectricCardDeviceDelegate(context, rootContainer, device, viewModel);
						}
						break;
					case "8A":
						if (device.getProductType().contains("09")) {
							device.getProductType().contains("_");
						}
						break;
					case "0C":
						deviceDelegate = new ClothesHangerDeviceDelegate(context, rootContainer, device, viewModel);
						break;
					default:
						break;
				}
			} else if (device.getOdIndex().equals("0FAB")) {
				// no delegate
			} else if (device.getOdIndex().equals("0FAC")) {
				switch (device.getDeviceType()) {
					case "02":
						break;
					case "03":
						break;
					default:
						break;
				}
			} else if (device.getOdIndex().equals("0FB4")) {
				// no delegate
			} else if (device.getOdIndex().equals("0FBE")) {
				switch (device.getDeviceType()) {
					case "02":
					case "08":
						break;
					case "A0":
						// Under "0FBE", only device type "A0" gets a sensor delegate.
						deviceDelegate = new SensorDeviceDelegate(context, rootContainer, device, viewModel);
						break;
					default:
						break;
				}
			} else if (device.getOdIndex().equals("0FC8")) {
				// no delegate
			} else if (device.getOdIndex().equals("0FE6")) {
				switch (device.getProductType()) {
					case "02":
					case "03":
					case "06":
					case "07":
					case "09":
					case "10":
					case "11":
						break;
					default:
						break;
				}
			}
		} else if (device.getType() == 2) {
			// TextUtils.equals accepts null on either side, so these checks do not throw when the
			// device type is missing.
			if (TextUtils.equals("RM", device.getDeviceType())) {
				// no dedicated delegate
			} else if (TextUtils.equals("WifiCurtain", device.getDeviceType())) {
				// no dedicated delegate
			}
		} else if (device.getType() == 4 || device.getType() == 5) {
			if (TextUtils.equals("RM", device.getDeviceType())) {
				// no dedicated delegate
			}
		} else if (device.getType() == 9) {
			// The device type is tested first, so a device with type "0" gets the meter delegate
			// even if its od also matches the next test.
			if (TextUtils.equals("0", device.getDeviceType())) {//NB 电表
				deviceDelegate = new NBElectricityMeterDeviceDelegate(context, rootContainer, device, viewModel);
			} else if (TextUtils.equals("0FBE4002", device.getOd())) {//门禁
				deviceDelegate = new NBLockDeviceDelegate(context, rootContainer, device, viewModel);
			}
		} else if (device.getType() == 10) {
			// Type 10 gets the remote-control delegate whatever its strings are.
			deviceDelegate = new WasuRemoteControlDelegate(context, rootContainer, device, viewModel);
		} else if (device.getType() < 4) {
			// Returns directly rather than through deviceDelegate, with the same result.
			return new SimpleDeviceDelegate(context, rootContainer, device, viewModel);
		}

		return deviceDelegate;
	}
}
