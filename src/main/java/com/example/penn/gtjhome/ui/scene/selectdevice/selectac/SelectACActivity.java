/*
 * Lets the user set an air conditioner's mode and temperature for a scene, and returns them as one
 * open action with two delayed follow-up actions. The device arrives under "smart_execute".
 * preInitView creates three empty execute beans for it and a working state of 26 degrees in mode
 * "00". The mode grid, the plus and minus controls and the mode tap handler all change that state
 * and call setAirCondition to redraw it. Confirming looks up the current home and its gateway,
 * builds the open, mode and temperature commands, fills the three beans, nests the last two under
 * the first and returns the first with RESULT_OK.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.selectac;

import android.content.Intent;
import android.util.SparseArray;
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
import com.example.penn.gtjhome.bean.AirConditionBean;
import com.example.penn.gtjhome.bean.AirConditionModeBean;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.command.aircondition.ACCommand;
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
import java.util.Arrays;
import java.util.List;

public class SelectACActivity extends BaseTitleActivity {


    /**
     * Index 0 carries the open command, 1 the mode and 2 the temperature. The three beans are
     * added only when a gateway is found at start.
     */
    private List<SmartExecuteDeviceBean> sceneExecuteDeviceBeans = new ArrayList<>();
    @BindView(R.id.ll_add_tem)
    LinearLayout llAddTem;
    @BindView(R.id.ll_minus_tem)
    LinearLayout llMinusTem;
    @BindView(R.id.tv_tem)
    BaselineTextView tvTem;
    @BindView(R.id.iv_mode)
    ImageView ivMode;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_air_speed)
    TextView tvAirSpeed;
    @BindView(R.id.bsb_air_speed)
    com.xw.repo.BubbleSeekBar bsbAirSpeed;
    @BindView(R.id.center1)
    View center1;
    @BindView(R.id.center2)
    View center2;
    @BindView(R.id.rv_mode)
    RecyclerView rvMode;


    /**
     * codes, modes, icons and selectedIcons are parallel arrays, so one index picks a mode's code,
     * display name, icon and white icon; their order and their length of five must stay in step.
     */
    private String[] codes = {"00", "01", "02", "03", "04"};
    private String[] modes = {"自动", "制冷", "除湿", "新风", "制热"};
    private String[] codeNames = {"自动", "低速", "中速", "高速"};
    private int[] icons = {R.mipmap.icon_air_auto, R.mipmap.icon_air_cold, R.mipmap.icon_air_dehu, R.mipmap.icon_air_wind, R.mipmap.icon_air_hot};
    private int[] selectedIcons = {R.mipmap.icon_air_auto_white, R.mipmap.icon_air_cold_white, R.mipmap.icon_air_dehu_white, R.mipmap.icon_air_wind_white, R.mipmap.icon_air_hot_white};


    private SelectACModeRVAdapter airConditionModeRVAdapter;
    /**
     * Holds the mode code and temperature being edited, and only the confirm handler turns it into
     * commands.
     */
    private AirConditionBean airCondition;

    /**
     * The air conditioner from the intent; its Zigbee MAC is the target of all three commands.
     */
    private Device device;


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_ac;
    }

    @Override
    protected void preInitView() {
        setTitleName("空调状态");
        setTitleTvRight(R.string.app_common_sure);
        device = getIntent().getParcelableExtra("smart_execute");
        // This lookup takes no home id, unlike the one in the confirm handler. It supplies the
        // Zigbee MAC for the three empty beans, each built with state 1.
        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay();
        if (gateWay != null) {
            sceneExecuteDeviceBeans.add(DeviceUtil.getEmptySceneExecuteDevice(device, gateWay.getZigbeeMac(), 1));
            sceneExecuteDeviceBeans.add(DeviceUtil.getEmptySceneExecuteDevice(device, gateWay.getZigbeeMac(), 1));
            sceneExecuteDeviceBeans.add(DeviceUtil.getEmptySceneExecuteDevice(device, gateWay.getZigbeeMac(), 1));
        }
        // The default state is 26 degrees in code "00", which setAirCondition maps to index 0, the
        // first mode.
        airCondition = new AirConditionBean();
        airCondition.setTem(26);
        airCondition.setMode("00");
    }

    @Override
    protected void initView() {
        // Both this method and preInitView set the title, and whichever runs later is the one
        // shown.
        setTitleName(R.string.devicedetail_air_condition_title);
        // With three columns, the five modes fill one full row and a second row of two.
        rvMode.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvMode.addItemDecoration(new DividerGridItemDecoration(mContext, 2, R.color.divider_color));
        airConditionModeRVAdapter = new SelectACModeRVAdapter(mContext);
        rvMode.setAdapter(airConditionModeRVAdapter);
        rvMode.setNestedScrollingEnabled(false);

        //空调设置默认值
        setAirCondition(airCondition);
    }


    @Override
    protected void initData() {
        // Builds one mode bean per entry of modes, reading the same index from each parallel
        // array. clearAll runs first so that a repeated call does not duplicate the list.
        List<AirConditionModeBean> airConditionModeBeans = new ArrayList<>();
        for (int i = 0; i < modes.length; i++) {
            AirConditionModeBean airConditionModeBean = new AirConditionModeBean();
            airConditionModeBean.setMode(modes[i]);
            airConditionModeBean.setResId(icons[i]);
            airConditionModeBean.setCode(codes[i]);
            airConditionModeBean.setSelectedResId(selectedIcons[i]);
            airConditionModeBeans.add(airConditionModeBean);
        }
        airConditionModeRVAdapter.clearAll();
        airConditionModeRVAdapter.addAll(airConditionModeBeans);

        // Labels the four sections of the speed bar, positions 0 to 3, as auto, low, medium and
        // high.
        bsbAirSpeed.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int i, SparseArray<String> array) {
                array.clear();
                array.put(0, "自动");
                array.put(1, "低速");
                array.put(2, "中速");
                array.put(3, "高速");
                return array;
            }
        });
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void bindListener() {

        bsbAirSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v) {
            }

        });

        llAddTem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Temperature is kept within 16 to 31. At 31 a plus tap changes nothing, while
                // from 30 it moves to 31 and redraws.
                if (airCondition.getTem() < 31) {
                    airCondition.setTem(airCondition.getTem() + 1);
                    setAirCondition(airCondition);
                }
            }
        });

        llMinusTem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lower bound of 16 follows the same pattern as the plus control.
                if (airCondition.getTem() > 16) {
                    airCondition.setTem(airCondition.getTem() - 1);
                    setAirCondition(airCondition);
                }
            }
        });

        airConditionModeRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped bean's code goes into the working state, and its display name goes to
                // the adapter, which uses the name to mark the selected item.
                AirConditionModeBean airConditionModeBean = airConditionModeRVAdapter.getData(position);
                airCondition.setMode(airConditionModeBean.getCode());
                airConditionModeRVAdapter.setMode(airConditionModeBean.getMode());
                setAirCondition(airCondition);
            }

        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ACCommand acCommand = new ACCommand();

                // Home and gateway are looked up at confirm time. If either is missing, a toast is
                // shown and the screen stays open without a result.
                Home home = HomeLocalDataSource.getInstance().getHome();
                if (home == null) {
                    ToastUtils.showToast("查询家庭失败");
                } else {
                    GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWay(home.id);
                    if (gateWay == null) {
                        ToastUtils.showToast("查询网关失败");
                    } else {
                        // All three commands address both the gateway's Zigbee MAC and the air
                        // conditioner's Zigbee MAC.
                        String modeCmd = acCommand.getACModeCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(), airCondition.getMode());
                        String temCmd = acCommand.getACTempCmd(gateWay.getZigbeeMac(), device.getZigbeeMac(), airCondition.getTem());
                        String openCmd = acCommand.getACOpenCmd(gateWay.getZigbeeMac(), device.getZigbeeMac());
                        // Maps the mode code back to its array index for the names; for example,
                        // "01" gives index 1 and the second mode name.
                        int indexOf = Arrays.asList(codes).indexOf(airCondition.getMode());

                        // Open command first, mode and temperature follow as delayed child commands
                        SmartExecuteDeviceBean smartExecuteDevice0 = sceneExecuteDeviceBeans.get(0);
                        // State 1 with a summary description of mode name plus temperature; with
                        // index 1 and 26 degrees it reads 制冷-26℃.
                        smartExecuteDevice0.setCmd(openCmd);
                        smartExecuteDevice0.setState(1);
                        smartExecuteDevice0.setStateDes(modes[indexOf] + "-" + airCondition.getTem() + "℃");


                        SmartExecuteDeviceBean smartExecuteDevice1 = sceneExecuteDeviceBeans.get(1);
                        smartExecuteDevice1.setCmd(modeCmd);
                        // State 3 is used for both follow-up steps. The delay is stored as a
                        // string, "1" here and "2" for the temperature step, so the temperature
                        // command runs last.
                        smartExecuteDevice1.setState(3);
                        smartExecuteDevice1.setStateDes("空调模式-" + modes[indexOf]);
                        smartExecuteDevice1.setDeleyTimeSecond("1");

                        SmartExecuteDeviceBean smartExecuteDevice2 = sceneExecuteDeviceBeans.get(2);
                        smartExecuteDevice2.setCmd(temCmd);
                        smartExecuteDevice2.setState(3);
                        smartExecuteDevice2.setStateDes("空调温度-" + airCondition.getTem() + "℃");
                        smartExecuteDevice2.setDeleyTimeSecond("2");

                        List<SmartExecuteDeviceBean> childExecuteDevices = new ArrayList<>();
                        childExecuteDevices.add(smartExecuteDevice1);
                        childExecuteDevices.add(smartExecuteDevice2);

                        // Only the first bean is returned; the other two travel inside it as its
                        // children.
                        smartExecuteDevice0.setChildExecuteDevices(childExecuteDevices);

                        Intent intent = new Intent();
                        intent.putExtra("device", smartExecuteDevice0);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }


    /**
     * Redraws the screen from the given state. The mode code is looked up in codes, and its index
     * selects the name for the adapter highlight and the label, plus the white icon. The mode must
     * be one of codes, because an unknown code gives index -1 and the array access throws.
     */
    public void setAirCondition(AirConditionBean airCondition) {
        int indexOf = Arrays.asList(codes).indexOf(airCondition.getMode());
        airConditionModeRVAdapter.setMode(modes[indexOf]);
        tvMode.setText(modes[indexOf]);
        ImageManager.loadResImage(mContext, ivMode, selectedIcons[indexOf]);

        // Appending an empty string turns the temperature into a String, so the text overload of
        // setText is called; on a TextView an int argument would be read as a string resource id.
        tvTem.setText(airCondition.getTem() + "");
    }
}
