/*
 * Connects a MineFragment's view fields to the views of its inflated layout, and later clears
 * those fields. The constructor looks up each view by resource id inside the given root view and
 * stores it in the matching field. Every field except the status bar is checked against its
 * expected class. unbind nulls the same fields in the same order. It may run only once per
 * instance, because the first call clears the target that later calls check.
 */
package com.example.penn.gtjhome.ui.index.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.CircleStrokeImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The status bar is fetched as a plain View, so any widget type with this id is accepted.
    target.statusBar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusBar'");
    // Each findRequiredViewAsType call fails at bind time if the id is absent from source or the
    // view is not of the given class; the quoted text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleStrokeImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.tvShortMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_short_msg_num, "field 'tvShortMsgNum'", TextView.class);
    target.ivToShortMsgSetting = Utils.findRequiredViewAsType(source, R.id.iv_to_short_msg_setting, "field 'ivToShortMsgSetting'", ImageView.class);
    target.ivToHomeManage = Utils.findRequiredViewAsType(source, R.id.iv_to_home_manage, "field 'ivToHomeManage'", ImageView.class);
    target.rvHomeManage = Utils.findRequiredViewAsType(source, R.id.rv_home_manage, "field 'rvHomeManage'", RecyclerView.class);
    target.rlMessageRecord = Utils.findRequiredViewAsType(source, R.id.rl_message_record, "field 'rlMessageRecord'", RelativeLayout.class);
    target.rlHelpDocument = Utils.findRequiredViewAsType(source, R.id.rl_help_document, "field 'rlHelpDocument'", RelativeLayout.class);
    target.rlRokidConfig = Utils.findRequiredViewAsType(source, R.id.rl_rokid_config, "field 'rlRokidConfig'", RelativeLayout.class);
    target.rlSbkConfig = Utils.findRequiredViewAsType(source, R.id.rl_sbk_config, "field 'rlSbkConfig'", RelativeLayout.class);
    target.rlDuerosConfig = Utils.findRequiredViewAsType(source, R.id.rl_dueros_config, "field 'rlDuerosConfig'", RelativeLayout.class);
    target.rlTmallConfig = Utils.findRequiredViewAsType(source, R.id.rl_tmall_config, "field 'rlTmallConfig'", RelativeLayout.class);
    target.rlDuerosHotel = Utils.findRequiredViewAsType(source, R.id.rl_dueros_hotel, "field 'rlDuerosHotel'", RelativeLayout.class);
    target.rlNBManage = Utils.findRequiredViewAsType(source, R.id.rl_nb_manage, "field 'rlNBManage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind ends here, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the guard above trips on any later call even if
    // the fragment object stays alive.
    this.target = null;

    // Dropping these references lets the view tree be released while the fragment instance itself
    // lives on.
    target.statusBar = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvPhone = null;
    target.tvSetting = null;
    target.tvShortMsgNum = null;
    target.ivToShortMsgSetting = null;
    target.ivToHomeManage = null;
    target.rvHomeManage = null;
    target.rlMessageRecord = null;
    target.rlHelpDocument = null;
    target.rlRokidConfig = null;
    target.rlSbkConfig = null;
    target.rlDuerosConfig = null;
    target.rlTmallConfig = null;
    target.rlDuerosHotel = null;
    target.rlNBManage = null;
  }
}
