/*
 * Shows a modal single-wheel picker over caller-supplied integer values, each displayed with a
 * unit suffix, and reports the chosen integer itself to a registered ConfirmCallback. newInstance
 * stores the values and the suffix in the arguments. onCreateDialog builds the labels and keeps
 * the array in times, so the confirm listener can map the wheel position back to a value. That
 * mapping relies on the labels and times sharing the same order.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.example.penn.gtjhome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间段选择对话框
 */
public class SelectTimeDialog extends DialogFragment {
    private ConfirmCallback confirmCallback;
    @BindView(R.id.wv_second)
    com.contrarywind.view.WheelView wvSecond;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    /**
     * Source values; the wheel shows them in the same order, and confirm returns times[position].
     */
    private int [] times;
    /**
     * Appended to each value with no separator.
     */
    private String unit;
    private ArrayWheelAdapter timesAdapter;


    public static SelectTimeDialog newInstance(int[] times, String unit) {
        Bundle bundle = new Bundle();
        bundle.putString("unit", unit);
        bundle.putIntArray("times", times);
        SelectTimeDialog dialog = new SelectTimeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_light_time, null);

        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            times = bundle.getIntArray("times");
            unit = bundle.getString("unit");
            List<String> tmpStrings = new ArrayList<>();
            for (int i = 0; i < times.length; i++) {
                // Example: times {5, 10} with unit "s" gives the labels "5s" and "10s".
                tmpStrings.add(times[i] + unit);
            }
            timesAdapter = new ArrayWheelAdapter<>(tmpStrings);
            wvSecond.setAdapter(timesAdapter);
        }
        wvSecond.setCyclic(false);
        bindListener();

        alertBuilder.setView(view);
        dialog = alertBuilder.create();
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
                // While no callback is set or no arguments were given, confirm does nothing and
                // the dialog stays open.
                if (confirmCallback != null && times != null) {
                    dismiss();
                    int position = wvSecond.getCurrentItem();
                    // Reports the value, not the label: with the wheel on "10s" above, this passes
                    // 10.
                    confirmCallback.confirm(times[position]);
                }
            }
        });
    }

    /**
     * Returns without adding the fragment again when it is already added.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (this.isAdded())
            return;
        super.show(manager, tag);
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    /**
     * Receives an element of the array given to newInstance.
     */
    public interface ConfirmCallback {
        void confirm(int time);
    }
}
