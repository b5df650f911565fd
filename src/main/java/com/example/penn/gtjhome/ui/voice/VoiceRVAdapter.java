/*
 * Shows a list of VoiceBean messages as a chat, with one row layout for items whose type is 1 and
 * another for every other item. The view type chosen for each position decides which layout is
 * inflated and which holder class is built. Binding then copies the item's content into that
 * holder's tv_voice text. Item storage, getData and mLayoutInflater come from BaseRVAdapter.
 */
package com.example.penn.gtjhome.ui.voice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.VoiceBean;

public class VoiceRVAdapter extends BaseRVAdapter<VoiceBean, RecyclerView.ViewHolder> {

    /**
     * TYPE_USER has the same value, 1, as the VoiceBean type tested in getListItemViewType, but
     * that test compares against the literal, not this constant.
     */
    public static final int TYPE_USER = 1;//用户语音
    public static final int TYPE_PHONE = 2;//应答消息

    public VoiceRVAdapter(Context context) {
        super(context);
    }

    @Override
    public int getListItemViewType(int position) {
        VoiceBean voiceBean = getData(position);
        if (voiceBean.getType() == 1) {
            return TYPE_USER;
        }
        return TYPE_PHONE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_USER) {
            View itemView = mLayoutInflater.inflate(R.layout.item_voice_user_voice, parent, false);
            return new UserVoiceViewHolder(itemView);
        } else if (viewType == TYPE_PHONE) {
            View itemView = mLayoutInflater.inflate(R.layout.item_voice_phone_voice, parent, false);
            return new PhoneVoiceViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindListViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoiceBean d = getData(position);
        if (holder instanceof UserVoiceViewHolder) {
            UserVoiceViewHolder h = (UserVoiceViewHolder) holder;
            h.tvVoice.setText(d.getContent());
        } else {
            PhoneVoiceViewHolder h = (PhoneVoiceViewHolder) holder;
            h.tvVoice.setText(d.getContent());
        }
    }

    /**
     * Both holders bind tv_voice through ButterKnife in their constructors, so the view is set
     * before onBindListViewHolder uses it.
     */
    static class UserVoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_voice)
        TextView tvVoice;

        UserVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class PhoneVoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_voice)
        TextView tvVoice;

        PhoneVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
