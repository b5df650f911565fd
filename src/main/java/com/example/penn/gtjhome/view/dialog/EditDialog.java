/*
 * Shows a non-cancelable dialog with a title and one text field. It passes the trimmed text to
 * ConfirmCallback.confirm or signals cancel. Text can be preset with setEtContent either before
 * the dialog is created, when it is held in content and applied in onCreateDialog, or afterwards,
 * when it goes straight into the field. dismiss hides the soft keyboard first, so both buttons
 * close the keyboard along with the dialog.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.util.BaseUtil;

public class EditDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et)
    EditText et;

    @BindView(R.id.cancel_button)
    Button cancelButton;

    @BindView(R.id.confirm_button)
    Button confirmButton;

    private ConfirmCallback confirmCallback;

    /**
     * Pending text for the field, kept so that setEtContent also works before the views exist.
     */
    String content = "";

    public EditDialog(){
    }

    public static EditDialog newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title",title);
        EditDialog fragment = new EditDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The dialog's content comes from onCreateDialog; this override only defers to the parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit, null);
        ButterKnife.bind(this, inflate);

        if (getArguments() != null) {
            tvTitle.setText(getArguments().getString("title"));
        }
        // Empty or null content leaves the field as inflated. Otherwise the cursor is placed after
        // the last character.
        if (!TextUtils.isEmpty(content)){
            et.setText(content);
            et.setSelection(content.length());
        }
        bindListener();
        builder.setView(inflate);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }


    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog even without a callback, and notifies only after
                // dismissing.
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.cancel();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (confirmCallback != null) {
                    BaseUtil.hintKb(getActivity());
                    // The text is trimmed, so leading and trailing spaces never reach confirm.
                    confirmCallback.confirm(et.getText().toString().trim());
                }
            }
        });
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    /**
     * Unlike dismiss, this path does not hide the keyboard.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();

    }

    @Override
    public void dismiss() {
        // Any exception here is swallowed, for example getActivity() returning null once detached,
        // so super.dismiss still runs.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0); //强制隐藏键盘

            }
        }catch(Exception e){

        }

        super.dismiss();

    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if(isAdded()) return;
        super.show(fragmentManager, tag);
    }



    public void setEtContent(String content){
        this.content = content;
        // et is null until onCreateDialog binds it; in that case only content is stored and
        // applied later.
        if (et != null){
            et.setText(content);
            et.setSelection(content.length());
        }
    }

    public interface ConfirmCallback {
        void confirm(String str);

        void cancel();
    }
}
