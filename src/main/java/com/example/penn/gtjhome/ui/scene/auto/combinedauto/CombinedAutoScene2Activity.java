/*
 * Lets the user build or edit an automation that links motion-sensor triggers to execute devices,
 * and saves it through AutoSceneViewModel. preInitView loads the scene from the intent or creates
 * one with defaults. initView and initData fill two lists from the scene's JSON fields: a
 * horizontal trigger list and a swipeable, draggable execute-device list. Tapping an item's switch
 * or delay builds its command locally, asks the server for it, or opens a picker whose result
 * onActivityResult writes back at selectedPosition. On save, both lists are serialized into the
 * scene and sent as an add or a modify.
 */
package com.example.penn.gtjhome.ui.scene.auto.combinedauto;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.AutoSceneTriggerDeviceBean;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.command.aircondition.ACPanelCommand;
import com.example.penn.gtjhome.command.gateway.GatewayCommand;
import com.example.penn.gtjhome.command.heater.HeaterCommand;
import com.example.penn.gtjhome.command.heater.HeatingPanelCommand;
import com.example.penn.gtjhome.command.multidevice.MultiSwitchCommand;
import com.example.penn.gtjhome.command.powerswitch.PowerSwitchCommand;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.config.Constant;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.scene.auto.AutoSceneViewModel;
import com.example.penn.gtjhome.ui.scene.auto.selecttriggerdevice.SelectCombinedTriggerDeviceActivity;
import com.example.penn.gtjhome.ui.scene.sceneicon.SceneIconActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.SelectSceneDeviceActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectac.SelectACActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectac.SelectACPanelActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectlamp.SelectLampActivity;
import com.example.penn.gtjhome.ui.scene.selectdevice.selectmusic.SelectMusicActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.example.penn.gtjhome.view.dialog.CombinedAutoDelayedDialog;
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

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 联动：
 * 1、触发条件：有人或没人
 * 2、执行设备：开，关，延时
 */
public class CombinedAutoScene2Activity extends BaseTitleActivity {

    /**
     * Horizontal list of trigger devices; it is hidden whenever the scene has no trigger devices
     * to show.
     */
    @BindView(R.id.rv_auto_trigger_device)
    RecyclerView rvAutoTriggerDevice;

    @BindView(R.id.iv_scene_icon)
    ImageView ivSceneIcon;

    /**
     * Holds the execute devices. Items can be reordered by long-press drag and deleted from a
     * right-side swipe menu, and every change edits the adapter's backing list directly.
     */
    @BindView(R.id.rv_execute_device)
    SwipeMenuRecyclerView rvExecuteDevice;

    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;

    @BindView(R.id.rl_trigger)
    RelativeLayout rlTrigger;

    @BindView(R.id.tv_trigger)
    TextView tvTrigger;

