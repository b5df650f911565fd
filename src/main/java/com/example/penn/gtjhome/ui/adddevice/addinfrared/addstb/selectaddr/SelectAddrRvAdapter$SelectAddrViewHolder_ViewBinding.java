/*
 * Binds the row holder's tvAddrName to the tv_addr_name view inside the row passed in as source,
 * and nulls it on unbind.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectaddr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectAddrRvAdapter$SelectAddrViewHolder_ViewBinding implements Unbinder {
  private SelectAddrRvAdapter.SelectAddrViewHolder target;

  public SelectAddrRvAdapter$SelectAddrViewHolder_ViewBinding(SelectAddrRvAdapter.SelectAddrViewHolder target,
      View source) {
    this.target = target;

    target.tvAddrName = Utils.findRequiredViewAsType(source, R.id.tv_addr_name, "field 'tvAddrName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAddrRvAdapter.SelectAddrViewHolder target = this.target;
    // A repeated unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddrName = null;
  }
}
