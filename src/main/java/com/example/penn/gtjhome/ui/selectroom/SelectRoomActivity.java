/*
 * Lets the user pick a room for a device passed in the intent and saves the choice. preInitView
 * reads the device, initView builds the list and preselects the device's current room, and
 * initData loads the rooms. The complete button copies the adapter's selection into the device and
 * sends an update. The update path depends on device type: types 1 and 2 use modifyDevice, type 9
 * uses modifyNBDevice with only the room id, and other types above 3 use modifyInfraredDevice. On
 * success a toast shows and the screen closes; on error a toast shows and the screen stays open.
 */
package com.example.penn.gtjhome.ui.selectroom;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.bean.nb.NBModifyBean;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.List;

public class SelectRoomActivity extends BaseTitleActivity {

    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.rv_select_room)
    RecyclerView rvSelectRoom;

    private SelectRoomViewModel viewModel;
    private SelectRoomRVAdapter rvAdapter;
    private Device device;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_room;
    }

    @Override
    protected void preInitView() {
        // The device comes from the intent extra under the key "device"; initView and the complete
        // handler both read it, so the extra has to be present.
        device = getIntent().getParcelableExtra("device");
        setTitleName(R.string.selectroom_title);
    }

    @Override
    protected void initView() {

        rvSelectRoom.setLayoutManager(new LinearLayoutManager(mContext));
        rvSelectRoom.addItemDecoration(new DividerLinearItemDecoration(mContext, DividerItemDecoration.VERTICAL, R.color.divider_gray));
        rvAdapter = new SelectRoomRVAdapter(mContext);
        rvSelectRoom.setAdapter(rvAdapter);

        //设备已有房间时,预先选中该房间
        if(device.getRoomIdX() > 0){
            rvAdapter.setSelectedRoomId(device.getRoomIdX());
            rvAdapter.setSelectRoomName(device.getRoomName());
        }


    }

    @Override
    protected void initViewModel() {
        // JZViewModelFactory builds the view model, which takes repositories in its constructor;
        // ViewModelProviders keeps one instance per activity across configuration changes.
        viewModel = ViewModelProviders
                .of(this, JZViewModelFactory.getInstance())
                .get(SelectRoomViewModel.class);
    }

    @Override
    protected void initData() {
        // Rooms are read from local storage only; a null list leaves the adapter empty instead of
        // failing.
        List<Room> rooms = viewModel.getRooms();
        if (rooms != null) {
            rvAdapter.addAll(rooms);
        }
    }

    @Override
    protected void bindListener() {

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存房间数据
                device.setRoomIdX(rvAdapter.getSelectedRoomId());
                device.setRoomName(rvAdapter.getSelectRoomName());

                //根据类别来进行更新
                if(device.getType() == 1 || device.getType() == 2){
                    viewModel.modifyDevice(device, new CommonCallback() {
                        @Override
                        public void success(String message) {
                            //保存成功
                            if(!TextUtils.isEmpty(message)){
                                ToastUtils.showToast(message);
                            }else{
                                ToastUtils.showToast(R.string.selectroom_save_success);
                            }
                            // The screen closes only after a successful save.
                            finish();
                        }

                        @Override
                        public void error(String message) {
                            //保存失败
                            if(!TextUtils.isEmpty(message)){
                                ToastUtils.showToast(message);
                            }else{
                                ToastUtils.showToast(R.string.selectroom_save_error);
                            }
                        }
                    });
                }else if(device.getType() == 9){
                    // The NB update carries only the device id and the new room id; the room name
                    // set above is not sent on this path.
                    NBModifyBean bean = new NBModifyBean(device.id);
                    bean.setRoomId(device.getRoomIdX());
                    viewModel.modifyNBDevice(bean, new CommonCallback() {
                        @Override
                        public void success(String message) {
                            //保存成功
                            if(!TextUtils.isEmpty(message)){
                                ToastUtils.showToast(message);
                            }else{
                                ToastUtils.showToast(R.string.selectroom_save_success);
                            }
                            finish();
                        }

                        @Override
                        public void error(String message) {
                            //保存失败
                            if(!TextUtils.isEmpty(message)){
                                ToastUtils.showToast(message);
                            }else{
                                ToastUtils.showToast(R.string.selectroom_save_error);
                            }
                        }
                    });
                }else if(device.getType() > 3){
                    viewModel.modifyInfraredDevice(device, new CommonCallback() {
                        @Override
                        public void success(String message) {
                            //保存成功
                            if(!TextUtils.isEmpty(message)){
                                ToastUtils.showToast(message);
                            }else{
                                ToastUtils.showToast(R.string.selectroom_save_success);
                            }
                            finish();
                        }

                        @Override
                        public void error(String message) {
                            //保存失败
                            if(!TextUtils.isEmpty(message)){
                                ToastUtils.showToast(message);
                            }else{
                                ToastUtils.showToast(R.string.selectroom_save_error);
                            }
                        }
                    });
                }



            }
        });
    }

}
