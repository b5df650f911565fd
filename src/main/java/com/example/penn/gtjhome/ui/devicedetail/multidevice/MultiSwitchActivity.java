/*
 * Shows one multi-way switch device and lets the user manage it: rename it, move it to another
 * room, change its icon, delete it, retry a connection when it looks offline, open switch and
 * gesture settings, and bind a scene to each of four panel buttons. The device arrives in the
 * launching intent. preInitView must run before initView and initViewModel, because both read it.
 * initViewModel must run before initData and bindListener, because both use the view model. A
 * device observer then keeps the header fields and offline hint current. Button bindings are
 * loaded from the server and laid over four default rows. Each rebind deletes the old binding
 * first, then adds the new one, then reloads the list through initData.
 */
package com.example.penn.gtjhome.ui.devicedetail.multidevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.ScenePanelButton;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.source.remote.DeviceRemoteDataSource;
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.devicedetail.scenepanel.ScenePanelRVAdapter;
import com.example.penn.gtjhome.ui.devicedetail.switchdevice.SwitchDeviceActivity;
import com.example.penn.gtjhome.ui.scene.selectscene.SelectSceneActivity;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.view.dialog.EditDialog;
import com.example.penn.gtjhome.view.dialog.MultiConfigGestureDialog;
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
 * @desc 描述:多足开关界面
 */
public class MultiSwitchActivity extends BaseTitleActivity {

