/*
 * Binds the brand row holder's tvAddrName to the tv_addr_name view in the row layout shared with
 * the address list, and clears it on unbind.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectbrand;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectStbBrandRvAdapter$SelectTvBrandViewHolder_ViewBinding implements Unbinder {
  private SelectStbBrandRvAdapter.SelectTvBrandViewHolder target;

  public SelectStbBrandRvAdapter$SelectTvBrandViewHolder_ViewBinding(
      SelectStbBrandRvAdapter.SelectTvBrandViewHolder target, View source) {
    this.target = target;

    target.tvAddrName = Utils.findRequiredViewAsType(source, R.id.tv_addr_name, "field 'tvAddrName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectStbBrandRvAdapter.SelectTvBrandViewHolder target = this.target;
    // target is nulled on the first unbind, so a later call throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddrName = null;
  }
}
