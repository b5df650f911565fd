/*
 * Binds the type list's view holder with ButterKnife. It finds the required type-name TextView
 * inside the given row and assigns it to the holder, and unbind later sets that field to null.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectTargetDeviceTypeRVAdapter$JointControlTypeViewHolder_ViewBinding implements Unbinder {
  private SelectTargetDeviceTypeRVAdapter.JointControlTypeViewHolder target;

  public SelectTargetDeviceTypeRVAdapter$JointControlTypeViewHolder_ViewBinding(
      SelectTargetDeviceTypeRVAdapter.JointControlTypeViewHolder target, View source) {
    this.target = target;

    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTargetDeviceTypeRVAdapter.JointControlTypeViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeName = null;
  }
}
