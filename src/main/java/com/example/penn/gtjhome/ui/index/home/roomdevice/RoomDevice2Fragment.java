/*
 * Shows the devices of one room as a four-column grid that the user can reorder by dragging and
 * tap to control. Device rows come from a view-model LiveData, and each emission is diffed against
 * the adapter's current list unless a drag is in progress. A tap is routed by device kind: plain
 * switches toggle at once; curtain, climate and clothes-hanger products open a control dialog; the
 * rest open a detail screen. The dialogs share the tapped device through controlDevice, plus
 * acControlAction or acControlCondition, so their buttons act on the most recently tapped device.
 * Successful commands write the new state back through updateDevice.
 */
package com.example.penn.gtjhome.ui.index.home.roomdevice;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseFragment;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.ActionBean;
import com.example.penn.gtjhome.bean.AirConditionBean;
import com.example.penn.gtjhome.command.wifi.wificurtain.WifiCurtainCommand;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.selectcommondevice.SelectCommonDeviceActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.DeviceUtil;
import com.example.penn.gtjhome.util.NetWorkUtil;
import com.example.penn.gtjhome.util.ToDeviceDetailUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.diffcallback.DeviceDiffCallback;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.view.dialog.AcControlDialog;
import com.example.penn.gtjhome.view.dialog.ClothesHangerControlDialog;
import com.example.penn.gtjhome.view.dialog.CurtainControlDialog;
import com.example.penn.gtjhome.widget.GridDividerDecoration;
import com.google.gson.Gson;

import io.objectbox.android.ObjectBoxLiveData;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fragment bound to one room; roomId and roomName arrive through the argument bundle built by
 * newInstance.
 */
public class RoomDevice2Fragment extends BaseFragment {

    /**
     * Argument key for the room id. The room name uses the literal key "roomName" instead, and
     * both keys must match the ones read in preInitView.
     */
    public static final String ROOM_ID = "roomid";
    private RoomDeviceViewModel viewModel;
    /**
     * Stays 0 when no arguments were set, and that 0 is passed unchanged to getDeviceLiveData.
     */
    private long roomId = 0;
    private RoomDevice2RVAdapter rvAdapter;
    private String roomName;
    private Vibrator vibrator;
    /**
     * Device whose control dialog was opened last. Every dialog callback and every curtain and AC
     * helper reads it, so it must be assigned before a dialog is shown.
     */
    private Device controlDevice;
    private AcControlDialog acControlDialog;
    /**
     * Parsed, default-filled action JSON for type-1 climate products, kept between dialog presses.
     * Repeated + or − taps therefore build on the last value that a successful callback stored.
     */
    private ActionBean acControlAction;
    /**
     * State for type-4 air conditioners, built in the click handler from the device's airCondition
     * JSON or from defaults. The add, reduce and switch helpers change it before sending a
     * command.
     */
    private AirConditionBean acControlCondition;
    private CurtainControlDialog curtainControlDialog;
    /**
     * Status label of the tapped curtain tile. The curtain helpers overwrite its text and color
     * straight away, ahead of any state the device reports.
     */
    private TextView controlStatusTextView;
    private ClothesHangerControlDialog clothesHangerControlDialog;
    /**
     * Held so that initViewModel can remove its old observers before subscribing again.
     */
    private ObjectBoxLiveData<Device> deviceLiveData;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;

