/*
 * Fills a provider row holder's tvAddrName from the row view's tv_addr_name and clears it again on
 * unbind.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectstbprovider;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectStbProviderRvAdapter$SelectAddrViewHolder_ViewBinding implements Unbinder {
  private SelectStbProviderRvAdapter.SelectAddrViewHolder target;

  public SelectStbProviderRvAdapter$SelectAddrViewHolder_ViewBinding(SelectStbProviderRvAdapter.SelectAddrViewHolder target,
      View source) {
    this.target = target;

    // Throws when the row layout has no tv_addr_name or that view is not a TextView.
    target.tvAddrName = Utils.findRequiredViewAsType(source, R.id.tv_addr_name, "field 'tvAddrName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectStbProviderRvAdapter.SelectAddrViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddrName = null;
  }
}
