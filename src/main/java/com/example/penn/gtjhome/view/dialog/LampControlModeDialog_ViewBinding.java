/*
 * Instantiated by ButterKnife.bind in LampControlModeDialog.onCreateDialog. The constructor copies
 * the wheel and both buttons into the dialog's fields. unbind clears them and may be called only
 * once.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import java.util.ArrayList;
import java.util.List;

/**
 * Assigns the views of LampControlModeDialog's layout to its @BindView fields (the binding ButterKnife's
 * processor would generate).
 */
public class LampControlModeDialog_ViewBinding implements Unbinder {
  private LampControlModeDialog target;

  public LampControlModeDialog_ViewBinding(LampControlModeDialog target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or its view is
    // not a WheelView. A layout mismatch therefore fails at bind time.
    target.wvControlMode = Utils.findRequiredViewAsType(source, R.id.wv_control_mode, "field 'wvControlMode'", WheelView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    LampControlModeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target now null, any later unbind is rejected by the check above.
    this.target = null;

    target.wvControlMode = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
