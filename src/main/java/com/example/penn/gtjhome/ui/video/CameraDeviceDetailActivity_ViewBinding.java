/*
 * Binds the twelve views of the camera device detail screen from the layout into fields of
 * CameraDeviceDetailActivity, and releases them again in unbind. The one-argument constructor
 * searches the activity's window decor view. The two-argument constructor accepts any root view.
 * Each view is looked up by resource id and checked to be the expected type, so a missing view or
 * a wrong type fails when the binding is made.
 */
package com.example.penn.gtjhome.ui.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;

public class CameraDeviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while it is bound; unbind sets it to null, and a null value marks the
   * binding as already cleared.
   */
  private CameraDeviceDetailActivity target;

  public CameraDeviceDetailActivity_ViewBinding(CameraDeviceDetailActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's content can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public CameraDeviceDetailActivity_ViewBinding(CameraDeviceDetailActivity target, View source) {
    this.target = target;

    // A required lookup: if the id is missing or the view is not a TextView, this throws and names
    // the field in the message.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'tvSerial'", TextView.class);
    // These three switches come from an external SwitchView widget rather than an Android toggle,
    // so the layout must declare that same class.
    target.sbFullday = Utils.findRequiredViewAsType(source, R.id.sb_fullday, "field 'sbFullday'", SwitchView.class);
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchView.class);
    target.sbDefence = Utils.findRequiredViewAsType(source, R.id.sb_defence, "field 'sbDefence'", SwitchView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvSdStorageStatus = Utils.findRequiredViewAsType(source, R.id.tv_sd_storage_status, "field 'tvSdStorageStatus'", TextView.class);
    target.rlSdStorage = Utils.findRequiredViewAsType(source, R.id.rl_sd_storage, "field 'rlSdStorage'", RelativeLayout.class);
    target.rlAlarmList = Utils.findRequiredViewAsType(source, R.id.rl_alarm_list, "field 'rlAlarmList'", RelativeLayout.class);
    target.tvAlarmSound = Utils.findRequiredViewAsType(source, R.id.tv_alarm_sound, "field 'tvAlarmSound'", TextView.class);
    target.rlSoundSet = Utils.findRequiredViewAsType(source, R.id.rl_sound_set, "field 'rlSoundSet'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CameraDeviceDetailActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so the binding no longer refers to the
    // activity even while the view fields are being nulled.
    this.target = null;

    target.tvDeviceName = null;
    target.rlSetName = null;
    target.tvSerial = null;
    target.sbFullday = null;
    target.sbSwitch = null;
    target.sbDefence = null;
    target.tvDelete = null;
    target.tvSdStorageStatus = null;
    target.rlSdStorage = null;
    target.rlAlarmList = null;
    target.tvAlarmSound = null;
    target.rlSoundSet = null;
  }
}
