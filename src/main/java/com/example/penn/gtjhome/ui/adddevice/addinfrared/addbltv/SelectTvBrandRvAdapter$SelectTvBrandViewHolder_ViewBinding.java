/*
 * Sets the view holder's tvAddrName field from the item view by id and clears it in unbind. The
 * lookup needs a TextView with that id. Because unbind nulls target on the first call, a second
 * call throws IllegalStateException.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addbltv;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectTvBrandRvAdapter$SelectTvBrandViewHolder_ViewBinding implements Unbinder {
  private SelectTvBrandRvAdapter.SelectTvBrandViewHolder target;

  public SelectTvBrandRvAdapter$SelectTvBrandViewHolder_ViewBinding(
      SelectTvBrandRvAdapter.SelectTvBrandViewHolder target, View source) {
    this.target = target;

    target.tvAddrName = Utils.findRequiredViewAsType(source, R.id.tv_addr_name, "field 'tvAddrName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTvBrandRvAdapter.SelectTvBrandViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddrName = null;
  }
}
