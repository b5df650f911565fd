/*
 * Shows SharedUserBean rows with avatar and nickname. In edit mode each row also shows a selector,
 * which is selected when the row's id is in wxIds. The fragment changes wxIds and isEdit directly
 * and then calls the notify methods so rows are bound again. Row storage, getData and item clicks
 * come from BaseRVAdapter.
 */
package com.example.penn.gtjhome.ui.home.shareother.sharedUsers;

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
import com.example.penn.gtjhome.bean.SharedUserBean;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class SharedUsersRVAdapter extends BaseRVAdapter<SharedUserBean, SharedUsersRVAdapter.SharedUserViewHolder> {
    private boolean isEdit = false;
    /**
     * Ids of the selected users. The fragment edits this same list object through getWxIds and
     * sends it in the status request. setWxIds swaps in another list object.
     */
    private List<Long> wxIds = new ArrayList<>();


    public SharedUsersRVAdapter(Context context) {
        super(context);
    }

    @Override
    public SharedUserViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shared_users, parent, false);
        return new SharedUserViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(SharedUserViewHolder holder, int position) {
        SharedUserBean bean = getData(position);
        ImageManager.loadUrlImage(mContext, holder.ivAvatar, bean.getImg());
        holder.tvNickname.setText(bean.getName());
        // Selector state is worked out again on every bind, so a recycled holder never keeps a
        // mark from another user.
        if (isEdit) {
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.ivSelect.setSelected(wxIds.contains(bean.getId()));
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
    }

    public List<Long> getWxIds() {
        return wxIds;
    }

    public void setWxIds(List<Long> wxIds) {
        this.wxIds = wxIds;
    }

    /**
     * Setting the flag does not redraw anything; callers follow it with notifyDataSetChanged.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * As a static nested class the holder keeps no reference to the adapter. Its views are bound
     * once, in the constructor.
     */
    static class SharedUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        public SharedUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
