/*
 * Shows the common devices as a four-column grid that is refreshed from a paged LiveData, lets a
 * tap toggle a device or open its detail page, and lets a long press drag tiles to reorder them. A
 * tap on a switch device sets isItemClick and starts a countdown on the handler, and while the
 * flag is set incoming lists are skipped so the toggled state already drawn stays on screen. Drags
 * start from the adapter's long-click listener, onMove swaps sort2 values as tiles pass each
 * other, and clearView saves the affected range through the view model.
 */
package com.example.penn.gtjhome.ui.index.home.allcommon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseFragment;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMqttEvent;
import com.example.penn.gtjhome.ui.index.home.roomdevice.RoomDevice2RVAdapter;
import com.example.penn.gtjhome.ui.index.home.roomdevice.RoomDeviceViewModel;
import com.example.penn.gtjhome.ui.selectcommondevice.SelectCommonDeviceActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.DeviceUtil;
import com.example.penn.gtjhome.util.ToDeviceDetailUtil;
import com.example.penn.gtjhome.util.diffcallback.DeviceDiffCallback;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.penn.gtjhome.widget.GridDividerDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllCommonDeviceFragment extends BaseFragment {

    @BindView(R.id.rv_device)
    RecyclerView rvDevice;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private RoomDevice2RVAdapter rvAdapter;
    private RoomDeviceViewModel viewModel;

    public static final String ROOM_ID = "roomid";
    private String roomName;
    private long roomId = 0;

    private Vibrator vibrator;

    public static AllCommonDeviceFragment newInstance() {
        Bundle args = new Bundle();
        AllCommonDeviceFragment fragment = new AllCommonDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_device;
    }

    @Override
    protected void preInitView() {
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);//获取系统震动服务

    }

    /**
     * isItemClick and count form a short quiet period after switch taps: count holds the remaining
     * one-second ticks, and isItemClick blocks list refreshes until the handler counts down to
     * zero.
     */
    private boolean isItemClick = false;
    private int count = 2;

    @Override
    protected void initView() {
        int dp4 = BaseUtil.dp2px(mContext, 4);
        // Four tiles per row; getMovementFlags checks for GridLayoutManager to allow drags in all
        // four directions.
        rvDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvDevice.addItemDecoration(new GridDividerDecoration(mContext));
        rvAdapter = new RoomDevice2RVAdapter(mContext);
        rvDevice.setAdapter(rvAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(rvDevice);
        // Drags are started here by hand because isLongPressDragEnabled returns false; from and to
        // both start at the pressed position, so a press that never moves leaves from == to and
        // clearView saves nothing.
        rvAdapter.setOnItemLongClickListener(new BaseRVAdapter.onItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
                itemTouchHelper.startDrag(holder);
                from = position;
                to = position;
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(RoomDeviceViewModel.class);
        viewModel.getAllCommonDevice().observe(this, new Observer<PagedList<Device>>() {
            @Override
            public void onChanged(PagedList<Device> devices) {
                // During the quiet period after a switch tap this list is not applied, so the
                // locally toggled tile is not replaced.
                if (isItemClick) {
                    return;
                }
                // The diff has to be computed against the adapter's current data before clearAll
                // empties it; detectMoves is true so reordered devices animate as moves.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                        new DeviceDiffCallback(rvAdapter.getDatas(), devices),
                        true);
                rvAdapter.clearAll();
                rvAdapter.addAllNoNotify(devices);
                // Updates are dispatched after the new data is in place, so the adapter's
                // notifications describe the list it now holds.
                result.dispatchUpdatesTo(rvAdapter);
                // A null or empty list shows the empty layout, which is also the way into choosing
                // common devices.
                if (devices == null || devices.isEmpty()) {
                    //显示添加常用设备界面
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void bindListener() {
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectCommonDeviceActivity.class);
                intent.putExtra("select_common_device_room_id", roomId);
                intent.putExtra("select_common_device_room_name", roomName);
                startActivity(intent);
            }
        });

        rvAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A negative position, such as RecyclerView.NO_POSITION, means the holder is no
                // longer bound, so the tap is dropped.
                if (position < 0) {
                    return;
                }
                Device device = rvAdapter.getData(position);
                if (device == null) {
                    return;
                }
                DeviceUtil deviceUtil = DeviceUtil.getInstance();
                // Devices that are not smart switches by odIndex, device type and product type
                // either toggle at once (type 2) or open their detail page.
                if (!deviceUtil.isSwitchDevice(device.getOdIndex(), device.getDeviceType(), device.getProductType())) {
                    //非智能开关
                    if (device.getType() == 2) {
                        //wifi设备
                        device.setSwitchState(device.getSwitchState().equals("01") ? "00" : "01");
                        // The state has just flipped "01" to "00" or anything else to "01"; the
                        // JSON carries the uppercased MAC and the new state, is published over
                        // RxBus on the topic made of the raw MAC plus "__server", and the device
                        // is then saved.
                        String mqttSwitch = "{\"mac\":\"" + device.getWifiMac().toUpperCase() + "\",\"source\":\"server\",\"version\":\"0001\",\"plug\":\"" + device.getSwitchState() + "\"}";
                        Log.d("---mqtt----", "发布消息，让服务器订阅WiFi消息" + mqttSwitch);
                        byte[] payload = mqttSwitch.getBytes();
                        RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.PUBLISH, device.getWifiMac() + "__server", payload));
                        viewModel.updateDevice(device);
                    } else {
                        ToDeviceDetailUtil.toDeviceDetail(mContext, device);
                    }
                } else {
                    // The freshness window is 70 minutes (70*60*1000 = 4,200,000 ms), widened to
                    // 250 minutes (15,000,000 ms) when odIndex contains "0FBE"; a tap is ignored
                    // when getLwbz() is 1 or the last update is older than the window.
                    long  MqttTime = 70*60*1000;
                    if (device.getOdIndex().contains("0FBE")){
                        MqttTime = 250*60*1000;
                    }
                    if(device.getLwbz()==1){
                        return;
                    }
                    // Example with the 70-minute window: nowTime 5,000,000 and switchTime 700,000
                    // differ by 4,300,000 ms, more than 4,200,000, so nothing is sent.
                    if(device.getNowTime()-device.getSwitchTime()>MqttTime){
                        //超过时限未更新设备消息
                        return;
                    }
                    // The state flips "01" to "02" and anything else to "01"; the 400 ms vibration
                    // runs only when the "vibration" preference is true, which defaults to false.
                    device.setSwitchState(device.getSwitchState().equals("01") ? "02" : "01");
                    if (SPUtil.getBoolean("vibration", false)){
                        vibrator.vibrate(400);  // 震动时间ms
                    }
                    viewModel.controlDeviceSwitch(device);
                    // The tapped tile is redrawn at once from the changed object, since list
                    // updates are being held back.
                    rvAdapter.notifyItemChanged(position);
                    // Each tap resets count to 1; only the first tap of a burst sets the flag and
                    // sends the first message, so later taps just lengthen the running countdown.
                    if (isItemClick){
                        count = 1;
                    }else {
                        count = 1;
                        isItemClick = true;
                        Message message = new Message();
                        message.arg1 = 1;
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

    /**
     * Each message either ends the quiet period when count is 0 or decrements count and posts
     * itself again after 1000 ms. Trace: a tap sets count to 1 and sends message 0 at once, count
     * drops to 0 and a check runs 1 s later, which clears isItemClick; a second tap within that
     * second puts count back to 1 and adds another second.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (count == 0) {
                isItemClick = false;
            } else {
                count--;
                this.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * from is where the drag began and to is the latest target position; clearView uses both to
     * find which devices changed.
     */
    private int from, to;

    ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            RecyclerView.LayoutManager obj = recyclerView.getLayoutManager();
            if (obj instanceof GridLayoutManager) {
                // Grid tiles can be dragged in every direction, tiles in any other layout only
                // vertically. Swipe flags are 0, so swiping is off and onSwiped has no work.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            } else {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // These locals shadow the fields: only the to field is written, so the from field
            // keeps the original drag start across several onMove calls.
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            AllCommonDeviceFragment.this.to = to;
            // Moving one step at a time swaps both the list positions and the sort2 values, so
            // sort2 stays in list order. Example: A,B,C with sort2 1,2,3 dragged from 0 to 2: step
            // 0 gives B,A,C with B=1, A=2; step 1 gives B,C,A with C=2, A=3.
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Device fromCurrent = rvAdapter.getData(i);
                    Device toNext = rvAdapter.getData(i + 1);
                    float temp = fromCurrent.getSort2();
                    fromCurrent.setSort2(toNext.getSort2());
                    toNext.setSort2(temp);
                    Collections.swap(rvAdapter.getDatas(), i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Device fromC = rvAdapter.getData(i);
                    Device toprevious = rvAdapter.getData(i - 1);
                    float temp = fromC.getSort2();
                    fromC.setSort2(toprevious.getSort2());
                    toprevious.setSort2(temp);
                    Collections.swap(rvAdapter.getDatas(), i, i - 1);
                }
            }
            rvAdapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // viewHolder is non-null when a drag begins, so the tile is highlighted and a 100 ms
            // vibration confirms the pickup.
            if (viewHolder != null) {
                viewHolder.itemView.setSelected(true);
                vibrator.vibrate(100);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setSelected(false);
            // No net move means no sort2 value changed, so nothing is written.
            if (from == to) {
                return;
            }
            // Only tiles between the start and end positions, both included, had their sort2
            // changed, so just that range is collected and saved through updateDevices.
            List<Device> devices = new ArrayList<>();
            if (from < to) {
                for (int i = from; i <= to; i++) {
                    devices.add(rvAdapter.getData(i));
                }
                viewModel.updateDevices(devices);
            } else {
                for (int i = from; i >= to; i--) {
                    devices.add(rvAdapter.getData(i));
                }
            }
            viewModel.updateDevices(devices);
        }
    };
}
