/*
 * Controls one sub-unit of a central air conditioner: power, mode, fan speed and set temperature,
 * plus renaming and deleting that sub-unit. Two Devices come from the intent: device, the parent
 * that every control command is sent with, and subAcDevice, whose centralAcCode is sent alongside
 * and which is the one renamed or deleted. Each control goes through a DeviceDetailViewModel call
 * with a CommonCallback, and local state such as isOpen, temp and the labels changes only in the
 * success callback. Any control used while isOpen is false first calls acSwitch. After a
 * successful delete or rename, onDestroy posts RxCenterAcRefreshEvent on RxBus.
 */
package com.example.penn.gtjhome.ui.devicedetail.centeraircondition;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.AirConditionModeBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxCenterAcRefreshEvent;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.aircondition.AirConditionModeRVAdapter;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerGridItemDecoration;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.widget.BaselineTextView;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 中央空调的子设备界面
 */
public class AcDetailActivity extends BaseTitleActivity {

    @BindView(R.id.bsb_air_speed)
    BubbleSeekBar bsbAirSpeed;
    @BindView(R.id.iv_mode)
    ImageView ivMode;
    @BindView(R.id.tv_tem)
    BaselineTextView tvTem;
    @BindView(R.id.ll_add_tem)
    LinearLayout llAddTem;
    @BindView(R.id.ll_minus_tem)
    LinearLayout llMinusTem;
    @BindView(R.id.btn_open_close)
    Button btnOpenClose;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.rv_mode)
    RecyclerView rvMode;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.center1)
    View center1;
    @BindView(R.id.center2)
    View center2;
    @BindView(R.id.tv_air_speed)
    TextView tvAirSpeed;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    /**
     * Set after a successful delete or rename and read in onDestroy to decide whether to post the
     * refresh event.
     */
    private boolean needRefresh = false;
    /**
     * Created in preInitView and reused for every rename; its confirm callback is wired once in
     * bindListener.
     */
    private EditDialog editDialog;
    /**
     * Command codes shared by two lookups: fan speed indexes them with seek bar progress 0..2 and
     * mode with grid position 0..3, so mode 送风 at position 2 sends "02", the same code as speed
     * 高速.
     */
    private String[] codes = {"00", "01", "02", "03", "04"};

    // 档位名称
    private String[] codeNames = {"低速", "中速", "高速"};
    /**
     * Mode labels, icons, selectedIcons and codes are read with the same index, so their order
     * must stay aligned; initData builds one adapter item per entry here.
     */
    private String[] modes = {"制冷", "除湿", "送风", "制热"};

    private int[] icons = {R.mipmap.icon_air_cold, R.mipmap.icon_air_dehu,
            R.mipmap.icon_air_wind, R.mipmap.icon_air_hot,};

    // 选中时的图标
    private int[] selectedIcons = {R.mipmap.icon_air_cold_white, R.mipmap.icon_air_dehu_white,
            R.mipmap.icon_air_wind_white, R.mipmap.icon_air_hot_white,};
    /**
     * The parent central unit; every speed, temperature, mode and power command is sent with it.
     */
    private Device device;
    /**
     * The sub-unit from the "ac_number" extra; its name is shown, its centralAcCode is sent with
     * each command, and it is the device renamed or deleted.
     */
    private Device subAcDevice;
    private DeviceDetailViewModel viewModel;
    private AirConditionModeRVAdapter airConditionModeRVAdapter;
    /**
     * Replaced in preInitView by the sub-unit's code and passed with every command alongside
     * device.
     */
    private String centralAcCode = "0100";
    // 温度
    private int temp = 26;
    // 空调的开关状态
    private boolean isOpen = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ac_detail;
    }


    @Override
    protected void preInitView() {
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        // The parent device; the sub-unit comes from a separate extra just below.
        device = getIntent().getParcelableExtra("device");
        // subDevice
        subAcDevice = getIntent().getParcelableExtra("ac_number");
        // subAcDevice is dereferenced here and in initView, so the "ac_number" extra has to be
        // present, and initView relies on this method having run first.
        setTitleName(subAcDevice.getName());
        centralAcCode = subAcDevice.getCentralAcCode();
        setTitleTvRight(R.string.app_common_delete);
    }

    @Override
    protected void initView() {
        // Initial labels show the first mode and the first speed name; they change only after a
        // successful command from this screen.
        tvMode.setText(modes[0]);
        ImageManager.loadResImage(mContext, ivMode, selectedIcons[0]);
        // 风速
        tvAirSpeed.setText(codeNames[0]);
        tvDeviceName.setText(subAcDevice.getName());
        // Three columns, so the four modes fill two rows.
        rvMode.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvMode.addItemDecoration(new DividerGridItemDecoration(mContext, 2, R.color.divider_color));
        airConditionModeRVAdapter = new AirConditionModeRVAdapter(mContext);
        rvMode.setAdapter(airConditionModeRVAdapter);
        rvMode.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance())
                .get(DeviceDetailViewModel.class);
    }

    @Override
    protected void initData() {
        List<AirConditionModeBean> datas = new ArrayList<>();
        // One item per mode; position i in the grid later indexes codes, modes and selectedIcons
        // in the click handler.
        for (int i = 0; i < modes.length; i++) {
            AirConditionModeBean airConditionModeBean = new AirConditionModeBean();
            airConditionModeBean.setMode(modes[i]);
            airConditionModeBean.setResId(icons[i]);
            airConditionModeBean.setCode(codes[i]);
            airConditionModeBean.setSelectedResId(selectedIcons[i]);
            datas.add(airConditionModeBean);
        }
        // Clearing first keeps the list at four items if initData runs again.
        airConditionModeRVAdapter.clearAll();
        airConditionModeRVAdapter.addAll(datas);
        bsbAirSpeed.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
                // Replaces the bar's default section labels with the three speed names at sections
                // 0, 1 and 2.
                array.clear();
                array.put(0, "低速");
                array.put(1, "中速");
                array.put(2, "高速");
                return array;
            }
        });
    }

    @Override
    protected void bindListener() {
        // 风速
        bsbAirSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            // Commands are sent only when the finger lifts, not while dragging. progress indexes
            // both codes and codeNames, so it must stay within 0..2; for example progress 1 sends
            // "01" and shows 中速 after success.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, final int progress,
                                              float progressFloat) {
                // 未开启
                if (!isOpen) {
                    // acSwitch only starts its request; the speed command below is sent right away
                    // without waiting for the power result.
                    acSwitch();
                }
                viewModel.setCenterACSpeed(device, centralAcCode, codes[progress], mProvider,
                        new CommonCallback() {
                            @Override
                            public void success(String message) {
                                tvAirSpeed.setText(codeNames[progress]);
                                // Only the speed handler also asks the view model to update the
                                // stored parent device after success.
                                viewModel.updateDevice(device);
                            }

                            @Override
                            public void error(String msg) {
                            }
                        });
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress,
                                             float progressFloat) {

            }
        });

        llAddTem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising is allowed only below 31, so the highest value ever sent is 31.
                if (temp < 31) {
                    // 未开启
                    if (!isOpen) {
                        acSwitch();
                    }
                    // temp itself changes only in the success callback; at 26 this sends "27", and
                    // a failed request leaves 26 both stored and displayed.
                    final int newTemp = temp + 1;
                    viewModel.setCenterACTemp(device, centralAcCode, String.valueOf(newTemp),
                            mProvider, new CommonCallback() {
                                @Override
                                public void success(String message) {
                                    temp = newTemp;
                                    tvTem.setText(temp + "");
                                }

                                @Override
                                public void error(String msg) {
                                }
                            });
                }
            }
        });
        llMinusTem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowering is allowed only above 16, so the lowest value ever sent is 16.
                if (temp > 16) {
                    // 未开启
                    if (!isOpen) {
                        acSwitch();
                    }
                    final int newTemp = temp - 1;
                    viewModel.setCenterACTemp(device, centralAcCode, String.valueOf(newTemp),
                            mProvider, new CommonCallback() {
                                @Override
                                public void success(String message) {
                                    temp = newTemp;
                                    tvTem.setText(temp + "");
                                }

                                @Override
                                public void error(String msg) {
                                }
                            });
                }
            }
        });

        // 空调开关
        btnOpenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles power: acSwitch sends the current isOpen and flips it only when the call
                // succeeds.
                acSwitch();
            }
        });

        // 模式
        airConditionModeRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // 未开启
                if (!isOpen) {
                    acSwitch();
                }
                // Read before the request so the callback can hand this item's mode name to the
                // adapter.
                final AirConditionModeBean model = airConditionModeRVAdapter.getData(position);
                // The grid position is used directly as the index into codes, modes and
                // selectedIcons, which holds because initData added the items in that same order.
                viewModel.setCenterACMode(device, centralAcCode,
                        codes[position], mProvider, new CommonCallback() {
                            @Override
                            public void success(String message) {
                                airConditionModeRVAdapter.setMode(model.getMode());
                                tvMode.setText(modes[position]);
                                ImageManager.loadResImage(mContext, ivMode, selectedIcons[position]);
                            }

                            @Override
                            public void error(String msg) {
                            }
                        });
            }
        });
        // 删除子设备
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Home currentHome = viewModel.getCurrentHome();
                // Same permission rule as renaming: a current home is required and a user relation
                // of 1 is refused.
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, 3);
                    sweetAlertDialog.setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                            .setContentText(getString(R.string.devicedetail_delete_center_ac_sub_device_sure_content))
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
                                    // Deletes the sub-unit, not the parent device, through the
                                    // infrared-device call.
                                    if (subAcDevice != null) {
                                        viewModel.deleteInfraredDevice(subAcDevice,
                                                mProvider,
                                                new CommonCallback() {
                                                    @Override
                                                    public void success(String msg) {
                                                        ToastUtils
                                                                .showToast(R.string.devicedetail_delete_device_success);
                                                        // Set before finish so onDestroy posts the refresh
                                                        // event when the screen goes away.
                                                        needRefresh = true;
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
                            }).show();
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });
        // 给子设备重命名
        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    // Prefills the dialog with the current name each time it opens.
                    editDialog.setEtContent(subAcDevice.getName());
                    editDialog.show(getSupportFragmentManager(), "edit");
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {
                // An empty entry is refused with a toast and the dialog stays open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                } else {
                    if (subAcDevice != null) {
                        final String oldName = subAcDevice.getName();
                        // The new name is set before the request so the success path can display
                        // it; the error path restores oldName so a rejected name does not stay on
                        // the object.
                        subAcDevice.setName(content);
                        viewModel.modifyInfraredDevice(subAcDevice, new CommonCallback() {
                            @Override
                            public void success(String message) {
                                tvDeviceName.setText(subAcDevice.getName());
                                needRefresh = true;
                                if (TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(R.string.devicedetail_rename_success);
                                } else {
                                    ToastUtils.showToast(message);
                                }
                                // The dialog closes and the keyboard hides only on success, so a
                                // failed rename leaves the dialog open for another try.
                                editDialog.dismiss();
                                BaseUtil.hintKb(AcDetailActivity.this);
                            }

                            @Override
                            public void error(String msg) {
                                subAcDevice.setName(oldName);
                                if (TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(R.string.devicedetail_rename_error);
                                } else {
                                    ToastUtils.showToast(msg);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Sends the current isOpen, the state before the toggle, and flips it only on success, then
     * sets the button text and selected state to match; on error nothing changes. With isOpen
     * false, a successful call makes it true and the button shows the close text.
     */
    private void acSwitch() {
        viewModel.setCenterACSwitch(device, centralAcCode, isOpen, mProvider, new CommonCallback() {
            @Override
            public void success(String message) {
                isOpen = !isOpen;
                if (isOpen) {
                    btnOpenClose.setText(R.string.devicedetail_air_condition_close);
                    btnOpenClose.setSelected(true);
                } else {
                    btnOpenClose.setText(R.string.devicedetail_air_condition_open);
                    btnOpenClose.setSelected(false);
                }

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posting from onDestroy means listeners hear about a delete or rename once, when this
        // screen is destroyed, rather than after each change.
        if (needRefresh) {
            RxBus.getRxBus().post(new RxCenterAcRefreshEvent());
        }
    }
}
