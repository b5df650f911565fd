/*
 * Shows and edits one Wi-Fi socket device: preInitView reads the device from the launching Intent,
 * and initViewModel then observes that device's rows by id and redraws the image, name, MAC, room,
 * last switch time and switch position on each change. preInitView must therefore run before
 * initViewModel, since the observer is keyed on device.id. The switch handler flips the stored
 * state, publishes an MQTT JSON command through RxBus and saves the device. The room, rename,
 * image and delete handlers first require a current home whose relation value is not 1. The
 * isModify flag is shared between the rename flow and the observer.
 */
package com.example.penn.gtjhome.ui.devicedetail.wifisocket;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMqttEvent;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The fields bound below are filled by WifiSocketActivity_ViewBinding, which looks each one up by
 * its resource id.
 */
public class WifiSocketActivity extends BaseTitleActivity {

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
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.sb_switch)
    SwitchView sbSwitch;
    @BindView(R.id.ll_add_joint_control)
    LinearLayout llAddJointControl;
    @BindView(R.id.rv_device_joint_control)
    SwipeMenuRecyclerView rvDeviceJointControl;

    /**
     * Supplies the device live data and the current home, and runs the update, rename and delete
     * operations used by the handlers.
     */
    private DeviceDetailViewModel viewModel;

    /**
     * The working copy of the device: it starts from the Intent extra, is replaced by each
     * non-empty database emission, and is changed in place by the switch and rename handlers.
     */
    private Device device;
    /**
     * Created in initView; bindListener registers its confirm callback, so initView has to run
     * first or that call gets a null dialog.
     */
    private EditDialog editDialog;

    /**
     * 是否正在修改设备名称，修改期间忽略数据库的设备更新
     */
    private boolean isModify = false;


    @Override
    protected void preInitView() {
        // Required: initViewModel dereferences device.id, so a launch without a "device" extra
        // fails there.
        device = getIntent().getParcelableExtra("device");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        setTitleName(R.string.devicedetail_title_wifi_socket);
        setTitleTvRight(R.string.devicedetail_device_delete);
    }

    @Override
    protected void initViewModel() {
        // The factory singleton builds the view model, and ViewModelProviders scopes it to this
        // activity.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);

        // The observer is bound to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                // While the rename dialog is open, database updates are ignored so a refresh
                // cannot overwrite the text being edited or the shown name. The flag is set when
                // the dialog opens and cleared on confirm, on cancel or when the image is tapped.
                if (isModify) {
                    return;
                }

                if (devices == null || devices.isEmpty()) {
                    return;
                }

                // Only the first row is used; the query is keyed by a single id.
                device = devices.get(0);
                //更新图片
                String icon = "icon_" + device.getImgUrl();
                int resourceID = ResUtil.getResourceID(mContext, "mipmap", icon);
                ImageManager.loadResImage(mContext, ivDevice, resourceID);
                tvDeviceName.setText(device.getName());
                // Keeps the rename dialog prefilled with the latest stored name.
                editDialog.setEtContent(device.getName());
                tvZigbeeMac.setText(device.getWifiMac());
                tvRoomName.setText(device.getRoomName());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                // switchTime is taken as milliseconds since the epoch and shown in the device's
                // default time zone.
                String dateString = formatter.format(new Date(device.getSwitchTime()));
                tvLastReportTime.setText(dateString);

                // Only "01" shows the switch as on; any other stored value shows it as off.
                sbSwitch.toggleSwitch(device.getSwitchState().equals("01"));
            }
        });
    }

    @Override
    protected void bindListener() {

        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                // Permission rule used by all four protected handlers: no current home, or a
                // relation value of 1, shows a no-permission toast and stops.
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                if (device != null) {
                    // The room picker gets the whole device, not just its id.
                    Intent intent = new Intent(mContext, SelectRoomActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }
            }
        });
        sbSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle rule: "01" becomes "00", and any other value, including "00", becomes
                // "01".
                device.setSwitchState(device.getSwitchState().equals("01") ? "00" : "01");
                // The payload carries the upper-cased MAC and the new plug state, e.g. going from
                // "01" to "00" sends "plug":"00".
                String mqttSwitch = "{\"mac\":\"" + device.getWifiMac().toUpperCase() + "\",\"source\":\"server\",\"version\":\"0001\",\"plug\":\"" + device.getSwitchState() + "\"}";
                // The topic uses the MAC exactly as stored, not upper-cased, followed by
                // "__server"; the JSON text is sent as bytes in the platform default charset.
                RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.PUBLISH, device.getWifiMac() + "__server", mqttSwitch.getBytes()));
                // The new state is saved right after publishing, without waiting for any reply
                // from the device.
                viewModel.updateDevice(device);
            }
        });


        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // The flag is set before the dialog shows, so no database emission can slip in
                // between.
                isModify = true;
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });

        ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                isModify = false;
                Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                // The "img" flag and the "img_back" device tell SelectDeviceActivity to act as an
                // image picker for this device.
                intent.putExtra("img", true);
                intent.putExtra("img_back", device);
                startActivity(intent);
            }
        });



        // Every path out of the dialog (confirm, including an empty name, or cancel) clears
        // isModify.
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {
                isModify = false;
                // An empty name is refused; the dialog has already closed.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                    return;
                }
                if (device != null) {
                    // The new name is written into the local object before the request. On error,
                    // the previous name is restored on that object.
                    final Device renamed = device;
                    final String oldName = device.getName();
                    device.setName(content);
                    viewModel.modifyDevice(device, new CommonCallback() {
                        @Override
                        public void success(String successString) {
                            // A reply with no text falls back to the default success string;
                            // otherwise the server text is shown as is.
                            if (TextUtils.isEmpty(successString)) {
                                ToastUtils.showToast(R.string.devicedetail_rename_success);
                            } else {
                                ToastUtils.showToast(successString);
                            }
                            // The dialog is only dismissed from here on success; the error path
                            // makes no dismiss call.
                            editDialog.dismiss();
                        }

                        @Override
                        public void error(String errorString) {
                            renamed.setName(oldName);
                            if (TextUtils.isEmpty(errorString)) {
                                ToastUtils.showToast(R.string.devicedetail_rename_error);
                            } else {
                                ToastUtils.showToast(errorString);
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
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                new SweetAlertDialog(mContext, 3)
                        .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                        .setContentText(getString(R.string.devicedetail_delete_wifi_device_sure_content))
                        .setCancelText(getString(R.string.devicedetail_delete_device_cancel))
                        .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Cancelling just closes the prompt, and no request is made.
                                sweetAlertDialog.cancel();

                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The prompt closes before the delete request starts, so its
                                // result is reported only by toast.
                                sweetAlertDialog.dismissWithAnimation();
                                if (device != null) {

                                    // The base class's mProvider is passed along with the device
                                    // and the callback.
                                    viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                        @Override
                                        public void success(String successString) {
                                            ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                            // The activity closes only after a successful delete;
                                            // on error it stays open on the same device.
                                            finish();
                                        }

                                        @Override
                                        public void error(String errorString) {
                                            if (TextUtils.isEmpty(errorString)) {
                                                ToastUtils.showToast(R.string.devicedetail_delete_device_error);
                                            } else {
                                                ToastUtils.showToast(errorString);
                                            }
                                        }
                                    });
                                }
                            }
                        })
                        .show();

            }
        });

    }

    @Override
    public int getLayoutId() {
        // The layout has to contain every view id that the binding class looks up.
        return R.layout.activity_wifi_socket;
    }
}
