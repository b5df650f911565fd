/*
 * Lets the user pick which devices belong to a room whose id and name come from the intent. Four
 * SubDeviceFragment pages share a ViewPager and tab bar. The view model holds three lists:
 * selected, added and removed. This activity shows the selected count and acts on the lists
 * through two buttons. Complete assigns this room to the added devices and clears the room from
 * the removed ones. It then sends both lists to modifyDeviceRoom and finishes only on success.
 * Clear moves already-assigned selected devices into the removed list and empties the selected and
 * added lists.
 */
package com.example.penn.gtjhome.ui.selectcommondevice;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.index.device.DeviceVPAdapter;
import com.example.penn.gtjhome.ui.selectcommondevice.subdevice.SubDeviceFragment;
import com.example.widget.tablayout.WrapSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectCommonDeviceActivity extends BaseTitleActivity {
    @BindView(R.id.tl_device)
    WrapSlidingTabLayout tlDevice;
    @BindView(R.id.vp_device)
    ViewPager vpDevice;
    @BindView(R.id.tv_selected_device_num)
    TextView tvSelectedDeviceNum;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    private SelectCommonDeviceViewModel viewModel;

    private List<Device> mSelectedDevices;
    private List<Device> mRemovedDevices;
    private long roomId;
    private String roomName;

    @Override
    protected void preInitView() {
        // A missing extra gives room id 0, the same value Complete writes to removed devices to
        // mean "no room".
        roomId = getIntent().getLongExtra("select_common_device_room_id", 0);
        roomName = getIntent().getStringExtra("select_common_device_room_name");
        setTitleTvRight(R.string.app_common_clear);
    }

    @Override
    protected void initView() {
        setTitleName(R.string.commondevice_selected_device);
        List<Fragment> fragmentList = new ArrayList<>();
        // The long room id is narrowed to int here and in setRoomIdX, so ids above
        // Integer.MAX_VALUE would wrap.
        fragmentList.add(SubDeviceFragment.newInstance(4, (int) roomId));
        fragmentList.add(SubDeviceFragment.newInstance(0, (int) roomId));
        fragmentList.add(SubDeviceFragment.newInstance(1, (int) roomId));
        fragmentList.add(SubDeviceFragment.newInstance(2, (int) roomId));
        DeviceVPAdapter deviceVPAdapter = new DeviceVPAdapter(mContext, getSupportFragmentManager(), fragmentList);
        vpDevice.setAdapter(deviceVPAdapter);
        // A limit of 3 keeps all four pages alive, so no page is rebuilt when tabs switch.
        vpDevice.setOffscreenPageLimit(3);
        tlDevice.setViewPager(vpDevice);
    }

    @Override
    protected void initViewModel() {
        // The view model is scoped to this activity, which lets the button handlers read the same
        // list instances the observer sees.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SelectCommonDeviceViewModel.class);
        viewModel.getSelectedDeviceLiveData().observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                mSelectedDevices = devices;
                // A null list is shown as a count of 0 rather than failing on size().
                if (devices == null) {
                    tvSelectedDeviceNum.setText(String.format(getString(R.string.commondevice_selected_device_num), 0));
                } else {
                    tvSelectedDeviceNum.setText(String.format(getString(R.string.commondevice_selected_device_num), devices.size()));
                }
            }
        });
    }

    @Override
    protected void bindListener() {
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The getters seed each list as empty. With no changes, both loops do nothing and
                // an empty list is submitted.
                List<Device> addDevices = viewModel.getAddDeviceLiveData().getValue();
                List<Device> removedDevices = viewModel.getRemovedDeviceLiveData().getValue();
                //将新加入设备的roomId,roomName设置为当前值
                for (Device device : addDevices) {
                    device.setRoomIdX((int) roomId);
                    device.setRoomName(roomName);
                }
                //将移除设备的roomId,roomName,sort2重置
                for (Device device : removedDevices) {
                    // Room id 0, an empty name and sort2 0 together mark a device as belonging to
                    // no room.
                    device.setRoomIdX(0);
                    device.setRoomName("");
                    device.setSort2(0);
                }

                //将修改过的设备列表放入一个list集合
                List<Device> changeDevices = new ArrayList<>();
                changeDevices.addAll(addDevices);
                changeDevices.addAll(removedDevices);
                // The devices were already changed in memory above. Nothing is undone if the
                // repository reports an error, and the screen stays open.
                viewModel.modifyDeviceRoom(changeDevices, new CommonCallback() {
                    @Override
                    public void success(String result) {
                        finish();
                    }

                    @Override
                    public void error(String errorMessage) {

                    }
                });
            }
        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Device> selectedDevices = viewModel.getSelectedDeviceLiveData().getValue();
                List<Device> removedDevices = viewModel.getRemovedDeviceLiveData().getValue();
                //将之前选中的设备加入到已放弃中
                for (Device device : selectedDevices) {
                    // Only devices already in this room count as removed. Selected devices from
                    // other rooms are just dropped from the selection, so their rooms stay
                    // unchanged.
                    if (device.getRoomIdX() == roomId) {
                        removedDevices.add(device);
                    }
                }
                // The removed list was changed in place, so setValue is what notifies its
                // observers.
                viewModel.getRemovedDeviceLiveData().setValue(removedDevices);
                // Fresh lists are set instead of clearing the old ones, so anyone still holding
                // the old instances is unaffected.
                viewModel.getSelectedDeviceLiveData().setValue(new ArrayList<Device>());
                viewModel.getAddDeviceLiveData().setValue(new ArrayList<Device>());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_scene_device;
    }

    @Override
    protected void initData() {

    }

}
