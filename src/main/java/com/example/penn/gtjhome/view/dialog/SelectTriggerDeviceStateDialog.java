/*
 * Bottom-anchored sheet offering two trigger states plus a cancel row. newInstance stores the two
 * descriptions in the arguments. onCreateDialog puts them on the rows, and bindListener wires the
 * three taps. A chosen state goes to the SelectCallback given through setSelectCallback, which
 * lives only in a field and must be set again after the fragment is recreated.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;

/**
 * 选择触发设备的触发状态
 * Shows the two states a trigger device can fire on, each with the caller's description. A tap
 * closes the dialog and reports true for the first row, false for the second, with that row's
 * text.
 */
public class SelectTriggerDeviceStateDialog extends DialogFragment {

    @BindView(R.id.tv_state_true)
    TextView tvStateTrue;
    @BindView(R.id.tv_state_false)
    TextView tvStateFalse;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private SelectCallback selectCallback;

    public static SelectTriggerDeviceStateDialog newInstance(String trueStateDes, String falseStateDes) {
        Bundle bundle = new Bundle();
        bundle.putString("trueStateDes", trueStateDes);
        bundle.putString("falseStateDes", falseStateDes);
        SelectTriggerDeviceStateDialog dialog = new SelectTriggerDeviceStateDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.matchWidthDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_trigger_device_state, null);
        ButterKnife.bind(this, view);
        // Without arguments the rows keep whatever text the layout defines, and that text is what
        // a tap would report.
        if (getArguments() != null) {
            tvStateTrue.setText(getArguments().getString("trueStateDes"));
            tvStateFalse.setText(getArguments().getString("falseStateDes"));
        }
        bindListener();
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // getWindow can return null, so gravity is only set when a window exists. With it, the
        // dialog sits at the bottom edge of the screen.
        Window window = dialog.getWindow();
        if (null != window)
            window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    private void bindListener() {
        tvStateTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes whether or not a callback is set. The reported text is read
                // from the row at tap time, so it matches what the user saw.
                dismiss();
                if (selectCallback != null) {
                    selectCallback.select(true, tvStateTrue.getText().toString());
                }
            }
        });
        tvStateFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (selectCallback != null) {
                    selectCallback.select(false, tvStateFalse.getText().toString());
                }
            }
        });
        // Cancel only closes the dialog; the caller gets no callback.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Ignores a repeated show while already added, so the same fragment is not added twice.
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    /**
     * With no callback set, or after recreation clears it, a tap on either state just closes the
     * dialog.
     */
    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    public interface SelectCallback {
        void select(boolean triggerState, String stateDes);
    }
}
