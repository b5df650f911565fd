/*
 * Binds the views of UserMessageActivity. The constructor looks up the RecyclerView and the
 * refresh layout by id and assigns them to the activity's fields, and unbind nulls them out again;
 * unbind may be called only once.
 */
package com.example.penn.gtjhome.ui.usermessage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * UserMessageActivity_ViewBinding
 */

public class UserMessageActivity_ViewBinding implements Unbinder {
  private UserMessageActivity target;

  public UserMessageActivity_ViewBinding(UserMessageActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserMessageActivity_ViewBinding(UserMessageActivity target, View source) {
    this.target = target;

    target.rvUserMessage = Utils.findRequiredViewAsType(source, R.id.rv_user_message, "field 'rvUserMessage'", SwipeMenuRecyclerView.class);
    target.srlUserMessage = Utils.findRequiredViewAsType(source, R.id.srl_user_message, "field 'srlUserMessage'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserMessageActivity target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserMessage = null;
    target.srlUserMessage = null;
  }
}
