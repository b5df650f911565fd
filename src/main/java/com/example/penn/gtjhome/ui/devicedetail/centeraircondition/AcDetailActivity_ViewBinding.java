/*
 * Binds fourteen views of an AcDetailActivity layout into the activity's fields and clears them
 * again. The constructor looks each view up by id under a root view and assigns it to its field.
 * unbind nulls the same fields and can be called only once per binding.
 */
package com.example.penn.gtjhome.ui.devicedetail.centeraircondition;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.BaselineTextView;
import com.xw.repo.BubbleSeekBar;

public class AcDetailActivity_ViewBinding implements Unbinder {
  private AcDetailActivity target;

  public AcDetailActivity_ViewBinding(AcDetailActivity target) {
    // With no explicit root, the activity's window decor view is searched, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AcDetailActivity_ViewBinding(AcDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the id is absent from the
    // tree or the view has another type.
    target.tvTem = Utils.findRequiredViewAsType(source, R.id.tv_tem, "field 'tvTem'", BaselineTextView.class);
    target.llMinusTem = Utils.findRequiredViewAsType(source, R.id.ll_minus_tem, "field 'llMinusTem'", LinearLayout.class);
    target.llAddTem = Utils.findRequiredViewAsType(source, R.id.ll_add_tem, "field 'llAddTem'", LinearLayout.class);
    // center1 and center2 are bound as plain View, with no type check beyond being present.
    target.center1 = Utils.findRequiredView(source, R.id.center1, "field 'center1'");
    target.tvAirSpeed = Utils.findRequiredViewAsType(source, R.id.tv_air_speed, "field 'tvAirSpeed'", TextView.class);
    target.center2 = Utils.findRequiredView(source, R.id.center2, "field 'center2'");
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.ivMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'ivMode'", ImageView.class);
    target.rvMode = Utils.findRequiredViewAsType(source, R.id.rv_mode, "field 'rvMode'", RecyclerView.class);
    target.bsbAirSpeed = Utils.findRequiredViewAsType(source, R.id.bsb_air_speed, "field 'bsbAirSpeed'", BubbleSeekBar.class);
    target.btnOpenClose = Utils.findRequiredViewAsType(source, R.id.btn_open_close, "field 'btnOpenClose'", Button.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    AcDetailActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so they are not kept past
    // unbind.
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
    target.btnOpenClose = null;
    target.ll = null;
    target.rlSetName = null;
    target.tvDeviceName = null;
  }
}
