/*
 * Shows a combined auto scene's execute devices as list rows. Each row has an icon, a state text,
 * a title, an on/off button and, for some devices, a delay button. Rows are drawn from
 * SmartExecuteDeviceBean items held by the BaseRVAdapter base, and binding may fill in a missing
 * numeric state on the bean from its state text. Taps on the buttons go to the
 * OnSceneItemClickListener set by the owner, together with the row position and the bean's cmd.
 * The adapter itself never changes state on a tap, and with no listener set the taps do nothing.
 */
package com.example.penn.gtjhome.ui.scene.auto.combinedauto;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class CombinedAutoExecuteDeviceRVAdapter extends BaseRVAdapter<SmartExecuteDeviceBean,
        CombinedAutoExecuteDeviceRVAdapter.ExecuteDeviceViewHolder> {
    private OnSceneItemClickListener onSceneItemClickListener;

    public void setOnSceneItemClickListener(OnSceneItemClickListener onSceneItemClickListener) {
        this.onSceneItemClickListener = onSceneItemClickListener;
    }

    public CombinedAutoExecuteDeviceRVAdapter(Context context) {
        super(context);
    }

    @Override
    public ExecuteDeviceViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_scene_device_rv, parent, false);
        return new ExecuteDeviceViewHolder(v);
    }

    @Override
    public void onBindListViewHolder(ExecuteDeviceViewHolder holder, int position) {
        // -1 is the ARGB int 0xFFFFFFFF, so every row is reset to opaque white whenever it is
        // bound, including recycled ones.
        holder.itemView.setBackgroundColor(-1);
        final SmartExecuteDeviceBean executeDevice = getData(position);
        //控制指令是否包含在这些集合中
        if (!TextUtils.isEmpty(executeDevice.getIdentify()) &&
                (executeDevice.getIdentify().contains("0FAB0202") ||
                        executeDevice.getIdentify().contains("0FAB0602") ||
                        executeDevice.getIdentify().contains("0FAA0504") ||
                        executeDevice.getIdentify().contains("0FAA0604") ||
                        executeDevice.getIdentify().contains("0FAA0704") ||
                        executeDevice.getIdentify().contains("0FAA0804"))) {
            // The delay button is shown only when identify contains one of these six codes; an
            // empty or null identify always hides it.
            holder.llDeviceDelayedBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(executeDevice.getDeleyTimeSecond())) {
                // DeleyTimeSecond must be a whole number of seconds. A non-numeric value makes
                // parseInt throw NumberFormatException and fails the bind.
                int delayedSec = Integer.parseInt(executeDevice.getDeleyTimeSecond());
                String timeUnit;
                // The delay is shown in the largest fitting unit, using integer division that
                // drops the remainder. For example, 45 gives 45 秒 (seconds), 150 gives 2 分
                // (minutes), and 3700 gives 1 时 (hours).
                if (delayedSec < 60) {
                    timeUnit = "秒";
                } else if (delayedSec < 60 * 60) {
                    delayedSec = delayedSec / 60;
                    timeUnit = "分";
                } else {
                    delayedSec = delayedSec / (60 * 60);
                    timeUnit = "时";
                }
                // The number goes through the scene_execute_device_delayed2 format string, and the
                // unit is appended after it.
                String delayed = String.format(mContext.getString(R.string.scene_execute_device_delayed2), delayedSec) + timeUnit;
                holder.tvDeviceDelayedState.setText(delayed);
            } else {
                holder.tvDeviceDelayedState.setText(R.string.scene_execute_device_no_delayed);
            }
        } else {
            // GONE rather than INVISIBLE, so the row also gives up the delay button's space.
            holder.llDeviceDelayedBtn.setVisibility(View.GONE);
        }

        // The icon is the mipmap named "icon_" plus the lower-cased imgName. If imgName is empty,
        // the icon is cleared.
        if (!TextUtils.isEmpty(executeDevice.getImgName())) {
            String resourceStr = "icon_" + executeDevice.getImgName().toLowerCase();
            int resId = ResUtil.getResourceID(mContext, "mipmap", resourceStr);
            ImageManager.loadResImage(mContext, holder.ivDeviceIcon, resId);
        } else {
            holder.ivDeviceIcon.setImageDrawable(null);
        }
        holder.tvDeviceState.setText(executeDevice.getStateDes());
        // A state of 0 is filled in from the state text: "开启" (on) gives 1, and any other
        // non-empty text gives 2. This writes into the bean, so the derived state stays on the
        // item after binding.
        if (!TextUtils.isEmpty(executeDevice.getStateDes()) && executeDevice.getState() == 0) {
            executeDevice.setState(executeDevice.getStateDes().equals("开启") ? 1 : 2);
        }
        // The switch is drawn selected only for state 1; every other state shows it unselected.
        holder.llDeviceStateBtn.setSelected(executeDevice.getState() == 1);
        // Gateway rows label the switch 布防/撤防 (arm/disarm) instead of 开启/关闭 (on/off). Both labels
        // follow state 1 versus anything else.
        if (TextUtils.equals("Gateway", executeDevice.getDeviceType())) {
            holder.tvDeviceBtnState.setText(executeDevice.getState() == 1 ? "布防" : "撤防");
        } else {
            holder.tvDeviceBtnState.setText(executeDevice.getState() == 1 ? "开启" : "关闭");
        }
        holder.tvDeviceAndRoom.setText(executeDevice.getTitleDes());
        //开关按钮点击事件
        holder.llDeviceStateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSceneItemClickListener != null) {
                    // A state of 3 blocks the switch tap entirely, while the delay tap below has
                    // no such check.
                    if (executeDevice.getState() != 3) {
                        // The listener receives the index this holder was bound at and the bean's
                        // cmd.
                        onSceneItemClickListener.onSwitchListener(position, executeDevice.getCmd());
                    }
                }
            }
        });
        //延时按钮点击事件
        holder.llDeviceDelayedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSceneItemClickListener != null) {
                    onSceneItemClickListener.onDelayedListener(position, executeDevice.getCmd());
                }
            }
        });
    }

    /**
     * Holds the row views. ButterKnife.bind fills the annotated fields through the matching
     * _ViewBinding class, so each id must exist in item_scene_device_rv.
     */
    static class ExecuteDeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device_icon)
        ImageView ivDeviceIcon;
        @BindView(R.id.tv_device_delayed)
        TextView tvDeviceDelayed;
        @BindView(R.id.tv_device_state)
        TextView tvDeviceState;
        @BindView(R.id.tv_device_and_room)
        TextView tvDeviceAndRoom;
        @BindView(R.id.tv_device_btn_state)
        TextView tvDeviceBtnState;
        @BindView(R.id.ll_device_state_btn)
        LinearLayout llDeviceStateBtn;
        @BindView(R.id.tv_device_delayed_state)
        TextView tvDeviceDelayedState;
        @BindView(R.id.ll_device_delayed_btn)
        LinearLayout llDeviceDelayedBtn;

        ExecuteDeviceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the owner of the list. Both methods receive the row position and the bean's
     * cmd string.
     */
    public interface OnSceneItemClickListener {
        void onSwitchListener(int position, String cmd);

        void onDelayedListener(int position, String cmd);
    }
}
