/*
 * Finds the nine views of AddNBDeviceActivity by id under a root view, assigns them to its fields,
 * and clears those fields on unbind.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddNBDeviceActivity_ViewBinding implements Unbinder {
  private AddNBDeviceActivity target;

  public AddNBDeviceActivity_ViewBinding(AddNBDeviceActivity target) {
    // The decor view is the root, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddNBDeviceActivity_ViewBinding(AddNBDeviceActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different class. The quoted text
    // names the field in that failure.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.etDeviceImei = Utils.findRequiredViewAsType(source, R.id.et_device_imei, "field 'etDeviceImei'", EditText.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etDeviceName'", EditText.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    target.etDetailAddr = Utils.findRequiredViewAsType(source, R.id.et_detail_addr, "field 'etDetailAddr'", EditText.class);
    target.etProvince = Utils.findRequiredViewAsType(source, R.id.et_province, "field 'etProvince'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
  }

  @Override
  public void unbind() {
    AddNBDeviceActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every bound view reference, including ivDevice, which the activity itself does not
    // use.
    target.tvSave = null;
    target.ivDevice = null;
    target.etDeviceImei = null;
    target.ivScan = null;
    target.etDeviceName = null;
    target.etArea = null;
    target.etDetailAddr = null;
    target.etProvince = null;
    target.etCity = null;
  }
}
