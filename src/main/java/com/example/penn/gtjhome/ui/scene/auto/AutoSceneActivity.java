/*
 * Edits one automation scene: a trigger device, a defend-status condition, an hour range, an icon,
 * a name and an ordered list of up to 25 execute devices, each carrying a command string.
 * preInitView loads the AutoScene passed in the intent or builds a default one. initView and
 * initData render it into the views and the adapter; initData depends on the adapter that initView
 * creates. Click listeners open pickers through startActivityForResult, and onActivityResult
 * merges each result back into autoScene, triggerDevice or the adapter list. Toggling a row builds
 * its command locally through the command classes or fetches it through the view model. Save
 * serializes everything into autoScene and calls addAuto or modifyAuto.
 */
package com.example.penn.gtjhome.ui.scene.auto;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.ui.scene.auto.selecttriggerdevice.SelectTriggerDeviceActivity;
import com.example.penn.gtjhome.ui.scene.scene.SceneExecuteDeviceRVAdapter;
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
import com.example.penn.gtjhome.view.dialog.AutoSceneTriggerTimeDialog;
import com.example.penn.gtjhome.view.dialog.SceneDelayedDialog;
import com.example.penn.gtjhome.view.dialog.SelectDefendStatusDialog;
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

public class AutoSceneActivity extends BaseTitleActivity {

