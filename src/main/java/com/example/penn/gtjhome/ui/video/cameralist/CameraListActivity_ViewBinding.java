/*
 * Connects CameraListActivity's two view fields to the views with ids rv_camera and srl_camera,
 * and unbind sets them back to null.
 */
package com.example.penn.gtjhome.ui.video.cameralist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CameraListActivity_ViewBinding implements Unbinder {
  private CameraListActivity target;

  public CameraListActivity_ViewBinding(CameraListActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CameraListActivity_ViewBinding(CameraListActivity target, View source) {
    this.target = target;

    // Fails if a view is missing or of another type; the string names the field in that error.
    target.rvCamera = Utils.findRequiredViewAsType(source, R.id.rv_camera, "field 'rvCamera'", SwipeMenuRecyclerView.class);
    target.srlCamera = Utils.findRequiredViewAsType(source, R.id.srl_camera, "field 'srlCamera'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CameraListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCamera = null;
    target.srlCamera = null;
  }
}
