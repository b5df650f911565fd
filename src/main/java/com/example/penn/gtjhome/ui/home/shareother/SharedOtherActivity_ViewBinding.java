/*
 * Assigns the activity's view fields from views found by id in its layout, and clears them again.
 * The one-argument constructor searches the window's decor view. Each lookup throws if an id is
 * missing or the view has another type. unbind nulls every field and can run only once.
 */
package com.example.penn.gtjhome.ui.home.shareother;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SharedOtherActivity_ViewBinding implements Unbinder {
  private SharedOtherActivity target;

  public SharedOtherActivity_ViewBinding(SharedOtherActivity target) {
    // The decor view holds the content only after the activity has set its layout, so binding must
    // follow that.
    this(target, target.getWindow().getDecorView());
  }

  public SharedOtherActivity_ViewBinding(SharedOtherActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when this lookup fails.
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvQrcodeExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_expire_time, "field 'tvQrcodeExpireTime'", TextView.class);
    target.llQrcodeContainer = Utils.findRequiredViewAsType(source, R.id.ll_qrcode_container, "field 'llQrcodeContainer'", LinearLayout.class);
    target.ivSelectTime = Utils.findRequiredViewAsType(source, R.id.iv_select_time, "field 'ivSelectTime'", ImageView.class);
    target.rlSelectShareTime = Utils.findRequiredViewAsType(source, R.id.rl_select_share_time, "field 'rlSelectShareTime'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvToMiniProgram = Utils.findRequiredViewAsType(source, R.id.tv_to_mini_program, "field 'tvToMiniProgram'", TextView.class);
    target.tvSaveQrcode = Utils.findRequiredViewAsType(source, R.id.tv_save_qrcode, "field 'tvSaveQrcode'", TextView.class);
  }

  @Override
  public void unbind() {
    SharedOtherActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views after unbinding.
    target.ivQrcode = null;
    target.tvQrcodeExpireTime = null;
    target.llQrcodeContainer = null;
    target.ivSelectTime = null;
    target.rlSelectShareTime = null;
    target.tvTime = null;
    target.tvToMiniProgram = null;
    target.tvSaveQrcode = null;
  }
}
