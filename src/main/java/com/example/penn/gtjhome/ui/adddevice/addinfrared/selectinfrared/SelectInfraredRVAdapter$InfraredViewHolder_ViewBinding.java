/*
 * Fills an infrared row holder's tvName from the row's tv_name view and clears it again on unbind.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.selectinfrared;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectInfraredRVAdapter$InfraredViewHolder_ViewBinding implements Unbinder {
  private SelectInfraredRVAdapter.InfraredViewHolder target;

  public SelectInfraredRVAdapter$InfraredViewHolder_ViewBinding(
      SelectInfraredRVAdapter.InfraredViewHolder target, View source) {
    this.target = target;

    // Fails with an exception if the row layout has no tv_name or that view is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectInfraredRVAdapter.InfraredViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
