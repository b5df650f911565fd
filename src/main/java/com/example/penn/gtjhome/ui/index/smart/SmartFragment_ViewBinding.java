/*
 * Binds SmartFragment's status bar, add button, tab layout and pager to views in the inflated
 * layout by id, and nulls those fields on unbind. Calling unbind a second time throws, because the
 * first call clears the stored target.
 */
package com.example.penn.gtjhome.ui.index.smart;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.widget.tablayout.SlidingTabLayout;

public class SmartFragment_ViewBinding implements Unbinder {
  private SmartFragment target;

  public SmartFragment_ViewBinding(SmartFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusBar'");
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tlSmart = Utils.findRequiredViewAsType(source, R.id.tl_smart, "field 'tlSmart'", SlidingTabLayout.class);
    // Checked as a ViewPager so that initView can set the adapter on it directly.
    target.vpSmart = Utils.findRequiredViewAsType(source, R.id.vp_smart, "field 'vpSmart'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SmartFragment target = this.target;
    // A null target means unbind has already run on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.ivAdd = null;
    target.tlSmart = null;
    target.vpSmart = null;
  }
}
