/*
 * Shows SharedAccountBean items from BaseRVAdapter's data, one row per account, with the account,
 * the nickname and an avatar loaded from the bean's image URL.
 */
package com.example.penn.gtjhome.ui.home.share;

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
import com.example.penn.gtjhome.bean.SharedAccountBean;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class SharedHomeRvAdapter extends BaseRVAdapter<SharedAccountBean,SharedHomeRvAdapter.SharedHomeViewHolder> {
    public SharedHomeRvAdapter(Context context) {
        super(context);
    }

    @Override
    public SharedHomeViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the row takes its layout params from the parent but
        // is attached by RecyclerView itself.
        View view = mLayoutInflater.inflate(R.layout.item_shared_home_item, parent, false);
        return new SharedHomeViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(SharedHomeViewHolder holder, int position) {
        SharedAccountBean sharedAccountBean = getData(position);
        holder.tvAccount.setText(sharedAccountBean.getAccount());
        holder.tvNickname.setText(sharedAccountBean.getNickName());
        // Passes R.mipmap.ic_launcher with the URL as the default image for the avatar.
        ImageManager.loadUrlImage(mContext,holder.ivAvatar,sharedAccountBean.getImgUrl(),R.mipmap.ic_launcher);
    }

    /**
     * View fields are filled by ButterKnife.bind when the holder is created, so
     * onBindListViewHolder can use them directly.
     */
    static class SharedHomeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_account)
        TextView tvAccount;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;

        SharedHomeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
