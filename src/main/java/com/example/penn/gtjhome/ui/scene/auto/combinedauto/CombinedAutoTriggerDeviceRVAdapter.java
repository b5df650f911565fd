/*
 * Shows the trigger devices of a combined auto scene as a simple list of rows, each with an icon
 * and a name. Rows are built from AutoSceneTriggerDeviceBean items held by the BaseRVAdapter base.
 * The adapter only renders them and sets no click handling.
 */
package com.example.penn.gtjhome.ui.scene.auto.combinedauto;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.AutoSceneTriggerDeviceBean;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class CombinedAutoTriggerDeviceRVAdapter extends BaseRVAdapter<AutoSceneTriggerDeviceBean, CombinedAutoTriggerDeviceRVAdapter.CombinedAutoTriggerViewHolder> {
    public CombinedAutoTriggerDeviceRVAdapter(Context context) {
        super(context);
    }

    @Override
    public CombinedAutoTriggerViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // Rows come from item_combined_auto_trigger, which must contain the two ids the holder
        // binds.
        View v = mLayoutInflater.inflate(R.layout.item_combined_auto_trigger, parent, false);
        return new CombinedAutoTriggerViewHolder(v);
    }

    @Override
    public void onBindListViewHolder(CombinedAutoTriggerViewHolder holder, int position) {
        final AutoSceneTriggerDeviceBean triggerDeviceBean = getData(position);
        // imgUrl is used as a mipmap name, not as a URL: "icon_" plus its lower-cased value. An
        // empty imgUrl clears the icon.
        if (!TextUtils.isEmpty(triggerDeviceBean.getImgUrl())) {
            String resourceStr = "icon_" + triggerDeviceBean.getImgUrl().toLowerCase();
            int resId = ResUtil.getResourceID(mContext, "mipmap", resourceStr);
            ImageManager.loadResImage(mContext, holder.ivDevice, resId);
        } else {
            holder.ivDevice.setImageDrawable(null);
        }
        // Both the icon and the name are set on every bind, so a recycled row never keeps the
        // previous item's content.
        holder.tvDeviceName.setText(triggerDeviceBean.getName());
    }

    /**
     * ButterKnife.bind fills the two annotated fields at construction, so they are ready by the
     * time onBindListViewHolder runs.
     */
    static class CombinedAutoTriggerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device)
        ImageView ivDevice;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;

        CombinedAutoTriggerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
