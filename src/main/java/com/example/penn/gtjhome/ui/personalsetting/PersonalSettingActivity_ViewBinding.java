/*
 * Connects PersonalSettingActivity's six view fields to views in its layout by id, and clears them
 * again. The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any given root. Each lookup requires the view to exist with the stated type. unbind
 * nulls the target first, so a second call throws IllegalStateException.
 */
package com.example.penn.gtjhome.ui.personalsetting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.CircleStrokeImageView;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  private PersonalSettingActivity target;

  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when a view is missing or has the wrong
    // type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleStrokeImageView.class);
    target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.rlModifyPsw = Utils.findRequiredViewAsType(source, R.id.rl_modify_psw, "field 'rlModifyPsw'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PersonalSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.rlAvatar = null;
    target.tvNickname = null;
    target.rlNickname = null;
    target.tvSave = null;
    target.rlModifyPsw = null;
  }
}
