/*
 * Creates or edits a smart-home scene: its icon, name, optional fixed time and an ordered list of
 * execute-device rows, each holding a state, a command string and a delay. preInitView takes the
 * Scene from the intent or builds a new one, initView fills the views and sets up the list, and
 * initData loads the stored JSON rows into the adapter. A row's switch changes its state in one of
 * three ways: a local command builder in changeExecuteDeviceState, a command fetched through the
 * view model in changeSceneDeviceByServer, or a settings screen whose result comes back in
 * onActivityResult. On save, the rows are serialized back to JSON and passed to addScene or
 * modifyScene. Two flags are shared across the handlers: isConfig records any edit to devices,
 * order, delays or timing, and switchClick blocks a second switch tap while one is still being
 * handled.
 */
package com.example.penn.gtjhome.ui.scene.scene;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.command.aircondition.ACPanelCommand;
import com.example.penn.gtjhome.command.gateway.GatewayCommand;
import com.example.penn.gtjhome.command.heater.HeaterCommand;
import com.example.penn.gtjhome.command.heater.HeatingPanelCommand;
import com.example.penn.gtjhome.command.multidevice.MultiSwitchCommand;
import com.example.penn.gtjhome.command.powerswitch.PowerSwitchCommand;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.ui.scene.scene.selectcombinedscene.SelectCombinedSceneActivity;
import com.example.penn.gtjhome.ui.scene.sceneicon.SceneIconActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.SelectSceneDeviceActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch.ExecuteGatewaySoundActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectac.SelectACActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectac.SelectACPanelActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectlamp.SelectLampActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectmusic.SelectMusicActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.view.dialog.SceneDelayedDialog;
import com.example.penn.gtjhome.view.dialog.SceneTimingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 添加场景
 */
public class SceneActivity extends BaseTitleActivity {

    /**
     * Request code for every per-device settings screen; its result replaces the row at
     * selectedPosition. Icon picking uses SCENE_SCENEICON and adding devices uses
     * SCENE_SCENEDEVICE.
     */
    public static final int REQUEST_EXECUTE = 1000;

    /**
     * The scene being edited. It is passed in under the extra "scene", or built fresh when that
     * extra is absent, and its id of 0 makes saving call addScene instead of modifyScene.
     */
    private Scene scene;

