/*
 * Shows and edits one scene-panel device passed in the launching intent under the "device" extra,
 * and lets the user bind, rebind or unbind a scene on each panel key. preInitView builds a fixed
 * number of placeholder buttons from the product type. initView hands them to a swipeable list,
 * and initViewModel keeps the header views in step with the stored device record. initData
 * overlays the button bindings loaded from the server onto the placeholders. Most editing actions
 * first check the current home and refuse when there is none or its relation value is 1, and
 * rebinding a key that already has a server id deletes that binding before adding the new one.
 */
package com.example.penn.gtjhome.ui.devicedetail.scenepanel;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.bean.ScenePanelButton;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.source.remote.DeviceRemoteDataSource;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.scene.selectscene.SelectSceneActivity;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.view.dialog.LightTimeDialog;
import com.example.penn.gtjhome.view.dialog.ScenePanelButtonDialog;
import com.example.widget.sweetdialog.SweetAlertDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The button list, the rename dialog and the adapter are built in preInitView and initView. The
 * listeners set in bindListener dereference all three, so those steps have to run before
 * bindListener.
 */
public class ScenePanelActivity extends BaseTitleActivity {

    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.rv_panel_button)
    SwipeMenuRecyclerView rvPanelButton;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    /**
     * The tag of this view holds a Boolean that is true after a reconnect request succeeded. The
     * device observer clears it and shows a reconnect toast the first time the device is seen
     * reporting within the hour again.
     */
    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    @BindView(R.id.iv_offline_close)
    ImageView ivOfflineClose;
    @BindView(R.id.rl_set_light_time)
    RelativeLayout rlSetLightTime;
    @BindView(R.id.rl_battery_status)
    RelativeLayout rlBatteryStatus;
    @BindView(R.id.tv_light_time)
    TextView tvLightTime;
    @BindView(R.id.tv_battery_status)
    TextView tvBatteryStatus;
    @BindView(R.id.tv_mohuan_hint)
    TextView tvMoHuanHint;

    /**
     * Rename dialog. The device observer refreshes its text with the stored name on every update,
     * unless isModify is set.
     */
    private EditDialog editDialog;
    private DeviceDetailViewModel viewModel;
    /**
     * Starts as the intent extra and is replaced by the first row of each non-empty observer
     * update. Listeners and callbacks read this field when they run, so they use the latest record
     * rather than the one from the intent.
     */
    private Device device;

    /**
     * True while the rename dialog is open, so observer updates neither rewrite the header nor
     * replace the text the user is typing. Confirm and cancel both clear it.
     */
    private boolean isModify = false;
    /**
     * Placeholder buttons in key order, so index i holds way number i + 1. initData writes server
     * bindings into this list by that index.
     */
    private List<ScenePanelButton> buttons = new ArrayList<>();

    private ScenePanelRVAdapter scenePanelRVAdapter;

    /**
     * Row chosen before the scene picker starts. onActivityResult reads it back because the result
     * intent carries only the chosen scene.
     */
    private int buttonPostion;

    @Override
    protected void preInitView() {
        device = getIntent().getParcelableExtra("device");
        // The key count and the title depend on the product type. A type that matches no branch
        // leaves count at 0, so no rows are built and the title is not set here.
        int count = 0;
        if (device.getProductType().equals("02")) {
            setTitleName(R.string.devicedetail_scene_panel_title);
            count = 3;
        } else if (device.getProductType().equals("03")) {
            setTitleName(R.string.devicedetail_lcd_scene_panel_title);
            count = 8;
        } else if (device.getProductType().equals("04")) {
            setTitleName(R.string.devicedetail_u_scene_panel_title);
            count = 6;
        } else if (device.getProductType().equals("05")) {
            setTitleName(R.string.devicedetail_6_scene_panel_title);
            count = 6;
            // Only type "05" shows the light-time row; its text is filled by the observer from the
            // device actions.
            rlSetLightTime.setVisibility(View.VISIBLE);
        } else if (device.getProductType().equals("10")) {
            setTitleName(R.string.devicedetail_6_scene_panel_title);
            count = 6;
        } else if (device.getProductType().equals("07")) {
            setTitleName(R.string.devicedetail_magic_scene_panel_title);
            // Types "07" and "08" show the battery row and hint. For these two types the observer
            // reads the battery voltage and skips the offline check.
            rlBatteryStatus.setVisibility(View.VISIBLE);
            tvMoHuanHint.setVisibility(View.VISIBLE);
            count = 3;
        } else if (device.getProductType().equals("08")) {
            setTitleName(R.string.devicedetail_suiyitie_scene_panel_title);
            rlBatteryStatus.setVisibility(View.VISIBLE);
            tvMoHuanHint.setVisibility(View.VISIBLE);
            count = 6;
        } else if (device.getProductType().equals("06")) {
            setTitleName(R.string.devicedetail_4_scene_panel_title);
            count = 4;
        }
        // Each key gets its 1-based way number, a numbered default label and the unbound scene
        // text. For example, i = 0 gives way number 1 and a label ending in 1.
        for (int i = 0; i < count; i++) {
            ScenePanelButton button = new ScenePanelButton();
            button.setWayNumber(i + 1);
            button.setName("按钮" + (i + 1));
            button.setSceneName("未绑定");

            // The first six indices get fixed scene set names. Indices 6 and 7, reached only by
            // the count of 8 for type "03", fall to the default branch and get "01".
            switch (i) {
                case 0:
                    button.setSceneSetName("01");
                    break;
                case 1:
                    button.setSceneSetName("29");
                    break;
                case 2:
                    button.setSceneSetName("30");
                    break;
                case 3:
                    button.setSceneSetName("02");
                    break;
                case 4:
                    button.setSceneSetName("28");
                    break;
                case 5:
                    button.setSceneSetName("31");
                    break;
                default:
                    button.setSceneSetName("01");
                    break;
            }
            buttons.add(button);
        }

        // Type "07" always builds exactly three keys, so indices 0 to 2 exist here; they get fixed
        // labels in place of numbered ones. initData repeats this relabeling after its own reset.
        if (device.getProductType().equals("07")) {
            buttons.get(0).setName("按一下");
            buttons.get(1).setName("按两下");
            buttons.get(2).setName("长按");
        }

        // The right-hand title text acts as the delete-device action wired in bindListener.
        setTitleTvRight(R.string.devicedetail_device_delete);
    }

    @Override
    protected void initView() {
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        rvPanelButton.setLayoutManager(new LinearLayoutManager(mContext));
        // The swipe creator and its click listener are registered before the adapter is attached.
        setSwipeMenu();

        rvPanelButton.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_color));

        // Adapter type 1 is used only for "04", the same type whose row click opens
        // ScenePanelButtonDialog instead of the scene picker; every other type uses 0.
        int type = 0;
        if (device.getProductType().equals("04")) {
            type = 1;
        }
        scenePanelRVAdapter = new ScenePanelRVAdapter(mContext, type);
        rvPanelButton.setAdapter(scenePanelRVAdapter);
        // The adapter starts with the placeholders, so every key shows as unbound until the
        // initData request returns.
        scenePanelRVAdapter.addAll(buttons);
        rvPanelButton.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        // Observes the stored rows for this device id and runs the callback on each change while
        // the activity is active.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                if (isModify) return;
                if (devices == null || devices.isEmpty()) return;
                // Only the first row is used; an empty or null list leaves every view unchanged.
                device = devices.get(0);
                // The icon is looked up by name in mipmap resources, so an image value of "x"
                // loads the resource named "icon_x".
                String iconRes = "icon_" + device.getImgUrl();
                int resId = ResUtil.getResourceID(mContext, "mipmap", iconRes);
                ImageManager.loadResImage(mContext, ivDevice, resId);
                tvDeviceName.setText(device.getName());
                editDialog.setEtContent(device.getName());
                tvZigbeeMac.setText(device.getZigbeeMac());
                tvRoomName.setText(device.getRoomName());

                // switchTime is treated as epoch milliseconds and shown as the last report time.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String date = simpleDateFormat.format(new Date(device.getSwitchTime()));
                tvLastReportTime.setText(date);

                // A missing actions string, a null parse result or an empty voltage all show the
                // unknown text in black. Otherwise the voltage string is parsed as a float and
                // compared with 2.5: "2.7" and "2.5" give the sufficient text in green, while
                // "2.4" gives the low text in red. A voltage that is not a number makes parseFloat
                // throw.
                if (device.getProductType().equals("07") || device.getProductType().equals("08")) {
                    String action = device.getActions();
                    if (TextUtils.isEmpty(action)) {
                        tvBatteryStatus.setText("未知");
                        tvBatteryStatus.setTextColor(Color.parseColor("#ff000000"));
                    } else {
                        ActionBean actionBean = mGson.fromJson(action, ActionBean.class);
                        if (actionBean == null) {
                            tvBatteryStatus.setText("未知");
                            tvBatteryStatus.setTextColor(Color.parseColor("#ff000000"));
                        } else {
                            if (TextUtils.isEmpty(actionBean.getDianya())) {
                                tvBatteryStatus.setText("未知");
                                tvBatteryStatus.setTextColor(Color.parseColor("#ff000000"));
                            } else {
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
                } else {
                    // Night light time is read from the device actions. A null parse result or an
                    // empty value shows 30 seconds. "00" and "FF" get their own fixed labels, and
                    // any other value is parsed as hexadecimal seconds, so "1E" shows 30 and "3C"
                    // shows 60.
                    if (device.getProductType().equals("05")) {
                        String actionString = device.getActions();
                        ActionBean actionBean = mGson.fromJson(actionString, ActionBean.class);
                        if (actionBean == null) {
                            tvLightTime.setText("30秒");
                        } else {
                            String nightLightTime = actionBean.getNightLightTime();
                            if (!TextUtils.isEmpty(nightLightTime)) {
                                if (TextUtils.equals(nightLightTime, "00")) {
                                    tvLightTime.setText("常灭");
                                } else if (TextUtils.equals(nightLightTime, "FF")) {
                                    tvLightTime.setText("常亮");
                                } else {
                                    int value = Integer.parseInt(actionBean.getNightLightTime(), 16);
                                    tvLightTime.setText(value + "秒");
                                }
                            } else {
                                tvLightTime.setText("30秒");
                            }

                        }
                    }

                    // The device counts as offline when more than 3,600,000 ms, one hour, passed
                    // since its last report. A gap of 3,600,001 shows the hint, while exactly
                    // 3,600,000 hides it.
                    if (device.getNowTime() - device.getSwitchTime() > 3600000L) {
                        rlOfflineHint.setVisibility(View.VISIBLE);
                    } else {
                        rlOfflineHint.setVisibility(View.GONE);
                        // A true tag means a reconnect request was sent. The first online update
                        // after that resets the tag to false, so the success toast appears only
                        // once per request.
                        if (rlOfflineHint.getTag() != null && ((boolean) rlOfflineHint.getTag())) {
                            rlOfflineHint.setTag(false);
                            ToastUtils.showToast(R.string.devicedetail_device_reconnect_success);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Fetches the stored button bindings for this device; the whole list is rebuilt each time
        // the callback succeeds.
        viewModel.loadScenePanelButtons(device.id, mProvider, new DeviceRemoteDataSource.LoadScenePanelButtonsListener() {
            @Override
            public void loadScenePanelButtonsSuccess(List<ScenePanelButton> buttonList) {
                // Every adapter row is reset to its placeholder state, and its id is cleared, so
                // keys missing from the response show as unbound. The switch here has no default
                // branch, so rows past index 5 keep whatever scene set name they already had.
                for (int i = 0; i < scenePanelRVAdapter.getDatas().size(); i++) {
                    ScenePanelButton button = scenePanelRVAdapter.getData(i);
                    button.setWayNumber(i + 1);
                    button.setName("按钮" + (i + 1));
                    button.setSceneName("未绑定");

                    switch (i){
                        case 0:
                            button.setSceneSetName("01");
                            break;
                        case 1:
                            button.setSceneSetName("29");
                            break;
                        case 2:
                            button.setSceneSetName("30");
                            break;
                        case 3:
                            button.setSceneSetName("02");
                            break;
                        case 4:
                            button.setSceneSetName("28");
                            break;
                        case 5:
                            button.setSceneSetName("31");
                            break;
                    }
                    // An empty id marks the key as unbound. The row click, the picker result and
                    // the swipe unbind all test this id with isEmpty.
                    button.setId("");
                }

                if (device.getProductType().equals("07")) {
                    scenePanelRVAdapter.getDatas().get(0).setName("按一下");
                    scenePanelRVAdapter.getDatas().get(1).setName("按两下");
                    scenePanelRVAdapter.getDatas().get(2).setName("长按");
                }

                // Each server button is mapped by way number to index wayNumber - 1 of buttons, so
                // way number 4 updates index 3. The loop stops at the first way number larger than
                // the key count, so a way number 7 on a six-key panel skips that entry and all
                // later ones.
                if (buttonList != null && buttonList.size() > 0) {
                    for (ScenePanelButton newButton : buttonList) {
                        if (newButton.getWayNumber() > buttons.size()) break;
                        ScenePanelButton oldButton = buttons.get(newButton.getWayNumber() - 1);
                        oldButton.setId(newButton.getId());
                        oldButton.setSceneName(newButton.getSceneName());
                        oldButton.setSceneSetName(newButton.getSceneSetName());
                        oldButton.setLocalSceneId(newButton.getLocalSceneId());
                    }
                }

                // Any row may have changed, so the whole list is redrawn.
                scenePanelRVAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void bindListener() {
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                // Permission rule used by most actions: a missing home or a relation value of 1
                // shows the no-permission toast and stops.
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                if (device == null) return;
                // Opens the room picker with the current device record as the "device" extra.
                Intent intent = new Intent(mContext, SelectRoomActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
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
                // Set before the dialog shows so that observer updates arriving while it is open
                // are skipped.
                isModify = true;
                editDialog.show(getSupportFragmentManager(), "edit");
            }
        });

        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String newString) {
                // Cleared before any check, so even empty input lets observer updates through
                // again.
                isModify = false;
                if (TextUtils.isEmpty(newString)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                    return;
                }

                if (device == null) return;
                // The name is set on the held device before the request. On error the local object
                // gets the old name back.
                final Device renamed = device;
                final String oldName = device.getName();
                device.setName(newString);
                // Success shows the server message or a default toast and closes the dialog. Error
                // puts the old name back on the local object and shows a toast, but leaves the
                // dialog open for another try.
                viewModel.modifyDevice(device, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(R.string.devicedetail_rename_success);
                        } else {
                            ToastUtils.showToast(msg);
                        }
                        editDialog.dismiss();
                    }

                    @Override
                    public void error(String error) {
                        renamed.setName(oldName);
                        if (TextUtils.isEmpty(error)) {
                            ToastUtils.showToast(R.string.devicedetail_rename_error);
                        } else {
                            ToastUtils.showToast(error);
                        }
                    }
                });
            }

            @Override
            public void cancel() {
                isModify = false;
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
                // Opens the device picker in image mode, passing the current device under
                // "img_back".
                Intent intent = new Intent(mContext, SelectDeviceActivity.class);
                intent.putExtra("img", true);
                intent.putExtra("img_back", device);
                startActivity(intent);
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
                // The cancel button only closes the dialog. The device is deleted only from the
                // confirm button.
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
                                // The dialog is dismissed before the request. On success the
                                // activity finishes. On error the server message is shown, or a
                                // default text when it is empty.
                                sweetAlertDialog.dismissWithAnimation();
                                if (device == null) return;
                                viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                    @Override
                                    public void success(String msg) {
                                        ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                        finish();
                                    }

                                    @Override
                                    public void error(String error) {
                                        if (!TextUtils.isEmpty(error)) {
                                            ToastUtils.showToast(error);
                                        } else {
                                            ToastUtils.showToast(R.string.devicedetail_delete_device_error);
                                        }
                                    }
                                });
                            }
                        })
                        .show();
            }
        });

        scenePanelRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // Type "04" picks a scene in a dialog on this screen. Every other type opens
                // SelectSceneActivity and gets the chosen scene back in onActivityResult.
                if (device.getProductType().equals("04")) {
                    ScenePanelButtonDialog dialog = ScenePanelButtonDialog.newInstance(scenePanelRVAdapter.getData(position));
                    dialog.setConfirmCallback(new ScenePanelButtonDialog.ConfirmCallback() {
                        @Override
                        public void confirm(ScenePanelButton button, Scene scene) {
                            dialog.dismiss();
                            // A key that is already bound is deleted first, and the new binding is
                            // added only after that delete succeeds. A failed delete leaves the
                            // old binding and shows an error.
                            if (!TextUtils.isEmpty(button.getId())) {
                                //  删除当前按钮
                                viewModel.deleteScenePanelButton(button.getId(), mProvider, new CommonCallback() {
                                    @Override
                                    public void success(String msg) {
                                        bindingButton(device, scene, button);
                                    }

                                    @Override
                                    public void error(String error) {
                                        if (!TextUtils.isEmpty(error)) {
                                            ToastUtils.showToast(error);
                                        } else {
                                            ToastUtils.showToast("绑定失败");
                                        }
                                    }
                                });
                            } else {
                                bindingButton(device, scene, button);
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "panel_button");
                } else {
                    Intent intent = new Intent(mContext, SelectSceneActivity.class);
                    intent.putExtra("NeedSelect", true);
                    //  记录position 用于回调绑定
                    buttonPostion = position;
                    startActivityForResult(intent, Constant.RequestCode.SCENEPANEL_SCELECTSCENE);
                }
            }
        });

        // While the tag is true, a tap only repeats the in-progress toast. Otherwise it requests
        // the device version by its Zigbee MAC. Success sets the tag true, so the observer can
        // report the reconnect; error sets it false.
        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlOfflineHint.getTag() != null && ((boolean) rlOfflineHint.getTag())) {
                    ToastUtils.showToast("尝试重连中...");
                } else {
                    viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            rlOfflineHint.setTag(true);
                            ToastUtils.showToast("正在尝试重连...");
                        }

                        @Override
                        public void error(String error) {
                            rlOfflineHint.setTag(false);
                            ToastUtils.showToast(error);
                        }
                    });
                }
            }
        });

        ivOfflineClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the hint. The next observer update shows it again if the
                // device is still more than an hour past its last report.
                rlOfflineHint.setVisibility(View.GONE);
            }
        });

        rlSetLightTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // The dialog always opens with "00" preselected, whatever value the device
                // currently has.
                LightTimeDialog lightTimeDialog = LightTimeDialog.newInstance("00");
                lightTimeDialog.setConfirmCallback(new LightTimeDialog.ConfirmCallback() {
                    @Override
                    public void confirm(String time, int position) {
                        // The label is set right away, using the returned string as it is for
                        // values other than "00" and "FF". controlLightTime is sent with no
                        // callback, so the label never waits for the device to confirm.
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
                lightTimeDialog.show(getSupportFragmentManager(), "lighttime");
            }
        });
    }

    /**
     * Adds a binding of the scene to this key. Success reruns initData, which resets all rows and
     * reapplies the server state. Failure shows the server message or a default bind-failure text.
     */
    private void bindingButton(Device device, Scene scene, ScenePanelButton button) {
        viewModel.addScenePanelButton(device, scene, button, mProvider, new CommonCallback() {
            @Override
            public void success(String msg) {
                initData();
            }

            @Override
            public void error(String error) {
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.showToast(error);
                } else {
                    ToastUtils.showToast("绑定失败");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_panel;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the scene picker started with request code SCENEPANEL_SCELECTSCENE are
        // handled. A cancelled pick or a null scene changes nothing.
        if (requestCode == Constant.RequestCode.SCENEPANEL_SCELECTSCENE && resultCode == RESULT_OK) {
            // The scene comes back as a Serializable extra named "scene".
            Scene scene = (Scene) data.getSerializableExtra("scene");
            if (scene != null) {
                // Uses the row stored before the picker started and follows the same
                // delete-then-bind order as the "04" dialog path.
                ScenePanelButton button = scenePanelRVAdapter.getData(buttonPostion);
                if (!TextUtils.isEmpty(button.getId())) {
                    //  删除当前按钮
                    viewModel.deleteScenePanelButton(button.getId(), mProvider, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            bindingButton(device, scene, button);
                        }

                        @Override
                        public void error(String error) {
                            if (!TextUtils.isEmpty(error)) {
                                ToastUtils.showToast(error);
                            } else {
                                ToastUtils.showToast("绑定失败");
                            }
                        }
                    });
                } else {
                    bindingButton(device, scene, button);
                }
            }
        }
    }

    private void setSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Every row gets the same single right-side unbind item, 70 dp wide, with height
                // -1, the Android value for match parent.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setText(R.string.devicedetail_lcd_scene_panel_unbinding)
                        .setTextSize(16)
                        .setTextColor(Color.WHITE)
                        .setWidth(BaseUtil.dp2px(mContext, 70))
                        .setHeight(-1)
                        .setBackgroundColor(Color.parseColor("#E20000"));
                rightMenu.addMenuItem(deleteItem);
            }
        };
        rvPanelButton.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before the permission check, so it closes even when the
                // action is refused.
                menuBridge.closeMenu();
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                int adapterPosition = menuBridge.getAdapterPosition();
                ScenePanelButton button = scenePanelRVAdapter.getData(adapterPosition);
                // A key with no server id has nothing to unbind; it gets a toast and no request is
                // sent.
                if (TextUtils.isEmpty(button.getId())) {
                    ToastUtils.showToast(R.string.devicedetail_scene_panel_button_no_binding);
                    return;
                }
                viewModel.deleteScenePanelButton(button.getId(), mProvider, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        // The list reload starts at once. For every listed type, which covers all
                        // types handled in preInitView except "02", the same key is then
                        // configured with a scene that has an empty name and code 99. The result
                        // of that call is ignored in both the success and the error case.
                        initData();

                        // 解绑后为该按键配置一个空的情景
                        if (device.getProductType().equals("03")
                                || device.getProductType().equals("04")
                                || device.getProductType().equals("05")
                                || device.getProductType().equals("06")
                                || device.getProductType().equals("07")
                                || device.getProductType().equals("08")
                                || device.getProductType().equals("10")
                        ) {
                            Scene scene = new Scene();
                            scene.setName("");
                            scene.setCode(99);
                            viewModel.configScenePanelButton(device, scene, button, mProvider, new CommonCallback() {
                                @Override
                                public void success(String msg) {
                                }

                                @Override
                                public void error(String error) {
                                }
                            });
                        }
                    }

                    @Override
                    public void error(String error) {
                        if (!TextUtils.isEmpty(error)) {
                            ToastUtils.showToast(error);
                        } else {
                            ToastUtils.showToast("解绑失败");
                        }
                    }
                });
            }
        });
        // The creator is attached after the click listener; both are set before initView attaches
        // the adapter.
        rvPanelButton.setSwipeMenuCreator(swipeMenuCreator);
    }
}
