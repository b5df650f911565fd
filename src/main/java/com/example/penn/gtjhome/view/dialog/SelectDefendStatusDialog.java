/*
 * Shows a modal three-item wheel for picking a trigger mode and exchanges the choice with callers
 * as the string codes "01", "02" and "03". newInstance stores the current code. onCreateDialog
 * fills the wheel from string resources and turns the code into a wheel position. The confirm
 * listener turns the final position back into a code for the registered ConfirmCallback. The order
 * of the three labels added in onCreateDialog therefore has to match both code mappings. Although
 * the class extends BottomSheetDialogFragment, the dialog it returns is an AlertDialog built
 * around the inflated layout.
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

public class SelectDefendStatusDialog extends BottomSheetDialogFragment {
    private ConfirmCallback confirmCallback;
    @BindView(R.id.wv)
    WheelView wv;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Wheel labels; indexes 0, 1 and 2 stand for codes "01", "02" and "03".
     */
    private List<String> defendStatus = new ArrayList<>();
    private ArrayWheelAdapter pushTypeAdapter;


    public static SelectDefendStatusDialog newInstance(String defendStatus) {
        Bundle bundle = new Bundle();
        SelectDefendStatusDialog dialog = new SelectDefendStatusDialog();
        bundle.putString("defendStatus", defendStatus);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_push_type, null);

        ButterKnife.bind(this, view);
        defendStatus.add(getString(R.string.scene_auto_defend_trigger));
        defendStatus.add(getString(R.string.scene_auto_no_defend_trigger));
        defendStatus.add(getString(R.string.scene_auto_all_trigger));
        pushTypeAdapter = new ArrayWheelAdapter<>(defendStatus);
        wv.setAdapter(pushTypeAdapter);
        wv.setCyclic(false);

        if (getArguments() != null) {
            // A missing key falls back to "03", which selects the third entry.
            String type = getArguments().getString("defendStatus", "03");
            int index = -1;
            // Any code other than these three leaves index at -1, and then the second switch makes
            // no setCurrentItem call.
            switch (type) {
                case "01":
                    index = 0;
                    break;
                case "02":
                    index = 1;
                    break;
                case "03":
                    index = 2;
                    break;
            }
            switch (index) {
                case 0:
                    wv.setCurrentItem(0);
                    break;
                case 1:
                    wv.setCurrentItem(1);
                    break;
                case 2:
                    wv.setCurrentItem(2);
                    break;
            }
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
                // The dialog closes on confirm even without a callback, and in that case the
                // choice is dropped. Example: a wheel left on its second entry reports "02".
                dismiss();
                if (confirmCallback != null) {
                    switch (wv.getCurrentItem()) {
                        case 0:
                            confirmCallback.confirm("01");
                            break;
                        case 1:
                            confirmCallback.confirm("02");
                            break;
                        case 2:
                            confirmCallback.confirm("03");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Ignores the call while the fragment is already added, so it is not added a second time.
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
     * Receives one of "01", "02" or "03".
     */
    public interface ConfirmCallback {
        void confirm(String defendStatus);
    }
}
