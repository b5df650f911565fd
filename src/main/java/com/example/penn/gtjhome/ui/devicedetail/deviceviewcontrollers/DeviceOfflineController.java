/*
 * Shows an offline hint row when the device's current time is more than an hour past its last
 * switch time, and lets the user tap the row to ask for a reconnect. initView inflates the row and
 * binds the click, and updateDevice stores the device and shows or hides the hint. The hint view's
 * tag serves as a reconnect-pending flag. The click's version request sets it on success, and a
 * later update that finds the device recent clears it and shows a success toast.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.util.ToastUtils;

public class DeviceOfflineController extends DeviceController {

    private RelativeLayout rlOfflineHint;
    private Device device;

    public DeviceOfflineController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void initView(ViewGroup mContainer) {
        View view = mLayoutInflater.inflate(R.layout.layout_device_offline, mContainer, true);
        rlOfflineHint = (RelativeLayout) view.findViewById(R.id.rl_offline_hint);
        bindListener();
    }

    @Override
    public void updateDevice(Device device) {
        this.device = device;
        long nowTime = device.getNowTime();
        long switchTime = device.getSwitchTime();
        long delta = nowTime - switchTime;
        // 60 * 60 * 1000 is one hour in milliseconds. For example, a delta of 3,600,001 shows the
        // hint, while exactly 3,600,000 hides it.
        if(delta > 60 * 60 * 1000){
            rlOfflineHint.setVisibility(View.VISIBLE);
        }else {
            rlOfflineHint.setVisibility(View.GONE);
            // The tag stays null until the first click, so it is checked before the cast. Clearing
            // it means the success toast appears only once per reconnect.
            if(rlOfflineHint.getTag() != null && (boolean)rlOfflineHint.getTag()){
                rlOfflineHint.setTag(false);
                ToastUtils.showToast(R.string.devicedetail_device_reconnect_success);
            }
        }
    }

    @Override
    public void bindListener() {
        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a reconnect is pending, further taps only show a toast and send no new
                // request.
                if(rlOfflineHint.getTag() != null && (boolean)rlOfflineHint.getTag()){
                    ToastUtils.showToast("尝试重连中...");
                    return;
                }
                viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                    @Override
                    public void success(String content) {
                        rlOfflineHint.setTag(true);
                        ToastUtils.showToast("正在尝试重连...");
                    }

                    @Override
                    public void error(String msg) {
                        rlOfflineHint.setTag(false);
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });
    }
}
