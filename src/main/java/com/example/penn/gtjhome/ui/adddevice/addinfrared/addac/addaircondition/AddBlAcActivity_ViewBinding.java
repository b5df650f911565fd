/*
 * Finds the six annotated views of `AddBlAcActivity` by id, assigns them to its fields, and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view.
 * `findRequiredViewAsType` fails if a view is missing or of another type.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.addaircondition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddBlAcActivity_ViewBinding implements Unbinder {
  private AddBlAcActivity target;

  public AddBlAcActivity_ViewBinding(AddBlAcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBlAcActivity_ViewBinding(AddBlAcActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing or the type does
    // not match.
    target.ivCompareCode = Utils.findRequiredViewAsType(source, R.id.iv_compare_code, "field 'ivCompareCode'", ImageView.class);
    target.ivAddTemp = Utils.findRequiredViewAsType(source, R.id.iv_add_temp, "field 'ivAddTemp'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.llPrevious = Utils.findRequiredViewAsType(source, R.id.ll_previous, "field 'llPrevious'", LinearLayout.class);
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    AddBlAcActivity target = this.target;
    // Unbinding works only once; `target` is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no view references after unbind.
    target.ivCompareCode = null;
    target.ivAddTemp = null;
    target.tvProgress = null;
    target.llPrevious = null;
    target.llNext = null;
    target.tvHint = null;
  }
}
