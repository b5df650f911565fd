/*
 * Binds the channel list activity's RecyclerView into rvChannel and clears it on unbind. The
 * one-argument constructor searches the window's decor view. A missing rv_channel id, or a view
 * that is not a RecyclerView, makes the lookup throw. A second unbind throws IllegalStateException
 * because the first one nulled target.
 */
package com.example.penn.gtjhome.ui.devicedetail.tv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class StbChannelListActivity_ViewBinding implements Unbinder {
  private StbChannelListActivity target;

  public StbChannelListActivity_ViewBinding(StbChannelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StbChannelListActivity_ViewBinding(StbChannelListActivity target, View source) {
    this.target = target;

    target.rvChannel = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'rvChannel'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StbChannelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChannel = null;
  }
}
