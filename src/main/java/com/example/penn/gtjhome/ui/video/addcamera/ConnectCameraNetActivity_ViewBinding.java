/*
 * Fills the five view fields of ConnectCameraNetActivity from their layout ids and clears them
 * again on unbind.
 */
package com.example.penn.gtjhome.ui.video.addcamera;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.CircleProgressView;

public class ConnectCameraNetActivity_ViewBinding implements Unbinder {
  private ConnectCameraNetActivity target;

  /**
   * Uses the window's decor view as the root to search for the views.
   */
  public ConnectCameraNetActivity_ViewBinding(ConnectCameraNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectCameraNetActivity_ViewBinding(ConnectCameraNetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has a different view
    // type, so the layout must contain all five views.
    target.tvResearch = Utils.findRequiredViewAsType(source, R.id.tv_research, "field 'tvResearch'", TextView.class);
    target.cprogress = Utils.findRequiredViewAsType(source, R.id.cprogress, "field 'cprogress'", CircleProgressView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.tvProgressInfo = Utils.findRequiredViewAsType(source, R.id.tv_progress_info, "field 'tvProgressInfo'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectCameraNetActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResearch = null;
    target.cprogress = null;
    target.rlProgress = null;
    target.tvProgressInfo = null;
    target.tvBtn = null;
  }
}
