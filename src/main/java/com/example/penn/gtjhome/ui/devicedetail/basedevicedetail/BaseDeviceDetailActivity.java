/*
 * Shows a device's detail screen, fills its content area with a device-specific delegate, and
 * offers deleting the device from the title bar. The device arrives as a parcelable intent extra
 * and is read in initView. It is later replaced by whatever the view model's live data reports for
 * the same id, so the delegate and the delete action both work on the latest copy. initViewModel
 * needs the device and the bound container to exist already, because it passes both to the router
 * and observes by device.id. Deletion goes through a permission check, a confirmation dialog and
 * the view model's delete call, and the screen closes on success.
 */
package com.example.penn.gtjhome.ui.devicedetail.basedevicedetail;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.widget.sweetdialog.SweetAlertDialog;

import java.util.List;

public class BaseDeviceDetailActivity extends BaseTitleActivity {
	@BindView(R.id.ll_container)
	LinearLayout llContainer;

	private DeviceDelegate deviceDelegate;

	private DeviceDetailViewModel viewModel;

	/**
	 * Starts as the intent copy and is overwritten by each non-empty live-data update.
	 */
	private Device device;

	@Override
	public int getLayoutId() {
		return R.layout.activity_base_device_detail;
	}

	@Override
	protected void initView() {
		// There is no null check here, and setTitleName, the router and device.id all dereference
		// this value later.
		device = getIntent().getParcelableExtra("device");
		setTitleName(DeviceNameUtil.getDeviceName(mContext, device));
		setTitleTvRight(R.string.devicedetail_device_delete);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListener() {
		setTitleTvRightClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 1 devices get one confirmation text, and every other type gets the wifi
				// variant.
				String content = device.getType() == 1
						? getString(R.string.devicedetail_delete_device_sure_content)
						: getString(R.string.devicedetail_delete_wifi_device_sure_content);

				Home currentHome = viewModel.getCurrentHome();
				// Permission requires a current home whose user relation value is anything but 1,
				// and a null home counts as no permission; for example, relation 1 shows the toast
				// and opens no dialog.
				boolean hasDeletePermission = currentHome != null && currentHome.getAppUserHomeRelation() != 1;
				if (!hasDeletePermission) {
					ToastUtils.showToast(R.string.app_common_no_permission);
					return;
				}

				// 3: warning dialog type
				new SweetAlertDialog(mContext, 3)
						.setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
						.setContentText(content)
						.setCancelText(getString(R.string.devicedetail_delete_device_cancel))
						.setConfirmText(getString(R.string.devicedetail_delete_device_sure))
						.showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.cancel();
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								// The dialog closes before the request is sent, so any failure
								// feedback comes only from toasts.
								sweetAlertDialog.dismissWithAnimation();
								if (device != null) {
									viewModel.deleteDevice(device, mProvider, new CommonCallback() {
										@Override
										public void success(String msg) {
											ToastUtils.showToast(R.string.devicedetail_delete_device_success);
											// The screen closes only after the deletion callback
											// reports success.
											finish();
										}

										@Override
										public void error(String msg) {
											// A non-empty message from the callback is shown as
											// is; a null or empty one falls back to the generic
											// error text.
											if (!TextUtils.isEmpty(msg)) {
												ToastUtils.showToast(msg);
											} else {
												ToastUtils.showToast(R.string.devicedetail_delete_device_error);
											}

										}
									});
								}
							}
						}).show();
			}
		});
	}

	@Override
	protected void initViewModel() {
		viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);

		// Called once, with the intent copy of the device; later live-data updates reach the same
		// delegate through updateView.
		deviceDelegate = DeviceDelegateRouter.getDeviceDelegate(mContext, llContainer, viewModel, device);

		viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
			@Override
			public void onChanged(List<Device> list) {
				// Null or empty results are ignored, keeping the previous device and view.
				if (list == null || list.isEmpty()) {
					return;
				}

				// Only the first list element is used, and any further entries are ignored.
				BaseDeviceDetailActivity.this.device = list.get(0);
				if(device.getActions() != null) {
					Log.d("--action--", device.getActions());
				}
				deviceDelegate.updateView(device);
			}
		});
	}
}
