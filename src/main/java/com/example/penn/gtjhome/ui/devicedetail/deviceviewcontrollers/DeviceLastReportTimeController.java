/*
 * Shows the device's switchTime as a local date and time text.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceLastReportTimeController extends DeviceController {

    private TextView tvDeviceLastReportTime;
    /**
     * Pattern with year, month and day literals. SimpleDateFormat is not thread-safe, so this
     * instance should only be used from one thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());

    public DeviceLastReportTimeController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void initView(ViewGroup container) {
        View view = mLayoutInflater.inflate(R.layout.layout_device_last_report_time,container,true);
        tvDeviceLastReportTime = view.findViewById(R.id.tv_device_last_report_time);
        bindListener();
    }

    @Override
    public void updateDevice(Device device) {
        // Read as epoch milliseconds. For example, 0 is shown as 1970年01月01日 08:00:00 in a UTC+8
        // time zone.
        long switchTime = device.getSwitchTime();
        String date = dateFormat.format(new Date(switchTime));
        tvDeviceLastReportTime.setText(date);
    }

    @Override
    public void bindListener() {

    }
}
