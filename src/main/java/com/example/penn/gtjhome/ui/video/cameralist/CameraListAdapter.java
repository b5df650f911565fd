/*
 * Shows one row per EzChildDeviceBean in a RecyclerView, with an online or offline label, the
 * channel name and a picture loaded from the bean's URL. Two optional listeners hand positions
 * back to the owner. One fires when the row's more icon is tapped. The other fires when a row
 * whose picture URL contains homeDevice.jpeg comes on screen, so the owner can fetch a new
 * picture.
 */
package com.example.penn.gtjhome.ui.video.cameralist;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.ez.EzChildDeviceBean;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class CameraListAdapter extends BaseRVAdapter<EzChildDeviceBean, CameraListAdapter.CameraViewHolder> {
    /**
     * Both listeners may stay null, and each call site checks for null before invoking them.
     */
    private OnRefreshPicUrlListener onRefreshPicUrlListener;
    private OnClickMoreListener onClickMoreListener;

    public CameraListAdapter(Context context) {
        super(context);
    }

    public void setOnRefreshPicUrlListener(OnRefreshPicUrlListener onRefreshPicUrlListener) {
        this.onRefreshPicUrlListener = onRefreshPicUrlListener;
    }

    public void setOnClickMoreListener(OnClickMoreListener onClickMoreListener) {
        this.onClickMoreListener = onClickMoreListener;
    }

    @Override
    public CameraViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_camera_list, parent, false);
        return new CameraViewHolder(itemView);
    }

    @Override
    public void onBindListViewHolder(CameraViewHolder holder, int position) {
        EzChildDeviceBean bean = getData(position);
        // Only status 1 counts as online; any other value, such as 0, shows the offline text.
        if (bean.getStatus() == 1) {
            holder.tvStatus.setText(R.string.camera_device_online);
        } else {
            holder.tvStatus.setText(R.string.camera_device_offline);
        }
        holder.tvCameraName.setText(bean.getChannelName());
        //加载图片
        ImageManager.loadUrlImage(mContext, holder.ivCameraPicUrl, bean.getPicUrl());
        // A new listener replaces the old one on each bind. The callback reports the position
        // passed to that bind, not one read at click time.
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickMoreListener != null) {
                    onClickMoreListener.onClickMore(position);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow((CameraViewHolder) holder);
        Log.d("Position", "viewholder位置：" + "layoutposition:" + holder.getLayoutPosition() + "   adapterposition:" + holder.getAdapterPosition());
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder is not tied to
        // an item. The check below skips that case, so getData is never called with a negative
        // index.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition >= 0) {
            // The refresh request fires on every attach while the URL still contains that name, so
            // scrolling a row away and back asks again.
            if (getData(adapterPosition)
                    .getPicUrl()
                    .contains("homeDevice.jpeg")) {
                //刷新图片
                if (onRefreshPicUrlListener != null) {
                    onRefreshPicUrlListener.onRefreshPicUrl(adapterPosition);
                }
            }
        }
    }

    static class CameraViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_camera_name)
        TextView tvCameraName;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.iv_camera_picurl)
        ImageView ivCameraPicUrl;
        @BindView(R.id.rl_video_detail)
        RelativeLayout rlVideoDetail;
        @BindView(R.id.iv_more)
        ImageView ivMore;

        CameraViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnRefreshPicUrlListener {
        void onRefreshPicUrl(int position);
    }

    public interface OnClickMoreListener {
        void onClickMore(int position);
    }
}
