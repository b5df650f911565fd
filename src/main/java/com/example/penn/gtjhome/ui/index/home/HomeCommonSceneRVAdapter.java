/*
 * Shows a home's common scenes as tappable rows and runs a scene when one is tapped. A tap passes
 * the scene code to the registered listener, shows the execute overlay and spins its icon three
 * full turns over three seconds. The static executeNum counter blocks further taps in every
 * adapter instance until the spin ends or its holder is detached. Rows reset the overlay to hidden
 * on bind and on detach, so a recycled row never shows a stale spin.
 */
package com.example.penn.gtjhome.ui.index.home;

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
import com.google.gson.Gson;

public class HomeCommonSceneRVAdapter extends BaseRVAdapter<Scene, HomeCommonSceneRVAdapter.HomeCommonSceneViewHolder> {

    /**
     * Optional; when it is null a tap still spins the icon but sends no scene code anywhere.
     */
    private OnSceneExecuteListener onSceneExecuteListener;

    public HomeCommonSceneRVAdapter(Context mContext) {
        super(mContext);
    }

    public void setOnSceneExecuteListener(OnSceneExecuteListener onSceneExecuteListener) {
        this.onSceneExecuteListener = onSceneExecuteListener;
    }

    @Override
    public HomeCommonSceneViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View mView = mLayoutInflater.inflate(R.layout.item_home_common_scene_rv, parent, false);
        return new HomeCommonSceneViewHolder(mView);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Holders of any other type pass straight to the base class untouched.
        if (holder instanceof HomeCommonSceneViewHolder)  {
            ((HomeCommonSceneViewHolder) holder).llExecute.setVisibility(View.GONE);
            // Releases the count held by this holder's spin if it is still running when the
            // holder leaves the window. Otherwise the end callback may not run for a detached
            // view, and taps would stay blocked.
            Animation running = ((HomeCommonSceneViewHolder) holder).ivExecute.getAnimation();
            if (running != null && !running.hasEnded()) {
                // Dropping the listener first means the decrement below is the only one made for
                // this spin.
                running.setAnimationListener(null);
                ((HomeCommonSceneViewHolder) holder).ivExecute.clearAnimation();
                // HomeFragment may already have reset the count to 0.
                if (executeNum > 0) {
                    executeNum--;
                }
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Shared by all adapter instances and readable from other classes; 0 means idle, and each
     * accepted tap raises it to 1 before the spin starts.
     */
    public static int executeNum;

    @Override
    public void onBindListViewHolder(final HomeCommonSceneViewHolder holder, int position) {
        holder.llExecute.setVisibility(View.GONE);
        final Scene scene = getData(position);
        // Icons resolve by name, so an imgUrl of "3" looks up the mipmap resource named icon_3.
        String des = "icon_" + scene.getImgUrl();
        int resourceID = ResUtil.getResourceID(mContext, "mipmap", des);
        ImageManager.loadResImage(mContext, holder.ivSceneIcon, resourceID);
        holder.tvSceneName.setText(scene.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check and increment run on the UI thread in this order, so a second tap during a
                // 3000 ms spin sees 1 and returns without executing anything.
                if (executeNum > 0) return;
                executeNum++;
                if (onSceneExecuteListener != null) {
                    // scene was captured as a final local at bind time, so the code sent belongs
                    // to the row as it was last bound.
                    onSceneExecuteListener.onSceneExecute(scene.getCode());
                }
                holder.llExecute.setVisibility(View.VISIBLE);
                //初始化生成动画对象
                RotateAnimation animation = new RotateAnimation(0f, 1080f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                //匀速变化的插值器
                animation.setInterpolator(new LinearInterpolator());
                Gson gson = new Gson();
                //间隔时间
                animation.setDuration(3000);
                //加载动画
                holder.ivExecute.setAnimation(animation);
                //给动画对象添加动画监听器
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        holder.llExecute.setVisibility(View.GONE);
                        // Hiding the overlay and releasing the count here lets the next tap
                        // through once the three turns finish.
                        executeNum--;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }

    /**
     * Its fields are filled by the generated binding class when the constructor calls
     * ButterKnife.bind.
     */
    static class HomeCommonSceneViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_scene_icon)
        ImageView ivSceneIcon;
        @BindView(R.id.tv_scene_name)
        TextView tvSceneName;
        @BindView(R.id.iv_execute)
        ImageView ivExecute;
        @BindView(R.id.ll_execute)
        LinearLayout llExecute;

        HomeCommonSceneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSceneExecuteListener {
        /**
         * Called once per accepted tap, before the spin starts.
         */
        void onSceneExecute(int code);
    }
}
