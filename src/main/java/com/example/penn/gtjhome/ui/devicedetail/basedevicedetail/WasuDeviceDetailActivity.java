/*
 * Shows the detail screen of one device and lets the user delete it. initView reads the Device
 * from the intent's "device" extra and sets the title. initViewModel reads device.id, so it
 * depends on that field being set first. It gets the DeviceDetailViewModel, asks
 * DeviceDelegateRouter for a delegate that is given llContainer, and observes the device's
 * LiveData so each update reaches the delegate. The title bar's right-hand text starts the delete
 * flow in bindListener, which calls deleteWasuDevice and closes the screen on success.
 */
package com.example.penn.gtjhome.ui.devicedetail.basedevicedetail;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;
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

public class WasuDeviceDetailActivity extends BaseTitleActivity {

    /**
     * Filled by WasuDeviceDetailActivity_ViewBinding from R.id.ll_container, then handed to the
     * device delegate in initViewModel.
     */
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Starts as the intent extra and is replaced by the first element of each non-empty LiveData
     * list, so the delete flow acts on the latest copy received.
     */
    private Device device;
    private DeviceDetailViewModel viewModel;
    private DeviceDelegate deviceDelegate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_device_detail;
    }

    @Override
    protected void initView() {
        // initViewModel reads device.id, so this extra has to be present and assigned before that
        // method runs.
        device = getIntent().getParcelableExtra("device");
        setTitleName(DeviceNameUtil.getDeviceName(mContext, device));
        setTitleTvRight(R.string.devicedetail_device_delete);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance())
                .get(DeviceDetailViewModel.class);
        // The delegate is chosen from the device and given the container and view model; every
        // later refresh of the screen goes through its updateView.
        deviceDelegate = DeviceDelegateRouter.getDeviceDelegate(mContext, llContainer, viewModel, device);
        // observe device changes
        LiveData<List<Device>> deviceLiveData = viewModel.getDeviceLiveData(device.id);
        deviceLiveData.observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                // A null or empty list is ignored, so the screen keeps showing the previous device
                // rather than clearing.
                if (devices != null && !devices.isEmpty()) {
                    // Only the first row is used, since the query is keyed by a single device id.
                    device = devices.get(0);
                    if (device.getActions() != null) {
                        Log.d("--action--", device.getActions());
                    }
                    deviceDelegate.updateView(device);
                }
            }
        });

    }

    /**
     * Nothing to load here; data arrives through the LiveData observer registered in
     * initViewModel.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Home currentHome = viewModel.getCurrentHome();
                // Deletion needs a current home whose user relation is not 1; a null home or a
                // relation of 1 falls through to the no-permission toast.
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    // Dialog type 3 is passed straight to SweetAlertDialog; only the confirm
                    // button sends a request, while cancel just closes the dialog.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, 3);
                    sweetAlertDialog.setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                            .setContentText(getString(R.string.devicedetail_delete_other_device_sure_content))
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
                                    // The dialog closes before the request starts, so the outcome
                                    // is reported only by toast.
                                    sweetAlertDialog.dismissWithAnimation();
                                    // With no device the dialog simply closes and nothing is sent.
                                    if (device != null) {
                                        viewModel
                                                .deleteWasuDevice(device,
                                                        new CommonCallback() {
                                                            @Override
                                                            public void success(String msg) {
                                                                ToastUtils
                                                                        .showToast(R.string.devicedetail_delete_device_success);
                                                                // The screen ends only on success; on error it stays
                                                                // open so the user can try again.
                                                                finish();
                                                            }

                                                            @Override
                                                            public void error(String msg) {
                                                                // Prefers the message from the callback and falls
                                                                // back to the generic delete-error string when that
                                                                // message is null or empty.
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
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });
    }

}
