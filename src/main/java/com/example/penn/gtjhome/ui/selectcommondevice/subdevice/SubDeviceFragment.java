/*
 * Lists the devices of one kind in a four-column grid and lets the user toggle them into a
 * selection shared through an activity-scoped view model. Arguments give the device kind and a
 * room id. At start, devices already in that room are added to the selection, and the adapter
 * observes the selected list to draw check marks. Clicks edit three shared lists (selected,
 * removed from the room, and newly added) so they stay consistent with each device's current room.
 * When a kind has no devices, tapping the empty view opens an add-device screen, unless no home is
 * set or the user's relation value is 1.
 */
package com.example.penn.gtjhome.ui.selectcommondevice.subdevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseFragment;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.selectcommondevice.SelectCommonDeviceViewModel;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerGridItemDecoration;

import io.objectbox.android.ObjectBoxLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个类型设备选择界面
 */
public class SubDeviceFragment extends BaseFragment {
    @BindView(R.id.rv_sub_device)
    RecyclerView rvSubDevice;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private SelectCommonDeviceRVAdapter deviceRVAdapter;
    private SelectCommonDeviceViewModel viewModel;

    /**
     * These three lists come from the activity-scoped view model, so fragments in the same
     * activity edit the same state.
     */
    private MutableLiveData<List<Device>> selectedDeviceLiveData;
    private MutableLiveData<List<Device>> removedDeviceLiveData;
    private MutableLiveData<List<Device>> addDeviceLiveData;

    private ObjectBoxLiveData<Device> deviceLiveData;
    /**
     * Device kind. It stays 0, the Zigbee case in initDevice, when no arguments were set.
     */
    private int type = 0;
    /**
     * Stays 0 without arguments, and 0 turns off the room-based preselection in initDevice.
     */
    private int roomId;

    /**
     * Packs the kind and room id into the fragment arguments, which Android keeps across fragment
     * recreation; preInitView reads them back.
     */
    public static SubDeviceFragment newInstance(int type, int roomId) {
        Bundle args = new Bundle();
        SubDeviceFragment fragment = new SubDeviceFragment();
        args.putInt("type", type);
        args.putInt("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void preInitView() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            roomId = getArguments().getInt("roomId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_common_device_sub;
    }

    @Override
    protected void initView() {
        // The divider decoration gets the same column count as the grid so its lines match the
        // cells.
        rvSubDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvSubDevice.addItemDecoration(new DividerGridItemDecoration(mContext, 4, R.color.divider_color));
        deviceRVAdapter = new SelectCommonDeviceRVAdapter(mContext);
        rvSubDevice.setAdapter(deviceRVAdapter);
    }

    @Override
    protected void initViewModel() {
        JZViewModelFactory factory = JZViewModelFactory.getInstance();
        // Scoped to the activity, not this fragment, so the selection outlives this fragment and
        // is shared with its siblings. initDevice below also relies on initView having already
        // created the adapter.
        viewModel = ViewModelProviders.of(getActivity(), factory).get(SelectCommonDeviceViewModel.class);

        selectedDeviceLiveData = viewModel.getSelectedDeviceLiveData();
        removedDeviceLiveData = viewModel.getRemovedDeviceLiveData();
        addDeviceLiveData = viewModel.getAddDeviceLiveData();

        initDevice();
    }


    private void initDevice() {
        List<Device> deviceList = null;
        // Kind 3 and any other unlisted value leave deviceList null, which shows the empty view.
        switch (type) {
            // 0-Zigbee 设备 1-Wi-Fi设备 2-红外设备 4-NB设备
            case 0:
                deviceList = viewModel.getZigBeeDevices();
                break;
            case 1:
                deviceList = viewModel.getWifiDevices();
                break;
            case 2:
                deviceList = viewModel.getInfraredDevices();
                break;
            case 4:
                deviceList = viewModel.getNBDevices();
                break;
        }

        // An empty kind shows the placeholder and returns early. No selection is seeded and no
        // observer is attached for this fragment.
        if (deviceList == null || deviceList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            return;
        }

        // 初始化所选设备
        List<Device> selectedDevices = viewModel.getSelectedDeviceLiveData().getValue();
        // With no selection yet, a fresh list is started, and setValue below stores it in the view
        // model.
        if (selectedDevices == null) {
            selectedDevices = new ArrayList<>();
        }
        // Seeds the selection with devices already in this room, and contains prevents duplicates
        // if another fragment already added them. For example, with roomId 7 and devices in rooms
        // 7, 3 and 7, the two room-7 devices become selected. A roomId of 0 seeds nothing.
        for (Device device : deviceList) {
            if (roomId > 0 && roomId == device.getRoomIdX() && !selectedDevices.contains(device)) {
                selectedDevices.add(device);
            }
        }
        // setValue stores the list at once on the main thread, before the observer below is
        // registered. The observer's first callback therefore already delivers the seeded list.
        selectedDeviceLiveData.setValue(selectedDevices);

        deviceRVAdapter.clearAll();
        deviceRVAdapter.addAll(deviceList);
        // 实时更新数据
        selectedDeviceLiveData.observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                // The adapter now holds the very list stored in the LiveData, so later in-place
                // edits show after a redraw.
                deviceRVAdapter.setSelectedDevices(devices);
            }
        });
    }

    @Override
    protected void bindListener() {
        deviceRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Device device = deviceRVAdapter.getData(position);
                List<Device> selectedDevices = selectedDeviceLiveData.getValue();
                List<Device> removedDevices = removedDeviceLiveData.getValue();
                List<Device> addDevices = addDeviceLiveData.getValue();
                // Tapping a selected device in this room marks it removed from the room. Tapping a
                // selected device from another room just deselects it and undoes its pending
                // addition. For example, a room-7 device tapped twice in room 7 goes to the
                // removed list and then back to selected, and it is never recorded as an addition.
                if (selectedDevices.contains(device)) {
                    if (device.getRoomIdX() == roomId) {
                        // 红外设备不可移出房间
                        if (device.getType() > 3) {
                            // The device stays selected and no list changes.
                            ToastUtils.showToast(mContext, "红外设备只能修改房间");
                        } else {
                            removedDevices.add(device);
                            selectedDevices.remove(device);
                        }
                    } else {
                        selectedDevices.remove(device);
                        if (addDevices.contains(device)) {
                            addDevices.remove(device);
                        }
                    }
                } else {
                    // The limit of 50 counts the whole shared selection, not only this kind's
                    // devices. A tap beyond it changes nothing.
                    if (selectedDevices.size() >= 50) {
                        ToastUtils.showToast(mContext, R.string.commondevice_max_device_num);
                        return;
                    }
                    selectedDevices.add(device);
                    // Reselecting a device that was pending removal only cancels that removal.
                    // Only devices from other rooms are recorded as additions.
                    if (removedDevices.contains(device)) {
                        removedDevices.remove(device);
                    } else if (device.getRoomIdX() != roomId) {
                        addDevices.add(device);
                    }
                }
                // The adapter's list is the same object as selectedDevices, so this redraw shows
                // the edit before the posted values reach observers.
                deviceRVAdapter.notifyDataSetChanged();

                // Posting the same, already edited lists notifies their observers asynchronously,
                // including other fragments watching the shared selection.
                selectedDeviceLiveData.postValue(selectedDevices);
                removedDeviceLiveData.postValue(removedDevices);
                addDeviceLiveData.postValue(addDevices);
            }
        });
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                // A missing home or a relation value of 1 blocks opening the add-device screen.
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                    return;
                }
                Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                // Passes this fragment's device kind on to the add-device screen.
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
    }
}
