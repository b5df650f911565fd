/*
 * Shows and edits one switch device, picked by the deviceId argument. preInitView reads the
 * arguments and the joint-control preference, and initView builds the joint-control list with a
 * swipe-to-delete menu. initViewModel observes the device and redraws every view on each emission.
 * bindListener wires the clicks that check home permission, open other activities or send commands
 * through SwitchDeviceViewModel. Shared state links these parts: device is null until the first
 * non-empty emission, isModify pauses redraws while the rename dialog is open, and the offline
 * hint's view tag carries a pending reconnect from its click to a later emission.
 */
package com.example.penn.gtjhome.ui.devicedetail.switchdevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import ch.ielse.view.SwitchView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseFragment;
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.JointControl;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.selectjointcontrol.SelectJointControlActivity;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.view.dialog.LightTimeDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @dec: 开关设备
 */
public class SwitchDeviceFragment extends BaseFragment {


    /**
     * ButterKnife injects these views from R.layout.fragment_switch_device; all code below assumes
     * they are bound before it runs.
     */
    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    /**
     * Its opened state is drawn from the device's switch state, and the click handler reads it
     * back to build the command.
     */
    @BindView(R.id.sb_switch)
    SwitchView sbSwitch;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.rv_device_joint_control)
    SwipeMenuRecyclerView rvDeviceJointControl;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.iv_offline_close)
    ImageView ivOfflineClose;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.iv_add_joint_control)
    ImageView ivAddJointControl;
    @BindView(R.id.tv_add_joint_control)
    TextView tvAddJointControl;
    /**
     * The observer makes this row visible only when the product code contains "0FAB0602"; nothing
     * in this class hides it again.
     */
    @BindView(R.id.rl_set_light_time)
    RelativeLayout rlSetLightTime;
    @BindView(R.id.tv_light_time)
    TextView tvLightTime;
    /**
     * Hidden in preInitView when the caller asked for the joint-control section to be hidden.
     */
    @BindView(R.id.ll_add_joint_control)
    LinearLayout llAddJointControl;


    /**
     * Vibrates for 400 ms after a switch command, but only when the "vibration" preference is on.
     */
    private Vibrator vibrator;
    /**
     * Comes from the arguments; it stays 0 when no arguments were set.
     */
    private long deviceId;
    /**
     * First element of the latest non-empty device emission. It is null until then, which is why
     * the handlers check it. The switch and rename handlers change it in place.
     */
    private Device device;
    private SwitchDeviceViewModel viewModel;
    private JointDeviceRVAdapter jointDeviceRVAdapter;
    private EditDialog editDialog;
    /**
     * True while the rename dialog is open. The observer then skips emissions, so they cannot
     * overwrite the device or the text being edited.
     */
    private boolean isModify = false;
    private boolean isFirst = true;
    /**
     * Non-cancelable wait dialog, shown while a joint-control record is being deleted.
     */
    private LoadingDailog loadingDailog;
    /**
     * Makes sure the joint-control LiveData is observed only once; without it every device
     * emission would add another observer and refill the list again.
     */
    boolean firstInit = true;
    /**
     * Read once from the "jointcontrol" preference in preInitView (default false), so later
     * changes to the preference are not seen while this fragment lives.
     */
    private boolean jointControl;
    private boolean isJointControlVisible;

    /**
     * The bundle keys must match the ones preInitView reads.
     */
    public static SwitchDeviceFragment newInstance(long deviceId, boolean isJointControlVisible) {
        Bundle bundle = new Bundle();
        SwitchDeviceFragment fragment = new SwitchDeviceFragment();
        bundle.putLong("deviceId", deviceId);
        bundle.putBoolean("isJointControlVisible", isJointControlVisible);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void preInitView() {
        // Without arguments, deviceId stays 0 and isJointControlVisible stays false, so the
        // joint-control row gets hidden below.
        if (getArguments() != null) {
            deviceId = getArguments().getLong("deviceId");
            isJointControlVisible = getArguments().getBoolean("isJointControlVisible");
        }
        jointControl = SPUtil.getBoolean("jointcontrol", false);
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (!isJointControlVisible) {
            llAddJointControl.setVisibility(View.GONE);
        }
        // Built once here. dismissDialog and onDestroy close it, and both test isShowing first.
        loadingDailog = new LoadingDailog.Builder(mContext).setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false).setCancelOutside(false).create();

    }

    @Override
    protected void initView() {
        // Created here because bindListener sets its confirm callback, so initView has to run
        // before bindListener.
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        rvDeviceJointControl.setNestedScrollingEnabled(false);
        jointDeviceRVAdapter = new JointDeviceRVAdapter(mContext);
        rvDeviceJointControl.setLayoutManager(new LinearLayoutManager(mContext));
        // Installs the delete swipe menu and its click handler on the list before the adapter is
        // attached.
        setSwipeMenu();
        rvDeviceJointControl.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_color));
        rvDeviceJointControl.setAdapter(jointDeviceRVAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_switch_device;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initViewModel() {
        // The view model comes from the shared factory and is scoped to this fragment.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SwitchDeviceViewModel.class);
        viewModel.getDeviceLiveData(deviceId).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                // A rename is in progress, so this emission is dropped rather than applied.
                if (isModify) return;
                // An empty or null list is ignored, and device keeps its previous value, which may
                // still be null.
                if (devices == null || devices.isEmpty()) return;
                device = devices.get(0);
                // When joint control is enabled, the row shows the add icon and the "add" text.
                // Otherwise it asks the user to enable joint control, and the click handler
                // returns early.
                if (isJointControlVisible) {
                    if (jointControl) {
                        ivAddJointControl.setVisibility(View.VISIBLE);
                        tvAddJointControl.setText(R.string.devicedetail_add_joint_control);
                    } else {
                        ivAddJointControl.setVisibility(View.GONE);
                        tvAddJointControl.setText(R.string.devicedetail_plz_open_joint_control);
                    }
                } else {
                    ivAddJointControl.setVisibility(View.GONE);
                }

                String imgUrl = "icon_" + device.getImgUrl();
                int resourceID = ResUtil.getResourceID(mContext, "mipmap", imgUrl);
                ImageManager.loadResImage(mContext, ivDevice, resourceID);
                tvDeviceName.setText(device.getName());
                // Keeps the rename dialog's prefilled text in step with the current name.
                editDialog.setEtContent(device.getName());
                tvZigbeeMac.setText(device.getZigbeeMac());
                tvRoomName.setText(device.getRoomName());
                // switchTime is formatted as epoch milliseconds, using the default time zone and a
                // date pattern with Chinese year, month and day markers.
                String lastTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(device.getSwitchTime()));
                tvLastReportTime.setText(lastTime);
                // Only "01" shows the switch as on; any other value shows it off.
                sbSwitch.setOpened(device.getSwitchState().equals("01"));
                // Offline when more than 70 minutes (4,200,000 ms) separate nowTime and
                // switchTime. The switch click uses 60 minutes, so between 60 and 70 minutes the
                // hint stays hidden but toggling is refused.
                if (device.getNowTime() - device.getSwitchTime() > 70 * 60 * 1000) {
                    rlOfflineHint.setVisibility(View.VISIBLE);
                } else {
                    rlOfflineHint.setVisibility(View.GONE);
                    // A true tag means the hint's click sent a reconnect request. The first online
                    // emission after it shows the success toast once and resets the tag.
                    if (rlOfflineHint.getTag() != null && ((boolean) rlOfflineHint.getTag())) {//设备重连成功
                        rlOfflineHint.setTag(false);
                        ToastUtils.showToast(R.string.devicedetail_device_reconnect_success);

                    }
                }
                // Concatenates three fields and matches the text anywhere in the result. For
                // example, "0FAB" + "06" + "02" gives "0FAB0602", which matches.
                String productCode = device.getOdIndex() + device.getDeviceType() + device.getProductType();
                if (productCode.contains("0FAB0602")) {
                    if (rlSetLightTime.getVisibility() != View.VISIBLE) {
                        rlSetLightTime.setVisibility(View.VISIBLE);
                    }
                    // The night-light duration is stored in the device's actions JSON.
                    String actions = device.getActions();
                    ActionBean actionBean = mGson.fromJson(actions, ActionBean.class);
                    String nightLightTime = actionBean.getNightLightTime();
                    // "00" shows always off and "FF" shows always on. Any other value is read as
                    // hex seconds, so "1E" gives 30 and shows "30秒". An empty or missing value
                    // shows the default "30秒".
                    if (!TextUtils.isEmpty(nightLightTime)) {
                        if (TextUtils.equals(nightLightTime, "00")) {
                            tvLightTime.setText("常灭");
                        } else if (TextUtils.equals(nightLightTime, "FF")) {
                            tvLightTime.setText("常亮");
                        } else {
                            int time = Integer.parseInt(actionBean.getNightLightTime(), 16);
                            tvLightTime.setText(time + "秒");
                        }

                    } else {
                        tvLightTime.setText("30秒");
                    }


                }

                // Subscribes only on the first emission, and only when joint control is both
                // enabled and shown.
                if (firstInit && jointControl && isJointControlVisible) {
                    firstInit = false;
                    // SwitchDeviceFragment.this is the lifecycle owner, because a plain this would
                    // be the anonymous observer.
                    viewModel.getJointControlLiveData(device, mProvider).observe(SwitchDeviceFragment.this, new Observer<List<JointControl>>() {

                        @Override
                        public void onChanged(List<JointControl> jointControls) {
                            // An empty emission leaves the current rows in place; the swipe-delete
                            // handler removes rows locally.
                            if (jointControls == null || jointControls.isEmpty()) return;
                            // Replaces the adapter contents with the full list from this emission.
                            jointDeviceRVAdapter.clearAll();
                            jointDeviceRVAdapter.addAll(jointControls);
                        }
                    });

                }

            }
        });

    }

    @Override
    protected void bindListener() {
        // A missing home, or an AppUserHomeRelation of 1, is treated as no permission. The other
        // editing handlers use the same check.
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                } else {
                    if (device == null) return;
                    Intent intent = new Intent(mContext, SelectRoomActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }

            }
        });
        // Opens SelectDeviceActivity in image-picking mode ("img" true) and passes the current
        // device as "img_back". Unlike the room click, this handler does not check device for
        // null.
        ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                } else {
                    Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                    intent.putExtra("img", true);
                    intent.putExtra("img_back", device);
                    startActivity(intent);
                }

            }
        });

        sbSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device == null) return;
                // Refuses the command when the last report is more than 60 minutes old, and
                // redraws the switch from the stored state to undo the toggle the view already
                // showed.
                if (device.getNowTime() - device.getSwitchTime() > 60 * 60 * 1000) {//设备离线
                    ToastUtils.showToast(R.string.devicedetail_device_offline1);
                    sbSwitch.setOpened(device.getSwitchState().equals("01"));
                    return;
                }

                // The cached device is updated in place before the command is sent: opened becomes
                // "01" and closed becomes "02".
                device.setSwitchState(sbSwitch.isOpened() ? "01" : "02");
                viewModel.controlDevice(device);
                boolean vibration = SPUtil.getBoolean("vibration", false);
                if (vibration) {
                    vibrator.vibrate(400);
                }
            }
        });

        llAddJointControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when the device has not loaded or when joint control is disabled,
                // which is the case where the row only shows the prompt text.
                if (device == null) return;
                if (!jointControl) return;
                final Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // Counts the existing records for this device's Zigbee MAC. A "0FAA" device allows
                // 8 records and a "0FAB" device allows 12; for example, a "0FAA" device that
                // already has 8 is refused. Other odIndex values have no limit here.
                int deviceJointControlSize = viewModel.getDeviceJointControlSize(device.getZigbeeMac());
                if (device.getOdIndex().equals("0FAA") && deviceJointControlSize >= 8) {
                    ToastUtils.showToast(R.string.devicedetail_jointControl_max);
                    return;
                }
                if (device.getOdIndex().equals("0FAB") && deviceJointControlSize >= 12) {
                    ToastUtils.showToast(R.string.devicedetail_jointControl_max1);
                    return;
                }

                Intent intent = new Intent(mContext, SelectJointControlActivity.class);
                // Passes device_type 1 for "0FAA" and 2 for "0FAB"; any other odIndex sends no
                // device_type extra.
                if (device.getOdIndex().equals("0FAA")) {
                    intent.putExtra("device_type", 1);
                } else if (device.getOdIndex().equals("0FAB")) {
                    intent.putExtra("device_type", 2);
                }

                intent.putExtra("device", device);
                startActivity(intent);
            }
        });
        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                } else {
                    // Set before the dialog opens so the observer stops redrawing while the user
                    // types.
                    isModify = true;
                    editDialog.show(getChildFragmentManager(), "edit");
                }

            }
        });

        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String text) {
                // Cleared on every confirm, including the paths that return early below.
                isModify = false;
                // Returns when no device has loaded yet.
                if (device == null) return;
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                } else {
                    if (device != null) {
                        // Keeps the same object and its old name, so the error callback restores
                        // exactly what was changed even if device is replaced before the reply
                        // arrives.
                        final Device renamed = device;
                        final String oldName = device.getName();
                        // The new name is applied locally before the server answers; error undoes
                        // it.
                        device.setName(text);
                        viewModel.modifyDevice(device, new CommonCallback() {
                            @Override
                            public void success(String message) {
                                if (TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(R.string.devicedetail_rename_success);
                                } else {
                                    ToastUtils.showToast(message);
                                }
                                // The dialog is closed only on success; on error the old name is
                                // restored.
                                editDialog.dismiss();
                            }

                            @Override
                            public void error(String message) {
                                renamed.setName(oldName);
                                if (TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(R.string.devicedetail_rename_error);
                                } else {
                                    ToastUtils.showToast(message);
                                }
                            }
                        });
                    }

                }
            }

            @Override
            public void cancel() {
                // Cancelling resumes the observer's redraws.
                isModify = false;
            }
        });

        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device == null) return;
                // A null or false tag means no reconnect is pending, so a version request is sent
                // for the device's Zigbee MAC. Success marks a reconnect as pending, and the
                // observer clears that mark on the next online emission. While a reconnect is
                // pending, another click only shows a toast.
                if (rlOfflineHint.getTag() == null || (boolean) (rlOfflineHint.getTag()) == false) {
                    viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                        @Override
                        public void success(String message) {
                            rlOfflineHint.setTag(true);
                            ToastUtils.showToast("正在尝试重连...");
                        }

                        @Override
                        public void error(String message) {
                            rlOfflineHint.setTag(false);
                            ToastUtils.showToast(message);
                        }
                    });

                } else {
                    ToastUtils.showToast("尝试重连中...");
                }


            }
        });
        ivOfflineClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the hint only until the next emission, which shows it again if the device
                // is still offline.
                rlOfflineHint.setVisibility(View.GONE);
            }
        });

        rlSetLightTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // The dialog always opens with "00", whatever the current light time is.
                LightTimeDialog lightTimeDialog = LightTimeDialog.newInstance("00");
                lightTimeDialog.setConfirmCallback(new LightTimeDialog.ConfirmCallback() {
                    @Override
                    public void confirm(String light, int time) {
                        // The label changes at once from light, before the command result. The
                        // values "00" and "FF" get their fixed labels, and any other value is
                        // shown as received, followed by "秒".
                        if (TextUtils.equals(light, "00")) {
                            tvLightTime.setText("常灭");
                        } else if (TextUtils.equals(light, "FF")) {
                            tvLightTime.setText("常亮");

                        } else {
                            tvLightTime.setText(light + "秒");
                        }
                        viewModel.controlLightTime(device, light);
                    }
                });
                lightTimeDialog.show(getChildFragmentManager(), "lighttime");
            }
        });

    }

    /**
     * Gives every row one red right-side delete item, 70 dp wide and as tall as the row, and
     * handles clicks on it.
     */
    private void setSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                {
                    SwipeMenuItem item = new SwipeMenuItem(mContext);
                    item.setText(R.string.scene_execute_delete);
                    item.setTextSize(16);
                    item.setTextColor(Color.WHITE);
                    item.setWidth(BaseUtil.dp2px(mContext, 70));
                    item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    item.setBackgroundColor(Color.parseColor("#E20000"));
                    rightMenu.addMenuItem(item);
                }


            }
        };
        rvDeviceJointControl.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // Closes the menu first so it closes even when the checks below return early.
                menuBridge.closeMenu();
                if (device == null) return;
                final Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                int adapterPosition = menuBridge.getAdapterPosition();
                // Holds the row's record so the callbacks can use its fields and remove it from
                // the adapter later.
                JointControl jointControl = jointDeviceRVAdapter.getData(adapterPosition);
                // Every path from here ends in dismissDialog through one of the callbacks.
                loadingDailog.show();
                // Deletes the record first. An empty result is treated as "0", and the number
                // decides which device-side call follows.
                viewModel.deleteJointControl(jointControl.id, jointControl.getStartDeviceMac(), new CommonCallback() {
                    @Override
                    public void success(String result) {
                        result = TextUtils.isEmpty(result) ? "0" : result;
                        // A count above zero calls deleteJointControlConfig with this record's end
                        // MAC, index and device numbers. Otherwise a "0FAB" device calls
                        // clearJointControlConfig with only the device, and any other device calls
                        // clearAllJointControlConfig with the same record fields.
                        if (Integer.parseInt(result) > 0) {
                            viewModel.deleteJointControlConfig(device, jointControl.getEndDeviceMac(), jointControl.getIndexId(), jointControl.getStartDeviceNum(), jointControl.getEndDeviceNum(), new CommonCallback() {
                                @Override
                                public void success(String message) {
                                    // Removes the record object from the adapter's data and
                                    // redraws the whole list.
                                    jointDeviceRVAdapter.getDatas().remove(jointControl);
                                    jointDeviceRVAdapter.notifyDataSetChanged();
                                    ToastUtils.showToast(R.string.devicedetail_binding_device_delete_success);
                                    dismissDialog();
                                }

                                @Override
                                public void error(String message) {
                                    ToastUtils.showToast(R.string.devicedetail_binding_device_delete_error);
                                    dismissDialog();
                                }
                            });
                        } else {
                            String odIndex = device.getOdIndex();
                            if (TextUtils.equals(odIndex, "0FAB")) {
                                viewModel.clearJointControlConfig(device, new CommonCallback() {
                                    @Override
                                    public void success(String message) {
                                        dismissDialog();
                                        jointDeviceRVAdapter.getDatas().remove(jointControl);
                                        jointDeviceRVAdapter.notifyDataSetChanged();
                                        ToastUtils.showToast(R.string.devicedetail_binding_device_delete_success);

                                    }

                                    @Override
                                    public void error(String message) {
                                        dismissDialog();
                                        ToastUtils.showToast(R.string.devicedetail_binding_device_delete_error);

                                    }
                                });

                            } else {
                                viewModel.clearAllJointControlConfig(device, jointControl.getEndDeviceMac(), jointControl.getIndexId(), jointControl.getStartDeviceNum(), jointControl.getEndDeviceNum(), new CommonCallback() {
                                    @Override
                                    public void success(String message) {
                                        jointDeviceRVAdapter.getDatas().remove(jointControl);
                                        jointDeviceRVAdapter.notifyDataSetChanged();
                                        ToastUtils.showToast(R.string.devicedetail_binding_device_delete_success);
                                        dismissDialog();

                                    }

                                    @Override
                                    public void error(String message) {
                                        dismissDialog();
                                        ToastUtils.showToast(R.string.devicedetail_binding_device_delete_error);

                                    }
                                });

                            }

                        }
                    }

                    @Override
                    public void error(String message) {
                        dismissDialog();
                        ToastUtils.showToast(R.string.devicedetail_binding_device_delete_error);
                    }
                });

            }
        });

        // Attaches the menu creator built above, so each row gets the delete item.
        rvDeviceJointControl.setSwipeMenuCreator(swipeMenuCreator);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Closes a dialog that is still showing so its window does not stay attached after the
        // fragment is destroyed.
        if (loadingDailog != null && loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        super.onDestroy();
    }

    private void dismissDialog() {
        // Replies can arrive after the fragment is detached; isAdded makes the dismiss happen only
        // while it is still attached.
        if (isAdded() && loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
    }

}
