/*
 * Renders MessageCategoryBean items as rows with an icon, a category name and a description.
 * onCreateListViewHolder inflates item_message_category_rv into a MessageCategoryViewHolder bound
 * by ButterKnife. onBindListViewHolder picks the icon by message type and sets the two texts.
 */
package com.example.penn.gtjhome.ui.usermessage.messagecategory;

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
import com.example.penn.gtjhome.bean.MessageCategoryBean;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

/**
 * @ClassName RvMessageCategoryAdapter
 **/
public class RvMessageCategoryAdapter extends BaseRVAdapter<MessageCategoryBean,RvMessageCategoryAdapter.MessageCategoryViewHolder> {

    public RvMessageCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public MessageCategoryViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_message_category_rv, parent, false);
        return new MessageCategoryViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(MessageCategoryViewHolder holder, int position) {
        MessageCategoryBean messageCategoryBean = getData(position);
        int messageTypeInt = messageCategoryBean.getMessageType();
        // Icon names are shifted by one from the type: type 0 maps to icon_message_category_1 and
        // type 4 to icon_message_category_5.
        String iconStr = "icon_message_category_" + (messageTypeInt + 1); //图标名字从icon_message_category_1开始
        // Looked up by name among the mipmap resources at run time; icon_message_category_1 is
        // passed to the loader as the alternative image.
        int srcId = ResUtil.getResourceID(mContext, "mipmap", iconStr);
        ImageManager.loadResImage(mContext, holder.ivMessageCategory,
                srcId, R.mipmap.icon_message_category_1);

        holder.tvMessageCategory.setText(messageCategoryBean.getCategory());
        holder.tvCategoryDesc.setText(messageCategoryBean.getContent());
    }

    static class MessageCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_message_category)
        ImageView ivMessageCategory;
        @BindView(R.id.tv_message_category)
        TextView tvMessageCategory;
        @BindView(R.id.tv_category_desc)
        TextView tvCategoryDesc;
        MessageCategoryViewHolder(View itemView) {
            super(itemView);
            // Views are bound once per holder, when it is created, and reused on every later bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
