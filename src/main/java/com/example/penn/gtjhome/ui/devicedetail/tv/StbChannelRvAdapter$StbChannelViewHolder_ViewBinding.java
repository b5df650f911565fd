/*
 * Binds a channel row holder's name and number TextViews from its item view and releases them on
 * unbind. There is only the two-argument constructor, because a view holder has no window, so the
 * caller must pass the row's own view as source. Both lookups are required, so a row layout
 * lacking either id makes construction throw.
 */
package com.example.penn.gtjhome.ui.devicedetail.tv;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class StbChannelRvAdapter$StbChannelViewHolder_ViewBinding implements Unbinder {
  private StbChannelRvAdapter.StbChannelViewHolder target;

  public StbChannelRvAdapter$StbChannelViewHolder_ViewBinding(StbChannelRvAdapter.StbChannelViewHolder target,
      View source) {
    this.target = target;

    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    target.tvChannelNumber = Utils.findRequiredViewAsType(source, R.id.tv_channel_number, "field 'tvChannelNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    StbChannelRvAdapter.StbChannelViewHolder target = this.target;
    // The null check rejects a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChannelName = null;
    target.tvChannelNumber = null;
  }
}
