/*
 * Confirmation dialog for learning one remote key. newInstance stores the key's order number and
 * name in the arguments. onCreateDialog copies them into fields, shows a prompt built around the
 * name and wires the buttons. Confirm closes the dialog and forwards the stored values to the
 * OnStudyListener, while cancel only closes; back presses and outside taps are disabled.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;

/**
 * 红外按键学习确认
 * Asks whether to learn one remote key. Confirm closes it and hands the key's order number and
 * name back unchanged through OnStudyListener.
 */
public class TvStudyDialog extends DialogFragment {

    @BindView(R.id.tv_study_content)
    TextView tvStudyContent;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    private OnStudyListener onStudyListener;

    /**
     * Copied from the arguments in onCreateDialog so the confirm listener can pass them on. They
     * stay null until then.
     */
    private String orderNumber;
    private String name;

    public static TvStudyDialog newInstance(String orderNumber, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNumber", orderNumber);
        bundle.putString("name", name);
        TvStudyDialog dialog = new TvStudyDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tv_study, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            orderNumber = getArguments().getString("orderNumber");
            name = getArguments().getString("name");
        }
        // If the arguments are absent, name stays null and string concatenation shows it as "null"
        // in the prompt.
        tvStudyContent.setText("是否学习“" + name + "”按键？请将遥控器对准设备");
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
                // With no listener set, confirm only closes the dialog.
                if (onStudyListener != null) {
                    onStudyListener.onStudy(orderNumber, name);
                }
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    /**
     * The listener is kept only in this field, so after recreation it must be set again.
     */
    public void setOnStudyListener(OnStudyListener onStudyListener) {
        this.onStudyListener = onStudyListener;
    }

    public interface OnStudyListener {
        void onStudy(String orderNumber, String name);
    }
}
