/*
 * Finds the rv_infrared RecyclerView in a SelectInfraredActivity, stores it in rvInfrared, and
 * sets that field back to null on unbind.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.selectinfrared;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectInfraredActivity_ViewBinding implements Unbinder {
  private SelectInfraredActivity target;

  public SelectInfraredActivity_ViewBinding(SelectInfraredActivity target) {
    // With no root view given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectInfraredActivity_ViewBinding(SelectInfraredActivity target, View source) {
    this.target = target;

    // Throws when rv_infrared is absent or is not a RecyclerView, and names the field in the
    // message.
    target.rvInfrared = Utils.findRequiredViewAsType(source, R.id.rv_infrared, "field 'rvInfrared'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectInfraredActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInfrared = null;
  }
}
