/*
 * Adds a row that opens MessageRecordActivity for the device when tapped. updateDevice only stores
 * the device, and the click handler reads it at tap time, so the activity gets whichever device
 * was passed last.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordActivity;

public class DeviceViewLogController extends DeviceController {

    private RelativeLayout rlViewLog;
    private Device device;

    public DeviceViewLogController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void initView(ViewGroup mContainer) {
        // Inflating with attachToRoot true returns the container, so this lookup searches the
        // whole container for the row.
        View view = mLayoutInflater.inflate(R.layout.layout_device_view_log, mContainer, true);
        rlViewLog = (RelativeLayout) view.findViewById(R.id.rl_view_log);
        bindListener();
    }

    @Override
    public void updateDevice(Device device) {
        this.device = device;
    }

    @Override
    public void bindListener() {
        rlViewLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MessageRecordActivity.class);
                // Before the first updateDevice call, this extra is null.
                intent.putExtra("device", device);
                mContext.startActivity(intent);
            }
        });
    }
}
