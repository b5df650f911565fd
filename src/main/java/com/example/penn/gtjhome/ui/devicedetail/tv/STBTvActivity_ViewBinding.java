/*
 * Binds the views of an STBTvActivity layout onto the activity's fields and clears them again. The
 * one-argument constructor takes the window's decor view as the search root and hands it to the
 * two-argument constructor. That constructor looks up each id under the root and casts the view to
 * the field's type. unbind works once per binding: it drops the held target and then nulls each
 * field the constructor set.
 */
package com.example.penn.gtjhome.ui.devicedetail.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.widget.circledirection.CircleDirectionView;

public class STBTvActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; once it is null it marks the bindings as already
   * cleared.
   */
  private STBTvActivity target;

  /**
   * Searches the whole window, so the activity's content view must already be set when this runs,
   * or every required lookup fails.
   */
  public STBTvActivity_ViewBinding(STBTvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below is required: if source lacks the id, or the view found has another type,
   * ButterKnife throws an IllegalStateException naming the field by its quoted description string.
   */
  public STBTvActivity_ViewBinding(STBTvActivity target, View source) {
    this.target = target;

    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.tvNumbers = Utils.findRequiredViewAsType(source, R.id.tv_numbers, "field 'tvNumbers'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTrunOff = Utils.findRequiredViewAsType(source, R.id.tv_trunOff, "field 'tvTrunOff'", TextView.class);
    target.tvTrunOffVoice = Utils.findRequiredViewAsType(source, R.id.tv_trunOffVoice, "field 'tvTrunOffVoice'", TextView.class);
    target.tvMeun = Utils.findRequiredViewAsType(source, R.id.tv_meun, "field 'tvMeun'", TextView.class);
    target.tvAddVoice = Utils.findRequiredViewAsType(source, R.id.tv_add_voice, "field 'tvAddVoice'", TextView.class);
    target.tvReduceVoice = Utils.findRequiredViewAsType(source, R.id.tv_reduce_voice, "field 'tvReduceVoice'", TextView.class);
    // cdv is the only field bound as a CircleDirectionView, so the view behind R.id.cdv in the
    // layout must stay that class or the typed lookup throws.
    target.cdv = Utils.findRequiredViewAsType(source, R.id.cdv, "field 'cdv'", CircleDirectionView.class);
    target.tvAddChannel = Utils.findRequiredViewAsType(source, R.id.tv_add_channel, "field 'tvAddChannel'", TextView.class);
    target.tvReduceChannel = Utils.findRequiredViewAsType(source, R.id.tv_reduce_channel, "field 'tvReduceChannel'", TextView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivToSetName = Utils.findRequiredViewAsType(source, R.id.iv_to_set_name, "field 'ivToSetName'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
  }

  @Override
  public void unbind() {
    STBTvActivity target = this.target;
    // A second call reaches this throw because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The marker is cleared before the fields, so the check above rejects any later call even
    // though the fields are reset afterwards.
    this.target = null;

    // Nulling every bound field leaves the activity holding no references to the views after
    // unbinding.
    target.tvChannel = null;
    target.tvNumbers = null;
    target.tvBack = null;
    target.tvTrunOff = null;
    target.tvTrunOffVoice = null;
    target.tvMeun = null;
    target.tvAddVoice = null;
    target.tvReduceVoice = null;
    target.cdv = null;
    target.tvAddChannel = null;
    target.tvReduceChannel = null;
    target.ivDevice = null;
    target.ivToSetName = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
  }
}
