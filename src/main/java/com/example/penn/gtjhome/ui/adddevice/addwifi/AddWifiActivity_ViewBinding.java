/*
 * Binds the Next button of AddWifiActivity to its tvNext field and nulls it on unbind. When only
 * the activity is given, views are looked up from its window's decor view. A second unbind throws
 * IllegalStateException because the first cleared target.
 */
package com.example.penn.gtjhome.ui.adddevice.addwifi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddWifiActivity_ViewBinding implements Unbinder {
  private AddWifiActivity target;

  @UiThread
  public AddWifiActivity_ViewBinding(AddWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWifiActivity_ViewBinding(AddWifiActivity target, View source) {
    this.target = target;

    // Binding fails if tv_next is absent or is not a TextView.
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
  }
}
