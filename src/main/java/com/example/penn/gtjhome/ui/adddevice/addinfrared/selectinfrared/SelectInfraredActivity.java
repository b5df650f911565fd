/*
 * Lists devices from SelectInfraredViewModel and starts the next add-device step for the one
 * tapped. The device kind in the DeviceCategoryBean.DeviceBean from the "device" extra picks the
 * list source: "stb" observes getRmDevices, and any other kind observes getInfraredDeviceLiveData.
 * Each change replaces the rows. A tap builds a new Device with the tapped device's MAC addresses,
 * id and actions, plus the category name and a type and image key for the kind. It then opens a
 * brand, address or save screen under request code 1.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.selectinfrared;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.config.ResultCode;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.airconditionbrand.AirConditionBrandActivity;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addbltv.SelectTvBrandActivity;
import com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectaddr.SelectAddrActivity;
import com.example.penn.gtjhome.ui.adddevice.savedevice.SaveDeviceActivity;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import io.objectbox.android.ObjectBoxLiveData;

import java.util.List;

/**
 * desc: 选择红外
 */
public class SelectInfraredActivity extends BaseTitleActivity {

    @BindView(R.id.rv_infrared)
    RecyclerView rvInfrared;

    /**
     * Set in preInitView from a Serializable extra. initViewModel and the click handler both read
     * its device kind, so it must be set before either of them runs.
     */
    private DeviceCategoryBean.DeviceBean deviceBean;
    private SelectInfraredRVAdapter infraredRVAdapter;
    private SelectInfraredViewModel viewModel;

    @Override
    protected void preInitView() {
        deviceBean = (DeviceCategoryBean.DeviceBean) getIntent().getSerializableExtra("device");
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_infrared;
    }

    @Override
    protected void initView() {
        setTitleName(R.string.select_infrared_title);
        rvInfrared.setLayoutManager(new LinearLayoutManager(mContext));
        rvInfrared.addItemDecoration(new DividerLinearItemDecoration(mContext, 1,
                R.color.divider_color));
        infraredRVAdapter = new SelectInfraredRVAdapter(mContext);
        rvInfrared.setAdapter(infraredRVAdapter);

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SelectInfraredViewModel.class);
        // Only "stb" uses getRmDevices; every other kind, "air", "tv" and "fan" included, uses
        // getInfraredDeviceLiveData.
        if (TextUtils.equals("stb", deviceBean.getDeviceKind())) {
            viewModel.getRmDevices().observe(this, new Observer<List<Device>>() {
                @Override
                public void onChanged(List<Device> devices) {
                    // Each change brings the whole list, so the rows are cleared and filled again
                    // rather than appended.
                    infraredRVAdapter.clearAll();
                    infraredRVAdapter.addAll(devices);
                }
            });
        } else {
            ObjectBoxLiveData<Device> infraredDeviceLiveData = viewModel.getInfraredDeviceLiveData();
            // If the view model returns no live data, no observer is attached and the list stays
            // empty.
            if (infraredDeviceLiveData == null) return;
            infraredDeviceLiveData.observe(this, new Observer<List<Device>>() {
                @Override
                public void onChanged(List<Device> devices) {
                    infraredRVAdapter.clearAll();
                    infraredRVAdapter.addAll(devices);
                }
            });
        }
    }

    @Override
    protected void bindListener() {
        infraredRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The tapped row supplies the hardware fields copied below; the new Device built
                // from them is what the next screen receives.
                Device device = infraredRVAdapter.getData(pos);
                Intent intent = null;
                // A kind that matches none of the four cases leaves intent null and starts no
                // screen.
                switch (deviceBean.getDeviceKind()) {
                    case "air":
                        Device device1 = new Device();
                        // The air branch sets type 4 and image key "air". Unlike the tv, fan and
                        // stb branches, it does not copy deviceType.
                        device1.setType(4);
                        device1.setImgUrl("air");
                        device1.setName(deviceBean.getDeviceName());
                        device1.setZigbeeMac(device.getZigbeeMac());
                        device1.setWifiMac(device.getWifiMac());
                        // device.id is narrowed to int, so an id above Integer.MAX_VALUE would
                        // wrap to a different value.
                        device1.setDeviceId((int) device.id);
                        device1.setActions(device.getActions());
                        intent = new Intent(mContext, AirConditionBrandActivity.class);
                        intent.putExtra("device", device1);
                        startActivityForResult(intent, 1);
                        break;
                    case "tv":
                        Device device2 = new Device();
                        device2.setType(5);
                        device2.setImgUrl("tv");
                        device2.setName(deviceBean.getDeviceName());
                        device2.setZigbeeMac(device.getZigbeeMac());
                        device2.setWifiMac(device.getWifiMac());
                        device2.setDeviceId((int) device.id);
                        device2.setActions(device.getActions());
                        device2.setDeviceType(device.getDeviceType());
                        // Only a deviceType of exactly "RM" goes to SelectTvBrandActivity.
                        // Anything else, null included, goes straight to SaveDeviceActivity.
                        if (TextUtils.equals("RM", device2.getDeviceType())) {
                            intent = new Intent(mContext, SelectTvBrandActivity.class);
                            intent.putExtra("device", device2);
                            startActivityForResult(intent, 1);
                        } else {
                            intent = new Intent(mContext, SaveDeviceActivity.class);
                            intent.putExtra("device", device2);
                            startActivityForResult(intent, 1);
                        }
                        break;
                    case "fan":
                        Device device3 = new Device();
                        device3.setType(6);
                        device3.setImgUrl("fan");
                        device3.setName(deviceBean.getDeviceName());
                        device3.setZigbeeMac(device.getZigbeeMac());
                        device3.setWifiMac(device.getWifiMac());
                        device3.setDeviceId((int) device.id);
                        device3.setActions(device.getActions());
                        device3.setDeviceType(device.getDeviceType());
                        // The fan branch (type 6) skips brand choice and opens the save screen
                        // directly.
                        intent = new Intent(mContext, SaveDeviceActivity.class);
                        intent.putExtra("device", device3);
                        startActivityForResult(intent, 1);
                        break;
                    case "stb":
                        Device device4 = new Device();
                        device4.setType(8);
                        device4.setImgUrl("stb");
                        device4.setName(deviceBean.getDeviceName());
                        device4.setZigbeeMac(device.getZigbeeMac());
                        device4.setWifiMac(device.getWifiMac());
                        device4.setDeviceId((int) device.id);
                        device4.setActions(device.getActions());
                        device4.setDeviceType(device.getDeviceType());
                        // The stb branch (type 8) continues at SelectAddrActivity.
                        intent = new Intent(mContext, SelectAddrActivity.class);
                        intent.putExtra("device", device4);
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result RESULT_SUCCESS from any next screen closes this one as well. Unlike the operator
        // screen, it does not pass RESULT_SUCCESS on to its own caller.
        if (requestCode == 1 && resultCode == ResultCode.RESULT_SUCCESS) {
            finish();
        }
    }


}
