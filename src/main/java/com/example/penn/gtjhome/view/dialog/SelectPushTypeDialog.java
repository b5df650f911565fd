/*
 * Shows a modal four-item wheel for choosing a push type and exchanges the choice as a 1-based
 * number, 1 to 4 in the order the labels are added. newInstance stores the current number, and
 * onCreateDialog maps it to a 0-based wheel position. The confirm listener adds 1 to the final
 * position before passing it to the registered ConfirmCallback. It uses the same layout and view
 * ids as SelectDefendStatusDialog.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectPushTypeDialog extends BottomSheetDialogFragment {
    private ConfirmCallback confirmCallback;
    @BindView(R.id.wv)
    WheelView wv;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Label order defines the numbers: entry i is reported as i + 1.
     */
    private List<String> pushTypes = new ArrayList<>();
    private ArrayWheelAdapter pushTypeAdapter;


    public static SelectPushTypeDialog newInstance(int type) {
        Bundle bundle = new Bundle();
        SelectPushTypeDialog dialog = new SelectPushTypeDialog();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_push_type, null);

        ButterKnife.bind(this, view);
        pushTypes.add(getString(R.string.devicedetail_sensor_push_all));
        pushTypes.add(getString(R.string.devicedetail_sensor_push_airming));
        pushTypes.add(getString(R.string.devicedetail_sensor_push_no_airming));
        pushTypes.add(getString(R.string.devicedetail_sensor_push_no));
        pushTypeAdapter = new ArrayWheelAdapter<>(pushTypes);
        wv.setAdapter(pushTypeAdapter);
        wv.setCyclic(false);

        if (getArguments() != null) {
            // A missing key and a stored 0 both select the first entry; for example, type 3
            // selects index 2.
            int type = getArguments().getInt("type", 1);
            if (type == 0) {
                type = 1;
            }
            wv.setCurrentItem(type - 1);
        }
        bindListener();
        alertBuilder.setView(view);
        dialog = alertBuilder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void bindListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes on confirm whether or not a callback is set.
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.confirm(wv.getCurrentItem() + 1);
                }
            }
        });
    }

    /**
     * Skips the call when the fragment is already added, which avoids adding it twice.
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
     * Receives the wheel position plus one.
     */
    public interface ConfirmCallback {
        void confirm(int pushType);
    }
}
