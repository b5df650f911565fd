/*
 * Binds SelectTvBrandActivity's rvProvider and etBrandSearch fields to views found by id and
 * clears them again in unbind. A lookup fails if the view is missing or has the wrong type. unbind
 * works once only: it nulls target, so a second call throws IllegalStateException.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addbltv;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectTvBrandActivity_ViewBinding implements Unbinder {
  private SelectTvBrandActivity target;

  public SelectTvBrandActivity_ViewBinding(SelectTvBrandActivity target) {
    // Without an explicit root view, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTvBrandActivity_ViewBinding(SelectTvBrandActivity target, View source) {
    this.target = target;

    target.rvProvider = Utils.findRequiredViewAsType(source, R.id.rv_provider, "field 'rvProvider'", RecyclerView.class);
    target.etBrandSearch = Utils.findRequiredViewAsType(source, R.id.et_brand_search, "field 'etBrandSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectTvBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProvider = null;
    target.etBrandSearch = null;
  }
}
