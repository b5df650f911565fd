/*
 * ButterKnife view binding for AddGatewayActivity. The constructor finds the four bound views by
 * id in the source view and stores them in the activity's fields. unbind sets those fields back to
 * null. A missing view or a view of the wrong type fails when binding runs.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddGatewayActivity_ViewBinding implements Unbinder {
  private AddGatewayActivity target;

  public AddGatewayActivity_ViewBinding(AddGatewayActivity target) {
    // The decor view is the search root for the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddGatewayActivity_ViewBinding(AddGatewayActivity target, View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.ivSchPic = Utils.findRequiredViewAsType(source, R.id.iv_sch_pic, "field 'ivSchPic'", ImageView.class);
    target.ivTruePic = Utils.findRequiredViewAsType(source, R.id.iv_true_pic, "field 'ivTruePic'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddGatewayActivity target = this.target;
    // Unbinding a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.tvDescription = null;
    target.ivSchPic = null;
    target.ivTruePic = null;
  }
}
