/*
 * Wires HomeDetailActivity's twelve annotated view fields for ButterKnife. The constructor finds
 * each id under a root view and casts it to the field's declared type. unbind clears the stored
 * target and then sets every one of those fields back to null. The binding can be cleared once:
 * after that, the target reference is gone and any further unbind call fails rather than silently
 * doing nothing.
 */
package com.example.penn.gtjhome.ui.home.homedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class HomeDetailActivity_ViewBinding implements Unbinder {
  private HomeDetailActivity target;

  @UiThread
  public HomeDetailActivity_ViewBinding(HomeDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDetailActivity_ViewBinding(HomeDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view is not of the requested
    // class, naming the field in its message. A layout change that drops or retypes any of these
    // views therefore fails here, at bind time, instead of later at first use.
    target.ivToSetName = Utils.findRequiredViewAsType(source, R.id.iv_to_set_name, "field 'ivToSetName'", ImageView.class);
    target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
    target.rlHomeName = Utils.findRequiredViewAsType(source, R.id.rl_home_name, "field 'rlHomeName'", RelativeLayout.class);
    target.tvHomeDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_home_device_num, "field 'tvHomeDeviceNum'", TextView.class);
    target.ivToRoomManage = Utils.findRequiredViewAsType(source, R.id.iv_to_room_manage, "field 'ivToRoomManage'", ImageView.class);
    target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
    target.rlRoomManage = Utils.findRequiredViewAsType(source, R.id.rl_room_manage, "field 'rlRoomManage'", RelativeLayout.class);
    target.rvHomeWallpaper = Utils.findRequiredViewAsType(source, R.id.rv_home_wallpaper, "field 'rvHomeWallpaper'", RecyclerView.class);
    target.ivToShareHome = Utils.findRequiredViewAsType(source, R.id.iv_to_share_home, "field 'ivToShareHome'", ImageView.class);
    target.rlHomeShared = Utils.findRequiredViewAsType(source, R.id.rl_home_shared, "field 'rlHomeShared'", RelativeLayout.class);
    target.rlHomeOpenShare = Utils.findRequiredViewAsType(source, R.id.rl_home_open_share, "field 'rlHomeOpenShare'", RelativeLayout.class);
    target.rlHomeMiniProgramShare = Utils.findRequiredViewAsType(source, R.id.rl_home_mini_program_share, "field 'rlHomeMiniProgramShare'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDetailActivity target = this.target;
    // A second unbind call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first means the binding no longer holds the activity, even
    // though the local copy is still used below.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so code that runs after
    // unbind must not use these fields.
    target.ivToSetName = null;
    target.tvHomeName = null;
    target.rlHomeName = null;
    target.tvHomeDeviceNum = null;
    target.ivToRoomManage = null;
    target.tvRoomNum = null;
    target.rlRoomManage = null;
    target.rvHomeWallpaper = null;
    target.ivToShareHome = null;
    target.rlHomeShared = null;
    target.rlHomeOpenShare = null;
    target.rlHomeMiniProgramShare = null;
  }
}
