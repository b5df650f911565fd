/*
 * Finds the RecyclerView with id rv_provider in a SelectStbProviderActivity, stores it in
 * rvProvider, and sets that field back to null on unbind.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectstbprovider;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectStbProviderActivity_ViewBinding implements Unbinder {
  private SelectStbProviderActivity target;

  public SelectStbProviderActivity_ViewBinding(SelectStbProviderActivity target) {
    // With no root view given, the search starts at the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SelectStbProviderActivity_ViewBinding(SelectStbProviderActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or the view is not a RecyclerView; the quoted field name
    // appears in the error message.
    target.rvProvider = Utils.findRequiredViewAsType(source, R.id.rv_provider, "field 'rvProvider'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectStbProviderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProvider = null;
  }
}
