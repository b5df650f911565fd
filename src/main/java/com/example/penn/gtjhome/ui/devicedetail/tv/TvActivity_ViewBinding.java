/*
 * Connects each view field of TvActivity to the view with the matching id in its layout, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's window
 * decor view, and the two-argument one searches any given root view. unbind nulls the stored
 * target first and then every field, so an instance can unbind only once.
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

public class TvActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as already cleared.
   */
  private TvActivity target;

  public TvActivity_ViewBinding(TvActivity target) {
    // Searching the decor view means the activity's layout must already be set, or every required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public TvActivity_ViewBinding(TvActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing or the view has another
    // type, so a layout change surfaces here rather than as a null later.
    target.tvTrunOff = Utils.findRequiredViewAsType(source, R.id.tv_trunOff, "field 'tvTrunOff'", TextView.class);
    target.tvTrunOffVoice = Utils.findRequiredViewAsType(source, R.id.tv_trunOffVoice, "field 'tvTrunOffVoice'", TextView.class);
    target.tvMeun = Utils.findRequiredViewAsType(source, R.id.tv_meun, "field 'tvMeun'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvAddVoice = Utils.findRequiredViewAsType(source, R.id.tv_add_voice, "field 'tvAddVoice'", TextView.class);
    target.tvReduceVoice = Utils.findRequiredViewAsType(source, R.id.tv_reduce_voice, "field 'tvReduceVoice'", TextView.class);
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
    target.tvNumbers = Utils.findRequiredViewAsType(source, R.id.tv_numbers, "field 'tvNumbers'", TextView.class);
  }

  @Override
  public void unbind() {
    TvActivity target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the old views be released; any use of these fields after this
    // point meets null.
    target.tvTrunOff = null;
    target.tvTrunOffVoice = null;
    target.tvMeun = null;
    target.tvBack = null;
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
    target.tvNumbers = null;
  }
}
