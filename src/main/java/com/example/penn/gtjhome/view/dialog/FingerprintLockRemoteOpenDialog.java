/*
 * Password prompt for opening a fingerprint lock remotely. onCreateDialog inflates the layout,
 * binds it through ButterKnife and calls bindListener to wire the two buttons. Cancel dismisses.
 * Confirm trims the typed password, stops with a toast when nothing is left, and otherwise passes
 * the password to the callback registered with setConfirmCallback. That callback is the only state
 * the dialog holds.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.util.ToastUtils;

/**
 * 指纹锁远程开锁
 * Asks for the lock's password. Confirm reports it and leaves the dialog open: the caller
 * dismisses it when the lock opens, so a wrong password can be typed again.
 */
public class FingerprintLockRemoteOpenDialog extends DialogFragment {

    @BindView(R.id.et_lock_password)
    EditText etLockPassword;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    /**
     * Null until setConfirmCallback runs. In that case a valid password is read and then dropped,
     * with no feedback to the user.
     */
    private ConfirmCallback confirmCallback;

    /**
     * Takes no input. The empty bundle only keeps getArguments from being null.
     */
    public static FingerprintLockRemoteOpenDialog newInstance() {
        Bundle bundle = new Bundle();
        FingerprintLockRemoteOpenDialog dialog = new FingerprintLockRemoteOpenDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fingerprint_lock_remote_open, null);
        ButterKnife.bind(this, view);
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
                // Spaces at either end are removed before the check and before reporting, so "
                // 1234 " is sent as "1234" and a password of only spaces counts as missing.
                String password = etLockPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("请输入开锁密码");
                    return;
                }
                if (confirmCallback != null) {
                    confirmCallback.confirm(password);
                }
            }
        });
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    /**
     * Called on every confirm press with a non-empty password, so a caller that keeps the dialog
     * open can receive several attempts.
     */
    public interface ConfirmCallback {
        void confirm(String password);
    }
}
