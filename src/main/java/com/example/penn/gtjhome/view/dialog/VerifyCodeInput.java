package com.example.penn.gtjhome.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.example.penn.gtjhome.R;

/**
 * 摄像头设备验证码输入
 * Builds the dialog that asks for an encrypted camera's verify code (the six capital letters on
 * the device label). It is returned unshown; OK hands the trimmed code to the listener, and an
 * empty entry is dropped.
 */
public class VerifyCodeInput {

    public static AlertDialog VerifyCodeInputDialog(Context context, final VerifyCodeInputListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_verify_code_input, null);
        final EditText etVerifyCode = view.findViewById(R.id.et_verify_code);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.dlg_verify_code_title)
                .setView(view)
                .setNegativeButton(R.string.dlg_cancel, null)
                .setPositiveButton(R.string.dlg_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String verifyCode = etVerifyCode.getText().toString().trim();
                        // The same dialog can be shown again, so the field is emptied for the
                        // next entry.
                        etVerifyCode.setText("");
                        if (!TextUtils.isEmpty(verifyCode) && listener != null) {
                            listener.onInputVerifyCode(verifyCode);
                        }
                    }
                })
                .create();
    }

    public interface VerifyCodeInputListener {
        void onInputVerifyCode(String verifyCode);
    }
}
