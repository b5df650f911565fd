/*
 * Shows and edits one metering device, which is either a switchable socket with power measurement
 * or an electricity meter. The screen starts from the Device passed in the intent, then redraws
 * from DeviceDetailViewModel live data keyed by that device's id. Click handlers rename the
 * device, change its room or picture, delete it, reset its electric quantity, switch it, open the
 * power chart and request a reconnect. State is shared through three things: the device field,
 * which each update replaces; isModify, which pauses updates while the rename dialog is open; and
 * the offline hint's view tag, which marks a reconnect in progress. preInitView has to run before
 * initView, initViewModel and bindListener because they all read device, and initView must create
 * editDialog before bindListener registers its callback.
 */
package com.example.penn.gtjhome.ui.devicedetail.measuredevice;

import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.measuredevice.powerchart.PowerChartActivity;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MeasureDeviceActivity extends BaseTitleActivity {
    @BindView(R.id.iv_offline_close)
    ImageView ivOfflineClose;
    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    @BindView(R.id.iv_device)
    ImageView ivDevice;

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
    @BindView(R.id.rl_switch)
    RelativeLayout rlSwitch;
    @BindView(R.id.sb_switch)
    SwitchView sbSwitch;
    @BindView(R.id.rl_reset_electricity)
    RelativeLayout rlResetElectricity;
    @BindView(R.id.rl_electricity_quantity_log)
    RelativeLayout rlElectricityQuantityLog;
    @BindView(R.id.rl_power)
    RelativeLayout rlPower;
    @BindView(R.id.rl_voltage)
    RelativeLayout rlVoltage;
    @BindView(R.id.rl_electricity)
    RelativeLayout rlElectricity;
    @BindView(R.id.rl_electric_quantity)
    RelativeLayout rlElectricQuantity;

    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_electricity)
    TextView tvElectricity;
    @BindView(R.id.tv_electric_quantity)
    TextView tvElectricQuantity;
    private DeviceDetailViewModel viewModel;
    /**
     * True only while the rename dialog is open. The rename handler sets it, and the dialog's
     * confirm or cancel clears it.
     */
    private boolean isModify = false;
    private EditDialog editDialog;
    /**
     * Starts as the intent's parcel and is replaced by the first row of each non-empty live-data
     * update. Handlers read whichever copy is current when they run.
     */
    private Device device;
    private Vibrator vibrator;

    @Override
    protected void preInitView() {
        // Everything later depends on this parcel, including the id used for the live-data query.
        device = getIntent().getParcelableExtra("device");
        vibrator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    protected void initView() {
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        // Only type "04" keeps the reset, the quantity log and the on/off switch rows. For types
        // "01" and "03" it sets matching meter titles, and for any other type it leaves the
        // default title.
        if (!TextUtils.equals(device.getDeviceType(), "04")) {
            rlResetElectricity.setVisibility(View.GONE);
            rlElectricityQuantityLog.setVisibility(View.GONE);
            rlSwitch.setVisibility(View.GONE);
            if (device.getDeviceType().equals("01"))
                setTitleName(R.string.devicedetail_one_electricity_meter);
            else if (device.getDeviceType().equals("03"))
                setTitleName(R.string.devicedetail_three_electricity_meter);
        } else {
            // For type "04", product type "02" or "03" picks one of two current-rating titles. Any
            // other product type keeps the default title.
            if (device.getProductType().equals("02"))
                setTitleName(R.string.devicedetail_measure_10A);
            else if (device.getProductType().equals("03"))
                setTitleName(R.string.devicedetail_measure_16A);
        }

        setTitleTvRight(R.string.devicedetail_device_delete);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_measure_device;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        // Queries by the id of the intent's device. Later replacements of device do not change
        // which row is observed.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> deviceList) {
                // Skipping while renaming keeps the update from overwriting the dialog text
                // through setEtContent. It also keeps the other views from redrawing until the
                // dialog closes.
                if (isModify) return;
                if (deviceList == null || deviceList.isEmpty()) return;
                device = deviceList.get(0);
                // Builds a mipmap name from the stored image key. For example, key "x" looks up
                // icon_x.
                String drawable = "icon_" + device.getImgUrl();
                int drawId = ResUtil.getResourceID(mContext, "mipmap", drawable);
                ImageManager.loadResImage(mContext, ivDevice, drawId);
                tvDeviceName.setText(device.getName());
                editDialog.setEtContent(device.getName());
                tvZigbeeMac.setText(device.getZigbeeMac());
                tvRoomName.setText(device.getRoomName());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String time = simpleDateFormat.format(new Date(device.getSwitchTime()));
                tvLastReportTime.setText(time);
                // Only "01" shows the switch as on. Every other state value shows it off.
                sbSwitch.toggleSwitch(device.getSwitchState().equals("01"));

                // The hint shows once more than 3600000 ms (one hour) separate nowTime and
                // switchTime. For example, a gap of 3700000 shows it, and a gap of 3500000 hides
                // it.
                if (device.getNowTime() - device.getSwitchTime()
                        > 3600000L) {
                    rlOfflineHint.setVisibility(View.VISIBLE);
                } else {
                    rlOfflineHint.setVisibility(View.GONE);
                    //重连中的设备恢复在线时，提示用户重连成功
                    if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                        rlOfflineHint.setTag(false);
                        ToastUtils.showToast(R.string.devicedetail_device_reconnect_success);
                    }
                }

                String actions = device.getActions();
                Gson gson = new Gson();
                // An empty actions string shows zero for all four readings instead of parsing.
                if (TextUtils.isEmpty(actions)) {
                    tvPower.setText("0瓦");
                    tvVoltage.setText("0伏");
                    tvElectricity.setText("0安");
                    tvElectricQuantity.setText("0度");
                } else {
                    ActionBean bean = gson.fromJson(actions, ActionBean.class);
                    // A non-empty value prints as a float, so "12" becomes "12.0瓦". An empty one
                    // prints "0瓦" without a decimal.
                    tvPower.setText((TextUtils.isEmpty(bean.getGonglv()) ? "0" : Float.parseFloat(bean.getGonglv())) + "瓦");
                    tvVoltage.setText((TextUtils.isEmpty(bean.getDianya()) ? "0" : Float.parseFloat(bean.getDianya())) + "伏");
                    tvElectricity.setText((TextUtils.isEmpty(bean.getDianliu()) ? "0" : Float.parseFloat(bean.getDianliu())) + "安");
                    tvElectricQuantity.setText((TextUtils.isEmpty(bean.getDianliang()) ? "0" : Float.parseFloat(bean.getDianliang())) + "度");
                }
            }
        });
    }

    @Override
    protected void bindListener() {
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as in the other editing handlers: with no current home, or a relation
                // value of 1, the action is refused with a toast.
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation()
                        == 1) {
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
        sbSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Control is refused only after 4200000 ms (70 minutes), a wider window than the
                // 3600000 ms used for the hint. In between, the hint can show while control still
                // goes through. On refusal the switch is redrawn from the stored state, undoing
                // the user's toggle.
                if (device.getNowTime() - device.getSwitchTime()
                        > 4200000L) {
                    ToastUtils.showToast(R.string.devicedetail_device_offline1);
                    sbSwitch.toggleSwitch(device.getSwitchState().equals("01"));
                } else {
                    // Reads the switch after it has already flipped, maps on to "01" and off to
                    // "02", and sends the changed device.
                    device.setSwitchState(sbSwitch.isOpened() ? "01"
                            : "02");
                    viewModel.controlDevice(device);
                }
                // Vibrates for 400 ms after any tap on the switch, refused or not, when the
                // "vibration" preference is true. The preference defaults to false.
                if (SPUtil.getBoolean("vibration",false)){
                    vibrator.vibrate(400);
                }
            }
        });

        ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation()
                        == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // Opens device selection in picture-choosing mode and passes the current device
                // back under "img_back".
                Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                intent.putExtra("img", true);
                intent.putExtra("img_back", device);
                startActivity(intent);
            }
        });

        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation()
                        == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // Set before showing the dialog, so no live-data update lands between opening it
                // and typing.
                isModify = true;
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });

        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String editText) {
                // Cleared on every confirm, even an empty one, so updates resume as soon as the
                // dialog answers.
                isModify = false;
                if (TextUtils.isEmpty(editText)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                } else {
                    if (device != null) {
                        // The local name changes before the server answers. On error the old name
                        // is put back.
                        final Device renamed = device;
                        // The device object and its old name are captured here, so the error path
                        // restores that object even if a live-data update has replaced the field
                        // in the meantime.
                        final String oldName = device.getName();
                        device.setName(editText);
                        viewModel.modifyDevice(device, new CommonCallback() {
                            @Override
                            public void success(String data) {
                                if (TextUtils.isEmpty(data))
                                    ToastUtils.showToast(R.string.devicedetail_rename_success);
                                else
                                    ToastUtils.showToast(data);
                                // The dialog closes only on success. After an error it stays open
                                // with the typed text.
                                editDialog.dismiss();
                            }

                            @Override
                            public void error(String error) {
                                renamed.setName(oldName);
                                if (TextUtils.isEmpty(error))
                                    ToastUtils.showToast(R.string.devicedetail_rename_error);
                                else ToastUtils.showToast(error);
                            }
                        });

                    }
                }
            }

            @Override
            public void cancel() {
                isModify = false;
            }
        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation()
                        == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // Deletion runs only after the dialog's confirm button. Cancel just closes the
                // dialog.
                new SweetAlertDialog(mContext, 3)
                        .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                        .setContentText(getString(R.string.devicedetail_delete_device_sure_content))
                        .setCancelText(getString(R.string.devicedetail_delete_device_cancel))
                        .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        if (device != null) {
                            // On success the screen closes. On failure the server's message is
                            // shown, or a default text when it is empty.
                            viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                @Override
                                public void success(String data) {
                                    ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                    finish();
                                }

                                @Override
                                public void error(String error) {
                                    if (!TextUtils.isEmpty(error)) {
                                        ToastUtils.showToast(error);
                                    } else {
                                        ToastUtils.showToast(R.string.devicedetail_delete_device_error);
                                    }
                                }
                            });
                        }
                    }
                }).show();
            }
        });

        rlResetElectricity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation()
                        == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // This row is visible only for type "04". It asks for confirmation, then resets
                // the device's electric quantity through the view model.
                new SweetAlertDialog(mContext, 3)
                        .setTitleText(getString(R.string.devicedetail_measure_reset_electric_quantity))
                        .setContentText(getString(R.string.devicedetail_measure_reset_electric_quantity_content))
                        .setCancelText(getString(R.string.devicedetail_delete_device_cancel))
                        .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        if (device != null) {
                            viewModel.resetMeasureElectricity(device, mProvider, new CommonCallback() {
                                @Override
                                public void success(String data) {
                                    ToastUtils.showToast(R.string.devicedetail_measure_reset_electric_quantity_success);
                                }

                                @Override
                                public void error(String error) {
                                    if (!TextUtils.isEmpty(error)) {
                                        ToastUtils.showToast(error);
                                    } else {
                                        ToastUtils.showToast(R.string.devicedetail_measure_reset_electric_quantity_error);
                                    }
                                }
                            });
                        }
                    }
                }).show();
            }
        });

        rlElectricityQuantityLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chart screen receives only the zigbee MAC, not the whole device.
                Intent intent = new Intent(mContext, PowerChartActivity.class);
                intent.putExtra("device_mac", device.getZigbeeMac());
                startActivity(intent);
            }
        });

        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a reconnect is pending, further taps only show a toast and send nothing.
                if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                    ToastUtils.showToast("尝试重连中...");
                } else {
                    // A device-version request is the reconnect attempt. Success sets the tag that
                    // the live-data observer later clears with its success toast, and an error
                    // leaves the tag false.
                    viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                        @Override
                        public void success(String data) {
                            rlOfflineHint.setTag(true);
                            ToastUtils.showToast("正在尝试重连...");
                        }

                        @Override
                        public void error(String error) {
                            rlOfflineHint.setTag(false);
                            ToastUtils.showToast(error);
                        }
                    });
                }
            }
        });

        ivOfflineClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the hint only until the next live-data update, which shows it again if the
                // device is still past the one-hour gap.
                rlOfflineHint.setVisibility(View.GONE);
            }
        });

    }
}
