/*
 * Binds SwitchDeviceActivity's tab strip and pager to its fields. The one-argument constructor
 * searches the window's decor view, the two-argument one searches a given view, and unbind nulls
 * both fields.
 */
package com.example.penn.gtjhome.ui.devicedetail.switchdevice;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.widget.tablayout.SlidingTabLayout;

public class SwitchDeviceActivity_ViewBinding implements Unbinder {
  private SwitchDeviceActivity target;

  public SwitchDeviceActivity_ViewBinding(SwitchDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchDeviceActivity_ViewBinding(SwitchDeviceActivity target, View source) {
    this.target = target;

    target.tlDevice = Utils.findRequiredViewAsType(source, R.id.tl_device, "field 'tlDevice'", SlidingTabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SwitchDeviceActivity target = this.target;
    // Clearing target before the fields means a repeated unbind throws rather than silently
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlDevice = null;
    target.vpDevice = null;
  }
}