    /**
     * Stores the room id and name in the arguments, so the fragment manager can rebuild the
     * fragment with them.
     */
    public static RoomDevice2Fragment newInstance(long roomId, String roomName) {
        Bundle args = new Bundle();
        RoomDevice2Fragment fragment = new RoomDevice2Fragment();
        args.putLong(ROOM_ID, roomId);
        args.putString("roomName",roomName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_device;
    }

    @Override
    protected void preInitView() {
        if (getArguments() != null) {
            // The default of 0 covers a bundle that has no room id.
            roomId = getArguments().getLong(ROOM_ID,0);
            roomName = getArguments().getString("roomName");
        }

        // Used both for drag feedback and for the optional tap feedback governed by the
        // "vibration" preference.
        vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
    }

    @Override
    protected void initView() {

        BaseUtil.dp2px(mContext, 4);

        rvDevice.setHasFixedSize(true);
        // Four columns. getMovementFlags checks for a GridLayoutManager to allow dragging in all
        // four directions.
        rvDevice.setLayoutManager(new GridLayoutManager(mContext,4));
        rvDevice.addItemDecoration(new GridDividerDecoration(mContext));
        rvAdapter = new RoomDevice2RVAdapter(mContext);
        SimpleItemAnimator animator = (SimpleItemAnimator) rvDevice.getItemAnimator();
        // With change animations off, notifyItemChanged after a toggle rebinds the tile in place
        // instead of cross-fading it.
        animator.setSupportsChangeAnimations(false);
        rvDevice.setAdapter(rvAdapter);

        // The drag is started by hand from the long-click listener, because the callback turns
        // long-press drag off.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rvDevice);

        rvAdapter.setOnItemLongClickListener(new BaseRVAdapter.onItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
                // startDrag selects the holder, which calls onSelectedChanged; that sets isDrag
                // and gives the short vibration.
                itemTouchHelper.startDrag(holder);
                // from and to begin equal, so a drag released without moving leaves clearView
                // early. onMove later updates only to.
                from = position;
                to = position;
            }
        });

    }

    /**
     * Adapter positions where the current drag began and where the dragged item now sits.
     * clearView compares them to decide whether a new sort value is needed.
     */
    private int from;
    private int to;

    /**
     * True while an item is held. The LiveData observer skips every emission during that time, so
     * an incoming list cannot undo the local reordering.
     */
    private boolean isDrag = false;

    /**
     * Drag-only touch callback. It reorders the adapter list live while dragging, then saves a new
     * sort2 for the moved device once the drag ends.
     */
    ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.Callback() {
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int dragFlags;
            if (layoutManager instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            // Swipe flags are 0, so items can be dragged but never swiped away; that is why
            // onSwiped is empty.
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // These locals shadow the fields. Only the target position is copied back, because the
            // start position was recorded at long click.
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            RoomDevice2Fragment.this.to = to;
            // Adjacent swaps carry the dragged item to its target and shift the items between by
            // one. Example: from 1 to 4 swaps (1,2), (2,3) and (3,4), so the item at 1 ends at 4
            // and items 2..4 move to 1..3.
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(rvAdapter.getDatas(), i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(rvAdapter.getDatas(), i, i - 1);
                }
            }
            // Returning true tells ItemTouchHelper that the move happened, so later moves are
            // reported from the new position.
            rvAdapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Any non-idle state counts as a drag in progress. With swipes off, that state can
            // only be a drag.
            isDrag = actionState != ItemTouchHelper.ACTION_STATE_IDLE;
            // viewHolder is non-null only when an item is picked up, so the highlight and the 100
            // ms vibration happen at drag start.
            if (viewHolder != null) {
                viewHolder.itemView.setSelected(true);
                vibrator.vibrate(100);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Cleared before the early returns, so the observer resumes even when nothing moved.
            isDrag = false;
            viewHolder.itemView.setSelected(false);
            // Nothing moved, so the list already matches the stored order.
            if (from == to) {
                return;
            }
            if (to >= rvAdapter.getDatas().size()) {
                return;
            }

            Device fromDevice = rvAdapter.getData(from);
            // After onMove the dragged device sits at position to. toDevice is therefore the one
            // whose sort2 changes, and its neighbours keep their values.
            Device toDevice = rvAdapter.getData(to);

            // 排序: 1) 当前设备的sort2 = 它下一个元素sort2的一半
            //      2) 当前设备的sort2 = 它上一个元素sort2加1
            //      3) 当前设备的sort2 = 它下一个元素sort2与上一个元素sort2的平均值
            if (to == 0) {
                // Example: if the new second item has sort2 3.0, the moved first item gets 1.5.
                // This needs at least two items; with a single item from and to are both 0, so the
                // method has already returned.
                toDevice.setSort2(rvAdapter.getData(to + 1).getSort2() / 2.0f);
            } else if(to == rvAdapter.getDatas().size()-1){
                // Example: a previous item with sort2 7.0 gives the moved last item 8.0.
                toDevice.setSort2(rvAdapter.getData(to - 1).getSort2() + 1);
            } else {
                Device nextDevice = rvAdapter.getData(to + 1);
                Device prevDevice = rvAdapter.getData(to-1);
                // Example: neighbours at 2.0 and 3.0 give 2.5, so only one row is written instead
                // of renumbering the list. Repeated drops between the same pair halve the gap each
                // time.
                toDevice.setSort2((prevDevice.getSort2() + nextDevice.getSort2())/2.0f);
            }

            // Only the moved device is saved; every other device keeps its stored sort2.
            viewModel.updateDevice(toDevice);
        }
    };


    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment through the shared factory.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(RoomDeviceViewModel.class);
        // Drops observers left by an earlier call, so a second call does not leave an extra
        // observer on the old LiveData.
        if (deviceLiveData != null) {
            deviceLiveData.removeObservers(this);
        }
        deviceLiveData = viewModel.getDeviceLiveData(roomId);
        deviceLiveData.observe(this, new Observer<List<Device>>() {
            @Override
            public void onChanged(List<Device> list) {

                // Lists that arrive mid-drag are dropped, not queued. The grid catches up on the
                // next emission after the drag.
                if (isDrag) {
                    return;
                }

                // The empty placeholder is shown for a null or empty list. Its visibility is
                // changed only when it differs from the wanted value.
                if (list == null || list.isEmpty()) {
                    int visibility = llEmpty.getVisibility();
                    if (visibility != View.VISIBLE) {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    int visibility = llEmpty.getVisibility();
                    if (visibility != View.GONE) {
                        llEmpty.setVisibility(View.GONE);
                    }
                }

                // The diff must read the adapter's old rows before clearAll runs.
                // DeviceDiffCallback decides which rows count as the same or as changed.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DeviceDiffCallback(rvAdapter.getDatas(), list));
                rvAdapter.clearAll();
                // The data is swapped without notifications, so the only change events the adapter
                // receives are the precise ones dispatched from the diff.
                rvAdapter.addAllNoNotify(list);
                result.dispatchUpdatesTo(rvAdapter);
            }
        });
    }

    @Override
    protected void bindListener() {

        // Tapping the placeholder opens device selection for this room. If the current home is
        // missing or its relation value is 1, a no-permission toast is shown instead.
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home currentHome = viewModel.getCurrentHome();
                if (currentHome != null && currentHome.getAppUserHomeRelation() != 1) {
                    Intent intent = new Intent(mContext, SelectCommonDeviceActivity.class);
                    intent.putExtra("select_common_device_room_id",roomId);
                    intent.putExtra("select_common_device_room_name",roomName);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                }

            }
        });


        // Routes a tap by device kind; the branches below decide between a direct toggle, a
        // control dialog and the detail screen.
        rvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A negative position, as from a holder no longer bound to the adapter, is
                // ignored.
                if (position < 0) {
                    return;
                }
                Device device = rvAdapter.getData(position);
                if (device == null) {
                    return;
                }

                // Read once per tap; the preference is off by default.
                boolean isOpenVibration = SPUtil.getBoolean("vibration", false);

                // DeviceUtil recognises switch-type devices from the same three codes that are
                // concatenated into productIdentification below.
                if (DeviceUtil.getInstance().isSwitchDevice(device.getOdIndex(), device.getDeviceType(), device.getProductType())) {

                    // Every switch command needs the network, so this check comes before any state
                    // is changed locally.
                    if (!NetWorkUtil.isNetworkAvailable(mContext)) {
                        ToastUtils.showToast(R.string.app_common_no_net);
                        return;
                    }

                    // When getLwbz() returns 1, the tap is ignored without any message.
                    if (device.getLwbz() == 1) {
                        return;
                    }

                    // Limit for the gap between the device's now-time and switch-time. Ids
                    // containing "0FBE" get the larger limit of 15,000,000. Example: a gap of
                    // 5,000,000 counts as offline under the default limit but not for a "0FBE" id.
                    long offlineTime = 4200000L;
                    if (device.getOdIndex().contains("0FBE")) {
                        offlineTime = 15000000L;
                    }

                    if (device.getNowTime() - device.getSwitchTime() > offlineTime) {
                        ToastUtils.showToast(R.string.devicedetail_device_offline);
                        // While the device is reported offline, a version request is also sent.
                        // Both callbacks are empty, so its result is not used here.
                        viewModel.getDeviceVersion(device.getZigbeeMac(), new CommonCallback() {
                            @Override
                            public void success(String message) {

                            }

                            @Override
                            public void error(String message) {

                            }
                        });
                        return;
                    }


                    if (isOpenVibration) {
                        vibrator.vibrate(400);
                    }

                    // Od index, device type and product type joined together. Each branch below
                    // matches the full string, so a change in any one part moves a device to
                    // another branch.
                    String productIdentification = device.getOdIndex() + device.getDeviceType() + device.getProductType();
                    Log.d("OD--",productIdentification);

                    if (TextUtils.equals("0FAA0B02", productIdentification)) {
                        // This product toggles between "01" and "FF", and any value other than
                        // "01" becomes "01". The state is flipped locally before sending, so the
                        // tile shows it at once.
                        device.setSwitchState(device.getSwitchState().equals("01") ? "FF" : "01");
                        viewModel.controlDeviceSwitch(device);
                        rvAdapter.notifyItemChanged(position);
                    } else if (TextUtils.equals("0FAA0211",productIdentification) || TextUtils.equals("0FAA0212",productIdentification)
                            || TextUtils.equals("0FAA0213",productIdentification)
                            || TextUtils.equals("0FAA0202",productIdentification) || TextUtils.equals("0FAA0203",productIdentification)
                            || TextUtils.equals("0FE60209",productIdentification) || TextUtils.equals("0FE60210",productIdentification) || TextUtils.equals("0FE60211",productIdentification)) {
                        // For these curtain ids the tile's status label is kept, so the curtain
                        // helpers can write progress text on it.
                        TextView statusTextView = view.findViewById(R.id.tv_device_status);
                        int[] pos = new int[2];
                        ImageView imageView = view.findViewById(R.id.iv_device);
                        // The screen coordinates of the tile image are handed to the dialog's
                        // setPosition.
                        imageView.getLocationOnScreen(pos);

                        // Each dialog is created once and then reused. Its callback is set only at
                        // creation and reads controlDevice, so assigning controlDevice on each tap
                        // is what retargets the dialog.
                        if (curtainControlDialog == null) {
                            curtainControlDialog = CurtainControlDialog.newInstance();
                            setCurtainControlDialogCallback();
                        }
                        controlDevice = device;
                        controlStatusTextView = statusTextView;
                        curtainControlDialog.setPosition(pos[0], pos[1]);
                        curtainControlDialog.setDeviceImg(device.getImgUrl());
                        curtainControlDialog.show(getChildFragmentManager(), "curtain_control");

                    }else if (TextUtils.equals("0FE60206",productIdentification) || TextUtils.equals("0FAC0202", productIdentification)
                            || TextUtils.equals("0FAC0302", productIdentification)) {
                        int[] pos = new int[2];
                        ImageView imageView = view.findViewById(R.id.iv_device);
                        imageView.getLocationOnScreen(pos);
                        if (acControlDialog == null) {
                            acControlDialog = AcControlDialog.newInstance();
                            setAcControlDialogCallback();
                        }
                        controlDevice = device;
                        // These climate products keep their settings in the actions JSON.
                        // getControlAction fills in defaults, so the +, − and power buttons have
                        // values to start from.
                        acControlAction = getControlAction(device.getActions(),productIdentification);

                        acControlDialog.setDeviceImg(device.getImgUrl());
                        acControlDialog.setPosition(pos[0], pos[1]);
                        acControlDialog.show(getChildFragmentManager(), "ac_control");

                        if (isOpenVibration) {
                            vibrator.vibrate(400);
                        }
                    }else if(TextUtils.equals("0FAA0C02",productIdentification)){
                        int[] pos = new int[2];
                        ImageView imageView = view.findViewById(R.id.iv_device);
                        imageView.getLocationOnScreen(pos);
                        if (clothesHangerControlDialog == null) {
                            clothesHangerControlDialog = ClothesHangerControlDialog.newInstance();
                            setClothesHangerControlDialogCallback();
                        }
                        controlDevice = device;
                        acControlAction = getControlAction(device.getActions(),productIdentification);

                        clothesHangerControlDialog.setDeviceImg(device.getImgUrl());
                        clothesHangerControlDialog.setPosition(pos[0], pos[1]);
                        clothesHangerControlDialog.show(getChildFragmentManager(), "ac_control");

                        if (isOpenVibration) {
                            vibrator.vibrate(400);
                        }
                    }else {
                        // All other switch devices toggle between "01" and "02", and any value
                        // other than "01" becomes "01".
                        device.setSwitchState(device.getSwitchState().equals("01") ? "02" : "01");
                        viewModel.controlDeviceSwitch(device);
                        // Rebinds only this tile so it shows the new state.
                        rvAdapter.notifyItemChanged(position);
                    }
                } else {
                     // Non-switch devices. A type-2 WifiCurtain uses the same curtain dialog;
                     // other type-2 devices open the detail screen.
                     if (device.getType() == 2) {
                        if (TextUtils.equals(device.getDeviceType(), "WifiCurtain")) {
                            TextView statusTextView = view.findViewById(R.id.tv_device_status);
                            int[] pos = new int[2];
                            ImageView imageView = view.findViewById(R.id.iv_device);
                            imageView.getLocationOnScreen(pos);

                            if (curtainControlDialog == null) {
                                curtainControlDialog = CurtainControlDialog.newInstance();
                                setCurtainControlDialogCallback();
                            }
                            controlDevice = device;
                            controlStatusTextView = statusTextView;
                            curtainControlDialog.setPosition(pos[0], pos[1]);
                            curtainControlDialog.setDeviceImg(device.getImgUrl());
                            curtainControlDialog.show(getChildFragmentManager(), "curtain_control");
                        } else {
                            ToDeviceDetailUtil.toDeviceDetail(mContext,device);
                        }
                    } else if (device.getType() == 4) {
                        // Type-4 devices keep their state as airCondition JSON. When that JSON is
                        // empty, a closed 26-degree default is built, with "AUTO" mode and speed
                        // for device type "RM" and "00" otherwise.
                        if (!TextUtils.isEmpty(device.getAirCondition())) {
                            // Parsed fresh on each tap, so the dialog starts from the last stored
                            // state rather than from edits that were never saved.
                            acControlCondition = mGson.fromJson(device.getAirCondition(), AirConditionBean.class);
                        } else {
                            acControlCondition = new AirConditionBean();
                            acControlCondition.setOpen(false);
                            acControlCondition.setTem(26);

                            if (TextUtils.equals("RM",device.getDeviceType())) {
                                acControlCondition.setMode("AUTO");
                                acControlCondition.setAirSpeed("AUTO");
                            } else {
                                acControlCondition.setMode("00");
                                acControlCondition.setAirSpeed("00");
                            }
                        }

                        int[] pos = new int[2];
                        ImageView imageView = view.findViewById(R.id.iv_device);
                        imageView.getLocationOnScreen(pos);
                        if (acControlDialog == null) {
                            acControlDialog = AcControlDialog.newInstance();
                            setAcControlDialogCallback();
                        }
                        controlDevice = device;

                        acControlDialog.setPosition(pos[0], pos[1]);
                        acControlDialog.setDeviceImg(device.getImgUrl());
                        acControlDialog.show(getChildFragmentManager(), "ac_control");
                        if (isOpenVibration) {
                            vibrator.vibrate(400);
                        }
                    } else {
                        // Any other device type goes straight to the detail screen.
                        ToDeviceDetailUtil.toDeviceDetail(mContext,device);
                    }
                }


            }
        });

    }

    /**
     * Wires the curtain dialog's buttons. On, off and stop go through the helpers below, which
     * read controlDevice and controlStatusTextView at the moment of the press.
     */
    private void setCurtainControlDialogCallback() {
        curtainControlDialog.setControlCallback(new CurtainControlDialog.OnCurtainControlCallback() {
            @Override
            public void onStop() {
                curtainControlStop();
            }

            @Override
            public void onOn() {
                curtainControlOn();
            }

            @Override
            public void onOff() {
                curtainControlOff();
            }

            @Override
            public void onMore() {
                // The dialog is dismissed before the detail screen opens for the device it was
                // controlling.
                curtainControlDialog.dismiss();
                ToDeviceDetailUtil.toDeviceDetail(mContext,controlDevice);
            }
        });
    }

    /**
     * Hanger buttons map to numeric codes: height 1 is up, 2 is down and 4 is stop; light 1 is on
     * and 2 is off. Results are ignored, and neither local state nor the tile is updated.
     */
    private void setClothesHangerControlDialogCallback (){
        clothesHangerControlDialog.setControlCallback(new ClothesHangerControlDialog.OnClothesHangerControlCallback() {
            @Override
            public void onUp() {
                viewModel.controlClothesHangerHeight(controlDevice, 1, new CommonCallback() {
                    @Override
                    public void success(String message) {

                    }

                    @Override
                    public void error(String message) {

                    }
                });
            }

            @Override
            public void onDown() {
                viewModel.controlClothesHangerHeight(controlDevice, 2, new CommonCallback() {
                    @Override
                    public void success(String message) {

                    }

                    @Override
                    public void error(String message) {

                    }
                });
            }

            @Override
            public void onStop() {
                viewModel.controlClothesHangerHeight(controlDevice, 4, new CommonCallback() {
                    @Override
                    public void success(String message) {

                    }

                    @Override
                    public void error(String message) {

                    }
                });
            }

            @Override
            public void onMore() {
                clothesHangerControlDialog.dismiss();
                ToDeviceDetailUtil.toDeviceDetail(mContext,controlDevice);
            }

            @Override
            public void onLightOn() {
                viewModel.controlClothesHangerLight(controlDevice, 1, new CommonCallback() {
                    @Override
                    public void success(String message) {

                    }

                    @Override
                    public void error(String message) {

                    }
                });
            }

            @Override
            public void onLightOff() {
                viewModel.controlClothesHangerLight(controlDevice, 2, new CommonCallback() {
                    @Override
                    public void success(String message) {

                    }

                    @Override
                    public void error(String message) {

                    }
                });
            }
        });
    }

    /**
     * AC dialog buttons. The add, reduce and switch helpers branch on controlDevice's type, so
     * they rely on the same tap having set acControlAction (type 1) or acControlCondition (type
     * 4).
     */
    private void setAcControlDialogCallback() {
        acControlDialog.setControlCallback(new AcControlDialog.OnAcControlCallback() {
            @Override
            public void onAdd() {
                acControlAdd();
            }

            @Override
            public void onReduce() {
                acControlReduce();
            }

            @Override
            public void onSwitch() {
                acControlSwitch();
            }

            @Override
            public void onMore() {
                acControlDialog.dismiss();
                ToDeviceDetailUtil.toDeviceDetail(mContext,controlDevice);
            }
        });
    }


    /**
     * Parses the action JSON and, for three product ids, fills missing fields with defaults; any
     * other id gets the parsed bean unchanged. Gson returns null for null or empty input, and that
     * is when a fully default bean is built.
     */
    public ActionBean getControlAction(String action,String productIdentification) {
        ActionBean actionBean = new Gson().fromJson(action, ActionBean.class);
        // For this id only null fields are filled, so an empty string is kept. The two ids below
        // also treat empty strings as missing.
        if (TextUtils.equals(productIdentification,"0FE60206")) {
            if (actionBean == null) {
                actionBean = new ActionBean();
                actionBean.setTemperature("26");
                actionBean.setMode("01");
                actionBean.setSwitchState("02");
                actionBean.setTime("00:00");
            } else {
                if (actionBean.getTemperature() == null) {
                    actionBean.setTemperature("26");
                }
                if (actionBean.getMode() == null) {
                    actionBean.setMode("01");
                }
                if (actionBean.getSwitchState() == null) {
                    actionBean.setSwitchState("02");
                }
                if (actionBean.getTime() == null) {
                    actionBean.setTime("00:00");
                }
            }
        } else if (TextUtils.equals(productIdentification,"0FAC0202")) {
            //中央空调
            if (actionBean == null) {
                actionBean = new ActionBean();
                actionBean.setTemperature("26");
                actionBean.setPosition("00");
                actionBean.setLock("01");
                actionBean.setSwitchState("02");
                actionBean.setMode("03");
                actionBean.setSpeed("05");
            } else {
                if (TextUtils.isEmpty(actionBean.getTemperature())) {
                    actionBean.setTemperature("26");
                }
                if (TextUtils.isEmpty(actionBean.getPosition())) {
                    actionBean.setPosition("00");
                }
                if (TextUtils.isEmpty(actionBean.getLock())) {
                    actionBean.setLock("01");
                }
                if (TextUtils.isEmpty(actionBean.getSwitchState())) {
                    actionBean.setSwitchState("02");
                }
                if (TextUtils.isEmpty(actionBean.getMode())) {
                    actionBean.setMode("03");
                }
                if (TextUtils.isEmpty(actionBean.getSpeed())) {
                    actionBean.setSpeed("05");
                }
            }
        } else if (TextUtils.equals(productIdentification,"0FAC0302")) {
            //地暖阀
            if (actionBean == null) {
                actionBean = new ActionBean();
                // The temperature is stored here as "26.0", which is why the add and reduce paths
                // parse it as a float.
                actionBean.setTemperature("26.0");
                actionBean.setPosition("00");
                actionBean.setLock("01");
                actionBean.setSwitchState("02");
            } else {
                if (TextUtils.isEmpty(actionBean.getTemperature())) {
                    actionBean.setTemperature("26.0");
                }
                if (TextUtils.isEmpty(actionBean.getPosition())) {
                    actionBean.setPosition("00");
                }
                if (TextUtils.isEmpty(actionBean.getLock())) {
                    actionBean.setLock("01");
                }
                if (TextUtils.isEmpty(actionBean.getSwitchState())) {
                    actionBean.setSwitchState("02");
                }
            }
        }

        return actionBean;
    }


    /**
     * Raises the target temperature by one. Type-1 ids send the new value and store it only after
     * success; type-4 devices change acControlCondition first and save its JSON on success.
     */
    private void acControlAdd() {
        if (controlDevice.getType() == 1) {
            String productIdentification = controlDevice.getOdIndex() + controlDevice.getDeviceType() + controlDevice.getProductType();
            if (TextUtils.equals(productIdentification,"0FE60206")) {
                // Temperature changes are refused unless the stored switch state is "01", the on
                // value that acControlSwitch writes.
                if (!TextUtils.equals(acControlAction.getSwitchState(), "01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return;
                }

                // A value below 35 is sent as tem + 1, so 35 is the highest reachable setting.
                // Example: 34 sends 35, while 35 shows the maximum-temperature toast.
                int tem = Integer.parseInt(acControlAction.getTemperature());
                if (tem < 35) {
                    viewModel.setHeaterTemp(controlDevice.getZigbeeMac(), tem + 1, new CommonCallback() {
                        @Override
                        public void success(String message) {
                            // Stores the value that was sent.
                            acControlAction.setTemperature(String.valueOf(tem + 1));
                            // Saving the updated actions JSON through updateDevice keeps the
                            // stored device in step with the in-memory action.
                            controlDevice.setActions(mGson.toJson(acControlAction));
                            viewModel.updateDevice(controlDevice);
                        }

                        @Override
                        public void error(String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                } else {
                    ToastUtils.showToast("已到最大温度");
                }
            } else if (TextUtils.equals(productIdentification,"0FAC0202")) {
                //中央空调
                if (!acControlAction.getSwitchState().equals("01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return;
                }

                int tem = Integer.parseInt(acControlAction.getTemperature());

                // This product goes up to 30: 29 sends 30, and 30 shows the maximum-temperature
                // toast.
                if (tem < 30) {
                    viewModel.setACPanelTemp(controlDevice.getZigbeeMac(), tem + 1, new CommonCallback() {
                        @Override
                        public void success(String message) {
                            ToastUtils.showToast(message);
                            acControlAction.setTemperature(String.valueOf(tem + 1));
                            controlDevice.setActions(mGson.toJson(acControlAction));
                            viewModel.updateDevice(controlDevice);
                        }

                        @Override
                        public void error(String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                } else {
                    ToastUtils.showToast("已到最大温度");
                }
            } else if (TextUtils.equals(productIdentification,"0FAC0302")) {
                //地暖阀门
                if (!acControlAction.getSwitchState().equals("01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return;
                }

                // The stored value is parsed as a float, truncated, and written back as an integer
                // string. Example: "26.0" becomes "27" after one increase.
                int tem = (int) Float.parseFloat(acControlAction.getTemperature());

                // Same upper limit of 35 as the first product.
                if (tem < 35) {
                    viewModel.setHeatingPanelTemp(controlDevice.getZigbeeMac(), tem + 1, new CommonCallback() {
                        @Override
                        public void success(String message) {
                            ToastUtils.showToast(message);
                            acControlAction.setTemperature(String.valueOf(tem + 1));
                            controlDevice.setActions(mGson.toJson(acControlAction));
                            viewModel.updateDevice(controlDevice);
                        }

                        @Override
                        public void error(String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                } else {
                    ToastUtils.showToast("已到最大温度");
                }
            }
        } else if (controlDevice.getType() == 4) {
            // Below 31 the value rises by one, so 31 is the top; at 31 nothing is sent and no
            // toast appears. Raising the temperature also sets open to true.
            if (acControlCondition.getTem() < 31) {
                acControlCondition.setTem(acControlCondition.getTem() + 1);
                acControlCondition.setOpen(true);
                // "RM" devices receive the whole condition object; other devices receive only the
                // temperature as a string.
                if (TextUtils.equals("RM",controlDevice.getDeviceType())) {
                    viewModel.setBlAc(controlDevice, acControlCondition, new CommonCallback() {
                        @Override
                        public void success(String message) {
                            // Only the stored JSON waits for success. acControlCondition was
                            // already changed above, so after an error the next press starts from
                            // the raised value.
                            controlDevice.setAirCondition(mGson.toJson(acControlCondition));
                            viewModel.updateDevice(controlDevice);
                        }

                        @Override
                        public void error(String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                } else {
                    viewModel.setAirConditionTemp(controlDevice, String.valueOf(acControlCondition.getTem()), new CommonCallback() {
                        @Override
                        public void success(String message) {
                            controlDevice.setAirCondition(mGson.toJson(acControlCondition));
                            viewModel.updateDevice(controlDevice);
                        }

                        @Override
                        public void error(String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                }
            }
        }
    }

    /**
     * Works like acControlAdd, but checks lower limits instead of upper ones.
     */
    private void acControlReduce() {
        if (controlDevice.getType() == 1) {

            String productIdentification = controlDevice.getOdIndex() + controlDevice.getDeviceType() + controlDevice.getProductType();
            if (TextUtils.equals(productIdentification,"0FE60206")) {
                if (!TextUtils.equals(acControlAction.getSwitchState(), "01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return;
                }

                Gson gson = new Gson();
                int tem = Integer.parseInt(acControlAction.getTemperature());
                // Lower limit of 5 for this product: 6 sends 5, and 5 shows the
                // minimum-temperature toast.
                if (tem > 5) {
                    viewModel.setHeaterTemp(controlDevice.getZigbeeMac(), tem - 1, new CommonCallback() {
                        @Override
                        public void success(String message) {
                            acControlAction.setTemperature(String.valueOf(tem - 1));
                            controlDevice.setActions(gson.toJson(acControlAction));
                            viewModel.updateDevice(controlDevice);
                        }

                        @Override
                        public void error(String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                } else {
                    ToastUtils.showToast("已到最小温度");
                }
            } else if (TextUtils.equals(productIdentification,"0FAC0202")) {
                //中央空调
                if (!acControlAction.getSwitchState().equals("01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return;
                }

                int tem = Integer.parseInt(acControlAction.getTemperature());

                // Lower limit of 10. At 10 nothing is sent, and unlike the first product no toast
                // appears.
                if(tem > 10){
                    viewModel.setACPanelTemp(controlDevice.getZigbeeMac(), tem - 1, new CommonCallback() {
                        @Override
                        public void success(String message) {
                            ToastUtils.showToast(message);
                            acControlAction.setTemperature(String.valueOf(tem - 1));
                            controlDevice.setActions(mGson.toJson(acControlAction));
                            viewModel.updateDevice(controlDevice);
                        }

                        @Override
                        public void error(String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                }
            } else if (TextUtils.equals(productIdentification,"0FAC0302")) {
                //地暖阀门
                if (!acControlAction.getSwitchState().equals("01")) {
                    ToastUtils.showToast("设备已关机，请先打开设备");
                    return;
                }

                // Parsed as a float and truncated, as in acControlAdd. Any stored value under 11
                // sends nothing; for example "10.5" truncates to 10.
                int tem = (int) Float.parseFloat(acControlAction.getTemperature());

                if (tem > 10) {
                    viewModel.setHeatingPanelTemp(controlDevice.getZigbeeMac(), tem - 1, new CommonCallback() {
                        @Override
                        public void success(String message) {
                            ToastUtils.showToast(message);
                            acControlAction.setTemperature(String.valueOf(tem - 1));
                            controlDevice.setActions(mGson.toJson(acControlAction));
                            viewModel.updateDevice(controlDevice);
                        }

                        @Override
                        public void error(String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                }
            }
        } else if (controlDevice.getType() == 4) {
            // Above 16 the value drops by one, so 16 is the lowest. open is forced to true, as in
            // acControlAdd.
            if (acControlCondition.getTem() > 16) {
                acControlCondition.setTem(acControlCondition.getTem() - 1);
                acControlCondition.setOpen(true);
                if (TextUtils.equals("RM",controlDevice.getDeviceType())) {
                    viewModel.setBlAc(controlDevice, acControlCondition, new CommonCallback() {
                        @Override
                        public void success(String message) {
                            Gson gson = new Gson();
                            controlDevice.setAirCondition(gson.toJson(acControlCondition));
                            viewModel.updateDevice(controlDevice);
                        }

                        @Override
                        public void error(String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                } else {
                    viewModel.setAirConditionTemp(controlDevice, String.valueOf(acControlCondition.getTem()), new CommonCallback() {
                        @Override
                        public void success(String message) {
                            Gson gson = new Gson();
                            controlDevice.setAirCondition(gson.toJson(acControlCondition));
                            viewModel.updateDevice(controlDevice);
                        }

                        @Override
                        public void error(String message) {
                            ToastUtils.showToast(message);
                        }
                    });
                }
            }
        }
    }

    /**
     * Toggles power. Type-1 ids send the opposite of the stored switch state and flip "01"/"02" in
     * acControlAction only after success. Type-4 devices flip open first and save the JSON after
     * success.
     */
    private void acControlSwitch() {
        if (controlDevice.getType() == 1) {
            String productIdentification = controlDevice.getOdIndex() + controlDevice.getDeviceType() + controlDevice.getProductType();
            if (TextUtils.equals(productIdentification,"0FE60206")) {
                // isOpen is the requested state: true when the device is not currently "01".
                boolean isOpen = !TextUtils.equals(acControlAction.getSwitchState(), "01");

                viewModel.switchHeater(controlDevice.getZigbeeMac(), isOpen, new CommonCallback() {
                    @Override
                    public void success(String message) {
                        // Read again from the stored state at success time, so "01" becomes "02"
                        // and any other value becomes "01".
                        boolean isOpen = TextUtils.equals(acControlAction.getSwitchState(), "01");
                        acControlAction.setSwitchState(isOpen ? "02" : "01");
                        controlDevice.setActions(mGson.toJson(acControlAction));
                        viewModel.updateDevice(controlDevice);
                    }

                    @Override
                    public void error(String message) {
                        ToastUtils.showToast(message);
                    }
                });

            } else if (TextUtils.equals(productIdentification,"0FAC0202")) {
                //中央空调
                boolean isOpen = acControlAction.getSwitchState().equals("01");

                // Here isOpen holds the current state, so its negation sends the requested one;
                // the result matches the branch above.
                viewModel.setACPanelSwitch(controlDevice.getZigbeeMac(), !isOpen, new CommonCallback() {
                    @Override
                    public void success(String message) {
                        ToastUtils.showToast(message);
                        acControlAction.setSwitchState(acControlAction.getSwitchState().equals("01") ? "02" : "01");
                        controlDevice.setActions(mGson.toJson(acControlAction));
                        viewModel.updateDevice(controlDevice);
                    }

                    @Override
                    public void error(String message) {
                        ToastUtils.showToast(message);
                    }
                });
            } else if (TextUtils.equals(productIdentification,"0FAC0302")) {
                //地暖阀门
                boolean isOpen = !acControlAction.getSwitchState().equals("01");

                viewModel.setHeatingPanelSwitch(controlDevice.getZigbeeMac(), isOpen, new CommonCallback() {
                    @Override
                    public void success(String message) {
                        ToastUtils.showToast(message);
                        acControlAction.setSwitchState(acControlAction.getSwitchState().equals("01") ? "02" : "01");
                        controlDevice.setActions(mGson.toJson(acControlAction));
                        viewModel.updateDevice(controlDevice);
                    }

                    @Override
                    public void error(String message) {
                        ToastUtils.showToast(message);
                    }
                });
            }
        } else if (controlDevice.getType() == 4) {
            // Flipped before the request. "RM" devices and all others then receive the new open
            // value.
            acControlCondition.setOpen(!acControlCondition.isOpen());
            if (TextUtils.equals("RM",controlDevice.getDeviceType())) {
                viewModel.setBlAc(controlDevice, acControlCondition, new CommonCallback() {
                    @Override
                    public void success(String message) {
                        controlDevice.setAirCondition(mGson.toJson(acControlCondition));
                        viewModel.updateDevice(controlDevice);
                    }

                    @Override
                    public void error(String message) {
                        ToastUtils.showToast(message);
                    }
                });
            } else {
                viewModel.setAirConditionSwitch(controlDevice, acControlCondition.isOpen(), new CommonCallback() {
                    @Override
                    public void success(String message) {
                        controlDevice.setAirCondition(mGson.toJson(acControlCondition));
                        viewModel.updateDevice(controlDevice);
                    }

                    @Override
                    public void error(String message) {
                        ToastUtils.showToast(message);
                    }
                });
            }
        }
    }

    /**
     * Opens the curtain. For the five listed ids a stop ("04") is sent first, and the open ("01")
     * follows 500 ms later. Other type-1 curtains get the open command with no delay, and
     * WifiCurtain devices get code 1 directly.
     */
    private void curtainControlOn() {
        if (controlDevice.getType() == 1) {
            String productIdentification = controlDevice.getOdIndex() + controlDevice.getDeviceType() + controlDevice.getProductType();
            long delay = 0L;
            if (TextUtils.equals(productIdentification,"0FAA0211") || TextUtils.equals(productIdentification,"0FAA0212")
                    || TextUtils.equals(productIdentification,"0FAA0213")
                    || TextUtils.equals(productIdentification,"0FAA0202") || TextUtils.equals(productIdentification,"0FAA0203")) {
                controlDevice.setSwitchState("04");
                viewModel.controlDeviceSwitch(controlDevice);
                delay = 500L;
            }
            // Copies taken now, so the delayed command still targets this device and label even if
            // another tile is tapped during the delay.
            final Device device = controlDevice;
            final TextView statusTextView = controlStatusTextView;
            final Activity activity = getActivity();
            // The delay runs on a new RxJava thread. The work is then posted to the UI thread
            // because it changes the label.
            Schedulers.newThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            device.setSwitchState("01");
                            viewModel.controlDeviceSwitch(device);
                            // The label and its gold color are set as soon as the command is sent,
                            // not when the device confirms.
                            statusTextView.setText("开启中");
                            statusTextView.setTextColor(Color.parseColor("#FFD700"));
                        }
                    });
                }
            },delay, TimeUnit.MILLISECONDS);

        } else if (controlDevice.getType() == 2 && TextUtils.equals(controlDevice.getDeviceType(), "WifiCurtain")) {
            WifiCurtainCommand.getInstance().setWiFiCurtainSwitch(controlDevice.getWifiMac(), 1);
            controlStatusTextView.setText("开启中");
            controlStatusTextView.setTextColor(Color.parseColor("#FFD700"));
        }
    }

    /**
     * Sends "04" to type-1 curtains and code 2 to WifiCurtain devices. The status label is left as
     * it is.
     */
    private void curtainControlStop() {
        if (controlDevice.getType() == 1) {
            controlDevice.setSwitchState("04");
            viewModel.controlDeviceSwitch(controlDevice);
        } else if (controlDevice.getType() == 2 && TextUtils.equals(controlDevice.getDeviceType(), "WifiCurtain")) {
            WifiCurtainCommand.getInstance().setWiFiCurtainSwitch(controlDevice.getWifiMac(), 2);
        }
    }

    /**
     * Closes the curtain. The five listed ids get the same stop-then-wait sequence as in
     * curtainControlOn, followed by "02"; WifiCurtain devices get code 0.
     */
    private void curtainControlOff() {
        if (controlDevice.getType() == 1) {

            String productIdentification = controlDevice.getOdIndex() + controlDevice.getDeviceType() + controlDevice.getProductType();
            long delay = 0L;
            if (TextUtils.equals(productIdentification,"0FAA0211") || TextUtils.equals(productIdentification,"0FAA0212")
                    || TextUtils.equals(productIdentification,"0FAA0213")
                    || TextUtils.equals(productIdentification,"0FAA0202") || TextUtils.equals(productIdentification,"0FAA0203")) {
                controlDevice.setSwitchState("04");
                viewModel.controlDeviceSwitch(controlDevice);
                delay = 500L;
            }

            final Device device = controlDevice;
            final TextView statusTextView = controlStatusTextView;
            final Activity activity = getActivity();
            Schedulers.newThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            device.setSwitchState("02");
                            viewModel.controlDeviceSwitch(device);
                            statusTextView.setText("关闭中");
                            statusTextView.setTextColor(Color.parseColor("#FFD700"));
                        }
                    });
                }
            },delay, TimeUnit.MILLISECONDS);

        } else if (controlDevice.getType() == 2 && TextUtils.equals(controlDevice.getDeviceType(), "WifiCurtain")) {
            // Wi-Fi curtains go through WifiCurtainCommand instead of the view model, and the
            // label is updated straight away.
            WifiCurtainCommand.getInstance().setWiFiCurtainSwitch(controlDevice.getWifiMac(), 0);
            controlStatusTextView.setText("关闭中");
            controlStatusTextView.setTextColor(Color.parseColor("#FFD700"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
