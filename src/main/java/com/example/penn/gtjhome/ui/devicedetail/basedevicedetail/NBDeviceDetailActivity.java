/*
 * Shows details for a Device passed in the launching intent under the key "device". The title is
 * the name from DeviceNameUtil. A DeviceDelegate from DeviceDelegateRouter fills llContainer, and
 * the view stays current by observing the device's row through DeviceDetailViewModel. A title-bar
 * menu offers recharge, order history and deletion. initViewModel reads the device and
 * bindListener uses the pop window, and both of these are created in initView, so initView must
 * run first.
 */
package com.example.penn.gtjhome.ui.devicedetail.basedevicedetail;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.EasyCommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.nbdevice.nbmenu.NBDetailMenuPopWindow;
import com.example.penn.gtjhome.ui.nbdevice.recharge.NBDeviceRechargeActivity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.widget.sweetdialog.SweetAlertDialog;

import java.util.List;

public class NBDeviceDetailActivity extends BaseTitleActivity {


	@BindView(R.id.ll_container)
	LinearLayout llContainer;


	/**
	 * Created once in initViewModel for the device as it was launched; every later database
	 * emission is passed to this same delegate.
	 */
	private DeviceDelegate deviceDelegate;
	/**
	 * Starts as the parcel from the launch intent and is replaced by each fresh database copy, so
	 * recharge and delete act on the latest state.
	 */
	private Device device;


	private NBDetailMenuPopWindow nbMenuPopWindow;

	@Override
	public int getLayoutId() {
		return R.layout.activity_base_device_detail;
	}





	private DeviceDetailViewModel viewModel;

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		// The launching intent must carry a Device under this key, since getDeviceName
		// dereferences it on the next line.
		device = getIntent().getParcelableExtra("device");

		setTitleName(DeviceNameUtil.getDeviceName(mContext, device));


		nbMenuPopWindow = new NBDetailMenuPopWindow(mContext);
	}

	@Override
	protected void initViewModel() {
		viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
		deviceDelegate = DeviceDelegateRouter.getDeviceDelegate(mContext, llContainer, viewModel, device);
		// Only the first element of each emission is used. A null or empty list is ignored, so the
		// view keeps its last state.
		viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
			@Override
			public void onChanged(List<Device> devices) {
				if (devices == null || devices.isEmpty()) {
					return;
				}
				device = devices.get(0);
				if (device.getActions() != null) {
					Log.d("--action--", device.getActions());
				}
				deviceDelegate.updateView(device);
			}
		});
	}

	@Override
	protected void bindListener() {


		// The more icon only opens the pop window; the menu actions themselves are wired below.
		setTitleRight(R.drawable.ic_more, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				nbMenuPopWindow.show(v);

			}
		});


		nbMenuPopWindow.setListener(new NBDetailMenuPopWindow.OnClickMenuListener() {
			@Override
			public void onRechargeClick() {
				// Sends the current device, which may already have been refreshed by the observer,
				// to the recharge screen.
				Intent intent = new Intent(mContext, NBDeviceRechargeActivity.class);
				intent.putExtra("device", device);
				startActivity(intent);
			}

			@Override
			public void onHistoryOderClick() {
				ToastUtils.showToast("暂无历史订单");
			}

			@Override
			public void onDeleteDeviceClick() {
				deleteDevice();
			}
		});

	}

	/**
	 * 删除设备
	 */
	private void deleteDevice() {
		String sureStr = getString(R.string.devicedetail_delete_wifi_device_sure_content);
		Home currentHome = viewModel.getCurrentHome();
		// A missing current home, or a relation value of 1, stops deletion with a no-permission
		// toast before any dialog appears.
		if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
			ToastUtils.showToast(R.string.app_common_no_permission);

		} else {

			// Deletion is sent only from the confirm button; cancel just closes the dialog.
			new SweetAlertDialog(mContext, 3)
					.setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
					.setContentText(sureStr)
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
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismissWithAnimation();
							// Guards against a null device so the delete request always has an id.
							if (device != null) {
								viewModel.deleteNBDevice(device.id, new EasyCommonCallback<Boolean>() {
									@Override
									public void success(Boolean data, String msg) {
										ToastUtils.showToast(R.string.devicedetail_delete_device_success);
										// The screen closes only after the delete succeeds; on
										// error the message is shown and the screen stays open.
										finish();
									}

									@Override
									public void error(String erroStr) {
										ToastUtils.showToast(erroStr);

									}
								});
							}
						}
					})
					.show();
		}

	}
}
