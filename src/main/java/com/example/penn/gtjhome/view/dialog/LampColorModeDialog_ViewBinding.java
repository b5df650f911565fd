/*
 * Made by ButterKnife.bind in LampColorModeDialog.onCreateDialog. It assigns both wheels and both
 * buttons from the inflated view and remembers the dialog, so that a single unbind can null those
 * four fields again.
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
 * Assigns the views of LampColorModeDialog's layout to its @BindView fields (the binding ButterKnife's
 * processor would generate).
 */
public class LampColorModeDialog_ViewBinding implements Unbinder {
  private LampColorModeDialog target;

  public LampColorModeDialog_ViewBinding(LampColorModeDialog target, View source) {
    this.target = target;

    // Each call fails with the quoted field name if its id is not in the layout or the view has a
    // different class. A broken layout is therefore reported when the dialog is created.
    target.wvColorMode = Utils.findRequiredViewAsType(source, R.id.wv_color_mode, "field 'wvColorMode'", WheelView.class);
    target.wvModeTime = Utils.findRequiredViewAsType(source, R.id.wv_mode_time, "field 'wvModeTime'", WheelView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    LampColorModeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first is what makes a second call fail at the check just above.
    this.target = null;

    target.wvColorMode = null;
    target.wvModeTime = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
