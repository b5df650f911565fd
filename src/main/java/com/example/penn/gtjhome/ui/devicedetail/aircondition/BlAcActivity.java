/*
 * Detail screen for an infrared air conditioner: it shows the device's icon, name, MAC and room
 * and controls mode, fan speed, temperature and power. The device comes from the launching intent;
 * a LiveData query on its id keeps the header current and, on the first non-empty emission, builds
 * the shared airCondition state from the device's stored JSON or from defaults. Each control edits
 * that one object, sends all of it through setBlAcMode, and on success stores it back as JSON in
 * the device. Rename, room change and delete are refused when no home is current or its relation
 * is 1.
 */
package com.example.penn.gtjhome.ui.devicedetail.aircondition;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.example.penn.gtjhome.bean.AirConditionBean;
import com.example.penn.gtjhome.bean.AirConditionModeBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerGridItemDecoration;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.widget.BaselineTextView;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.google.gson.Gson;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BlAcActivity extends BaseTitleActivity {

    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.iv_mode)
    ImageView ivMode;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_air_speed)
    TextView tvAirSpeed;
    @BindView(R.id.rv_mode)
    RecyclerView rvMode;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.ll_minus_tem)
    LinearLayout llMinusTem;
    @BindView(R.id.tv_tem)
    BaselineTextView tvTem;
    @BindView(R.id.ll_add_tem)
    LinearLayout llAddTem;
    @BindView(R.id.bsb_air_speed)
    BubbleSeekBar bsbAirSpeed;
    @BindView(R.id.center1)
    View center1;
    @BindView(R.id.center2)
    View center2;
    @BindView(R.id.btn_open_close)
    Button btnOpenClose;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Starts as the intent's copy and is replaced on each non-empty emission, so the handlers read
     * the most recent stored row.
     */
    private Device device;
    private DeviceDetailViewModel viewModel;
    private EditDialog editDialog;
    /**
     * blModes, modes, icons and selectedIcons are parallel arrays of five: index i gives one
     * mode's device code, label, normal icon and highlighted icon, so they must keep the same
     * length and order.
     */
    private String[] blModes = new String[]{
            "AUTO",
            "COLD",
            "DEHUMI",
            "VENT",
            "HEAT"
    };
    /**
     * Fan-speed codes; the index is also the seek bar position, so position 2 is MEDIUM, and
     * codeNames holds the label for the same index.
     */
    private String[] blWindSpeeds = new String[]{
            "AUTO",
            "LOW",
            "MEDIUM",
            "HIGH"
    };
    private String[] codeNames = new String[]{
            "自动",
            "低速",
            "中速",
            "高速"
    };
    private String[] modes = new String[]{
            "自动",
            "制冷",
            "除湿",
            "新风",
            "制热",
    };
    private int[] icons = new int[]{
            R.mipmap.icon_air_auto,
            R.mipmap.icon_air_cold,
            R.mipmap.icon_air_dehu,
            R.mipmap.icon_air_wind,
            R.mipmap.icon_air_hot
    };
    private int[] selectedIcons = new int[]{
            R.mipmap.icon_air_auto_white,
            R.mipmap.icon_air_cold_white,
            R.mipmap.icon_air_dehu_white,
            R.mipmap.icon_air_wind_white,
            R.mipmap.icon_air_hot_white
    };
    private AirConditionModeRVAdapter airConditionModeRVAdapter;
    /**
     * Null until the first non-empty emission; every control handler below reads and mutates this
     * one object and assumes it has been set.
     */
    private AirConditionBean airCondition;

    @Override
    protected void preInitView() {
        // The key must match the launcher's extra; initViewModel reads device.id, so this must
        // yield a device.
        device = getIntent().getParcelableExtra("device");
    }

    @Override
    protected void initView() {
        // Created here because both the observer and bindListener call into it.
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        setTitleName(R.string.devicedetail_air_condition_title);
        // The right title text acts as the delete button; its click is set in bindListener.
        setTitleTvRight(R.string.devicedetail_device_delete);
        // Three columns put the five modes on two rows.
        rvMode.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvMode.addItemDecoration(new DividerGridItemDecoration(mContext, 2, R.color.divider_color));
        airConditionModeRVAdapter = new AirConditionModeRVAdapter(mContext);
        rvMode.setAdapter(airConditionModeRVAdapter);
        rvMode.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initViewModel() {
        // The view model comes from the shared factory, and the device list looked up by id is
        // observed for this activity's lifetime.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                // A null or empty result leaves the screen as it was.
                if (devices != null && !devices.isEmpty()) {
                    //当设备名称被改变时，设备详情也发生了变化，此时应该进行相应改变
                    BlAcActivity.this.device = devices.get(0);
                    // 设置设备图标
                    String imgUrl = "icon_" + device.getImgUrl();
                    int resourceId = ResUtil.getResourceID(mContext, "mipmap", imgUrl);
                    ImageManager.loadResImage(mContext, ivDevice, resourceId);
                    tvDeviceName.setText(device.getName());
                    editDialog.setEtContent(device.getName());
                    tvZigbeeMac.setText(device.getZigbeeMac());
                    tvRoomName.setText(device.getRoomName());
                    //根据设备信息初始化空调信息类
                    if (airCondition == null) {
                        if (!TextUtils.isEmpty(device.getAirCondition())) {
                            // The stored JSON must use AirConditionBean's field names; a malformed
                            // string makes Gson throw here.
                            airCondition = mGson.fromJson(device.getAirCondition(), AirConditionBean.class);
                        } else {
                            airCondition = new AirConditionBean();
                            airCondition.setOpen(false);
                            //默认当前的温度26度
                            airCondition.setTem(26);
                            //默认为自动模式
                            airCondition.setMode("AUTO");
                            //默认自动风速
                            airCondition.setAirSpeed("AUTO");
                        }
                    }
                    // The control handlers change airCondition but do not call this, so their
                    // temperature, fan label, mode header and power button changes appear only
                    // when the observer fires again; only the grid highlight on a mode click is
                    // immediate.
                    setAirCondition(airCondition);
                    //初始化风速数显，只初始化一次
                    if (bsbAirSpeed.getTag() == null) {
                        List<String> strings = Arrays.asList(blWindSpeeds);
                        int index = strings.indexOf(airCondition.getAirSpeed());
                        bsbAirSpeed.setProgress(index);
                        bsbAirSpeed.setTag(new Object());
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        //    设置ui
        //（1）初始化模式数据
        List<AirConditionModeBean> modeBeans = new ArrayList<>();
        // The loop bound is modes.length, so the other three mode arrays must be at least as long.
        for (int i = 0; i < modes.length; i++) {
            AirConditionModeBean airConditionModeBean = new AirConditionModeBean();
            airConditionModeBean.setMode(modes[i]);
            airConditionModeBean.setResId(icons[i]);
            airConditionModeBean.setCode(blModes[i]);
            airConditionModeBean.setSelectedResId(selectedIcons[i]);
            modeBeans.add(airConditionModeBean);
        }
        airConditionModeRVAdapter.clearAll();
        airConditionModeRVAdapter.addAll(modeBeans);
        //（2）风速数显 气泡设置
        bsbAirSpeed.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
                // Section labels are keyed 0 to 3 in the order of blWindSpeeds, so the bubble text
                // agrees with the code sent for the same position.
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
    protected void bindListener() {
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // users with relation 1 to the home may not change the room
                Home home = viewModel.getCurrentHome();
                // A null current home is refused too, so no room picker opens before a home is
                // known.
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                if (device != null) {
                    Intent intent = new Intent(mContext, SelectRoomActivity.class);
                    // The room picker receives the whole device under the same extra key this
                    // screen reads.
                    intent.putExtra("device", device);
                    startActivity(intent);
                }
            }
        });
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // delete device
                new SweetAlertDialog(mContext, 3)
                        .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                        .setContentText(getString(R.string.devicedetail_delete_infrared_device_sure_content))
                        .setCancelText(getString(R.string.devicedetail_delete_device_cancel))
                        .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                if (device != null) {
                                    // On error the server message is shown when present, otherwise
                                    // a generic delete error.
                                    viewModel.deleteInfraredDevice(device, mProvider, new CommonCallback() {
                                        @Override
                                        public void success(String msg) {
                                            ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                            // finish runs from the callback, so the screen stays
                                            // open until the delete has succeeded.
                                            finish();
                                        }

                                        @Override
                                        public void error(String msg) {
                                            if (!TextUtils.isEmpty(msg)) {
                                                ToastUtils.showToast(msg);
                                            } else {
                                                ToastUtils.showToast(R.string.devicedetail_delete_device_error);
                                            }
                                        }
                                    });
                                }
                            }
                        })
                        .show();
            }
        });
        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // The observer passes the current name to the dialog on each emission, so it opens
                // with that name.
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String msg) {
                // A blank name is rejected before the device is touched, and nothing is sent.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                    return;
                }
                if (device != null) {
                    // The name is changed on the device before the request and restored from
                    // oldName on error, so a failed rename leaves the old name in the device.
                    final String oldName = device.getName();
                    device.setName(msg);
                    viewModel.modifyInfraredDevice(device, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(R.string.devicedetail_rename_success);
                            } else {
                                ToastUtils.showToast(msg);
                            }
                            // Only the success path dismisses the dialog here.
                            editDialog.dismiss();
                        }

                        @Override
                        public void error(String msg) {
                            device.setName(oldName);
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(R.string.devicedetail_rename_error);
                            } else {
                                ToastUtils.showToast(msg);
                            }
                        }
                    });
                }
            }

            @Override
            public void cancel() {

            }
        });
        // Only the release callback acts, so one drag sends one command, not one per step.
        bsbAirSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // progress is the section index 0 to 3; for example releasing on 1 sends LOW, and
                // any speed change also switches the unit on.
                airCondition.setAirSpeed(blWindSpeeds[progress]);
                airCondition.setOpen(true);
                // setBlAcMode receives the full state, so fan speed, mode, temperature and power
                // are sent together on every command.
                viewModel.setBlAcMode(device, airCondition, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        //更新本地的device AirCondition
                        Gson gson = new Gson();
                        // Persisting the sent state as JSON lets the first-emission parse rebuild
                        // it when the screen opens again.
                        device.setAirCondition(gson.toJson(airCondition));
                        viewModel.updateDevice(device);
                    }

                    @Override
                    public void error(String msg) {
                        // On failure only the message is shown and the stored JSON is left
                        // unchanged.
                        ToastUtils.showToast(msg);
                    }
                });
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
        llAddTem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Temperature stays within 16 to 31: at 30 a tap sends 31, at 31 the tap does
                // nothing and sends no command.
                if (airCondition.getTem() < 31) {
                    airCondition.setTem(airCondition.getTem() + 1);
                    airCondition.setOpen(true);
                    viewModel.setBlAcMode(device, airCondition, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            //更新本地的device AirCondition
                            device.setAirCondition(mGson.toJson(airCondition));
                            viewModel.updateDevice(device);
                        }

                        @Override
                        public void error(String msg) {
                            ToastUtils.showToast(msg);
                        }
                    });
                }
            }
        });
        llMinusTem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the add button: at 17 a tap sends 16, at 16 nothing happens.
                if (airCondition.getTem() > 16) {
                    airCondition.setTem(airCondition.getTem() - 1);
                    airCondition.setOpen(true);
                    viewModel.setBlAcMode(device, airCondition, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            //更新本地的device AirCondition
                            device.setAirCondition(mGson.toJson(airCondition));
                            viewModel.updateDevice(device);
                        }

                        @Override
                        public void error(String msg) {
                            ToastUtils.showToast(msg);
                        }
                    });
                }
            }
        });
        btnOpenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Power toggles from the in-memory state, not from the button's look; unlike the
                // other controls this one can switch the unit off.
                airCondition.setOpen(!airCondition.isOpen());
                viewModel.setBlAcMode(device, airCondition, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        //更新本地的device AirCondition
                        device.setAirCondition(mGson.toJson(airCondition));
                        viewModel.updateDevice(device);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });
        airConditionModeRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes blModes directly, so the grid order must match that array; the
                // grid highlight changes at once, before the command result arrives.
                airCondition.setMode(blModes[position]);
                airConditionModeRVAdapter.setMode(blModes[position]);
                airCondition.setOpen(true);
                viewModel.setBlAcMode(device, airCondition, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        //更新本地的device AirCondition
                        device.setAirCondition(mGson.toJson(airCondition));
                        viewModel.updateDevice(device);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });
    }

    //设置空调信息页面
    public void setAirCondition(AirConditionBean airCondition) {
        //   1） 从本地存储中读取该设备的信息，设置风速
        List<String> strings = Arrays.asList(blWindSpeeds);
        // The stored speed and mode must be among blWindSpeeds and blModes: an unknown value gives
        // index -1 and the array reads below throw.
        int index = strings.indexOf(airCondition.getAirSpeed());
        tvAirSpeed.setText(codeNames[index]);
        //   2） 从本地存储中读取该设备的信息，设置模式
        List<String> blModesList = Arrays.asList(blModes);
        int modeIndex = blModesList.indexOf(airCondition.getMode());
        // The adapter receives the code, which it compares against each bean's code.
        airConditionModeRVAdapter.setMode(airCondition.getMode());
        tvMode.setText(modes[modeIndex]);
        // The header uses the highlighted icon variant of the current mode.
        ImageManager.loadResImage(mContext, ivMode, selectedIcons[modeIndex]);
        //   3） 温度的设置
        tvTem.setText(String.valueOf(airCondition.getTem()));
        //   4） 开关
        if (airCondition.isOpen()) {
            btnOpenClose.setText(R.string.devicedetail_air_condition_close);
            btnOpenClose.setSelected(true);
        } else {
            btnOpenClose.setText(R.string.devicedetail_air_condition_open);
            btnOpenClose.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_air_condition;
    }
}
