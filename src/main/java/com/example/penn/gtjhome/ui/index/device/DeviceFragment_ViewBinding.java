/*
 * Connects DeviceFragment's view fields to views in its inflated layout and clears them again on
 * unbind.
 */
package com.example.penn.gtjhome.ui.index.device;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.widget.tablayout.WrapSlidingTabLayout;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  /**
   * Each lookup by id is required: a missing view, or one of the wrong class, fails here with the
   * quoted field name in the message.
   */
  public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusBar'");
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tlDevice = Utils.findRequiredViewAsType(source, R.id.tl_device, "field 'tlDevice'", WrapSlidingTabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    // A second unbind throws, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.ivAdd = null;
    target.tlDevice = null;
    target.vpDevice = null;
  }
}
