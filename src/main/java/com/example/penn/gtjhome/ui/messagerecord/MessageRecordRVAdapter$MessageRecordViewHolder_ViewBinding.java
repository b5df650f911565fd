/*
 * Binds the four views of one message list row to the holder's fields and clears them again on
 * unbind.
 */
package com.example.penn.gtjhome.ui.messagerecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class MessageRecordRVAdapter$MessageRecordViewHolder_ViewBinding implements Unbinder {
  private MessageRecordRVAdapter.MessageRecordViewHolder target;

  /**
   * source is the view searched for the ids; each view must exist and match its type, or the
   * lookup throws.
   */
  public MessageRecordRVAdapter$MessageRecordViewHolder_ViewBinding(
      MessageRecordRVAdapter.MessageRecordViewHolder target, View source) {
    this.target = target;

    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageRecordRVAdapter.MessageRecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above rather than
    // clearing again.
    this.target = null;

    target.ivMessage = null;
    target.tvDeviceName = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
