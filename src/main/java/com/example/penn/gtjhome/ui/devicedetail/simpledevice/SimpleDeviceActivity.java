/*
 * Shows and edits the details of one device received in the launching intent. Its data source is
 * DeviceDetailViewModel: LiveData for that device id refreshes the image, name, room, MAC, offline
 * hint and last-report time. The listeners let a user with permission change the image, room and
 * name, delete the device, and request a reconnect. Listeners and observer share three pieces of
 * state: the device field, the isModify flag and the offline hint's tag. preInitView must run
 * before initView, initViewModel and bindListener, because all of them read device.
 */
package com.example.penn.gtjhome.ui.devicedetail.simpledevice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SimpleDeviceActivity extends BaseTitleActivity {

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
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.rl_last_report_time)
    RelativeLayout rlLastReportTime;
    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    @BindView(R.id.iv_offline_close)
    ImageView ivOfflineClose;

    /**
     * Starts as the device from the intent. The observer replaces it with each newer copy, and
     * every listener reads it.
     */
    private Device device;
    private DeviceDetailViewModel viewModel;
    private EditDialog editDialog;
    /**
     * True while the rename dialog is open. While set, the observer ignores updates, so a refresh
     * cannot overwrite the dialog's text or the device object being edited.
     */
    private boolean isModify = false;
    /**
     * Body text of the delete confirmation. initView chooses between the plain and the Wi-Fi
     * wording.
     */
    private String deleteString = "";

    @Override
    protected void preInitView() {
        // The intent must carry a Device under the key "device"; every later step reads this
        // object.
        device = getIntent().getParcelableExtra("device");
        // The last-report row is made visible for every device type except "RM". For "RM" it keeps
        // whatever visibility the layout gives it.
        if (!TextUtils.equals("RM", device.getDeviceType())) {
            rlLastReportTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        // The dialog is created once and reused for every rename. bindListener attaches its
        // confirm callback, so this must run first.
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        deleteString = getString(R.string.devicedetail_delete_device_sure_content);

        // Title choice: type "RM" gets the RM title and the Wi-Fi delete text. odIndex "0FE6" with
        // productType "02" gets the infrared title and the standard text. Any other device keeps
        // the default title.
        if (TextUtils.equals("RM", device.getDeviceType())) {
            setTitleName(R.string.devicedetail_rm);
            deleteString = getString(R.string.devicedetail_delete_wifi_device_sure_content);
        }
        else if(device.getOdIndex().equals("0FE6")//红外仿真器
                && (device.getProductType().equals("02"))){
            setTitleName(R.string.devicedetail_infrared_study);
            deleteString = getString(R.string.devicedetail_delete_device_sure_content);
        }
        setTitleTvRight(R.string.devicedetail_device_delete);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance())
                .get(DeviceDetailViewModel.class);
        // Observes the device's row by id. Each change runs the refresh below, which also updates
        // the device field.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                // Skipped while renaming, so the user's typed text and the optimistically renamed
                // object stay as they are.
                if (isModify) {
                    return;
                }
                // A null or empty result leaves the screen showing the last known values.
                if (devices == null || devices.isEmpty()) {
                    return;
                }

                // Only the first element is used; any further rows are ignored.
                device = devices.get(0);

                // The icon is a mipmap resource looked up by name; for example, an imgUrl of
                // "door" resolves to the resource "icon_door".
                String drawableName = "icon_" + device.getImgUrl();
                int resourceID = ResUtil.getResourceID(mContext, "mipmap", drawableName);
                ImageManager.loadResImage(mContext, ivDevice, resourceID);

                tvDeviceName.setText(device.getName());
                editDialog.setEtContent(device.getName());

                // Type 2 shows the Wi-Fi MAC and type 1 shows the Zigbee MAC plus the offline
                // check. Any other type leaves the MAC text and the hint untouched.
                if (device.getType() == 2) {
                    tvZigbeeMac.setText(device.getWifiMac());
                } else if (device.getType() == 1) {
                    tvZigbeeMac.setText(device.getZigbeeMac());
                    // 如果超过一小时没有上报，则认为是离线状态——提示离线
                    if ((device.getNowTime() - device.getSwitchTime()) > 1000 * 60 * 60) {
                        rlOfflineHint.setVisibility(View.VISIBLE);
                    } else {
                        rlOfflineHint.setVisibility(View.GONE);
                        // The tag is true only after a reconnect request succeeded. The first
                        // online update after that resets the tag, so the success toast appears
                        // once per request.
                        if (rlOfflineHint.getTag() != null
                                && (boolean) rlOfflineHint.getTag()) {
                            rlOfflineHint.setTag(false);
                            ToastUtils.showToast(R.string.devicedetail_device_reconnect_success);
                        }
                    }
                }
                tvRoomName.setText(device.getRoomName());

                // switchTime is formatted as epoch milliseconds in the device's default time zone,
                // using a new formatter on each update.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String timeStr = sdf.format(new Date(device.getSwitchTime()));
                tvLastReportTime.setText(timeStr);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        // Every editing action repeats the same gate: with no current home, or a relation value of
        // 1, it shows a no-permission toast and does nothing.
        ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1){
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                // The flag "img" and the current device under "img_back" are passed to the
                // selection screen.
                intent.putExtra("img", true);
                intent.putExtra("img_back", device);
                startActivity(intent);
            }
        });

        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1){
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

        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1){
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // Set before the dialog opens, so the observer stops refreshing while the user
                // types.
                isModify = true;
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });

        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1){
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // Cleared before the empty check, so an empty submission still lets observer
                // updates resume.
                isModify = false;
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                    return;
                }
                if (device != null) {
                    // The object is kept aside so that a failed request restores the old name on
                    // this same instance, even if the observer has since replaced the device
                    // field.
                    final Device renamed = device;
                    final String oldName = device.getName();
                    // The new name is applied locally before the request; the error callback
                    // undoes it.
                    device.setName(content);
                    viewModel.modifyDevice(device, new CommonCallback() {
                        @Override
                        public void success(String code) {
                            // A non-empty code from the server is shown as the message in place of
                            // the default success text.
                            if (!TextUtils.isEmpty(code)) {
                                ToastUtils.showToast(code);
                            } else {
                                ToastUtils.showToast(R.string.devicedetail_rename_success);
                            }
                            // The dialog closes and the keyboard hides only on success. On error
                            // the dialog stays open for another try.
                            editDialog.dismiss();
                            BaseUtil.hintKb(SimpleDeviceActivity.this);
                        }

                        @Override
                        public void error(String code) {
                            renamed.setName(oldName);
                            if (!TextUtils.isEmpty(code)) {
                                ToastUtils.showToast(code);
                            } else {
                                ToastUtils.showToast(R.string.devicedetail_rename_error);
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

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1){
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // Deletion asks for confirmation first; cancelling only closes the dialog.
                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                        .setContentText(deleteString)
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
                                if (device == null) {
                                    return;
                                }
                                // On success the screen finishes, because its device no longer
                                // exists.
                                viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                    @Override
                                    public void success(String code) {
                                        ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                        finish();
                                    }

                                    @Override
                                    public void error(String code) {
                                        if (!TextUtils.isEmpty(code)) {
                                            ToastUtils.showToast(code);
                                        } else {
                                            ToastUtils.showToast(R.string.devicedetail_delete_device_error);
                                        }
                                    }
                                });
                            }
                        }).show();
            }
        });

        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag of true means a reconnect is already pending, so repeat taps only show a
                // toast.
                if (rlOfflineHint.getTag() != null
                        && (boolean) rlOfflineHint.getTag()) {
                    ToastUtils.showToast("尝试重连中...");
                    return;
                }
                // The version request to the Zigbee MAC serves as the reconnect trigger. Its
                // success marks the request as pending, and the observer reads that tag when
                // deciding to show the reconnect toast.
                viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                    @Override
                    public void success(String code) {
                        rlOfflineHint.setTag(true);
                        ToastUtils.showToast("正在尝试重连...");
                    }

                    @Override
                    public void error(String code) {
                        // A failed request clears the pending mark so the user can tap again.
                        rlOfflineHint.setTag(false);
                        ToastUtils.showToast(code);
                    }
                });
            }
        });

        ivOfflineClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding is temporary: the next observer update shows the hint again if the device
                // is still past the one-hour limit.
                rlOfflineHint.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_device;
    }
}
