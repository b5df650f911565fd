/*
 * Binds the background layout, curtain image and four control icons of CurtainControlDialog by id
 * from the inflated layout, and nulls them again on unbind.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class CurtainControlDialog_ViewBinding implements Unbinder {
  private CurtainControlDialog target;

  public CurtainControlDialog_ViewBinding(CurtainControlDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is missing from source or the
    // found view is not of the given class. The dialog layout must therefore contain all six ids.
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
    target.ivCurtain = Utils.findRequiredViewAsType(source, R.id.iv_curtain, "field 'ivCurtain'", ImageView.class);
    target.ivOn = Utils.findRequiredViewAsType(source, R.id.iv_on, "field 'ivOn'", ImageView.class);
    target.ivOff = Utils.findRequiredViewAsType(source, R.id.iv_off, "field 'ivOff'", ImageView.class);
    target.ivStop = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'ivStop'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    CurtainControlDialog target = this.target;
    // target is taken and cleared before the fields are nulled, so only the first unbind clears
    // the dialog's views; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBackground = null;
    target.ivCurtain = null;
    target.ivOn = null;
    target.ivOff = null;
    target.ivStop = null;
    target.ivMore = null;
  }
}
