/*
 * Shows and controls one air conditioner device: it reads the device from the launching intent,
 * observes its row through DeviceDetailViewModel, and draws name, room, MAC, temperature, fan
 * speed, mode and power state from a JSON AirConditionBean stored on the device. Every control
 * (temperature buttons, speed seek bar, mode grid, power button) sends a command through the view
 * model first, and only in the success callback updates the in-memory airCondition, re-serializes
 * it into the device and passes the device to viewModel.updateDevice. Rename, room change and
 * delete are refused when there is no current home or its user relation equals 1.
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

/**
 * Description : 空调设备控制界面
 */
public class AirConditionActivity extends BaseTitleActivity {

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
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.btn_open_close)
    Button btnOpenClose;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Created in initViewModel and used by every listener from bindListener, so listeners must not
     * fire before initViewModel has run.
     */
    private DeviceDetailViewModel viewModel;

    private String[] blModes = new String[]{"AUTO", "COLD", "DEHUMI", "VENT", "HEAT"};
    private String[] blWindSpeeds = new String[]{"AUTO", "LOW", "MEDIUM", "HIGH"};

    /**
     * Shared code table: all five entries are mode codes, and the first four are also fan speed
     * codes. A position here lines up with the same position in codeNames, modes, icons and
     * selectedIcons.
     */
    private String[] codes= new String[]{"00", "01", "02", "03", "04"};
    /**
     * Fan speed labels, indexed by a speed code's position in codes, so "02" maps to index 2, the
     * third label.
     */
    private String[] codeNames= new String[]{"自动", "低速", "中速", "高速"};
    /**
     * Mode labels, icons and selected icons are parallel arrays with codes, so mode "04" uses
     * modes[4], icons[4] and selectedIcons[4].
     */
    private String[] modes = new String[]{"自动", "制冷", "除湿", "新风", "制热"};
    private int[] icons = new int[]{R.mipmap.icon_air_auto, R.mipmap.icon_air_cold
            ,R.mipmap.icon_air_dehu,R.mipmap.icon_air_wind, R.mipmap.icon_air_hot};
    private int[] selectedIcons = new int[]{R.mipmap.icon_air_auto_white, R.mipmap.icon_air_cold_white
            ,R.mipmap.icon_air_dehu_white,R.mipmap.icon_air_wind_white, R.mipmap.icon_air_hot_white};


    private Device device;
    private EditDialog editDialog;
    private AirConditionModeRVAdapter airConditionModeRVAdapter;
    /**
     * Working air conditioner state. It is built once, on the first non-empty device emission, and
     * after that it is changed only by successful commands; later emissions redraw from this
     * object rather than re-parsing the device JSON.
     */
    private AirConditionBean airCondition;

    @Override
    protected void preInitView() {
        // initViewModel reads device.id, so the device must be set here before the observer is
        // attached.
        device = getIntent().getParcelableExtra("device");
    }

    @Override
    protected void initView() {
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        setTitleName(R.string.devicedetail_air_condition_title);
        setTitleTvRight(R.string.devicedetail_device_delete);
        // 模式
        rvMode.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvMode.addItemDecoration(new DividerGridItemDecoration(mContext, 2, R.color.divider_color));
        airConditionModeRVAdapter = new AirConditionModeRVAdapter(mContext);
        rvMode.setAdapter(airConditionModeRVAdapter);
        // Disabled so the grid does not scroll on its own inside the page.
        rvMode.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        // Each emission replaces the device and refreshes the header fields; the list is expected
        // to hold the matching device at index 0, and an empty or null list leaves the screen
        // unchanged.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                if (devices != null && !devices.isEmpty()) {
                    device = devices.get(0);
                    // The image name is "icon_" plus the device's image URL field, looked up as a
                    // mipmap resource by name.
                    String image = "icon_" + device.getImgUrl();
                    int resourceID = ResUtil.getResourceID(mContext, "mipmap", image);
                    ImageManager.loadResImage(mContext, ivDevice, resourceID);
                    tvDeviceName.setText(device.getName());
                    // Prefills the rename dialog with the current name so the user edits it rather
                    // than starting empty.
                    editDialog.setEtContent(device.getName());
                    tvZigbeeMac.setText(device.getZigbeeMac());
                    tvRoomName.setText(device.getRoomName());
                    // Parse or default only once, so a state already changed in memory is not
                    // overwritten by later emissions.
                    if (airCondition == null) {
                        if (!TextUtils.isEmpty(device.getAirCondition())) {
                            airCondition = mGson.fromJson(device.getAirCondition(), AirConditionBean.class);
                        } else {
                            // 默认
                            airCondition = new AirConditionBean();
                            airCondition.setOpen(false);
                            airCondition.setTem(26);
                            airCondition.setMode("00");
                            airCondition.setAirSpeed("00");
                        }
                    }
                    setAirCondition(airCondition);
                    // The tag marks whether the seek bar has been positioned. Only the first
                    // emission moves it to the stored speed (for example "02" gives progress 2),
                    // so later redraws do not move a bar the user has just dragged.
                    if (bsbAirSpeed.getTag() == null) {
                        // 如果为初次，则进行补正
                        List<String> stringList = Arrays.asList(codes);
                        int index = stringList.indexOf(airCondition.getAirSpeed());

                        bsbAirSpeed.setProgress(index);

                        bsbAirSpeed.setTag(new Object());
                    }


                }
            }
        });
    }

    @Override
    protected void initData() {
        // Builds one bean per mode from the parallel arrays, so adapter position i carries
        // codes[i]; the mode click handler relies on this order.
        List<AirConditionModeBean> datas = new ArrayList<>();
        for (int i = 0; i < modes.length; i++) {
            AirConditionModeBean bean = new AirConditionModeBean();
            bean.setMode(modes[i]);
            bean.setResId(icons[i]);
            bean.setCode(codes[i]);
            bean.setSelectedResId(selectedIcons[i]);
            datas.add(bean);
        }
        // Clearing first keeps a repeated initData call from adding a second copy of the five
        // modes.
        airConditionModeRVAdapter.clearAll();
        airConditionModeRVAdapter.addAll(datas);

        // Replaces the seek bar's section texts so the four positions 0 to 3 show the same labels
        // as codeNames.
        bsbAirSpeed.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {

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
        // Opens room selection with the current device; it is blocked by the same home permission
        // check as rename and delete.
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                if (device != null) {
                    Intent intent = new Intent(mContext, SelectRoomActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }
            }
        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                // Asks for confirmation; deletion only starts from the confirm button, after the
                // dialog is dismissed.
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
                                    // On success the screen closes. On error the server message is
                                    // shown, or a fixed error string when the message is empty.
                                    viewModel.deleteInfraredDevice(device, mProvider, new CommonCallback() {
                                        @Override
                                        public void success(String msg) {
                                            ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                            finish();
                                        }

                                        @Override
                                        public void error(String errorMsg) {
                                            if (!TextUtils.isEmpty(errorMsg)) {
                                                ToastUtils.showToast(errorMsg);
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
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                editDialog.show(getSupportFragmentManager(), "edit");

            }
        });
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String str) {
                // An empty name is rejected and the dialog stays open.
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                    return;
                }
                if (device != null) {
                    // The device reference and its old name are captured so the error callback can
                    // roll back the name that is set before the request.
                    final Device renamed = device;
                    final String oldName = device.getName();
                    // The name is changed on the shared device object before the call, so the view
                    // model sends the new name.
                    device.setName(str);
                    viewModel.modifyInfraredDevice(device, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(R.string.devicedetail_rename_success);
                            } else {
                                ToastUtils.showToast(msg);
                            }

                            // The dialog closes only on success; on error it stays open with the
                            // text the user typed.
                            editDialog.dismiss();
                        }

                        @Override
                        public void error(String errorMsg) {
                            renamed.setName(oldName);
                            if (TextUtils.isEmpty(errorMsg)) {
                                ToastUtils.showToast(R.string.devicedetail_rename_error);
                            } else {
                                ToastUtils.showToast(errorMsg);
                            }

                        }
                    });
                }
            }

            @Override
            public void cancel() {

            }
        });
        bsbAirSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // 手势进行中
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                //手势停止
                viewModel.setAirConditionSpeed(device, codes[progress], mProvider, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        // Any successful speed change also marks the unit as on, and the saved
                        // JSON reflects both.
                        airCondition.setAirSpeed(codes[progress]);
                        airCondition.setOpen(true);
                        Gson gson = new Gson();
                        device.setAirCondition(gson.toJson(airCondition));
                        viewModel.updateDevice(device);
                    }

                    @Override
                    public void error(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }
                });
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // 松手后
            }
        });
        llAddTem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising stops at 31: from 30 it sends "31", and at 31 the click does nothing.
                // The state changes only after the device accepts.
                if (airCondition.getTem() < 31) {
                    final int targetTem = airCondition.getTem() + 1;
                    viewModel.setAirConditionTemp(device, String.valueOf(targetTem), mProvider, new CommonCallback() {
                        @Override
                        public void success(String msg) {

                            airCondition.setTem(targetTem);
                            airCondition.setOpen(true);
                            Gson gson = new Gson();
                            device.setAirCondition(gson.toJson(airCondition));
                            viewModel.updateDevice(device);
                        }

                        @Override
                        public void error(String errorMsg) {
                            ToastUtils.showToast(errorMsg);
                        }
                    });
                }
            }
        });
        llMinusTem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowering stops at 16: at 17 it sends "16", and at 16 the click does nothing.
                if (airCondition.getTem() > 16) {
                    final int targetTem = airCondition.getTem() - 1;
                    viewModel.setAirConditionTemp(device, String.valueOf(targetTem), mProvider, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            airCondition.setTem(targetTem);
                            airCondition.setOpen(true);
                            Gson gson = new Gson();
                            device.setAirCondition(gson.toJson(airCondition));
                            viewModel.updateDevice(device);
                        }

                        @Override
                        public void error(String errorMsg) {
                            ToastUtils.showToast(errorMsg);
                        }
                    });
                }
            }
        });

        btnOpenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current power state rather than the target state, and the success
                // callback flips isOpen. For example, with isOpen false the call gets false, and
                // on success the state becomes true.
                viewModel.setAirConditionSwitch(device, airCondition.isOpen(), mProvider, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        airCondition.setOpen(!airCondition.isOpen());
                        Gson gson = new Gson();
                        device.setAirCondition(gson.toJson(airCondition));
                        viewModel.updateDevice(device);
                    }

                    @Override
                    public void error(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }
                });
            }
        });

        airConditionModeRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AirConditionModeBean data = airConditionModeRVAdapter.getData(position);
                // The position indexes codes directly, which matches the adapter data because
                // initData filled it in the same order.
                viewModel.setAirConditionMode(device, codes[position], mProvider, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        airCondition.setMode(data.getCode());
                        // Moves the adapter highlight only after success, so a failed command
                        // leaves the old mode highlighted.
                        airConditionModeRVAdapter.setMode(data.getMode());
                        airCondition.setOpen(true);
                        Gson gson = new Gson();
                        device.setAirCondition(gson.toJson(airCondition));
                        viewModel.updateDevice(device);
                    }

                    @Override
                    public void error(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_air_condition;
    }

    /**
     * Redraws every control from a state object. Speed and mode codes are turned into array
     * positions through codes: speed "01" with mode "04" shows codeNames[1], modes[4] and
     * selectedIcons[4]. The button shows the close text and is selected when the unit is on.
     */
    public void setAirCondition(AirConditionBean airCondition) {

        List<String> codeList = Arrays.asList(codes);
        int indexOfCode = codeList.indexOf(airCondition.getAirSpeed());
        tvAirSpeed.setText(codeNames[indexOfCode]);
        int indexOfMode = codeList.indexOf(airCondition.getMode());
        airConditionModeRVAdapter.setMode(airCondition.getMode());
        tvMode.setText(modes[indexOfMode]);
        ImageManager.loadResImage(mContext, ivMode, selectedIcons[indexOfMode]);
        tvTem.setText(String.valueOf(airCondition.getTem()));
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
}
