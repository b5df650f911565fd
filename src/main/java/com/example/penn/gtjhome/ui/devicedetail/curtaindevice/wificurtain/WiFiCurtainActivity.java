/*
 * Shows and controls one WiFi curtain device: the screen is filled from a live database query for
 * the device passed in the launching intent, and user actions are turned into commands through the
 * shared WifiCurtainCommand instance, each keyed by the device's WiFi MAC. The observer set up in
 * initViewModel parses the device's stored actions JSON to set the seek bar, the curtain
 * animation, the version text and the timer list, while isModify pauses those refreshes during a
 * rename. Upgrade commands store their returned id in commandList so acknowledgements arriving on
 * the RxBus can be matched to them. Timers added or edited in WifiCurtainTimerActivity come back
 * through onActivityResult, which rewrites the adapter's timer list and resends all of it.
 */
package com.example.penn.gtjhome.ui.devicedetail.curtaindevice.wificurtain;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.bean.mqtt.MqttWifiAckBean;
import com.example.penn.gtjhome.bean.mqtt.MqttWifiCurtain;
import com.example.penn.gtjhome.command.wifi.wificurtain.WifiCurtainCommand;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.xw.repo.BubbleSeekBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Several actions are refused with a no-permission toast when there is no current home or its
 * getAppUserHomeRelation() is 1, the same test that puts the timer adapter into shared-home mode
 * in initViewModel.
 */
