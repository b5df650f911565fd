/*
 * Recycler adapter that renders each SmartExecuteDeviceBean of a scene as a row. Each row has an
 * icon, a title, state text, a state toggle button and a delay button. Items come from the base
 * adapter through getData. Each bind decides which controls are visible from the device type
 * string. It also fills the numeric state from the state text when the state is still 0, which
 * changes the bean itself. Taps on the two buttons go to an optional caller-set listener, with the
 * row position and the item's command.
 */
package com.example.penn.gtjhome.ui.scene.scene;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class SceneExecuteDeviceRVAdapter extends BaseRVAdapter<SmartExecuteDeviceBean, SceneExecuteDeviceRVAdapter.ExecuteDeviceViewHolder> {

    /**
     * Optional. While it is null, taps on either button do nothing.
     */
    private OnSceneItemClickListener onSceneItemClickListener;

    public SceneExecuteDeviceRVAdapter(Context context) {
        super(context);
    }

    public void setOnSceneItemClickListener(OnSceneItemClickListener onSceneItemClickListener) {
        this.onSceneItemClickListener = onSceneItemClickListener;
    }

    /**
     * Both callbacks get the position captured when the row was bound, plus the bean's command
     * string.
     */
    public interface OnSceneItemClickListener {

        void onSwitchListener(int position,String cmd);

        void onDelayedListener(int position, String cmd);
    }

    @Override
    public ExecuteDeviceViewHolder onCreateListViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.item_scene_device_rv, viewGroup, false);
        return new ExecuteDeviceViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(final ExecuteDeviceViewHolder holder, final int position) {
        // Reset on every bind so a recycled row always starts white.
        holder.itemView.setBackgroundColor(Color.WHITE);
        final SmartExecuteDeviceBean executeDevice = getData(position);
        if (!TextUtils.isEmpty(executeDevice.getImgName())) {
            // Builds the mipmap name from the image name, e.g. imgName "Light" becomes
            // "icon_light".
            String iconName = "icon_" + executeDevice.getImgName().toLowerCase();
            int resourceID = ResUtil.getResourceID(mContext, "mipmap", iconName);
            ImageManager.loadResImage(mContext, holder.ivDeviceIcon,resourceID);
        } else {
            // Clears the icon so a recycled row does not keep the previous device's image.
            holder.ivDeviceIcon.setImageDrawable(null);
        }

        // "Gateway" rows drop the delay button. "Gateway_Voice" rows also drop the state button.
        // "Scene" rows drop both buttons and the state text. A reused row first gets both back.
        holder.llDeviceStateBtn.setVisibility(View.VISIBLE);
        holder.tvDeviceState.setVisibility(View.VISIBLE);
        if (TextUtils.equals("Gateway", executeDevice.getDeviceType())) {
            holder.llDeviceDelayedBtn.setVisibility(View.GONE);
        } else if (TextUtils.equals("Gateway_Voice", executeDevice.getDeviceType())) {
            holder.llDeviceDelayedBtn.setVisibility(View.GONE);
            holder.llDeviceStateBtn.setVisibility(View.GONE);
        } else if (TextUtils.equals("Scene", executeDevice.getDeviceType())) {
            holder.llDeviceDelayedBtn.setVisibility(View.GONE);
            holder.llDeviceStateBtn.setVisibility(View.GONE);
            holder.tvDeviceState.setVisibility(View.GONE);
            // Scene rows have no state text, so the title stops aligning to the bottom and is
            // centered vertically instead.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvDeviceAndRoom.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.tvDeviceAndRoom.setLayoutParams(layoutParams);
        } else {
            // Any other device type gets the delay button back. Its label shows the delay seconds
            // through the format string, or the no-delay text when the seconds string is empty.
            holder.llDeviceDelayedBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(executeDevice.getDeleyTimeSecond())) {
                String delayedText = String.format(mContext.getString(R.string.scene_execute_device_delayed), executeDevice.getDeleyTimeSecond());
                holder.tvDeviceDelayedState.setText(delayedText);
            } else {
                holder.tvDeviceDelayedState.setText(R.string.scene_execute_device_no_delayed);
            }
        }

        holder.tvDeviceState.setText(executeDevice.getStateDes());
        // Derives state only when it is unset (0) and a state text exists. The exact text "开启"
        // gives 1; any other text gives 2. For example, stateDes "开启" with state 0 becomes state
        // 1, so the button is drawn selected. Because the bean is updated, later binds skip this
        // step.
        if (!TextUtils.isEmpty(executeDevice.getStateDes()) && executeDevice.getState() == 0) {
            executeDevice.setState(executeDevice.getStateDes().equals("开启") ? 1 : 2);
        }
        // Only state 1 counts as selected. States 2, 3 and 0 all draw the button unselected.
        holder.llDeviceStateBtn.setSelected(executeDevice.getState() == 1);
        // Gateway rows use their own pair of labels. Every other type uses the on/off pair, and
        // state 1 chooses the first label in each pair.
        if (TextUtils.equals("Gateway", executeDevice.getDeviceType())) {
            holder.tvDeviceBtnState.setText(executeDevice.getState() == 1 ? "布防" : "撤防");
        } else {
            holder.tvDeviceBtnState.setText(executeDevice.getState() == 1 ? "开启" : "关闭");
        }
        holder.tvDeviceAndRoom.setText(executeDevice.getTitleDes());

        // Listeners are replaced on every bind. Each one captures this bind's position and bean,
        // so a tap reports those values, not the row's current adapter position.
        holder.llDeviceStateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSceneItemClickListener == null) {
                    return;
                }
                // State 3 blocks the switch callback. The delay button below has no such state
                // check.
                if (executeDevice.getState() == 3) {
                    return;
                }
                onSceneItemClickListener.onSwitchListener(position,executeDevice.getCmd());
            }
        });
        holder.llDeviceDelayedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSceneItemClickListener != null) {
                    onSceneItemClickListener.onDelayedListener(position,executeDevice.getCmd());
                }
            }
        });
    }

    /**
     * The annotated fields are filled by the generated binding class when the constructor calls
     * ButterKnife.bind.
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
}
