/*
 * Sets up how a source device controls a target device through a list of control types, a list of
 * modes and an optional delay time in seconds. Both lists are built from the devices' od, odIndex
 * and deviceType values, and changing the type rebuilds the mode list and resets the time. "Next"
 * acts only when the source od is 0FBE0802, and then routes to one of four paths. For a target od
 * of 0FAA0B02 the paths are a lamp configuration with a fixed config array or a separate activity
 * started for a result. Otherwise they are a "magic" configuration for type 5 or the common
 * configuration. Each direct path calls `addJointControl` first and feeds its numeric result into
 * the matching config call; success sets RESULT_OK and finishes, as does a successful result from
 * the sub-activity.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.selectjointcontrol.lamp.LampJointControl2Activity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.view.dialog.JointControlTimeDialog;

public class JointControlSetActivity extends BaseTitleActivity implements View.OnClickListener {


    @BindView(R.id.ll_source_device)
    LinearLayout llSourceDevice;
    @BindView(R.id.rv_target_type)
    RecyclerView rvTargetType;
    @BindView(R.id.rv_target_mode)
    RecyclerView rvTargetMode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_set_time)
    RelativeLayout rlSetTime;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Both devices come from extras and are dereferenced directly in initView, so both extras must
     * be present when the screen opens.
     */
    private Device sourceDevice, targetDevice;

    private SelectJointControlViewModel viewModel;
    private LoadingDailog loadingDailog;

    /**
     * Request code for LampJointControl2Activity; onActivityResult matches on it to pass that
     * screen's success through.
     */
    private static final int COMMON_BIND=125;


    private SelectTargetDeviceTypeRVAdapter typeRVAdapter;
    private SelectTargetDeviceModeRVAdapter modeRVAdapter;


    private int wayNumber = 0;
    /**
     * The delay in seconds. initTime sets it to 0 or 5, and the time dialog sets it to the
     * confirmed value.
     */
    private int time = 0;

    /**
     * 灯光联控参数
     */
    private String configs[] = {"FF", "FF", "FF", "FF", "FF", "FF", "FF", "FF",};


    @Override
    public int getLayoutId() {
        return R.layout.activity_joint_control_set;
    }

    @Override
    protected void initView() {
        setTitleName("设置联控方式");
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        Intent intent = getIntent();
        sourceDevice = intent.getParcelableExtra("sourceDevice");
        targetDevice = intent.getParcelableExtra("targetDevice");
        wayNumber = intent.getIntExtra("wayNumber", 1);


        typeRVAdapter = new SelectTargetDeviceTypeRVAdapter(mContext);
        rvTargetType.setLayoutManager(new LinearLayoutManager(mContext));
        rvTargetType.addItemDecoration(new DividerLinearItemDecoration(mContext, RecyclerView.VERTICAL, R.color.divider_gray));
        // The type list must be filled and given a selection before initModeList runs below,
        // because the mode list depends on the selected type.
        rvTargetType.setAdapter(typeRVAdapter);

        //联控设备功能列表
        if (TextUtils.equals(targetDevice.getOd(), "0FAA0B02")) {
            //灯光联控类
            typeRVAdapter.setSelectedType(1);
            // The lamp target offers only types 1 and 2, with 1 preselected just above.
            typeRVAdapter.addWithoutNotify(new JCTypeBean("直接", 1));
            typeRVAdapter.addWithoutNotify(new JCTypeBean("切换", 2));
        } else {
            // A source odIndex of 0FBE makes type 5 the first and preselected entry; any other
            // source gets type 1. Types 2 to 4 follow in both cases. Type 6 is added only for a
            // target with odIndex 0FAA and deviceType 02.
            if (TextUtils.equals("0FBE", sourceDevice.getOdIndex())) {
                typeRVAdapter.setSelectedType(5);
                typeRVAdapter.addWithoutNotify(new JCTypeBean("默认", 5));

            } else {

                typeRVAdapter.setSelectedType(1);
                typeRVAdapter.addWithoutNotify(new JCTypeBean("同步", 1));

            }

            typeRVAdapter.addWithoutNotify(new JCTypeBean("切换", 2));
            typeRVAdapter.addWithoutNotify(new JCTypeBean("打开", 3));
            typeRVAdapter.addWithoutNotify(new JCTypeBean("关闭", 4));

            if (TextUtils.equals("0FAA", targetDevice.getOdIndex()) && TextUtils.equals("02", targetDevice.getDeviceType())) {
                typeRVAdapter.addWithoutNotify(new JCTypeBean("暂停", 6));
            }

        }
        // Entries were added without notification, so one refresh covers all of them.
        typeRVAdapter.notifyDataSetChanged();

        modeRVAdapter = new SelectTargetDeviceModeRVAdapter(mContext);
        rvTargetMode.setLayoutManager(new LinearLayoutManager(mContext));
        rvTargetMode.addItemDecoration(new DividerLinearItemDecoration(mContext, RecyclerView.VERTICAL, R.color.divider_gray));
        rvTargetMode.setAdapter(modeRVAdapter);
        // initModeList selects mode 1, and initTime then reads that mode to choose 0 or 5 seconds.
        initModeList();

        //设置联控时间按钮
        initTime();

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SelectJointControlViewModel.class);

    }

    @Override
    protected void bindListener() {

        typeRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Only a change of type does anything; clicking the current type is ignored. Type
                // 5 gets a single direct mode, and every other type rebuilds the list through
                // initModeList. initTime then resets the time, discarding any value chosen in the
                // dialog.
                int type = typeRVAdapter.getData(position).getType();
                if (typeRVAdapter.getSelectedType() != type) {
                    typeRVAdapter.setSelectedType(type);
                    typeRVAdapter.notifyDataSetChanged();
                    switch (type) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 6:
                            initModeList();
                            break;
                        case 5:
                            modeRVAdapter.clearAll();
                            modeRVAdapter.setSelectedMode(1);
                            modeRVAdapter.add(new JCModeBean("直接", 1));
                            break;
                    }
                    initTime();

                }


            }
        });

        modeRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // As with types, only a new mode is applied, and it resets the time through
                // initTime.
                int mode = modeRVAdapter.getData(position).getMode();

                if (modeRVAdapter.getSelectedMode() != mode) {
                    modeRVAdapter.setSelectedMode(mode);
                    modeRVAdapter.notifyDataSetChanged();
                    initTime();
                }


            }
        });


        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing next does nothing unless the source od is 0FBE0802.
                if (TextUtils.equals("0FBE0802", sourceDevice.getOd())) {
                    if (TextUtils.equals("0FAA0B02", targetDevice.getOd())) {
                        // Cloning keeps the template array all "FF" across repeated clicks, and
                        // only entries 3 and 4 are overwritten. Modes 3 and 4 use target way 2 and
                        // mode 6 uses way 1. Modes 1, 2 and 5 hand the devices, way number and
                        // mode to LampJointControl2Activity.
                        String[] cfg = configs.clone();
                        int selectedMode = modeRVAdapter.getSelectedMode();
                        if (selectedMode == 3) {
                            //七彩渐变
                            cfg[3] = "09";
                            cfg[4] = "05";
                            lampJointControl(2, cfg);
                        } else if (selectedMode == 4) {
                            //七彩跳变
                            cfg[3] = "0A";
                            cfg[4] = "05";
                            lampJointControl(2, cfg);

                        } else if (selectedMode == 6) {
                            //关闭
                            cfg[4] = "02";
                            lampJointControl(1, cfg);
                        } else {
                            //调光 调色 呼吸灯
                            Intent intent = new Intent(mContext, LampJointControl2Activity.class);
                            intent.putExtra("sourceDevice",sourceDevice);
                            intent.putExtra("targetDevice",targetDevice);
                            intent.putExtra("wayNumber",wayNumber);
                            intent.putExtra("mode",selectedMode);
                            startActivityForResult(intent,COMMON_BIND);
                        }
                    } else {

                        // For a non-lamp target, type 5 uses the magic configuration, which sends
                        // no type, mode or time; every other type uses the common path.
                        if (typeRVAdapter.getSelectedType() == 5) {
                            magicJointControl(sourceDevice, targetDevice, wayNumber);

                        } else {
                            commonJointControl();

                        }
                    }
                }
            }
        });


        rlSetTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at the current time, and a confirm stores the new value and
                // shows it with an "s" suffix, for example 10 as "10s".
                JointControlTimeDialog dialog = JointControlTimeDialog.newInstance(time);
                dialog.setConfirmCallback(new JointControlTimeDialog.ConfirmCallback() {
                    @Override
                    public void confirm(int Time) {
                        time = Time;
                        tvTime.setText(Time+"s");
                    }
                });
                dialog.show(getSupportFragmentManager(), "time");
            }
        });

    }

    private void initModeList() {
        // Clearing and selecting mode 1 first means a rebuild never keeps a stale mode. A non-lamp
        // target always gets mode 1. Mode 2 is added unless the type is 2 or 5, and mode 3 only
        // when the target od contains 0FAA02 and the type is neither 5 nor 6. For example, type 3
        // on a target whose od contains 0FAA02 gives modes 1, 2 and 3.
        modeRVAdapter.clearAll();

        modeRVAdapter.setSelectedMode(1);

        if (TextUtils.equals(targetDevice.getOd(), "0FAA0B02")) {
            //灯光联控类
            initLampModeList();
        } else {

            modeRVAdapter.addWithoutNotify(new JCModeBean("直接", 1));
            if (typeRVAdapter.getSelectedType() != 5) {
                if (typeRVAdapter.getSelectedType() != 2) {
                    modeRVAdapter.addWithoutNotify(new JCModeBean("延时", 2));
                }
                if (targetDevice.getOd().contains("0FAA02") && typeRVAdapter.getSelectedType() != 6) {
                    modeRVAdapter.addWithoutNotify(new JCModeBean("持续", 3));
                }
            }
        }
        // initLampModeList adds without notifying, so this single refresh serves both branches.
        modeRVAdapter.notifyDataSetChanged();


    }

    /**
     * Lamp modes 1 to 5 are always offered, and mode 6 only when the selected type is not 2.
     */
    private void initLampModeList() {
        modeRVAdapter.clearAll();
        modeRVAdapter.setSelectedMode(1);

        modeRVAdapter.addWithoutNotify(new JCModeBean("调光", 1));
        modeRVAdapter.addWithoutNotify(new JCModeBean("调色", 2));
        modeRVAdapter.addWithoutNotify(new JCModeBean("七彩渐变", 3));
        modeRVAdapter.addWithoutNotify(new JCModeBean("七彩跳变", 4));
        modeRVAdapter.addWithoutNotify(new JCModeBean("呼吸灯", 5));
        if (typeRVAdapter.getSelectedType() != 2) {
            modeRVAdapter.addWithoutNotify(new JCModeBean("关闭", 6));
        }
    }

    /**
     * For a non-lamp target, mode 1 means no delay (0 and the row hidden) and any other mode
     * defaults to 5 seconds with the row shown. For a lamp target the row is hidden and time is
     * left as it was.
     */
    private void initTime() {

        if (!TextUtils.equals("0FAA0B02", targetDevice.getOd())) {
            if (modeRVAdapter.getSelectedMode() == 1) {
                time = 0;
                rlSetTime.setVisibility(View.GONE);
            } else {
                time = 5;
                rlSetTime.setVisibility(View.VISIBLE);
            }
            tvTime.setText(time+"s");
        } else {
            //灯光联控类 不设置时间
            rlSetTime.setVisibility(View.GONE);
        }


    }

    private void commonJointControl() {
        loadingDailog.show();
        // The target number is derived the same way as in the mode screen: "XY_2" gives "2", and
        // no underscore gives "1".
        String targetDeviceNum = "1";
        String productType = targetDevice.getProductType();
        if (productType.contains("_")) {
            targetDeviceNum = productType.split("_")[1];
        }
        String finalTargetDeviceNum = targetDeviceNum;
        viewModel.addJointControl(sourceDevice, targetDevice, String.valueOf(wayNumber), finalTargetDeviceNum, sourceDevice.getOdIndex(), mProvider, new CommonCallback() {
            @Override
            public void success(String bytes) {
                // The config call sends the selected type, 0 as the source type, the selected mode
                // and the current time.
                viewModel.configCommonJointControl(sourceDevice, targetDevice, Integer.parseInt(bytes), wayNumber, Integer.parseInt(finalTargetDeviceNum), typeRVAdapter.getSelectedType(), 0, modeRVAdapter.getSelectedMode(), time, new CommonCallback() {
                    @Override
                    public void success(String bytes) {
                        loadingDailog.dismiss();
                        ToastUtils.showToast("绑定成功");

                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                        loadingDailog.dismiss();

                    }
                });
            }

            @Override
            public void error(String errorMsg) {
                ToastUtils.showToast(errorMsg);

                loadingDailog.dismiss();
            }
        });
    }

    private void magicJointControl(Device sourceDevice, Device targetDevice, int wayNumber) {
        loadingDailog.show();
        String targetDeviceNum = "1";
        String productType = targetDevice.getProductType();
        if (productType.contains("_")) {
            targetDeviceNum = productType.split("_")[1];
        }
        // Like the common path up to the config call, which here takes no type, mode or time.
        String finalTargetDeviceNum = targetDeviceNum;
        viewModel.addJointControl(sourceDevice, targetDevice, String.valueOf(wayNumber), finalTargetDeviceNum, sourceDevice.getOdIndex(), mProvider, new CommonCallback() {
            @Override
            public void success(String bytes) {
                viewModel.configMagicJointControl(sourceDevice, targetDevice, Integer.parseInt(bytes), wayNumber, Integer.parseInt(finalTargetDeviceNum), new CommonCallback() {
                    @Override
                    public void success(String bytes) {
                        loadingDailog.dismiss();
                        ToastUtils.showToast("绑定成功");

                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                        loadingDailog.dismiss();

                    }
                });
            }

            @Override
            public void error(String errorMsg) {
                ToastUtils.showToast(errorMsg);

                loadingDailog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void lampJointControl(int targetWay, String cfg[]) {
        loadingDailog.show();
        // The lamp way, 1 or 2, replaces the productType-derived number: it is sent as a string to
        // addJointControl and as an int, with the cfg array, to configLampJointControl.
        viewModel.addJointControl(sourceDevice, targetDevice, String.valueOf(wayNumber), String.valueOf(targetWay), sourceDevice.getOdIndex(), mProvider, new CommonCallback() {
            @Override
            public void success(String bytes) {
                viewModel.configLampJointControl(sourceDevice, targetDevice, Integer.parseInt(bytes), wayNumber, targetWay, cfg, new CommonCallback() {
                    @Override
                    public void success(String bytes) {
                        loadingDailog.dismiss();
                        ToastUtils.showToast("绑定成功");

                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                        loadingDailog.dismiss();

                    }
                });
            }

            @Override
            public void error(String errorMsg) {
                ToastUtils.showToast(errorMsg);

                loadingDailog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the sub-activity succeeds this screen also closes with RESULT_OK; any other result
        // leaves it open.
        if(requestCode==COMMON_BIND && resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
