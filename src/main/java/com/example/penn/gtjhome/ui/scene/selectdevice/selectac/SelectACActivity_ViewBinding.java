/*
 * Connects ten views of a SelectACActivity layout to the activity's fields, and later disconnects
 * them. One constructor searches the activity's window decor view. The other searches any root it
 * is given, and both fill every field at once. unbind releases the references and may run only
 * once, because it clears its own target first.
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

public class SelectACActivity_ViewBinding implements Unbinder {
  private SelectACActivity target;

  /**
   * Convenience form that uses the whole window as the search root, so the activity's layout must
   * already be set before this is called.
   */
  public SelectACActivity_ViewBinding(SelectACActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectACActivity_ViewBinding(SelectACActivity target, View source) {
    this.target = target;

    // Each lookup puts the field name in its message, so a missing or wrongly typed view reports
    // which field failed. center1 and center2 are kept as plain View.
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
  }

  @Override
  public void unbind() {
    SelectACActivity target = this.target;
    // Guards against a second unbind: target is set to null just below, so a repeat call finds
    // null here and throws.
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
  }
}
