/*
 * Connects a ClothesHangerControlDialog to its inflated layout. ButterKnife.bind(this,
 * contentView) in the dialog leads to this constructor, which looks up each of the nine views by
 * id and stores it in the matching dialog field; unbind sets those fields back to null. Binding
 * happens once and unbinding at most once.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ClothesHangerControlDialog_ViewBinding implements Unbinder {
  private ClothesHangerControlDialog target;

  @UiThread
  public ClothesHangerControlDialog_ViewBinding(ClothesHangerControlDialog target, View source) {
    this.target = target;

    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.center = Utils.findRequiredView(source, R.id.center, "field 'center'");
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivLightOn = Utils.findRequiredViewAsType(source, R.id.iv_light_on, "field 'ivLightOn'", ImageView.class);
    target.ivLightOff = Utils.findRequiredViewAsType(source, R.id.iv_light_off, "field 'ivLightOff'", ImageView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
    target.ivStop = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'ivStop'", ImageView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClothesHangerControlDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above catches any later call.
    this.target = null;

    target.rlBackground = null;
    target.ivDevice = null;
    target.center = null;
    target.ivMore = null;
    target.ivLightOn = null;
    target.ivLightOff = null;
    target.ivUp = null;
    target.ivStop = null;
    target.ivDown = null;
  }
}
