/*
 * Shows a yes/no prompt anchored to the bottom of the screen and reports the choice through an
 * optional listener. The layout's two text views are bound by ButterKnife before their click
 * handlers are attached, so the bind must come before bindListener. Either button dismisses the
 * dialog first and then notifies the listener if one is set. Back presses and outside taps are
 * turned off, so the two buttons are the only way to close it.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;

public class ACResponseDialog extends DialogFragment {

    @BindView(R.id.tv_yes)
    TextView tvYes;
    @BindView(R.id.tv_no)
    TextView tvNo;
    private OnResponseListener onResponseListener;

    public static ACResponseDialog newInstance() {

        Bundle args = new Bundle();

        ACResponseDialog fragment = new ACResponseDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnResponseListener(OnResponseListener onResponseListener) {
        this.onResponseListener = onResponseListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.matchWidthDialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ac_response, null);

        ButterKnife.bind(this, dialogView);
        bindListener();
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Guarded because getWindow is declared nullable; without a window the dialog keeps its
        // default placement.
        if (null != window)
            window.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void bindListener() {
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dismiss above runs even when no listener is set, so the prompt still closes.
                if (null == onResponseListener)
                    return;
                onResponseListener.onResponseNo();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null == onResponseListener)
                    return;
                onResponseListener.onResponseYes();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns early when this instance is already added, so a repeated call while it is
        // showing has no effect.
        if (isAdded()) {
            return;
        }

        super.show(manager, tag);
    }


    /**
     * Receives the user's choice after dismiss has been requested.
     */
    public  interface OnResponseListener {
        void onResponseYes();

        void onResponseNo();
    }
}
