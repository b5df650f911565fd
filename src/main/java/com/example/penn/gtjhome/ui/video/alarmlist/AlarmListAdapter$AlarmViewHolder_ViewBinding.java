/*
 * Finds the six views of one alarm list row by id and stores them in the row holder's fields,
 * throwing if any view is missing or has the wrong type. The holder is remembered so that unbind
 * can clear those same fields later.
 */
package com.example.penn.gtjhome.ui.video.alarmlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AlarmListAdapter$AlarmViewHolder_ViewBinding implements Unbinder {
  private AlarmListAdapter.AlarmViewHolder target;

  public AlarmListAdapter$AlarmViewHolder_ViewBinding(AlarmListAdapter.AlarmViewHolder target, View source) {
    this.target = target;

    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivAlarmImg = Utils.findRequiredViewAsType(source, R.id.iv_alarm_img, "field 'ivAlarmImg'", ImageView.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AlarmListAdapter.AlarmViewHolder target = this.target;
    // Unbinding is allowed once only, because target is nulled on the first call and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.ivAlarmImg = null;
    target.ivPoint = null;
    target.tvTitle = null;
    target.tvFrom = null;
    target.tvTime = null;
  }
}
