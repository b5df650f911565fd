/*
 * Shows one category of devices that can be added to a scene's execute list, in a 4-column grid,
 * and turns taps into either a multi-selection or a single-device control screen. The "type"
 * argument picks the source: 3 shows gateways, while 0, 1 and 2 show ZigBee, Wi-Fi and infrared
 * devices. The lists come from live data on a SceneDeviceViewModel shared across the host
 * activity. On every update, devices already in the scene and some device kinds are removed from
 * the list. Plain devices toggle in the view model's shared selected-devices list. Devices that
 * need parameters, and all gateways, open a control activity instead, and its OK result (or 100)
 * is passed back through the host activity, which then finishes. preInitView must run before
 * initView and initViewModel, because both read the type and execute beans it parses.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.subdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseFragment;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.ui.scene.selectdevice.SceneDeviceViewModel;
import com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch.ExecuteDeviceSwitchActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch.ExecuteGatewayFunctionActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch.ExecuteGatewaySoundActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch.ExecuteGatewaySwitchActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerGridItemDecoration;
import com.google.gson.reflect.TypeToken;

import io.objectbox.android.ObjectBoxLiveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Uses two adapters but attaches only one to the RecyclerView, depending on type.
 */
public class SubDeviceFragment extends BaseFragment {
    /**
     * Assigned by the generated SubDeviceFragment_ViewBinding from the rv_sub_device view.
     */
    @BindView(R.id.rv_sub_device)
    RecyclerView rvSubDevice;
    private SceneDeviceViewModel viewModel;
    /**
     * Values as used by initDevice: 0 ZigBee, 1 Wi-Fi, 2 infrared, 3 gateway; it stays 0 when no
     * arguments are set.
     */
    private int type = 0; // 当前页面的设备类型  wifi rf 红外 网关
    private DeviceRVAdapter deviceRVAdapter;
    private GatewayRVAdapter gatewayRVAdapter;
    /**
     * Execute devices already in the scene, parsed from the "deviceIds" JSON; it stays null when
     * that argument is empty, and its size counts toward the 25-device cap.
     */
    private List<SmartExecuteDeviceBean> executeDeviceBeans;
    private ObjectBoxLiveData<Device> deviceLiveData;
    private ObjectBoxLiveData<GateWay> gateWayLiveData;

    /**
     * Set true when an execute bean with the gateway's id has type "Gateway_Voice"; gatewayDefence
     * is the same for type "Gateway". Both are shared scratch state, rewritten by the gateway
     * observer and by updateGatewayFlags.
     */
    private boolean gatewayVoice = false;
    private boolean gatewayDefence = false;

