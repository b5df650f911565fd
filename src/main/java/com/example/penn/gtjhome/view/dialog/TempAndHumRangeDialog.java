/*
 * Edit dialog for an alarm range, with a title, two text fields and confirm/cancel buttons.
 * Current limits can be pushed in through setCurrentRange before or after the view is built, and
 * onCreateDialog copies any stored values into the fields. The confirm handler validates the input
 * before passing it to the ConfirmCallback. Each failed check shows a toast and returns without
 * dismissing, so the user can correct the entry in place.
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
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.util.ToastUtils;

/**
 * 温湿度报警范围设置
 * Edits a lower and an upper limit as decimal numbers, e.g. "12.5". Confirm reports them as
 * (top, bottom) strings exactly as typed, after checking both are numbers and the lower is not
 * above the upper.
 */
public class TempAndHumRangeDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_range_bottom)
    EditText etRangeBottom;
    @BindView(R.id.et_range_top)
    EditText etRangeTop;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    private ConfirmCallback confirmCallback;

    /**
     * Kept here so setCurrentRange works before the view exists; onCreateDialog applies them.
     */
    private String bottom = "";
    private String top = "";

    public static TempAndHumRangeDialog newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        TempAndHumRangeDialog dialog = new TempAndHumRangeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_temp_and_hum_range, null);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The title comes only from the arguments; without them the layout's own text stays.
            tvTitle.setText(getArguments().getString("title"));
        }
        // Fills the fields from values setCurrentRange may have stored before the view existed.
        // When nothing was stored, they start empty.
        etRangeBottom.setText(bottom);
        etRangeTop.setText(top);
        bindListener();
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Back presses and outside taps can't close it; only the two buttons do.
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
                // Input is trimmed once here, and the trimmed strings, not the parsed floats, go
                // to the callback. So " 12.50 " is passed on as "12.50".
                String bottomStr = etRangeBottom.getText().toString().trim();
                String topStr = etRangeTop.getText().toString().trim();
                if (TextUtils.isEmpty(bottomStr) || TextUtils.isEmpty(topStr)) {
                    ToastUtils.showToast("请输入上限和下限");
                    return;
                }
                float bottomValue;
                float topValue;
                // Either field failing to parse stops the confirm, e.g. "abc" shows the
                // invalid-number toast and the dialog stays open.
                try {
                    bottomValue = Float.parseFloat(bottomStr);
                    topValue = Float.parseFloat(topStr);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast("请输入正确的数值");
                    return;
                }
                // Equal limits pass, e.g. 20 and 20. Only a strictly greater lower limit is
                // rejected, e.g. 30 with 20.5.
                if (bottomValue > topValue) {
                    ToastUtils.showToast("下限不能大于上限");
                    return;
                }
                // The dialog is dismissed only after all three checks pass.
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.confirm(topStr, bottomStr);
                }
            }
        });
    }

    /**
     * Fills the two fields with the device's present limits, lower first.
     */
    public void setCurrentRange(String bottom, String top) {
        this.bottom = bottom;
        this.top = top;
        // Both fields are bound together, so checking one tells whether the view exists. Before
        // onCreateDialog only the stored strings change, and they are applied when the view is
        // built.
        if (etRangeBottom != null) {
            etRangeBottom.setText(bottom);
            etRangeTop.setText(top);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public interface ConfirmCallback {
        /**
         * Limits arrive upper first, the reverse of setCurrentRange's order, as the trimmed text
         * the user typed.
         */
        void confirm(String top, String bottom);
    }
}