    /**
     * Opens the device picker. It is hidden and tvExecuteDeviceMax is shown once the execute list
     * reaches 25 items, and the swipe delete reverses this when the list drops below 25.
     */
    @BindView(R.id.iv_add_execute_device)
    ImageView ivAddExecuteDevice;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.iv_to_select_icon)
    ImageView ivToSelectIcon;

    @BindView(R.id.tv_execute_device_max)
    TextView tvExecuteDeviceMax;

    @BindView(R.id.tv_trigger_title)
    TextView tvTriggerTitle;


    /**
     * The scene being edited. It starts from the intent or from defaults, its fields are updated
     * as the user picks icon and triggers, and it is overwritten with both lists' JSON on save.
     */
    private AutoScene autoScene;
    /**
     * Non-cancelable "saving" dialog, shown while add or modify runs and closed by dismissDialog
     * or onDestroy.
     */
    private LoadingDailog loadingDailog;

    private CombinedAutoTriggerDeviceRVAdapter combinedAutoTriggerDeviceRVAdapter;
    private CombinedAutoExecuteDeviceRVAdapter executeDeviceRVAdapter;

    /**
     * Rebuilt on every delay tap, so it only ever reflects the item that was tapped last.
     */
    private CombinedAutoDelayedDialog delayedDialog;
    private AutoSceneViewModel viewModel;

    /**
     * Adapter index of the item whose picker (AC, music, lamp, AC panel) was opened. The music,
     * lamp and AC results replace the item at this index. It stays -1 until the first picker opens
     * and is never reset afterwards.
     */
    private int selectedPosition = -1;

    //开关重复点击优化
    boolean switchClick = true;

    @Override
    protected void preInitView() {
        // An incoming "scene" extra means an existing automation is being edited. Otherwise a new
        // one is created here with fixed defaults, and save later treats a scene whose id is 0 as
        // an add.
        autoScene = (AutoScene) getIntent().getSerializableExtra("scene");
        if (autoScene == null) {
            autoScene = new AutoScene();
            autoScene.setDefendStatus("03");
            autoScene.setTriggerTime("0018");
            autoScene.setAutomateType(1);
        }
    }

    @Override
    protected void initView() {
        setTitleName(R.string.scene_auto_title);
        setTitleTvRight(R.string.scene_title_right);

        // Cancelable and cancel-outside are both off, so the user cannot dismiss the dialog while
        // a save request is running.
        loadingDailog = new LoadingDailog.Builder(mContext).setMessage(getString(R.string.app_common_saving)).setCancelable(false).setCancelOutside(false).create();

        // The icon is looked up by name, "icon_" plus the scene's imgUrl, among mipmap resources.
        // For example, imgUrl "home" resolves to the resource named icon_home.
        String iconName = "icon_" + autoScene.getImgUrl();
        int iconId = ResUtil.getResourceID(mContext, "mipmap", iconName);
        ImageManager.loadResImage(mContext, ivSceneIcon, iconId);

        if (!TextUtils.isEmpty(autoScene.getName())) {
            etName.setText(autoScene.getName());
            etName.setSelection(autoScene.getName().length());
        }

        rvAutoTriggerDevice.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        combinedAutoTriggerDeviceRVAdapter = new CombinedAutoTriggerDeviceRVAdapter(mContext);
        rvAutoTriggerDevice.setAdapter(combinedAutoTriggerDeviceRVAdapter);


        rvExecuteDevice.setLayoutManager(new LinearLayoutManager(mContext));

        rvExecuteDevice.addItemDecoration(new DividerLinearItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.color.divider_gray));
        setSwipeMenu();

        // The swipe menu is configured before the adapter is attached. setSwipeMenu also registers
        // the delete handler, which relies on this adapter.
        executeDeviceRVAdapter = new CombinedAutoExecuteDeviceRVAdapter(mContext);
        rvExecuteDevice.setAdapter(executeDeviceRVAdapter);

        // Long-press dragging fires the move listener set in bindListener, which swaps items in
        // the adapter's data.
        rvExecuteDevice.setLongPressDragEnabled(true);
    }

    @Override
    protected void initViewModel() {
        // Uses the shared factory so that device lookups, command building and add/modify all go
        // through one AutoSceneViewModel.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(AutoSceneViewModel.class);
    }

    @Override
    protected void initData() {

        // The trigger list is stored as a JSON string. An empty string, a JSON null or an empty
        // array all show the "no trigger" text with the list hidden.
        if (TextUtils.isEmpty(autoScene.getTriggerDeviceState())) {
            tvTrigger.setText(R.string.scene_auto_no_trigger);
            rvAutoTriggerDevice.setVisibility(View.GONE);
        } else {
            List<AutoSceneTriggerDeviceBean> deviceList = mGson.fromJson(autoScene.getTriggerDeviceState(), new TypeToken<List<AutoSceneTriggerDeviceBean>>() {
            }.getType());

            if(deviceList==null||deviceList.isEmpty()){
                rvAutoTriggerDevice.setVisibility(View.GONE);
                tvTrigger.setText(R.string.scene_auto_no_trigger);
            }else{
                // Only trigger types 1 and 2 set a description. Any other value leaves whatever
                // text the layout already has.
                if(autoScene.getTriggerType()==1){
                    tvTrigger.setText("当某一个人体红外感应到有人时触发");
                }else if(autoScene.getTriggerType()==2){
                    tvTrigger.setText("当全部人体红外感应到没人时触发");
                }

                rvAutoTriggerDevice.setVisibility(View.VISIBLE);
                combinedAutoTriggerDeviceRVAdapter.addAll(deviceList);
            }

        }

        // Execute devices are also stored as JSON. When the field is empty, the list starts empty
        // and nothing is parsed.
        if (!TextUtils.isEmpty(autoScene.getExecuteDeviceState())) {
            List<SmartExecuteDeviceBean> deviceList = mGson.fromJson(autoScene.getExecuteDeviceState(), new TypeToken<List<SmartExecuteDeviceBean>>() {
            }.getType());

            // previous counts the entries kept so far. Each entry with an empty cmd is removed
            // through the iterator, so only entries that carry a command reach the adapter. For
            // example, [A(cmd), X(no cmd), B(cmd)] becomes [A, B].
            int previous = 0;

            //没有命令的条目只保存延时，移除
            Iterator<SmartExecuteDeviceBean> it = deviceList.iterator();
            while (it.hasNext()) {
                SmartExecuteDeviceBean executeDeviceBean = it.next();
                if (TextUtils.isEmpty(executeDeviceBean.getCmd())) {
                    SmartExecuteDeviceBean device = deviceList.get(previous);
                    device.setDeleyTimeMinute(executeDeviceBean.getDeleyTimeMinute());
                    device.setDeleyTimeSecond(executeDeviceBean.getDeleyTimeSecond());
                    it.remove();
                } else {
                    previous++;
                }
            }

            executeDeviceRVAdapter.addAll(deviceList);
        }

    }

    @Override
    protected void bindListener() {

        // Sends the current trigger list to the selection screen so it can preselect entries. The
        // reply replaces the whole list in onActivityResult.
        rlTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SelectCombinedTriggerDeviceActivity.class);
                // The current triggers are passed as JSON, and the result returns under request
                // code SCENE_TRIGGERDEVICE.
                intent.putExtra("triggerDevices", mGson.toJson(combinedAutoTriggerDeviceRVAdapter.getDatas()));
                startActivityForResult(intent, Constant.RequestCode.SCENE_TRIGGERDEVICE);
            }
        });

        ivAddExecuteDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                Intent intent = new Intent(mContext, SelectSceneDeviceActivity.class);
                // The current execute devices are passed as JSON, and the result returns under
                // request code SCENE_SCENEDEVICE.
                intent.putExtra("scene_selected_device", gson.toJson(executeDeviceRVAdapter.getDatas()));
                startActivityForResult(intent, Constant.RequestCode.SCENE_SCENEDEVICE);
            }
        });

        // Passes the current icon name so the icon screen can mark it. The chosen name comes back
        // under "scene_icon".
        rlIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SceneIconActivity.class);
                intent.putExtra("scene_icon", autoScene.getImgUrl());
                startActivityForResult(intent, Constant.RequestCode.SCENE_SCENEICON);
            }
        });

        // Swapping in the adapter's backing list, and not in a copy, makes the new order the one
        // serialized on save. Returning true tells the library the move was accepted.
        rvExecuteDevice.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                //此方法在拖动item时被执行,srcHolder：被拖拽的视图的holder，targetHolder:拖到的目标位置
                //得到两个重叠的item的adapterPosition
                int srcPosition = srcHolder.getAdapterPosition();
                int targetPosition = targetHolder.getAdapterPosition();
                //集合数据交换，实现拖拽交换位置
                Collections.swap(executeDeviceRVAdapter.getDatas(), srcPosition, targetPosition);
                //通知adapter进行相应交换
                executeDeviceRVAdapter.notifyItemMoved(srcPosition, targetPosition);
                executeDeviceRVAdapter.notifyItemRangeChanged(srcPosition,targetPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });
        // Gives visual feedback during drag only: grey while dragging, back to white when
        // released. Swipe is left unchanged.
        rvExecuteDevice.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder srcHolder, int actionState) {
                //actionState有三种状态：0：空闲，1：滑动，2：拖拽。
                //当拖动选中时
                if (actionState == OnItemStateChangedListener.ACTION_STATE_DRAG) {
                    //改变背景
                    srcHolder.itemView.setBackgroundColor(Color.parseColor("#d6d6d6"));
                } else if (actionState == OnItemStateChangedListener.ACTION_STATE_SWIPE) {
                }else if(actionState == OnItemStateChangedListener.ACTION_STATE_IDLE){
                    //当释放时
                    srcHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order and stop at the first failure: icon, name, at least one
                // execute device, at least one trigger device. Only one toast is ever shown per
                // tap.
                if (TextUtils.isEmpty(autoScene.getImgUrl())) {
                    ToastUtils.showToast(R.string.auto_img_cant_empty);
                    return;
                }

                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtils.showToast(R.string.auto_name_cant_empty);
                    return;
                }

                if (executeDeviceRVAdapter.getDatas().size() == 0) {
                    ToastUtils.showToast(R.string.scene_device_cant_empty);
                    return;
                }

                if(combinedAutoTriggerDeviceRVAdapter.getDatas().isEmpty()){
                    ToastUtils.showToast(R.string.scene_trigger_device_cant_empty);
                    return;
                }

                List<SmartExecuteDeviceBean> saveExecuteDevices = executeDeviceRVAdapter.getDatas();

                //执行设备包括子设备
                int realExecuteSize = 0;
                // Counts each execute device plus its child execute devices. For example, three
                // devices where one has two children gives 3 + 2 = 5. The count is sent with the
                // save request.
                for (SmartExecuteDeviceBean executeDevice : saveExecuteDevices) {
                    realExecuteSize++;
                    if (executeDevice.getChildExecuteDevices() != null && executeDevice.getChildExecuteDevices().size() > 0) {
                        realExecuteSize = realExecuteSize + executeDevice.getChildExecuteDevices().size();
                    }
                }
                Gson gson = new Gson();
                String executeDeviceState = gson.toJson(saveExecuteDevices);

                // The adapter's current order, including any drag reordering, is what gets stored
                // as the execute-device JSON.
                autoScene.setExecuteDeviceState(executeDeviceState);

                autoScene.setName(etName.getText().toString().trim());
                autoScene.setTriggerDeviceState(gson.toJson(combinedAutoTriggerDeviceRVAdapter.getDatas()));

                // Copied into an effectively final local so the anonymous callbacks below can
                // capture it.
                int finalRealExecuteSize = realExecuteSize;


                // The dialog opens before the request, and both callback paths close it through
                // dismissDialog.
                loadingDailog.show();
                // An id of 0 means the scene has not been stored yet, so it is added. Any other id
                // modifies the existing automation.
                if (autoScene.id == 0) {//添加自动化
                    viewModel.addAuto(autoScene, finalRealExecuteSize, mProvider, new CommonCallback() {
                        @Override
                        public void success(String data) {
                            dismissDialog();
                            ToastUtils.showToast(R.string.auto_save_success);
                            // Only the add path returns RESULT_OK to the caller. The modify path
                            // just finishes without setting a result.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void error(String msg) {
                            dismissDialog();
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(R.string.auto_save_error);
                            } else {
                                ToastUtils.showToast(msg);
                            }
                        }
                    });
                } else {//修改自动化
                    viewModel.modifyAuto(autoScene, finalRealExecuteSize, mProvider, new CommonCallback() {
                        @Override
                        public void success(String data) {
                            dismissDialog();
                            ToastUtils.showToast(R.string.auto_modify_success);
                            finish();
                        }

                        @Override
                        public void error(String msg) {
                            dismissDialog();
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToast(R.string.auto_modify_error);
                            } else {
                                ToastUtils.showToast(msg);
                            }
                        }
                    });
                }
            }
        });

        //设备列表单个设备点击事件
        executeDeviceRVAdapter.setOnSceneItemClickListener(new CombinedAutoExecuteDeviceRVAdapter.OnSceneItemClickListener() {
            @Override
            public void onDelayedListener(int position, String state) {
                // deleyTimeSecond holds the total delay in seconds. It seeds the dialog, with 0
                // when empty, and it is parsed as an int, so it must be numeric.
                SmartExecuteDeviceBean smartExecuteDeviceBean = executeDeviceRVAdapter.getData(position);
                String delayTime = smartExecuteDeviceBean.getDeleyTimeSecond();
                if (TextUtils.isEmpty(delayTime)) {
                    delayedDialog = CombinedAutoDelayedDialog.newInstance(0, position);
                } else {
                    delayedDialog = CombinedAutoDelayedDialog.newInstance(Integer.parseInt(delayTime), position);
                }

                delayedDialog.setConfirmCallback(new CombinedAutoDelayedDialog.ConfirmCallback() {

                    @Override
                    public void confirm(int minute, int second, int position) {
                        smartExecuteDeviceBean.setDeleyTimeMinute(String.valueOf(minute));
                        // Stores minutes separately but keeps seconds as the total. For example,
                        // minute 2 and second 5 gives deleyTimeMinute "2" and deleyTimeSecond
                        // "125".
                        smartExecuteDeviceBean.setDeleyTimeSecond(String.valueOf(minute * 60 + second));

                        // For the power-switch identifies in this branch and the next, the stored
                        // command embeds the delay, so it is rebuilt at once with the new delay
                        // and the item's current state. Other devices keep their old cmd until
                        // their switch is tapped again.
                        if (smartExecuteDeviceBean.getIdentify().contains("0FAB0202") || smartExecuteDeviceBean.getIdentify().contains("0FAB0602")) {
                            PowerSwitchCommand powerSwitchCommand = new PowerSwitchCommand();
                            String gatewayMac = smartExecuteDeviceBean.getControlParam().getGatewayMac();
                            String[] stateArray = smartExecuteDeviceBean.getIdentify().split("_");
                            // The channel index comes from an "_N" suffix on the identify and
                            // defaults to 1. For example, an identify ending in "_3" gives index
                            // 3.
                            int index = 1;
                            if (stateArray.length == 2) {
                                index = Integer.parseInt(stateArray[1]);
                            }

                            int delaySecond = 0;
                            if (!TextUtils.isEmpty(smartExecuteDeviceBean.getDeleyTimeSecond())) {
                                delaySecond = Integer.parseInt(smartExecuteDeviceBean.getDeleyTimeSecond());
                            }

                            String cmd = powerSwitchCommand.getOctupleSwitchCmd(gatewayMac, smartExecuteDeviceBean.getControlParam().getDeviceMac(), index, smartExecuteDeviceBean.getState(), delaySecond);
                            smartExecuteDeviceBean.setCmd(cmd);
                            executeDeviceRVAdapter.notifyDataSetChanged();
                        } else if (smartExecuteDeviceBean.getIdentify().contains("0FAA0504") || smartExecuteDeviceBean.getIdentify().contains("0FAA0604") || smartExecuteDeviceBean.getIdentify().contains("0FAA0704") || smartExecuteDeviceBean.getIdentify().contains("0FAA0804")) {
                            PowerSwitchCommand powerSwitchCommand = new PowerSwitchCommand();
                            String gatewayMac = smartExecuteDeviceBean.getControlParam().getGatewayMac();
                            String[] stateArray = smartExecuteDeviceBean.getIdentify().split("_");
                            int index = 1;
                            if (stateArray.length == 2) {
                                index = Integer.parseInt(stateArray[1]);
                            }

                            int delaySecond = 0;
                            if (!TextUtils.isEmpty(smartExecuteDeviceBean.getDeleyTimeSecond())) {
                                delaySecond = Integer.parseInt(smartExecuteDeviceBean.getDeleyTimeSecond());
                            }

                            String cmd = powerSwitchCommand.getSwitchDelayCmd_0FAA(gatewayMac, smartExecuteDeviceBean.getControlParam().getDeviceMac(), index, smartExecuteDeviceBean.getState(), delaySecond);
                            smartExecuteDeviceBean.setCmd(cmd);
                            executeDeviceRVAdapter.notifyDataSetChanged();
                        }
                    }
                });
                delayedDialog.show(getSupportFragmentManager(), "delayed");
            }

            @Override
            public void onSwitchListener(int position, String state) {
                // switchClick drops taps while one is in progress. Each branch sets it back to
                // true, and the server branch does so only when its callback runs, so a second tap
                // meanwhile is ignored.
                if (!switchClick) {
                    return;
                }
                switchClick = false;
                SmartExecuteDeviceBean smartExecuteDeviceBean = executeDeviceRVAdapter.getData(position);
                // State 0 means not yet decided. It is derived from the description: "开启" becomes
                // 1, anything else becomes 2.
                if (smartExecuteDeviceBean.getState() == 0) {
                    smartExecuteDeviceBean.setState(smartExecuteDeviceBean.getStateDes().equals("开启") ? 1 : 2);
                }

                // A device in state 1 is always toggled through changeSceneDevice. From the other
                // state, picker-based devices open their picker instead of toggling, and the rest
                // toggle.
                if (smartExecuteDeviceBean.getState() == 1) {
                    changeSceneDevice(smartExecuteDeviceBean);
                } else {
                    // For infrared devices, only those whose image name is "air" open the AC
                    // picker. The stored deviceId must parse as a long to look up the Device.
                    if (TextUtils.equals("INFRARED", smartExecuteDeviceBean.getDeviceType())) {
                        if (TextUtils.equals(smartExecuteDeviceBean.getImgName(), "air")) {//温控红外
                            // Recorded before launching the picker so that the SCENE_SCENE_AC
                            // result replaces this same row.
                            selectedPosition = position;
                            Intent intent = new Intent(mContext, SelectACActivity.class);
                            Device acDevice = viewModel.getDeviceById(Long.parseLong(smartExecuteDeviceBean.getDeviceId()));
                            if (acDevice == null) {
                                ToastUtils.showToast("找不到该设备,请重新添加");
                                switchClick = true;
                                return;
                            }
                            intent.putExtra("smart_execute", acDevice);
                            startActivityForResult(intent, Constant.RequestCode.SCENE_SCENE_AC);
                            switchClick = true;
                        } else {
                            changeSceneByServer(smartExecuteDeviceBean);
                        }
                    } else if (TextUtils.equals(smartExecuteDeviceBean.getIdentify(), "0FE60203")) {
                        selectedPosition = position;
                        String mac = smartExecuteDeviceBean.getControlParam().getDeviceMac();
                        // substring(6) keeps the last two characters of the identify, so
                        // "0FE60203" gives "03". That value is used with the MAC to find the local
                        // Device.
                        String productType = smartExecuteDeviceBean.getIdentify().substring(6);
                        Device musicDevice = viewModel.getDeviceByMacAndProductType(mac, productType);
                        if (musicDevice == null) {
                            ToastUtils.showToast("找不到该设备,请重新添加");
                            switchClick = true;
                            return;
                        }
                        Intent intent = new Intent(mContext, SelectMusicActivity.class);
                        intent.putExtra("smart_execute", musicDevice);
                        startActivityForResult(intent, Constant.RequestCode.SCENE_SCENE_MUSIC);
                        switchClick = true;
                    } else if (TextUtils.equals(smartExecuteDeviceBean.getIdentify(), "0FAA0B02")) {
                        selectedPosition = position;
                        String mac = smartExecuteDeviceBean.getControlParam().getDeviceMac();
                        String productType = smartExecuteDeviceBean.getIdentify().substring(6);
                        Device lampDevice = viewModel.getDeviceByMacAndProductType(mac, productType);
                        if (lampDevice == null) {
                            ToastUtils.showToast("找不到该设备,请重新添加");
                            switchClick = true;
                            return;
                        }
                        Intent intent = new Intent(mContext, SelectLampActivity.class);
                        intent.putExtra("smart_execute", lampDevice);
                        startActivityForResult(intent, Constant.RequestCode.SCENE_SCENE_LAMP);
                        switchClick = true;
                    } else if (TextUtils.equals("0FAC0202", smartExecuteDeviceBean.getIdentify()) || TextUtils.equals("0FAC0302", smartExecuteDeviceBean.getIdentify())) {
                        selectedPosition = position;
                        String mac = smartExecuteDeviceBean.getControlParam().getDeviceMac();
                        String productType = smartExecuteDeviceBean.getIdentify().substring(6);
                        Device panelDevice = viewModel.getDeviceByMacAndProductType(mac, productType);
                        if (panelDevice == null) {
                            ToastUtils.showToast("找不到该设备,请重新添加");
                            switchClick = true;
                            return;
                        }
                        Intent intent = new Intent(mContext, SelectACPanelActivity.class);
                        intent.putExtra("smart_execute", panelDevice);
                        startActivityForResult(intent, Constant.RequestCode.SCENE_SCENE_AC);
                        switchClick = true;
                    } else {
                        changeSceneDevice(smartExecuteDeviceBean);
                    }
                }
            }
        });
    }

    /**
     * 联动设备改变状态
     */
    private void changeSceneDevice(SmartExecuteDeviceBean executeDeviceBean) {
        //判断是否是网关,网关布撤防
        if (TextUtils.equals(executeDeviceBean.getDeviceType(), "Gateway")) {
            // The defence command is built from the state before the toggle: true is passed when
            // the current state is not 1. The state and description are then flipped.
            executeDeviceBean.setCmd(new GatewayCommand().getGatewayDefenceCmd(executeDeviceBean.getState() == 1 ? false : true, executeDeviceBean.getControlParam().getGatewayMac()));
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
            // As with the gateway, the heater command uses the pre-toggle state: true is passed
            // when the current state is not 1.
            executeDeviceBean.setCmd(new HeaterCommand().getSwitchHeaterCmd(executeDeviceBean.getState() == 1 ? false : true, executeDeviceBean.getControlParam().getGatewayMac(), executeDeviceBean.getControlParam().getDeviceMac()));
            if (executeDeviceBean.getState() == 1) {
                executeDeviceBean.setState(2);
                executeDeviceBean.setStateDes("关闭");
            } else {
                executeDeviceBean.setState(1);
                executeDeviceBean.setStateDes("开启");
            }
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        } else if (executeDeviceBean.getIdentify().contains("0FAA8A09")) {
            MultiSwitchCommand multiSwitchCommand = MultiSwitchCommand.getInstance();
            String gatewayMac = executeDeviceBean.getControlParam().getGatewayMac();
            // Unlike the power-switch branches, there is no default index here. The identify must
            // carry an "_N" suffix, and for example "0FAA8A09_2" gives index 2.
            String[] nameArray = executeDeviceBean.getIdentify().split("_");
            int index = Integer.parseInt(nameArray[1]);

            if (executeDeviceBean.getState() == 1) {
                executeDeviceBean.setState(2);
                executeDeviceBean.setStateDes("关闭");
            } else {
                executeDeviceBean.setState(1);
                executeDeviceBean.setStateDes("开启");
            }

            // Built after the toggle, so the command carries the new state, unlike the gateway and
            // heater branches above.
            executeDeviceBean.setCmd(multiSwitchCommand.getMultiSwitchCmd(gatewayMac, executeDeviceBean.getControlParam().getDeviceMac(), index, executeDeviceBean.getState()));
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals("0FAC0202", executeDeviceBean.getIdentify())) {
            ACPanelCommand command = ACPanelCommand.getInstance();
            String gatewayMac = executeDeviceBean.getControlParam().getGatewayMac();

            if (executeDeviceBean.getState() == 1) {
                executeDeviceBean.setState(2);
                executeDeviceBean.setStateDes("关闭");
            } else {
                executeDeviceBean.setState(1);
                executeDeviceBean.setStateDes("开启");
            }

            // The switch flag is true exactly when the new state is 1.
            executeDeviceBean.setCmd(command.getACSwitchCmd(gatewayMac, executeDeviceBean.getControlParam().getDeviceMac(), executeDeviceBean.getState() == 1 ? true : false));
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals("0FAC0302", executeDeviceBean.getIdentify())) {
            HeatingPanelCommand command = HeatingPanelCommand.getInstance();
            String gatewayMac = executeDeviceBean.getControlParam().getGatewayMac();

            if (executeDeviceBean.getState() == 1) {
                executeDeviceBean.setState(2);
                executeDeviceBean.setStateDes("关闭");
            } else {
                executeDeviceBean.setState(1);
                executeDeviceBean.setStateDes("开启");
            }

            executeDeviceBean.setCmd(command.getHeatingSwitchCmd(gatewayMac, executeDeviceBean.getControlParam().getDeviceMac(), executeDeviceBean.getState() == 1 ? true : false));
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        } else if (executeDeviceBean.getIdentify().contains("0FAB0202") || executeDeviceBean.getIdentify().contains("0FAB0602")) {
            PowerSwitchCommand powerSwitchCommand = new PowerSwitchCommand();
            String gatewayMac = executeDeviceBean.getControlParam().getGatewayMac();

            if (executeDeviceBean.getState() == 1) {
                executeDeviceBean.setState(2);
                executeDeviceBean.setStateDes("关闭");
            } else {
                executeDeviceBean.setState(1);
                executeDeviceBean.setStateDes("开启");
            }

            // The index defaults to 1 unless the identify splits into exactly two parts on "_".
            String[] stateArray = executeDeviceBean.getIdentify().split("_");
            int index = 1;
            if (stateArray.length == 2) {
                index = Integer.parseInt(stateArray[1]);
            }

            // The delay is added to the command, as stored by the delay dialog in total seconds.
            // An empty value means no delay.
            int delaySecond = 0;
            if (!TextUtils.isEmpty(executeDeviceBean.getDeleyTimeSecond())) {
                delaySecond = Integer.parseInt(executeDeviceBean.getDeleyTimeSecond());
            }

            String cmd = powerSwitchCommand.getSwitchDelayCmd_0FAB(gatewayMac, executeDeviceBean.getControlParam().getDeviceMac(), index, executeDeviceBean.getState(), delaySecond);
            executeDeviceBean.setCmd(cmd);
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        } else if (executeDeviceBean.getIdentify().contains("0FAA0504") || executeDeviceBean.getIdentify().contains("0FAA0604") || executeDeviceBean.getIdentify().contains("0FAA0704") || executeDeviceBean.getIdentify().contains("0FAA0804")) {
            PowerSwitchCommand powerSwitchCommand = new PowerSwitchCommand();
            String gatewayMac = executeDeviceBean.getControlParam().getGatewayMac();

            if(executeDeviceBean.getState() == 1) {
                executeDeviceBean.setState(2);
                executeDeviceBean.setStateDes("关闭");
            }else {
                executeDeviceBean.setState(1);
                executeDeviceBean.setStateDes("开启");
            }

            int index = 1;
            String[] strings = executeDeviceBean.getIdentify().split("_");
            if (strings.length == 2) {
                index = Integer.parseInt(strings[1]);
            }

            int delaySecond = 0;
            if (!TextUtils.isEmpty(executeDeviceBean.getDeleyTimeSecond())) {
                delaySecond = Integer.parseInt(executeDeviceBean.getDeleyTimeSecond());
            }

            String cmd = powerSwitchCommand.getSwitchDelayCmd_0FAA(gatewayMac, executeDeviceBean.getControlParam().getDeviceMac(), index, executeDeviceBean.getState(), delaySecond);
            executeDeviceBean.setCmd(cmd);
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        } else {//其他设备由服务器生成命令
            // Any device not matched above gets its command from the server. The state flip waits
            // until that call succeeds.
            changeSceneByServer(executeDeviceBean);
        }
    }

    /**
     * 通过服务器获取其他设备的控制命令
     */
    private void changeSceneByServer(SmartExecuteDeviceBean executeDeviceBean) {
        // Passes true when the current state is not 1, the same direction as the local branches.
        // The state changes only on success, so a failed call leaves the item as it was.
        viewModel.changeSceneDevice(executeDeviceBean, executeDeviceBean.getState() == 1 ? false : true, mProvider, new CommonCallback() {
            @Override
            public void success(String cmd) {
                switchClick = true;
                if (executeDeviceBean.getState() == 1) {
                    executeDeviceBean.setState(2);
                    executeDeviceBean.setStateDes("关闭");
                    // Turning a device off drops its child execute devices, so they are no longer
                    // counted in realExecuteSize on save.
                    executeDeviceBean.setChildExecuteDevices(null);
                } else {
                    executeDeviceBean.setState(1);
                    executeDeviceBean.setStateDes("开启");
                }
                executeDeviceBean.setCmd(cmd);
                executeDeviceRVAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String msg) {
                switchClick = true;
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes here must match the startActivityForResult calls: SCENE_TRIGGERDEVICE
        // triggers, SCENE_SCENEICON icon, SCENE_SCENEDEVICE execute devices, SCENE_SCENE_MUSIC
        // music, SCENE_SCENE_LAMP lamp, SCENE_SCENE_AC AC and AC panel.
        if (requestCode == Constant.RequestCode.SCENE_TRIGGERDEVICE) {//组合自动化设备选择
            if (resultCode == RESULT_OK) {
                String productDevices = data.getStringExtra("device");
                // The trigger type defaults to 1 when missing. Any value other than 1 shows the
                // "all sensors see nobody" text.
                int triggerType=data.getIntExtra("triggerType",1);
                autoScene.setTriggerType(triggerType);
                List<AutoSceneTriggerDeviceBean> triggerDevices = mGson.fromJson(productDevices, new TypeToken<List<AutoSceneTriggerDeviceBean>>() {}.getType());
                if(autoScene.getTriggerType()==1){
                    tvTrigger.setText("当某一个人体红外感应到有人时触发");
                }else{
                    tvTrigger.setText("当全部人体红外感应到没人时触发");
                }
                rvAutoTriggerDevice.setVisibility(View.VISIBLE);
                // The returned list replaces the old triggers completely and is not merged with
                // them.
                combinedAutoTriggerDeviceRVAdapter.clearAll();
                combinedAutoTriggerDeviceRVAdapter.addAll(triggerDevices);
            }
        } else if (requestCode == Constant.RequestCode.SCENE_SCENEICON) {
            if (resultCode == RESULT_OK) {
                String iconName = data.getStringExtra("scene_icon");
                String iconDraw = "icon_" + iconName;
                int iconId = ResUtil.getResourceID(mContext, "mipmap", iconDraw);
                ImageManager.loadResImage(mContext, ivSceneIcon, iconId);
                // The name is saved only after the icon loads, and it is what the save check
                // requires to be non-empty.
                autoScene.setImgUrl(iconName);
            }
        } else if (requestCode == Constant.RequestCode.SCENE_SCENEDEVICE) {//选择执行设备
            if (resultCode == RESULT_OK) {
                // SCENE_SCENEDEVICE has two result shapes under RESULT_OK: a single serialized
                // bean under "device", or, when that is absent, a JSON list under "devices".
                SmartExecuteDeviceBean smartExecuteDeviceBean = (SmartExecuteDeviceBean) data.getSerializableExtra("device");

                if (smartExecuteDeviceBean == null) {
                    //执行设备集合
                    String executeDevice = data.getStringExtra("devices");
                    List<SmartExecuteDeviceBean> executeDeviceBeans = mGson.fromJson(executeDevice, new TypeToken<List<SmartExecuteDeviceBean>>() {
                    }.getType());

                    // New devices are appended after the existing ones. The 25 check runs only
                    // after adding, so one batch can push the list past 25.
                    executeDeviceRVAdapter.addAll(executeDeviceBeans);

                    //达到25隐藏添加图标
                    if (executeDeviceRVAdapter.getDatas().size() >= 25) {
                        ivAddExecuteDevice.setVisibility(View.GONE);
                        tvExecuteDeviceMax.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A single device is appended, and the same 25-item limit then hides the add
                    // button.
                    executeDeviceRVAdapter.add(smartExecuteDeviceBean);
                    //达到25，隐藏添加执行设备
                    if (executeDeviceRVAdapter.getDatas().size() >= 25) {
                        ivAddExecuteDevice.setVisibility(View.GONE);
                        tvExecuteDeviceMax.setVisibility(View.VISIBLE);
                    }
                }
            } else if (resultCode == 100) {//新添加的执行设备,返回一个设备
                // Result code 100 carries one device as JSON and not as a serialized bean, so it
                // is parsed with Gson before being appended.
                String executeDevice = data.getStringExtra("device");
                SmartExecuteDeviceBean smartExecuteDeviceBean = mGson.fromJson(executeDevice, SmartExecuteDeviceBean.class);
                executeDeviceRVAdapter.add(smartExecuteDeviceBean);

                //达到25隐藏添加图标
                if (executeDeviceRVAdapter.getDatas().size() >= 25) {
                    ivAddExecuteDevice.setVisibility(View.GONE);
                    tvExecuteDeviceMax.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == Constant.RequestCode.SCENE_SCENE_MUSIC) {
            if (resultCode == RESULT_OK) {
                SmartExecuteDeviceBean smartExecuteDeviceBean = (SmartExecuteDeviceBean) data.getSerializableExtra("device");
                // The check for a negative index skips replacement when no picker position was
                // recorded. The returned bean replaces the old item completely.
                if (selectedPosition >= 0) {
                    executeDeviceRVAdapter.getDatas().set(selectedPosition, smartExecuteDeviceBean);
                    executeDeviceRVAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == Constant.RequestCode.SCENE_SCENE_LAMP) {
            if (resultCode == RESULT_OK) {
                SmartExecuteDeviceBean smartExecuteDeviceBean = (SmartExecuteDeviceBean) data.getSerializableExtra("device");
                if (selectedPosition >= 0) {
                    executeDeviceRVAdapter.getDatas().set(selectedPosition, smartExecuteDeviceBean);
                    executeDeviceRVAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == Constant.RequestCode.SCENE_SCENE_AC) {
            // Unlike SCENE_SCENE_MUSIC and SCENE_SCENE_LAMP, this result arrives with code 100 and
            // carries JSON rather than a serialized bean.
            if (resultCode == 100) {//返回修改后的执行设备
                // The AC and AC panel pickers both return here. The edited device replaces the row
                // recorded in selectedPosition.
                String executeDevice = data.getStringExtra("device");
                SmartExecuteDeviceBean smartExecuteDeviceBean = mGson.fromJson(executeDevice, SmartExecuteDeviceBean.class);
                if (selectedPosition >= 0) {
                    executeDeviceRVAdapter.getDatas().set(selectedPosition, smartExecuteDeviceBean);
                    executeDeviceRVAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Every row gets the same single red "delete" item on the right, 70dp wide and as tall as the
     * row.
     */
    private void setSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);

                deleteItem.setText(R.string.scene_execute_delete);
                deleteItem.setTextSize(16);
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setWidth(BaseUtil.dp2px(mContext, 70));
                deleteItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                deleteItem.setBackgroundColor(Color.parseColor("#E20000"));
                rightMenu.addMenuItem(deleteItem);
            }
        };

        rvExecuteDevice.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before the row is removed, so the open swipe menu does not
                // stay on a row that has changed.
                menuBridge.closeMenu();
                int adapterPosition = menuBridge.getAdapterPosition();
                // Removes from the backing list by adapter position and then refreshes the whole
                // list. Falling below 25 shows the add button again.
                executeDeviceRVAdapter.getDatas().remove(adapterPosition);
                executeDeviceRVAdapter.notifyDataSetChanged();
                if (executeDeviceRVAdapter.getDatas().size() < 25) {
                    ivAddExecuteDevice.setVisibility(View.VISIBLE);
                    tvExecuteDeviceMax.setVisibility(View.GONE);
                }
            }
        });
        rvExecuteDevice.setSwipeMenuCreator(swipeMenuCreator);
    }

    private void dismissDialog() {
        // Save callbacks can arrive after the activity is gone, so the dialog is only dismissed
        // while the activity is alive and the dialog is showing.
        if (!isDestroyed() && loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before destruction so it does not outlive its window, for example when
        // the user leaves during a save.
        if (loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // The combined-auto layout supplies every view bound by the @BindView fields above.
        return R.layout.activity_combined_auto_scene;
    }
}