    /**
     * deviceIds is expected to be a JSON array of SmartExecuteDeviceBean objects, not a plain id
     * list.
     */
    public static SubDeviceFragment newInstance(int type, String deviceIds) {
        Bundle bundle = new Bundle();
        SubDeviceFragment fragment = new SubDeviceFragment();
        bundle.putInt("type", type);
        bundle.putString("deviceIds", deviceIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_device;
    }

    @Override
    protected void preInitView() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            String deviceIds = getArguments().getString("deviceIds");
            if(!TextUtils.isEmpty(deviceIds)){
                // The anonymous TypeToken subclass keeps the generic List element type so Gson
                // builds SmartExecuteDeviceBean objects.
                executeDeviceBeans = mGson.fromJson(deviceIds, new TypeToken<List<SmartExecuteDeviceBean>>() {
                }.getType());
            }
        }
    }

    @Override
    protected void initView() {
        // Four columns with a 4dp divider between cells.
        rvSubDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        int dp2px = BaseUtil.dp2px(mContext, 4);
        rvSubDevice.addItemDecoration(new DividerGridItemDecoration(mContext, dp2px, R.color.divider_color));

        // Both adapters are created for every type, because bindListener sets listeners on both
        // and the selection observer always updates deviceRVAdapter.
        deviceRVAdapter = new DeviceRVAdapter(mContext);
        gatewayRVAdapter = new GatewayRVAdapter(mContext);
        if (type == 3) {
            rvSubDevice.setAdapter(gatewayRVAdapter);
        } else {
            rvSubDevice.setAdapter(deviceRVAdapter);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        JZViewModelFactory instance = JZViewModelFactory.getInstance();
        // Scoped to the activity, so all sub-fragments share the same live data and selection
        // list.
        viewModel = ViewModelProviders.of(getActivity(), instance).get(SceneDeviceViewModel.class);
        initDevice();
        // Pushes the shared selection into the adapter so selected cells can be marked; it runs
        // even on the gateway page.
        viewModel.getSelectedDevices().observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                deviceRVAdapter.setSelectedDevices(devices);
            }
        });
    }

    private void initDevice() {
        if (type == 3) {
            gateWayLiveData = viewModel.getGatewayLiveData();
            // With no live data the grid stays empty and no observer is registered.
            if (gateWayLiveData == null) {
                return;
            }
            gateWayLiveData.observe(this, new Observer<List<GateWay>>() {
                @Override
                public void onChanged(List<GateWay> gateWays) {
                    // Drops a gateway only when the existing beans hold both a "Gateway" and a
                    // "Gateway_Voice" entry for its id. Example: beans (7,"Gateway") and
                    // (7,"Gateway_Voice") remove gateway 7, but (7,"Gateway") alone keeps it. The
                    // flags are reset for each gateway.
                    Iterator<GateWay> it = gateWays.iterator();
                    while (it.hasNext()) {
                        GateWay next = it.next();
                        gatewayDefence = false;
                        gatewayVoice = false;
                        if(null!=executeDeviceBeans){
                            for(SmartExecuteDeviceBean bean:executeDeviceBeans){
                                if(TextUtils.equals(bean.getDeviceId(),String.valueOf(next.id))){
                                    if(TextUtils.equals(bean.getDeviceType(),"Gateway")){
                                        gatewayDefence = true;
                                    }
                                    if(TextUtils.equals(bean.getDeviceType(),"Gateway_Voice")){
                                        gatewayVoice = true;
                                    }
                                }
                                // Checked after every bean so the gateway is removed as soon as
                                // both entries are seen; the break prevents a second remove on the
                                // same element.
                                if(gatewayDefence&&gatewayVoice){
                                    it.remove();
                                    break;
                                }
                            }
                        }
                    }
                    // The list is rebuilt from scratch on each update; the empty branch calls
                    // notifyDataSetChanged itself because nothing is added after clearAll.
                    gatewayRVAdapter.clearAll();
                    if (gateWays == null || gateWays.isEmpty()) {
                        gatewayRVAdapter.notifyDataSetChanged();
                        return;
                    }
                    gatewayRVAdapter.addAll(gateWays);
                }
            });
        } else {
            // Any other type leaves deviceLiveData null, so the early return below applies.
            switch (type) {
                case 0:
                    deviceLiveData = viewModel.getZigBeeDeviceLiveData();
                    break;
                case 1:
                    deviceLiveData = viewModel.getWifiDeviceLiveData();
                    break;
                case 2:
                    deviceLiveData = viewModel.getInfraredDeviceLiveData();
                    break;
            }
            if (deviceLiveData == null) {
                return;
            }
            deviceLiveData.observe(this, new Observer<List<Device>>() {
                @Override
                public void onChanged(List<Device> devices) {
                    // Two filter passes per device: first remove devices already in the scene,
                    // then remove listed kinds. The removals act directly on the list delivered by
                    // the live data.
                    Iterator<Device> iterator = devices.iterator();
                    while (iterator.hasNext()) {
                        Device next = iterator.next();
                        boolean removed = false;
                        if(null!=executeDeviceBeans){
                            for(SmartExecuteDeviceBean bean:executeDeviceBeans){
                                // Infrared beans match by device id. Other beans match by the
                                // ZigBee MAC in the control params plus an identify string built
                                // from odIndex+deviceType+productType. For example, "0FAA", "0B"
                                // and "01" concatenate to "0FAA0B01".
                                if(TextUtils.equals(bean.getDeviceType(),"INFRARED")){
                                    if(TextUtils.equals(bean.getDeviceId(),String.valueOf(next.id))){
                                        iterator.remove();
                                        removed = true;
                                        break;
                                    }
                                }else {
                                    if (TextUtils.equals(bean.getControlParam().getDeviceMac(), String.valueOf(next.getZigbeeMac()))) {
                                        String deviceIdentify = next.getOdIndex() + next.getDeviceType() + next.getProductType();
                                        if (TextUtils.equals(bean.getIdentify(), deviceIdentify)) {
                                            iterator.remove();
                                            removed = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Skips the kind filter for an element already removed, since a second
                        // iterator.remove() would throw IllegalStateException.
                        if (removed) {
                            continue;
                        }

                        // Kind filter: odIndex "0FAA" with deviceType "81", or "8A" without "09_"
                        // in productType; "0FC8" with deviceType "01" or "03"; "0FE6" with
                        // productType "02".
                        if (TextUtils.equals(next.getOdIndex(), "0FAA")) {
                            if (TextUtils.equals(next.getDeviceType(), "81")) {
                                iterator.remove();
                            }
                            if (TextUtils.equals(next.getDeviceType(), "8A")) {
                                if (!next.getProductType().contains("09_")) {
                                    iterator.remove();
                                }
                            }
                        } else if (TextUtils.equals(next.getOdIndex(), "0FC8")) {
                            if (TextUtils.equals(next.getDeviceType(), "01") || TextUtils.equals(next.getDeviceType(), "03")) {
                                iterator.remove();
                            }
                        }
                        else if (TextUtils.equals(next.getOdIndex(), "0FE6")) {
                            if (TextUtils.equals(next.getProductType(), "02")) {
                                iterator.remove();
                            }
                        }
                    }
                    // Replaces the adapter content with the filtered list.
                    deviceRVAdapter.clearAll();
                    deviceRVAdapter.addAll(devices);
                }
            });
        }
    }

    @Override
    protected void bindListener() {
        deviceRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The selection can be null before anything has been posted, so an empty list
                // stands in for it.
                List<Device> value = viewModel.getSelectedDevices().getValue();
                if (value == null) {
                    value = new ArrayList<>();
                }
                Device device = deviceRVAdapter.getData(position);
                // The four branches that open ExecuteDeviceSwitchActivity cover odIndex "0FE6"
                // with productType "03", getType() 4, "0FAA" with deviceType "0B", and any "0FAC"
                // device. Each needs room for one more execute device and an empty
                // multi-selection.
                if (!TextUtils.isEmpty(device.getOdIndex()) && device.getOdIndex().equals("0FE6") && device.getProductType().equals("03")) { // 进入控制页面
                    // Example: 24 existing beans allow this (24+1=25), while 25 beans give 26 and
                    // show the limit toast.
                    if (executeDeviceBeans.size() + 1 > 25) {
                        ToastUtils.showToast("执行设备最大数量不能超过25个");
                        return;
                    }
                    if (value.size() > 0) {
                        ToastUtils.showToast("该设备无法多选，请取消之前的选择后重试");
                        return;
                    }
                    Intent intent = new Intent(mContext, ExecuteDeviceSwitchActivity.class);
                    intent.putExtra("device", device);
                    startActivityForResult(intent,Constant.RequestCode.SCENE_SELECTDEVICE_DEVICESWITCH);
                } else if (device.getType() == 4) { // 进入控制页面
                    if (executeDeviceBeans.size() + 1 > 25) {
                        ToastUtils.showToast("执行设备最大数量不能超过25个");
                        return;
                    }
                    if (value.size() > 0) {
                        ToastUtils.showToast("该设备无法多选，请取消之前的选择后重试");
                        return;
                    }
                    Intent intent = new Intent(mContext, ExecuteDeviceSwitchActivity.class);
                    intent.putExtra("device", device);
                    startActivityForResult(intent,Constant.RequestCode.SCENE_SELECTDEVICE_DEVICESWITCH);
                } else if (TextUtils.equals(device.getOdIndex(), "0FAA") && TextUtils.equals(device.getDeviceType(), "0B")) {
                    if (executeDeviceBeans.size() + 1 > 25) {
                        ToastUtils.showToast("执行设备最大数量不能超过25个");
                        return;
                    }
                    if (value.size() > 0) {
                        ToastUtils.showToast("该设备无法多选，请取消之前的选择后重试");
                        return;
                    }
                    Intent intent = new Intent(mContext, ExecuteDeviceSwitchActivity.class);
                    intent.putExtra("device", device);
                    startActivityForResult(intent,Constant.RequestCode.SCENE_SELECTDEVICE_DEVICESWITCH);
                }else if (TextUtils.equals("0FAC",device.getOdIndex())){
                    if (executeDeviceBeans.size() + 1 > 25) {
                        ToastUtils.showToast("执行设备最大数量不能超过25个");
                        return;
                    }
                    if (value.size() > 0) {
                        ToastUtils.showToast("该设备无法多选，请取消之前的选择后重试");
                        return;
                    }
                    Intent intent = new Intent(mContext, ExecuteDeviceSwitchActivity.class);
                    intent.putExtra("device", device);
                    startActivityForResult(intent,Constant.RequestCode.SCENE_SELECTDEVICE_DEVICESWITCH);
                } else {
                    // The selection list is mutated in place and reposted, so observers, including
                    // deviceRVAdapter, see the toggle.
                    if (value.contains(device)) {
                        value.remove(device);
                        viewModel.getSelectedDevices().postValue(value);
                    } else {
                        // The cap counts existing beans plus current selections. Example: 20 beans
                        // and 5 selected gives 25, so the tap is refused; with 4 selected the
                        // device is added.
                        if (executeDeviceBeans.size() + value.size() >= 25) {
                            ToastUtils.showToast("执行设备最大数量不能超过25个");
                        } else {
                            value.add(device);
                            viewModel.getSelectedDevices().postValue(value);
                        }
                    }
                }
            }
        });

        gatewayRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Gateways are single-device targets, so they need an empty selection and room for
                // one more execute device.
                List<Device> value = viewModel.getSelectedDevices().getValue();
                if (value == null) {
                    value = new ArrayList<>();
                }
                if (value.size() > 0) {
                    ToastUtils.showToast("该设备无法多选，请取消之前的选择后重试");
                    return;
                }
                if (executeDeviceBeans.size() + 1 > 25) {
                    ToastUtils.showToast("执行设备最大数量不能超过25个");
                    return;
                }
                GateWay data = gatewayRVAdapter.getData(position);
                // The flags are recomputed for the tapped gateway, since the observer left them
                // holding values for whichever gateway it checked last.
                updateGatewayFlags(String.valueOf(data.id));
                // For images containing "bojin", the screen depends on existing entries: a voice
                // entry leads to the switch screen, otherwise a defence entry leads to the sound
                // screen, and neither leads to the function screen. Other gateways always open the
                // switch screen.
                if (data.getImgUrl().contains("bojin")) {
                    if(gatewayVoice){
                        Intent intent = new Intent(mContext, ExecuteGatewaySwitchActivity.class);
                        // The Parcelable cast selects that putExtra overload for the GateWay
                        // object.
                        intent.putExtra("device", (Parcelable) gatewayRVAdapter.getData(position));
                        startActivityForResult(intent,Constant.RequestCode.SCENE_SELECTDEVICE_DEVICESWITCH);
                    }else{
                        if(gatewayDefence){
                            Intent intent = new Intent(mContext, ExecuteGatewaySoundActivity.class);
                            intent.putExtra("device", data);
                            startActivityForResult(intent,Constant.RequestCode.SCENE_SELECTDEVICE_DEVICESWITCH);
                        }else{
                            Intent intent = new Intent(mContext, ExecuteGatewayFunctionActivity.class);
                            intent.putExtra("device", data);
                            startActivityForResult(intent,Constant.RequestCode.SCENE_SELECTDEVICE_DEVICESWITCH);
                        }
                    }
                } else {
                    Intent intent = new Intent(mContext, ExecuteGatewaySwitchActivity.class);
                    intent.putExtra("device", (Parcelable) gatewayRVAdapter.getData(position));
                    startActivityForResult(intent,Constant.RequestCode.SCENE_SELECTDEVICE_DEVICESWITCH);
                }
            }
        });
    }

    /**
     * Scans every bean, so both flags can end up true. Unlike the observer, it reads
     * executeDeviceBeans without a null check.
     */
    private void updateGatewayFlags(String gatewayId) {
        gatewayDefence = false;
        gatewayVoice = false;
        for (SmartExecuteDeviceBean bean : executeDeviceBeans) {
            if (TextUtils.equals(bean.getDeviceId(), gatewayId)) {
                if (TextUtils.equals(bean.getDeviceType(), "Gateway")) {
                    gatewayDefence = true;
                }
                if (TextUtils.equals(bean.getDeviceType(), "Gateway_Voice")) {
                    gatewayVoice = true;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request SCENE_SELECTDEVICE_DEVICESWITCH is used by every control screen started here.
        // RESULT_OK or 100 is passed on unchanged to the host activity's caller, and the picker
        // closes. Any other result leaves the picker open.
        if (requestCode == Constant.RequestCode.SCENE_SELECTDEVICE_DEVICESWITCH) {
            if (resultCode == Activity.RESULT_OK || resultCode == 100) {
                getActivity().setResult(resultCode,data);
                getActivity().finish();
            }
        }
    }
}
