/*
 * Connects the activity's five bound view fields to views found by id and type inside a source
 * view, which is the window's decor view unless one is given. unbind nulls the same fields again.
 */
package com.example.penn.gtjhome.ui.video.alarmlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlarmListActivity_ViewBinding implements Unbinder {
  private AlarmListActivity target;

  public AlarmListActivity_ViewBinding(AlarmListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmListActivity_ViewBinding(AlarmListActivity target, View source) {
    this.target = target;

    // Fails when the id is missing or the view has another type; the quoted field name is used in
    // that error message.
    target.rvAlarm = Utils.findRequiredViewAsType(source, R.id.rv_alarm, "field 'rvAlarm'", RecyclerView.class);
    target.srlAlarm = Utils.findRequiredViewAsType(source, R.id.srl_alarm, "field 'srlAlarm'", SmartRefreshLayout.class);
    target.tvBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
    target.tvBtn2 = Utils.findRequiredViewAsType(source, R.id.tv_btn2, "field 'tvBtn2'", TextView.class);
    target.llBottomBtns = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btns, "field 'llBottomBtns'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlarmListActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAlarm = null;
    target.srlAlarm = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.llBottomBtns = null;
  }
}
