/*
 * Shows one fingerprint lock's detail screen and its settings: rename, change room, change icon,
 * change push type, view the message record, open the lock remotely, delete the device, and edit
 * or delete stored fingerprints. The device arrives as a Parcelable intent extra in preInitView. A
 * DeviceDetailViewModel LiveData query by the device id then replaces that field and refills the
 * views, including a fingerprint list parsed from a JSON string. The delete, room, icon, rename,
 * push type and fingerprint actions first check the current home and refuse with a toast when it
 * is missing or its relation value is 1. Rename and push type edits change the shared device
 * object before the remote call and put the old value back if the call fails. The isModify flag
 * stops LiveData updates from touching the screen while the rename dialog is open.
 */
package com.example.penn.gtjhome.ui.devicedetail.fingerprintlock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.FingerprintBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.remote.DeviceRemoteDataSource;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordActivity;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.view.dialog.FingerprintInfoDialog;
import com.example.penn.gtjhome.view.dialog.FingerprintLockRemoteOpenDialog;
import com.example.penn.gtjhome.view.dialog.SelectPushTypeDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
 * 指纹锁类设备页面
 */
public class FingerprintLockActivity extends BaseTitleActivity {

    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.rl_remote_open)
    RelativeLayout rlRemoteOpen;
    @BindView(R.id.rl_view_log)
    RelativeLayout rlViewLog;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;
    @BindView(R.id.rv_fingerprint_info)
    SwipeMenuRecyclerView rvFingerprintInfo;
    @BindView(R.id.rl_fingerprint_info)
    RelativeLayout rlFingerprintInfo;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.tv_push_type)
    TextView tvPushType;
    @BindView(R.id.rl_push_type)
    RelativeLayout rlPushType;
    @BindView(R.id.iv_set_push_type)
    ImageView ivSetPushType;
    @BindView(R.id.tv_remote_open)
    TextView tvRemoteOpen;

    /**
     * Current device: first the intent extra, then the first row of each accepted LiveData update.
     * Handlers read this field when they run, so they act on the newest copy.
     */
    private Device device;
    /**
     * Holds the fingerprint rows. Both the row click and the swipe delete look up beans in it by
     * adapter position.
     */
    private FingerprintInfoRVAdapter fingerprintInfoRVAdapter;
    /**
     * Rename dialog, created in initView. initViewModel refreshes its text and bindListener sets
     * its callbacks, so it must exist before either of those runs.
     */
    private EditDialog editDialog;

    /**
     * Supplies the device LiveData, the current home and every remote operation used on this
     * screen.
     */
    private DeviceDetailViewModel viewModel;
    /**
     * Labels for push types from R.array.push_type. A push type value n is shown as element n-1,
     * so value 1 maps to index 0.
     */
    private String[] pushTypes;
    /**
     * True from the moment the rename dialog opens until it is confirmed or cancelled. While it is
     * true, the observer drops updates so a refresh cannot overwrite the name the user is typing.
     */
    private boolean isModify = false;
    @Override
    protected void preInitView() {
        // Reads the device and the push type labels here because the observer needs both device.id
        // and pushTypes as soon as it is registered.
        Intent intent = getIntent();
        // The key "device" is the same one this screen uses when it passes the device on to
        // SelectRoomActivity and MessageRecordActivity.
        device = intent.getParcelableExtra("device");

        pushTypes = getResources().getStringArray(R.array.push_type);
    }

    @Override
    protected void initView() {
        // Builds the rename dialog, sets the title and the delete text on the right of the title
        // bar, then sets up the fingerprint list.
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        setTitleName(R.string.devicedetail_sensor_title_fingerprint_lock);

        setTitleTvRight(R.string.devicedetail_device_delete);

        // Only product type "02" gets the one-key-open label on the remote open row. Any other
        // type keeps the text from the layout.
        if (device.getProductType().equals("02")) {
            tvRemoteOpen.setText(R.string.devicedetail_lock_fingerprint_one_key_open);
        } else if (device.getProductType().equals("03")) {

        }

        rvFingerprintInfo.setLayoutManager(new LinearLayoutManager(mContext));
        // Installs the swipe delete menu and its click handling before the adapter is attached.
        setSwipeMenu();

        // 加入分割线
        rvFingerprintInfo.addItemDecoration(new DividerLinearItemDecoration(mContext,
                DividerItemDecoration.VERTICAL, R.color.divider_color));

        fingerprintInfoRVAdapter = new FingerprintInfoRVAdapter(mContext);

        rvFingerprintInfo.setAdapter(fingerprintInfoRVAdapter);

        // Turns off nested scrolling, so the list does not dispatch nested scroll events to a
        // scrolling parent.
        rvFingerprintInfo.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initViewModel() {
        // Takes the view model from the shared factory, scoped to this activity.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);

        // Observing with this activity as owner ties delivery to its lifecycle: updates arrive
        // only while it is active, and the observer is removed on destroy.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                // 用户处于编辑状态，不改变界面数据
                if (isModify) {
                    return;
                }
                // A null or empty result leaves the screen showing the last data it had.
                if (devices == null || devices.isEmpty()) {
                    return;
                }
                // Only the first row is used; the query is by a single id.
                device = devices.get(0);
                // The icon is found by name: an image name "abc" becomes a lookup for the mipmap
                // resource "icon_abc" through ResUtil.
                String imgUrl = "icon_" + device.getImgUrl();
                int imgId = ResUtil.getResourceID(mContext, "mipmap", imgUrl);
                ImageManager.loadResImage(mContext, ivDevice, imgId);
                tvDeviceName.setText(device.getName());
                // Keeps the rename dialog's text in step with the current name, so the dialog
                // opens showing it.
                editDialog.setEtContent(device.getName());
                tvZigbeeMac.setText(device.getZigbeeMac());
                tvRoomName.setText(device.getRoomName());

                // Treats the switch time as epoch milliseconds. The pattern gives year, month and
                // day with Chinese unit characters plus 24-hour time, in the default time zone.
                String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").
                        format(new Date(device.getSwitchTime()));

                tvLastReportTime.setText(time);
                // 设备没有推送时，默认推送类型为1
                if (device.getPushType() == 0) {
                    device.setPushType(1);
                }
                // Index is push type minus one: value 3 reads pushTypes[2].
                String s = pushTypes[device.getPushType() - 1];
                tvPushType.setText(s);

                // The list is rebuilt only when the JSON string is non-empty. An empty string
                // leaves the rows from an earlier update in place.
                if (device.getFingerprints() != null && !TextUtils.isEmpty(device.getFingerprints())) {
                    Gson gson = new Gson();

                    // The TypeToken carries the generic type, so Gson builds a List of
                    // FingerprintBean instead of a list of untyped maps.
                    List<FingerprintBean> fingerprintBeans = gson.fromJson(device.getFingerprints(), new TypeToken<List<FingerprintBean>>() {}.getType());

                    // Clearing before adding replaces the rows, so repeated updates with the same
                    // JSON do not stack duplicates.
                    fingerprintInfoRVAdapter.clearAll();
                    fingerprintInfoRVAdapter.addAll(fingerprintBeans);
                }

            }
        });
    }

    @Override
    protected void initData() {

        // Asks the view model to list the device's fingerprints. Neither callback touches the
        // screen; the list shown comes from the fingerprint JSON the LiveData observer reads.
        viewModel.listFingerprint(device, new DeviceRemoteDataSource.LoadFingerprintsListener() {
            @Override
            public void loadFingerprintSuccess(List<FingerprintBean> fingerprints) {

            }

            @Override
            public void loadFingerprintError(String msg) {

            }
        });
    }

    /**
     * 设置监听事件
     */
    @Override
    protected void bindListener() {

        // Deleting the device: permission check, then a confirm dialog, then deleteDevice. The
        // screen closes only when the delete succeeds.
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null home counts the same as relation value 1 and blocks the action. The same
                // check repeats in each guarded handler below.
                Home home = viewModel.getCurrentHome();
                // 成员没有权限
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
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Closes the confirm dialog before starting the request, so it
                                // does not stay on screen while the delete runs.
                                sweetAlertDialog.dismissWithAnimation();

                                if (device != null) {
                                    viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                        @Override
                                        public void success(String msg) {
                                            ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                            // Closing the screen keeps the user from acting on a
                                            // device that has just been removed.
                                            finish();
                                        }

                                        @Override
                                        public void error(String msg) {
                                            // Shows the message from the error callback when there
                                            // is one, otherwise a generic delete error string.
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
            }
        });

        // 修改房间
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                // 成员没有权限
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                if (device != null) {
                    // Passes the current device under "device" so the room picker knows which
                    // device to move.
                    Intent intent = new Intent(mContext, SelectRoomActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }

            }
        });

        // 设置设备图标
        ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                // 成员没有权限
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                // 跳转到选择图标
                Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                // SelectDeviceActivity gets the flag "img" set to true and the device under
                // "img_back". These keys must match what that activity reads.
                intent.putExtra("img", true);
                intent.putExtra("img_back", device);
                startActivity(intent);
            }
        });

        // 消息记录
        rlViewLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not permission-checked: any user of the home can open the message record.
                Intent intent = new Intent(mContext, MessageRecordActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
            }
        });

        // 修改设备名
        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Home home = viewModel.getCurrentHome();
                // 成员没有权限
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                // Set before the dialog shows, so no observer update can arrive between opening
                // and typing and reset the text.
                isModify = true;
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });
        // 编辑设备名弹窗回调
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {
                // Cleared first, so even a rejected empty name ends the editing state and lets
                // LiveData updates through again.
                isModify = false;
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                    return;
                }

                if (device != null) {
                    // Captures the object being renamed, so the error path restores that same
                    // object even if a later LiveData update has replaced the field.
                    final Device renamed = device;
                    final String oldName = device.getName();
                    // The new name goes onto the device before modifyDevice, which receives the
                    // whole object. Example: "A" is set to "B"; on error the name goes back to
                    // "A".
                    device.setName(content);
                    viewModel.modifyDevice(device, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(R.string.devicedetail_rename_success);
                            } else {
                                ToastUtils.showToast(msg);
                            }
                            // The dialog is dismissed only on success; the error path leaves it
                            // alone.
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
                // Cancelling also ends the editing state, so the observer resumes refreshing the
                // screen.
                isModify = false;
            }
        });

        // 设置推送类型
        rlPushType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Home home = viewModel.getCurrentHome();
                // 成员没有权限
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                // The dialog is built with the device's current push type, which is never 0 after
                // the observer has run.
                SelectPushTypeDialog selectPushTypeDialog = SelectPushTypeDialog.newInstance(device.getPushType());
                selectPushTypeDialog.setConfirmCallback(new SelectPushTypeDialog.ConfirmCallback() {
                    @Override
                    public void confirm(int pushType) {
                        // Picking the type already set sends no request.
                        if (pushType != device.getPushType()) {

                            final Device updated = device;
                            final int oldPushType = device.getPushType();
                            // Same pattern as rename: set first, restore on failure. Example: 1
                            // changes to 2; on error the object goes back to 1 and the label still
                            // shows 1.
                            device.setPushType(pushType);
                            viewModel.modifyDevice(device, new CommonCallback() {
                                @Override
                                public void success(String msg) {
                                    // Reads the device field when the callback runs and maps value
                                    // n to label n-1.
                                    tvPushType.setText(pushTypes[device.getPushType() - 1]);
                                    ToastUtils.showToast(R.string.devicedetail_sensor_push_type_set_success);
                                }

                                @Override
                                public void error(String msg) {
                                    updated.setPushType(oldPushType);
                                    ToastUtils.showToast(R.string.devicedetail_sensor_push_type_set_error);
                                }
                            });
                        }
                    }
                });

                selectPushTypeDialog.show(getSupportFragmentManager(), "dialog");
            }
        });

        // Tapping a fingerprint row opens FingerprintInfoDialog with that row's bean. Confirming
        // sends the returned bean through modifyFingerprint, and the result toasts reuse the
        // add-fingerprint strings.
        fingerprintInfoRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Home home = viewModel.getCurrentHome();
                // 成员没有权限
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                // The click position is used directly as the adapter index.
                FingerprintBean data = fingerprintInfoRVAdapter.getData(position);
                FingerprintInfoDialog fingerprintInfoDialog = FingerprintInfoDialog.newInstance(data);
                fingerprintInfoDialog.setConfirmCallback(new FingerprintInfoDialog.ConfirmCallback() {
                    @Override
                    public void confirm(FingerprintBean fingerprintBean) {
                        viewModel.modifyFingerprint(device, fingerprintBean, new DeviceRemoteDataSource.AddFingerprintListener() {
                            @Override
                            public void addFingerprintSuccess(FingerprintBean fingerprints) {
                                // The info dialog closes only on success and stays open after an
                                // error.
                                fingerprintInfoDialog.dismiss();
                                ToastUtils.showToast(R.string.devicedetail_lock_add_fingerprint_success);
                            }

                            @Override
                            public void addFingerprintError(String msg) {
                                ToastUtils.showToast(R.string.devicedetail_lock_add_fingerprint_error);
                            }
                        });
                    }
                });
                // showNow runs the fragment transaction at once instead of queueing it.
                fingerprintInfoDialog.showNow(getSupportFragmentManager(), "fingerprint");
            }
        });

        // 远程开锁
        rlRemoteOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Product type "02" asks for confirmation and calls openLock_CongMingWu without a
                // password. Any other type asks for a password and calls openLock_Liufu. This row
                // has no permission check.
                if (device.getProductType().equals("02")) {
                    new SweetAlertDialog(mContext, 3)
                            .setTitleText(getString(R.string.devicedetail_lock_fingerprint_one_key_open))
                            .setContentText(getString(R.string.devicedetail_lock_fingerprint_one_key_open_content))
                            .setCancelText(getString(R.string.app_common_cancel))
                            .setConfirmText(getString(R.string.app_common_sure))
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
                                    // The error toast shows the callback message as it is, with no
                                    // fallback string.
                                    viewModel.openLock_CongMingWu(device, mProvider, new CommonCallback() {
                                        @Override
                                        public void success(String msg) {
                                            ToastUtils.showToast(R.string.devicedetail_lock_remote_open_success);
                                        }

                                        @Override
                                        public void error(String msg) {
                                            ToastUtils.showToast(msg);
                                        }
                                    });
                                }
                            })
                            .show();
                } else {
                    // Final so the success callback can dismiss the same dialog instance.
                    final FingerprintLockRemoteOpenDialog remoteOpenDialog = FingerprintLockRemoteOpenDialog.newInstance();
                    remoteOpenDialog.setConfirmCallback(new FingerprintLockRemoteOpenDialog.ConfirmCallback() {
                        @Override
                        public void confirm(String password) {
                            viewModel.openLock_Liufu(device, password, mProvider, new CommonCallback() {
                                @Override
                                public void success(String msg) {
                                    // Dismissed only on success; after an error the dialog stays
                                    // open so another password can be entered.
                                    remoteOpenDialog.dismiss();
                                    ToastUtils.showToast(R.string.devicedetail_lock_remote_open_success);
                                }

                                @Override
                                public void error(String msg) {
                                    ToastUtils.showToast(msg);
                                }
                            });

                        }
                    });
                    remoteOpenDialog.showNow(getSupportFragmentManager(), "remoteopen");
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        // Layout that holds every view bound with BindView above.
        return R.layout.activity_fingerprint_lock;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adds no state of its own; the device field is set again by reading the intent extra.
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置指纹列表的侧滑菜单
     */
    private void setSwipeMenu() {
        // Gives every row, whatever its view type, one red delete item on its right side that is
        // 70 dp wide and as tall as the row.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                {
                    // 添加右侧的，如果不添加，则右侧不会出现菜单。

                    /**
                     * 右侧菜单
                     */
                    SwipeMenuItem rightMenuItem = new SwipeMenuItem(mContext);
                    rightMenuItem.setText(R.string.scene_execute_delete);
                    rightMenuItem.setTextSize(16);
                    rightMenuItem.setTextColor(Color.WHITE);
                    // Converts 70 dp to pixels so the button keeps the same physical width on any
                    // screen density.
                    rightMenuItem.setWidth(BaseUtil.dp2px(mContext, 70));
                    rightMenuItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenuItem.setBackgroundColor(Color.parseColor("#E20000"));
                    rightMenu.addMenuItem(rightMenuItem);

                }
            }
        };

        // Swipe delete: closes the menu, checks permission, then deletes the fingerprint at the
        // row's position. The row is not removed here; the list changes only when the observer
        // receives new fingerprint JSON.
        rvFingerprintInfo.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                menuBridge.closeMenu();

                // The permission check runs after the menu is closed, so a refused delete still
                // leaves the row closed.
                Home home = viewModel.getCurrentHome();
                // 成员没有权限
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                // 菜单在Item中的Position：
                int adapterPosition = menuBridge.getAdapterPosition();

                // The adapter position from the menu bridge indexes the adapter's data, the same
                // way the row click does.
                FingerprintBean data = fingerprintInfoRVAdapter.getData(adapterPosition);
                // Success and failure only show a toast.
                viewModel.deleteFingerprint(device, data, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        ToastUtils.showToast(R.string.devicedetail_lock_fingerprint_delete_success);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtils.showToast(R.string.devicedetail_lock_fingerprint_delete_error);
                    }
                });
            }
        });

        // 设置菜单创建器。
        rvFingerprintInfo.setSwipeMenuCreator(mSwipeMenuCreator);

    }

}