public class WiFiCurtainActivity extends BaseTitleActivity {

    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    @BindView(R.id.iv_offline_close)
    ImageView ivOfflineClose;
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
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.tv_device_version)
    TextView tvDeviceVersion;
    @BindView(R.id.rl_device_reverse)
    RelativeLayout rlDeviceReverse;
    @BindView(R.id.rl_device_update)
    RelativeLayout rlDeviceUpdate;
    @BindView(R.id.tv_turnOn)
    TextView tvTurnOn;
    @BindView(R.id.tv_turnOff)
    TextView tvTurnOff;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.iv_left_curtain)
    ImageView ivLeftCurtain;
    @BindView(R.id.iv_right_curtain)
    ImageView ivRightCurtain;
    @BindView(R.id.bsb)
    BubbleSeekBar bsb;
    @BindView(R.id.rv_timer)
    SwipeMenuRecyclerView rvTimer;
    @BindView(R.id.iv_add_timer)
    ImageView ivAddTimer;
    @BindView(R.id.sv)
    NestedScrollView sv;
    /**
     * True while the rename dialog is open. The device observer returns at once while it is set,
     * so a database refresh cannot overwrite the screen or the dialog text in the middle of an
     * edit. Both the confirm and the cancel callbacks of the dialog set it back to false.
     */
    private boolean isModify = false;
    private DeviceDetailViewModel viewModel;
    /**
     * Starts as the Parcelable from the launching intent and is replaced by the first row each
     * time the live query delivers. Its WiFi MAC addresses every command this screen sends.
     */
    private Device device;
    private EditDialog editDialog;
    private WifiCurtainCommand mCommand;
    private WifiCurtainTimerRVAdapter timerRVAdapter;

    /**
     * Ids returned by setWiFiCurtainUpdate that still wait for an acknowledgement. Acks whose
     * random field is not in this list are ignored by the subscriber in initRx.
     */
    private List<String> commandList = new ArrayList<>();

    private Vibrator vibrator;

    boolean first = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wi_fi_curtain;
    }

    @Override
    protected void preInitView() {
        mCommand = WifiCurtainCommand.getInstance();
        // initViewModel reads device.id from this object, so the launching intent has to carry the
        // device under the key "device".
        device = getIntent().getParcelableExtra("device");
        // Used by the open, close and stop buttons when the vibration preference is on.
        vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
    }

    @Override
    protected void initView() {
        // Created here because bindListener registers its confirm callback and the device observer
        // fills in its text.
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        setTitleName("静音窗帘(WiFi)");
        setTitleTvRight(R.string.devicedetail_device_delete);
        rvTimer.setLayoutManager(new LinearLayoutManager(mContext));
        rvTimer.addItemDecoration(new DividerLinearItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.color.divider_gray));
        // The adapter has to exist before initViewModel runs, since that method calls
        // setSharedHome on it and the observer fills it with timers.
        timerRVAdapter = new WifiCurtainTimerRVAdapter(mContext);
        rvTimer.setAdapter(timerRVAdapter);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        Home currentHome = viewModel.getCurrentHome();
        // No current home, or a relation value of 1, is handled as a shared home: the adapter is
        // told so here, and the click handlers below repeat the same test before allowing edits.
        if (null == currentHome || currentHome.getAppUserHomeRelation() == 1) {
            timerRVAdapter.setSharedHome(true);
        }
        viewModel.getDeviceLiveData(device.id)
                .observe(this, new Observer<List<Device>>() {
                    @Override
                    public void onChanged(List<Device> deviceList) {
                        // While a rename is in progress every delivery is dropped, not queued; the
                        // next delivery after the dialog closes brings the screen up to date.
                        if (isModify) return;
                        if (null == deviceList || deviceList.isEmpty()) return;
                        // The query is for one id, so only the first row is used; an empty or null
                        // list leaves the screen unchanged.
                        device = deviceList.get(0);
                        // The icon resource name is "icon_" followed by the stored image name,
                        // looked up among the mipmap resources.
                        String imgUrl = "icon_" + device.getImgUrl();
                        int res = ResUtil.getResourceID(mContext, "mipmap", imgUrl);
                        ImageManager.loadResImage(mContext, ivDevice, res);
                        tvDeviceName.setText(device.getName());
                        editDialog.setEtContent(device.getName());
                        tvZigbeeMac.setText(device.getWifiMac());
                        tvRoomName.setText(device.getRoomName());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        // getSwitchTime() is passed to Date, so it is read as milliseconds since
                        // the epoch and shown in the local time zone.
                        String dateStr = format.format(new Date(device.getSwitchTime()));
                        tvLastReportTime.setText(dateStr);
                        String actions = device.getActions();
                        Gson gson = new Gson();
                        // When actions is empty the seek bar, version text and timers keep
                        // whatever they showed before.
                        if (!TextUtils.isEmpty(actions)) {
                            ActionBean actionBean = gson.fromJson(actions, ActionBean.class);
                            // A JSON body that parses to null stops the update here, so the timer
                            // list is left untouched too.
                            if (null == actionBean) return;
                            MqttWifiCurtain.InfoBean infoBean = actionBean.getWifiCurtainInfo();
                            if (null != infoBean) {
                                // The same state value sets both the seek bar and the curtain
                                // animation, so it is used as an open percentage from 0 to 100;
                                // for example 75 leaves each curtain panel at a quarter of its
                                // width.
                                int deviceState = infoBean.getDeviceState();
                                bsb.setProgress(deviceState);
                                setCurtainAnim(deviceState);
                                String version = infoBean.getVersion();
                                tvDeviceVersion.setText(version);
                            }
                            List<MqttWifiCurtain.Timer.TimerBean.TimerArrayBean> timerArray = actionBean.getTimerArray();
                            // Without stored timers the list gets three placeholders numbered 1, 2
                            // and 3, which matches the limit of three enforced when adding a
                            // timer.
                            if (null == timerArray) {
                                timerArray = new ArrayList<>();
                                timerArray.add(new MqttWifiCurtain.Timer.TimerBean.TimerArrayBean(1));
                                timerArray.add(new MqttWifiCurtain.Timer.TimerBean.TimerArrayBean(2));
                                timerArray.add(new MqttWifiCurtain.Timer.TimerBean.TimerArrayBean(3));
                            }
                            // Clearing first makes each delivery replace the list instead of
                            // appending to it.
                            timerRVAdapter.clearAll();
                            timerRVAdapter.addAll(timerArray);
                        }
                    }
                });
    }

    /**
     * Listens for upgrade acknowledgements and reports each state with a toast; the subscription
     * is bound to the activity lifecycle through mProvider and delivered on the main thread.
     */
    @Override
    protected void initRx() {
        //设备升级状态反馈Rx
        RxBus.getRxBus().toFlowable(MqttWifiAckBean.class)
                .compose(RxTransformer.observeOnToMainF())
                .compose(mProvider.bindUntilEvent(ActivityEvent.CREATE))
                .subscribe(new Consumer<MqttWifiAckBean>() {
                    @Override
                    public void accept(MqttWifiAckBean ackBean) throws Exception {
                        String random = ackBean.getRandom();
                        // Only acks carrying an id sent from this screen's upgrade button are
                        // handled.
                        if (commandList.contains(random)) {
                            String ack = ackBean.getAck();
                            if (TextUtils.isEmpty(ack)) return;
                            int ackInt = -1;
                            // The ack strings are mapped to codes 0 to 3; any other string leaves
                            // -1, matches no case below, and keeps the id waiting in commandList.
                            switch (ack) {
                                case "versionsame":
                                    ackInt = 0;
                                    break;
                                case "versionupdate":
                                    ackInt = 1;
                                    break;
                                case "updatesuccess":
                                    ackInt = 2;
                                    break;
                                case "updatefail":
                                    ackInt = 3;
                                    break;
                            }
                            switch (ackInt) {
                                case 0:
                                    ToastUtils.showToast("当前设备已经是最新版本");
                                    commandList.remove(random);
                                    break;
                                // An upgrade in progress keeps its id in the list, because success
                                // or failure acks with the same id are still expected.
                                case 1:
                                    ToastUtils.showToast("设备正在升级，请稍后");
                                    break;
                                case 2:
                                    ToastUtils.showToast("设备升级成功");
                                    commandList.remove(random);
                                    // After a successful upgrade the switch command is sent with
                                    // value 2, the same value the stop button sends.
                                    mCommand.setWiFiCurtainSwitch(device.getWifiMac(), 2);
                                    break;
                                case 3:
                                    ToastUtils.showToast("设备升级失败");
                                    commandList.remove(random);
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        //设置滑动条的进度显示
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
        // Moving the device to another room is handed to SelectRoomActivity with the current
        // device object.
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (null == home || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                if (null != device) {
                    Intent intent = new Intent(mContext, SelectRoomActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }
            }
        });
        // The title's right-hand text deletes the device after a confirmation dialog.
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (null == home || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                        .setContentText(getString(R.string.devicedetail_delete_wifi_device_sure_content))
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
                                if (null != device) {
                                    // The delete result arrives through the callback; on success
                                    // the screen is closed because the device no longer exists,
                                    // and on error the server message is shown if there is one,
                                    // else a generic text.
                                    viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                        @Override
                                        public void success(String errMsg) {
                                            ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                            finish();
                                        }

                                        @Override
                                        public void error(String errMsg) {
                                            if (!TextUtils.isEmpty(errMsg)) {
                                                ToastUtils.showToast(errMsg);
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
        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's tag marks a reconnect already requested; while it is true, further
                // taps only show a toast and send nothing.
                if (null != rlOfflineHint.getTag() && (boolean) rlOfflineHint.getTag()) {
                    ToastUtils.showToast("尝试重连中...");
                    return;
                }
                rlOfflineHint.setTag(true);
                ToastUtils.showToast("正在尝试重连...");
                // The reconnect attempt is a request for the device's current state.
                mCommand.getWiFiCurtainState(device.getWifiMac());
            }
        });
        ivOfflineClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the hint; nothing is sent to the device.
                rlOfflineHint.setVisibility(View.GONE);
            }
        });
        ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (null == home || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // The image picker is opened in image mode ("img" true) with the device under
                // "img_back".
                Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                intent.putExtra("img", true);
                intent.putExtra("img_back", device);
                startActivity(intent);
            }
        });
        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (null == home || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // Set before the dialog opens so the observer stops refreshing while the user
                // types.
                isModify = true;
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String text) {
                // Reset before the text is checked, so refreshes resume even when the input is
                // rejected as empty.
                isModify = false;
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                } else {
                    if (null != device) {
                        // The name is changed on the local Device object before the server call,
                        // and put back if modifyDevice reports an error.
                        final Device renamed = device;
                        final String oldName = device.getName();
                        device.setName(text);
                        viewModel.modifyDevice(device, new CommonCallback() {
                            @Override
                            public void success(String errMsg) {
                                // The success callback can still carry a message; when it does,
                                // that message is shown instead of the standard rename-success
                                // text.
                                if (TextUtils.isEmpty(errMsg)) {
                                    ToastUtils.showToast(R.string.devicedetail_rename_success);
                                } else {
                                    ToastUtils.showToast(errMsg);
                                }
                                editDialog.dismiss();
                            }

                            @Override
                            public void error(String errMsg) {
                                renamed.setName(oldName);
                                if (TextUtils.isEmpty(errMsg)) {
                                    ToastUtils.showToast(R.string.devicedetail_rename_error);
                                } else {
                                    ToastUtils.showToast(errMsg);
                                }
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
        bsb.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Snaps the released position to the nearest quarter: a remainder above 12 rounds
                // up, anything else rounds down. For example 37 has remainder 12 and becomes 25,
                // 38 has remainder 13 and becomes 50, and 99 has remainder 24 and becomes 100.
                int moreProgress = progress % 25;
                int newProgress = 0;
                if (moreProgress > 12) {
                    if (progress < 25) {
                        newProgress = 25;
                    } else if (progress < 50) {
                        newProgress = 50;
                    } else if (progress < 75) {
                        newProgress = 75;
                    } else {
                        newProgress = 100;
                    }
                } else {
                    if (progress < 25) {
                        newProgress = 0;
                    } else if (progress < 50) {
                        newProgress = 25;
                    } else if (progress < 75) {
                        newProgress = 50;
                    } else if (progress < 100) {
                        newProgress = 75;
                    } else {
                        newProgress = 100;
                    }
                }
                // Only the rounded value is sent and animated; the bar itself stays where it was
                // released.
                mCommand.setWiFiCurtainPercent(device.getWifiMac(), newProgress);
                setCurtainAnim(newProgress);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
        tvTurnOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch value 1 opens the curtain; the bar and animation jump to 100 right away
                // instead of waiting for the device to report.
                mCommand.setWiFiCurtainSwitch(device.getWifiMac(), 1);
                bsb.setProgress(100);
                setCurtainAnim(100);
                //如果开启震动设置
                if (SPUtil.getBoolean("vibration", false)) {
                    vibrator.vibrate(400L);
                }
            }
        });
        tvTurnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch value 0 closes the curtain, and the bar and animation are set to 0 at
                // once.
                mCommand.setWiFiCurtainSwitch(device.getWifiMac(), 0);
                bsb.setProgress(0);
                setCurtainAnim(0);
                //如果开启震动设置
                if (SPUtil.getBoolean("vibration", false)) {
                    vibrator.vibrate(400L);
                }
            }
        });
        tvStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch value 2 stops the curtain. The bar and animation are left as they are,
                // and the state string "04" is written only to the local device object.
                mCommand.setWiFiCurtainSwitch(device.getWifiMac(), 2);
                device.setSwitchState("04");
                //如果开启震动设置
                if (SPUtil.getBoolean("vibration", false)) {
                    vibrator.vibrate(400L);
                }
            }
        });
        rlDeviceReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText("控制换向")
                        .setContentText("是否确认使窗帘方向转换？")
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
                                // Reversing is sent without recording an id, so no acknowledgement
                                // is tracked and the toast only says the command was sent.
                                mCommand.setWiFiCurtainReversing(device.getWifiMac());
                                ToastUtils.showToast("发送设备控制换向指令成功");
                            }
                        })
                        .show();
            }
        });
        rlDeviceUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText("设备升级")
                        .setContentText("是否开始进行设备升级操作")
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
                                // The returned id is stored so the ack subscriber in initRx can
                                // recognise replies to this upgrade.
                                String command = mCommand.setWiFiCurtainUpdate(device.getWifiMac());
                                commandList.add(command);
                                ToastUtils.showToast("发送设备升级指令成功");
                            }
                        })
                        .show();
            }
        });
        ivAddTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (null == home || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // At most three timers; the same count is used for the placeholders built in the
                // observer.
                if (timerRVAdapter.getDatas().size() >= 3) {
                    ToastUtils.showToast("最多设置3个定时");
                    return;
                }
                Intent intent = new Intent(mContext, WifiCurtainTimerActivity.class);
                // Started without a "timer" extra, so the result comes back as a new timer and is
                // handled in onActivityResult under request code 1000.
                startActivityForResult(intent, 1000);
            }
        });
        timerRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Home home = viewModel.getCurrentHome();
                if (null == home || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                Intent intent = new Intent(mContext, WifiCurtainTimerActivity.class);
                MqttWifiCurtain.Timer.TimerBean.TimerArrayBean data = timerRVAdapter.getData(postion);
                // The cast selects the Parcelable overload of putExtra, so the timer activity
                // receives the bean to edit.
                intent.putExtra("timer", (Parcelable) data);
                startActivityForResult(intent, 1000);
            }
        });
        timerRVAdapter.setEnableListener(new WifiCurtainTimerRVAdapter.OnSwitchEnableListener() {
            @Override
            public void onSwitchEnable() {
                // Toggling one timer's switch resends the whole timer list, not just the changed
                // entry.
                mCommand.setWiFiCurtainTimer(device.getWifiMac(), timerRVAdapter.getDatas());
            }
        });
    }

    private ScaleAnimation animation1;
    private ScaleAnimation animation2;
    /**
     * Horizontal scale of each curtain panel after the last animation, used as the start value of
     * the next one; 1 means full width, which is the closed look.
     */
    private float currentProgress = 1;

    /**
     * Animates both curtain images from their current width to the width for the given open
     * percentage, over 1.5 seconds.
     */
    private void setCurtainAnim(int progress) {
        // Running animations are cancelled first so a new command does not run on top of an
        // unfinished one.
        if (null != animation1) animation1.cancel();
        if (null != animation2) animation2.cancel();
        // Panel width is the closed share of the window: progress 75 gives 0.25, progress 0 gives
        // 1.
        float v = 1 - (progress / 100.0f);
        // Fully open is drawn with panels at 10% width rather than 0, so they stay visible at the
        // edges.
        if (v == 0) v = 0.10f;
        // The left panel is pivoted at its left edge, so it shrinks toward the left side of the
        // window.
        animation1 = new ScaleAnimation(currentProgress, v, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation1.setDuration(1500);
        // The right panel is pivoted at its right edge, so it shrinks toward the right side.
        animation2 = new ScaleAnimation(currentProgress, v, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation2.setDuration(1500);
        // Fill-after keeps the final width on screen once the animation ends; without it the
        // panels would snap back to full size.
        animation1.setFillAfter(true);
        animation2.setFillAfter(true);
        ivLeftCurtain.startAnimation(animation1);
        ivRightCurtain.startAnimation(animation2);
        // Stored so the next call starts from this width instead of jumping.
        currentProgress = v;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the one used both for adding and for editing a timer.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            // The timer activity returns the bean under "timer"; a number above 0 marks an edited
            // timer and 0 or less a new one.
            MqttWifiCurtain.Timer.TimerBean.TimerArrayBean timerArrayBean = data.getParcelableExtra("timer");
            List<MqttWifiCurtain.Timer.TimerBean.TimerArrayBean> timerArrayBeans = timerRVAdapter.getDatas();
            int number = timerArrayBean.getNumber();
            // Edited timer: every entry with the same number is removed and the new bean is
            // inserted at index number - 1. For numbers 1, 2 and 3 and an edit of timer 2, removal
            // leaves 1 and 3 and insertion at index 1 restores 1, 2, 3.
            if (number > 0) {
                Iterator<MqttWifiCurtain.Timer.TimerBean.TimerArrayBean> iterator = timerArrayBeans.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getNumber() == number) {
                        iterator.remove();
                    }
                }
                // The insert index number - 1 must not exceed the list size after removal.
                timerArrayBeans.add(timerArrayBean.getNumber() - 1, timerArrayBean);
            } else {
                // New timer: it is numbered one past the current size, so with two timers it
                // becomes number 3, and it is appended at the end.
                timerArrayBean.setNumber(timerArrayBeans.size() + 1);
                timerArrayBeans.add(timerArrayBean);
            }
            // The complete list is sent to the device before the adapter is refilled with it.
            mCommand.setWiFiCurtainTimer(device.getWifiMac(), timerArrayBeans);
            timerRVAdapter.clearAll();
            timerRVAdapter.addAll(timerArrayBeans);
        }
    }

    /**
     * Builds a right-side swipe menu with one delete item for each timer row and wires its click
     * to remove that timer.
     */
    private void setSwipeMenu(){
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem rightItem = new SwipeMenuItem(mContext);
                rightItem.setText(R.string.scene_execute_delete);
                rightItem.setTextSize(16);
                rightItem.setTextColor(0xFFFFFFFF);
                // The delete item is 70 dp wide, fills the row height, and has white text on a red
                // background.
                rightItem.setWidth(BaseUtil.dp2px(mContext, 70));
                rightItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightItem.setBackgroundColor(Color.parseColor("#E20000"));
                swipeRightMenu.addMenuItem(rightItem);
            }
        };

        rvTimer.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                //关闭右侧的菜单
                menuBridge.closeMenu();
                //如果是共享家庭不让操作
                Home currentHome = viewModel.getCurrentHome();
                if (null == currentHome || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // The row to delete is taken from the adapter position reported by the swipe
                // bridge.
                int adapterPosition = menuBridge.getAdapterPosition();
                //删除定时并发送数据
                timerRVAdapter.getDatas().remove(adapterPosition);
                timerRVAdapter.notifyDataSetChanged();
                // As with every timer change, the full remaining list is resent to the device.
                mCommand.setWiFiCurtainTimer(device.getWifiMac(), timerRVAdapter.getDatas());
            }
        });
        rvTimer.setSwipeMenuCreator(menuCreator);
    }
}
