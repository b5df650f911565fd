/*
 * Lets the user pick one of ten room icons from a five-column grid and sends the chosen icon name
 * back to the screen that opened it. preInitView reads the caller's current icon from the
 * "roomicon" extra. initView fills the adapter from roomIcons and preselects that icon when it is
 * in the list. initData wires grid clicks that update the selection and the large preview, and the
 * save button returns the name under "room_icon_back". roomIcon is the state these steps share,
 * and adapter positions equal roomIcons indexes because the adapter is filled from that same
 * array.
 */
package com.example.penn.gtjhome.ui.room.roomicon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.example.penn.gtjhome.util.itemdecoration.DividerGridItemDecoration;

import java.util.Arrays;
import java.util.List;

/**
 * Function:选择房间图标
 */
public class RoomIconActivity extends BaseTitleActivity {

    @BindView(R.id.iv_selected_icon)
    ImageView ivSelectedIcon;
    @BindView(R.id.rv_room_icon)
    RecyclerView rvRoomIcon;
    private RoomIconRVAdapter roomIconRVAdapter;

    /**
     * Icon keys; each becomes a mipmap resource name by adding the "icon_" prefix, so "room_03"
     * shows icon_room_03.
     */
    private String[] roomIcons = {"room_01", "room_02", "room_03", "room_04",
            "room_05", "room_06", "room_07", "room_08",
            "room_09", "room_10"};

    @BindView(R.id.tv_save)
    TextView tvSave;

    private String roomIcon = "";

    @Override
    protected void preInitView() {
        setTitleName(R.string.room_icon_select_title);
        // getStringExtra returns null when the extra is absent, so roomIcon can be null here even
        // though it starts as "".
        roomIcon = getIntent().getStringExtra("roomicon");
    }

    @Override
    protected void initView() {
        List<String> datas = Arrays.asList(roomIcons);
        rvRoomIcon.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvRoomIcon.addItemDecoration(new DividerGridItemDecoration(mContext, 4, R.color.divider_color));
        roomIconRVAdapter = new RoomIconRVAdapter(mContext);
        rvRoomIcon.setAdapter(roomIconRVAdapter);
        roomIconRVAdapter.addAll(datas);

        //给传回来的房间图标赋值:默认或选择的
        if (datas.contains(roomIcon)) {
            // Only a name found in the list is preselected; a null or unknown name leaves no cell
            // selected and the preview empty.
            String roomiconImg = "icon_" + roomIcon;
            int resourceID = ResUtil.getResourceID(mContext, "mipmap", roomiconImg);
            ImageManager.loadResImage(mContext, ivSelectedIcon, resourceID);
            // The index in datas equals the adapter position because both come from roomIcons.
            int pos = datas.indexOf(roomIcon);
            roomIconRVAdapter.setSelectedPosition(pos);
        }
    }

    @Override
    protected void initData() {
        // Uses the adapter created in initView, so initView must have run before this.
        roomIconRVAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                roomIconRVAdapter.setSelectedPosition(pos);
                // Rebinds every cell so the previously selected cell also loses its selected
                // state.
                roomIconRVAdapter.notifyDataSetChanged();
                // Reading from roomIcons by adapter position works because the adapter holds the
                // same names in the same order.
                roomIcon = roomIcons[pos];
                String roomiconImg = "icon_" + roomIcon;
                int resourceID = ResUtil.getResourceID(mContext, "mipmap", roomiconImg);
                ImageManager.loadResImage(mContext, ivSelectedIcon, resourceID);
            }
        });
    }

    @Override
    protected void bindListener() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                // If no cell was tapped, the value that was passed in is returned unchanged, and
                // it may be null.
                data.putExtra("room_icon_back", roomIcon);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_icon;
    }
}
