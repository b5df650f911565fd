/*
 * A read-only status row whose title and content are set only by the host through setTitle and
 * setContent. It neither reads the device nor reacts to taps. initView must run first, because the
 * setters write to views it looks up.
 */
package com.example.penn.gtjhome.ui.devicedetail.deviceviewcontrollers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.ui.devicedetail.DeviceDetailViewModel;

public class DeviceStatusController extends DeviceController {

    private TextView tvStatusTitle;
    private TextView tvStatusContent;

    public DeviceStatusController(Context context, DeviceDetailViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void initView(ViewGroup mContainer) {
        View view = mLayoutInflater.inflate(R.layout.layout_device_status, mContainer, false);
        tvStatusTitle = (TextView) view.findViewById(R.id.tv_status_title);
        tvStatusContent = (TextView) view.findViewById(R.id.tv_status_content);
        mContainer.addView(view);
        bindListener();
    }

    /**
     * Device changes do not affect this row; the host pushes new text itself.
     */
    @Override
    public void updateDevice(Device device) {

    }

    public void setTitle(String title) {
        tvStatusTitle.setText(title);
    }

    public void setContent(String content) {
        // Content set without a colour is drawn in black. The two-argument form passes the colour
        // to Color.parseColor, which throws on a string it cannot parse.
        setContent(content, "#000000");
    }

    public void setContent(String content, String color) {
        tvStatusContent.setText(content);
        tvStatusContent.setTextColor(Color.parseColor(color));
    }

    /**
     * No listener is bound, so the row is for display only.
     */
    @Override
    public void bindListener() {

    }
}
