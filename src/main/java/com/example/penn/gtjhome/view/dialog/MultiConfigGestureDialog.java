/*
 * Shows a non-cancelable dialog with four toggle rows and Cancel and Confirm buttons, and reports
 * which rows are on. Tapping a row flips only that row's selected state. Confirm turns the
 * selected rows into channel numbers 1 to 4 and hands them to the registered ConfirmCallback.
 * setConfirmCallback must be called before Confirm is pressed, or the press does nothing.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;

import java.util.ArrayList;
import java.util.List;

public class MultiConfigGestureDialog extends DialogFragment {

  @BindView(R.id.rl_switch1)
  RelativeLayout rlSwitch1;
  @BindView(R.id.rl_switch2)
  RelativeLayout rlSwitch2;
  @BindView(R.id.rl_switch3)
  RelativeLayout rlSwitch3;
  @BindView(R.id.rl_switch4)
  RelativeLayout rlSwitch4;
  @BindView(R.id.cancel_button)
  Button cancelButton;
  @BindView(R.id.confirm_button)
  Button confirmButton;

  private ConfirmCallback confirmCallback;

  public static MultiConfigGestureDialog newInstance() {
    Bundle bundle = new Bundle();
    MultiConfigGestureDialog multiConfigGestureDialog = new MultiConfigGestureDialog();
    multiConfigGestureDialog.setArguments(bundle);
    return multiConfigGestureDialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_multi_config_gesture, null);
    // Binding must come before bindListener, because bindListener dereferences the bound fields.
    ButterKnife.bind(this, contentView);
    bindListener();

    builder.setView(contentView);
    AlertDialog alertDialog = builder.create();
    // Back presses and outside taps cannot close it, so only the Cancel and Confirm handlers
    // dismiss the dialog.
    alertDialog.setCancelable(false);
    alertDialog.setCanceledOnTouchOutside(false);

    return alertDialog;
  }

  private void bindListener() {
    rlSwitch1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The selected flag is the only record of a row's on/off state, and Confirm reads it back.
        rlSwitch1.setSelected(!rlSwitch1.isSelected());
      }
    });
    rlSwitch2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        rlSwitch2.setSelected(!rlSwitch2.isSelected());
      }
    });
    rlSwitch3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        rlSwitch3.setSelected(!rlSwitch3.isSelected());
      }
    });
    rlSwitch4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        rlSwitch4.setSelected(!rlSwitch4.isSelected());
      }
    });
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a callback the tap is ignored and the dialog stays open.
        if (confirmCallback != null) {
          dismiss();
          // Rows are checked in ascending order. With rows 2 and 4 selected the callback receives
          // {2, 4}, and with none selected it receives an empty array.
          List<Integer> channels = new ArrayList<>();
          if (rlSwitch1.isSelected()) {
            channels.add(1);
          }
          if (rlSwitch2.isSelected()) {
            channels.add(2);
          }
          if (rlSwitch3.isSelected()) {
            channels.add(3);
          }
          if (rlSwitch4.isSelected()) {
            channels.add(4);
          }
          // Unboxes the list into an int array for the varargs callback.
          int[] channelArray = new int[channels.size()];
          for (int i = 0; i < channels.size(); i++) {
            channelArray[i] = channels.get(i);
          }
          confirmCallback.callback(channelArray);
        }
      }
    });
  }

  @Override
  public void show(@NonNull FragmentManager manager, @Nullable String tag) {
    // Skips a second show while the fragment is already attached, which would otherwise add the
    // same fragment again.
    if (isAdded()) {
      return;
    }
    super.show(manager, tag);
  }

  public void setConfirmCallback(ConfirmCallback confirmCallback) {
    this.confirmCallback = confirmCallback;
  }

  public interface ConfirmCallback {
    void callback(int... channels);
  }
}
