/*
 * Looks up the SSID text, password field and Next button in the activity's layout, stores them in
 * its fields, and clears them on unbind. The one-argument constructor searches the window's decor
 * view, so the content view must be set first. A missing id or a mismatched view type throws
 * during lookup.
 */
package com.example.penn.gtjhome.ui.adddevice.addwifi;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SetWifiInfoActivity_ViewBinding implements Unbinder {
  private SetWifiInfoActivity target;

  public SetWifiInfoActivity_ViewBinding(SetWifiInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetWifiInfoActivity_ViewBinding(SetWifiInfoActivity target, View source) {
    this.target = target;

    target.tvWifiSsid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tvWifiSsid'", TextView.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    SetWifiInfoActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiSsid = null;
    target.etPsd = null;
    target.tvNext = null;
  }
}
