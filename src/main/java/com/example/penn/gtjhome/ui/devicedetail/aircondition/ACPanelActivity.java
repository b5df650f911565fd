/*
 * Shows the detail and control screen for one air-conditioning panel device. The `Device` comes
 * from the launching intent, and a view-model `LiveData` then keeps it current. Each time it
 * changes, the stored actions JSON is parsed into an `ActionBean`, missing fields get defaults,
 * and `setACPanel` draws the controls from that bean. Click handlers check that the device is
 * switched on (or that the user has home permission) and send commands through the
 * `DeviceDetailViewModel`. On success they write the new value back into the shared `actionBean`,
 * so later handlers and renders see it.
 */
package com.example.penn.gtjhome.ui.devicedetail.aircondition;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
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

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.bean.AirConditionModeBean;
import com.example.penn.gtjhome.command.aircondition.ACPanelCommand;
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
import com.xw.repo.BubbleSeekBar;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Most state lives in `device` and `actionBean`. Each LiveData emission replaces them wholesale,
 * so values set locally by the handlers last only until the next emission rebuilds the bean from
 * the stored actions.
 */
public class ACPanelActivity extends BaseTitleActivity {
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    @BindView(R.id.iv_offline_close)
    ImageView ivOfflineClose;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv_mode)
    ImageView ivMode;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.tv_air_speed)
    TextView tvAirSpeed;
    @BindView(R.id.bsb_air_speed)
    BubbleSeekBar bsbAirSpeed;
    @BindView(R.id.ll_minus_tem)
    LinearLayout llMinusTem;
    @BindView(R.id.tv_tem)
    BaselineTextView tvTem;
    @BindView(R.id.ll_add_tem)
    LinearLayout llAddTem;
    @BindView(R.id.btn_open_close)
    Button btnOpenClose;
    @BindView(R.id.rv_mode)
    RecyclerView rvMode;
    @BindView(R.id.tv_actual_temp)
    TextView tvActualTemp;
    @BindView(R.id.sb_lock)
    SwitchView sbLock;
    @BindView(R.id.rl_position)
    RelativeLayout rlPosition;
    @BindView(R.id.rl_lock)
    RelativeLayout rlLock;
    /**
     * Built in `initViewModel`, before any listener that uses it is bound.
     */
    private DeviceDetailViewModel viewModel;
    /**
     * Replaced by every non-empty LiveData emission, so a callback that must change one particular
     * object should capture it in a local first, as the rename handler does.
     */
    private Device device;
    private EditDialog editDialog;
    /**
     * Always non-null once the observer has run, and every field is non-empty at that point,
     * because defaults fill any gaps. The handlers call `getSwitchState().equals(...)` on it
     * directly, so they rely on the observer having run at least once.
     */
    private ActionBean actionBean;
    @BindView(R.id.center1)
    View center1;
    @BindView(R.id.center2)
    View center2;
    /**
     * Null until the first emission. Its presence tells the observer whether to draw now (first
     * time) or to delay the redraw.
     */
    private Scheduler.Worker worker;
    private Scheduler scheduler;
    /**
     * Indexed by the seek bar's progress value (0 to 3), in the same order as the section labels
     * set in `initData`.
     */
    private String[] speeds = {"自动", "低速", "中速", "高速"};
    private AirConditionModeRVAdapter airConditionModeRVAdapter;
    private String[] modes = {"制冷", "制热", "新风"};
    /**
     * Both icon arrays are indexed in `ACPanelCommand.Mode.values()` order and by
     * `Mode.getPosition()`, so the enum must not have more constants than these arrays have
     * entries.
     */
    private int[] icons = {R.mipmap.icon_air_cold, R.mipmap.icon_air_hot, R.mipmap.icon_air_wind};
    private int[] selectedIcons = {R.mipmap.icon_air_cold_white, R.mipmap.icon_air_hot_white, R.mipmap.icon_air_wind_white};

    /**
     * Reads the device passed by the caller and creates the thread scheduler used for delayed
     * redraws. `initViewModel` dereferences `device.id`, so the extra must be present.
     */
    @Override
    protected void preInitView() {
        device = getIntent().getParcelableExtra("device");
        scheduler = Schedulers.newThread();
    }

    @Override
    protected void initView() {
        // The dialog has to exist before the observer runs, because each emission pushes the
        // current name into it with `setEtContent`.
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        setTitleName(R.string.devicedetail_ac_panel);
        setTitleTvRight(R.string.devicedetail_device_delete);
        // Three columns, one row for the mode cells built in `initData`.
        rvMode.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvMode.addItemDecoration(new DividerGridItemDecoration(mContext,
                2, R.color.divider_color));
        airConditionModeRVAdapter = new AirConditionModeRVAdapter(mContext);
        rvMode.setAdapter(airConditionModeRVAdapter);
        // Disables the list's own nested scrolling so the outer layout handles scrolling.
        rvMode.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance())
                .get(DeviceDetailViewModel.class);
        // Observes the device row by id; the first list element is taken as the device.
        viewModel.getDeviceLiveData(device.id)
                .observe(this, new Observer<List<Device>>() {
                    @Override
                    public void onChanged(List<Device> deviceList) {
                        if (deviceList != null && !deviceList.isEmpty()) {
                            //设备状态改变，更新UI
                            device = deviceList.get(0);

                            // The drawable is found by name, as a mipmap named "icon_" plus the
                            // device's image key, and resolved to a resource id at runtime.
                            String imgUrl = "icon_" + device.getImgUrl();
                            int resourceId = ResUtil.getResourceID(mContext, "mipmap", imgUrl);
                            ImageManager.loadResImage(mContext, ivDevice, resourceId);
                            tvDeviceName.setText(device.getName());
                            editDialog.setEtContent(device.getName());
                            tvZigbeeMac.setText(device.getZigbeeMac());
                            tvRoomName.setText(device.getRoomName());
                            // `switchTime` is treated as epoch milliseconds for the last-report
                            // label.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                            String time = format.format(new Date(device.getSwitchTime()));
                            tvLastReportTime.setText(time);
                            // 超过一小时未上报视为离线
                            if (device.getNowTime() - device.getSwitchTime() > 3600000L) {
                                rlOfflineHint.setVisibility(View.VISIBLE);
                            } else {
                                rlOfflineHint.setVisibility(View.GONE);
                                // The banner's Boolean tag marks a reconnect request started from
                                // the banner click. When the device reports online again while the
                                // tag is true, the tag is cleared and a single reconnect-success
                                // toast is shown.
                                if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                                    //重连成功
                                    rlOfflineHint.setTag(false);
                                    ToastUtils.showToast(R.string.devicedetail_device_reconnect_success);
                                }
                            }
                            String air = device.getActions();
                            // Gson returns null for null or empty JSON. The branch below then
                            // builds a bean entirely from defaults rather than leaving
                            // `actionBean` null.
                            actionBean = mGson.fromJson(air, ActionBean.class);
                            if (actionBean == null) {
                                actionBean = new ActionBean();
                                actionBean.setTemperature("26");
                                actionBean.setPosition("00");
                                actionBean.setLock("01");
                                actionBean.setSwitchState("02");
                                actionBean.setMode("03");
                                actionBean.setSpeed("05");
                                actionBean.setActualTemp("0");
                            } else {
                                if (TextUtils.isEmpty(actionBean.getTemperature())) {
                                    actionBean.setTemperature("26");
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
                                if (TextUtils.isEmpty(actionBean.getMode())) {
                                    actionBean.setMode("03");
                                }
                                if (TextUtils.isEmpty(actionBean.getSpeed())) {
                                    actionBean.setSpeed("05");
                                }
                                if (TextUtils.isEmpty(actionBean.getActualTemp())) {
                                    actionBean.setActualTemp("0");
                                }
                            }
                            // Later emissions are debounced. Disposing the previous worker cancels
                            // a redraw it still has pending, and a fresh worker schedules
                            // `setACPanel` one second later. For example, three updates arriving
                            // 200 ms apart produce one redraw, one second after the last.
                            if (null != worker) {
                                worker.dispose();
                                worker = scheduler.createWorker();
                                worker.schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The delayed task runs on the scheduler's own thread, so
                                        // the view updates are posted back to the UI thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //设置UI显示
                                                setACPanel();
                                            }
                                        });
                                    }
                                }, 1000L, TimeUnit.MILLISECONDS);

                            } else {
                                // First emission: the worker is only created so later emissions
                                // take the delayed path, and the panel is drawn at once.
                                worker = scheduler.createWorker();
                                setACPanel();
                            }
                        }
                    }
                });
    }

    /**
     * Builds one mode cell per `ACPanelCommand.Mode` constant, pairing each constant with the icon
     * at the same index. It also sets the speed seek bar's section labels.
     */
    @Override
    protected void initData() {
        List<AirConditionModeBean> airConditionModeBeans = new ArrayList<>();
        ACPanelCommand.Mode[] values = ACPanelCommand.Mode.values();
        for (int i = 0; i < values.length; i++) {
            ACPanelCommand.Mode mode = values[i];
            AirConditionModeBean airConditionModeBean = new AirConditionModeBean();
            airConditionModeBean.setMode(mode.getName());
            airConditionModeBean.setResId(icons[i]);
            airConditionModeBean.setCode(mode.getValue());
            airConditionModeBean.setSelectedResId(selectedIcons[i]);
            airConditionModeBeans.add(airConditionModeBean);
        }
        // Clears first so that running this method again doesn't duplicate the cells.
        airConditionModeRVAdapter.clearAll();
        airConditionModeRVAdapter.addAll(airConditionModeBeans);
        bsbAirSpeed.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
                // The labels are fixed at four entries, keys 0 to 3. These match the `speeds`
                // array that `getProgressOnActionUp` indexes with the progress value.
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
        // Room change, delete and rename all require a current home whose user relation is not 1.
        // In any other case, including a null home, they show the no-permission toast.
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    if (device != null) {
                        Intent intent = new Intent(mContext, SelectRoomActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                    }
                    return;
                }
                ToastUtils.showToast(R.string.app_common_no_permission);
            }
        });
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    //弹出对话框
                    new SweetAlertDialog(mContext, 3)
                            .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                            .setContentText(getString(R.string.devicedetail_delete_infrared_device_sure_content))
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
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    if (device != null) {
                                        // On success the screen closes, because the device it
                                        // shows no longer exists.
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
                            })
                            .show();
                    return;
                }
                ToastUtils.showToast(R.string.app_common_no_permission);
            }
        });
        //设置名称
        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    editDialog.
                            show(getSupportFragmentManager(), "edit");
                    return;
                }
                ToastUtils.showToast(R.string.app_common_no_permission);
            }
        });
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                    return;
                }
                if (device != null) {
                    // The name is changed on the object before the request is sent. `renamed`
                    // keeps a reference to that object so that an error can restore `oldName` on
                    // it, even if an emission has replaced `device` in the meantime.
                    final Device renamed = device;
                    final String oldName = device.getName();
                    device.setName(content);
                    viewModel.modifyInfraredDevice(device, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(R.string.devicedetail_rename_success);
                            } else {
                                ToastUtils.showToast(msg);
                            }
                            // The dialog is dismissed only on success, so after an error the user
                            // can edit and confirm again.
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

            }
        });
        // A tap while a reconnect is already pending, with the tag true, only shows a toast.
        // Otherwise a version query is sent, and its success sets the tag that the observer checks
        // for reconnect success.
        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                    ToastUtils.showToast("尝试重连中...");
                    return;
                }
                viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                    @Override
                    public void success(String msg) {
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
        // Only hides the banner. The next emission with the device still over the one-hour
        // threshold shows it again.
        ivOfflineClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlOfflineHint.setVisibility(View.GONE);
            }
        });
        bsbAirSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            // Only the release of the bar sends a command; intermediate progress is ignored. Like
            // the other controls, it is refused unless the switch state is "01", which
            // `setACPanel` shows as the running state.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                if (!actionBean.getSwitchState().equals("01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return;
                }
                //1：设置速度
                String s = speeds[progress];
                ACPanelCommand.Speed speed = ACPanelCommand.Speed.getSpeedByName(s);
                viewModel.setACPanelSpeed(device.getZigbeeMac(), speed, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        ToastUtils.showToast(msg);
                        // Updates only the in-memory bean. The stored actions string is not
                        // rewritten here, so a later emission can restore the old speed on screen.
                        actionBean.setSpeed(speed.getValue());
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });
        llAddTem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!actionBean.getSwitchState().equals("01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return;
                }
                // `parseInt` throws if the stored temperature is not an integer string. The
                // defaults guarantee only that it is non-empty.
                int tem = Integer.parseInt(actionBean.getTemperature());
                // The upper bound is 30: at 29 the request is for 30, and at 30 the tap does
                // nothing and shows no toast.
                if (tem < 30) {
                    viewModel.setACPanelTemp(device.getZigbeeMac(), tem + 1, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            ToastUtils.showToast(msg);
                            // `tem` is captured from the tap, so two quick taps both starting at
                            // 25 both send 26.
                            tvTem.setText(String.valueOf(tem + 1));
                            actionBean.setTemperature(String.valueOf(tem + 1));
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
                if (!actionBean.getSwitchState().equals("01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return;
                }
                int tem = Integer.parseInt(actionBean.getTemperature());
                // The lower bound is 10, mirroring the upper bound of the add button: at 11 the
                // request is for 10, and at 10 nothing is sent.
                if (tem > 10) {
                    viewModel.setACPanelTemp(device.getZigbeeMac(), tem - 1, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            ToastUtils.showToast(msg);
                            tvTem.setText(String.valueOf(tem - 1));
                            actionBean.setTemperature(String.valueOf(tem - 1));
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
                // `switchHeater` means "currently on". The command asks for the opposite state,
                // and a successful reply flips the stored code between "01" and "02".
                boolean switchHeater = actionBean.getSwitchState().equals("01");
                viewModel.setACPanelSwitch(device.getZigbeeMac(), !switchHeater, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        ToastUtils.showToast(msg);
                        actionBean.setSwitchState(switchHeater ? "02" : "01");
                        // This is the only handler that writes the bean back into the device's
                        // actions JSON and persists it. The button label itself is changed only by
                        // `setACPanel`, which runs from the observer.
                        device.setActions(mGson.toJson(actionBean));
                        //更新数据库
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
            public void onItemClick(View v, final int position) {
                if (!actionBean.getSwitchState().equals("01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return;
                }
                //1:设置模式
                final AirConditionModeBean bean = airConditionModeRVAdapter.getData(position);
                ACPanelCommand.Mode mode = ACPanelCommand.Mode.getModeByValue(bean.getCode());
                viewModel.setACPanelMode(device.getZigbeeMac(),mode , new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        ToastUtils.showToast(msg);
                        actionBean.setMode(bean.getCode());
                        // Tells the adapter which code is selected, presumably so the cells can
                        // switch to their selected icons.
                        airConditionModeRVAdapter.setMode(bean.getCode());
                        tvMode.setText(bean.getMode());
                        ImageManager.loadResImage(mContext, ivMode,
                                selectedIcons[mode.getPosition()]);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });
        // Returning true consumes the touch, so the switch cannot be toggled while the device is
        // off. Returning false lets the switch handle the touch normally.
        sbLock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!actionBean.getSwitchState().equals("01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return true;
                }
                return false;
            }
        });
        // A toggle by the user sends the lock command. On success `setHeatingLockStatus` sets the
        // switch again to the requested state.
        sbLock.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                //设置童锁
                setHeatingLockStatus(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                //取消童锁
                setHeatingLockStatus(false);
            }
        });
        // Sends the position command without the switched-on check used by the other controls.
        rlPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.setHeatingPanelPosition(device.getZigbeeMac(), new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        ToastUtils.showToast(msg);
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
     * Maps the boolean to the lock code kept in the bean: true gives "02" and false gives "01".
     * `setACPanel` reads "01" as the switch being shown closed.
     */
    private void setHeatingLockStatus(final boolean lockStatus) {
        viewModel.setHeatingPanelLock(device.getZigbeeMac(), lockStatus, new CommonCallback() {
            @Override
            public void success(String msg) {
                ToastUtils.showToast(msg);
                actionBean.setLock(lockStatus ? "02" : "01");
                sbLock.setOpened(lockStatus);
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Draws every control from `actionBean` alone; it sends no commands. It depends on the bean's
     * mode and speed codes resolving to enum constants, since `getName()` and `getPosition()` are
     * called on the results without a null check.
     */
    public void setACPanel() {
        String mode = actionBean.getMode();
        ACPanelCommand.Mode modeByValue = ACPanelCommand.Mode.getModeByValue(mode);
        String name = modeByValue.getName();
        tvMode.setText(name);
        airConditionModeRVAdapter.setMode(mode);
        ImageManager.loadResImage(mContext, ivMode, selectedIcons[modeByValue.getPosition()]);
        ACPanelCommand.Speed speedByValue = ACPanelCommand.Speed.getSpeedByValue(actionBean.getSpeed());
        String speedName = speedByValue.getName();
        tvAirSpeed.setText(speedName);
        // The speed's position sets the seek bar and must stay within 0 to 3, the same range
        // `speeds` uses when the value travels back on release.
        bsbAirSpeed.setProgress(speedByValue.getPosition());
        tvTem.setText(String.valueOf(actionBean.getTemperature()));
        tvActualTemp.setText(actionBean.getActualTemp() + "℃");
        // Any lock code other than "01", including the "02" written on lock, shows the switch as
        // opened.
        sbLock.setOpened(!actionBean.getLock().equals("01"));
        // `TextUtils.equals` is null-tolerant here, unlike the `equals` calls in the click
        // handlers.
        if (TextUtils.equals("01", actionBean.getSwitchState())) {
            btnOpenClose.setText(R.string.devicedetail_air_condition_close);
            btnOpenClose.setSelected(true);
        } else {
            btnOpenClose.setText(R.string.devicedetail_air_condition_open);
            btnOpenClose.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the worker cancels any pending delayed redraw, so it cannot touch views after
        // the activity is destroyed.
        if (worker != null) {
            worker.dispose();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_acpanel;
    }
}
