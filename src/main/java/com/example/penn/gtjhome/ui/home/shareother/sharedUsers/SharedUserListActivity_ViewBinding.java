/*
 * Assigns SharedUserListActivity's three annotated view fields by looking up their ids, and sets
 * them back to null on unbind.
 */
package com.example.penn.gtjhome.ui.home.shareother.sharedUsers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SharedUserListActivity_ViewBinding implements Unbinder {
  private SharedUserListActivity target;

  public SharedUserListActivity_ViewBinding(SharedUserListActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SharedUserListActivity_ViewBinding(SharedUserListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // field text is used in that error message.
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.tv_enable, "field 'tvEnable'", TextView.class);
    target.tvDisable = Utils.findRequiredViewAsType(source, R.id.tv_disable, "field 'tvDisable'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SharedUserListActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnable = null;
    target.tvDisable = null;
    target.container = null;
  }
}
