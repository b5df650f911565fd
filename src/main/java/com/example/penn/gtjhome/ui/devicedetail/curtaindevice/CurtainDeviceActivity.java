/*
 * Drives the detail screen for one curtain device: it fills the panel from a LiveData query on the
 * device, and it sends open, close, stop, percentage and reverse commands through
 * DeviceDetailViewModel. It also covers rename, room and image changes, deletion and offline
 * reconnect. Several pieces of state are shared. The device field is replaced on each LiveData
 * emission and changed in place by the controls. currentProgress carries the curtain scale from
 * one animation to the next. stopRequested links the stop button to the delayed open and close
 * commands. isModify pauses panel refreshes while the rename dialog is open.
 */
package com.example.penn.gtjhome.ui.devicedetail.curtaindevice;

import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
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
import com.example.penn.gtjhome.command.curtain.CurtainCommand;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMqttEvent;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.google.gson.Gson;
import com.xw.repo.BubbleSeekBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 窗帘设备详情
 */

public class CurtainDeviceActivity extends BaseTitleActivity {

    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.bsb)
    BubbleSeekBar bsb;
    @BindView(R.id.iv_left_curtain)
    ImageView ivLeftCurtain;
    @BindView(R.id.iv_right_curtain)
    ImageView ivRightCurtain;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.iv_offline_close)
    ImageView ivOfflineClose;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    @BindView(R.id.tv_turnOn)
    TextView tvTurnOn;
    @BindView(R.id.tv_turnOff)
    TextView tvTurnOff;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    /**
     * Stays hidden unless initView finds product type "09", so only that type offers the
     * reverse-direction dialog.
     */
    @BindView(R.id.rl_device_reverse)
    RelativeLayout rlDeviceReverse;
    /**
     * Starts as the intent extra, is swapped for each LiveData emission, and is changed in place
     * by the control clicks (switch state) and by rename, so later commands send whatever fields
     * it holds.
     */
    private Device device;
    private EditDialog editDialog;
    private DeviceDetailViewModel viewModel;
    /**
     * True from the moment the rename dialog opens until confirm or cancel; while it is true,
     * LiveData emissions are ignored so a refresh cannot overwrite the dialog text or the name
     * being edited.
     */
    private boolean isModify = false;
    private CurtainCommand mCommand;
    /**
     * Horizontal scale the curtain images were left at by the last animation; the start value 1 is
     * full width, which is the closed position labelled at seek bar section 0.
     */
    private float currentProgress = 1;
    private Vibrator vibrator;
    /**
     * Set by the stop button and cleared by open or close; the delayed second command of open or
     * close is skipped when it finds this true.
     */
    private boolean stopRequested = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_curtain_device;
    }

    @Override
    protected void preInitView() {
        // initView, initViewModel and most listeners dereference device with no null check, so the
        // intent must carry a Device under the key "device".
        device = getIntent().getParcelableExtra("device");
        vibrator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    protected void initView() {
        // Created before the listeners, because bindListener registers the confirm callback on
        // this instance and the LiveData observer writes the current name into it.
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        // 标题
        switch (device.getProductType()) {
            case "10":
                setTitleName(R.string.devicedetail_curtain_smart);
                break;
            case "09":
                setTitleName(R.string.devicedetail_curtain_mute);
                rlDeviceReverse.setVisibility(View.VISIBLE);
                break;
            case "11":
                setTitleName(R.string.devicedetail_curtain_translation);//移动
                break;
            default:
        }
        setTitleTvRight(R.string.devicedetail_device_delete);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        // Each emission for this device id redraws the whole panel from the first list entry; an
        // empty or null list leaves the screen as it was.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                if (isModify) {
                    return;
                }
                if (devices != null && !devices.isEmpty()) {
                    device = devices.get(0);
                    // The image resource is found by name in mipmap, e.g. an imgUrl of "curtain"
                    // resolves the resource named "icon_curtain".
                    String imgResName = "icon_" + device.getImgUrl();
                    int resId = ResUtil.getResourceID(mContext, "mipmap", imgResName);
                    ImageManager.loadResImage(mContext, ivDevice, resId);
                    tvDeviceName.setText(device.getName());
                    editDialog.setEtContent(device.getName());
                    tvZigbeeMac.setText(device.getZigbeeMac());
                    tvRoomName.setText(device.getRoomName());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    String time = format.format(new Date(device.getSwitchTime()));
                    tvLastReportTime.setText(time);
                    String actions = device.getActions();
                    Gson gson = new Gson();
                    // A gap of more than 3600000 ms (one hour) between the device's nowTime and
                    // its last switchTime marks it offline, e.g. a 3700000 ms gap shows the hint.
                    if (device.getNowTime() - device.getSwitchTime() > 3600000) {
                        rlOfflineHint.setVisibility(View.VISIBLE);
                    } else {
                        rlOfflineHint.setVisibility(View.GONE);
                        // A true tag means the user started a reconnect; the first fresh report
                        // after that clears it and shows the success toast once.
                        if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                            rlOfflineHint.setTag(false);
                            ToastUtils.showToast(R.string.devicedetail_device_reconnect_success);
                        }
                    }
                    // The position inside the actions JSON is parsed as hexadecimal, e.g. "32"
                    // becomes 50, then moves the seek bar and animates the curtains to match.
                    if (!TextUtils.isEmpty(actions)) {
                        ActionBean actionBean = gson.fromJson(actions, ActionBean.class);
                        if (!TextUtils.isEmpty(actionBean.getPosition())) {
                            int possition = Integer.valueOf(actionBean.getPosition(), 16);
                            bsb.setProgress(possition);
                            setCurtainAnim(possition);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The five labels run from closed at section 0 to open at section 4, matching close
        // setting progress 0 and open setting 100; the array is cleared first so only these labels
        // remain.
        bsb.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
                array.clear();
                array.put(0, "合");
                array.put(1, "25%");
                array.put(2, "50%");
                array.put(3, "75%");
                array.put(4, "开");
                return array;
            }
        });
    }

    @Override
    protected void bindListener() {
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Room change, deletion, image change and rename all refuse when there is no
                // current home or the home relation equals 1.
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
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
            public void onClick(View view) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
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
                                sDialog.dismissWithAnimation();
                                if (device != null) {
                                    // Deletion passes mProvider to the view model; success closes
                                    // this screen, while failure shows the returned message or a
                                    // default text when it is empty.
                                    viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                        @Override
                                        public void success(String msg) {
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
                        }).show();
            }
        });
        // 离线重连
        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重连
                if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                    ToastUtils.showToast("尝试重连中...");
                    return;
                }
                // The version request acts as a reachability check; on success the tag is set so
                // the next fresh emission reports success, and an MQTT subscription to "<gateway
                // mac>_<device mac>_param" is posted over RxBus, using the gateway found locally
                // by the device's gateway id.
                viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        rlOfflineHint.setTag(true);
                        ToastUtils.showToast("正在尝试重连...");
                        GateWay gateWay = GatewayLocalDataSource.getInstance().getGateWayById(device.getGatewayIdX());
                        RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.SUBSCRIBE,
                                gateWay.getZigbeeMac() + "_" + device.getZigbeeMac() + "_param"));
                    }

                    @Override
                    public void error(String msg) {
                        rlOfflineHint.setTag(false);
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });

        // 关闭离线提示
        ivOfflineClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only hides the hint; the next stale emission shows it again.
                rlOfflineHint.setVisibility(View.GONE);
            }
        });
        // 更改设备图片
        ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // Opens the device picker in image mode, passing the flag "img" and the current
                // device under "img_back".
                Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                intent.putExtra("img", true);
                intent.putExtra("img_back", device);
                startActivity(intent);
            }
        });
        // 更改设备名字
        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // 弹出编辑Dialog
                isModify = true;
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });
        // edit点击事件回调
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String name) {
                isModify = false;
                // isModify is already cleared here, so an empty name still lets refreshes resume.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                    return;
                }
                if (device != null) {
                    // The name is set on the local device before the save result is known, and put
                    // back if modifyDevice fails.
                    final Device renamed = device;
                    final String oldName = device.getName();
                    device.setName(name);
                    viewModel.modifyDevice(device, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(R.string.devicedetail_rename_success);
                            } else {
                                ToastUtils.showToast(msg);
                            }
                            // The dialog is dismissed only on success; the error path restores the
                            // old name on the same device object.
                            editDialog.dismiss();
                        }

                        @Override
                        public void error(String msg) {
                            renamed.setName(oldName);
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
                isModify = false;
            }
        });
        //拖动seekbar
        bsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // The release point snaps to the nearest quarter: a remainder above 12 rounds up
                // and otherwise rounds down, e.g. 38 (remainder 13) becomes 50 and 37 (remainder
                // 12) becomes 25.
                int i = progress % 25;
                if (i > 12) {
                    if (progress < 25) {
                        progress = 25;
                    } else if (progress < 50) {
                        progress = 50;
                    } else if (progress < 75) {
                        progress = 75;
                    } else {
                        // Reached for remainders 13 to 24 above 75, e.g. 88 becomes 100.
                        progress = 100;
                    }
                } else {
                    if (progress < 25) {
                        progress = 0;
                    } else if (progress < 50) {
                        progress = 25;
                    } else if (progress < 75) {
                        progress = 50;
                    } else if (progress < 100) {
                        progress = 75;
                    }
                }
                int finalProgress = progress;
                // 设置窗帘动画
                setCurtainAnim(finalProgress);
                // 控制发送命令
                viewModel.controlCurtainPercent(device, String.valueOf(progress));
                // The warning uses 4200000 ms (70 minutes), a longer limit than the one-hour
                // offline hint; the command has already been sent either way.
                if (device.getNowTime() - device.getSwitchTime() > 4200000) {
                    ToastUtils.showToast(R.string.devicedetail_device_offline);
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
        // 开
        tvTurnOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open sends "04" first, the same value stop sends, and then the runnable sends
                // "01" after 500 ms; clearing stopRequested here lets a stop pressed inside that
                // window cancel the second command.
                device.setSwitchState("04");
                viewModel.controlDevice(device);
                stopRequested = false;
                ThreadPoolManager.instance().execute(turnOnRunnable);
                // The bar and curtains jump to fully open at once rather than tracking the motor.
                bsb.setProgress(100);
                setCurtainAnim(100);
                if (device.getNowTime() - device.getSwitchTime() > 4200000) {
                    ToastUtils.showToast(R.string.devicedetail_device_offline);
                }
                // Vibration is opt-in through the "vibration" preference, default false, and lasts
                // 400 ms.
                if (SPUtil.getBoolean("vibration", false)) {
                    vibrator.vibrate(400);
                }

            }
        });
        // 关
        tvTurnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close mirrors open: "04" now, "02" after the delay unless stop is pressed in
                // between, and the UI moves to 0.
                device.setSwitchState("04");
                viewModel.controlDevice(device);
                stopRequested = false;
                ThreadPoolManager.instance().execute(turnOffRunnable);
                bsb.setProgress(0);
                setCurtainAnim(0);
                if (device.getNowTime() - device.getSwitchTime() > 4200000) {
                    ToastUtils.showToast(R.string.devicedetail_device_offline);
                }
                if (SPUtil.getBoolean("vibration", false)) {
                    vibrator.vibrate(400);
                }
            }
        });
        // 停止
        tvStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the command so a delayed runnable still waiting will skip
                // its send; stop leaves the seek bar and animation at whatever target was last
                // shown.
                stopRequested = true;
                device.setSwitchState("04");
                viewModel.controlDevice(device);
                if (device.getNowTime() - device.getSwitchTime() > 4200000) {
                    ToastUtils.showToast(R.string.devicedetail_device_offline);
                }
                if (SPUtil.getBoolean("vibration", false)) {
                    vibrator.vibrate(400);
                }
            }
        });
        // 反转
        rlDeviceReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming only sends the reverse command; the callback reports whether it was
                // sent and the screen state is not changed.
                new SweetAlertDialog(mContext, 3)
                        .setTitleText("控制换向")
                        .setContentText("是否确认使窗帘方向转换？")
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
                                sDialog.dismissWithAnimation();
                                if (device != null) {
                                    viewModel.controlCurtainReverse(device, new CommonCallback() {
                                        @Override
                                        public void success(String msg) {
                                            ToastUtils.showToast("窗帘换向命令已发送");
                                        }

                                        @Override
                                        public void error(String msg) {
                                            ToastUtils.showToast("窗帘换向命令发送失败");
                                        }
                                    });
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * A single shared instance sleeps on a pool thread so the UI thread is not blocked, then does
     * the check and send on the UI thread, where the click handlers write stopRequested and
     * device. An interrupted sleep is only logged and the send still follows.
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
                    device.setSwitchState("01");
                    viewModel.controlDevice(device);
                }
            });
        }
    };
    /**
     * Same as turnOnRunnable but sends "02"; a close pressed while an open is pending does not
     * cancel it, since it clears stopRequested.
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

    /**
     * Animates both curtain images from the last stored scale to the one for finalProgress, where
     * 0 is closed and 100 is open.
     */
    private void setCurtainAnim(int finalProgress) {

        // Open percentage maps inversely to width, e.g. 25 gives 0.75 and 100 gives 0.
        float toProgress = 1 - (finalProgress / 100f);

        // A fully open curtain keeps a 0.1 sliver rather than scaling to zero width.
        if (toProgress == 0) {
            toProgress = 0.1f;
        }

        // The left image pivots on its left edge (0.0) and the right image on its right edge
        // (1.0), so each panel gathers toward its own side; the vertical scale stays 1.
        ScaleAnimation leftAnimation = new ScaleAnimation(currentProgress, toProgress, 1, 1, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0);
        leftAnimation.setDuration(1500);

        ScaleAnimation rightAnimation = new ScaleAnimation(currentProgress, toProgress, 1, 1, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
        rightAnimation.setDuration(1500);

        // Fill-after keeps the final scale on screen; without it the images would snap back to
        // full width after 1500 ms.
        leftAnimation.setFillAfter(true);
        rightAnimation.setFillAfter(true);

        ivLeftCurtain.startAnimation(leftAnimation);
        ivRightCurtain.startAnimation(rightAnimation);

        // Stored so the next animation starts from this width, e.g. going from 25 to 75 animates
        // 0.75 to 0.25.
        currentProgress = toProgress;
    }
}
