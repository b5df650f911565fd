/*
 * Rename dialog for one fingerprint. newInstance stores the bean, and onCreateDialog binds the
 * layout through ButterKnife, fills in the bean's number and current name, and wires the buttons
 * in bindListener. Confirm trims the typed name, rejects an empty one with a toast, writes it into
 * the bean and passes the bean to the callback from setConfirmCallback. The bean and the callback
 * live only in fields, so the dialog has to be built through newInstance and given its callback
 * before confirm can do anything.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.FingerprintBean;
import com.example.penn.gtjhome.util.ToastUtils;

/**
 * 指纹信息修改
 * Shows one fingerprint's number and lets the user rename it. Confirm reports the same bean with
 * the new name and leaves the dialog open: the caller dismisses it once the server accepts the
 * change, so a failed change can be confirmed again.
 */
public class FingerprintInfoDialog extends DialogFragment {

    @BindView(R.id.tv_fingerprint_number)
    TextView tvFingerprintNumber;
    @BindView(R.id.et_fingerprint_name)
    EditText etFingerprintName;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    /**
     * Null until setConfirmCallback runs. With no callback, confirm still checks the name but
     * neither renames the bean nor reports anything, and the dialog stays open.
     */
    private ConfirmCallback confirmCallback;

    /**
     * Held as a field, not in the arguments, so the bean's own class needs no Parcelable support.
     */
    private FingerprintBean fingerprintBean;

    /**
     * The bundle stays empty and only gives getArguments a non-null value. If the system recreates
     * the fragment through the no-argument constructor, fingerprintBean and confirmCallback come
     * back null, and the null checks below then apply.
     */
    public static FingerprintInfoDialog newInstance(FingerprintBean fingerprintBean) {
        Bundle bundle = new Bundle();
        FingerprintInfoDialog dialog = new FingerprintInfoDialog();
        dialog.setArguments(bundle);
        dialog.fingerprintBean = fingerprintBean;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fingerprint_info, null);
        ButterKnife.bind(this, view);
        // Without a bean the number keeps whatever the layout sets and the name field starts
        // empty.
        if (fingerprintBean != null) {
            tvFingerprintNumber.setText(fingerprintBean.getNumber());
            if (!TextUtils.isEmpty(fingerprintBean.getName())) {
                etFingerprintName.setText(fingerprintBean.getName());
                // Puts the cursor after the last character, e.g. after the fifth for "Thumb", so
                // typing appends to the old name.
                etFingerprintName.setSelection(fingerprintBean.getName().length());
            }
        }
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
                // Trimming turns "  Home  " into "Home", and an entry of only spaces counts as
                // empty.
                String name = etFingerprintName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请输入指纹名称");
                    return;
                }
                if (confirmCallback != null && fingerprintBean != null) {
                    // This writes into the very object the caller passed to newInstance, so the
                    // caller's bean carries the new name before the callback even runs.
                    fingerprintBean.setName(name);
                    confirmCallback.confirm(fingerprintBean);
                }
            }
        });
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    /**
     * Receives the renamed bean. It fires on every press of confirm with a valid name, so it can
     * run several times while the dialog stays open.
     */
    public interface ConfirmCallback {
        void confirm(FingerprintBean fingerprintBean);
    }
}
