/*
 * Binds and releases the view fields of a CameraListAdapter.CameraViewHolder. The constructor
 * looks up five child views of the item view by id and stores them on the holder, and unbind nulls
 * those same fields and drops the holder reference. Each lookup throws an exception naming the
 * field if the view is missing or is of another type.
 */
package com.example.penn.gtjhome.ui.video.cameralist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class CameraListAdapter$CameraViewHolder_ViewBinding implements Unbinder {
  private CameraListAdapter.CameraViewHolder target;

  public CameraListAdapter$CameraViewHolder_ViewBinding(CameraListAdapter.CameraViewHolder target,
      View source) {
    this.target = target;

    target.tvCameraName = Utils.findRequiredViewAsType(source, R.id.tv_camera_name, "field 'tvCameraName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivCameraPicUrl = Utils.findRequiredViewAsType(source, R.id.iv_camera_picurl, "field 'ivCameraPicUrl'", ImageView.class);
    target.rlVideoDetail = Utils.findRequiredViewAsType(source, R.id.rl_video_detail, "field 'rlVideoDetail'", RelativeLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    CameraListAdapter.CameraViewHolder target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCameraName = null;
    target.tvStatus = null;
    target.ivCameraPicUrl = null;
    target.rlVideoDetail = null;
    target.ivMore = null;
  }
}
