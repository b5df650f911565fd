/*
 * Binds the five view fields of ConfigCameraNetActivity (next button, Wi-Fi label, clear icon,
 * password and verification inputs) by id under a root view, by default the window's decor view.
 * Any missing view, or one of the wrong type, fails the whole binding at once. unbind nulls all
 * five fields and may run only once, so nothing keeps references to views after the screen is
 * gone.
 */
package com.example.penn.gtjhome.ui.video.addcamera;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ConfigCameraNetActivity_ViewBinding implements Unbinder {
  private ConfigCameraNetActivity target;

  public ConfigCameraNetActivity_ViewBinding(ConfigCameraNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfigCameraNetActivity_ViewBinding(ConfigCameraNetActivity target, View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.ivCk = Utils.findRequiredViewAsType(source, R.id.iv_ck, "field 'ivCk'", ImageView.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
  }

  @Override
  public void unbind() {
    ConfigCameraNetActivity target = this.target;
    // Clearing target before the fields makes any repeated unbind throw instead of acting on an
    // already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.tvWifiName = null;
    target.ivCk = null;
    target.etPw = null;
    target.etVerification = null;
  }
}
