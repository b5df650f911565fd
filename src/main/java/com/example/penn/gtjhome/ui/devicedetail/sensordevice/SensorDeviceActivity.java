/*
 * Shows one sensor device's detail screen. The device passed in the launching intent picks the
 * title and which rows are visible, and a LiveData observer then keeps the image, name, MAC, room,
 * last report time, push type and status rows in step with the stored record. Status text depends
 * on the record's odIndex, deviceType and productType strings and on an ActionBean parsed from its
 * actions JSON. A report older than a per-family interval gives an offline label instead. Click
 * handlers open pickers and dialogs, delete the device or ask for a reconnect, all acting on the
 * shared device field: the intent's object until the observer's first delivery replaces it.
 */
package com.example.penn.gtjhome.ui.devicedetail.sensordevice;

import android.content.Intent;
import android.graphics.Color;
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
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordActivity;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.view.dialog.LightTimeDialog;
import com.example.penn.gtjhome.view.dialog.SelectPushTypeDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One screen serves many sensor kinds, so every branch below keys off the same three code strings
 * on Device. Branches for one kind are spread across initView, the observer and the push-type
 * click handler, and a new kind must be added in each of them to behave consistently.
 */
public class SensorDeviceActivity extends BaseTitleActivity {
    @BindView(R.id.rl_battery_status)
    RelativeLayout rlBatteryStatus;
    @BindView(R.id.rl_status_1)
    RelativeLayout rlStatus1;
    @BindView(R.id.rl_status_2)
    RelativeLayout rlStatus2;
    @BindView(R.id.rl_view_log)
    RelativeLayout rlViewLog;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.rl_push_type)
    RelativeLayout rlPushType;
    @BindView(R.id.rl_set_light_time)
    RelativeLayout rlSetLightTime;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_status_1)
    TextView tvStatus1;
    @BindView(R.id.tv_status_content_1)
    TextView tvStatusContent1;
    @BindView(R.id.tv_status_2)
    TextView tvStatus2;
    @BindView(R.id.tv_status_content_2)
    TextView tvStatusContent2;
    @BindView(R.id.tv_battery_status)
    TextView tvBatteryStatus;
    @BindView(R.id.tv_light_time)
    TextView tvLightTime;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.iv_set_push_type)
    ImageView ivSetPushType;
    @BindView(R.id.tv_push_type)
    TextView tvPushType;

    /**
     * Built in initViewModel. Click handlers dereference it, so they work only after initViewModel
     * has run.
     */
    private DeviceDetailViewModel viewModel;
    /**
     * Starts as the intent extra and is replaced by the observer's first list entry on each
     * update. Anonymous callbacks read this field at call time, not at creation.
     */
    private Device device;
    /**
     * The observer writes the current name into this dialog so the rename box opens pre-filled.
     */
    private EditDialog editDialog;
    /**
     * While true, the observer returns early and ignores database updates. Both the rename confirm
     * and the cancel callbacks set it back to false.
     */
    private boolean isModify = false;
    /**
     * Indexed by pushType minus one. Push type 1 reads index 0, so the array must hold at least as
     * many labels as the highest push type a device can carry.
     */
    private String[] pushTypes;

    @Override
    protected void preInitView() {
        // Reads the device from the intent extra "device". initView and initViewModel dereference
        // it without a null check, so the launching screen must supply it. pushTypes must also be
        // loaded before the observer first fires.
        device = getIntent().getParcelableExtra("device");
        pushTypes = getResources().getStringArray(R.array.push_type);
    }

    @Override
    protected void initView() {
        // Created here and not in bindListener because both the observer (setEtContent) and
        // bindListener (setConfirmCallback) use it.
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        // Picks the title and row visibility from the record as passed in the intent. The observer
        // does not redo this, so a later change to these codes shows up in the status text but not
        // in the layout.
        if (device.getOdIndex().equals("0FAA") && device.getDeviceType().equals("81")) {
            // Within this family, productType decides the title. Types "02" and "03" hide status
            // row 1, "05" shows the light-time row and hides status row 2, and any other value
            // keeps the default title and rows.
            switch (device.getProductType()) {
                case "02":
                    setTitleName(R.string.devicedetail_sensor_title_combustible_gas);
                    rlStatus1.setVisibility(View.GONE);
                    break;
                case "03":
                    setTitleName(R.string.devicedetail_sensor_title_co);
                    rlStatus1.setVisibility(View.GONE);
                    break;
                case "04":
                    setTitleName(R.string.devicedetail_sensor_title_smog);
                    break;
                case "05":
                    setTitleName(R.string.devicedetail_sensor_title_86);
                    rlSetLightTime.setVisibility(View.VISIBLE);
                    rlStatus2.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else if (device.getOdIndex().equals("0FB4")) {
            switch (device.getDeviceType()) {
                case "01":
                    setTitleName(R.string.devicedetail_sensor_title_temperature_and_humidity);
                    tvStatus1.setText(R.string.devicedetail_sensor_title_temperature);
                    tvStatus2.setText(R.string.devicedetail_sensor_title_humidity);
                    rlViewLog.setVisibility(View.GONE);
                    rlPushType.setVisibility(View.GONE);
                    break;
                case "02":
                    setTitleName(R.string.devicedetail_sensor_title_light);
                    break;
                default:
                    break;
            }
        } else if (device.getOdIndex().equals("0FBE")) {
            // For "01" and "04" the image name also matters. A name containing the given substring
            // shows the battery row and picks a different title. For "04", such a device also
            // hides status row 1.
            switch (device.getDeviceType()) {
                case "01":
                    if (device.getImgUrl().contains("duomi")) {
                        rlBatteryStatus.setVisibility(View.VISIBLE);
                        setTitleName(R.string.devicedetail_sensor_title_door_window);
                    } else {
                        setTitleName(R.string.devicedetail_sensor_title_door);
                    }
                    break;
                case "02":
                    setTitleName(R.string.devicedetail_sensor_title_fingerprint_lock);
                    break;
                case "04":
                    if (device.getImgUrl().contains("maileke")) {
                        rlBatteryStatus.setVisibility(View.VISIBLE);
                        rlStatus1.setVisibility(View.GONE);
                        setTitleName(R.string.devicedetail_sensor_title_human_infrare_mobile);
                    } else {
                        setTitleName(R.string.devicedetail_sensor_title_human_infrare);
                    }
                    break;
                case "05":
                    setTitleName(R.string.devicedetail_sensor_title_water);
                    break;
                case "07":
                    setTitleName(R.string.devicedetail_sensor_title_smog);
                    break;
                default:
                    break;
            }
        }
        // Turns the right-hand title text into the delete action; bindListener attaches the
        // confirm-and-delete click to it.
        setTitleTvRight(R.string.devicedetail_device_delete);
    }

    @Override
    protected void initViewModel() {
        // The shared factory builds DeviceDetailViewModel. ViewModelProviders keeps one instance
        // per activity across configuration changes.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        // Observing with this activity as owner means updates arrive only while it is started and
        // stop when it is destroyed. Each emission re-renders the whole screen from the new
        // record.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                // Drops every update while a name edit is open, so incoming data does not redraw
                // the screen under it.
                if (isModify)
                    return;

                // An empty or null list leaves the screen as it was. Otherwise only the first
                // record is used, and it replaces the device field for all handlers.
                if (devices != null && !devices.isEmpty()) {
                    device = devices.get(0);
                    // Builds a mipmap resource name from the image name, e.g. imgUrl "abc" looks
                    // up mipmap "icon_abc".
                    String img = "icon_" + device.getImgUrl();
                    int id = ResUtil.getResourceID(mContext, "mipmap", img);
                    ImageManager.loadResImage(mContext, ivDevice, id);
                    tvDeviceName.setText(device.getName());
                    editDialog.setEtContent(device.getName());
                    tvZigbeeMac.setText(device.getZigbeeMac());
                    tvRoomName.setText(device.getRoomName());
                    // A new formatter per update keeps this free of shared SimpleDateFormat state.
                    // switchTime is taken as epoch milliseconds, the time of the last report.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    Date date = new Date(device.getSwitchTime());
                    String timeStr = timeFormat.format(date);
                    tvLastReportTime.setText(timeStr);
                    // A push type of 0 is changed to 1 on the record itself. Besides keeping the
                    // array index below at 0 or more, this means the push-type dialog later opens
                    // on 1.
                    if (device.getPushType() == 0) {
                        device.setPushType(1);
                    }
                    // Example: pushType 2 shows pushTypes[1].
                    tvPushType.setText(pushTypes[device.getPushType() - 1]);

                    String status = device.getActions();
                    // Gson returns null for a null actions string, and that null bean leads to the
                    // unknown branch below.
                    ActionBean actionBean = mGson.fromJson(status, ActionBean.class);
                    // time without a report after which the device counts as offline
                    long interval = 4200000;
                    // Devices whose odIndex contains this code get 15,000,000 ms (250 minutes)
                    // instead of 4,200,000 ms (70 minutes).
                    if (device.getOdIndex().contains("0FBE")) {
                        interval = 15000000;
                    }
                    // Example: nowTime minus switchTime of 5,000,000 ms exceeds 70 minutes, so a
                    // 0FB4 device reads offline, while a 0FBE device at the same age still shows
                    // its status.
                    if (device.getNowTime() - device.getSwitchTime() > interval) {
                        tvStatusContent1.setText(R.string.devicedetail_sensor_status_offline);
                        tvStatusContent2.setText(R.string.devicedetail_sensor_status_offline);
                        // Only these two families show the offline hint here. For the others the
                        // rows just read offline, and the hint stays as it was.
                        if (device.getOdIndex().equals("0FAA") && device.getDeviceType().equals("81")) {
                            rlOfflineHint.setVisibility(View.VISIBLE);
                        }
                        if (device.getOdIndex().equals("0FB4") && device.getDeviceType().equals("01")) {
                            rlOfflineHint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The return skips all per-type rendering, so rows keep the text and
                        // colours set on earlier updates except the three reset here.
                        if (actionBean == null) {
                            tvStatusContent1.setText(R.string.devicedetail_sensor_status_unknown);
                            tvStatusContent2.setText(R.string.devicedetail_sensor_status_unknown);
                            tvBatteryStatus.setText("未知");

                            return;
                        }

                        // Resets row 2's colour on each fresh render, since the same view may have
                        // been coloured on an earlier update.
                        tvStatusContent2.setTextColor(Color.parseColor("#666666"));
                        // Branch order matters: each test checks odIndex with a type code, and the
                        // first match wins. The last else covers any kind not listed.
                        if (device.getOdIndex().equals("0FBE") && device.getDeviceType().equals("01")) {
                            // Empty means unknown, "01" shows open, and any other value shows
                            // closed. Row 2 follows the same pattern for the tamper state.
                            tvStatusContent1.setText(TextUtils.isEmpty(actionBean.getSwitchState()) ? R.string.devicedetail_sensor_status_unknown :
                                    actionBean.getSwitchState().equals("01") ? R.string.devicedetail_sensor_status_open :
                                            R.string.devicedetail_sensor_status_close);
                            tvStatusContent2.setText(TextUtils.isEmpty(actionBean.getTamperState()) ? R.string.devicedetail_sensor_status_unknown :
                                    actionBean.getTamperState().equals("01") ? R.string.devicedetail_sensor_status_loose :
                                            R.string.devicedetail_sensor_status_normal);
                            // Only devices whose image name contains this substring have the
                            // battery row visible, as set in initView, so only they get battery
                            // text here.
                            if (device.getImgUrl().contains("duomi")) {
                                if (TextUtils.isEmpty(status)) {
                                    tvBatteryStatus.setText("未知");
                                    tvBatteryStatus.setTextColor(Color.parseColor("#ff000000"));
                                } else {
                                    if (TextUtils.isEmpty(actionBean.getDianya())) {
                                        tvBatteryStatus.setText("未知");
                                        tvBatteryStatus.setTextColor(Color.parseColor("#ff000000"));
                                    } else {
                                        float dianya = Float.parseFloat(actionBean.getDianya());
                                        // Example: a dianya of "2.7" shows the sufficient label in
                                        // green, and "2.3" shows the low label in red.
                                        if (dianya >= 2.5) {
                                            tvBatteryStatus.setText("电量充足");
                                            tvBatteryStatus.setTextColor(Color.parseColor("#3FC8A2"));
                                        } else {
                                            tvBatteryStatus.setText("电量不足");
                                            tvBatteryStatus.setTextColor(Color.parseColor("#FF3D55"));
                                        }
                                    }
                                }
                            }
                        } else if (device.getOdIndex().equals("0FB4") && device.getDeviceType().equals("01")) {
                            // An empty value shows a bare "0" without a unit. A value of "23.5"
                            // shows "23.5℃", and a humidity of "60" shows "60RH".
                            tvStatusContent1.setText(TextUtils.isEmpty(actionBean.getTemp()) ? "0" : actionBean.getTemp() + "℃");
                            tvStatusContent2.setText(TextUtils.isEmpty(actionBean.getHumidity()) ? "0" : actionBean.getHumidity() + "RH");
                            // Unlike the outer offline check, this uses the 60-minute rule and can
                            // also hide the hint again and report a finished reconnect.
                            updateOfflineHint(device);
                        } else if (device.getOdIndex().equals("0FAA") && device.getProductType().equals("05")) {
                            if (device.getDeviceType().equals("81")) {
                                updateOfflineHint(device);
                            }
                            String lightTime = actionBean.getNightLightTime();
                            if (!TextUtils.isEmpty(lightTime)) {
                                // "00" shows always off and "FF" always on. Any other value is
                                // read as hexadecimal seconds, e.g. "1E" gives 30 and shows "30秒".
                                // A missing value shows "30秒".
                                if (TextUtils.equals(lightTime, "00")) {
                                    tvLightTime.setText("常灭");
                                } else if (TextUtils.equals(lightTime, "FF")) {
                                    tvLightTime.setText("常亮");
                                } else {
                                    int lightTimeInt = Integer.parseInt(actionBean.getNightLightTime(), 16);
                                    tvLightTime.setText(lightTimeInt + "秒");
                                }
                            } else {
                                tvLightTime.setText("30秒");
                            }
                            // Resets the colour first because the SOS case below paints this
                            // reused view red.
                            tvStatusContent1.setTextColor(Color.parseColor("#000000"));
                            // Priority is SOS, then alarm, then normal. Each state counts only
                            // when it equals "01"; empty or other values fall through.
                            if (!TextUtils.isEmpty(actionBean.getSosState()) && actionBean.getSosState().equals("01")) {
                                tvStatusContent1.setText(R.string.devicedetail_sensor_status_sos);
                                tvStatusContent1.setTextColor(Color.RED);
                            } else if (!TextUtils.isEmpty(actionBean.getAlarmState()) && actionBean.getAlarmState().equals("01")) {
                                tvStatusContent1.setText(R.string.devicedetail_sensor_status_have_hum);
                            } else {
                                tvStatusContent1.setText(R.string.devicedetail_sensor_status_normal);
                            }
                        } else if (device.getOdIndex().equals("0FAA") && device.getDeviceType().equals("81")) {
                            // This branch maps the alarm to the alarm label. The 0FBE/04 branch
                            // below uses the have_hum label for the same field.
                            updateOfflineHint(device);
                            tvStatusContent1.setText(TextUtils.isEmpty(actionBean.getFangChaiState()) ? R.string.devicedetail_sensor_status_unknown :
                                    actionBean.getFangChaiState().equals("01") ? R.string.devicedetail_sensor_status_loose :
                                            R.string.devicedetail_sensor_status_normal);
                            tvStatusContent2.setText(TextUtils.isEmpty(actionBean.getAlarmState()) ? R.string.devicedetail_sensor_status_unknown :
                                    actionBean.getAlarmState().equals("01") ? R.string.devicedetail_sensor_status_alarm :
                                            R.string.devicedetail_sensor_status_normal);
                        } else if (device.getOdIndex().equals("0FBE") && device.getDeviceType().equals("04")) {
                            // A missing or empty value shows unknown in black but leaves the row's
                            // visibility unchanged.
                            if (TextUtils.isEmpty(status)) {
                                tvBatteryStatus.setText("未知");
                                tvBatteryStatus.setTextColor(Color.parseColor("#ff000000"));
                            } else {
                                if (TextUtils.isEmpty(actionBean.getDianya())) {
                                    tvBatteryStatus.setText("未知");
                                    tvBatteryStatus.setTextColor(Color.parseColor("#ff000000"));
                                } else {
                                    float dianya = Float.parseFloat(actionBean.getDianya());
                                    // A value above 0 shows the battery row with the 2.5 split. A
                                    // value of 0 or less hides the row entirely, e.g. "0" hides it
                                    // and "3.0" shows sufficient.
                                    if (dianya > 0) {
                                        rlBatteryStatus.setVisibility(View.VISIBLE);
                                        if (dianya >= 2.5) {
                                            tvBatteryStatus.setText("电量充足");
                                            tvBatteryStatus.setTextColor(Color.parseColor("#3FC8A2"));
                                        } else {
                                            tvBatteryStatus.setText("电量不足");
                                            tvBatteryStatus.setTextColor(Color.parseColor("#FF3D55"));
                                        }
                                    } else
                                        rlBatteryStatus.setVisibility(View.GONE);

                                }
                            }
                            tvStatusContent1.setText(TextUtils.isEmpty(actionBean.getFangChaiState()) ? R.string.devicedetail_sensor_status_unknown :
                                    actionBean.getFangChaiState().equals("01") ? R.string.devicedetail_sensor_status_loose :
                                            R.string.devicedetail_sensor_status_normal);
                            tvStatusContent2.setText(TextUtils.isEmpty(actionBean.getAlarmState()) ? R.string.devicedetail_sensor_status_unknown :
                                    actionBean.getAlarmState().equals("01") ? R.string.devicedetail_sensor_status_have_hum :
                                            R.string.devicedetail_sensor_status_normal);
                        } else if (device.getOdIndex().equals("0FBE") && device.getDeviceType().equals("05")) {
                            // Unlike the branch above, a missing value hides the battery row
                            // rather than showing unknown.
                            if (TextUtils.isEmpty(status)) {
                                rlBatteryStatus.setVisibility(View.GONE);
                            } else {
                                if (TextUtils.isEmpty(actionBean.getDianya())) {
                                    rlBatteryStatus.setVisibility(View.GONE);
                                } else {
                                    float dianya = Float.parseFloat(actionBean.getDianya());
                                    if (dianya > 0) {
                                        rlBatteryStatus.setVisibility(View.VISIBLE);
                                        if (dianya >= 2.5) {
                                            tvBatteryStatus.setText("电量充足");
                                            tvBatteryStatus.setTextColor(Color.parseColor("#3FC8A2"));
                                        } else {
                                            tvBatteryStatus.setText("电量不足");
                                            tvBatteryStatus.setTextColor(Color.parseColor("#FF3D55"));
                                        }
                                    } else
                                        rlBatteryStatus.setVisibility(View.GONE);
                                }
                            }
                            // Rows are rendered after the battery part, so they update even when
                            // the battery row is hidden.
                            tvStatusContent1.setText(TextUtils.isEmpty(actionBean.getFangChaiState()) ? R.string.devicedetail_sensor_status_unknown :
                                    actionBean.getFangChaiState().equals("01") ? R.string.devicedetail_sensor_status_loose :
                                            R.string.devicedetail_sensor_status_normal);
                            tvStatusContent2.setText(TextUtils.isEmpty(actionBean.getAlarmState()) ? R.string.devicedetail_sensor_status_unknown :
                                    actionBean.getAlarmState().equals("01") ? R.string.devicedetail_sensor_status_alarm :
                                            R.string.devicedetail_sensor_status_normal);
                        } else {
                            // Fallback for all remaining kinds: row 1 shows the tamper state and
                            // row 2 the alarm state, each with "01" as the active value.
                            tvStatusContent1.setText(TextUtils.isEmpty(actionBean.getFangChaiState()) ? R.string.devicedetail_sensor_status_unknown :
                                    actionBean.getFangChaiState().equals("01") ? R.string.devicedetail_sensor_status_loose :
                                            R.string.devicedetail_sensor_status_normal);
                            tvStatusContent2.setText(TextUtils.isEmpty(actionBean.getAlarmState()) ? R.string.devicedetail_sensor_status_unknown :
                                    actionBean.getAlarmState().equals("01") ? R.string.devicedetail_sensor_status_alarm :
                                            R.string.devicedetail_sensor_status_normal);
                        }
                    }
                }
            }
        });
    }

    /**
     * Nothing to load here; the observer registered in initViewModel fills the screen.
     */
    @Override
    protected void initData() {

    }

    /**
     * Most handlers first read the current home. A null home, or a relation value of 1, gets the
     * no-permission toast instead of the action.
     */
    @Override
    protected void bindListener() {
        // Opens the device picker in image mode and passes the device back in, so a new image can
        // be chosen for this record.
        ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                    intent.putExtra("img", true);
                    intent.putExtra("img_back", device);
                    startActivity(intent);
                } else
                    ToastUtils.showToast(R.string.app_common_no_permission);
            }
        });

        // Asks for confirmation first. Only the confirm button sends the delete, and the screen
        // closes only after it succeeds.
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    // dialog type 3: warning style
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
                                    // The dialog is dismissed before the request is sent, so a
                                    // failure is reported only by toast.
                                    sDialog.dismissWithAnimation();
                                    if (device != null) {
                                        viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                            @Override
                                            public void success(String message) {
                                                ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                                finish();
                                            }

                                            @Override
                                            public void error(String message) {
                                                // A server message is shown when present; otherwise
                                                // a generic delete-failed string is shown.
                                                if (!TextUtils.isEmpty(message))
                                                    ToastUtils.showToast(message);
                                                else
                                                    ToastUtils.showToast(R.string.devicedetail_delete_device_error);
                                            }
                                        });
                                    }
                                }
                            })
                            .show();
                } else
                    ToastUtils.showToast(R.string.app_common_no_permission);
            }
        });

        // Hands the current device to the room picker. The observer shows the new room name once
        // the stored record changes.
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    if (device != null) {
                        Intent intent = new Intent(mContext, SelectRoomActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                    }
                } else
                    ToastUtils.showToast(R.string.app_common_no_permission);
            }
        });

        // Opens the message history for the current device. There is no permission check here,
        // unlike the editing actions.
        rlViewLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageRecordActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
            }
        });

        // The dialog was pre-filled with the current name by the observer.
        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    editDialog.show(getSupportFragmentManager(), "edit");
                } else
                    ToastUtils.showToast(R.string.app_common_no_permission);
            }
        });

        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String content) {
                // Clears the flag whatever the result, so observer updates resume after the
                // dialog's confirm or cancel.
                isModify = false;
                // An empty name is rejected locally and no request is sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                } else {
                    if (device != null) {
                        // The name is set on the local object before the request. If the request
                        // fails, this object gets the old name back.
                        final Device renamed = device;
                        // The old name is kept so the error path can put it back on the same
                        // object, even if the observer has meanwhile replaced the device field.
                        final String oldName = device.getName();
                        device.setName(content);
                        viewModel.modifyDevice(device, new CommonCallback() {
                            @Override
                            public void success(String message) {
                                if (TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(R.string.devicedetail_rename_success);
                                } else
                                    ToastUtils.showToast(message);
                                // The dialog closes only on success. On error it stays open with
                                // the typed text for another try.
                                editDialog.dismiss();
                            }

                            @Override
                            public void error(String message) {
                                renamed.setName(oldName);
                                if (TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(R.string.devicedetail_rename_error);
                                } else
                                    ToastUtils.showToast(message);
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

        // Shown only for 0FAA devices of productType "05" (see initView).
        rlSetLightTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    // The dialog always opens on "00", not on the device's current setting.
                    LightTimeDialog dialog = LightTimeDialog.newInstance("00");
                    dialog.setConfirmCallback(new LightTimeDialog.ConfirmCallback() {
                        @Override
                        public void confirm(String time, int state) {
                            // The label changes at once, before the command result, and
                            // controlLightTime takes no callback here. The observer's next update
                            // overwrites the label with the stored value.
                            if (TextUtils.equals(time, "00")) {
                                tvLightTime.setText("常灭");
                            } else if (TextUtils.equals(time, "FF")) {
                                tvLightTime.setText("常亮");
                            } else {
                                tvLightTime.setText(time + "秒");
                            }
                            viewModel.controlLightTime(device, time);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "lighttime");
                } else
                    ToastUtils.showToast(R.string.app_common_no_permission);
            }
        });

        // The tag acts as an in-progress flag: true after an accepted request, cleared by
        // updateOfflineHint on the next fresh report or by a failed request.
        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                    ToastUtils.showToast("尝试重连中...");
                } else {
                    // Asks for the device version by Zigbee MAC. Only a successful call marks the
                    // reconnect as pending.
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
                }
            }
        });

        // Some device kinds never open the push-type dialog. Each of the three odIndex groups
        // lists the type codes that show the security toast and return.
        rlPushType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home != null && home.getAppUserHomeRelation() != 1) {
                    if (device.getOdIndex().equals("0FAA") && device.getDeviceType().equals("81")) {
                        switch (device.getProductType()) {
                            case "02":
                            case "03":
                            case "04":
                                ToastUtils.showToast(R.string.scene_auto_security);
                                return;

                            default:
                                break;
                        }
                    } else if (device.getOdIndex().equals("0FB4")) {
                        switch (device.getDeviceType()) {
                            case "01":
                            case "02":
                                ToastUtils.showToast(R.string.scene_auto_security);
                                return;

                            default:
                                break;
                        }
                    } else if (device.getOdIndex().equals("0FBE")) {
                        switch (device.getDeviceType()) {
                            case "05":
                            case "07":
                                ToastUtils.showToast(R.string.scene_auto_security);
                                return;

                            default:
                                break;
                        }
                    }

                    // Seeded with the current push type, which the observer has already raised
                    // from 0 to 1.
                    SelectPushTypeDialog dialog = SelectPushTypeDialog.newInstance(device.getPushType());
                    dialog.setConfirmCallback(new SelectPushTypeDialog.ConfirmCallback() {
                        @Override
                        public void confirm(int pushType) {
                            // Picking the same value sends no request.
                            if (pushType != device.getPushType()) {
                                // Captured so the error path restores the old value on this
                                // object, even if the observer swaps the device field while the
                                // request runs.
                                final Device updated = device;
                                final int oldPushType = device.getPushType();
                                device.setPushType(pushType);
                                viewModel.modifyDevice(device, new CommonCallback() {
                                    @Override
                                    public void success(String message) {
                                        // The label changes only after success. A failed request
                                        // puts the old device.pushType back.
                                        tvPushType.setText(pushTypes[device.getPushType() - 1]);
                                        ToastUtils.showToast(R.string.devicedetail_sensor_push_type_set_success);
                                    }

                                    @Override
                                    public void error(String message) {
                                        // Restores only the model field. The label was never
                                        // changed, so nothing on screen needs undoing.
                                        updated.setPushType(oldPushType);
                                        ToastUtils.showToast(R.string.devicedetail_sensor_push_type_set_error);
                                    }
                                });
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "dialog");
                } else
                    ToastUtils.showToast(R.string.app_common_no_permission);
            }
        });
    }

    /**
     * Shows the offline hint after 60 minutes without a report (3,600,000 ms) and hides it
     * otherwise. A tag of true means a reconnect request was accepted by the offline-hint click
     * handler. The first fresh report after that clears the tag and shows the reconnect toast once.
     * Later renders stay silent because the tag is then false.
     */
    private void updateOfflineHint(Device device) {
        // Example: a last report 3,700,000 ms before nowTime shows the hint, and one 1,000,000 ms
        // before hides it.
        if (device.getNowTime() - device.getSwitchTime() > 3600000) {
            rlOfflineHint.setVisibility(View.VISIBLE);
        } else {
            rlOfflineHint.setVisibility(View.GONE);
            // The null check comes before the cast because unboxing a null tag would throw. A tag
            // of false leaves the screen silent.
            if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                rlOfflineHint.setTag(false);
                ToastUtils.showToast(R.string.devicedetail_device_reconnect_success);
            }
        }
    }

    /**
     * Layout inflated by the base activity. It must contain every view id bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_sensor_device;
    }
}
