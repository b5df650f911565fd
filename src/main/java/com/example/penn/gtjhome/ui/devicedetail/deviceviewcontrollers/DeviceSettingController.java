/*
 * A general editable row. The host fills in the title and content through setTitle and setContent,
 * and a tap on the row goes to the control listener with code 0 and the last device given to
 * updateDevice. The setters use views found in initView, so initView must run before them.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;

public class DeviceSettingController extends DeviceController {

    private TextView tvTitle;
    private TextView tvContent;
    private RelativeLayout rlEdit;
    private Device device;

    public DeviceSettingController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void initView(ViewGroup mContainer) {
        // The row is inflated unattached and added afterwards, so the returned view is the row
        // itself and the lookups stay inside it.
        View view = mLayoutInflater.inflate(R.layout.layout_device_edit, mContainer, false);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        rlEdit = (RelativeLayout) view.findViewById(R.id.rl_edit);
        mContainer.addView(view);
        bindListener();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void updateDevice(Device device) {
        this.device = device;
    }

    public void setContent(String content) {
        // Content set without a colour is drawn in black.
        setContent(content, "#000000");
    }

    public void setContent(String content, String color) {
        tvContent.setText(content);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // a string it cannot parse.
        tvContent.setTextColor(Color.parseColor(color));
    }

    @Override
    public void bindListener() {
        rlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no listener is set, taps are ignored.
                if(onDeviceControlListener != null)
                onDeviceControlListener.onDeviceControl(0, device);
            }
        });
    }
}
