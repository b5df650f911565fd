/*
 * Shows one heating panel device and sends commands to it. The device comes in as the "device"
 * intent extra, a view-model LiveData keyed by its id refreshes the screen, and the click handlers
 * call view-model methods with the device's Zigbee MAC. The observer parses the device's actions
 * JSON into actionBean and fills defaults for any missing value. The temperature, switch and lock
 * handlers read that same object and return early while it is null. Switch and lock changes are
 * written back into the device's actions and saved through updateDevice, while temperature steps
 * only change the shown value and actionBean. Room change, delete and rename are refused unless a
 * current home exists and its relation value is not 1.
 */
package com.example.penn.gtjhome.ui.devicedetail.heater;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.widget.BaselineTextView;
import com.example.widget.sweetdialog.SweetAlertDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HeatingPanelActivity extends BaseTitleActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_heating_panel;
    }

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
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.ll_minus_tem)
    LinearLayout llMinusTem;
    @BindView(R.id.ll_add_tem)
    LinearLayout llAddTem;
    @BindView(R.id.btn_open_close)
    Button btnOpenClose;
    @BindView(R.id.tv_tem)
    BaselineTextView tvTem;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_actual_temp)
    TextView tvActualTemp;
    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    @BindView(R.id.iv_offline_close)
    ImageView ivOfflineClose;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.rl_lock)
    RelativeLayout rlLock;
    @BindView(R.id.sb_lock)
    SwitchView sbLock;
    @BindView(R.id.rl_position)
    RelativeLayout rlPosition;

    /**
     * Starts as the intent extra and is then replaced by the newest copy from the observer; the
     * handlers change this object and send it.
     */
    private Device device;
    /**
     * The observer keeps its text in step with the device name, so the dialog opens with the
     * current name.
     */
    private EditDialog editDialog;
    private DeviceDetailViewModel viewModel;
    /**
     * Parsed state of the device; it stays null until the observer first runs with a non-empty
     * list, which is why the control handlers check it.
     */
    private ActionBean actionBean;

    @Override
    protected void initData() {

    }

    @Override
    protected void preInitView() {
        // initViewModel reads device.id, so this extra must be present before that method runs.
        device = getIntent().getParcelableExtra("device");
    }

    @Override
    protected void initView() {
        setTitleName(R.string.devicedetail_heating_panel);
        // bindListener calls setConfirmCallback on this dialog, so it has to be created first.
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        setTitleTvRight(R.string.devicedetail_device_delete);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        // Only the first element of a non-empty list is used; a null or empty list leaves the
        // screen as it was.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                if (devices != null && !devices.isEmpty()) {
                    HeatingPanelActivity.this.device = devices.get(0);
                    // The image resource name is "icon_" plus the device's image url, looked up
                    // among the mipmap resources.
                    String imgName = "icon_" + device.getImgUrl();
                    int resourceID = ResUtil.getResourceID(mContext, "mipmap", imgName);
                    ImageManager.loadResImage(mContext, ivDevice, resourceID);
                    tvDeviceName.setText(device.getName());
                    editDialog.setEtContent(device.getName());
                    tvZigbeeMac.setText(device.getZigbeeMac());
                    tvRoomName.setText(device.getRoomName());

                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    String time = format.format(new Date(device.getSwitchTime()));
                    tvLastReportTime.setText(time);
                    // The device counts as offline when more than 60 × 60 × 1000 = 3,600,000 ms
                    // (one hour) lie between switchTime and nowTime; a gap of 3,600,001 ms shows
                    // the hint, while exactly 3,600,000 ms hides it.
                    if (device.getNowTime() - device.getSwitchTime() > 60 * 60 * 1000) {
                        rlOfflineHint.setVisibility(View.VISIBLE);
                    } else {
                        rlOfflineHint.setVisibility(View.GONE);
                        // A true tag means a reconnect request from the offline hint succeeded
                        // earlier; when a fresh report then arrives, the tag is reset so the
                        // success toast is shown only once.
                        if (rlOfflineHint.getTag() != null && (Boolean) rlOfflineHint.getTag()) {
                            rlOfflineHint.setTag(false);
                            ToastUtils.showToast(R.string.devicedetail_device_reconnect_success);
                        }
                    }

                    String allAction = device.getActions();
                    // Gson returns null for a null or empty actions string, which leads to the
                    // all-defaults branch.
                    actionBean = mGson.fromJson(allAction, ActionBean.class);
                    if (actionBean == null) {
                        actionBean = new ActionBean();
                        actionBean.setTemperature("26.0");
                        actionBean.setPosition("00");
                        actionBean.setLock("01");
                        actionBean.setSwitchState("02");
                        actionBean.setActualTemp("0");
                    } else {
                        // Each missing value is filled on its own, so partial JSON keeps the
                        // values it does carry; the handlers below compare against these defaults.
                        if (TextUtils.isEmpty(actionBean.getTemperature())) {
                            actionBean.setTemperature("26.0");
                        }
                        if (TextUtils.isEmpty(actionBean.getPosition())) {
                            actionBean.setPosition("00");
                        }
                        if (TextUtils.isEmpty(actionBean.getLock())) {
                            actionBean.setLock("01");
                        }
                        if (TextUtils.isEmpty(actionBean.getSwitchState())) {
                            actionBean.setSwitchState("02");
                        }
                        if (TextUtils.isEmpty(actionBean.getActualTemp())) {
                            actionBean.setActualTemp("0");
                        }
                    }

                    // Shown with one decimal, so a stored "26" appears as "26.0"; text that is not
                    // a number makes Float.valueOf throw NumberFormatException.
                    float temp = Float.valueOf(actionBean.getTemperature());
                    DecimalFormat df = new DecimalFormat("0.0");
                    String temText = df.format(temp);
                    tvTem.setText(temText);
                    tvActualTemp.setText(actionBean.getActualTemp() + "℃");

                    // A lock value of "01" shows the switch off; any other value shows it on.
                    sbLock.setOpened(!actionBean.getLock().equals("01"));

                    // "01" is the on state: the button offers close and is selected. Any other
                    // value makes it offer open.
                    if (actionBean.getSwitchState().equals("01")) {
                        btnOpenClose.setText(R.string.devicedetail_air_condition_close);
                        btnOpenClose.setSelected(true);
                    } else {
                        btnOpenClose.setText(R.string.devicedetail_air_condition_open);
                        btnOpenClose.setSelected(false);
                    }
                }
            }
        });
    }

    @Override
    protected void bindListener() {
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                // The same check guards delete and rename: a missing home or a relation value of 1
                // only shows the no-permission toast.
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    if (device != null) {
                        Intent intent = new Intent(mContext, SelectRoomActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    new SweetAlertDialog(mContext, 3)
                            .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                            .setContentText(getString(R.string.devicedetail_delete_device_sure_content))
                            .setCancelText(getString(R.string.devicedetail_delete_device_cancel))
                            .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The dialog closes before the delete starts. The activity
                                    // finishes only on success; on error the server message is
                                    // shown when present, otherwise a default text.
                                    sDialog.dismissWithAnimation();
                                    if (device != null) {
                                        viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                            @Override
                                            public void success(String data) {
                                                ToastUtils.showToast(R.string.devicedetail_delete_device_success);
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
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });

        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    editDialog.show(getSupportFragmentManager(), "edit");
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });

        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {
                // An empty name is rejected with a toast and nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                } else {
                    if (device != null) {
                        // The name is changed on the held device before the request, and the old
                        // name is put back if the request fails.
                        final String oldName = device.getName();
                        device.setName(content);
                        viewModel.modifyInfraredDevice(device, new CommonCallback() {
                            @Override
                            public void success(String data) {
                                // Shows the server text when one is given, otherwise the default
                                // success text; the dialog closes only here, so after an error it
                                // stays open for another try.
                                if (TextUtils.isEmpty(data)) {
                                    ToastUtils.showToast(R.string.devicedetail_rename_success);
                                } else {
                                    ToastUtils.showToast(data);
                                }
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
            }

            @Override
            public void cancel() {

            }
        });

        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true tag means a reconnect attempt is already pending, so no second request is
                // sent.
                if (rlOfflineHint.getTag() != null && (Boolean) rlOfflineHint.getTag()) {
                    ToastUtils.showToast("尝试重连中...");
                    return;
                }

                // Success only marks a reconnect as pending; the hint is hidden and the success
                // toast shown later by the observer, once a report from within the last hour
                // arrives.
                viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                    @Override
                    public void success(String data) {
                        rlOfflineHint.setTag(true);
                        ToastUtils.showToast("正在尝试重连...");
                    }

                    @Override
                    public void error(String msg) {
                        rlOfflineHint.setTag(false);
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });

        ivOfflineClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This hides the hint only for now: the next observer update with a report older
                // than an hour shows it again.
                rlOfflineHint.setVisibility(View.GONE);
            }
        });

        llAddTem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionBean == null) {
                    return;
                }
                // The temperature can be changed only while the switch state is "01"; any other
                // state shows the device-off toast.
                if (!actionBean.getSwitchState().equals("01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return;
                }

                // The cast drops the fraction, so "26.5" becomes 26 and a step up sends 27. Only
                // values below 35 are stepped, so 35 is the highest value sent, and a click at 35
                // does nothing.
                final int tem = (int) Float.parseFloat(actionBean.getTemperature());
                if (tem < 35) {
                    viewModel.setHeatingPanelTemp(device.getZigbeeMac(), tem + 1, new CommonCallback() {
                        @Override
                        public void success(String data) {
                            DecimalFormat df = new DecimalFormat("0.0");
                            // The display and actionBean change only after success. The device's
                            // actions string is not rewritten here, so the observer's next update
                            // replaces these values with whatever it carries.
                            String temText = df.format(tem + 1);
                            // Stored without a decimal, for example "27"; the next click parses it
                            // the same way.
                            actionBean.setTemperature(String.valueOf(tem + 1));
                            tvTem.setText(temText);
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
            public void onClick(View v) {
                if (actionBean == null) {
                    return;
                }
                if (!actionBean.getSwitchState().equals("01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return;
                }

                final int tem = (int) Float.parseFloat(actionBean.getTemperature());
                // 10 is the lowest value sent: a click at 11 sends 10, and at 10 or below nothing
                // is sent.
                if (tem > 10) {
                    viewModel.setHeatingPanelTemp(device.getZigbeeMac(), tem - 1, new CommonCallback() {
                        @Override
                        public void success(String data) {
                            DecimalFormat df = new DecimalFormat("0.0");
                            String temText = df.format(tem - 1);
                            actionBean.setTemperature(String.valueOf(tem - 1));
                            tvTem.setText(temText);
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
            public void onClick(View v) {
                if (actionBean == null) {
                    return;
                }
                // True asks to turn the device on, because its current state is not "01"; false
                // asks to turn it off.
                final boolean special = !actionBean.getSwitchState().equals("01");
                viewModel.setHeatingPanelSwitch(device.getZigbeeMac(), special, new CommonCallback() {
                    @Override
                    public void success(String data) {
                        // The state is flipped only after success and saved into the device's
                        // actions through updateDevice. The button is not changed here; the
                        // observer sets it when it next runs.
                        actionBean.setSwitchState(actionBean.getSwitchState().equals("01") ? "02" : "01");
                        device.setActions(mGson.toJson(actionBean));
                        viewModel.updateDevice(device);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });

        sbLock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the switch cannot toggle while the state
                // is unknown or the device is off; false lets SwitchView handle the touch and call
                // the listener below.
                if (actionBean == null) {
                    return true;
                }
                if (!actionBean.getSwitchState().equals("01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return true;
                }
                return false;
            }
        });
        sbLock.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // toggleToOn sends lock true and toggleToOff sends false.
                setHeatingLockStatus(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                setHeatingLockStatus(false);
            }
        });

        rlPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other controls, this sends without checking actionBean or the switch
                // state; both outcomes only show the returned text.
                viewModel.setHeatingPanelPosition(device.getZigbeeMac(), new CommonCallback() {
                    @Override
                    public void success(String data) {
                        ToastUtils.showToast(data);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });
    }

    /**
     * Sends the lock command for the device's MAC. On success the stored lock value is flipped
     * rather than set from lockStatus, and the actions are saved through updateDevice; on error
     * actionBean stays as it was.
     */
    private void setHeatingLockStatus(boolean lockStatus) {
        viewModel.setHeatingPanelLock(device.getZigbeeMac(), lockStatus, new CommonCallback() {
            @Override
            public void success(String data) {
                ToastUtils.showToast(data);
                // "01" becomes "02" and any other value becomes "01", which the observer's display
                // rule then shows as the switch turning on or off.
                actionBean.setLock(actionBean.getLock().equals("01") ? "02" : "01");
                device.setActions(mGson.toJson(actionBean));
                viewModel.updateDevice(device);
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }
}
