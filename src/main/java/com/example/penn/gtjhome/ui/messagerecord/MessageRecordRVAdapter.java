/*
 * Adapter that shows device log entries as rows, each with the log content and its creation time
 * formatted as date and time; the holder gets its views through ButterKnife.
 */
package com.example.penn.gtjhome.ui.messagerecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.entity.DeviceLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageRecordRVAdapter extends BaseRVAdapter<DeviceLog, MessageRecordRVAdapter.MessageRecordViewHolder> {

    public MessageRecordRVAdapter(Context context) {
        super(context);
    }

    @Override
    public MessageRecordViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_record_rv,
                parent, false);
        return new MessageRecordViewHolder(itemView);
    }

    @Override
    public void onBindListViewHolder(MessageRecordViewHolder holder, int position) {
        DeviceLog messageRecord = getData(position);
        // A null entry leaves the row's views showing whatever they held before.
        if (messageRecord == null) return;
        holder.tvContent.setText(messageRecord.getContent());
        // createTime is in seconds, as the view model's range query also assumes; the long literal
        // keeps the multiply in long arithmetic so it cannot overflow int.
        long createTime = messageRecord.getCreateTime() * 1000L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date(createTime));
        holder.tvTime.setText(time);
    }

    /**
     * ivMessage and tvDeviceName are bound but not set by this adapter.
     */
    static class MessageRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_message)
        ImageView ivMessage;

        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_content)
        TextView tvContent;

        MessageRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
