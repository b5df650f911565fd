/*
 * Lets the user pick several devices as the triggers of a combined automation scene and returns
 * them to the caller as JSON. preInitView reads the triggers chosen earlier from the
 * "triggerDevices" extra, and the observer in initViewModel uses them to preselect matching
 * devices in the list. Taps toggle membership in the adapter's selected-device list. The save
 * button opens a state dialog, and the state chosen there is applied to every selected device
 * before the result is returned. initTriggerDevices must be filled before the observer's first
 * onChanged, because that callback iterates it.
 */
package com.example.penn.gtjhome.ui.scene.auto.selecttriggerdevice;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerGridItemDecoration;
import com.example.penn.gtjhome.view.dialog.SelectTriggerDeviceStateDialog;
import com.google.gson.reflect.TypeToken;

import io.objectbox.android.ObjectBoxLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取自动化组合场景的触发设备
 */
public class SelectCombinedTriggerDeviceActivity extends BaseTitleActivity {

    @BindView(R.id.rv_trigger_device)
    RecyclerView rvTriggerDevice;
    @BindView(R.id.tv_save)
    TextView tvSave;

    private TriggerDeviceRVAdapter triggerDeviceRVAdapter;
    private SelectTriggerDeviceViewModel viewModel;
    /**
     * Not read anywhere in this class.
     */
    private String tempTop;
    private String tempBottom;
    private List<AutoSceneTriggerDeviceBean> initTriggerDevices;

    @Override
    protected void preInitView() {
        setTitleName(R.string.scene_auto_select_trigger);

        // Expects a JSON array of AutoSceneTriggerDeviceBean; the TypeToken keeps the generic
        // element type so Gson builds beans rather than maps.
        String stringExtra = getIntent().getStringExtra("triggerDevices");
        initTriggerDevices = mGson.fromJson(stringExtra, new TypeToken<List<AutoSceneTriggerDeviceBean>>() {
        }.getType());
    }

    @Override
    protected void initView() {
        // Four devices per row, with 4dp dividers between grid cells.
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
        // This is the combined-trigger query, not the single-trigger one; it is null when no local
        // gateway exists, and then the list simply stays empty.
        ObjectBoxLiveData<Device> triggerDeviceLiveData2 = viewModel.getTriggerDeviceLiveData2();
        if (triggerDeviceLiveData2 == null)
            return;

        triggerDeviceLiveData2.observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {

                // Each query emission replaces the whole list instead of appending to it.
                triggerDeviceRVAdapter.clearAll();

                // Preselects every device whose id equals the id of some initial trigger; the
                // break stops after the first match, so one emission adds a device at most once.
                for (Device device :
                        devices) {
                    for (AutoSceneTriggerDeviceBean triggerDeviceBean :
                            initTriggerDevices) {
                        if (device.getId() == triggerDeviceBean.getId()) {
                            triggerDeviceRVAdapter.getSelectedDevices().add(device);
                            break;
                        }
                    }
                }


                // Added after preselection so the first bind already shows the checkmarks.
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

                // Toggle: contains and remove depend on Device equality; a tapped device that is
                // already selected is removed, otherwise it is added.
                if (triggerDeviceRVAdapter.getSelectedDevices().contains(device)) {
                    triggerDeviceRVAdapter.getSelectedDevices().remove(device);
                } else {
                    triggerDeviceRVAdapter.getSelectedDevices().add(device);
                }

                // Redraws every cell, since the adapter has no per-item selection notify.
                triggerDeviceRVAdapter.notifyDataSetChanged();
            }
        });

        // The dialog always opens, even with nothing selected; the empty check runs only after a
        // state is picked.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //弹出提示选择触发状态的dialog
                SelectTriggerDeviceStateDialog dialog = SelectTriggerDeviceStateDialog
                        .newInstance("某一个人体红外感应到有人", "全部人体红外感应到没人");

                dialog.setSelectCallback(new SelectTriggerDeviceStateDialog.SelectCallback() {
                    @Override
                    public void select(boolean triggerState, String stateDes) {
                        List<Device> selectedDevices = triggerDeviceRVAdapter.getSelectedDevices();

                        // With no device selected the screen stays open and only a toast is shown.
                        if (selectedDevices.isEmpty()) {
                            ToastUtils.showToast("请选择触发设备");
                            return;
                        }

                        // Every selected device gets the same triggerState and stateDes.
                        List<AutoSceneTriggerDeviceBean> deviceBeans = new ArrayList<>();
                        for (Device device :
                                selectedDevices) {
                            AutoSceneTriggerDeviceBean sceneTriggerDeviceBean =
                                    new AutoSceneTriggerDeviceBean(device, triggerState);
                            sceneTriggerDeviceBean.setStateDes(stateDes);
                            deviceBeans.add(sceneTriggerDeviceBean);
                        }

                        Intent intent = new Intent();
                        // Sent as a JSON string of the whole list, unlike the single-device
                        // screen, which puts one bean directly.
                        intent.putExtra("device", mGson.toJson(deviceBeans));
                        // 1 when triggerState is true, 2 otherwise.
                        intent.putExtra("triggerType", triggerState ? 1 : 2);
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
