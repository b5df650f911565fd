/*
 * Single-wheel picker with two localized mode names. Confirm turns the wheel position into a
 * one-based digit string for the listener set through setOnSelectControlModeListener. newInstance
 * takes no current mode, and nothing here sets the wheel's starting position. Both buttons
 * dismiss, and the show override skips a call made while the fragment is already added.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多彩灯控制模式
 * Picks how the lamp changes colour and brightness: "1" direct or "2" gradual. The listener gets
 * that digit as a string.
 */
public class LampControlModeDialog extends DialogFragment {

    @BindView(R.id.wv_control_mode)
    WheelView wvControlMode;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    /**
     * Null until set. Confirm still dismisses, so a choice made without a listener is lost.
     */
    private OnSelectControlModeListener onSelectControlModeListener;

    /**
     * Refilled in every onCreateDialog. The clear keeps a rebuilt dialog from listing each mode
     * twice.
     */
    private List<String> modeNames = new ArrayList<>();

    public static LampControlModeDialog newInstance() {
        Bundle bundle = new Bundle();
        LampControlModeDialog dialog = new LampControlModeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_lamp_control_mode, null);
        ButterKnife.bind(this, view);
        // Position 0 is mode "1", position 1 is mode "2".
        modeNames.clear();
        modeNames.add(getString(R.string.devicedetail_lamp_control_mode_direct));
        modeNames.add(getString(R.string.devicedetail_lamp_control_mode_gradual));
        wvControlMode.setAdapter(new ArrayWheelAdapter<>(modeNames));
        wvControlMode.setCyclic(false);
        bindListener();
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectControlModeListener != null) {
                    // Adding 1 maps position 0 to "1" and position 1 to "2". A third entry in
                    // modeNames would report "3".
                    onSelectControlModeListener.onSelectControlMode(String.valueOf(wvControlMode.getCurrentItem() + 1));
                }
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Returns quietly when this instance is already added, so a second add never reaches the
        // FragmentManager.
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    public void setOnSelectControlModeListener(OnSelectControlModeListener onSelectControlModeListener) {
        this.onSelectControlModeListener = onSelectControlModeListener;
    }

    public interface OnSelectControlModeListener {
        void onSelectControlMode(String mode);
    }
}
