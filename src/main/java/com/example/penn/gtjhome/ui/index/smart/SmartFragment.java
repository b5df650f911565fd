/*
 * Shows the smart screen: a tab strip over a two-page ViewPager holding the scene list and the
 * automation list, plus an add button. On each click, the add button runs a chain of checks and
 * stops at the first one that fails, showing a toast. It requires that the stored user has a
 * selected home, that the home exists, that the user's relation to it is not 1, and that it has a
 * gateway. If all pass, it opens SelectSceneTypeActivity with type 0 from the first page and type
 * 1 from the second.
 */
package com.example.penn.gtjhome.ui.index.smart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseFragment;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.local.GatewayLocalDataSource;
import com.example.penn.gtjhome.ui.index.smart.autoscene.AutoSceneFragment;
import com.example.penn.gtjhome.ui.index.smart.scene.SceneFragment;
import com.example.penn.gtjhome.ui.scene.scene.selectscenetype.SelectSceneTypeActivity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.widget.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

public class SmartFragment extends BaseFragment {

    @BindView(R.id.statusbar)
    View statusBar;

    @BindView(R.id.iv_add)
    ImageView ivAdd;

    @BindView(R.id.tl_smart)
    SlidingTabLayout tlSmart;

    @BindView(R.id.vp_smart)
    ViewPager vpSmart;

    /**
     * The arguments bundle is attached empty; nothing here reads from it.
     */
    public static SmartFragment newInstance() {
        Bundle args = new Bundle();
        SmartFragment fragment = new SmartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart;
    }

    @Override
    protected void preInitView() {
        // Lets ImmersionBar size the statusBar view as the title bar, so the content starts below
        // the system status bar.
        ImmersionBar.with(this).titleBar(statusBar).init();
    }

    @Override
    protected void initView() {

        // The add order fixes page indexes: 0 is scenes and 1 is automation, which the click
        // handler relies on when choosing the type.
        List<Fragment> fragments = new ArrayList<>();

        SceneFragment sceneFragment = SceneFragment.newInstance();
        AutoSceneFragment autoSceneFragment = AutoSceneFragment.newInstance();

        fragments.add(sceneFragment);
        fragments.add(autoSceneFragment);

        // scene / automation tabs
        SmartVPAdapter adapter = new SmartVPAdapter(mContext, getChildFragmentManager(), fragments);
        vpSmart.setAdapter(adapter);
        // The tab layout takes its tabs from the pager's adapter, so the adapter has to be set
        // first.
        tlSmart.setViewPager(vpSmart);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BoxStore boxStore = ObjectBox.get();

                Box<User> userBox = boxStore.boxFor(User.class);
                Box<Home> homeBox = boxStore.boxFor(Home.class);

                long userId = SPUtil.getLong("lasted_user_id");
                // Looked up on every click, so the home currently selected for this user is used
                // rather than a value cached at view creation.
                User lastedUser = userBox.get(userId);

                long selectedHomeId = lastedUser.getSelectedHomeId();
                // A zero or negative id means no home has been chosen yet.
                if (selectedHomeId <= 0) {
                    ToastUtils.showToast(R.string.app_common_select_home);
                    return;
                }

                Home selectedHome = homeBox.get(selectedHomeId);
                if (selectedHome == null) {
                    ToastUtils.showToast(R.string.app_common_select_home);
                    return;
                }

                // Relation 1 is refused, the same value that MineViewModel filters out of the home
                // list.
                if (selectedHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }

                // Scenes and automations can both only be added once the selected home has a
                // gateway.
                if (GatewayLocalDataSource.getInstance().getGateWay(selectedHome.id) == null) {
                    ToastUtils.showToast("添加场景或者自动化需要先添加网关");
                    return;
                }

                // Any page other than the first is treated as automation and sends type 1.
                if (vpSmart.getCurrentItem() == 0) {
                    //场景

                    Intent intent = new Intent(mContext, SelectSceneTypeActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);

                } else {
                    //自动化
                    Intent intent = new Intent(mContext, SelectSceneTypeActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
    }
}
