/*
 * Binds each AutoScene to a row showing its name, an icon looked up by name among mipmap
 * resources, a combined tag for type 1, and edit, run and delete buttons that forward to listeners
 * set by the fragment. A run tap swaps the run icon for a spinner whose duration depends on the
 * device count in the scene's stored JSON. The static executeNum stops a second spin from starting
 * anywhere while one is running. onViewDetachedFromWindow releases the counter when a spinning row
 * leaves the window. Each listener may be unset; taps then do nothing beyond the spin.
 */
package com.example.penn.gtjhome.ui.index.smart.autoscene;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.SmartExecuteDeviceBean;
import com.example.penn.gtjhome.db.entity.AutoScene;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AutoSceneRVAdapter extends BaseRVAdapter<AutoScene, AutoSceneRVAdapter.AutoSceneViewHolder> {

    /**
     * Listeners start null and are checked on every tap.
     */
    private OnExecuteSceneListener onExecuteSceneListener;
    private OnDeleteSceneListener onDeleteSceneListener;
    private OnEditSceneListener onEditSceneListener;

    /**
     * Static, so shared by every adapter instance: 0 means no spin is running, 1 means one is; it
     * rises when a spin starts and falls on its end or on detach.
     */
    public static int executeNum = 0;

    public AutoSceneRVAdapter(Context context) {
        super(context);
    }

    public void setOnExecuteSceneListener(OnExecuteSceneListener onExecuteSceneListener) {
        this.onExecuteSceneListener = onExecuteSceneListener;
    }

    public void setOnDeleteSceneListener(OnDeleteSceneListener onDeleteSceneListener) {
        this.onDeleteSceneListener = onDeleteSceneListener;
    }

    public void setOnEditSceneListener(OnEditSceneListener onEditSceneListener) {
        this.onEditSceneListener = onEditSceneListener;
    }

    @Override
    public AutoSceneViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.item_smart_auto_scene_rv,
                parent, false);
        return new AutoSceneRVAdapter.AutoSceneViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(final AutoSceneViewHolder holder, final int position) {
        final AutoScene autoScene = getData(position);
        holder.tvSceneName.setText(autoScene.getName());

        // The icon name is "icon_" plus the scene's image value, so a value X resolves the mipmap
        // resource named icon_X.
        String resName = "icon_" + autoScene.getImgUrl();
        int imgResId = ResUtil.getResourceID(mContext, "mipmap", resName);
        ImageManager.loadResImage(mContext, holder.ivSceneIcon, imgResId);

        // The combined tag is shown only for automate type 1.
        holder.tvCombined.setVisibility(autoScene.getAutomateType() == 1 ? View.VISIBLE : View.GONE);
        // The click listeners capture this bind's scene and position, and are replaced each time
        // the holder is rebound.
        holder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditSceneListener != null) {
                    onEditSceneListener.onEditScene(autoScene);
                }
            }
        });

        holder.llExecute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行动画
                if (executeNum > 0) {
                    // While any row is spinning, run taps on every row are ignored, and the
                    // execute listener is not called either.
                    return;
                }
                executeNum++;
                holder.ivExecute.setVisibility(View.GONE);
                holder.ivExecuting.setVisibility(View.VISIBLE);
                // Three full turns, 0 to 1080 degrees, around the spinner's center.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 3 * 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // The default of 1000 ms applies when the scene has no stored device state.
                int duration = 1000;
                if (!TextUtils.isEmpty(autoScene.getExecuteDeviceState())) {
                    Gson gson = new Gson();
                    List<SmartExecuteDeviceBean> executeDeviceBeans = gson.fromJson(autoScene.getExecuteDeviceState(), new TypeToken<List<SmartExecuteDeviceBean>>() {
                    }.getType());
                    // 300 ms per device: 4 devices give 1200 ms for the three turns, and an empty
                    // list gives 0 ms, so the spin ends at once.
                    duration = executeDeviceBeans.size() * 300;
                }
                rotateAnimation.setDuration(duration);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                holder.ivExecuting.setAnimation(rotateAnimation);
                // The listener is set before the spinner is next drawn, so it still receives the
                // end callback.
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Ending restores the run icon and frees the counter for the next tap.
                        holder.ivExecute.setVisibility(View.VISIBLE);
                        holder.ivExecuting.setVisibility(View.GONE);
                        executeNum--;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                if (onExecuteSceneListener != null) {
                    // The run request goes out right away; the spin is a fixed-length effect and
                    // does not wait for the result.
                    onExecuteSceneListener.onExecuteScene(position);
                }
            }
        });

        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteSceneListener != null) {
                    onDeleteSceneListener.onDeleteScene(autoScene);
                }
            }
        });
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Detaching a row hides its spinner; if that row was animating, its run is ended and its
        // lock on the shared counter is released.
        if (holder instanceof AutoSceneViewHolder) {
            AutoSceneViewHolder autoSceneViewHolder = (AutoSceneViewHolder) holder;
            Animation animation = autoSceneViewHolder.ivExecuting.getAnimation();
            if (animation != null) {
                // The listener is removed before clearAnimation so the end callback cannot
                // decrement the counter a second time.
                animation.setAnimationListener(null);
                autoSceneViewHolder.ivExecuting.clearAnimation();
                executeNum--;
            }
            autoSceneViewHolder.ivExecute.setVisibility(View.VISIBLE);
            autoSceneViewHolder.ivExecuting.setVisibility(View.GONE);
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Fields are package-private so the generated binding class can assign them; ButterKnife binds
     * them in the constructor.
     */
    static class AutoSceneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_auto_scene_icon)
        ImageView ivSceneIcon;
        @BindView(R.id.iv_execute)
        ImageView ivExecute;
        @BindView(R.id.iv_executing)
        ImageView ivExecuting;
        @BindView(R.id.tv_auto_scene_name)
        TextView tvSceneName;
        @BindView(R.id.ll_edit)
        LinearLayout llEdit;
        @BindView(R.id.ll_execute)
        LinearLayout llExecute;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;
        @BindView(R.id.tv_combined)
        TextView tvCombined;

        AutoSceneViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Edit and delete receive the bound scene itself, while run receives only the row position.
     */
    public interface OnEditSceneListener {
        void onEditScene(AutoScene autoScene);
    }

    public interface OnExecuteSceneListener {
        void onExecuteScene(int position);
    }

    public interface OnDeleteSceneListener {
        void onDeleteScene(AutoScene autoScene);
    }
}
