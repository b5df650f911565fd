/*
 * Fills a MessageCategoryViewHolder's icon, title and description fields by id from the item view
 * and clears them on unbind.
 */
package com.example.penn.gtjhome.ui.usermessage.messagecategory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

/**
 * RvMessageCategoryAdapter$MessageCategoryViewHolder_ViewBinding
 */

public class RvMessageCategoryAdapter$MessageCategoryViewHolder_ViewBinding implements Unbinder {
  private RvMessageCategoryAdapter.MessageCategoryViewHolder target;

  public RvMessageCategoryAdapter$MessageCategoryViewHolder_ViewBinding(RvMessageCategoryAdapter.MessageCategoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws rather than leaving
    // the field null.
    target.ivMessageCategory = Utils.findRequiredViewAsType(source, R.id.iv_message_category, "field 'ivMessageCategory'", ImageView.class);
    target.tvMessageCategory = Utils.findRequiredViewAsType(source, R.id.tv_message_category, "field 'tvMessageCategory'", TextView.class);
    target.tvCategoryDesc = Utils.findRequiredViewAsType(source, R.id.tv_category_desc, "field 'tvCategoryDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    RvMessageCategoryAdapter.MessageCategoryViewHolder target = this.target;
    // The target is cleared after the check, so unbinding twice throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMessageCategory = null;
    target.tvMessageCategory = null;
    target.tvCategoryDesc = null;
  }
}