    @BindView(R.id.iv_offline_close)
    ImageView ivOfflineClose;
    @BindView(R.id.rl_offline_hint)
    RelativeLayout rlOfflineHint;
    @BindView(R.id.rl_set_name)
    RelativeLayout rlSetName;
    @BindView(R.id.iv_device)
    ImageView ivDevice;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_to_set_name)
    ImageView ivToSetName;
    @BindView(R.id.rl_device_room)
    RelativeLayout rlDeviceRoom;
    @BindView(R.id.iv_to_set_room)
    ImageView ivToSetRoom;
    @BindView(R.id.tv_zigbee_mac)
    TextView tvZigbeeMac;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_last_report_time)
    TextView tvLastReportTime;
    @BindView(R.id.rv_panel_button)
    SwipeMenuRecyclerView rvPanelButton;
    @BindView(R.id.rl_config_switch)
    RelativeLayout rlConfigSwitch;
    @BindView(R.id.rl_config_gesture)
    RelativeLayout rlConfigGesture;


    /**
     * Starts as the intent extra and is replaced by the newest stored row each time the observer
     * fires. Every click handler reads it at click time, so they act on the latest copy.
     */
    private Device device;
    private DeviceDetailViewModel viewModel;


    /**
     * True only while the rename dialog is open. The device observer returns early while it is
     * set, so a refresh cannot overwrite the name being typed or the dialog's text.
     */
    private boolean isModify = false;
    private EditDialog editDialog;
    private MultiSwitchRvAdapter multiSwitchRvAdapter;
    private Vibrator vibrator;
    private boolean vibration;
    private LoadingDailog loadingDailog;
    private ScenePanelRVAdapter scenePanelRVAdapter;
    /**
     * Four default rows built in preInitView and handed to the adapter. initData writes server
     * bindings into these objects by way number and then refreshes the adapter, so the adapter
     * must keep these same instances for the bindings to appear.
     */
    private List<ScenePanelButton> buttons = new ArrayList<>();
    /**
     * Index of the row that opened the scene picker. onActivityResult reads it back, because the
     * picker returns only the scene.
     */
    private int buttonPostion;
    private boolean isFirst = true;
    private boolean jointControl;
    /**
     * Created once in bindListener and shown again on each tap, so its callback is registered only
     * once.
     */
    MultiConfigGestureDialog multiConfigGestureDialog;
    private List<String> multiSwitchStates=new ArrayList<>();



    /**
     * Reads the launch data and builds the default button rows before any view is set up.
     */
    @Override
    protected void preInitView() {
        //震动
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // The preference defaults to false when it has never been stored.
        vibration = SPUtil.getBoolean("vibration", false);
        // Callers must put a Device parcel under "device". initView and initViewModel dereference
        // it without a null check.
        device = getIntent().getParcelableExtra("device");
        setTitleTvRight(R.string.devicedetail_device_delete);
        setTitleName(R.string.devicedetail_multi_switch);


        // Builds rows for way numbers 1 to 4, each named "按钮" plus its number and marked "未绑定".
        // For example, i = 2 gives way number 3, name "按钮3" and set code "30". The default branch
        // is never reached, since i only runs from 0 to 3.
        for (int i = 0; i < 4; i++) {
            ScenePanelButton scenePanelButton = new ScenePanelButton();
            scenePanelButton.setWayNumber(i + 1);
            scenePanelButton.setName("按钮" + (i + 1));
            scenePanelButton.setSceneName("未绑定");
            switch (i) {
                case 0:
                    scenePanelButton.setSceneSetName("01");
                    break;
                case 1:
                    scenePanelButton.setSceneSetName("29");
                    break;
                case 2:
                    scenePanelButton.setSceneSetName("30");
                    break;
                case 3:
                    scenePanelButton.setSceneSetName("02");
                    break;
                default:
                    scenePanelButton.setSceneSetName("01");
                    break;
            }

            buttons.add(scenePanelButton);
        }
    }

    /**
     * Sets up the rename dialog and the button list. It relies on preInitView having filled device
     * and buttons.
     */
    @Override
    protected void initView() {
        editDialog = EditDialog.newInstance(getString(R.string.devicedetail_rename_title));
        rvPanelButton.setLayoutManager(new LinearLayoutManager(mContext));
        setSwipeMenu();
        DividerLinearItemDecoration dividerLinearItemDecoration = new DividerLinearItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.color.divider_color);
        //添加分隔线
        rvPanelButton.addItemDecoration(dividerLinearItemDecoration);
        // Product type "04" puts the adapter in mode 1 and every other type in mode 0. The same
        // "04" test in the item click handler chooses between the in-place dialog and the scene
        // picker.
        scenePanelRVAdapter = new ScenePanelRVAdapter(mContext, device.getProductType().equals("04") ? 1 : 0);
        rvPanelButton.setAdapter(scenePanelRVAdapter);
        // The rows are shown with their unbound defaults until initData's server response arrives.
        scenePanelRVAdapter.addAll(buttons);
        // The list does not take part in nested scrolling, so it does not scroll on its own inside
        // the screen's layout.
        rvPanelButton.setNestedScrollingEnabled(false);
    }

    /**
     * Fetches the current bindings for this device id and redraws the list. Every successful bind
     * or unbind calls it again to show the server's state.
     */
    @Override
    protected void initData() {
        viewModel.loadScenePanelButtons(device.id, mProvider, new DeviceRemoteDataSource.LoadScenePanelButtonsListener() {
            @Override
            public void loadScenePanelButtonsSuccess(List<ScenePanelButton> scenePanelButtons) {
                // Each row first goes back to its unbound default, so a binding deleted on the
                // server disappears even when the response no longer lists it.
                for (int i = 0; i < scenePanelRVAdapter.getDatas().size(); i++) {
                    ScenePanelButton scenePanelButton = scenePanelRVAdapter.getData(i);

                    scenePanelButton.setWayNumber(i+1);
                    scenePanelButton.setName("按钮" + (i + 1));
                    scenePanelButton.setSceneName("未绑定");
                    switch (i) {
                        case 0:
                            scenePanelButton.setSceneSetName("01");
                            break;
                        case 1:
                            scenePanelButton.setSceneSetName("29");
                            break;
                        case 2:
                            scenePanelButton.setSceneSetName("30");
                            break;
                        case 3:
                            scenePanelButton.setSceneSetName("02");
                            break;
                        default:
                            // Rows past the fourth keep their set code, because only indexes 0 to
                            // 3 reset it.
                            break;
                    }
                    // An empty id marks a row as unbound. The swipe unbind path and both bind
                    // paths test for it.
                    scenePanelButton.setId("");



                }
                // A null or empty response leaves every row in its reset, unbound state.
                if (scenePanelButtons!=null&&scenePanelButtons.size()>0){
                    for (ScenePanelButton button : scenePanelButtons) {
                    // A way number larger than the row count ends the loop, so any entries after
                    // it are not applied.
                    if (button.getWayNumber() > buttons.size()){
                        break;
                    }
                    // Way numbers start at 1, so a server button with way number 3 fills buttons
                    // index 2, the third row.
                    ScenePanelButton localsSceneModel = buttons.get(button.getWayNumber() - 1);
                    localsSceneModel.setId(button.getId());
                    localsSceneModel.setSceneName(button.getSceneName());
                    localsSceneModel.setSceneSetName(button.getSceneSetName());
                    localsSceneModel.setLocalSceneId(button.getLocalSceneId());
                }}
                // One full refresh after all rows are updated, rather than a refresh per row.
                scenePanelRVAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Wires every click and dialog callback. Each action that changes the device or its bindings
     * first runs the same home permission check.
     */
    @Override
    protected void bindListener() {
        rlDeviceRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home home = viewModel.getCurrentHome();
                // No current home, or a relation value of 1, counts as no permission. The action
                // stops after the toast.
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                // The room picker receives the current device copy, which may already reflect
                // observer updates.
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
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // Set before the dialog opens, so the observer pauses until confirm or cancel
                // clears it.
                isModify = true;
                editDialog.show(getSupportFragmentManager(), "edit");

            }
        });

        editDialog.setConfirmCallback(new EditDialog.ConfirmCallback() {
            @Override
            public void confirm(String s) {
                // Cleared on every confirm, including an empty entry, so observer updates resume
                // at once.
                isModify = false;
                // An empty name is rejected locally, and no request is made.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showToast(R.string.devicedetail_rename_empty);
                    return;
                }
                if (device != null) {
                    // The local device takes the new name before the request. If the request
                    // fails, the old name is put back.
                    final Device renamed = device;
                    final String oldName = device.getName();
                    device.setName(s);
                    viewModel.modifyDevice(device, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(R.string.devicedetail_rename_success);
                            } else {
                                ToastUtils.showToast(msg);
                            }
                            // Only success dismisses the dialog from here; the error path leaves
                            // it alone.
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
                // Opens the device picker in image mode with the device as "img_back". Its result
                // is not read here, so a new icon reaches this screen only through the device
                // observer.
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
                //删除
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
                                sweetAlertDialog.dismissWithAnimation();

                                if (device != null) {
                                    viewModel.deleteDevice(device, mProvider, new CommonCallback() {
                                        @Override
                                        public void success(String msg) {
                                            ToastUtils.showToast(R.string.devicedetail_delete_device_success);
                                            // After a successful delete the screen closes, because
                                            // it has no device left to show.
                                            finish();
                                        }

                                        @Override
                                        public void error(String msg) {
                                            // A server message is preferred. The generic delete
                                            // error text is used only when the message is empty.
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

        scenePanelRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // Product type "04" edits the binding in a dialog on the clicked row. Every other
                // type picks a scene in SelectSceneActivity and finishes in onActivityResult.
                if (device.getProductType().equals("04")) {
                    ScenePanelButtonDialog dialog;
                    dialog = ScenePanelButtonDialog.newInstance(scenePanelRVAdapter.getData(position));
                    dialog.setConfirmCallback(new ScenePanelButtonDialog.ConfirmCallback() {
                        @Override
                        public void confirm(ScenePanelButton scenePanelButton, Scene scene) {
                            dialog.dismiss();
                            // A bound button is unbound first, and the new scene is bound only
                            // after that delete succeeds. If the delete fails the message is shown
                            // and the old binding stays.
                            if (!TextUtils.isEmpty(scenePanelButton.getId())) {
                                //删除
                                viewModel.deleteScenePanelButton(scenePanelButton.getId(), mProvider, new CommonCallback() {
                                    @Override
                                    public void success(String msg) {
                                        bindingButton(device, scene, scenePanelButton);
                                    }

                                    @Override
                                    public void error(String msg) {
                                        ToastUtils.showToast(msg);
                                    }
                                });
                            } else {

                                bindingButton(device, scene, scenePanelButton);
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "panel_button");
                } else {
                    Intent intent = new Intent(mContext, SelectSceneActivity.class);
                    intent.putExtra("NeedSelect", true);
                    // Remembers which row opened the picker, because onActivityResult receives only
                    // the scene. Request code SCENEPANEL_SCELECTSCENE must match the check there.
                    buttonPostion = position;
                    startActivityForResult(intent, Constant.RequestCode.SCENEPANEL_SCELECTSCENE);
                }

            }
        });

        rlOfflineHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true tag means a reconnect request was already accepted. Further taps only
                // show a toast and do not send another request. The device observer clears the tag
                // once the device reports in again.
                if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                    ToastUtils.showToast("尝试重连中...");
                } else {

                    // The device version request, keyed by the Zigbee MAC, serves as the reconnect
                    // attempt. Success marks the hint as waiting, and failure clears that mark so
                    // the user can retry.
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
            }
        });

        ivOfflineClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the hint. The next observer update shows it again if the device is
                // still past the offline limit.
                rlOfflineHint.setVisibility(View.GONE);
            }
        });

        rlConfigSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch settings screen receives the current device copy.
                Intent intent = new Intent(mContext, SwitchDeviceActivity.class);
                intent.putExtra("device", device);
                mContext.startActivity(intent);
            }
        });
        multiConfigGestureDialog = MultiConfigGestureDialog.newInstance();
        multiConfigGestureDialog.setConfirmCallback(new MultiConfigGestureDialog.ConfirmCallback() {
            @Override
            public void callback(int...mac) {

                // Whatever values the gesture dialog returns are sent with the device's Zigbee
                // MAC. Both outcomes just show the returned message.
                viewModel.multiSwitchConfigGesture(device.getZigbeeMac(), mac, new CommonCallback() {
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

        rlConfigGesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiConfigGestureDialog.show(getSupportFragmentManager(), "configGesture");
            }
        });

    }

    /**
     * Gives each button row a single right-swipe item, a red 70 dp wide full-height unbind action,
     * and handles taps on it.
     */
    private void setSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem configItem = new SwipeMenuItem(mContext);
                configItem.setText(R.string.devicedetail_lcd_scene_panel_unbinding);
                configItem.setTextSize(16);
                configItem.setTextColor(Color.WHITE);
                configItem.setWidth(BaseUtil.dp2px(mContext, 70));
                configItem.setHeight(ViewGroup.MarginLayoutParams.MATCH_PARENT);
                configItem.setBackgroundColor(Color.parseColor("#E20000"));
                rightMenu.addMenuItem(configItem);
            }
        };

        rvPanelButton.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed first, so it does not stay open when the permission check or
                // the binding check returns early.
                menuBridge.closeMenu();
                Home home = viewModel.getCurrentHome();
                if (home == null || home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                int pos = menuBridge.getAdapterPosition();
                ScenePanelButton scenePanelButton = scenePanelRVAdapter.getData(pos);
                // Rows without an id have nothing to delete. A toast is shown, and no request is
                // sent.
                if (TextUtils.isEmpty(scenePanelButton.getId())) {
                    ToastUtils.showToast(R.string.devicedetail_scene_panel_button_no_binding);
                    return;
                }
                // On success the list reloads through initData.
                viewModel.deleteScenePanelButton(scenePanelButton.getId(), mProvider, new CommonCallback() {
                    @Override
                    public void success(String msg) {
                        //刷新
                        initData();
                        //解绑
                        if (device.getProductType().equals("09")) {
                            // Product type "09" also sends a panel configuration with scene code
                            // 99 for the same button. Both outcomes of that call are ignored.
                            Scene scene = new Scene();
                            scene.setCode(99);
                            viewModel.configScenePanelButton(device, scene, scenePanelButton, mProvider, new CommonCallback() {
                                @Override
                                public void success(String msg) {


                                }

                                @Override
                                public void error(String msg) {

                                }
                            });
                        }


                    }

                    @Override
                    public void error(String msg) {
                        // On failure the binding is kept and the list is not reloaded.
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });

        // The menu creator is attached after the click listener. Both must be set for the swipe
        // action to appear and respond.
        rvPanelButton.setSwipeMenuCreator(swipeMenuCreator);
    }


    /**
     * Sends the new binding and reloads the list on success. On failure the message is shown and
     * the list reloads, so a row whose binding was just deleted shows the server's state.
     */
    private void bindingButton(Device device, Scene scene, ScenePanelButton scenePanelButton) {
        // Both outcomes end in initData, so the rows always settle to what the server reports.
        viewModel.addScenePanelButton(device, scene, scenePanelButton, mProvider, new CommonCallback() {
            @Override
            public void success(String msg) {
                initData();
            }

            @Override
            public void error(String msg) {
                ToastUtils.showToast(msg);
                initData();
            }
        });
    }

    /**
     * Creates the shared view model and keeps the header fields and offline hint in step with the
     * stored device row.
     */
    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(DeviceDetailViewModel.class);
        // Observes the row for the id the screen was opened with. The first element of each
        // emitted list is taken as the device.
        viewModel.getDeviceLiveData(device.id).observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> devices) {
                // Updates are dropped while renaming, not queued. The next change after the dialog
                // closes redraws the screen.
                if (isModify) {
                    return;
                }
                if (devices != null && !devices.isEmpty()) {

                    device = devices.get(0);
                    // The icon is a mipmap resource named "icon_" plus the device image name. For
                    // example, an image name of "switch" looks up "icon_switch".
                    String EUrl = "icon_" + device.getImgUrl();
                    int resourceID_ = ResUtil.getResourceID(mContext, "mipmap", EUrl);
                    ImageManager.loadResImage(mContext, ivDevice, resourceID_);

                    tvDeviceName.setText(device.getName());
                    // Keeps the rename dialog filled with the current name, so it opens showing
                    // the latest value.
                    editDialog.setEtContent(device.getName());

                    tvZigbeeMac.setText(device.getZigbeeMac());
                    tvRoomName.setText(device.getRoomName());

                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    // The switch time is treated as epoch milliseconds and shown in local time.
                    String sd = format.format(new Date(device.getSwitchTime()));
                    tvLastReportTime.setText(sd);

                    // The device counts as offline when more than 70 × 60 × 1000 = 4,200,000 ms
                    // pass between its last report and the current time. A 71-minute gap shows the
                    // hint, and a 69-minute gap hides it.
                    if ((device.getNowTime() - device.getSwitchTime()) > 70 * 60 * 1000) {//离线
                        rlOfflineHint.setVisibility(View.VISIBLE);
                    } else {
                        rlOfflineHint.setVisibility(View.GONE);
                        // A device that comes back online after a reconnect request clears the
                        // waiting mark and shows one success toast.
                        if (rlOfflineHint.getTag() != null && (boolean) rlOfflineHint.getTag()) {
                            rlOfflineHint.setTag(false);
                            ToastUtils.showToast(R.string.devicedetail_device_reconnect_success);
                        }
                    }

                }
            }
        });
    }

    /**
     * Finishes the scene picker flow started from a row click for types other than "04".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //绑定情景
        if (requestCode == Constant.RequestCode.SCENEPANEL_SCELECTSCENE && resultCode == RESULT_OK) {
            Scene scene = (Scene) data.getSerializableExtra("scene");
            if (scene != null) {
                // buttonPostion is the row saved just before the picker was opened.
                ScenePanelButton scenePanelButton = scenePanelRVAdapter.getData(buttonPostion);
                // As in the dialog path, an existing binding is deleted first, and the new scene
                // is bound only after that succeeds. A failed delete shows the message and keeps
                // the old binding.
                if (!TextUtils.isEmpty(scenePanelButton.getId())) {
                    //先删除原有绑定
                    viewModel.deleteScenePanelButton(scenePanelButton.getId(), mProvider, new CommonCallback() {
                        @Override
                        public void success(String msg) {
                            bindingButton(device, scene, scenePanelButton);
                        }

                        @Override
                        public void error(String msg) {
                            ToastUtils.showToast(msg);
                        }
                    });
                } else {

                    bindingButton(device, scene, scenePanelButton);
                }
            }
        }
    }


    /**
     * Supplies the layout the base activity inflates and binds the views from.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_switch;
    }

}
