/*
 * Binds the activity's tab layout, pager and Complete button from its layout, and clears those
 * fields on unbind.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.widget.tablayout.WrapSlidingTabLayout;

public class SelectSceneDeviceActivity_ViewBinding implements Unbinder {
  private SelectSceneDeviceActivity target;

  @UiThread
  public SelectSceneDeviceActivity_ViewBinding(SelectSceneDeviceActivity target) {
    // Uses the window's decor view as the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSceneDeviceActivity_ViewBinding(SelectSceneDeviceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time.
    target.tlDevice = Utils.findRequiredViewAsType(source, R.id.tl_device, "field 'tlDevice'", WrapSlidingTabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ViewPager.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSceneDeviceActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlDevice = null;
    target.vpDevice = null;
    target.tvComplete = null;
  }
}
