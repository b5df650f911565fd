/*
 * ButterKnife binding for LampJointControl2Activity. It finds the picker, both brightness bars,
 * their containers and the next button by id, casts each one to its widget type and stores it on
 * the activity. unbind clears them all.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol.lamp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.ColorPickerView;
import com.xw.repo.BubbleSeekBar;

public class LampJointControl2Activity_ViewBinding implements Unbinder {
  private LampJointControl2Activity target;

  /**
   * When no view is given, the lookups run against the window's decor view, so the content view
   * must already be set.
   */
  public LampJointControl2Activity_ViewBinding(LampJointControl2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LampJointControl2Activity_ViewBinding(LampJointControl2Activity target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a wrong widget type fails at binding time
    // rather than later.
    target.cp = Utils.findRequiredViewAsType(source, R.id.cp, "field 'cp'", ColorPickerView.class);
    target.bsbColorBrightness = Utils.findRequiredViewAsType(source, R.id.bsb_color_brightness, "field 'bsbColorBrightness'", BubbleSeekBar.class);
    target.llColorBrightness = Utils.findRequiredViewAsType(source, R.id.ll_color_brightness, "field 'llColorBrightness'", LinearLayout.class);
    target.bsbWhiteBrightness = Utils.findRequiredViewAsType(source, R.id.bsb_white_brightness, "field 'bsbWhiteBrightness'", BubbleSeekBar.class);
    target.llWhiteBrightness = Utils.findRequiredViewAsType(source, R.id.ll_white_brightness, "field 'llWhiteBrightness'", LinearLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    LampJointControl2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call to unbind throw.
    this.target = null;

    target.cp = null;
    target.bsbColorBrightness = null;
    target.llColorBrightness = null;
    target.bsbWhiteBrightness = null;
    target.llWhiteBrightness = null;
    target.tvNext = null;
  }
}
