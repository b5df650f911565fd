/*
 * Binds the tab bar, view pager, selected-count text and complete button into the device selection
 * activity's fields, and nulls them all on unbind.
 */
package com.example.penn.gtjhome.ui.selectcommondevice;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.widget.tablayout.WrapSlidingTabLayout;

public class SelectCommonDeviceActivity_ViewBinding implements Unbinder {
  private SelectCommonDeviceActivity target;

  public SelectCommonDeviceActivity_ViewBinding(SelectCommonDeviceActivity target) {
    // The decor view is the search root, so the content layout must be set first or the
    // required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCommonDeviceActivity_ViewBinding(SelectCommonDeviceActivity target, View source) {
    this.target = target;

    // Each lookup fails fast if the id is absent from the layout or the view's class does not
    // match.
    target.tlDevice = Utils.findRequiredViewAsType(source, R.id.tl_device, "field 'tlDevice'", WrapSlidingTabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ViewPager.class);
    target.tvSelectedDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_device_num, "field 'tvSelectedDeviceNum'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectCommonDeviceActivity target = this.target;
    // Only the first unbind succeeds. A second one throws to expose a repeated teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlDevice = null;
    target.vpDevice = null;
    target.tvSelectedDeviceNum = null;
    target.tvComplete = null;
  }
}
