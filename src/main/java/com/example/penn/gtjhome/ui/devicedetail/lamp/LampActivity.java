/*
 * Shows one lamp device and sends the user's control, colour and brightness choices for it through
 * DeviceDetailViewModel. preInitView must run first, because initView and initViewModel both read
 * the Device it takes from the launching intent. The observer in initViewModel repaints the screen
 * from the database copy of the device. The listeners in bindListener send commands and open the
 * rename, room, image and delete flows. The fields red, green, blue and lightMode are shared by
 * the colour bar, colour picker, brightness bar, power switch and colour-mode dialog, so each
 * command carries the last colour and control mode chosen on any of them.
 */
package com.example.penn.gtjhome.ui.devicedetail.lamp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import ch.ielse.view.SwitchView;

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
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.view.dialog.LampColorModeDialog;
import com.example.penn.gtjhome.view.dialog.LampControlModeDialog;
import com.example.penn.gtjhome.widget.ColorPickerView;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.google.gson.Gson;
import com.xw.repo.BubbleSeekBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LampActivity extends BaseTitleActivity {

    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.sb_switch)
    SwitchView sbSwitch;
    @BindView(R.id.tv_control_mode)
    TextView tvControlMode;
    @BindView(R.id.rl_control_mode)
    RelativeLayout rlControlMode;
    @BindView(R.id.tv_color_mode)
    TextView tvColorMode;
    @BindView(R.id.rl_color_mode)
    RelativeLayout rlColorMode;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.bsb_color)
    BubbleSeekBar bsbColor;
    @BindView(R.id.bsb_color_brightness)
    BubbleSeekBar bsbColorBrightness;
    @BindView(R.id.bsb_white_brightness)
    BubbleSeekBar bsbWhiteBrightness;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.cp)
    ColorPickerView cp;
    @BindView(R.id.iv_to_set_control_mode)
    ImageView ivToSetControlMode;
    @BindView(R.id.iv_to_set_color_mode)
    ImageView ivToSetColorMode;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;

    private DeviceDetailViewModel viewModel;

    private Vibrator vibrator;
    /**
     * Replaced by each non-empty LiveData emission. Listeners that capture it later may therefore
     * see a newer object than the one they started with.
     */
    private Device device;

    private EditDialog editDialog;

    private LampControlModeDialog controlModeDialog;
    private LampColorModeDialog colorModeDialog;

    /**
     * Last colour sent or chosen, as 0–255 channels. All three start at 0, which the power switch
     * treats as "no colour chosen yet".
     */
    private int red, green, blue;

    /**
     * True only while the rename dialog is open. The observer ignores emissions during that time
     * so they cannot overwrite the name being edited.
     */
    private boolean isModify = false;

    /**
     * Control mode sent with every colour and brightness command. The default "1" is the value the
     * control-mode listener labels as direct.
     */
    private String lightMode = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_lamp;
    }

    @Override
    protected void preInitView() {
        // Precondition: the caller must put a Device under "device". initView calls
        // device.getImgUrl() directly, so a missing extra fails there.
        device = getIntent().getParcelableExtra("device");
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void initView() {
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        controlModeDialog = LampControlModeDialog.newInstance();
        colorModeDialog = LampColorModeDialog.newInstance();

        // An image key containing this substring selects the alternative title. Any other key gets
        // the standard lamp title.
        if (device.getImgUrl().contains("dengdai")) {
            setTitleName(R.string.devicedetail_lamp2_title);
        } else {
            setTitleName(R.string.devicedetail_lamp_title);
        }
        setTitleTvRight(R.string.devicedetail_device_delete);

        // Labels sections 0–6 of the colour bar. They must stay in the same order as the preset
        // cases in its getProgressOnFinally switch.
        bsbColor.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
                array.clear();
                array.put(0, getString(R.string.devicedetail_lamp_color_red));
                array.put(1, getString(R.string.devicedetail_lamp_color_orange));
                array.put(2, getString(R.string.devicedetail_lamp_color_yellow));
                array.put(3, getString(R.string.devicedetail_lamp_color_green));
                array.put(4, getString(R.string.devicedetail_lamp_color_blue));
                array.put(5, getString(R.string.devicedetail_lamp_color_cyan));
                array.put(6, getString(R.string.devicedetail_lamp_color_purple));
                return array;
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        // Watches the row with the id of the Device passed in. Only the first element of each
        // emitted list is used.
        LiveData<List<Device>> liveData = viewModel.getDeviceLiveData(device.id);
        liveData.observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                // While renaming, the whole emission is dropped, including the image, room and
                // report-time fields.
                if (isModify) return;
                if (devices != null && !devices.isEmpty()) {
                    device = devices.get(0);

                    // Builds the icon name by prefixing the image key with "icon_" and looks it up
                    // among mipmap resources.
                    String resName = "icon_" + device.getImgUrl();
                    int resID = ResUtil.getResourceID(mContext, "mipmap", resName);
                    ImageManager.loadResImage(mContext, ivDevice, resID);

                    tvDeviceName.setText(device.getName());
                    editDialog.setEtContent(device.getName());
                    tvZigbeeMac.setText(device.getZigbeeMac());
                    tvRoomName.setText(device.getRoomName());
                    // Formats the last switch time in the default time zone, with year, month and
                    // day followed by hours, minutes and seconds.
                    SimpleDateFormat formats = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    String time = formats.format(new Date(device.getSwitchTime()));
                    tvLastReportTime.setText(time);

                    String actions = device.getActions();
                    Gson gson = new Gson();
                    // The switch click sets this tag. The first emission after a click therefore
                    // stops here after the name, room and time are refreshed, without re-toggling
                    // the switch or re-checking the offline state. The tag is cleared so later
                    // emissions are handled normally.
                    if (sbSwitch.getTag() != null) {
                        sbSwitch.setTag(null);
                        return;
                    }
                    // The device counts as offline when its last switch report is more than
                    // 3,600,000 ms (one hour) older than nowTime. For example, a 3,700,000 ms gap
                    // shows the hint, and a 3,500,000 ms gap hides it.
                    if ((device.getNowTime() - device.getSwitchTime()) > 3600000L) {
                        rlOfflineHint.setVisibility(View.VISIBLE);
                    } else {
                        rlOfflineHint.setVisibility(View.GONE);
                        // The tag is true only after a reconnect request succeeded. The first
                        // online emission after that shows the success toast once and clears the
                        // tag.
                        if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                            rlOfflineHint.setTag(false);
                            ToastUtils.showToast(mContext, R.string.devicedetail_device_reconnect_success);
                        }
                    }
                    // Empty or null actions leave the switch as it is. Otherwise a switch state of
                    // "01" turns it on and any other value turns it off.
                    if (!TextUtils.isEmpty(actions)) {
                        ActionBean mActionBean = gson.fromJson(device.getActions(), ActionBean.class);
                        sbSwitch.toggleSwitch(TextUtils.equals(mActionBean.getSwitchState(), "01"));
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        rlControlMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlModeDialog.show(getSupportFragmentManager(), "controlMode");
            }
        });
        // Stores the chosen mode first, so later colour commands use it, and then sends it. Modes
        // other than "1" and "2" leave the label unchanged.
        controlModeDialog.setOnSelectControlModeListener(new LampControlModeDialog.OnSelectControlModeListener() {
            @Override
            public void onSelectControlMode(String mode) {
                lightMode = mode;
                viewModel.setLampControlMode(device, mode, mProvider);
                switch (mode) {
                    case "1":
                        tvControlMode.setText(R.string.devicedetail_lamp_control_mode_direct);
                        break;
                    case "2":
                        tvControlMode.setText(R.string.devicedetail_lamp_control_mode_gradual);
                        break;
                }
            }
        });
        rlColorMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorModeDialog.show(getSupportFragmentManager(), "colorMode");
            }
        });
        // Sends the chosen colour mode and time together with the current red, green and blue.
        // Before any colour has been chosen, these are all 0.
        colorModeDialog.setOnSelectColorModeListener(new LampColorModeDialog.OnSelectColorModeListener() {
            @Override
            public void onSelectColorMode(String mode, String time) {
                viewModel.setLampColorMode(device, mode, time, red, green, blue, mProvider);
                switch (mode) {
                    case "SALTUS_STEP":
                        tvColorMode.setText(R.string.devicedetail_lamp_color_mode_jump);
                        break;
                    case "GRADUAL":
                        tvColorMode.setText(R.string.devicedetail_lamp_color_mode_gradual);
                        break;
                    case "BREATH":
                        tvColorMode.setText(R.string.devicedetail_lamp_color_mode_breathing);
                        break;
                }
            }
        });
        // Only the final-position callback acts, so dragging sends nothing until the bar settles
        // on a section.
        bsbColor.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progressInt, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progressInt, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progressInt, float progressFloat) {
                // A progress outside 0–6 matches no case and keeps the previous colour.
                switch (progressInt) {
                    case 0:// 红
                        red = 255;
                        green = 0;
                        blue = 0;
                        break;
                    case 1:// 橙
                        red = 255;
                        green = 165;
                        blue = 0;
                        break;
                    case 2:// 黄
                        red = 255;
                        green = 255;
                        blue = 0;
                        break;
                    case 3:// 绿
                        red = 0;
                        green = 255;
                        blue = 0;
                        break;
                    case 4:// 蓝
                        red = 0;
                        green = 0;
                        blue = 255;
                        break;
                    case 5:// 青
                        red = 6;
                        green = 82;
                        blue = 121;
                        break;
                    case 6:// 紫
                        red = 160;
                        green = 32;
                        blue = 240;
                        break;
                }

                // Moves the colour-brightness bar to match the preset's HSV value, which is its
                // largest channel divided by 255. Every preset except index 5 has a 255 channel
                // and puts the bar at its maximum. Index 5 (6, 82, 121) gives 121/255 ≈ 0.47, so
                // the bar sits near 47 if its maximum is 100.
                float[] hsv = new float[3];
                Color.RGBToHSV(red, green, blue, hsv);
                bsbColorBrightness.setProgress(bsbColorBrightness.getMax() * hsv[2]);

                viewModel.setColors(device, lightMode, String.valueOf(red), String.valueOf(green), String.valueOf(blue), mProvider);
            }
        });
        bsbColorBrightness.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progressInt, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progressInt, float progressFloat) {
                // Keeps the hue and saturation of the current colour and replaces only its value
                // with progressInt divided by the bar's maximum. For example, with a maximum of
                // 100, pure red at progress 50 becomes about (128, 0, 0).
                float[] hsv = new float[3];
                Color.RGBToHSV(red, green, blue, hsv);
                hsv[2] = progressInt / bubbleSeekBar.getMax();
                int color = Color.HSVToColor(hsv);

                // Writes the dimmed colour back to the shared channels, so the power switch and
                // colour-mode dialog send it later. Because the value is replaced rather than
                // scaled, repeated moves do not compound.
                red = Color.red(color);
                green = Color.green(color);
                blue = Color.blue(color);

                viewModel.setColors(device, lightMode, String.valueOf(red), String.valueOf(green), String.valueOf(blue), mProvider);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progressInt, float progressFloat) {

            }
        });
        bsbWhiteBrightness.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progressInt, float progressFloat) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progressInt, float progressFloat) {
                // White brightness is sent as the raw progress integer and does not touch the
                // shared RGB channels.
                viewModel.setLampBrightness(device, lightMode, String.valueOf(progressInt), mProvider);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progressInt, float progressFloat) {

            }
        });
        ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home currentHome = viewModel.getCurrentHome();
                // The same rule guards the image, room, delete and rename actions. With no current
                // home, or an AppUserHomeRelation of 1, only a no-permission toast is shown.
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                    // Passes the device back under "img_back" along with the "img" flag, for the
                    // device-selection screen to use.
                    intent.putExtra("img", true);
                    intent.putExtra("img_back", device);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                }
            }
        });
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    // Without a device, a permitted tap does nothing at all.
                    if (device != null) {
                        Intent intent = new Intent(mContext, SelectRoomActivity.class);
                        intent.putExtra("device", device);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                }
            }
        });
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    new SweetAlertDialog(mContext, 3)
                            .setTitleText(getString(R.string.devicedetail_delete_device_sure_title))
                            .setContentText(getString(R.string.devicedetail_delete_device_sure_content))
                            .setCancelText(getString(R.string.devicedetail_delete_device_cancel))
                            .setConfirmText(getString(R.string.devicedetail_delete_device_sure))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Cancelling only closes the dialog. No request is sent.
                                    sweetAlertDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The dialog closes before the request, so a failure is
                                    // reported by toast alone.
                                    sDialog.dismissWithAnimation();
                                    if (device != null) {
                                        viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                            @Override
                                            public void success(String msg) {
                                                ToastUtils.showToast(mContext, R.string.devicedetail_delete_device_success);
                                                // Closes the screen after a successful delete,
                                                // because the device no longer exists.
                                                finish();
                                            }

                                            @Override
                                            public void error(String msg) {
                                                // Prefers the server message when there is one, and
                                                // otherwise uses the generic delete error.
                                                if (!TextUtils.isEmpty(msg)) {
                                                    ToastUtils.showToast(mContext, msg);
                                                } else {
                                                    ToastUtils.showToast(mContext, R.string.devicedetail_delete_device_error);
                                                }
                                            }
                                        });
                                    }
                                }
                            }).show();
                } else {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                }
            }
        });
        sbSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the state the switch reports at click time: "01" for on and "FF" for
                // off. The tag set next makes the observer skip the emission this command causes.
                device.setSwitchState(sbSwitch.isOpened() ? "01" : "FF");
                sbSwitch.setTag(new Object());
                // Turning on after a colour has been chosen sends that colour, so the lamp resumes
                // it. Otherwise, for example while all channels are still 0, the plain control
                // command is sent.
                if (sbSwitch.isOpened() && (red > 0 || green > 0 || blue > 0)) {
                    viewModel.setColors(device, lightMode, String.valueOf(red), String.valueOf(green), String.valueOf(blue), mProvider);
                } else {
                    viewModel.controlDevice(device);
                }
                // This warning uses a 4,200,000 ms (70 minute) gap, which is wider than the
                // observer's one-hour hint. A 65-minute gap therefore shows the hint but no toast
                // on click.
                if ((device.getNowTime() - device.getSwitchTime()) >= 4200000L) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_device_offline);
                }

                // Vibrates for 400 ms only when the "vibration" preference is set; it defaults to
                // off.
                if (SPUtil.getBoolean("vibration", false)) {
                    vibrator.vibrate(400);
                }
            }
        });
        rlSetName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    // Set before the dialog opens, so no emission can overwrite its text. Confirm
                    // and cancel both clear the flag.
                    isModify = true;
                    editDialog.show(getSupportFragmentManager(), "edit");
                } else {
                    ToastUtils.showToast(mContext, R.string.app_common_no_permission);
                }
            }
        });
        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String newName) {
                isModify = false;
                // An empty name only shows a toast. Nothing is sent and the dialog is not
                // dismissed here.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showToast(mContext, R.string.devicedetail_rename_empty);
                } else {
                    if (device != null) {
                        // Keeps the exact object that was renamed. isModify is already false, so
                        // an emission may replace the device field before the callback runs, and a
                        // rollback through that field would hit the wrong object.
                        final Device renamed = device;
                        final String oldName = device.getName();
                        // The new name is applied locally before the request. The error path
                        // restores the old name.
                        device.setName(newName);
                        viewModel.modifyDevice(device, new CommonCallback() {
                            @Override
                            public void success(String msg) {
                                if (TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(mContext, R.string.devicedetail_rename_success);
                                } else {
                                    ToastUtils.showToast(mContext, msg);
                                }
                                // Only success closes the dialog. After an error it stays open
                                // with the attempted name.
                                editDialog.dismiss();
                            }

                            @Override
                            public void error(String msg) {
                                renamed.setName(oldName);
                                if (TextUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(mContext, R.string.devicedetail_rename_error);
                                } else {
                                    ToastUtils.showToast(mContext, msg);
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
        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a reconnect is pending, taps only repeat the in-progress toast and do not
                // send another request.
                if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                    ToastUtils.showToast(mContext, "尝试重连中...");
                } else {
                    // Sends the version request, identified by the device's Zigbee MAC, as the
                    // reconnect attempt. Success marks the reconnect as pending for the observer
                    // to confirm later.
                    viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            rlOfflineHint.setTag(true);
                            ToastUtils.showToast(mContext, "正在尝试重连...");
                        }

                        @Override
                        public void error(String msg) {
                            // A failed attempt clears the pending mark, so the next tap tries
                            // again.
                            rlOfflineHint.setTag(false);
                            ToastUtils.showToast(mContext, msg);
                        }
                    });
                }
            }
        });
        cp.setColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int[] rgbArray) {
                // Arrays with fewer than three entries are ignored. Otherwise the first three
                // entries become red, green and blue, the brightness bar is moved to their HSV
                // value, and the colour is sent with the current control mode.
                if (rgbArray.length >= 3) {
                    red = rgbArray[0];
                    green = rgbArray[1];
                    blue = rgbArray[2];

                    float[] hsv = new float[3];
                    Color.RGBToHSV(red, green, blue, hsv);
                    bsbColorBrightness.setProgress(bsbColorBrightness.getMax() * hsv[2]);

                    viewModel.setColors(device, lightMode, String.valueOf(red), String.valueOf(green), String.valueOf(blue), mProvider);
                }
            }
        });
    }
}
