/*
 * Fills the activity's five view fields by id from a root view, and clears them on unbind. Binding
 * fails if a view is missing or has the wrong type.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ConfigWifi2Activity_ViewBinding implements Unbinder {
  private ConfigWifi2Activity target;

  public ConfigWifi2Activity_ViewBinding(ConfigWifi2Activity target) {
    // Uses the window's decor view as the root, so the layout must already be set or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigWifi2Activity_ViewBinding(ConfigWifi2Activity target, View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.ivCk = Utils.findRequiredViewAsType(source, R.id.iv_ck, "field 'ivCk'", ImageView.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
    target.rvWifiList = Utils.findRequiredViewAsType(source, R.id.rv_wifi_list, "field 'rvWifiList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConfigWifi2Activity target = this.target;
    // A second unbind throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.tvWifiName = null;
    target.ivCk = null;
    target.etPw = null;
    target.rvWifiList = null;
  }
}
