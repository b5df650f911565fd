/*
 * Shows a modal single-wheel picker over caller-supplied labels and reports the index of the
 * chosen label, not its text, to a registered ConfirmCallback. newInstance stores the label array
 * in the arguments. onCreateDialog copies that array into a list for the wheel adapter and keeps
 * the array in times. The confirm button acts only when times is non-null.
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
public class SelectTime2Dialog extends DialogFragment {
    private ConfirmCallback confirmCallback;
    @BindView(R.id.wv_second)
    com.contrarywind.view.WheelView wvSecond;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    /**
     * Set only when arguments exist; while it is null, confirm does nothing and the dialog stays
     * open.
     */
    private String[] times;
    private ArrayWheelAdapter timesAdapter;


    public static SelectTime2Dialog newInstance(String[] times) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("times", times);
        SelectTime2Dialog dialog = new SelectTime2Dialog();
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
            // Without arguments, no adapter is set on the wheel and times stays null.
            times = bundle.getStringArray("times");
            List<String> tmpStrings = new ArrayList<>();
            // Copies the labels in order, so wheel position i shows times[i].
            for (int i = 0; i < times.length; i++) {
                tmpStrings.add(times[i]);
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
                // Dismisses only when both a callback and labels are present.
                if (confirmCallback != null && times != null) {
                    dismiss();
                    int position = wvSecond.getCurrentItem();
                    // Passes the 0-based position; for example, choosing the third label reports
                    // 2.
                    confirmCallback.confirm(position);
                }
            }
        });
    }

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
     * Receives a 0-based index into the array given to newInstance.
     */
    public interface ConfirmCallback {
        void confirm(int time);
    }
}
