/*
 * Shows the rooms of one home as a swipeable list with the number of devices in each room. homeId
 * comes from the "home_id" extra. initViewModel observes the home's rooms through RoomViewModel
 * and, on every change, rebuilds the whole adapter content, looking up each room's device count in
 * DeviceLocalDataSource. Tapping a row or the title's add button opens RoomDetailActivity. Swiping
 * a row shows a delete item that asks the view model to delete that room unless it is the last
 * one; the adapter itself changes only through the observer.
 */
package com.example.penn.gtjhome.ui.room.roomlist;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.source.local.DeviceLocalDataSource;
import com.example.penn.gtjhome.ui.room.RoomViewModel;
import com.example.penn.gtjhome.ui.room.roomdetail.RoomDetailActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.objectbox.android.ObjectBoxLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:房间列表页面
 */
public class RoomListActivity extends BaseTitleActivity {

    @BindView(R.id.rv_room)
    SwipeMenuRecyclerView rvRoom;

    private RoomListRVAdapter roomListRVAdapter;

    //家庭id
    private long homeId;

    private RoomViewModel viewModel;

    @Override
    protected void preInitView() {
        setTitleName(R.string.room_list_title);
        // Falls back to 0 when the extra is missing, and that 0 is then passed on to the view
        // model and to RoomDetailActivity.
        homeId = getIntent().getLongExtra("home_id", 0);
    }

    @Override
    protected void initView() {
        rvRoom.setLayoutManager(new LinearLayoutManager(mContext));

        //侧滑菜单
        setSwipeMenu();

        rvRoom.addItemDecoration(new DividerLinearItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.color.divider_gray));
        roomListRVAdapter = new RoomListRVAdapter(mContext);
        rvRoom.setAdapter(roomListRVAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        // The observer below writes into roomListRVAdapter, so the adapter must already exist from
        // initView.
        viewModel = ViewModelProviders.of(this, JZViewModelFactory.getInstance()).get(RoomViewModel.class);
        ObjectBoxLiveData<Room> roomLiveData = viewModel.getRoomLiveData(homeId);
        // When the view model returns no live data, nothing is observed and the list stays empty.
        if (roomLiveData != null) {
            roomLiveData.observe(this, new Observer<List<Room>>() {
                @Override
                public void onChanged(List<Room> rooms) {
                    // Clears first so each update replaces all rows instead of appending to them.
                    roomListRVAdapter.clearAll();
                    if (rooms != null) {

                        List<RoomDelega> delegateList = new ArrayList<>();
                        for (Room room : rooms) {
                            // Runs one device query per room on every change, and a null result
                            // counts as 0 devices. For rooms holding 2, 0 and 5 devices, the
                            // adapter gets three entries with those counts in the same order.
                            List<Device> devices = DeviceLocalDataSource.getInstance(ObjectBox.get()).getDevicesByRoom(room.id);
                            RoomDelega delega = new RoomDelega(room, devices == null ? 0 : devices.size());
                            delegateList.add(delega);
                        }
                        roomListRVAdapter.addAll(delegateList);
                    } else {
                        // With null rooms, only the cleared list is redrawn.
                        roomListRVAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void bindListener() {
        //设置右侧的添加事件
        setTitleRight(R.mipmap.icon_add_purple, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only home_id is passed here, while a row tap also passes the room's id, name and
                // image key.
                Intent intent = new Intent(mContext, RoomDetailActivity.class);
                intent.putExtra("home_id", homeId);
                startActivity(intent);
            }
        });

        roomListRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(mContext, RoomDetailActivity.class);
                // pos indexes the adapter's current list, which is the list the observer last
                // rebuilt.
                RoomDelega roomDelega = roomListRVAdapter.getData(pos);
                Room room = roomDelega.getRoom();
                intent.putExtra("room_id", room.id);
                intent.putExtra("room_name", room.getName());
                intent.putExtra("room_imgurl", room.getImgUrl());
                intent.putExtra("home_id", homeId);
                startActivity(intent);
            }
        });
    }

    private void setSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // A single delete item, 70 dp wide and as tall as the row, is added only to the
                // right menu.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setText(R.string.scene_execute_delete)
                        .setTextSize(16)
                        .setTextColor(Color.WHITE)
                        .setWidth(BaseUtil.dp2px(mContext, 70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setBackgroundColor(Color.parseColor("#E20000"));

                rightMenu.addMenuItem(deleteItem);// 在Item右边添加菜单。
            }
        };

        rvRoom.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
                // Closes the menu first so it also closes when the deletion is refused.
                swipeMenuBridge.closeMenu();
                // Refuses deletion when one room or fewer is listed and shows a toast saying at
                // least one room must remain.
                if (roomListRVAdapter.getDatas().size() <= 1) {
                    ToastUtils.showToast("至少保留一个房间");
                    return;
                }


                // getAdapterPosition gives the row whose menu was tapped. The adapter is not
                // edited here; rows change only through the observer in initViewModel.
                int pos = swipeMenuBridge.getAdapterPosition();
                RoomDelega roomDelega = roomListRVAdapter.getData(pos);
                Room room = roomDelega.getRoom();
                viewModel.deleteRoom(homeId, room.id);
            }
        });

        // 为RecyclerView设置侧滑菜单
        rvRoom.setSwipeMenuCreator(swipeMenuCreator);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_list;
    }
}
