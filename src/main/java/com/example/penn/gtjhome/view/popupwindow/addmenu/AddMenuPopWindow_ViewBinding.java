/*
 * Ties the three TextView fields of AddMenuPopWindow to the views with matching ids in the
 * inflated layout, and clears them again on unbind.
 */
package com.example.penn.gtjhome.view.popupwindow.addmenu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddMenuPopWindow_ViewBinding implements Unbinder {
  private AddMenuPopWindow target;

  public AddMenuPopWindow_ViewBinding(AddMenuPopWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing from the layout or the
    // view found is not a TextView.
    target.tvAddRoom = Utils.findRequiredViewAsType(source, R.id.tv_addRoom, "field 'tvAddRoom'", TextView.class);
    target.tvAddDevice = Utils.findRequiredViewAsType(source, R.id.tv_addDivace, "field 'tvAddDevice'", TextView.class);
    target.tvAddSmart = Utils.findRequiredViewAsType(source, R.id.tv_addSmart, "field 'tvAddSmart'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMenuPopWindow target = this.target;
    // Unbinding twice throws here, because the first call nulls the target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddRoom = null;
    target.tvAddDevice = null;
    target.tvAddSmart = null;
  }
}
