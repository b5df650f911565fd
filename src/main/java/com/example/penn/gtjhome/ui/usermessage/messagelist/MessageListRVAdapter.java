/*
 * Renders user messages as list rows, each showing the message content and a time taken from the
 * item's lrrq value, read as epoch milliseconds. Rows dated today in the device calendar show only
 * the clock time after a fixed prefix; all other rows show the full date and time.
 */
package com.example.penn.gtjhome.ui.usermessage.messagelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.UserMessageBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MessageListRVAdapter extends BaseRVAdapter<UserMessageBean, MessageListRVAdapter.UserMessageViewHolder> {

    public MessageListRVAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public UserMessageViewHolder onCreateListViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.item_message_list_rv, viewGroup, false);
        return new UserMessageViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(@NonNull UserMessageViewHolder userMessageViewHolder, int i) {
        UserMessageBean item = getData(i);

        userMessageViewHolder.tvMessage.setText(item.getContent());

        // Despite its name, this holds today's day of the year. The day number alone is not
        // enough, so the year is compared as well: the same date one year earlier has an equal day
        // number but falls into the full-date branch.
        final int currentMonth = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        Calendar nowTime = Calendar.getInstance();
        // lrrq has to hold a decimal millisecond count, because Long.parseLong throws on any other
        // text.
        nowTime.setTimeInMillis(Long.parseLong(item.getLrrq()));
        if (nowTime.get(Calendar.DAY_OF_YEAR) == currentMonth
                && nowTime.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            String dateString = formatter.format(new Date(Long.parseLong(item.getLrrq())));

            userMessageViewHolder.tvMessageTime.setText("今天 " + dateString);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = formatter.format(new Date(Long.parseLong(item.getLrrq())));

            userMessageViewHolder.tvMessageTime.setText(dateString);
        }
    }

    static class UserMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.tv_message)
        TextView tvMessage;

        UserMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding here fills tvMessageTime and tvMessage once per holder, so
            // onBindListViewHolder can use them directly.
            ButterKnife.bind(this, itemView);
        }
    }

}
