/*
 * Finds the four TextViews of AccountAssociationActivity by id under a root view and stores them
 * in its fields; unbind clears those fields and can run only once.
 */
package com.example.penn.gtjhome.ui.accountassociation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AccountAssociationActivity_ViewBinding implements Unbinder {
  private AccountAssociationActivity target;

  public AccountAssociationActivity_ViewBinding(AccountAssociationActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public AccountAssociationActivity_ViewBinding(AccountAssociationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming the
    // field in the message.
    target.tvWechatAssosication = Utils.findRequiredViewAsType(source, R.id.tv_wechat_assosication, "field 'tvWechatAssosication'", TextView.class);
    target.tvWechatAssosicate = Utils.findRequiredViewAsType(source, R.id.tv_wechat_assosicate, "field 'tvWechatAssosicate'", TextView.class);
    target.tvQqAssosication = Utils.findRequiredViewAsType(source, R.id.tv_qq_assosication, "field 'tvQqAssosication'", TextView.class);
    target.tvQqAssosicate = Utils.findRequiredViewAsType(source, R.id.tv_qq_assosicate, "field 'tvQqAssosicate'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountAssociationActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWechatAssosication = null;
    target.tvWechatAssosicate = null;
    target.tvQqAssosication = null;
    target.tvQqAssosicate = null;
  }
}