    /**
     * The request codes 1000, SCENE_TRIGGERDEVICE, SCENE_SCENEDEVICE and SCENE_SCENEICON must stay
     * distinct, because onActivityResult tells the results apart only by code.
     */
    public static final int REQUEST_EXECUTE = 1000;
    @BindView(R.id.iv_scene_icon)
    ImageView ivSceneIcon;
    @BindView(R.id.iv_to_select_icon)
    ImageView ivToSelectIcon;
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_trigger)
    TextView tvTrigger;
    @BindView(R.id.rl_trigger)
    RelativeLayout rlTrigger;
    @BindView(R.id.tv_defend_status)
    TextView tvDefendStatus;
    @BindView(R.id.rl_defend_status)
    RelativeLayout rlDefendStatus;
    @BindView(R.id.tv_trigger_time)
    TextView tvTriggerTime;
    @BindView(R.id.rl_trigger_time)
    RelativeLayout rlTriggerTime;
    @BindView(R.id.rv_execute_device)
    SwipeMenuRecyclerView rvExecuteDevice;
    @BindView(R.id.iv_add_execute_device)
    ImageView ivAddExecuteDevice;
    @BindView(R.id.tv_execute_device_max)
    TextView tvExecuteDeviceMax;
    /**
     * Adapter index of the row whose picker was last opened; a REQUEST_EXECUTE result replaces the
     * bean at this index, and while it is still -1 that result is dropped.
     */
    private int selectedPosition = -1;
    /**
     * One-at-a-time latch for row switch taps: the first tap clears it and each branch sets it
     * back once its command is built or its picker is launched, so taps arriving in between are
     * ignored.
     */
    boolean switchClick = true;
    /**
     * The scene being edited; every picker, dialog and the save path write into this one object,
     * which is also what is handed to the view model.
     */
    private AutoScene autoScene;
    private LoadingDailog loadingDailog;
    private SceneExecuteDeviceRVAdapter executeDeviceRVAdapter;
    private SceneDelayedDialog delayedDialog;
    /**
     * Selected trigger, parsed from the scene's stored JSON or returned by the trigger picker;
     * while it is null the defend-status and trigger-time rows refuse to open and save is blocked.
     */
    private AutoSceneTriggerDeviceBean triggerDevice;
    private AutoSceneViewModel viewModel;

    @Override
    protected void preInitView() {
        // A scene passed under "scene" is edited in place; without one, a new scene starts with
        // defend status "03" and trigger time "0018", which the hex parsing in initView shows as
        // hours 0 to 24.
        autoScene = (AutoScene)getIntent().getSerializableExtra("scene");
        if(autoScene == null){
            autoScene = new AutoScene();
            autoScene.setDefendStatus("03");  // 默认全部触发
            autoScene.setTriggerTime("0018");  // 默认0:00~24:00
            autoScene.setAutomateType(0);
        }
    }

    @Override
    protected void initView() {
        setTitleName(R.string.scene_auto_title);
        setTitleTvRight(R.string.scene_title_right);
        // The saving dialog cannot be cancelled by back or by touching outside, so it stays up
        // until a save callback dismisses it through dismissDialog.
        loadingDailog = new LoadingDailog.Builder(mContext)
                .setMessage(getString(R.string.app_common_saving))
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        // The stored image name is looked up as the mipmap resource "icon_" plus that name; the
        // icon picker result goes through the same naming in onActivityResult.
        String iconName = "icon_" + autoScene.getImgUrl();
        int iconId = ResUtil.getResourceID(mContext, "mipmap", iconName);
        ImageManager.loadResImage(mContext, ivSceneIcon, iconId);

        Gson gson = new Gson();
        // The trigger is stored as a JSON string on the scene; it is parsed only when present,
        // otherwise triggerDevice stays null and the placeholder text is shown further down.
        if(!TextUtils.isEmpty(autoScene.getTriggerDeviceState())){
            triggerDevice = gson.fromJson(autoScene.getTriggerDeviceState(), AutoSceneTriggerDeviceBean.class);
            tvTrigger.setText(triggerDevice.getStateDes());
        }

        // Only "01", "02" and "03" have labels; any other value leaves the defend-status text as
        // the layout set it. The same mapping is repeated in the dialog callback and in
        // onActivityResult.
        switch (autoScene.getDefendStatus()){
            case "01":
                tvDefendStatus.setText(R.string.scene_auto_defend_trigger);
                break;
            case "02":
                tvDefendStatus.setText(R.string.scene_auto_no_defend_trigger);
                break;
            case "03":
                tvDefendStatus.setText(R.string.scene_auto_all_trigger);
                break;
        }

        // The trigger time holds two hex digits for the start hour followed by two for the end
        // hour; for "0612", 0x06 gives 6 and 0x12 gives 18. Values shorter than four characters
        // are not shown.
        String triggerTime = autoScene.getTriggerTime();
        if(!TextUtils.isEmpty(triggerTime) && triggerTime.length() >= 4){
            String startH = triggerTime.substring(0,2);
            String endH = triggerTime.substring(2,4);
            int h1 = Integer.parseInt(startH, 16);
            int h2 = Integer.parseInt(endH, 16);
            tvTriggerTime.setText(String.format(getString(R.string.scene_auto_trigger_time_content), h1, h2));
        }

        // The cursor is moved to the end of the existing name so typing appends to it.
        if(!TextUtils.isEmpty(autoScene.getName())){
            etName.setText(autoScene.getName());
            etName.setSelection(autoScene.getName().length());
        }

        // Runs after the trigger parse, so the placeholder text appears only when no trigger JSON
        // was stored.
        if(triggerDevice == null){
            tvTrigger.setText(R.string.scene_auto_no_trigger);
        }

        rvExecuteDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvExecuteDevice.addItemDecoration(new DividerLinearItemDecoration(mContext,RecyclerView.VERTICAL, R.color.divider_gray));
        setSwipeMenu();
        executeDeviceRVAdapter = new SceneExecuteDeviceRVAdapter(mContext);
        rvExecuteDevice.setAdapter(executeDeviceRVAdapter);
        // 开启长按拖拽
        rvExecuteDevice.setLongPressDragEnabled(true);

        // The adapter was just created here; the same 25-row limit check runs again in initData
        // once stored devices are added, and after each add or delete.
        int size = executeDeviceRVAdapter.getDatas().size();
        if(size >= 25){
            tvExecuteDeviceMax.setVisibility(View.VISIBLE);
            ivAddExecuteDevice.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(AutoSceneViewModel.class);
    }

    @Override
    protected void initData() {
        // 初始化执行设备信息
        Gson gson = new Gson();
        // Execute devices are stored as a JSON array on the scene; nothing is loaded when that
        // string is empty.
        if(!TextUtils.isEmpty(autoScene.getExecuteDeviceState())){
            List<SmartExecuteDeviceBean> data = gson.fromJson(autoScene.getExecuteDeviceState(),
                    new TypeToken<List<SmartExecuteDeviceBean>>(){}.getType());
            // Entries whose cmd is empty are removed from the parsed list before it reaches the
            // adapter; n counts the entries kept so far, which is also the index of the current
            // entry in the shrinking list.
            Iterator<SmartExecuteDeviceBean> iterator = data.iterator();
            int n = 0;
            while (iterator.hasNext()){
                SmartExecuteDeviceBean executeDeviceBean = iterator.next();
                if(TextUtils.isEmpty(executeDeviceBean.getCmd())){
                    SmartExecuteDeviceBean bean = data.get(n);
                    bean.setDeleyTimeMinute(executeDeviceBean.getDeleyTimeMinute());
                    bean.setDeleyTimeSecond(executeDeviceBean.getDeleyTimeSecond());
                    iterator.remove();
                    continue;
                }
                n++;
            }
            // At 25 or more rows the add button is hidden and the limit notice is shown in its
            // place.
            executeDeviceRVAdapter.addAll(data);
            if(executeDeviceRVAdapter.getDatas().size() >= 25){
                tvExecuteDeviceMax.setVisibility(View.VISIBLE);
                ivAddExecuteDevice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindListener() {
        rlTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's result returns as a serializable "device" extra handled under
                // SCENE_TRIGGERDEVICE in onActivityResult.
                Intent i = new Intent(mContext, SelectTriggerDeviceActivity.class);
                startActivityForResult(i, Constant.RequestCode.SCENE_TRIGGERDEVICE);
            }
        });

        rlDefendStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(triggerDevice == null){
                    ToastUtils.showToast(mContext, R.string.scene_auto_select_trigger);
                }else{
                    // 安防类触发设备不允许设置布防状态
                    String odIndex = triggerDevice.getOdIndex();
                    String deviceType = triggerDevice.getDeviceType();
                    // Certain odIndex and deviceType combinations, and for "0FAA" with device type
                    // "81" certain product types, show the scene_auto_security toast and return
                    // before the dialog opens. The trigger-time listener repeats this exact table,
                    // so a change here must be made there too.
                    switch (odIndex){
                        case "0FAA":
                            if(deviceType.equals("81")){
                                String productType = triggerDevice.getProductType();
                                switch (productType){
                                    case "02":
                                    case "03":
                                    case "04":
                                        ToastUtils.showToast(mContext, R.string.scene_auto_security);
                                        return;
                                }
                            }
                            break;
                        case "0FB4":
                            switch (deviceType){
                                case "01":
                                case "02":
                                    ToastUtils.showToast(mContext, R.string.scene_auto_security);
                                    return;
                            }
                            break;
                        case "0FBE":
                            switch (deviceType){
                                case "05":
                                case "07":
                                    ToastUtils.showToast(mContext, R.string.scene_auto_security);
                                    return;
                            }
                            break;
                    }

                    // The dialog opens with the current status preselected, and its confirm
                    // callback writes the chosen value into autoScene and relabels the row with
                    // the same three-way mapping used in initView.
                    SelectDefendStatusDialog dialog = SelectDefendStatusDialog.newInstance(autoScene.getDefendStatus());
                    dialog.setConfirmCallback(new SelectDefendStatusDialog.ConfirmCallback() {
                        @Override
                        public void confirm(String defendStatus) {
                            autoScene.setDefendStatus(defendStatus);
                            switch (autoScene.getDefendStatus()){
                                case "01":
                                    tvDefendStatus.setText(R.string.scene_auto_defend_trigger);
                                    break;
                                case "02":
                                    tvDefendStatus.setText(R.string.scene_auto_no_defend_trigger);
                                    break;
                                case "03":
                                    tvDefendStatus.setText(R.string.scene_auto_all_trigger);
                                    break;
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "dialog");
                }
            }
        });

        rlTriggerTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(triggerDevice == null){
                    ToastUtils.showToast(mContext, R.string.scene_auto_select_trigger);
                }else{
                    // 安防类触发设备不允许设置触发时间
                    String odIndex = triggerDevice.getOdIndex();
                    String deviceType = triggerDevice.getDeviceType();
                    // Same code table as the defend-status listener; matching triggers show the
                    // toast and never open the time dialog.
                    switch (odIndex){
                        case "0FAA":
                            if(deviceType.equals("81")){
                                String productType = triggerDevice.getProductType();
                                switch (productType){
                                    case "02":
                                    case "03":
                                    case "04":
                                        ToastUtils.showToast(mContext, R.string.scene_auto_security);
                                        return;
                                }
                            }
                            break;
                        case "0FB4":
                            switch (deviceType){
                                case "01":
                                case "02":
                                    ToastUtils.showToast(mContext, R.string.scene_auto_security);
                                    return;
                            }
                            break;
                        case "0FBE":
                            switch (deviceType){
                                case "05":
                                case "07":
                                    ToastUtils.showToast(mContext, R.string.scene_auto_security);
                                    return;
                            }
                            break;
                    }

                    AutoSceneTriggerTimeDialog dialog = AutoSceneTriggerTimeDialog.newInstance(autoScene.getTriggerTime());
                    dialog.setConfirmCallback(new AutoSceneTriggerTimeDialog.ConfirmCallback() {
                        @Override
                        public void callback(String triggerTime) {
                            // The dialog returns the same four-hex-digit form stored on the scene.
                            // A start hour greater than the end hour is rejected with a toast and
                            // nothing is stored; equal hours are accepted.
                            String startH = triggerTime.substring(0,2);
                            String endH = triggerTime.substring(2,4);
                            int h1 = Integer.parseInt(startH, 16);
                            int h2 = Integer.parseInt(endH, 16);
                            if(h1 > h2){
                                ToastUtils.showToast(mContext, "开始时间必须小于结束时间");
                            }else{
                                autoScene.setTriggerTime(triggerTime);
                                tvTriggerTime.setText(String.format(getString(R.string.scene_auto_trigger_time_content), h1, h2));
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "triggerTime");
                }

            }
        });

        ivAddExecuteDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                Intent i = new Intent(mContext, SelectSceneDeviceActivity.class);
                // The current rows are sent as JSON under "scene_selected_device" so the picker
                // can see what is already chosen; the picked rows come back under
                // SCENE_SCENEDEVICE.
                i.putExtra("scene_selected_device", gson.toJson(executeDeviceRVAdapter.getDatas()));
                startActivityForResult(i, Constant.RequestCode.SCENE_SCENEDEVICE);
            }
        });

        rlIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, SceneIconActivity.class);
                // The current image name is passed so the icon picker can mark it; the choice
                // returns under SCENE_SCENEICON.
                i.putExtra("scene_icon", autoScene.getImgUrl());
                startActivityForResult(i, Constant.RequestCode.SCENE_SCENEICON);
            }
        });

        rvExecuteDevice.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder sourceHolder, RecyclerView.ViewHolder targetHolder) {
                // Drag moves the row one step at a time by swapping it with its neighbour in the
                // adapter's backing list. That list order is what save serializes, so it becomes
                // the stored execution order.
                int fromPosition = sourceHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                Collections.swap(executeDeviceRVAdapter.getDatas(), fromPosition, toPosition);
                executeDeviceRVAdapter.notifyItemMoved(fromPosition, toPosition);
                executeDeviceRVAdapter.notifyItemRangeChanged(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });

        rvExecuteDevice.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // A dragged row turns grey and goes back to white when the row returns to idle;
                // swipe state changes nothing.
                if (actionState == OnItemStateChangedListener.ACTION_STATE_DRAG) {
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#d6d6d6")); //设置拖拽中insert的背景
                } else if (actionState == OnItemStateChangedListener.ACTION_STATE_SWIPE) {
                } else if (actionState == OnItemStateChangedListener.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });

        setTitleTvRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: icon, name, at least one execute device, trigger. The first
                // failure shows its toast and stops the save before anything is written to
                // autoScene.
                if(TextUtils.isEmpty(autoScene.getImgUrl())){
                    ToastUtils.showToast(R.string.auto_img_cant_empty);
                    return;
                }
                if(TextUtils.isEmpty(etName.getText().toString().trim())){
                    ToastUtils.showToast(mContext, R.string.auto_name_cant_empty);
                    return;
                }
                if(executeDeviceRVAdapter.getDatas().size() == 0){
                    ToastUtils.showToast(mContext, R.string.scene_device_cant_empty);
                    return;
                }
                if(triggerDevice == null){
                    ToastUtils.showToast(mContext, R.string.scene_trigger_device_cant_empty);
                    return;
                }

                // 统计执行设备数量（含子设备）
                int count = 0;
                // Each top-level row counts once plus the size of its child list; three rows where
                // one has two children give 5. This count is passed to addAuto or modifyAuto
                // alongside the scene.
                List<SmartExecuteDeviceBean> data = executeDeviceRVAdapter.getDatas();
                for(SmartExecuteDeviceBean bean : data){
                    count += 1;
                    if(bean.getChildExecuteDevices() != null && bean.getChildExecuteDevices().size() > 0){
                        count += bean.getChildExecuteDevices().size();
                    }
                }

                Gson gson = new Gson();
                // The adapter list, trimmed name and trigger are written back into autoScene only
                // after validation passes, so a rejected save leaves the scene object as it was.
                String executes = gson.toJson(data);
                autoScene.setExecuteDeviceState(executes);
                autoScene.setName(etName.getText().toString().trim());
                autoScene.setTriggerDeviceState(gson.toJson(triggerDevice));
                loadingDailog.show();
                // An id of 0 marks a scene not yet stored and goes to addAuto; any other id goes
                // to modifyAuto. Both callbacks dismiss the saving dialog before anything else.
                if(autoScene.id == 0){  // 添加新的
                    viewModel.addAuto(autoScene, count, mProvider, new CommonCallback() {
                        @Override
                        public void success(String cmd) {
                            dismissDialog();
                            ToastUtils.showToast(mContext, R.string.auto_save_success);
                            // Only a newly added scene reports RESULT_OK to the caller; the modify
                            // path finishes without setting a result.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void error(String errMsg) {
                            dismissDialog();
                            if(TextUtils.isEmpty(errMsg)){
                                ToastUtils.showToast(R.string.auto_save_error);
                            }else{
                                ToastUtils.showToast(errMsg);
                            }
                        }
                    });
                }else{
                    viewModel.modifyAuto(autoScene, count, mProvider, new CommonCallback() {
                        @Override
                        public void success(String cmd) {
                            dismissDialog();
                            ToastUtils.showToast(R.string.auto_modify_success);
                            finish();
                        }

                        @Override
                        public void error(String errMsg) {
                            dismissDialog();
                            if(TextUtils.isEmpty(errMsg)){
                                ToastUtils.showToast(R.string.auto_modify_error);
                            }else{
                                ToastUtils.showToast(errMsg);
                            }
                        }
                    });
                }
            }
        });

        executeDeviceRVAdapter.setOnSceneItemClickListener(new SceneExecuteDeviceRVAdapter.OnSceneItemClickListener() {
            @Override
            public void onDelayedListener(int position, String device) {
                // 延时
                SmartExecuteDeviceBean executeDeviceBean = executeDeviceRVAdapter.getData(position);
                // The stored delay is total seconds as a string, where an empty value means no
                // delay and opens the dialog at 0; the row position is passed in and comes back as
                // index.
                String deleyTimeSecond = executeDeviceBean.getDeleyTimeSecond();
                if(TextUtils.isEmpty(deleyTimeSecond)){
                    delayedDialog = SceneDelayedDialog.newInstance(0, position);
                }else{
                    delayedDialog = SceneDelayedDialog.newInstance(Integer.parseInt(deleyTimeSecond), position);
                }
                delayedDialog.setConfirmCallback(new SceneDelayedDialog.ConfirmCallback() {
                    @Override
                    public void confirm(int minute, int second, int index) {
                        // The minute is kept on its own and the seconds field becomes the total;
                        // minute 1 and second 30 store "1" and "90".
                        executeDeviceBean.setDeleyTimeMinute(String.valueOf(minute));
                        executeDeviceBean.setDeleyTimeSecond(String.valueOf(minute * 60 + second));
                        List<SmartExecuteDeviceBean> childExecuteDevices = executeDeviceBean.getChildExecuteDevices();
                        if(childExecuteDevices != null && childExecuteDevices.size() > 0){
                            // Each child delay grows by the dialog's second value only and is
                            // capped at 255; a child at 250 with second 10 ends at 255.
                            for (SmartExecuteDeviceBean bean : childExecuteDevices){
                                int deleyTimeSecond = Integer.parseInt(bean.getDeleyTimeSecond());
                                deleyTimeSecond += second;
                                if(deleyTimeSecond > 255){  // 延时最大255秒
                                    deleyTimeSecond = 255;
                                }
                                bean.setDeleyTimeSecond(String.valueOf(deleyTimeSecond));
                            }
                        }

                        // A total of 0 clears the parent delay to an empty string, and the child
                        // delays are renumbered 1, 2, 3 in list order, replacing the values just
                        // increased above.
                        if(TextUtils.equals(executeDeviceBean.getDeleyTimeSecond(), "0")){
                            executeDeviceBean.setDeleyTimeSecond("");
                            if(childExecuteDevices != null && childExecuteDevices.size() > 0){
                                // 子设备延时按序号重置
                                for (int i = 0; i < childExecuteDevices.size(); i++){
                                    SmartExecuteDeviceBean bean = childExecuteDevices.get(i);
                                    int n = i + 1;
                                    bean.setDeleyTimeSecond(String.valueOf(n));
                                }
                            }
                        }
                        executeDeviceRVAdapter.notifyDataSetChanged();
                    }
                });
                delayedDialog.show(getSupportFragmentManager(), "delayed");
            }

            @Override
            public void onSwitchListener(int position, String state) {
                // Taps arriving while the latch is cleared return at once, before any row data is
                // read.
                if(switchClick){
                    switchClick = false;
                }else{
                    return;
                }
                SmartExecuteDeviceBean data = executeDeviceRVAdapter.getData(position);
                // A state of 0 means never set; it is derived from the row's description text, so
                // only an exact "开启" counts as on (1) and anything else as off (2).
                if(data.getState() == 0){  // 未设置状态时按状态描述初始化
                    data.setState(data.getStateDes().equals("开启")? 1 : 2);
                }
                // Gateway voice rows are checked first and always open the sound picker, whatever
                // their state; the gateway is looked up by the numeric device id, and a missing
                // gateway stops here with a toast.
                if(TextUtils.equals(data.getDeviceType(), "Gateway_Voice")){
                    // 网关语音播放设置
                    Intent i = new Intent(mContext, ExecuteGatewaySoundActivity.class);
                    GateWay gateway = viewModel.getGateway(Long.parseLong(data.getDeviceId()));
                    if(gateway == null){
                        ToastUtils.showToast("找不到该设备,请重新添加");
                        switchClick = true;
                        return;
                    }
                    i.putExtra("device", gateway);
                    startActivityForResult(i, REQUEST_EXECUTE);
                    switchClick = true;
                }else if(data.getState() == 1){  // 开-->关
                    changeSceneDevice(data);
                }else if(TextUtils.equals("INFRARED", data.getDeviceType())){  //红外设备
                    // Infrared rows named "air" open the air conditioner picker for the Device
                    // fetched by id; other infrared rows fetch their command from the view model.
                    if(TextUtils.equals(data.getImgName(), "air")){  // 选择空调
                        selectedPosition = position;
                        Intent i = new Intent(mContext, SelectACActivity.class);
                        // 获取sceneExecuteDeviceBean指向的实体对象
                        Device device = viewModel.getDeviceById(Long.parseLong(data.getDeviceId()));
                        if(device == null){
                            ToastUtils.showToast("找不到该设备,请重新添加");
                            switchClick = true;
                            return;
                        }
                        i.putExtra("smart_execute", device);
                        startActivityForResult(i, REQUEST_EXECUTE);
                        switchClick = true;
                    }else{
                        changeSceneByServer(data);
                    }
                }else if(TextUtils.equals(data.getIdentify(), "0FE60203")){  // 选择音乐
                    selectedPosition = position;
                    String gwMac = data.getControlParam().getDeviceMac();
                    // The lookup key is the control MAC plus the identify string from index 6
                    // onward; "0FE60203" gives "03". A missing device shows a toast and releases
                    // the latch.
                    String productType = data.getIdentify().substring(6);
                    Device device = viewModel.getDeviceByMacAndProductType(gwMac, productType);
                    if(device == null){
                        ToastUtils.showToast("找不到该设备,请重新添加");
                        switchClick = true;
                        return;
                    }
                    Intent i = new Intent(mContext, SelectMusicActivity.class);
                    i.putExtra("smart_execute", device);
                    startActivityForResult(i, REQUEST_EXECUTE);
                    switchClick = true;
                }else if(TextUtils.equals(data.getIdentify(), "0FAA0B02")){ // 选择灯光
                    selectedPosition = position;
                    String gwMac = data.getControlParam().getDeviceMac();
                    String productType = data.getIdentify().substring(6);
                    Device device = viewModel.getDeviceByMacAndProductType(gwMac, productType);
                    if(device == null){
                        ToastUtils.showToast("找不到该设备,请重新添加");
                        switchClick = true;
                        return;
                    }
                    Intent i = new Intent(mContext, SelectLampActivity.class);
                    i.putExtra("smart_execute", device);
                    startActivityForResult(i, REQUEST_EXECUTE);
                    switchClick = true;
                }else if(TextUtils.equals("0FAC0202", data.getIdentify())
                        || TextUtils.equals("0FAC0302", data.getIdentify())){  // 空调/地暖控制面板
                    // Both panel identifies open the same panel picker; the off-to-on toggle for
                    // these panels is handled in changeSceneDevice instead.
                    selectedPosition = position;
                    String gwMac = data.getControlParam().getDeviceMac();
                    String productType = data.getIdentify().substring(6);
                    Device device = viewModel.getDeviceByMacAndProductType(gwMac, productType);
                    if(device == null){
                        ToastUtils.showToast("找不到该设备,请重新添加");
                        switchClick = true;
                        return;
                    }
                    Intent i = new Intent(mContext, SelectACPanelActivity.class);
                    i.putExtra("smart_execute", device);
                    startActivityForResult(i, REQUEST_EXECUTE);
                    switchClick = true;
                }
                else{
                    changeSceneDevice(data);
                }
            }
        });
    }

    /**
     * Save callbacks can arrive after the activity has finished, so the dialog is touched only
     * while the activity is not destroyed.
     */
    private void dismissDialog(){
        if(!isDestroyed()){
            if(loadingDailog.isShowing()){
                loadingDailog.dismiss();
            }
        }
    }

    /**
     * 改变设备状态（本地控制）
     */
    private void changeSceneDevice(SmartExecuteDeviceBean data) {
        // 网关布防
        if(TextUtils.equals(data.getDeviceType(), "Gateway")){
            // Builds the row's command locally by device type or identify, flips its state between
            // 1 and 2 with a matching description, releases the switch latch and refreshes the
            // list; any other row falls through to changeSceneByServer.
            GatewayCommand gatewayCmd = new GatewayCommand();
            // For gateways the command is built from the state before the flip, so a row that is
            // not 1 yields the command with true, and the state is flipped afterwards.
            String defendCmd = gatewayCmd.getGatewayDefenceCmd(data.getState() != 1, data.getControlParam().getGatewayMac());
            data.setCmd(defendCmd);
            if(data.getState() == 1){
                data.setState(2);
                data.setStateDes("撤防");
            }else{
                data.setState(1);
                data.setStateDes("布防");
            }
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        }else if(TextUtils.equals(data.getIdentify(), "0FE60206")){ // 地暖模块
            // Same order as the gateway branch: the heater command is built from the old state and
            // the flip follows.
            HeaterCommand heaterCmd = new HeaterCommand();
            String switchCmd = heaterCmd.getSwitchHeaterCmd(data.getState() != 1, data.getControlParam().getGatewayMac(),
                    data.getControlParam().getDeviceMac());
            data.setCmd(switchCmd);
            if(data.getState() == 1){
                data.setState(2);
                data.setStateDes("关闭");
            }else{
                data.setState(1);
                data.setStateDes("开启");
            }
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        }else if (data.getIdentify().contains("0FAB0602")){// 司陆开关
            PowerSwitchCommand powerCmd = new PowerSwitchCommand();
            String gwMac = data.getControlParam().getGatewayMac();
            String str = data.getIdentify();
            // The channel is the number after the underscore in identify; "0FAB0602_2" gives
            // channel 2. An identify without an underscore would throw here.
            String[] split = str.split("_");
            int channel = Integer.parseInt(split[1]);
            // Unlike the gateway and heater branches, the state is flipped first and the command
            // is built from the new state.
            if(data.getState() == 1){
                data.setState(2);
                data.setStateDes("关闭");
            }else{
                data.setState(1);
                data.setStateDes("开启");
            }
            String switchCmd = powerCmd.getSiLuSwitchCmd(gwMac, data.getControlParam().getDeviceMac(), channel, data.getState());
            data.setCmd(switchCmd);
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        }else if (data.getIdentify().contains("0FAA0804")){// 司陆开关
            PowerSwitchCommand powerCmd = new PowerSwitchCommand();
            String gwMac = data.getControlParam().getGatewayMac();
            String str = data.getIdentify();
            String[] split = str.split("_");
            int channel = Integer.parseInt(split[1]);
            if(data.getState() == 1){
                data.setState(2);
                data.setStateDes("关闭");
            }else{
                data.setState(1);
                data.setStateDes("开启");
            }
            String switchCmd = powerCmd.getSiLu2SwitchCmd(gwMac, data.getControlParam().getDeviceMac(), channel, data.getState());
            data.setCmd(switchCmd);
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        }else if (data.getIdentify().contains("0FAA8A09")){  // 多路开关
            // Multi-way switches follow the same flip-then-build order with a channel parsed from
            // identify, using the shared MultiSwitchCommand instance.
            MultiSwitchCommand multiSwitchCmd = MultiSwitchCommand.getInstance();
            String gwMac = data.getControlParam().getGatewayMac();
            String str = data.getIdentify();
            String[] split = str.split("_");
            int channel = Integer.parseInt(split[1]);
            if(data.getState() == 1){
                data.setState(2);
                data.setStateDes("关闭");
            }else{
                data.setState(1);
                data.setStateDes("开启");
            }
            String switchCmd = multiSwitchCmd.getMultiSwitchCmd(gwMac, data.getControlParam().getDeviceMac(), channel, data.getState());
            data.setCmd(switchCmd);
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        }else if (TextUtils.equals("0FAC0202", data.getIdentify())){  // 空调控制面板
            // The panel commands take a boolean built from the new state after the flip; true
            // means the row is now 1.
            ACPanelCommand acPanelCommand = ACPanelCommand.getInstance();
            String gwMac = data.getControlParam().getGatewayMac();
            if(data.getState() == 1){
                data.setState(2);
                data.setStateDes("关闭");
            }else{
                data.setState(1);
                data.setStateDes("开启");
            }
            String switchCmd = acPanelCommand.getACSwitchCmd(gwMac, data.getControlParam().getDeviceMac(), data.getState() == 1);
            data.setCmd(switchCmd);
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        }else if (TextUtils.equals("0FAC0302", data.getIdentify())){  // 地暖控制面板
            HeatingPanelCommand heatingPanelCommand = HeatingPanelCommand.getInstance();
            String gwMac = data.getControlParam().getGatewayMac();
            if(data.getState() == 1){
                data.setState(2);
                data.setStateDes("关闭");
            }else{
                data.setState(1);
                data.setStateDes("开启");
            }
            String switchCmd = heatingPanelCommand.getHeatingSwitchCmd(gwMac, data.getControlParam().getDeviceMac(), data.getState() == 1);
            data.setCmd(switchCmd);
            switchClick = true;
            executeDeviceRVAdapter.notifyDataSetChanged();
        }else{
            // Rows matching none of the local builders get their command from the view model.
            changeSceneByServer(data);// 从服务器获取改变状态的命令
        }
    }

    /**
     * 改变设备状态（单个设备的切换）--服务器返回控制命令
     */
    private void changeSceneByServer(SmartExecuteDeviceBean data) {
        // The request asks for the opposite of the current state; the row is flipped, and its cmd
        // replaced, only when the call succeeds.
        viewModel.changeSceneDevice(data, data.getState() != 1, mProvider, new CommonCallback() {
            @Override
            public void success(String cmd) {
                switchClick = true;
                if(data.getState() == 1){
                    data.setState(2);
                    data.setStateDes("关闭");
                    // Turning a row off through the server also drops its child execute devices,
                    // so they are neither shown nor counted at save.
                    data.setChildExecuteDevices(null);
                }else{
                    data.setState(1);
                    data.setStateDes("开启");
                }
                data.setCmd(cmd);

                executeDeviceRVAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String errMsg) {
                // On failure the row keeps its old state and command; only the latch is released
                // and the message shown.
                switchClick = true;
                ToastUtils.showToast(errMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing; each request code reads its own extras.
        if(resultCode == RESULT_OK){
            if(requestCode == Constant.RequestCode.SCENE_TRIGGERDEVICE ){  // 选择触发器
                triggerDevice = (AutoSceneTriggerDeviceBean) data.getSerializableExtra("device");
                tvTrigger.setText(triggerDevice.getStateDes());
                // A new trigger always resets the defend status to "03", since the previous status
                // may not apply to it; the trigger time is kept.
                autoScene.setDefendStatus("03");  // 重置为全部触发
                switch (autoScene.getDefendStatus()){
                    case "01":
                        tvDefendStatus.setText(R.string.scene_auto_defend_trigger);
                        break;
                    case "02":
                        tvDefendStatus.setText(R.string.scene_auto_no_defend_trigger);
                        break;
                    case "03":
                        tvDefendStatus.setText(R.string.scene_auto_all_trigger);
                        break;
                }

            }else if(requestCode == Constant.RequestCode.SCENE_SCENEICON){  // 选择图标
                // The icon returns as a bare name and is loaded with the same "icon_" mipmap
                // lookup used in initView before being stored on the scene.
                String sceneIcon = data.getStringExtra("scene_icon");
                String iconName1 = "icon_" + sceneIcon;
                int iconId1 = ResUtil.getResourceID(mContext, "mipmap", iconName1);
                ImageManager.loadResImage(mContext, ivSceneIcon, iconId1);
                autoScene.setImgUrl(sceneIcon);
            }else if (requestCode == Constant.RequestCode.SCENE_SCENEDEVICE){  // 选择执行设备(添加设备)
                SmartExecuteDeviceBean device = (SmartExecuteDeviceBean)data.getSerializableExtra("device");
                // A single pick arrives as a serializable "device"; when that is absent, several
                // picks arrive as a JSON array under "devices". Either way the 25-row limit is
                // checked afterwards.
                if(device == null){  // 多选
                    String devices = data.getStringExtra("devices");
                    List<SmartExecuteDeviceBean> executeDevices = mGson.fromJson(devices, new TypeToken<List<SmartExecuteDeviceBean>>(){}.getType());
                    executeDeviceRVAdapter.addAll(executeDevices);
                    if(executeDeviceRVAdapter.getDatas().size() >= 25){
                        ivAddExecuteDevice.setVisibility(View.GONE);
                        tvExecuteDeviceMax.setVisibility(View.VISIBLE);
                    }
                }else{  //单选
                    executeDeviceRVAdapter.add(device);
                    if(executeDeviceRVAdapter.getDatas().size() >= 25){
                        ivAddExecuteDevice.setVisibility(View.GONE);
                        tvExecuteDeviceMax.setVisibility(View.VISIBLE);
                    }
                }
            }else if(requestCode == REQUEST_EXECUTE){  // 更新状态和选择设备
                SmartExecuteDeviceBean smartExecuteDeviceBean = (SmartExecuteDeviceBean) data.getSerializableExtra("device");
                // The returned bean replaces the row recorded in selectedPosition instead of being
                // appended, so the row keeps its place in the execution order.
                if(selectedPosition >= 0){
                    executeDeviceRVAdapter.getDatas().set(selectedPosition, smartExecuteDeviceBean);
                    executeDeviceRVAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    private void setSwipeMenu(){
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Every row gets a single red delete item on its right side, 70dp wide.
                SwipeMenuItem deleteItem1 = new SwipeMenuItem(mContext);
                deleteItem1.setText(R.string.scene_execute_delete);
                deleteItem1.setTextSize(16);
                deleteItem1.setTextColor(Color.WHITE);
                deleteItem1.setWidth(BaseUtil.dp2px(mContext, 70));
                // -1 is the Android MATCH_PARENT value, so the delete item fills the row height.
                deleteItem1.setHeight(-1);
                deleteItem1.setBackgroundColor(Color.parseColor("#E20000"));
                rightMenu.addMenuItem(deleteItem1);
            }
        };

        //设置创建器
        rvExecuteDevice.setSwipeMenuCreator(mSwipeMenuCreator);

        //设置菜单Item点击监听器
        rvExecuteDevice.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();

                int adapterPosition = menuBridge.getAdapterPosition();
                // The row is removed by adapter position, and dropping below 25 rows brings the
                // add button back and hides the limit notice.
                executeDeviceRVAdapter.getDatas().remove(adapterPosition);
                executeDeviceRVAdapter.notifyDataSetChanged();
                if(executeDeviceRVAdapter.getDatas().size() < 25){
                    ivAddExecuteDevice.setVisibility(View.VISIBLE);
                    tvExecuteDeviceMax.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing while the activity is destroyed would leave its window attached,
        // so it is dismissed before the base teardown runs.
        if (loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_scene;
    }

}
