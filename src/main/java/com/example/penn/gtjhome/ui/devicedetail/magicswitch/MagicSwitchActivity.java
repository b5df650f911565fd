/*
 * Shows and edits one switch device passed in the launching Intent, and manages the joint controls
 * listed under it. The Intent's device seeds a LiveData query on DeviceDetailViewModel. Each
 * emission replaces the device field and repaints the name, icon, MAC, room, last-report time and
 * battery label, so click handlers act on the most recently emitted copy. When the stored
 * joint-control preference is on, a second LiveData fills the swipeable list. Its delete menu
 * removes an entry and then either updates or clears the device's config. Rename, room, icon,
 * device delete, add-joint-control and list delete all require a current home whose user relation
 * is not 1; otherwise a no-permission toast is shown.
 */
package com.example.penn.gtjhome.ui.devicedetail.magicswitch;

import android.content.Intent;
import android.graphics.Color;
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

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.JointControl;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.switchdevice.JointDeviceRVAdapter;
import com.example.penn.gtjhome.ui.selectjointcontrol.SelectJointControlSwitchActivity;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;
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
 * Screen state centres on the device field, which starts as the Intent extra and is replaced on
 * each database emission. The jointControl flag is read once at startup and not re-read while this
 * instance is open.
 */
public class MagicSwitchActivity extends BaseTitleActivity {
    private EditDialog editDialog;
    private Device device;
    private DeviceDetailViewModel viewModel;
    private boolean isJointControlVisible;
    private Vibrator vibrator;
    private JointDeviceRVAdapter jointDeviceRVAdapter;
    private boolean jointControl;
    private LoadingDailog loadingDailog;

    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.tv_battery_status)
    TextView tvBatteryStatus;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.iv_offline_close)
    ImageView ivOfflineClose;
    @BindView(R.id.rl_battery_status)
    RelativeLayout rlBatteryStatus;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.tv_add_joint_control)
    TextView tvAddJointControl;
    @BindView(R.id.rv_binding_button)
    SwipeMenuRecyclerView rvBindingButton;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.ll_add_joint_control)
    LinearLayout llAddJointControl;
    @BindView(R.id.iv_add_joint_control)
    ImageView ivAddJointControl;

    @Override
    protected void preInitView() {
        // Must be non-null, because initViewModel dereferences device.id to build its query.
        device = (Device) getIntent().getParcelableExtra("device");
        setTitleName(R.string.devicedetail_magic_switch_title);
        setTitleTvRight(R.string.devicedetail_device_delete);
        // Read only here. Both initData's list subscription and the add-joint-control click check
        // it, so a preference change made elsewhere is not picked up by this instance.
        jointControl = SPUtil.getBoolean("jointcontrol", false);
        // Non-cancelable, so the user cannot dismiss it while a joint-control delete is in flight.
        // Each callback path of that delete dismisses it.
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_waiting))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    @Override
    protected void initView() {
        // Created here because the device observer prefills it and bindListener attaches its
        // confirm callback, so this must run before both.
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        rvBindingButton.setNestedScrollingEnabled(false);
        jointDeviceRVAdapter = new JointDeviceRVAdapter(mContext);
        rvBindingButton.setLayoutManager(new LinearLayoutManager(mContext));
        // The swipe menu creator and its item click listener are installed before the adapter is
        // set.
        setSwipeMenu();
        rvBindingButton.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_color));
        rvBindingButton.setAdapter(jointDeviceRVAdapter);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        // Each emission is a list and only its first element is used. A null or empty list leaves
        // the previous device and views unchanged.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                if (devices != null && !devices.isEmpty()) {
                    device = devices.get(0);
                    // Without the preference, the add row hides its plus icon and its text
                    // switches to a prompt to turn joint control on. The click handler also
                    // returns early in that case.
                    if (jointControl) {
                        ivAddJointControl.setVisibility(View.VISIBLE);
                        tvAddJointControl.setText(R.string.devicedetail_add_joint_control);
                    } else {
                        ivAddJointControl.setVisibility(View.GONE);
                        tvAddJointControl.setText(R.string.devicedetail_plz_open_joint_control);
                    }
                    // The icon is looked up by name among mipmap resources: an imgUrl of "lamp"
                    // resolves the resource named icon_lamp.
                    String imgUrl = "icon_" + device.getImgUrl();
                    int resID = ResUtil.getResourceID(mContext, "mipmap", imgUrl);
                    ImageManager.loadResImage(mContext, ivDevice,resID);
                    tvDeviceName.setText(device.getName());
                    // Keeps the rename dialog prefilled with the current name, including after a
                    // successful rename emits the updated row.
                    editDialog.setEtContent(device.getName());
                    tvZigbeeMac.setText(device.getZigbeeMac());
                    tvRoomName.setText(device.getRoomName());
                    // The Date constructor takes getSwitchTime as epoch milliseconds. The pattern
                    // prints year, month and day with unit characters, then 24-hour time with
                    // seconds.
                    SimpleDateFormat file = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    String format = file.format(new Date(device.getSwitchTime()));
                    tvLastReportTime.setText(format);
                    // The battery label falls back to the same black placeholder text in three
                    // cases: actions is empty, it parses to null, or its getDianya value is empty.
                    String actions = device.getActions();
                    if (TextUtils.isEmpty(actions)) {
                        tvBatteryStatus.setText("未知");
                        tvBatteryStatus.setTextColor(Color.parseColor("#ff000000"));
                    } else {
                        ActionBean actionBean = mGson.fromJson(actions, ActionBean.class);
                        if (actionBean == null) {
                            tvBatteryStatus.setText("未知");
                            tvBatteryStatus.setTextColor(Color.parseColor("#ff000000"));
                        } else {
                            if (TextUtils.isEmpty(actionBean.getDianya())) {
                                tvBatteryStatus.setText("未知");
                                tvBatteryStatus.setTextColor(Color.parseColor("#ff000000"));
                            } else {
                                // Compares the parsed value with 2.5: "2.5" or "3.0" gives the
                                // first, green label, and "2.4" gives the second, red one.
                                if (Float.parseFloat(actionBean.getDianya()) >= 2.5) {
                                    tvBatteryStatus.setText("电量充足");
                                    tvBatteryStatus.setTextColor(Color.parseColor("#3FC8A2"));
                                } else {
                                    tvBatteryStatus.setText("电量不足");
                                    tvBatteryStatus.setTextColor(Color.parseColor("#FF3D55"));
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {
        // No observer is registered when the preference is off, so the list stays empty for this
        // screen's lifetime.
        if (jointControl) {
            viewModel.getMagicJointControlLiveData(device).observe(this, new Observer<List<JointControl>>() {
                @Override
                public void onChanged(List<JointControl> jointControls) {
                    // Clears, then adds without notifying, then issues a single
                    // notifyDataSetChanged. A null emission therefore shows an empty list rather
                    // than stale rows.
                    jointDeviceRVAdapter.clearAll();
                    if (jointControls != null) {
                        jointDeviceRVAdapter.addAllNoNotify(jointControls);
                    }
                    jointDeviceRVAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void bindListener() {


        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                // The same gate is repeated in each editing handler: a null home, or a relation
                // equal to 1, shows the no-permission toast instead of acting.
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    if (device != null) {
                        Intent intent = new Intent(mContext, SelectRoomActivity.class);
                        // No result is awaited. The room label refreshes only if the observed
                        // device row changes.
                        intent.putExtra("device", device);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });

        ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    // Reuses the device picker in image mode, passing the img flag and the device
                    // under img_back, with no result awaited here.
                    Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                    intent.putExtra("img", true);
                    intent.putExtra("img_back", device);
                    startActivity(intent);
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
                // Empty input only shows a toast, sends nothing and leaves the dialog open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                } else {
                    if (device != null) {
                        // The name is changed on the object before the request is sent. The
                        // captured reference lets the error path restore the old name on that same
                        // object, even if the observer has since replaced the device field.
                        final Device renamed = device;
                        final String oldName = device.getName();
                        device.setName(content);
                        viewModel.modifyDevice(device, new CommonCallback() {
                            @Override
                            public void success(String reason) {
                                if (TextUtils.isEmpty(reason)) {
                                    ToastUtils.showToast(R.string.devicedetail_rename_success);
                                } else {
                                    ToastUtils.showToast(reason);
                                }
                                // Dismissed only on success. On error the dialog stays open with
                                // the entered text, so the user can retry.
                                editDialog.dismiss();
                            }

                            @Override
                            public void error(String reason) {
                                renamed.setName(oldName);
                                if (TextUtils.isEmpty(reason)) {
                                    ToastUtils.showToast(R.string.devicedetail_rename_error);
                                } else {
                                    ToastUtils.showToast(reason);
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
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    // The confirm dialog is built and shown fresh on each tap of the title's right
                    // action.
                    final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, 3)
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
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Closes the dialog before the request starts. The activity
                                    // finishes only after the delete succeeds; a failure toasts
                                    // the returned reason, or a default message when that reason
                                    // is empty.
                                    sweetAlertDialog.dismissWithAnimation();
                                    if (device != null) {
                                        viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                            @Override
                                            public void success(String reason) {
                                                ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                                finish();
                                            }

                                            @Override
                                            public void error(String reason) {
                                                if (!TextUtils.isEmpty(reason)) {
                                                    ToastUtils.showToast(reason);
                                                } else {
                                                    ToastUtils.showToast(R.string.devicedetail_delete_device_error);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                    sweetAlertDialog.show();
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });


        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device == null) {
                    return;
                }
                // The view tag doubles as an in-progress flag. Null or false lets a reconnect
                // request go out; true means one already succeeded, so further taps only toast.
                if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                    ToastUtils.showToast("尝试重连中...");
                    return;
                }
                // A version request serves as the reconnect attempt. Success sets the tag to true;
                // error resets it to false and shows the returned reason, which allows another
                // try.
                viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                    @Override
                    public void success(String reason) {
                        rlOfflineHint.setTag(true);
                        ToastUtils.showToast("正在尝试重连...");
                    }

                    @Override
                    public void error(String reason) {
                        rlOfflineHint.setTag(false);
                        ToastUtils.showToast(reason);
                    }
                });
            }
        });
        ivOfflineClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the banner. The reconnect tag is not reset, and nothing in this class
                // shows the banner again.
                rlOfflineHint.setVisibility(View.GONE);
            }
        });
        llAddJointControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device == null) {
                    return;
                }
                // Returns silently when joint control is off, since the row text already prompts
                // the user to enable it.
                if (!jointControl) {
                    return;
                }
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    List<JointControl> datas = jointDeviceRVAdapter.getDatas();
                    // Allows at most 8 entries: with 8 rows already listed, the tap only toasts
                    // the limit and the picker is not opened.
                    if (datas.size() >= 8) {
                        ToastUtils.showToast(R.string.devicedetail_jointControl_max);
                        return;
                    }
                    Intent intent = new Intent(mContext, SelectJointControlSwitchActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });
    }

    private void setSwipeMenu() {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int i) {
                // Each row gets one red delete item on the right side only, 70dp wide and full row
                // height.
                SwipeMenuItem rightItem = new SwipeMenuItem(mContext).setText(R.string.scene_execute_delete).setTextSize(16).setTextColor(Color.WHITE).setWidth(BaseUtil.dp2px(mContext, 70)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT).setBackgroundColor(Color.parseColor("#E20000"));
                rightMenu.addMenuItem(rightItem);
            }
        };
        rvBindingButton.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu closes before any check, so it also closes when the device is null or
                // permission is refused.
                menuBridge.closeMenu();
                if (device == null) {
                    return;
                }
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    // The row is resolved from its adapter position at click time, against the
                    // list the observer last loaded.
                    int adapterPosition = menuBridge.getAdapterPosition();
                    final JointControl data = jointDeviceRVAdapter.getData(adapterPosition);
                    // Shown before the chain of requests starts; every success and error branch
                    // below dismisses it.
                    loadingDailog.show();
                    viewModel.deleteMagicJointControl(data.id, data.getStartDeviceMac(), new CommonCallback() {
                        @Override
                        public void success(String reason) {
                            // The reason string is parsed as an integer, with an empty string
                            // counted as zero. For "3", the entry's config is deleted by its index
                            // id; for "" or "0", the device's whole config is cleared instead.
                            int size = Integer.parseInt(TextUtils.isEmpty(reason) ? "0" : reason);
                            if (size > 0) {
                                viewModel.deleteMagicJointControlConfig(device, data.getIndexId(), new CommonCallback() {
                                    @Override
                                    public void success(String reason) {
                                        ToastUtils.showToast(R.string.devicedetail_binding_device_delete_success);
                                        loadingDailog.dismiss();
                                    }

                                    @Override
                                    public void error(String reason) {
                                        ToastUtils.showToast(R.string.devicedetail_binding_device_delete_error);
                                        loadingDailog.dismiss();
                                    }
                                });
                            } else {
                                viewModel.clearMagicJointControlConfig(device, new CommonCallback() {
                                    @Override
                                    public void success(String reason) {
                                        ToastUtils.showToast(R.string.devicedetail_binding_device_delete_success);
                                        loadingDailog.dismiss();
                                    }

                                    @Override
                                    public void error(String reason) {
                                        ToastUtils.showToast(R.string.devicedetail_binding_device_delete_error);
                                        loadingDailog.dismiss();
                                    }
                                });
                            }
                        }

                        @Override
                        public void error(String reason) {
                            loadingDailog.dismiss();
                            ToastUtils.showToast(R.string.devicedetail_binding_device_delete_error);
                        }
                    });
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }
            }
        });
        rvBindingButton.setSwipeMenuCreator(mSwipeMenuCreator);
    }

    @Override
    public int getLayoutId() {
        // The layout whose views are bound to the BindView fields above.
        return R.layout.activity_magic_switch;
    }
}
