/*
 * Butter Knife binding for one row holder of the scene device list. The constructor finds each
 * required view inside the row's own view and stores it in the holder. unbind nulls the same eight
 * fields. Construct it once per holder, and unbind it no more than once.
 */
package com.example.penn.gtjhome.ui.scene.scene;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SceneExecuteDeviceRVAdapter$ExecuteDeviceViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is set to null by unbind and acts as the
   * already-cleared guard.
   */
  private SceneExecuteDeviceRVAdapter.ExecuteDeviceViewHolder target;

  public SceneExecuteDeviceRVAdapter$ExecuteDeviceViewHolder_ViewBinding(
      SceneExecuteDeviceRVAdapter.ExecuteDeviceViewHolder target, View source) {
    // No decor-view constructor is shown here. The source must be the inflated row view that
    // contains every id below.
    this.target = target;

    // A missing id or a wrong view class throws. The quoted field name appears in the error.
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvDeviceDelayed = Utils.findRequiredViewAsType(source, R.id.tv_device_delayed, "field 'tvDeviceDelayed'", TextView.class);
    target.tvDeviceState = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'tvDeviceState'", TextView.class);
    target.tvDeviceAndRoom = Utils.findRequiredViewAsType(source, R.id.tv_device_and_room, "field 'tvDeviceAndRoom'", TextView.class);
    target.tvDeviceBtnState = Utils.findRequiredViewAsType(source, R.id.tv_device_btn_state, "field 'tvDeviceBtnState'", TextView.class);
    target.llDeviceStateBtn = Utils.findRequiredViewAsType(source, R.id.ll_device_state_btn, "field 'llDeviceStateBtn'", LinearLayout.class);
    target.tvDeviceDelayedState = Utils.findRequiredViewAsType(source, R.id.tv_device_delayed_state, "field 'tvDeviceDelayedState'", TextView.class);
    target.llDeviceDelayedBtn = Utils.findRequiredViewAsType(source, R.id.ll_device_delayed_btn, "field 'llDeviceDelayedBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SceneExecuteDeviceRVAdapter.ExecuteDeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws instead of silently nulling again.
    this.target = null;

    target.ivDeviceIcon = null;
    target.tvDeviceDelayed = null;
    target.tvDeviceState = null;
    target.tvDeviceAndRoom = null;
    target.tvDeviceBtnState = null;
    target.llDeviceStateBtn = null;
    target.tvDeviceDelayedState = null;
    target.llDeviceDelayedBtn = null;
  }
}
