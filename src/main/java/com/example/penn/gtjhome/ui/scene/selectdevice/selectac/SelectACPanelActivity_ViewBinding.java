/*
 * Binds eleven views of the SelectACPanelActivity layout to its fields, including llMode, which
 * preInitView hides for heating panels. The one-argument constructor searches the activity's
 * window decor view, and the two-argument one searches a given root. unbind clears every field and
 * may be called only once.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.selectac;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.BaselineTextView;
import com.xw.repo.BubbleSeekBar;

public class SelectACPanelActivity_ViewBinding implements Unbinder {
  private SelectACPanelActivity target;

  /**
   * Uses the decor view, so the content layout must be set before binding.
   */
  public SelectACPanelActivity_ViewBinding(SelectACPanelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectACPanelActivity_ViewBinding(SelectACPanelActivity target, View source) {
    this.target = target;

    // Each required lookup carries the field name in its error text, so a missing id or a wrong
    // view type names the field at fault.
    target.tvTem = Utils.findRequiredViewAsType(source, R.id.tv_tem, "field 'tvTem'", BaselineTextView.class);
    target.llMinusTem = Utils.findRequiredViewAsType(source, R.id.ll_minus_tem, "field 'llMinusTem'", LinearLayout.class);
    target.llAddTem = Utils.findRequiredViewAsType(source, R.id.ll_add_tem, "field 'llAddTem'", LinearLayout.class);
    target.center1 = Utils.findRequiredView(source, R.id.center1, "field 'center1'");
    target.tvAirSpeed = Utils.findRequiredViewAsType(source, R.id.tv_air_speed, "field 'tvAirSpeed'", TextView.class);
    target.center2 = Utils.findRequiredView(source, R.id.center2, "field 'center2'");
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.ivMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'ivMode'", ImageView.class);
    target.rvMode = Utils.findRequiredViewAsType(source, R.id.rv_mode, "field 'rvMode'", RecyclerView.class);
    target.bsbAirSpeed = Utils.findRequiredViewAsType(source, R.id.bsb_air_speed, "field 'bsbAirSpeed'", BubbleSeekBar.class);
    // llMode must exist in the layout even for heating devices, because preInitView sets its
    // visibility directly.
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectACPanelActivity target = this.target;
    // The target is set to null before the fields, so a second unbind hits this check and throws
    // instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTem = null;
    target.llMinusTem = null;
    target.llAddTem = null;
    target.center1 = null;
    target.tvAirSpeed = null;
    target.center2 = null;
    target.tvMode = null;
    target.ivMode = null;
    target.rvMode = null;
    target.bsbAirSpeed = null;
    target.llMode = null;
  }
}
