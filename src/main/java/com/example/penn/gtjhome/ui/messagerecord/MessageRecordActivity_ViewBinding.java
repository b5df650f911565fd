/*
 * Finds the six views MessageRecordActivity uses by their ids and stores them in its fields, then
 * clears those fields on unbind, so the activity reaches its views without looking them up itself.
 */
package com.example.penn.gtjhome.ui.messagerecord;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.penn.chartview.LineChartView;

public class MessageRecordActivity_ViewBinding implements Unbinder {
  private MessageRecordActivity target;

  public MessageRecordActivity_ViewBinding(MessageRecordActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageRecordActivity_ViewBinding(MessageRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or is not of the given type;
    // the quoted name is used in that error.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.lcv = Utils.findRequiredViewAsType(source, R.id.lcv, "field 'lcv'", LineChartView.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.llSelectDevice = Utils.findRequiredViewAsType(source, R.id.ll_select_device, "field 'llSelectDevice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageRecordActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.lcv = null;
    target.rvMessage = null;
    target.tvDevice = null;
    target.llSelectDevice = null;
  }
}
