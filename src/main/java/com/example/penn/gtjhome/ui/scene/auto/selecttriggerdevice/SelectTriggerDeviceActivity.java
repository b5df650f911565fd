/*
 * Lets the user pick one device as an automation trigger and returns it under the "device" extra.
 * The list comes from the ViewModel's single-trigger query. Tapping a device opens a two-choice
 * state dialog whose texts depend on the device's codes. For the temperature/humidity sensor, the
 * tap handler stores both thresholds in tempTop and tempBottom so the dialog callback can attach
 * the matching one to the result.
 */
package com.example.penn.gtjhome.ui.scene.auto.selecttriggerdevice;

import android.content.Intent;
import android.text.TextUtils;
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
import com.example.penn.gtjhome.bean.AutoSceneTriggerDeviceBean;
import com.example.penn.gtjhome.bean.deviceactions.TempAndHumSensorAction;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.itemdecoration.DividerGridItemDecoration;
import com.example.penn.gtjhome.view.dialog.SelectTriggerDeviceStateDialog;

import io.objectbox.android.ObjectBoxLiveData;

import java.util.List;

/**
 * 选取自动化场景触发设备
 */
public class SelectTriggerDeviceActivity extends BaseTitleActivity {

    @BindView(R.id.rv_trigger_device)
    RecyclerView rvTriggerDevice;
    private TriggerDeviceRVAdapter triggerDeviceRVAdapter;
    private SelectTriggerDeviceViewModel viewModel;
    /**
     * Written by the tap handler for a temperature sensor and read in that tap's dialog callback;
     * each new temperature-sensor tap overwrites them.
     */
    private String tempTop;
    private String tempBottom;

    @Override
    protected void preInitView() {
        setTitleName(R.string.scene_auto_select_trigger);
    }

    @Override
    protected void initView() {
        rvTriggerDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        int dividerHeight = BaseUtil.dp2px(mContext, 4);
        rvTriggerDevice.addItemDecoration(new DividerGridItemDecoration(mContext, dividerHeight, R.color.divider_color));
        triggerDeviceRVAdapter = new TriggerDeviceRVAdapter(mContext);
        rvTriggerDevice.setAdapter(triggerDeviceRVAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SelectTriggerDeviceViewModel.class);
        ObjectBoxLiveData<Device> triggerDeviceLiveData = viewModel.getTriggerDeviceLiveData();
        if (triggerDeviceLiveData == null)
            return;

        triggerDeviceLiveData.observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {

                // Replace rather than append on each query emission.
                triggerDeviceRVAdapter.clearAll();
                triggerDeviceRVAdapter.addAll(devices);
            }
        });
    }

    @Override
    protected void bindListener() {
        triggerDeviceRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Device device = triggerDeviceRVAdapter.getData(position);

                // Every branch below assigns a dialog, so show never gets null.
                SelectTriggerDeviceStateDialog dialog = null;

                // The first test is case-insensitive on the full code, e.g. odIndex "0fbe",
                // deviceType "01", productType "02" gives "0FBE0102"; the second test is
                // case-sensitive and ignores productType.
                if ((device.getOdIndex() + device.getDeviceType() + device.getProductType()).toUpperCase().equals("0FBE0102")
                        || (device.getOdIndex() + device.getDeviceType()).equals("0FBE02")) {
                    //根据设备od 选择显示什么样的描述：设备开-设备关
                    dialog = SelectTriggerDeviceStateDialog.newInstance(device.getName() + "打开", device.getName() + "关闭");
                } else if (TextUtils.equals(device.getOd(), "0FBEA002")) {
                    //某某的温度超过多少℃时触发
                    String stringActions = device.getActions();
                    // Falling back to "{}" makes Gson return an object with empty fields instead
                    // of null, so the getters below are safe to call.
                    if (TextUtils.isEmpty(stringActions)) {
                        stringActions = "{}";
                    }
                    TempAndHumSensorAction action = mGson.fromJson(stringActions, TempAndHumSensorAction.class);
                    String tempAlarmTop = action.getTempAlarmTop();
                    String tempAlarmGorge = action.getTempAlarmGorge();
                    // A missing threshold shows as "0"; otherwise getTrueData turns the stored
                    // value into the displayed number.
                    tempTop = (TextUtils.isEmpty(tempAlarmTop) ? "0" : action.getTrueData(tempAlarmTop));
                    tempBottom = (TextUtils.isEmpty(tempAlarmGorge) ? "0" : action.getTrueData(tempAlarmGorge));

                    dialog = SelectTriggerDeviceStateDialog
                            .newInstance("温度超过温湿度传感器的温度上限" + tempTop + "℃时触发",
                                          "温度低于温湿度传感器的温度下限" + tempBottom + "℃时触发");
                } else if (TextUtils.equals(device.getOd(), "0FAA8106")) {
                    //显示插卡，拔卡状态
                    dialog = SelectTriggerDeviceStateDialog.newInstance(device.getName() + "卡片插入", device.getName() + "卡片拔出");
                } else {
                    // Fallback for any other device code: alarm or back to normal.
                    dialog = SelectTriggerDeviceStateDialog.newInstance(device.getName() + "报警", device.getName() + "恢复正常");
                }

                dialog.setSelectCallback(new SelectTriggerDeviceStateDialog.SelectCallback() {
                    @Override
                    public void select(boolean triggerState, String stateDes) {
                        AutoSceneTriggerDeviceBean sceneTriggerDeviceBean = new AutoSceneTriggerDeviceBean(device, triggerState);
                        sceneTriggerDeviceBean.setStateDes(stateDes);
                        // Only the temperature sensor carries a threshold: the upper one when
                        // triggerState is true, else the lower one.
                        if (device.getOd().equals("0FBEA002")) {
                            sceneTriggerDeviceBean.setTemperature(triggerState ? tempTop : tempBottom);
                        }
                        Intent intent = new Intent();
                        // The bean itself is put as an extra, so it must be Serializable or
                        // Parcelable.
                        intent.putExtra("device", sceneTriggerDeviceBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                dialog.show(getSupportFragmentManager(), "dialog");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_trigger_device;
    }

}
