/*
 * Connects SelectLampActivity's annotated view fields to the views in its layout, and releases
 * them again. The one-argument constructor uses the window's decor view as the root. The
 * two-argument form looks up each id under that root, casts it to the field's type, and fails with
 * the quoted field name if a required view is absent. unbind() nulls every field and the target
 * reference, so any later call throws.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.selectlamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.ColorPickerView;
import com.xw.repo.BubbleSeekBar;

public class SelectLampActivity_ViewBinding implements Unbinder {
  private SelectLampActivity target;

  public SelectLampActivity_ViewBinding(SelectLampActivity target) {
    // Binds against the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectLampActivity_ViewBinding(SelectLampActivity target, View source) {
    this.target = target;

    // Fills the same ten fields the activity declares with @BindView. An id missing from the
    // layout, or a view of another type, stops binding with an error naming the field.
    target.cp = Utils.findRequiredViewAsType(source, R.id.cp, "field 'cp'", ColorPickerView.class);
    target.ivToSetControlMode = Utils.findRequiredViewAsType(source, R.id.iv_to_set_control_mode, "field 'ivToSetControlMode'", ImageView.class);
    target.tvControlMode = Utils.findRequiredViewAsType(source, R.id.tv_control_mode, "field 'tvControlMode'", TextView.class);
    target.rlControlMode = Utils.findRequiredViewAsType(source, R.id.rl_control_mode, "field 'rlControlMode'", RelativeLayout.class);
    target.ivToSetColorMode = Utils.findRequiredViewAsType(source, R.id.iv_to_set_color_mode, "field 'ivToSetColorMode'", ImageView.class);
    target.tvColorMode = Utils.findRequiredViewAsType(source, R.id.tv_color_mode, "field 'tvColorMode'", TextView.class);
    target.rlColorMode = Utils.findRequiredViewAsType(source, R.id.rl_color_mode, "field 'rlColorMode'", RelativeLayout.class);
    target.bsbColor = Utils.findRequiredViewAsType(source, R.id.bsb_color, "field 'bsbColor'", BubbleSeekBar.class);
    target.bsbColorBrightness = Utils.findRequiredViewAsType(source, R.id.bsb_color_brightness, "field 'bsbColorBrightness'", BubbleSeekBar.class);
    target.bsbWhiteBrightness = Utils.findRequiredViewAsType(source, R.id.bsb_white_brightness, "field 'bsbWhiteBrightness'", BubbleSeekBar.class);
  }

  @Override
  public void unbind() {
    SelectLampActivity target = this.target;
    // A second unbind is rejected rather than ignored. The target reference is dropped before the
    // fields are cleared, so this object stops holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cp = null;
    target.ivToSetControlMode = null;
    target.tvControlMode = null;
    target.rlControlMode = null;
    target.ivToSetColorMode = null;
    target.tvColorMode = null;
    target.rlColorMode = null;
    target.bsbColor = null;
    target.bsbColorBrightness = null;
    target.bsbWhiteBrightness = null;
  }
}
