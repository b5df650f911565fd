/*
 * Shows the name of the room the device belongs to and, on tap, opens SelectRoomActivity with the
 * device. updateDevice keeps the latest device for the click handler to use.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.selectroom.SelectRoomActivity;
import com.example.penn.gtjhome.util.ToastUtils;

public class DeviceRoomController extends DeviceController {

    private TextView tvDeviceRoom;
    private RelativeLayout rlSetRoom;
    private Device device;

    public DeviceRoomController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void initView(ViewGroup mContainer) {
        // Inflating with attachToRoot true returns the container itself, so the lookups below
        // search the whole container and not just this row.
        View view = mLayoutInflater.inflate(R.layout.layout_device_room, mContainer, true);
        tvDeviceRoom = (TextView) view.findViewById(R.id.tv_device_room);
        rlSetRoom = (RelativeLayout) view.findViewById(R.id.rl_set_room);
        bindListener();
    }

    @Override
    public void updateDevice(Device device) {
        this.device = device;
        tvDeviceRoom.setText(device.getRoomName());
    }

    @Override
    public void bindListener() {
        rlSetRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home currentHome = viewModel.getCurrentHome();
                // With no current home, or when the home relation is 1, the tap only shows a
                // no-permission toast and opens nothing.
                if (currentHome == null || currentHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                // Until updateDevice has run there is no device to pass along, so the tap does
                // nothing.
                if (device != null) {
                    Intent intent = new Intent(mContext, SelectRoomActivity.class);
                    intent.putExtra("device", device);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
