/*
 * Fills a RecyclerView with joint-control links, one row per JointControl. onCreateListViewHolder
 * inflates the row layout, and the holder binds its views through ButterKnife.
 * onBindListViewHolder takes the item at that position from the base adapter's data and writes the
 * start device's name and a formatted line naming the end device. Either name falls back to a
 * fixed not-found text when it is missing.
 */
package com.example.penn.gtjhome.ui.devicedetail.switchdevice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.entity.JointControl;

public class JointDeviceRVAdapter extends BaseRVAdapter<JointControl, JointDeviceRVAdapter.JointControlViewHolder> {

    public JointDeviceRVAdapter(Context context) {
        super(context);
    }

    @Override
    public JointControlViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_device_joint_control_rv, parent, false);

        return new JointControlViewHolder(v);
    }

    @Override
    public void onBindListViewHolder(JointControlViewHolder holder, int position) {

        JointControl jointControl = getData(position);

        // TextUtils.isEmpty treats null and an empty string the same, so a link whose start device
        // has no name shows the fallback instead of a blank row.
        holder.tvDeviceName.setText(TextUtils.isEmpty(jointControl.getStartDeviceName()) ? "未找到设备" : jointControl.getStartDeviceName());

        String deviceName;

        // Only a present end name goes through the string resource as its format argument. The
        // fallback is shown unformatted, so it has no text the resource would add around the name.
        if (!TextUtils.isEmpty(jointControl.getEndDeviceName())) {
            deviceName = String.format(mContext.getString(R.string.devicedetail_binding_device_name),
                    jointControl.getEndDeviceName());
        } else {
            deviceName = "未找到设备";
        }

        holder.tvBindingDevice.setText(deviceName);
    }

    static class JointControlViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_binding_device)
        TextView tvBindingDevice;
        @BindView(R.id.ll_binding_device)
        LinearLayout llBindingDevice;

        JointControlViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
