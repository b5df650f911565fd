/*
 * Fills the activity's two view fields, the brand RecyclerView from rv_provider and the search
 * EditText from et_brand_search, and nulls both on unbind. The activity's listeners and adapter
 * setup depend on these fields being set first.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectbrand;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectStbBrandActivity_ViewBinding implements Unbinder {
  private SelectStbBrandActivity target;

  public SelectStbBrandActivity_ViewBinding(SelectStbBrandActivity target) {
    // When no root view is given, both ids are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectStbBrandActivity_ViewBinding(SelectStbBrandActivity target, View source) {
    this.target = target;

    target.rvProvider = Utils.findRequiredViewAsType(source, R.id.rv_provider, "field 'rvProvider'", RecyclerView.class);
    target.etBrandSearch = Utils.findRequiredViewAsType(source, R.id.et_brand_search, "field 'etBrandSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectStbBrandActivity target = this.target;
    // Unbinding twice throws, since the first call nulled target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProvider = null;
    target.etBrandSearch = null;
  }
}
