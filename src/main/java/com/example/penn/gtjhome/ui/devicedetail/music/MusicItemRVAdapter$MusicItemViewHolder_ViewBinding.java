/*
 * Fills tvName and tvAuthor of a MusicItemViewHolder from its row view by id, and sets them to
 * null on unbind.
 */
package com.example.penn.gtjhome.ui.devicedetail.music;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class MusicItemRVAdapter$MusicItemViewHolder_ViewBinding implements Unbinder {
  private MusicItemRVAdapter.MusicItemViewHolder target;

  /**
   * source is the inflated row; both ids must exist in it as TextViews, or the constructor throws.
   */
  public MusicItemRVAdapter$MusicItemViewHolder_ViewBinding(MusicItemRVAdapter.MusicItemViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicItemRVAdapter.MusicItemViewHolder target = this.target;
    // A second unbind throws, because target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAuthor = null;
  }
}
