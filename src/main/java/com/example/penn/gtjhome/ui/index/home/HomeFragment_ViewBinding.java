/*
 * Binds the home screen's views into HomeFragment fields and clears them again on unbind. The
 * constructor resolves twenty-two ids against the fragment's root view, covering the title bar,
 * the weather texts, the common-scene list and its empty placeholder, the room tabs and pager, and
 * the refresh layout. Every lookup is required, so a layout lacking any of these ids fails as soon
 * as the fragment binds.
 */
package com.example.penn.gtjhome.ui.index.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.widget.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * released.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.llHomeFragment = Utils.findRequiredViewAsType(source, R.id.ll_home_fragment, "field 'llHomeFragment'", LinearLayout.class);
    // statusBar is the only field fetched without a class check, so any View subclass may sit
    // under that id.
    target.statusBar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusBar'");
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvTem = Utils.findRequiredViewAsType(source, R.id.tv_tem, "field 'tvTem'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.tvCommonSceneManage = Utils.findRequiredViewAsType(source, R.id.tv_common_scene_manage, "field 'tvCommonSceneManage'", TextView.class);
    target.rvCommonScene = Utils.findRequiredViewAsType(source, R.id.rv_common_scene, "field 'rvCommonScene'", RecyclerView.class);
    target.tlRoom = Utils.findRequiredViewAsType(source, R.id.tl_room, "field 'tlRoom'", SlidingTabLayout.class);
    target.tvRoomDeviceManage = Utils.findRequiredViewAsType(source, R.id.tv_room_device_manage, "field 'tvRoomDeviceManage'", TextView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.vpRoom = Utils.findRequiredViewAsType(source, R.id.vp_room, "field 'vpRoom'", ViewPager.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.ivAirmingBtn = Utils.findRequiredViewAsType(source, R.id.iv_airming_btn, "field 'ivAirmingBtn'", ImageView.class);
    target.tvAirming = Utils.findRequiredViewAsType(source, R.id.tv_airming, "field 'tvAirming'", TextView.class);
    target.llAirming = Utils.findRequiredViewAsType(source, R.id.ll_airming, "field 'llAirming'", LinearLayout.class);
    target.srlHome = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srlHome'", SmartRefreshLayout.class);
    target.llCommonSceneEmpty = Utils.findRequiredViewAsType(source, R.id.ll_common_scene_empty, "field 'llCommonSceneEmpty'", LinearLayout.class);
    // Each field assigned here must also be nulled in unbind, or the fragment keeps a reference to
    // the old view after release.
    target.ivLamp = Utils.findRequiredViewAsType(source, R.id.iv_lamp, "field 'ivLamp'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against unbinding twice; the second call throws instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree, so later access to
    // any of these fields sees null rather than a stale view.
    target.llHomeFragment = null;
    target.statusBar = null;
    target.ivVideo = null;
    target.tvTitle = null;
    target.ivAdd = null;
    target.tvTem = null;
    target.tvAddress = null;
    target.tvWeather = null;
    target.tvQuality = null;
    target.tvCommonSceneManage = null;
    target.rvCommonScene = null;
    target.tlRoom = null;
    target.tvRoomDeviceManage = null;
    target.appBar = null;
    target.vpRoom = null;
    target.llTitle = null;
    target.ivAirmingBtn = null;
    target.tvAirming = null;
    target.llAirming = null;
    target.srlHome = null;
    target.llCommonSceneEmpty = null;
    target.ivLamp = null;
  }
}