    @BindView(R.id.iv_scene_icon)
    ImageView ivSceneIcon;
    @BindView(R.id.iv_to_select_icon)
    ImageView ivToSelectIcon;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_add_execute_device)
    ImageView ivAddExecuteDevice;
    @BindView(R.id.rv_execute_device)
    SwipeMenuRecyclerView rvExecuteDevice;
    @BindView(R.id.tv_timing)
    TextView tvTiming;
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;
    @BindView(R.id.rl_timing)
    RelativeLayout rlTiming;
    @BindView(R.id.tv_execute_device_max)
    TextView tvExecuteDeviceMax;

    /**
     * Holds the execute-device rows. Drag, swipe-delete and result handling all change its
     * getDatas() list directly, and that same list is serialized on save. The screen allows 25
     * rows before it hides the add button.
     */
    private SceneExecuteDeviceRVAdapter executeDeviceRVAdapter;
    /**
     * Shown while a save is in flight. It cannot be cancelled by the user, so it is closed only by
     * dismissDialog in the save callbacks or in onDestroy.
     */
    private LoadingDailog loadingDailog;

    /**
     * Built by initTimePicker with only hour and minute columns. A selection writes the scene's
     * fixed time as zero-padded hour and minute joined by a colon.
     */
    private TimePickerView timePickerView;

    /**
     * Provides the scene save calls, the device and gateway lookups and the server-built switch
     * commands.
     */
    private SceneViewModel viewModel;

    /**
     * A new instance is created on each delay tap and seeded with that row's stored total seconds.
     */
    private SceneDelayedDialog delayedDialog;

    /**
     * A new instance is created on each timing tap. When both hour and minute come back as "FF",
     * the fixed time is cleared.
     */
    private SceneTimingDialog sceneTimingDialog;

    /**
     * 是否已经修改过配置
     */
    private boolean isConfig = false;


    /**
     * Row index whose settings screen was opened under REQUEST_EXECUTE. It is set before the AC
     * and identify-based settings screens open and stays -1 until then. onActivityResult ignores a
     * REQUEST_EXECUTE result while it is negative.
     */
    private int selectedPosition = -1;

    /**
     * Set false while a switch tap is being handled. Every exit path puts it back to true,
     * including the server callbacks, so further taps are dropped until the current one completes.
     */
    boolean switchClick = true;


    @Override
    public int getLayoutId() {
        return R.layout.activity_scene;
    }

    @Override
    protected void preInitView() {
        // A passed scene means editing. With none, a new scene takes "sceneType" from the intent,
        // defaulting to 0, and the title shows the normal-scene text for 0 and the combined-scene
        // text for any other value.
        scene = (Scene) getIntent().getSerializableExtra("scene");
        setTitleName(R.string.scene_title);
        if (scene == null) {
            int sceneType = getIntent().getIntExtra("sceneType", 0);
            scene = new Scene();
            scene.setSceneType(sceneType);
            if (sceneType == 0) {
                setTitleName("添加场景");
            } else {
                setTitleName("添加组合场景");
            }
        }
        // Built here so that it exists before any save or onDestroy reaches it.
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_saving))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    @Override
    protected void initView() {
        setTitleTvRight(R.string.scene_title_right);

        // The icon is the mipmap resource named "icon_" plus the stored image name. The same
        // lookup is repeated when a new icon comes back under request SCENE_SCENEICON.
        String imgName = "icon_" + scene.getImgUrl();
        int resIconId = ResUtil.getResourceID(mContext, "mipmap", imgName);
        ImageManager.loadResImage(mContext, ivSceneIcon, resIconId);

        if (!TextUtils.isEmpty(scene.getName())) {
            etName.setText(scene.getName());
            //将光标移到文本最后
            etName.setSelection(scene.getName().length());
        }

        // An empty fixed time shows the no-time text; otherwise the time is formatted into the
        // scene_select_time string.
        if (TextUtils.isEmpty(scene.getFixedTime())) {
            tvTiming.setText(R.string.scene_select_no_time);
        } else {
            tvTiming.setText(String.format(getString(R.string.scene_select_time), scene.getFixedTime()));
        }

        rvExecuteDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvExecuteDevice.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray));
        // Sets up the right-swipe delete menu on the list before the adapter is attached.
        setSwipeMenu();
        executeDeviceRVAdapter = new SceneExecuteDeviceRVAdapter(mContext);
        rvExecuteDevice.setAdapter(executeDeviceRVAdapter);
        // Long-press drag lets the user reorder rows, which is handled by the OnItemMoveListener
        // in bindListener.
        rvExecuteDevice.setLongPressDragEnabled(true);
        initTimePicker();
    }

    @Override
    protected void initViewModel() {
        // The view model comes from the shared factory instance, scoped to this activity.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(SceneViewModel.class);
    }

    @Override
    protected void initData() {
        Gson gson = new Gson();
        // With no stored rows the list stays empty and the add button stays visible.
        if (!TextUtils.isEmpty(scene.getExecuteDeviceState())) {

            final List<SmartExecuteDeviceBean> devices = gson.fromJson(scene.getExecuteDeviceState(), new TypeToken<List<SmartExecuteDeviceBean>>() {
            }.getType());

            // Drops rows whose cmd is empty. Here i counts only the rows kept so far, so
            // devices.get(i) is the current row itself. For example, with [A with cmd, B with an
            // empty cmd], A is kept and i becomes 1, then get(1) returns B, its delays are written
            // back onto it, and it is removed, leaving [A].
            int i = 0;
            Iterator<SmartExecuteDeviceBean> iterator = devices.iterator();
            while (iterator.hasNext()) {
                SmartExecuteDeviceBean device = iterator.next();
                if (TextUtils.isEmpty(device.getCmd())) {
                    SmartExecuteDeviceBean executeDevice = devices.get(i);
                    executeDevice.setDeleyTimeMinute(device.getDeleyTimeMinute());
                    executeDevice.setDeleyTimeSecond(device.getDeleyTimeSecond());
                    iterator.remove();
                } else {
                    i++;
                }
            }
            executeDeviceRVAdapter.addAll(devices);
            // Once the list holds 25 or more rows, the add button is hidden and the maximum notice
            // is shown. The swipe-delete handler and onActivityResult keep the same two views in
            // step.
            if (executeDeviceRVAdapter.getDatas().size() >= 25) {
                ivAddExecuteDevice.setVisibility(View.GONE);
                tvExecuteDeviceMax.setVisibility(View.VISIBLE);
            }
        }
    }

    private void dismissDialog() {
        // Checking isDestroyed stops a late save callback from touching the dialog after the
        // activity is gone.
        if (!this.isDestroyed() && loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
    }

    @Override
    protected void bindListener() {

        // Validates in a fixed order: icon, then trimmed name, then at least one row. Each failure
        // shows a toast and stops the save.
        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(scene.getImgUrl())) {
                    ToastUtils.showToast(R.string.scene_img_cant_empty);
                    return;
                }
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtils.showToast(R.string.scene_name_cant_empty);
                    return;
                }
                if (executeDeviceRVAdapter.getDatas().size() == 0) {
                    ToastUtils.showToast(R.string.scene_device_cant_empty);
                    return;
                }

                // Counts each row once, plus its child rows. For example, two rows where one has 3
                // children gives 1 + (1 + 3) = 5, and this total is sent with the save.
                int executeDeviceCount = 0;

                for (SmartExecuteDeviceBean smartExecuteDeviceBean : executeDeviceRVAdapter.getDatas()) {
                    executeDeviceCount++;
                    if (smartExecuteDeviceBean.getChildExecuteDevices() != null && smartExecuteDeviceBean.getChildExecuteDevices().size() > 0) {
                        executeDeviceCount = executeDeviceCount + smartExecuteDeviceBean.getChildExecuteDevices().size();
                    }
                }

                Gson gson = new Gson();
                // The whole row list, including each row's children, delays and commands, is
                // stored on the scene as JSON. initData reads the same format back.
                String executeDeviceS = gson.toJson(executeDeviceRVAdapter.getDatas());
                scene.setExecuteDeviceState(executeDeviceS);
                scene.setName(etName.getText().toString().trim());
                loadingDailog.show();

                // An id of 0 marks a scene not yet stored. Only this add path sets RESULT_OK
                // before finishing; the modify path finishes without setting a result.
                if (scene.id == 0) { //新增场景
                    viewModel.addScene(scene, executeDeviceCount, mProvider, new CommonCallback() {
                        @Override
                        public void success(String result) {
                            dismissDialog();
                            ToastUtils.showToast(R.string.scene_save_success);
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void error(String errorMsg) {
                            dismissDialog();
                            // An empty error message falls back to the generic save-failed string;
                            // otherwise the message from the view model is shown as is.
                            if (TextUtils.isEmpty(errorMsg)) {
                                ToastUtils.showToast(R.string.scene_save_error);
                            } else {
                                ToastUtils.showToast(errorMsg);
                            }
                        }
                    });
                } else { //修改场景
                    // isConfig is passed along so the view model knows whether devices, order,
                    // delays or timing were touched in this session.
                    viewModel.modifyScene(scene, executeDeviceCount, isConfig, mProvider, new CommonCallback() {
                        @Override
                        public void success(String result) {
                            dismissDialog();
                            ToastUtils.showToast(R.string.scene_save_success);
                            finish();
                        }

                        @Override
                        public void error(String errorMsg) {
                            dismissDialog();
                            if (TextUtils.isEmpty(errorMsg)) {
                                ToastUtils.showToast(R.string.scene_modify_error);
                            } else {
                                ToastUtils.showToast(errorMsg);
                            }
                        }
                    });
                }
            }
        });

        ivAddExecuteDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Marked as changed as soon as the picker opens, even if it is then cancelled.
                isConfig = true;

                //普通场景
                if (scene.getSceneType() == 0) {
                    // Only scene types 0 and 1 open a picker. Both return under request
                    // SCENE_SCENEDEVICE, and any other type does nothing.
                    Intent intent = new Intent(mContext, SelectSceneDeviceActivity.class);
                    // The current rows go to the picker as JSON. Only scene types 0 and 1 reach a
                    // picker.
                    intent.putExtra("scene_selected_device", mGson.toJson(executeDeviceRVAdapter.getDatas()));
                    startActivityForResult(intent, Constant.RequestCode.SCENE_SCENEDEVICE);
                }
                //组合场景
                else if (scene.getSceneType() == 1) {
                    Intent intent = new Intent(mContext, SelectCombinedSceneActivity.class);
                    intent.putExtra("scene_selected_device", mGson.toJson(executeDeviceRVAdapter.getDatas()));
                    startActivityForResult(intent, Constant.RequestCode.SCENE_SCENEDEVICE);
                }
            }
        });

        rlIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SceneIconActivity.class);
                // The icon picker receives the current icon name, and its choice returns under
                // SCENE_SCENEICON.
                intent.putExtra("scene_icon", scene.getImgUrl());
                startActivityForResult(intent, Constant.RequestCode.SCENE_SCENEICON);
            }
        });

        rlTiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isConfig = true;

                sceneTimingDialog = SceneTimingDialog.newInstance();
                sceneTimingDialog.setConfirmCallback(new SceneTimingDialog.ConfirmCallback() {
                    @Override
                    public void callback(String hour, String minute) {
                        // "FF" for both hour and minute means no time. It is stored as an empty
                        // string, which initView also shows as no time.
                        if (TextUtils.equals(hour, "FF") && TextUtils.equals(minute, "FF")) {
                            tvTiming.setText(R.string.scene_select_no_time);
                            scene.setFixedTime("");
                        } else {
                            // The dialog's hour and minute strings are joined with a colon as they
                            // arrive, with no padding added here.
                            String fixedTime = hour + ":" + minute;
                            tvTiming.setText(String.format(getString(R.string.scene_select_time), fixedTime));
                            scene.setFixedTime(fixedTime);
                        }

                    }
                });
                sceneTimingDialog.show(getSupportFragmentManager(), "timing");
            }
        });

        rvExecuteDevice.setOnItemMoveListener(new OnItemMoveListener() {

            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                isConfig = true;

                // The two adapter positions are swapped in the backing list first; only then is
                // the adapter told about the move.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                Collections.swap(executeDeviceRVAdapter.getDatas(), fromPosition, toPosition);
                // The move is reported with the lower index first, and a change is then marked on
                // a range starting at that lower index so those rows rebind.
                if (fromPosition < toPosition) {
                    executeDeviceRVAdapter.notifyItemMoved(fromPosition, toPosition);
                    executeDeviceRVAdapter.notifyItemRangeChanged(fromPosition, toPosition);
                } else {
                    executeDeviceRVAdapter.notifyItemMoved(toPosition, fromPosition);
                    executeDeviceRVAdapter.notifyItemRangeChanged(toPosition, fromPosition);
                }
                // Returning true accepts the move, so dragging can continue row by row.
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
            }

        });

        rvExecuteDevice.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // These values match ItemTouchHelper's action states: 2 is drag, 1 is swipe and 0
                // is idle. A dragged row turns grey and goes back to white when released.
                if (actionState == 2) {
                    //开始拖拽
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#d6d6d6"));
                } else if (actionState == 1) {

                } else if (actionState == 0) {
                    //结束拖拽
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        executeDeviceRVAdapter.setOnSceneItemClickListener(new SceneExecuteDeviceRVAdapter.OnSceneItemClickListener() {
            @Override
            public void onDelayedListener(int position, String state) {
                isConfig = true;
                Log.d("--POSITION", position + "");
                final SmartExecuteDeviceBean executeDevice = executeDeviceRVAdapter.getData(position);
                // The dialog is seeded with the row's stored total seconds, or 0 when none is
                // stored.
                String deleyTimeSecond = executeDevice.getDeleyTimeSecond();
                if (TextUtils.isEmpty(deleyTimeSecond)) {
                    delayedDialog = SceneDelayedDialog.newInstance(0, position);
                } else {
                    delayedDialog = SceneDelayedDialog.newInstance(Integer.parseInt(deleyTimeSecond), position);
                }
                delayedDialog.setConfirmCallback(new SceneDelayedDialog.ConfirmCallback() {
                    @Override
                    public void confirm(int minute, int second, int itemPosition) {
                        // Minutes are kept separately, and the second field holds the total in
                        // seconds. For example, 1 minute 30 seconds stores "1" and "90".
                        executeDevice.setDeleyTimeMinute(String.valueOf(minute));
                        executeDevice.setDeleyTimeSecond(String.valueOf(minute * 60 + second));

                        // Each child row's delay is increased by only the seconds part of the new
                        // delay, capped at 255. For example, a child at "10" with second 30
                        // becomes "40", and a child at "240" becomes "255".
                        List<SmartExecuteDeviceBean> childExecuteDevices = executeDevice.getChildExecuteDevices();
                        if (childExecuteDevices != null && childExecuteDevices.size() > 0) {
                            for (SmartExecuteDeviceBean childExecuteDevice : childExecuteDevices) {
                                int newSecond = Integer.parseInt(childExecuteDevice.getDeleyTimeSecond()) + second;
                                if (newSecond > 255) {
                                    newSecond = 255;
                                }
                                childExecuteDevice.setDeleyTimeSecond(String.valueOf(newSecond));
                            }
                        }

                        // A total of zero is stored as an empty string. In that case the child
                        // rows are renumbered to delays of "1", "2", "3" and so on, in list order.
                        if (TextUtils.equals(executeDevice.getDeleyTimeSecond(), "0")) {
                            executeDevice.setDeleyTimeSecond("");
                            if (childExecuteDevices != null && childExecuteDevices.size() > 0) {
                                int i = 0;
                                for (SmartExecuteDeviceBean childExecuteDevice : childExecuteDevices) {
                                    childExecuteDevice.setDeleyTimeSecond(String.valueOf(++i));
                                }
                            }
                        }

                        // Refreshes the whole list, since the row and its children may all have
                        // changed.
                        executeDeviceRVAdapter.notifyDataSetChanged();
                    }
                });
                delayedDialog.show(getSupportFragmentManager(), "delayed");
            }

            @Override
            public void onSwitchListener(final int position, String state) {
                if (!switchClick) {
                    return;
                }
                isConfig = true;
                switchClick = false;
                final SmartExecuteDeviceBean executeDevice = executeDeviceRVAdapter.getData(position);
                // A state of 0 means no state has been set yet. It is derived from the
                // description: "开启" becomes 1 and anything else becomes 2. The check below then
                // branches on this new value.
                if (executeDevice.getState() == 0) {
                    int state1 = 1;
                    if (executeDevice.getStateDes().equals("开启")) {

                    } else {
                        state1 = 2;
                    }
                    executeDevice.setState(state1);
                }
                // Gateway voice rows always open the sound screen, whatever their state. The row
                // is looked up as a GateWay by the numeric device id, and a missing gateway shows
                // a toast and re-enables switching.
                if (TextUtils.equals(executeDevice.getDeviceType(), "Gateway_Voice")) {

                    Intent intent = new Intent(mContext, ExecuteGatewaySoundActivity.class);
                    GateWay gateway = viewModel.getGateway(Long.parseLong(executeDevice.getDeviceId()));
                    if (gateway == null) {
                        ToastUtils.showToast("找不到该设备,请重新添加");
                        switchClick = true;
                        return;
                    }
                    intent.putExtra("device", gateway);
                    startActivityForResult(intent, REQUEST_EXECUTE);
                    switchClick = true;
                } else if (executeDevice.getState() == 1) {
                    //点击开关直接关闭场景
                    changeExecuteDeviceState(executeDevice);
                } else if (TextUtils.equals("INFRARED", executeDevice.getDeviceType())) {
                    // Infrared rows with the image name "air" open the AC settings screen for the
                    // stored device. Any other infrared row gets its command from the server.
                    if (TextUtils.equals(executeDevice.getImgName(), "air")) {
                        selectedPosition = position;
                        Intent intent = new Intent(mContext, SelectACActivity.class);
                        Device smartExecute = viewModel.getDeviceById(Long.parseLong(executeDevice.getDeviceId()));
                        if (smartExecute == null) {
                            ToastUtils.showToast("找不到该设备,请重新添加");
                            switchClick = true;
                            return;
                        }
                        intent.putExtra("smart_execute", smartExecute);
                        startActivityForResult(intent, REQUEST_EXECUTE);
                        switchClick = true;
                    } else {
                        changeSceneDeviceByServer(executeDevice);
                    }
                } else {
                    selectedPosition = position;

                    // The product type is the identify from index 6 onward. For example,
                    // "0FAC0202" gives "02". It is combined with the row's device MAC to find the
                    // stored Device.
                    String deviceMac = executeDevice.getControlParam().getDeviceMac();

                    String productType = executeDevice.getIdentify().substring(6);
                    final Device device = viewModel.getDeviceByMacAndProductType(deviceMac, productType);

                    if (device == null) {
                        ToastUtils.showToast("找不到该设备,请重新添加");
                        switchClick = true;
                        return;
                    }
                    Class activity = null;

                    // Three identify values open a dedicated settings screen: music, lamp, or one
                    // of the two panel codes. Any other identify falls through to
                    // changeExecuteDeviceState.
                    if (TextUtils.equals(executeDevice.getIdentify(), "0FE60203")) {
                        //背景音乐

                        activity = SelectMusicActivity.class;
                    } else if (TextUtils.equals(executeDevice.getIdentify(), "0FAA0B02")) {
                        //司录灯
                        activity = SelectLampActivity.class;
                    } else if (TextUtils.equals("0FAC0202", executeDevice.getIdentify())
                            || TextUtils.equals("0FAC0302", executeDevice.getIdentify())) {
                        activity = SelectACPanelActivity.class;
                    }

                    // A settings screen's result replaces the row at selectedPosition. switchClick
                    // is reset right away because the screen's result, not this tap, updates the
                    // row.
                    if (activity != null) {
                        Intent intent = new Intent(mContext, activity);
                        intent.putExtra("smart_execute", device);
                        startActivityForResult(intent, REQUEST_EXECUTE);

                        switchClick = true;
                    } else {
                        changeExecuteDeviceState(executeDevice);
                    }
                }

            }
        });
    }

    /**
     * Chooses a command builder by device type or identify, flips the state between 1 and 2 with a
     * matching description, stores the command and refreshes the list. Anything unmatched is
     * handled by changeSceneDeviceByServer. The gateway and heater branches build the command from
     * the old state, where not being 1 means turning on. The switch and panel branches flip the
     * state first and build the command from the new state.
     */
    private void changeExecuteDeviceState(final SmartExecuteDeviceBean executeDeviceBean) {
        if (TextUtils.equals(executeDeviceBean.getDeviceType(), "Gateway")) {

            GatewayCommand gatewayCommand = new GatewayCommand();
            // True asks for the opposite of the current arm state: a row at 1 becomes 2 ("撤防"),
            // and anything else becomes 1 ("布防").
            String cmd = gatewayCommand.getGatewayDefenceCmd(executeDeviceBean.getState() != 1, executeDeviceBean.getControlParam().getGatewayMac());
            executeDeviceBean.setCmd(cmd);
            if (executeDeviceBean.getState() == 1) {
                executeDeviceBean.setState(2);
                executeDeviceBean.setStateDes("撤防");
            } else {
                executeDeviceBean.setState(1);
                executeDeviceBean.setStateDes("布防");
            }
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals(executeDeviceBean.getIdentify(), "0FE60206")) {
            //地暖开关
            HeaterCommand command = new HeaterCommand();

            // The heater command takes both the gateway MAC and the device MAC, with true meaning
            // switch on.
            String cmd = command.getSwitchHeaterCmd(executeDeviceBean.getState() != 1,
                    executeDeviceBean.getControlParam().getGatewayMac(),
                    executeDeviceBean.getControlParam().getDeviceMac());

            executeDeviceBean.setCmd(cmd);
            if (executeDeviceBean.getState() == 1) {
                executeDeviceBean.setState(2);
                executeDeviceBean.setStateDes("关闭");
            } else {
                executeDeviceBean.setState(1);
                executeDeviceBean.setStateDes("开启");
            }
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();

        } else if (executeDeviceBean.getIdentify().contains("0FAB0602")) {
            //司录开关

            PowerSwitchCommand command = new PowerSwitchCommand();
            String gatewayMac = executeDeviceBean.getControlParam().getGatewayMac();

            // The key number follows the "_". For example, "0FAB0602_2" gives key 2. An identify
            // with no "_" would throw when read here.
            int switchKey = Integer.parseInt(executeDeviceBean.getIdentify().split("_")[1]);
            if (executeDeviceBean.getState() == 1) {
                executeDeviceBean.setState(2);
                executeDeviceBean.setStateDes("关闭");
            } else {
                executeDeviceBean.setState(1);
                executeDeviceBean.setStateDes("开启");
            }
            // The command is built after the flip, so it carries the new state, 1 or 2.
            String cmd = command.getSiLuSwitchCmd(gatewayMac, executeDeviceBean.getControlParam().getDeviceMac(), switchKey, executeDeviceBean.getState());

            executeDeviceBean.setCmd(cmd);
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();

        } else if (executeDeviceBean.getIdentify().contains("0FAA0804")) {
            //司录二路开关

            PowerSwitchCommand command = new PowerSwitchCommand();
            String gatewayMac = executeDeviceBean.getControlParam().getGatewayMac();

            // Reads the key from the suffix after "_" in the same way as the branch above.
            int switchKey = Integer.parseInt(executeDeviceBean.getIdentify().split("_")[1]);
            if (executeDeviceBean.getState() == 1) {
                executeDeviceBean.setState(2);
                executeDeviceBean.setStateDes("关闭");
            } else {
                executeDeviceBean.setState(1);
                executeDeviceBean.setStateDes("开启");
            }
            // Like the branch above, it passes the flipped state to the two-way switch builder.
            String cmd = command.getSiLu2SwitchCmd(gatewayMac, executeDeviceBean.getControlParam().getDeviceMac(), switchKey, executeDeviceBean.getState());

            executeDeviceBean.setCmd(cmd);
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();

        } else if (executeDeviceBean.getIdentify().contains("0FAA8A09")) {
            //多路开关

            MultiSwitchCommand command = MultiSwitchCommand.getInstance();
            String gatewayMac = executeDeviceBean.getControlParam().getGatewayMac();

            // Reads the key from the "_" suffix; the multi-way builder is a shared instance.
            int switchKey = Integer.parseInt(executeDeviceBean.getIdentify().split("_")[1]);
            if (executeDeviceBean.getState() == 1) {
                executeDeviceBean.setState(2);
                executeDeviceBean.setStateDes("关闭");
            } else {
                executeDeviceBean.setState(1);
                executeDeviceBean.setStateDes("开启");
            }
            // Receives the flipped state together with the key read from the suffix.
            String cmd = command.getMultiSwitchCmd(gatewayMac, executeDeviceBean.getControlParam().getDeviceMac(), switchKey, executeDeviceBean.getState());

            executeDeviceBean.setCmd(cmd);
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();

        } else if (TextUtils.equals("0FAC0202", executeDeviceBean.getIdentify())) {
            //空调面板

            ACPanelCommand command = ACPanelCommand.getInstance();
            String gatewayMac = executeDeviceBean.getControlParam().getGatewayMac();

            if (executeDeviceBean.getState() == 1) {
                executeDeviceBean.setState(2);
                executeDeviceBean.setStateDes("关闭");
            } else {
                executeDeviceBean.setState(1);
                executeDeviceBean.setStateDes("开启");
            }
            // The AC panel takes a boolean, true when the new state is 1.
            String cmd = command.getACSwitchCmd(gatewayMac, executeDeviceBean.getControlParam().getDeviceMac(), executeDeviceBean.getState() == 1);

            executeDeviceBean.setCmd(cmd);
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();

        } else if (TextUtils.equals("0FAC0302", executeDeviceBean.getIdentify())) {
            //地暖面板

            HeatingPanelCommand command = HeatingPanelCommand.getInstance();
            String gatewayMac = executeDeviceBean.getControlParam().getGatewayMac();

            if (executeDeviceBean.getState() == 1) {
                executeDeviceBean.setState(2);
                executeDeviceBean.setStateDes("关闭");
            } else {
                executeDeviceBean.setState(1);
                executeDeviceBean.setStateDes("开启");
            }
            // The heating panel also takes the new state as a boolean, true when it is 1.
            String cmd = command.getHeatingSwitchCmd(gatewayMac, executeDeviceBean.getControlParam().getDeviceMac(), executeDeviceBean.getState() == 1);

            executeDeviceBean.setCmd(cmd);
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();

        } else {
            // Rows that match no local builder get their command from the server.
            changeSceneDeviceByServer(executeDeviceBean);
        }
    }

    /**
     * 通过服务器获取控制命令
     */
    private void changeSceneDeviceByServer(final SmartExecuteDeviceBean executeDeviceBean) {
        // Asks for the opposite of the current state, where not being 1 means turning on. The
        // state flips only on success. Turning off also clears the row's child rows. On error the
        // row is left as it was and the message is shown, and switching is re-enabled in both
        // cases.
        viewModel.changeSceneDevice(executeDeviceBean, executeDeviceBean.getState() != 1, mProvider, new CommonCallback() {
            @Override
            public void success(String result) {
                switchClick = true;
                if (executeDeviceBean.getState() == 1) {
                    executeDeviceBean.setState(2);
                    executeDeviceBean.setStateDes("关闭");
                    executeDeviceBean.setChildExecuteDevices(null);
                } else {
                    executeDeviceBean.setState(1);
                    executeDeviceBean.setStateDes("开启");
                }
                // The server's result string becomes the row's command, which is what the save
                // then serializes.
                executeDeviceBean.setCmd(result);
                executeDeviceRVAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String errorMsg) {
                switchClick = true;
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * The date range bounds only the year, month and day columns, and the type array hides those,
     * so just hour and minute can be picked. With isCyclic set, the wheels wrap around.
     */
    private void initTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2013, 0, 1);
        endDate.set(2020, 11, 31);
        //时间选择器
        timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                isConfig = true;
                String hour, minute;
                // Uses Date's local-time getters and pads single digits with a leading zero. For
                // example, 7:05 gives "07:05".
                int hourInt = date.getHours();
                hour = hourInt > 9 ? String.valueOf(hourInt) : "0" + hourInt;
                int minuteInt = date.getMinutes();
                minute = minuteInt > 9 ? String.valueOf(minuteInt) : "0" + minuteInt;
                String fixedTime = hour + ":" + minute;
                tvTiming.setText(String.format(getString(R.string.scene_select_time), fixedTime));
                scene.setFixedTime(fixedTime);
            }
        }).setType(new boolean[]{false, false, false, true, true, false})// 只显示时、分
                .setCancelText(getString(R.string.scene_select_time_cancel))//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(24)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setSubmitColor(0xFF9646FD)//确定按钮文字颜色
                .setCancelColor(0xFF000000)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();
    }

    /**
     * Adds one red delete item, 70dp wide and full row height, to the right-swipe menu of every
     * row.
     */
    private void setSwipeMenu() {
        // 创建菜单：
        SwipeMenuCreator swipeDelFriendMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setText(R.string.scene_execute_delete);
                deleteItem.setTextSize(16);
                deleteItem.setTextColor(0xffffffff);
                // 各种文字和图标属性设置。
                deleteItem.setWidth(BaseUtil.dp2px(mContext, 70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。
                deleteItem.setBackgroundColor(Color.parseColor("#E20000"));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };


        // 设置菜单点击监听。
        rvExecuteDevice.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge swipeBridge) {
                // The menu is closed before the row is removed, so no open menu is left on a
                // reused row view.
                swipeBridge.closeMenu();
                isConfig = true;

                int position = swipeBridge.getAdapterPosition(); // RecyclerView的Item的position。

                // Removes the row at the adapter position from the backing list and refreshes the
                // list. Dropping below 25 brings back the add button. For example, deleting at 25
                // rows leaves 24 and shows the button again.
                executeDeviceRVAdapter.getDatas().remove(position);
                executeDeviceRVAdapter.notifyDataSetChanged();
                if (executeDeviceRVAdapter.getDatas().size() < 25) {
                    ivAddExecuteDevice.setVisibility(View.VISIBLE);
                    tvExecuteDeviceMax.setVisibility(View.GONE);
                }
            }
        });

        // 创建菜单。
        rvExecuteDevice.setSwipeMenuCreator(swipeDelFriendMenuCreator);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or settings screen leaves the scene and
        // the list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.RequestCode.SCENE_SCENEICON) {
                // Uses the same "icon_" mipmap lookup as initView. The new name is stored on the
                // scene so the save check for an icon passes.
                String sceneIcon = data.getStringExtra("scene_icon");

                String imgName = "icon_" + sceneIcon;
                int resIconId = ResUtil.getResourceID(mContext, "mipmap", imgName);
                ImageManager.loadResImage(mContext, ivSceneIcon, resIconId);

                scene.setImgUrl(sceneIcon);
            } else if (requestCode == Constant.RequestCode.SCENE_SCENEDEVICE) {
                // A single "device" extra adds one row. Without it, the picker returned a JSON
                // list under "devices" that is added as a whole.
                SmartExecuteDeviceBean smartExecuteDevice = (SmartExecuteDeviceBean) data.getSerializableExtra("device");
                if (smartExecuteDevice == null) {
                    //组合设备选择灯光后
                    String devices = data.getStringExtra("devices");
                    final List<SmartExecuteDeviceBean> executeDevices = mGson.fromJson(devices, new TypeToken<List<SmartExecuteDeviceBean>>() {
                    }.getType());
                    executeDeviceRVAdapter.addAll(executeDevices);
                    // The limit is checked only after adding, so the count can pass 25; the check
                    // just hides the add button.
                    if (executeDeviceRVAdapter.getDatas().size() >= 25) {
                        ivAddExecuteDevice.setVisibility(View.GONE);
                        tvExecuteDeviceMax.setVisibility(View.VISIBLE);
                    }
                } else {
                    executeDeviceRVAdapter.add(smartExecuteDevice);
                    if (executeDeviceRVAdapter.getDatas().size() >= 25) {
                        ivAddExecuteDevice.setVisibility(View.GONE);
                        tvExecuteDeviceMax.setVisibility(View.VISIBLE);
                    }
                }
            } else if (requestCode == REQUEST_EXECUTE) {
                // The returned row replaces the one at selectedPosition, which is the same list
                // position its settings screen was opened from.
                SmartExecuteDeviceBean smartExecuteDevice = (SmartExecuteDeviceBean) data.getSerializableExtra("device");
                if (selectedPosition >= 0) {
                    executeDeviceRVAdapter.getDatas().set(selectedPosition, smartExecuteDevice);
                    executeDeviceRVAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {

        // The loading dialog is dismissed before super.onDestroy, so it is not left showing when
        // the activity's window goes away.
        if (loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }

        super.onDestroy();

    }
}
