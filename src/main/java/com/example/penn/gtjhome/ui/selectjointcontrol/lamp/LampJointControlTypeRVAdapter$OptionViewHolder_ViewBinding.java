/*
 * Looks up an option row's title, content and status views in the given view and stores them on an
 * OptionViewHolder, then clears those references again on unbind. The constructor does all three
 * lookups at once. Each lookup throws, naming the field, if the id is missing or the view has
 * another type. Because unbind nulls the target first, a second call throws instead of touching
 * the holder again.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol.lamp;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class LampJointControlTypeRVAdapter$OptionViewHolder_ViewBinding implements Unbinder {
  private LampJointControlTypeRVAdapter.OptionViewHolder target;

  public LampJointControlTypeRVAdapter$OptionViewHolder_ViewBinding(LampJointControlTypeRVAdapter.OptionViewHolder target,
      View source) {
    this.target = target;

    target.tvOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_option_title, "field 'tvOptionTitle'", TextView.class);
    target.tvOptionContent = Utils.findRequiredViewAsType(source, R.id.tv_option_content, "field 'tvOptionContent'", TextView.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LampJointControlTypeRVAdapter.OptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOptionTitle = null;
    target.tvOptionContent = null;
    target.rlStatus = null;
  }
}
