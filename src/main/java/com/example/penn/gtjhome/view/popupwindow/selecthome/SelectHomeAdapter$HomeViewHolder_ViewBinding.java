/*
 * Wires a HomeViewHolder's three view fields to the views with ids tv_home_name, iv_is_arming and
 * iv_shared under the given source view, and clears them again on unbind. The constructor does all
 * three lookups at once, and each one fails if its view is missing or has the wrong type.
 */
package com.example.penn.gtjhome.view.popupwindow.selecthome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectHomeAdapter$HomeViewHolder_ViewBinding implements Unbinder {
  private SelectHomeAdapter.HomeViewHolder target;

  public SelectHomeAdapter$HomeViewHolder_ViewBinding(SelectHomeAdapter.HomeViewHolder target,
      View source) {
    this.target = target;

    target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
    target.ivIsArming = Utils.findRequiredViewAsType(source, R.id.iv_is_arming, "field 'ivIsArming'", ImageView.class);
    target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectHomeAdapter.HomeViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeName = null;
    target.ivIsArming = null;
    target.ivShared = null;
  }
}
