/*
 * Binds ConfigWiFiActivity's four views by id into its fields and nulls them on unbind. The
 * one-argument constructor looks them up in the window's decor view. findRequiredViewAsType fails
 * if an id is absent or has another view type, so the layout must contain all four with matching
 * types.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ConfigWiFiActivity_ViewBinding implements Unbinder {
  private ConfigWiFiActivity target;

  public ConfigWiFiActivity_ViewBinding(ConfigWiFiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfigWiFiActivity_ViewBinding(ConfigWiFiActivity target, View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.ivCk = Utils.findRequiredViewAsType(source, R.id.iv_ck, "field 'ivCk'", ImageView.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
  }

  @Override
  public void unbind() {
    ConfigWiFiActivity target = this.target;
    // A second unbind throws, since the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.tvWifiName = null;
    target.ivCk = null;
    target.etPw = null;
  }
}
