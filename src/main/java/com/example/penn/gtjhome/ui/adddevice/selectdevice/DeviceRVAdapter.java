/*
 * Shows one flat list of device entries. Entries with an empty device code act as section headers,
 * and the rest are device rows. The view type chosen for each position decides which holder is
 * created and how it is bound. Device rows get an icon picked from mipmap resources by a name
 * built from the entry's type, code and kind, and they show the name text only when isImg is
 * false.
 */
package com.example.penn.gtjhome.ui.adddevice.selectdevice;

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
import com.example.penn.gtjhome.bean.DeviceCategoryBean;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class DeviceRVAdapter extends BaseRVAdapter<DeviceCategoryBean.DeviceBean,RecyclerView.ViewHolder>{
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * When true, device rows keep only the icon and their name text is never set.
     */
    private boolean isImg;
    private boolean canAddGateway = true;

    public DeviceRVAdapter(Context context, boolean isImg) {
        super(context);
        this.isImg = isImg;
    }

    public void setCanAddGateway(boolean canAddGateway) {
        this.canAddGateway = canAddGateway;
    }

    /**
     * A null or empty device code marks a header, and any other code marks a device row. Headers
     * and devices must therefore sit in one list in display order.
     */
    @Override
    public int getListItemViewType(int position) {
        DeviceCategoryBean.DeviceBean deviceBean = getData(position);
        if (TextUtils.isEmpty(deviceBean.getDeviceCode())){
            return TYPE_HEAD;
        }else{
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD){
            View view = mLayoutInflater.inflate(R.layout.item_select_device_rv_head,parent,false);
            return new HeadViewHolder(view);
        }else {
            View view = mLayoutInflater.inflate(R.layout.item_select_device_rv,parent,false);
            return new DeviceViewHolder(view);
        }
    }

    @Override
    public void onBindListViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header rows reuse the device name field as their section title.
        DeviceCategoryBean.DeviceBean deviceBean = getData(position);
        if (holder instanceof HeadViewHolder){
            ((HeadViewHolder) holder).tvDeviceCategory.setText(deviceBean.getDeviceName());
        }else if (holder instanceof DeviceViewHolder){
            if (!isImg){
                ((DeviceViewHolder) holder).tvDeviceName.setText(deviceBean.getDeviceName());
            }

            // Type 11 icons are named by kind alone: kind "3" gives "icon_3".
            if (deviceBean.getType() == 11) {
                String resName = "icon_" + deviceBean.getDeviceKind();
                int resId = ResUtil.getResourceID(mContext, "mipmap", resName);
                ImageManager.loadResImage(mContext, ((DeviceViewHolder) holder).ivDeviceIcon, resId);
            }else if (deviceBean.getType() == 15) {
                String resName = "icon_" + deviceBean.getDeviceCode();
                int resId = ResUtil.getResourceID(mContext, "mipmap", resName);
                ImageManager.loadResImage(mContext, ((DeviceViewHolder) holder).ivDeviceIcon, resId);
            } else {
                // For other types only the part of the code before the first slash counts, with
                // the kind appended when present. Code "ab/01" with kind "2" gives "icon_ab_2",
                // and the same code with no kind gives "icon_ab". The code is non-empty here
                // because empty codes become headers.
                String odType = deviceBean.getDeviceCode().split("/")[0];
                String icon = "icon_";
                if (!TextUtils.isEmpty(deviceBean.getDeviceKind())){
                    icon = icon + odType + "_" + deviceBean.getDeviceKind();
                } else {
                    icon = icon + odType;
                }
                // The icon resource is found by its built name at run time, so the name must match
                // an existing mipmap entry.
                int resId = ResUtil.getResourceID(mContext, "mipmap", icon);
                ImageManager.loadResImage(mContext, ((DeviceViewHolder) holder).ivDeviceIcon, resId);
            }
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_device_category)
        TextView tvDeviceCategory;

        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device_icon)
        ImageView ivDeviceIcon;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;

        DeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
