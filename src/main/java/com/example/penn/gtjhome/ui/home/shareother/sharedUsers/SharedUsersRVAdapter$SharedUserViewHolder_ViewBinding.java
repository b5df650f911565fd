/*
 * Assigns the avatar, nickname and selector views of one SharedUserViewHolder from its row view,
 * and sets them to null on unbind. It runs when the holder's constructor calls
 * ButterKnife.bind(this, itemView).
 */
package com.example.penn.gtjhome.ui.home.shareother.sharedUsers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SharedUsersRVAdapter$SharedUserViewHolder_ViewBinding implements Unbinder {
  private SharedUsersRVAdapter.SharedUserViewHolder target;

  public SharedUsersRVAdapter$SharedUserViewHolder_ViewBinding(
      SharedUsersRVAdapter.SharedUserViewHolder target, View source) {
    this.target = target;

    // The row layout must contain all three ids with these view types, or binding throws.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    SharedUsersRVAdapter.SharedUserViewHolder target = this.target;
    // unbind may be called only once for each holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.ivSelect = null;
  }
}
