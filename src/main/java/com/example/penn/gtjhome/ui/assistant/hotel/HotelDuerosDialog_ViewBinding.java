/*
 * Assigns the seven view fields of HotelDuerosDialog from the dialog's inflated layout by id, and
 * nulls all of them on unbind. HotelDuerosDialog reaches this class through ButterKnife.bind(this,
 * view) in onCreateDialog, so the lookups search that inflated view rather than a window. Each
 * lookup throws if its id is missing or the view is of a different type, naming the field in the
 * error message. Because onCreateDialog binds again on every showing, each new binding overwrites
 * the fields with the freshly inflated views.
 */
package com.example.penn.gtjhome.ui.assistant.hotel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class HotelDuerosDialog_ViewBinding implements Unbinder {
  private HotelDuerosDialog target;

  public HotelDuerosDialog_ViewBinding(HotelDuerosDialog target, View source) {
    this.target = target;

    target.etHotelId = Utils.findRequiredViewAsType(source, R.id.et_hotel_id, "field 'etHotelId'", EditText.class);
    target.etRoomNumber = Utils.findRequiredViewAsType(source, R.id.et_room_number, "field 'etRoomNumber'", EditText.class);
    target.etDueroxId = Utils.findRequiredViewAsType(source, R.id.et_duerox_id, "field 'etDueroxId'", EditText.class);
    target.ivScanDuerox = Utils.findRequiredViewAsType(source, R.id.iv_scan_duerox, "field 'ivScanDuerox'", ImageView.class);
    target.spHome = Utils.findRequiredViewAsType(source, R.id.sp_home, "field 'spHome'", Spinner.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    HotelDuerosDialog target = this.target;
    // The target is cleared before the fields are nulled, so calling unbind a second time throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHotelId = null;
    target.etRoomNumber = null;
    target.etDueroxId = null;
    target.ivScanDuerox = null;
    target.spHome = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
