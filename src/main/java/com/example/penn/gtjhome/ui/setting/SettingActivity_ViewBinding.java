/*
 * Assigns each of SettingActivity's fifteen view fields by looking up its id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root, so the content layout must already be set when binding happens. unbind clears
 * its target reference before nulling the fields, so each binding can be released only once.
 */
package com.example.penn.gtjhome.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is absent under source or its view is not of the given
   * class; the quoted field description goes into that error message.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.sbPushType = Utils.findRequiredViewAsType(source, R.id.sb_push_type, "field 'sbPushType'", SwitchView.class);
    target.sbVibration = Utils.findRequiredViewAsType(source, R.id.sb_vibration, "field 'sbVibration'", SwitchView.class);
    target.sbJointControl = Utils.findRequiredViewAsType(source, R.id.sb_jointControl, "field 'sbJointControl'", SwitchView.class);
    target.ivToAbout = Utils.findRequiredViewAsType(source, R.id.iv_to_about, "field 'ivToAbout'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.rlUnbindingGateway = Utils.findRequiredViewAsType(source, R.id.rl_unbinding_gateway, "field 'rlUnbindingGateway'", RelativeLayout.class);
    target.rlTransferHome = Utils.findRequiredViewAsType(source, R.id.rl_transfer_home, "field 'rlTransferHome'", RelativeLayout.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    target.rlAccountAssociation = Utils.findRequiredViewAsType(source, R.id.rl_account_association, "field 'rlAccountAssociation'", RelativeLayout.class);
    target.rlClearData = Utils.findRequiredViewAsType(source, R.id.rl_clear_data, "field 'rlClearData'", RelativeLayout.class);
    target.rlMyMiniProgram = Utils.findRequiredViewAsType(source, R.id.rl_my_mini_program, "field 'rlMyMiniProgram'", RelativeLayout.class);
    target.rlUserAgreement = Utils.findRequiredViewAsType(source, R.id.rl_user_agreement, "field 'rlUserAgreement'", RelativeLayout.class);
    target.rlPrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.rl_privacy_agreement, "field 'rlPrivacyAgreement'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are not held after unbinding.
    target.sbPushType = null;
    target.sbVibration = null;
    target.sbJointControl = null;
    target.ivToAbout = null;
    target.tvAddress = null;
    target.tvVersion = null;
    target.tvLogout = null;
    target.rlUnbindingGateway = null;
    target.rlTransferHome = null;
    target.rlVersion = null;
    target.rlAccountAssociation = null;
    target.rlClearData = null;
    target.rlMyMiniProgram = null;
    target.rlUserAgreement = null;
    target.rlPrivacyAgreement = null;
  }
}
