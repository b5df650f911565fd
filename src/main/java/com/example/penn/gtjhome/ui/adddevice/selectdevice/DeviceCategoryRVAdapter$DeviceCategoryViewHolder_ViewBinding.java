/*
 * Binds the category view holder's text view by id when it is constructed and clears that
 * reference on unbind. Unbind may run only once: a second call finds the target already null and
 * throws.
 */
package com.example.penn.gtjhome.ui.adddevice.selectdevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class DeviceCategoryRVAdapter$DeviceCategoryViewHolder_ViewBinding implements Unbinder {
  private DeviceCategoryRVAdapter.DeviceCategoryViewHolder target;

  public DeviceCategoryRVAdapter$DeviceCategoryViewHolder_ViewBinding(
      DeviceCategoryRVAdapter.DeviceCategoryViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no tv_category view or if that view is not a TextView.
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceCategoryRVAdapter.DeviceCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategory = null;
  }
}
