/*
 * Shows the current gateway's switched-on devices in a four-column grid and lets a tap toggle a
 * device's switch. The view model supplies a live query, and each change to it replaces the
 * adapter's contents. The click listener reads devices back from that adapter. A tap is ignored
 * unless the device is a switch device that is neither flagged by lwbz nor silent for longer than
 * its offline threshold. Otherwise the new state is written locally, sent as a control command and
 * confirmed with a toast. initView and initViewModel must run before initData and bindListener,
 * which use the adapter and view model they create.
 */
package com.example.penn.gtjhome.ui.opendevicelist;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.util.DeviceUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.widget.GridDividerDecoration;

import io.objectbox.android.ObjectBoxLiveData;

import java.util.List;

public class OpenDeviceListActivity extends BaseTitleActivity {
    @BindView(R.id.rv_open_device)
    RecyclerView rvOpenDevice;

    private OpenDeviceViewModel viewModel;
    private OpenDeviceRVAdapter rvAdapter;
    private Vibrator vibrator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_device_list;
    }

    @Override
    protected void initView() {
        setTitleName(R.string.open_device_title);
        rvAdapter = new OpenDeviceRVAdapter(mContext);
        rvOpenDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvOpenDevice.addItemDecoration(new GridDividerDecoration(mContext));
        rvOpenDevice.setAdapter(rvAdapter);
        // Kept for the optional haptic feedback given on an accepted tap.
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(OpenDeviceViewModel.class);
    }

    @Override
    protected void initData() {
        // This is null when no gateway is stored locally; nothing is then observed and the grid
        // stays empty.
        ObjectBoxLiveData<Device> switchDeviceLiveData = viewModel.getSwitchDeviceLiveData();
        if (switchDeviceLiveData != null) {
            // With the activity as lifecycle owner, updates arrive only while it is active, and
            // the observer is dropped when it is destroyed.
            switchDeviceLiveData.observe(this, new Observer<List<Device>>() {
                @Override
                public void onChanged(List<Device> devices) {
                    // Each emission is the full query result, so the old rows are cleared first;
                    // otherwise every update would append duplicates.
                    rvAdapter.clearAll();
                    rvAdapter.addAll(devices);
                }
            });
        }
    }

    @Override
    protected void bindListener() {
        rvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against stale positions, such as a tap that arrives after a query update
                // has shrunk the list.
                if (position < 0 || position >= rvAdapter.getDatas().size()) {
                    return;
                }
                Device device = rvAdapter.getData(position);
                if (device == null) {
                    return;
                }
                if (DeviceUtil.getInstance().isSwitchDevice(
                        device.getOdIndex(), device.getDeviceType(), device.getProductType())) {
                    // time since the last report after which the device counts as offline
                    long s;
                    // These are the same thresholds as the adapter's offline check, so taps match
                    // the offline label shown in the grid; keep both places in step. An odIndex
                    // containing 0FBE gets 5000*60*50 = 15,000,000 ms (250 minutes); any other
                    // gets 70*60*1000 = 4,200,000 ms (70 minutes).
                    if (device.getOdIndex().contains("0FBE")) {
                        s = 5000 * 60 * 50L;
                    } else {
                        s = 70 * 60 * 1000L;
                    }
                    // A device with lwbz 1 is shown as off-network and is sent no command.
                    if (device.getLwbz() == 1) {
                        return;
                    }
                    // Example: a non-0FBE device whose nowTime is 80 minutes past its switchTime
                    // exceeds 70 minutes, so the tap is dropped.
                    if (device.getNowTime() - device.getSwitchTime() > s) {
                        return;
                    }
                    // Vibrates for 400 ms only when the vibration preference is set; the
                    // preference defaults to off.
                    if (SPUtil.getBoolean("vibration", false)) {
                        vibrator.vibrate(400);
                    }

                    // 0FAA/0B devices toggle between 01 and FF, and all others between 01 and 02.
                    // Any value other than 01 becomes 01, so an unknown state turns the device on.
                    if (device.getOdIndex().equals("0FAA") && device.getDeviceType().equals("0B")) {
                        device.setSwitchState(device.getSwitchState().equals("01") ? "FF" : "01");
                    } else {
                        device.setSwitchState(device.getSwitchState().equals("01") ? "02" : "01");
                    }

                    // The device object is toggled before both calls, so the local update and the
                    // control command both carry the new state.
                    viewModel.updateDevice(device);
                    viewModel.controlDeviceSwitch(device);
                    ToastUtils.showToast(R.string.open_device_close_success);
                }
            }
        });
    }
}
