/*
 * Butter Knife binder for JointControlModeActivity. The constructor looks up seven views by id in
 * a source view, which defaults to the activity's decor view, and assigns each to its activity
 * field. `Utils.findRequiredViewAsType` throws if a view is missing or has the wrong type.
 * `unbind` nulls those fields and can succeed only once.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class JointControlModeActivity_ViewBinding implements Unbinder {
  private JointControlModeActivity target;

  public JointControlModeActivity_ViewBinding(JointControlModeActivity target) {
    // The decor view holds the whole window, so the lookups reach the activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  public JointControlModeActivity_ViewBinding(JointControlModeActivity target, View source) {
    this.target = target;

    target.rlModeDirect = Utils.findRequiredViewAsType(source, R.id.rl_mode_direct, "field 'rlModeDirect'", RelativeLayout.class);
    target.rlModeDelay = Utils.findRequiredViewAsType(source, R.id.rl_mode_delay, "field 'rlModeDelay'", RelativeLayout.class);
    target.rlModeContinued = Utils.findRequiredViewAsType(source, R.id.rl_mode_continued, "field 'rlModeContinued'", RelativeLayout.class);
    target.ivToSetTime = Utils.findRequiredViewAsType(source, R.id.iv_to_set_time, "field 'ivToSetTime'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlSetTime = Utils.findRequiredViewAsType(source, R.id.rl_set_time, "field 'rlSetTime'", RelativeLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    JointControlModeActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlModeDirect = null;
    target.rlModeDelay = null;
    target.rlModeContinued = null;
    target.ivToSetTime = null;
    target.tvTime = null;
    target.rlSetTime = null;
    target.tvNext = null;
  }
}
