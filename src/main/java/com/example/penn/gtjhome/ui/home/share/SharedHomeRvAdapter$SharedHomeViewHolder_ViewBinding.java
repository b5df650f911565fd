/*
 * Connects a list row's account text, nickname text and avatar image fields to views in the row's
 * item view, and clears them in unbind. ButterKnife.bind in SharedHomeViewHolder's constructor
 * uses this class, so each holder is bound once, when it is created.
 */
package com.example.penn.gtjhome.ui.home.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SharedHomeRvAdapter$SharedHomeViewHolder_ViewBinding implements Unbinder {
  private SharedHomeRvAdapter.SharedHomeViewHolder target;

  /**
   * There is no one-argument form here, because a holder has no window; the inflated row is always
   * passed in as source.
   */
  public SharedHomeRvAdapter$SharedHomeViewHolder_ViewBinding(SharedHomeRvAdapter.SharedHomeViewHolder target,
      View source) {
    this.target = target;

    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    SharedHomeRvAdapter.SharedHomeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target has already been set to null.
    this.target = null;

    target.tvAccount = null;
    target.tvNickname = null;
    target.ivAvatar = null;
  }
}
