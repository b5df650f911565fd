/*
 * Shows and controls one device that the launching Intent passes in: the title comes from the
 * device's type fields, the details come live from DeviceDetailViewModel's LiveData, and the
 * buttons send switch-state commands, rename, move room, change image, set a motor run time or
 * delete. The held device field is shared: the observer replaces it with each fresh copy, and the
 * click handlers change and send that same object. Two flags coordinate the flows: isModify pauses
 * observer updates while the rename dialog is open, and stopRequested lets Stop cancel the delayed
 * second command of turn on or turn off.
 */
package com.example.penn.gtjhome.ui.devicedetail.controldevice;

import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.view.dialog.JointControlTimeDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * ControlDeviceActivity_ViewBinding fills the bound fields and its unbind sets them to null, so
 * they hold views only between those two calls.
 */
public class ControlDeviceActivity extends BaseTitleActivity {
    @BindView(R.id.iv_device) ImageView ivDevice;
    @BindView(R.id.iv_to_set_name) ImageView ivToSetName;
    @BindView(R.id.tv_device_name) TextView tvDeviceName;
    @BindView(R.id.rl_set_name) RelativeLayout rlSetName;
    @BindView(R.id.iv_to_set_room) ImageView ivToSetRoom;
    @BindView(R.id.tv_room_name) TextView tvRoomName;
    @BindView(R.id.rl_device_room) RelativeLayout rlDeviceRoom;
    @BindView(R.id.tv_zigbee_mac) TextView tvZigbeeMac;
    @BindView(R.id.rl_trun) RelativeLayout rlTrun;
    @BindView(R.id.sv) NestedScrollView sv;
    @BindView(R.id.tv_turnOn) TextView tvTurnOn;
    @BindView(R.id.tv_turnOff) TextView tvTurnOff;
    @BindView(R.id.tv_stop) TextView tvStop;
    @BindView(R.id.tv_last_report_time) TextView tvLastReportTime;
    @BindView(R.id.rl_offline_hint) RelativeLayout rlOfflineHint;
    @BindView(R.id.iv_offline_close) ImageView ivOfflineClose;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_set_time)
    RelativeLayout rlSetTime;
    private Vibrator vibrator;
    /**
     * Stop sets this and turn on/off clear it. It is read in the UI-thread part of turnOnRunnable
     * and turnOffRunnable, so every read and write happens on the UI thread.
     */
    private boolean stopRequested = false;
    private DeviceDetailViewModel viewModel;
    private EditDialog editDialog;
    private Device device;
    /**
     * Motor run time in seconds, shown in tvTime. It is 60 by default or the hex
     * motorTimeParameter from the device's actions JSON, and it seeds JointControlTimeDialog.
     */
    private int motorTime = 60;
    /**
     * True from opening the rename dialog until its confirm or cancel callback; the observer drops
     * every update in that span.
     */
    private boolean isModify = false;// 是否正在修改数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_control_device;
    }

    @Override
    protected void preInitView() {
        // The caller must supply a Device under the key "device"; initView and initViewModel
        // dereference it without a null check.
        device = getIntent().getParcelableExtra("device");
        vibrator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    protected void initView() {
        // Created once and reused: the observer preloads its text with the current name, and
        // bindListener attaches its confirm callback.
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        // 根据设备类型进行默认UI效果的赋值
        if (TextUtils.equals(device.getOdIndex(), "0FAA")) {
            // When odIndex is "0FAA" the title follows productType; a productType that matches no
            // case leaves the title as it was, and rlSetTime keeps its layout visibility.
            switch (device.getProductType()) {
                case "11":
                    setTitleName(R.string.devicedetail_control_window_opener_tuila);
                    break;
                case "12":
                    setTitleName(R.string.devicedetail_control_window_opener_pintui);
                    break;
                case "13":
                    setTitleName(R.string.devicedetail_control_window_opener_jixieshou);
                    break;
                case "02":
                    setTitleName(R.string.devicedetail_control_strong_electricity);
                    break;
                case "03":
                    setTitleName(R.string.devicedetail_control_weak_current);
                    break;
            }
        } else {
            setTitleName(R.string.devicedetail_curtain_translation);
            // Only a spreadingType of "02" shows the motor-time row; any other value, null
            // included, hides it because TextUtils.equals is null-safe.
            if (TextUtils.equals("02", device.getSpreadingType())) {
                rlSetTime.setVisibility(View.VISIBLE);
            } else {
                rlSetTime.setVisibility(View.GONE);
            }
        }
        // The right title text serves as the delete button wired in bindListener.
        setTitleTvRight(R.string.devicedetail_device_delete);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        // The observer is tied to this activity's lifecycle, so LiveData stops delivering once the
        // activity is destroyed.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        // 设备数据变化时刷新界面
        viewModel.getDeviceLiveData(device.id).observe(this, devices -> {
            if (isModify) return;// 正在修改数据不回调
            // Only the first element is used; a null or empty list leaves both the screen and the
            // held device unchanged.
            if (devices != null && !devices.isEmpty()) {
                // Replacing the field means later click handlers act on this newest copy, not on
                // the one from the Intent.
                device = devices.get(0);
                // The image name maps to a mipmap resource by prefix, e.g. imgUrl "curtain" looks
                // up "icon_curtain".
                String imgName = "icon_" + device.getImgUrl();
                int resID = ResUtil.getResourceID(mContext, "mipmap", imgName);
                ImageManager.loadResImage(mContext, ivDevice, resID);
                tvDeviceName.setText(device.getName());
                editDialog.setEtContent(device.getName());
                tvZigbeeMac.setText(device.getZigbeeMac());
                tvRoomName.setText(device.getRoomName());
                // switchTime is treated as epoch milliseconds and formatted in the default time
                // zone.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String s = sf.format(new Date(device.getSwitchTime()));
                tvLastReportTime.setText(s);

                String action = device.getActions();
                // An empty actions string becomes "{}", so Gson parses an empty object; both a
                // null bean and a missing motorTimeParameter fall back to 60 s.
                if (TextUtils.isEmpty(action)) action = "{}";
                ActionBean actionBean = mGson.fromJson(action, ActionBean.class);
                if (actionBean == null) {
                    motorTime = 60;
                    tvTime.setText(motorTime + "s");
                } else {
                    String motorTimeParameter = actionBean.getMotorTimeParameter();
                    if (TextUtils.isEmpty(motorTimeParameter)) {
                        motorTime = 60;
                        tvTime.setText(motorTime + "s");
                    } else {
                        // The stored value is hexadecimal: "3C" gives 60 and "5a" gives 90; a
                        // value that is not hex throws NumberFormatException inside the observer.
                        motorTime = Integer.parseInt(motorTimeParameter, 16);
                        tvTime.setText(motorTime + "s");
                    }
                }

                // More than 3,600,000 ms (one hour) between nowTime and switchTime shows the
                // offline bar; e.g. a gap of 3,700,000 ms shows it and 3,500,000 ms hides it.
                long long_hour = 1000 * 60 * 60;
                if (device.getNowTime() - device.getSwitchTime() > long_hour) {
                    // 显示离线指示栏
                    rlOfflineHint.setVisibility(View.VISIBLE);
                } else {
                    // 在线时隐藏离线指示栏，重连中则提示重连成功
                    rlOfflineHint.setVisibility(View.GONE);
                    // The tag is a Boolean that a successful reconnect request in the offline-bar
                    // handler sets true; clearing it here makes the success toast appear once per
                    // request.
                    if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                        rlOfflineHint.setTag(false);
                        ToastUtils.showToast(R.string.devicedetail_device_reconnect_success);
                    }
                }
            }
        });
    }

    @Override
    protected void bindListener() {
        // Room change, image change, delete and rename share one gate: no current home, or an
        // AppUserHomeRelation of 1, shows a no-permission toast and stops.
        rlDeviceRoom.setOnClickListener(view -> {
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
        });
        ivDevice.setOnClickListener(view -> {
            Home currentHome = viewModel.getCurrentHome();
            if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                ToastUtils.showToast(R.string.app_common_no_permission);
                return;
            }
            Intent intent = new Intent(mContext, SelectDeviceActivity.class);
            intent.putExtra("img", true);
            // The device goes under "img_back" together with the "img" flag, unlike the room
            // screen, which is given it under "device".
            intent.putExtra("img_back", device);
            startActivity(intent);
        });
        setTitleTvRightClick(view -> {
            Home currentHome = viewModel.getCurrentHome();
            if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                ToastUtils.showToast(R.string.app_common_no_permission);
                return;
            }
            SweetAlertDialog dialog = new SweetAlertDialog(mContext, 3)
                    .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                    .setContentText(getString(R.string.devicedetail_delete_device_sure_content))
                    .setCancelText(getString(R.string.devicedetail_delete_device_cancel))
                    .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
                    .showCancelButton(true)
                    .setCancelClickListener(sweetAlertDialog -> sweetAlertDialog.cancel())
                    .setConfirmClickListener(sweetAlertDialog -> {
                        // The dialog closes before the request. Success shows a toast and finishes
                        // this activity; failure shows the error text, or a default message when
                        // it is empty, and stays.
                        sweetAlertDialog.dismissWithAnimation();
                        if (device != null) {
                            viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                @Override
                                public void success(String msg) {
                                    ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                    finish();
                                }

                                @Override
                                public void error(String error) {
                                    if (!TextUtils.isEmpty(error)) ToastUtils.showToast(error);
                                    else ToastUtils.showToast(R.string.devicedetail_delete_device_error);
                                }
                            });
                        }
                    });
            dialog.show();
        });
        rlOfflineHint.setOnClickListener(view -> {
            // While a reconnect is pending (tag true), a tap only shows a toast, so repeated taps
            // send no new version request.
            if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                ToastUtils.showToast("尝试重连中...");
                return;
            }
            // A successful getDeviceVersion marks a reconnect as pending, and the observer clears
            // it once the device reports within the hour; on error the tag is reset so the bar can
            // be tapped again.
            viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                @Override
                public void success(String msg) {
                    rlOfflineHint.setTag(true);
                    ToastUtils.showToast("正在尝试重连...");
                }

                @Override
                public void error(String error) {
                    rlOfflineHint.setTag(false);
                    ToastUtils.showToast(error);
                }
            });
        });
        tvTurnOn.setOnClickListener(view -> {
            // "04" is sent at once, then turnOnRunnable sends "01" 500 ms later unless stop is
            // tapped first. Stop sends only "04".
            device.setSwitchState("04");
            viewModel.controlDevice(device);
            stopRequested = false;
            ThreadPoolManager.instance().execute(turnOnRunnable);
            // This warning uses a larger gap than the offline bar: 3,600,000 + 600,000 = 4,200,000
            // ms, so between 60 and 70 minutes the bar shows but no toast appears.
            long long_hour = 1000 * 60 * 60;
            if (device.getNowTime() - device.getSwitchTime() > long_hour + 1000 * 60 * 10)
                ToastUtils.showToast(R.string.devicedetail_device_offline);
            // Vibration is opt-in: the "vibration" preference defaults to false, and when it is on
            // each tap gives a 400 ms buzz.
            if (SPUtil.getBoolean("vibration", false)) vibrator.vibrate(400);
        });
        tvTurnOff.setOnClickListener(view -> {
            device.setSwitchState("04");
            viewModel.controlDevice(device);
            // Same pattern as turn on, but turnOffRunnable follows up with "02".
            stopRequested = false;
            ThreadPoolManager.instance().execute(turnOffRunnable);
            long long_hour = 1000 * 60 * 60;
            if (device.getNowTime() - device.getSwitchTime() > long_hour + 1000 * 60 * 10)
                ToastUtils.showToast(R.string.devicedetail_device_offline);
            if (SPUtil.getBoolean("vibration", false)) vibrator.vibrate(400);
        });
        tvStop.setOnClickListener(view -> {
            // Set before sending, so a turn on/off runnable still in its 500 ms wait skips its
            // follow-up command.
            stopRequested = true;
            device.setSwitchState("04");
            viewModel.controlDevice(device);
            long long_hour = 1000 * 60 * 60;
            if (device.getNowTime() - device.getSwitchTime() > long_hour + 1000 * 60 * 10)
                ToastUtils.showToast(R.string.devicedetail_device_offline);
            if (SPUtil.getBoolean("vibration", false)) vibrator.vibrate(400);
        });
        rlSetName.setOnClickListener(view -> {
            Home currentHome = viewModel.getCurrentHome();
            if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                ToastUtils.showToast(R.string.app_common_no_permission);
                return;
            }
            // Pauses observer updates so that a live refresh cannot call setEtContent and reset
            // the dialog's text while the user types.
            isModify = true;
            editDialog.show(getSupportFragmentManager(), "edit");
        });
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {
                // Cleared before validation, so an empty name also resumes observer updates.
                isModify = false;
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                    return;
                }
                if (device != null) {
                    // The name is set on the held device before the request, and an error reverts
                    // it.
                    final Device renamed = device;
                    final String oldName = device.getName();
                    device.setName(content);
                    viewModel.modifyDevice(device, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            // A non-empty message from the callback replaces the default success
                            // text. Only success calls dismiss; the error path leaves the dialog
                            // alone.
                            if (TextUtils.isEmpty(msg)) ToastUtils.showToast(R.string.devicedetail_rename_success);
                            else ToastUtils.showToast(msg);
                            editDialog.dismiss();
                        }

                        @Override
                        public void error(String error) {
                            renamed.setName(oldName);
                            if (TextUtils.isEmpty(error)) ToastUtils.showToast(R.string.devicedetail_rename_error);
                            else ToastUtils.showToast(error);
                        }
                    });
                }
            }

            @Override
            public void cancel() {
                isModify = false;
            }
        });
        rlSetTime.setOnClickListener(view -> {
            // The dialog opens with the current motorTime, which is 60 unless the actions JSON
            // gave another value.
            JointControlTimeDialog dialog = JointControlTimeDialog.newInstance(motorTime);
            dialog.setConfirmCallback(new JointControlTimeDialog.ConfirmCallback() {
                @Override
                public void confirm(int time) {
                    // The request gets the time as a decimal string while the local copy is stored
                    // in hex: 90 is sent as "90" and stored as "5a".
                    viewModel.controlMotorTime(device, String.valueOf(time), new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            // A fresh ActionBean holds only the motor time, so the actions JSON is
                            // replaced rather than merged; updateDevice saves it, and the
                            // observer's parseInt with radix 16 turns "5a" back into 90.
                            ActionBean actionBean = new ActionBean();
                            actionBean.setMotorTimeParameter(Integer.toHexString(time));
                            device.setActions(mGson.toJson(actionBean));
                            viewModel.updateDevice(device);
                        }

                        // Failure leaves motorTime, tvTime and the stored actions unchanged.
                        @Override
                        public void error(String error) {
                        }
                    });
                }
            });
            dialog.show(getSupportFragmentManager(), "time");
        });
    }

    /**
     * Runs on a ThreadPoolManager thread: it sleeps 500 ms off the UI thread, then posts back so
     * that the stopRequested check and the "01" command run on the UI thread. An interrupt is only
     * logged, and the post still happens.
     */
    private Runnable turnOnRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (stopRequested) {
                        return;
                    }
                    // Uses the device field as it is now, which may be a newer copy that the
                    // observer set during the wait.
                    device.setSwitchState("01");
                    viewModel.controlDevice(device);
                }
            });
        }
    };
    /**
     * Same as turnOnRunnable but sends "02"; a Stop tap within the 500 ms cancels it too.
     */
    private Runnable turnOffRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (stopRequested) {
                        return;
                    }
                    device.setSwitchState("02");
                    viewModel.controlDevice(device);
                }
            });
        }
    };
}
