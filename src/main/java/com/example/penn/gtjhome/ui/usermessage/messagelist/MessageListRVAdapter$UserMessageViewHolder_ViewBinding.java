/*
 * Connects a message row's time and text fields to the views with those ids inside the row view,
 * and releases them again on unbind.
 */
package com.example.penn.gtjhome.ui.usermessage.messagelist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class MessageListRVAdapter$UserMessageViewHolder_ViewBinding implements Unbinder {
  private MessageListRVAdapter.UserMessageViewHolder target;

  @UiThread
  public MessageListRVAdapter$UserMessageViewHolder_ViewBinding(MessageListRVAdapter.UserMessageViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the row layout lacks either id or holds a view of another
    // type. The quoted field name identifies which one failed.
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListRVAdapter.UserMessageViewHolder target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessageTime = null;
    target.tvMessage = null;
  }
}
