/*
 * Finds the control overlay's background, icon, centre view and four button views in the inflated
 * layout and assigns them to the dialog's fields. It throws if any id is missing or has the wrong
 * type. unbind nulls every field and clears its own target, so a second call throws instead of
 * running again.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AcControlDialog_ViewBinding implements Unbinder {
  private AcControlDialog target;

  public AcControlDialog_ViewBinding(AcControlDialog target, View source) {
    this.target = target;

    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    // The centre view is fetched without a type check because its field is a plain View.
    target.center = Utils.findRequiredView(source, R.id.center, "field 'center'");
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    AcControlDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBackground = null;
    target.ivDevice = null;
    target.center = null;
    target.ivAdd = null;
    target.ivSwitch = null;
    target.ivReduce = null;
    target.ivMore = null;
  }
}
