/*
 * Wires AddHomeActivity's annotated view fields for ButterKnife: the constructor finds each id
 * under a root view and casts it to the field's type, and unbind sets those fields back to null.
 * An instance can be unbound once.
 */
package com.example.penn.gtjhome.ui.home.addhome;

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

public class AddHomeActivity_ViewBinding implements Unbinder {
  private AddHomeActivity target;

  @UiThread
  public AddHomeActivity_ViewBinding(AddHomeActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHomeActivity_ViewBinding(AddHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // lacking any of these five ids fails at bind time.
    target.ivSetRoomName = Utils.findRequiredViewAsType(source, R.id.iv_set_room_name, "field 'ivSetRoomName'", ImageView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.rvHomeWallpaper = Utils.findRequiredViewAsType(source, R.id.rv_home_wallpaper, "field 'rvHomeWallpaper'", RecyclerView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHomeActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSetRoomName = null;
    target.rlSetName = null;
    target.rvHomeWallpaper = null;
    target.tvSave = null;
    target.tvHomeName = null;
  }
}
