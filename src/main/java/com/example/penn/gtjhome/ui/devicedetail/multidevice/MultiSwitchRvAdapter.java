/*
 * Shows a list of Device rows, each with a room-and-name label and an on/off switch read from the
 * device's switch state. BaseRVAdapter supplies the inflater and getData; this class only inflates
 * rows and fills them.
 */
package com.example.penn.gtjhome.ui.devicedetail.multidevice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.widget.switchbutton.SwitchButton2;

public class MultiSwitchRvAdapter extends BaseRVAdapter<Device, MultiSwitchRvAdapter.MultiSwitchViewHolder> {
    public MultiSwitchRvAdapter(Context context) {
        super(context);
    }

    @Override
    public MultiSwitchViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_multi_switch_rv, parent, false);
        return new MultiSwitchViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(MultiSwitchViewHolder holder, int position) {
        Device device = getData(position);
        String roomName = device.getRoomName();
        // The room prefix is added only when present: room "Kitchen" and name "Lamp" give
        // "Kitchen-Lamp", while a null or empty room gives "Lamp".
        holder.tvRoomAndName.setText((TextUtils.isEmpty(roomName) ? "" : roomName + "-") + device.getName());
        // The switch shows on only for the exact state "01"; null or any other value shows off.
        holder.sbSwitch.setOpened(TextUtils.equals("01", device.getSwitchState()));
    }

    static class MultiSwitchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_room_and_name)
        TextView tvRoomAndName;
        @BindView(R.id.sb_switch)
        SwitchButton2 sbSwitch;

        MultiSwitchViewHolder(View itemView) {
            super(itemView);
            // Binding here fills tvRoomAndName and sbSwitch before onBindListViewHolder reads
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
