/*
 * Assigns the fragment's list, refresh layout, button and button bar fields from the inflated view
 * by id, and sets them back to null on unbind.
 */
package com.example.penn.gtjhome.ui.home.shareother.sharedUsers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SharedUserListFragment_ViewBinding implements Unbinder {
  private SharedUserListFragment target;

  public SharedUserListFragment_ViewBinding(SharedUserListFragment target, View source) {
    this.target = target;

    // Each lookup throws if fragment_shared_user_list has no view with that id or the view has
    // another type.
    target.rvSharedUsers = Utils.findRequiredViewAsType(source, R.id.rv_shared_users, "field 'rvSharedUsers'", RecyclerView.class);
    target.srlSharedUsers = Utils.findRequiredViewAsType(source, R.id.srl_shared_users, "field 'srlSharedUsers'", SmartRefreshLayout.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.llBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'llBottomBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SharedUserListFragment target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are cleared, the fragment holds no views, and any use of these fields before
    // binding again fails with a null reference.
    target.rvSharedUsers = null;
    target.srlSharedUsers = null;
    target.tvBtn = null;
    target.llBottomBtn = null;
  }
}
