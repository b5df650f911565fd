/*
 * Binds each Scene to a row that shows its name, icon and combined-scene badge, with edit, execute
 * and delete buttons. Button taps go to listeners that the hosting screen sets. Execute starts a
 * three-second spin on the row and calls the execute listener at once. A static counter shared by
 * all adapters blocks new executions while a spin is counted. When a row leaves the window, its
 * spin is cleared and its count is dropped.
 */
package com.example.penn.gtjhome.ui.index.smart.scene;

import android.content.Context;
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
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class SceneRVAdapter extends BaseRVAdapter<Scene, SceneRVAdapter.SceneViewHolder> {
    /**
     * Listeners are read at click time, so they can be set before or after rows are bound. A
     * listener that is not set makes its button do nothing.
     */
    private OnExecuteSceneListener onExecuteSceneListener;
    private OnDeleteSceneListener onDeleteSceneListener;
    private OnEditListener onEditListener;

    /**
     * Static, so it counts spins across every SceneRVAdapter instance and row. An execute click is
     * ignored while it is above zero.
     */
    public static int executeNum = 0;

    public SceneRVAdapter(Context mContext) {
        super(mContext);
    }

    public void setOnExecuteSceneListener(OnExecuteSceneListener onExecuteSceneListener) {
        this.onExecuteSceneListener = onExecuteSceneListener;
    }

    public void setOnDeleteSceneListener(OnDeleteSceneListener onDeleteSceneListener) {
        this.onDeleteSceneListener = onDeleteSceneListener;
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    @Override
    public SceneViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because the RecyclerView attaches the row
        // itself.
        View itemView = mLayoutInflater.inflate(R.layout.item_smart_scene_rv, parent, false);
        return new SceneViewHolder(itemView);
    }

    @Override
    public void onBindListViewHolder(SceneViewHolder holder, int position) {
        Scene scene = getData(position);
        holder.tvSceneName.setText(scene.getName());

        // The icon is a mipmap looked up by name. For example, an imgUrl of home resolves to
        // icon_home.
        String imgName = "icon_" + scene.getImgUrl();
        int id = ResUtil.getResourceID(mContext, "mipmap", imgName);
        ImageManager.loadResImage(mContext, holder.ivSceneIcon, id);

        // Listeners are set again on every bind and capture the scene at that position, so a
        // recycled holder acts on its new scene.
        holder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEditListener != null) {
                    onEditListener.onEditScene(scene);
                }
            }
        });

        int sceneType = scene.getSceneType();
        // Scene type 1 shows the combined badge and any other type hides it, which also clears a
        // badge left over from a recycled row.
        holder.tvCombined.setVisibility(sceneType == 1 ? View.VISIBLE : View.GONE);
        holder.llExecute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(executeNum > 0){
                    return;
                }
                // Incremented before the spin starts. It is decremented when the spin ends or when
                // the row is detached.
                executeNum += 1;
                holder.ivExecute.setVisibility(View.GONE);
                holder.ivExecuting.setVisibility(View.VISIBLE);
                // Three full turns about the icon's centre over 3000 ms at constant speed, which
                // is one turn per second.
                RotateAnimation animation = new RotateAnimation(0f, 3 * 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(3000);
                animation.setInterpolator(new LinearInterpolator());
                // Attached to the view, so onViewDetachedFromWindow can find this rotation through
                // getAnimation.
                holder.ivExecuting.setAnimation(animation);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Swaps the icons back and frees the counter so the next execute click is
                        // accepted.
                        holder.ivExecute.setVisibility(View.VISIBLE);
                        holder.ivExecuting.setVisibility(View.GONE);
                        executeNum-=1;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                if (onExecuteSceneListener != null) {
                    // Called at once rather than after the spin, so the spin's length does not
                    // depend on how long execution takes.
                    onExecuteSceneListener.onExecuteScene(scene.getCode());
                }
            }
        });

        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteSceneListener != null) {
                    onDeleteSceneListener.onDeleteScene(scene);
                }
            }
        });
    }

    /**
     * A row leaving the screen gets its idle icon back, and a spin still running on it is stopped
     * and its count removed from the shared counter.
     * Scrolling a spinning row away therefore reopens execution for every row.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Only SceneViewHolder rows carry the icons and the spin. Other holder types go straight
        // to the superclass.
        if (holder instanceof SceneViewHolder) {
            SceneViewHolder sceneViewHolder = (SceneViewHolder) holder;
            sceneViewHolder.ivExecute.setVisibility(View.VISIBLE);
            sceneViewHolder.ivExecuting.setVisibility(View.GONE);
            Animation animation = sceneViewHolder.ivExecuting.getAnimation();
            if (animation != null) {
                // The listener is removed before clearAnimation, which can report the end of a
                // running animation. This keeps onAnimationEnd from running and decrementing the
                // counter a second time.
                animation.setAnimationListener(null);
                sceneViewHolder.ivExecuting.clearAnimation();
                executeNum -= 1;
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Its fields are filled by ButterKnife.bind from the row view in the constructor.
     */
    static class SceneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_scene_icon)
        ImageView ivSceneIcon;
        @BindView(R.id.iv_execute)
        ImageView ivExecute;
        @BindView(R.id.iv_executing)
        ImageView ivExecuting;
        @BindView(R.id.tv_scene_name)
        TextView tvSceneName;
        @BindView(R.id.ll_edit)
        LinearLayout llEdit;
        @BindView(R.id.ll_execute)
        LinearLayout llExecute;
        @BindView(R.id.ll_delete)
        LinearLayout llDelete;
        @BindView(R.id.tv_combined)
        TextView tvCombined;

        SceneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the scene's code, not the Scene itself.
     */
    public interface OnExecuteSceneListener {
        void onExecuteScene(int code);
    }

    public interface OnDeleteSceneListener {
        void onDeleteScene(Scene scene);
    }

    public interface OnEditListener {
        void onEditScene(Scene scene);
    }
}
