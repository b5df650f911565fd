/*
 * Shows candidate devices as rows in a grid and keeps at most one of them selected. Each bind
 * draws the check mark from the shared selectedDevice field. A click changes that field and
 * redraws the whole list, so the mark moves to the new row. The activity reads the choice through
 * getSelectedDevice.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class SelectDeviceRVAdapter extends BaseRVAdapter<Device, SelectDeviceRVAdapter.SelectJointControlViewHolder> {
    /**
     * Single selection shared by all rows; null means nothing is selected. Rows are matched to it
     * by id, not by object identity.
     */
    private Device selectedDevice;

    public SelectDeviceRVAdapter(Context mContext) {
        super(mContext);
    }

    public Device getSelectedDevice() {
        return selectedDevice;
    }

    @Override
    public SelectJointControlViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_joint_control_rv, parent, false);
        return new SelectJointControlViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(SelectJointControlViewHolder viewHolder, int position) {
        final Device device = getData(position);
        // INVISIBLE rather than GONE keeps the space for the check mark, so rows keep the same
        // layout whether checked or not.
        viewHolder.ivCheck.setVisibility(selectedDevice!=null && selectedDevice.id==device.id ? View.VISIBLE : View.INVISIBLE);
        viewHolder.tvDeviceName.setText(device.getName());
        viewHolder.tvRoomName.setText(device.getRoomName());
        // The icon is found by name among the mipmap resources. For example, an image url of light
        // becomes the resource name icon_light.
        final String imgUrl = "icon_"+device.getImgUrl();
        int resourceID = ResUtil.getResourceID(mContext, "mipmap", imgUrl);
        ImageManager.loadResImage(mContext, viewHolder.ivDevice, resourceID);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected device again deselects it, and clicking another device
                // replaces the selection. notifyDataSetChanged then rebinds every row so the old
                // check mark disappears.
                if (selectedDevice!=null && selectedDevice.id==device.id)
                    selectedDevice = null;
                else
                    selectedDevice = device;

                notifyDataSetChanged();
            }
        });
    }

    static class SelectJointControlViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device)
        ImageView ivDevice;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_room_name)
        TextView tvRoomName;

        SelectJointControlViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
