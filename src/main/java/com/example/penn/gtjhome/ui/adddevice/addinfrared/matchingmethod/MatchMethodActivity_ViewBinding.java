/*
 * Finds the iv_auto_match and iv_brand_match images in a MatchMethodActivity and stores them in
 * ivAutoMatch and ivBrandMatch. On unbind both fields are set back to null.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.matchingmethod;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class MatchMethodActivity_ViewBinding implements Unbinder {
  private MatchMethodActivity target;

  public MatchMethodActivity_ViewBinding(MatchMethodActivity target) {
    // With no root view given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MatchMethodActivity_ViewBinding(MatchMethodActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not an ImageView.
    target.ivAutoMatch = Utils.findRequiredViewAsType(source, R.id.iv_auto_match, "field 'ivAutoMatch'", ImageView.class);
    target.ivBrandMatch = Utils.findRequiredViewAsType(source, R.id.iv_brand_match, "field 'ivBrandMatch'", ImageView.class);
  }

  @Override
  public void unbind() {
    MatchMethodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAutoMatch = null;
    target.ivBrandMatch = null;
  }
}
