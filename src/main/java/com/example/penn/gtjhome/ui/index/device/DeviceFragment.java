/*
 * Builds the device screen: six SubDeviceFragment pages go into a ViewPager behind a sliding tab
 * strip, and the add icon opens SelectDeviceActivity. The click handler reads the last user from
 * ObjectBox by the id stored in SPUtil. It then checks that a home is selected, that it exists and
 * that its relation value is not 1, and passes a type chosen from the current page. View fields
 * are filled by the @BindView bindings.
 */
package com.example.penn.gtjhome.ui.index.device;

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
import com.example.penn.gtjhome.ui.adddevice.selectdevice.SelectDeviceActivity;
import com.example.penn.gtjhome.ui.index.device.subdevice.SubDeviceFragment;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.example.widget.tablayout.WrapSlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;

import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：设备列表
 */
public class DeviceFragment extends BaseFragment {

    /**
     * Bound views; they are null until binding runs and again after unbind.
     */
    @BindView(R.id.statusbar) View statusBar;
    @BindView(R.id.iv_add) ImageView ivAdd;
    @BindView(R.id.tl_device) WrapSlidingTabLayout tlDevice;
    @BindView(R.id.vp_device) ViewPager vpDevice;

    /**
     * Attaches an empty argument Bundle, so getArguments on the new fragment returns an empty
     * bundle rather than null.
     */
    public static DeviceFragment newInstance() {
        DeviceFragment fragment = new DeviceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void preInitView() {
        // Hands the statusbar placeholder view to ImmersionBar as the title bar, then applies the
        // bar settings with init.
        ImmersionBar.with(this).titleBar(statusBar).init();
    }

    @Override
    protected void initView() {
        // Page order here fixes the tab order: page index 0 holds the fragment created with 4,
        // index 1 the one with 0, and so on to index 5 with 5. The switch in bindListener keys off
        // this page index, not the argument passed to newInstance.
        List<Fragment> fragments = new ArrayList<>();
        SubDeviceFragment nbFragment = SubDeviceFragment.newInstance(4);
        SubDeviceFragment zigBeeFragment = SubDeviceFragment.newInstance(0);
        SubDeviceFragment infraredFragment = SubDeviceFragment.newInstance(1);
        SubDeviceFragment wifiFragment = SubDeviceFragment.newInstance(2);
        SubDeviceFragment wasuFragment = SubDeviceFragment.newInstance(3);
        SubDeviceFragment sceneFragment = SubDeviceFragment.newInstance(5);
        fragments.add(nbFragment);
        fragments.add(zigBeeFragment);
        fragments.add(infraredFragment);
        fragments.add(wifiFragment);
        fragments.add(wasuFragment);
        fragments.add(sceneFragment);

        DeviceVPAdapter deviceVPAdapter = new DeviceVPAdapter(mContext, getChildFragmentManager(), fragments);
        vpDevice.setAdapter(deviceVPAdapter);
        tlDevice.setViewPager(vpDevice);
        // With six pages, a limit of 5 keeps every page within range of whichever page is current,
        // so no page is torn down when tabs change.
        vpDevice.setOffscreenPageLimit(5);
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
                // The user id is read from SPUtil under the key lasted_user_id, and that user's
                // selected home id decides whether adding is allowed.
                User user = boxStore.boxFor(User.class).get(SPUtil.getLong("lasted_user_id"));
                long selectHomeId = user.getSelectedHomeId();
                // Zero or negative ids mean no home is selected.
                if (selectHomeId <= 0) {
                    ToastUtils.showToast(mContext,
                            R.string.app_common_select_home);
                    return;
                }

                // The stored id may point at a home no longer in the box, which gives null and
                // shows the same toast as no selection.
                Home selectHome = boxStore.boxFor(Home.class).get(selectHomeId);
                if (selectHome == null) {
                    ToastUtils.showToast(mContext,
                            R.string.app_common_select_home);
                    return;
                }

                // Homes whose relation value is 1 get the no-permission toast and cannot add
                // devices.
                if (selectHome.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(mContext,
                            R.string.app_common_no_permission);
                    return;
                }

                Intent intent = new Intent(mContext, SelectDeviceActivity.class);

                // Device type to preselect, depending on the current tab
                int deviceType = 0;
                // Maps page index to type: 0 to 0, 1 to 2, 2 to 14, 3 to 11. Pages 4 and 5 match
                // no case and keep the default 0. Example: on page 2 the intent carries type 14.
                switch (vpDevice.getCurrentItem()){
                    case 0:
                        deviceType = 0;
                        break;
                    case 1:
                        deviceType = 2;
                        break;
                    case 2:
                        deviceType = 14;
                        break;
                    case 3:
                        deviceType = 11;
                        break;
                }
                intent.putExtra("type", deviceType);
                startActivity(intent);
            }
        });
    }


}
