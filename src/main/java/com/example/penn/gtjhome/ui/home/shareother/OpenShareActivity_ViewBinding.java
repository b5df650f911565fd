/*
 * Assigns OpenShareActivity's two row fields from the inflated layout and clears both on unbind.
 */
package com.example.penn.gtjhome.ui.home.shareother;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import android.content.Intent;
import android.widget.RelativeLayout;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.ui.home.shareother.sharedUsers.SharedUserListActivity;

/**
 * Assigns the views of OpenShareActivity's layout to its @BindView fields (the binding ButterKnife's
 * processor would generate).
 */
public class OpenShareActivity_ViewBinding implements Unbinder {
  private OpenShareActivity target;

  public OpenShareActivity_ViewBinding(OpenShareActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view is not a RelativeLayout, so the
    // activity never holds a null row after binding.
    target.rlShareQrcode = Utils.findRequiredViewAsType(source, R.id.rl_share_qrcode, "field 'rlShareQrcode'", RelativeLayout.class);
    target.rlSharedUsers = Utils.findRequiredViewAsType(source, R.id.rl_shared_users, "field 'rlSharedUsers'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OpenShareActivity target = this.target;
    // Unbinding twice throws; after a successful unbind both fields are null, so the rows can't be
    // used until a new binding is made.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlShareQrcode = null;
    target.rlSharedUsers = null;
  }
}
