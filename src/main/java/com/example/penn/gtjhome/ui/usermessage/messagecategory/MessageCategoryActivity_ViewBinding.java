/*
 * Binds MessageCategoryActivity's RecyclerView field by id, from the window's decor view or from a
 * given root, and nulls it on unbind; a second unbind throws IllegalStateException.
 */
package com.example.penn.gtjhome.ui.usermessage.messagecategory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

/**
 * MessageCategoryActivity_ViewBinding
 */

public class MessageCategoryActivity_ViewBinding implements Unbinder {
  private MessageCategoryActivity target;

  public MessageCategoryActivity_ViewBinding(MessageCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageCategoryActivity_ViewBinding(MessageCategoryActivity target, View source) {
    this.target = target;

    // Fails if rv_message_category is absent from the source view or is not a RecyclerView.
    target.rvMessageCategory = Utils.findRequiredViewAsType(source, R.id.rv_message_category, "field 'rvMessageCategory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMessageCategory = null;
  }
}
