/*
 * Lets the user choose a target state for an air conditioner (device type "02") or a heating panel
 * (type "03") and returns that state as a scene action. preInitView reads the device from the
 * intent and prepares blank SmartExecuteDeviceBean slots. initView and initData fill the mode grid
 * and put default settings in actionBean. bindListener wires the temperature buttons, the mode
 * picks and the confirm button. On confirm, the chosen mode and temperature become gateway command
 * strings stored in those slots. The first slot, holding the others as its children, is returned
 * through setResult.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.selectac;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.bean.AirConditionModeBean;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.command.aircondition.ACPanelCommand;
import com.example.penn.gtjhome.command.heater.HeatingPanelCommand;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.util.DeviceUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerGridItemDecoration;
import com.example.penn.gtjhome.widget.BaselineTextView;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

public class SelectACPanelActivity extends BaseTitleActivity {

    @BindView(R.id.tv_tem)
    BaselineTextView tvTem;
    @BindView(R.id.ll_minus_tem)
    LinearLayout llMinusTem;
    @BindView(R.id.ll_add_tem)
    LinearLayout llAddTem;
    @BindView(R.id.center1)
    View center1;
    @BindView(R.id.tv_air_speed)
    TextView tvAirSpeed;
    @BindView(R.id.center2)
    View center2;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.iv_mode)
    ImageView ivMode;
    @BindView(R.id.rv_mode)
    RecyclerView rvMode;
    @BindView(R.id.bsb_air_speed)
    BubbleSeekBar bsbAirSpeed;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;

    /**
     * Pre-built result slots read by index in the confirm handler: index 0 is the parent action
     * and the later indexes are its delayed children. They are filled only when a home and a
     * gateway exist at start-up.
     */
    private List<SmartExecuteDeviceBean> sceneExecuteDeviceBeans = new ArrayList<>();
    private Device device;

    private SelectACModeRVAdapter airConditionModeRVAdapter;
    private ActionBean actionBean;
    /**
     * icons and selectedIcons are read by a mode's index in ACPanelCommand.Mode.values()
     * (initData) and by mode.getPosition() (item click), so each array needs an entry for every
     * such index.
     */
    private int[] icons = {R.mipmap.icon_air_cold,R.mipmap.icon_air_hot,R.mipmap.icon_air_wind};
    private int[] selectedIcons = {R.mipmap.icon_air_cold_white,R.mipmap.icon_air_hot_white,R.mipmap.icon_air_wind_white};

    @Override
    protected void preInitView() {
        setTitleTvRight(R.string.app_common_sure);
        // The Device parcelable under "smart_execute" is required, because every later step reads
        // its type and Zigbee MAC.
        device = getIntent().getParcelableExtra("smart_execute");
        // Only types "02" and "03" get a title. Heating has no mode choice, so its mode row is
        // hidden.
        if (TextUtils.equals("02", device.getDeviceType())) {
            setTitleName("空调状态");
        } else if (TextUtils.equals("03", device.getDeviceType())) {
            setTitleName("地暖状态");
            llMode.setVisibility(View.GONE);
        }
        Home home = HomeLocalDataSource.getInstance().getHome();
        if (home != null) {
            GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);
            if (gateWay != null) {
                // Air conditioning gets three slots (switch, mode, temperature) and heating gets
                // two (switch, temperature), matching how many get(i) calls the confirm handler
                // makes for each type.
                if (TextUtils.equals("02", device.getDeviceType())) {
                    sceneExecuteDeviceBeans.add(DeviceUtil.getEmptySceneExecuteDevice(device, gateWay.getZigbeeMac(), 1));
                    sceneExecuteDeviceBeans.add(DeviceUtil.getEmptySceneExecuteDevice(device, gateWay.getZigbeeMac(), 1));
                    sceneExecuteDeviceBeans.add(DeviceUtil.getEmptySceneExecuteDevice(device, gateWay.getZigbeeMac(), 1));
                } else if (TextUtils.equals("03", device.getDeviceType())) {
                    sceneExecuteDeviceBeans.add(DeviceUtil.getEmptySceneExecuteDevice(device, gateWay.getZigbeeMac(), 1));
                    sceneExecuteDeviceBeans.add(DeviceUtil.getEmptySceneExecuteDevice(device, gateWay.getZigbeeMac(), 1));
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_acpanel;
    }

    @Override
    protected void initView() {
        // Uses three columns and a 2-unit divider. Nested scrolling is turned off so the grid does
        // not take part in nested scrolling with its parent.
        rvMode.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvMode.addItemDecoration(new DividerGridItemDecoration(mContext, 2, R.color.divider_color));
        airConditionModeRVAdapter = new SelectACModeRVAdapter(mContext);
        rvMode.setAdapter(airConditionModeRVAdapter);
        rvMode.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        // Default action is temperature 26 with mode code "03". Temperature is kept as a string
        // and parsed back to int wherever it is changed or sent.
        actionBean = new ActionBean();
        actionBean.setTemperature("26");
        actionBean.setPosition("00");
        actionBean.setLock("01");
        actionBean.setSwitchState("02");
        actionBean.setMode("03");
        actionBean.setSpeed("05");
        List<AirConditionModeBean> airConditionModeBeans = new ArrayList<>();
        ACPanelCommand.Mode[] modes = ACPanelCommand.Mode.values();
        // One bean per Mode constant carries its display name, command code and both icons. The
        // i-th constant uses the i-th icon of each array.
        for (int i = 0; i < modes.length; i++) {
            ACPanelCommand.Mode mode = modes[i];
            AirConditionModeBean airConditionModeBean = new AirConditionModeBean();
            airConditionModeBean.setMode(mode.getName());
            airConditionModeBean.setResId(icons[i]);
            airConditionModeBean.setCode(mode.getValue());
            airConditionModeBean.setSelectedResId(selectedIcons[i]);
            airConditionModeBeans.add(airConditionModeBean);
        }
        airConditionModeRVAdapter.clearAll();
        airConditionModeRVAdapter.addAll(airConditionModeBeans);
        // Highlights the row whose name equals this literal, so the literal must match a Mode name
        // for any row to appear selected.
        airConditionModeRVAdapter.setMode("制冷");
    }

    @Override
    protected void bindListener() {
        llAddTem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increments stop at 30: from 29 a click stores "30" and updates tvTem, and at 30
                // nothing changes.
                int tem = Integer.parseInt(actionBean.getTemperature());
                if (tem < 30) {
                    actionBean.setTemperature(String.valueOf(++tem));
                    tvTem.setText(actionBean.getTemperature());
                }
            }
        });
        llMinusTem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the add button but with a floor of 10: from 11 a click gives "10",
                // and further clicks do nothing.
                int tem = Integer.parseInt(actionBean.getTemperature());
                if (tem > 10) {
                    actionBean.setTemperature(String.valueOf(--tem));
                    tvTem.setText(actionBean.getTemperature());
                }
            }
        });
        airConditionModeRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // actionBean keeps the mode's code for building commands, while the adapter and
                // tvMode use its display name. The code is then mapped back to a Mode to pick the
                // white icon by position.
                AirConditionModeBean airConditionModeBean = airConditionModeRVAdapter.getData(postion);
                actionBean.setMode(airConditionModeBean.getCode());
                airConditionModeRVAdapter.setMode(airConditionModeBean.getMode());
                tvMode.setText(airConditionModeBean.getMode());
                ACPanelCommand.Mode mode = ACPanelCommand.Mode.getModeByValue(airConditionModeBean.getCode());
                ImageManager.loadResImage(mContext,ivMode,selectedIcons[mode.getPosition()]);
            }
        });
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home and gateway are looked up again on confirm because the commands need the
                // gateway's Zigbee MAC. If either is missing, a toast is shown and the screen
                // stays open. A device type other than "02" or "03" does nothing.
                Home home = HomeLocalDataSource.getInstance().getHome();
                if (home != null) {
                    GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);
                    if (gateWay != null) {
                        if (TextUtils.equals("02", device.getDeviceType())) {
                            ACPanelCommand acPanelCommand = ACPanelCommand.getInstance();
                            // All three commands target the device's Zigbee MAC through this
                            // gateway, and the switch command always turns the unit on.
                            ACPanelCommand.Mode mode = ACPanelCommand.Mode.getModeByValue(actionBean.getMode());
                            String modeCmd = acPanelCommand.getACModeCmd(gateWay.getZigbeeMac(),
                                    device.getZigbeeMac(),
                                    mode);
                            String temCmd = acPanelCommand.getACTempCmd(gateWay.getZigbeeMac(),
                                    device.getZigbeeMac(),
                                    Integer.parseInt(actionBean.getTemperature()));
                            String switchCmd = acPanelCommand.getACSwitchCmd(gateWay.getZigbeeMac(),
                                    device.getZigbeeMac(),
                                    true);

                            // Slot 0 becomes the parent: it carries the switch-on command, state
                            // 1, and a summary such as "<mode name>-26℃" for the defaults.
                            SmartExecuteDeviceBean parent = sceneExecuteDeviceBeans.get(0);
                            parent.setCmd(switchCmd);
                            parent.setState(1);
                            parent.setStateDes(mode.getName() + "-" + actionBean.getTemperature()+"℃");

                            SmartExecuteDeviceBean child1 = sceneExecuteDeviceBeans.get(1);
                            child1.setCmd(modeCmd);
                            child1.setState(3);
                            // Uses getName() here, matching the parent summary.
                            child1.setStateDes("空调模式-" + mode.getName());
                            // The delays order the children after the switch: mode at "1" second,
                            // temperature at "2".
                            child1.setDeleyTimeSecond("1");

                            SmartExecuteDeviceBean child2 = sceneExecuteDeviceBeans.get(2);
                            child2.setCmd(temCmd);
                            child2.setState(3);
                            child2.setStateDes("空调温度-" + actionBean.getTemperature()+"℃");
                            child2.setDeleyTimeSecond("2");

                            List<SmartExecuteDeviceBean> childExecuteDevices = new ArrayList<>();
                            childExecuteDevices.add(child1);
                            childExecuteDevices.add(child2);

                            // Only the parent is returned. The two child beans travel inside it,
                            // so the caller receives one action that expands into three commands.
                            parent.setChildExecuteDevices(childExecuteDevices);
                            Intent intent = new Intent();
                            intent.putExtra("device", parent);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (TextUtils.equals("03", device.getDeviceType())) {
                            HeatingPanelCommand heatingPanelCommand = HeatingPanelCommand.getInstance();
                            // Heating needs no mode: the parent turns the panel on and a single
                            // child sets the temperature one second later.
                            String temCmd = heatingPanelCommand.getHeatingTempCmd(gateWay.getZigbeeMac(),
                                    device.getZigbeeMac(),
                                    Integer.parseInt(actionBean.getTemperature()));
                            String swithCmd = heatingPanelCommand.getHeatingSwitchCmd(gateWay.getZigbeeMac(),
                                    device.getZigbeeMac(),
                                    true);

                            SmartExecuteDeviceBean parent = sceneExecuteDeviceBeans.get(0);
                            parent.setCmd(swithCmd);
                            parent.setState(1);
                            // The summary is just the temperature, for example "26℃" with the
                            // defaults.
                            parent.setStateDes(actionBean.getTemperature()+"℃");

                            SmartExecuteDeviceBean child1 = sceneExecuteDeviceBeans.get(1);
                            child1.setCmd(temCmd);
                            child1.setState(3);
                            child1.setStateDes("地暖温度-" + actionBean.getTemperature()+"℃");
                            child1.setDeleyTimeSecond("1");

                            List<SmartExecuteDeviceBean> childExecuteDevices = new ArrayList<>();
                            childExecuteDevices.add(child1);
                            parent.setChildExecuteDevices(childExecuteDevices);
                            Intent intent = new Intent();
                            intent.putExtra("device", parent);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }else {
                        ToastUtils.showToast("查询网关失败");
                    }
                }else {
                    ToastUtils.showToast("查询家庭失败");
                }
            }
        });
    }
}
