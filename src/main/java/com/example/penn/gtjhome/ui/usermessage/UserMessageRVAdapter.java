/*
 * Adapts UserMessageBean items to list rows. onCreateListViewHolder inflates item_user_message_rv
 * and wraps it in a UserMessageViewHolder, whose ButterKnife binding fills its view fields.
 * onBindListViewHolder then copies the bean's title, content and formatted time into those views.
 */
package com.example.penn.gtjhome.ui.usermessage;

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
import com.example.penn.gtjhome.bean.UserMessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName UserMessageRVAdapter
 **/
public class UserMessageRVAdapter extends BaseRVAdapter<UserMessageBean, UserMessageRVAdapter.UserMessageViewHolder> {

    public UserMessageRVAdapter(Context context) {
        super(context);
    }

    @Override
    public UserMessageViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_user_message_rv, parent, false);
        return new UserMessageViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(UserMessageViewHolder holder, int position) {
        UserMessageBean userMessageBean = getData(position);
        holder.tvDeviceName.setText(userMessageBean.getTitle());
        holder.tvContent.setText(userMessageBean.getContent());
        // getLrrq is read as epoch milliseconds and formatted in the default time zone, for
        // example "0" gives 1970年01月01日 00:00:00 on a UTC device. A null or non-numeric value
        // makes Long.parseLong throw NumberFormatException.
        String yyyyMMddHHmmss = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(Long.parseLong(userMessageBean.getLrrq())));
        holder.tvTime.setText(yyyyMMddHHmmss);
    }

    static class UserMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_message)
        ImageView ivMessage;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;

        UserMessageViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means each holder's views are looked up once, not on
            // every bind.
            ButterKnife.bind(this, itemView);
        }
    }

}
