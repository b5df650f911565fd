/*
 * Fills a UserMessageViewHolder's four view fields by id from its item view and clears them on
 * unbind. findRequiredViewAsType fails if an id is missing or its view has the wrong type, so the
 * fields are never left silently null after construction.
 */
package com.example.penn.gtjhome.ui.usermessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

/**
 * UserMessageRVAdapter$UserMessageViewHolder_ViewBinding
 */

public class UserMessageRVAdapter$UserMessageViewHolder_ViewBinding implements Unbinder {
  private UserMessageRVAdapter.UserMessageViewHolder target;

  public UserMessageRVAdapter$UserMessageViewHolder_ViewBinding(UserMessageRVAdapter.UserMessageViewHolder target,
      View source) {
    this.target = target;

    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    UserMessageRVAdapter.UserMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call hits the check above instead of
    // touching the holder again.
    this.target = null;

    target.ivMessage = null;
    target.tvDeviceName = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
