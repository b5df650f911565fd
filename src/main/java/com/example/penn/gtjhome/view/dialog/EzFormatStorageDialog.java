/*
 * A confirmation dialog that formats storage 0 of a camera and waits for the result. newInstance
 * puts the title and device into the arguments, and onCreateDialog binds the views and reads them
 * back. The confirm button starts an Rx chain that issues the format, polls the status every two
 * seconds and delivers the outcome on the main thread. On success the dialog is dismissed and then
 * ConfirmCallback.confirm runs; on failure confirm is enabled again for a retry.
 */
package com.example.penn.gtjhome.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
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
import com.example.penn.gtjhome.bean.ez.EzChildDeviceBean;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.util.ToastUtils;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZStorageStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 格式化摄像头存储卡
 * Asks before formatting the camera's first storage. On confirm it starts the format through the
 * SDK and polls the storage status until it is normal (0) again; only then ConfirmCallback.confirm
 * runs and the dialog closes.
 */
public class EzFormatStorageDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_format_status)
    TextView tvFormatStatus;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    /**
     * The caller sets this after newInstance. It is not kept in the arguments, so when the system
     * recreates the dialog it has no callback, and both buttons skip it.
     */
    private ConfirmCallback confirmCallback;

    private EzChildDeviceBean deviceBean;

    /**
     * Holds the running format chain so that onDismiss can stop it. It stays null until confirm is
     * first pressed.
     */
    private Disposable formatDisposable;

    public static EzFormatStorageDialog newInstance(String title, EzChildDeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("device", deviceBean);
        EzFormatStorageDialog dialog = new EzFormatStorageDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ez_format_storage, null);
        // Binding must happen before the arguments are read, because binding is what assigns
        // tvTitle.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            tvTitle.setText(getArguments().getString("title"));
            // Without arguments, deviceBean stays null and the confirm button does nothing.
            deviceBean = (EzChildDeviceBean) getArguments().getSerializable("device");
        }
        bindListener();
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Only the buttons close it, so a running format is not left without its result.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses first, which also disposes any running format through
                // onDismiss, and then reports cancel.
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.cancel();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceBean == null) {
                    return;
                }
                // Disabling confirm stops a second tap from starting another format while one is
                // running. Only the error path enables it again.
                confirmButton.setEnabled(false);
                tvFormatStatus.setText("正在格式化，请稍后");
                formatStorage(deviceBean.getDeviceSerial());
            }
        });
    }

    /**
     * Storage index 0 is the card the detail screen shows. Status 3 means formatting; the poll
     * ends when the first storage reports 0 (normal).
     */
    private void formatStorage(final String deviceSerial) {
        formatDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                EZOpenSDK ezOpenSDK = EZOpenSDK.getInstance();
                // Closing the dialog disposes this and interrupts the sleep; errors after that
                // are dropped by tryOnError instead of reaching the global handler.
                try {
                    // A false result ends the chain with the "格式化开始失败" message, before any polling
                    // starts.
                    if (!ezOpenSDK.formatStorage(deviceSerial, 0)) {
                        emitter.tryOnError(new Throwable("格式化开始失败"));
                        return;
                    }
                    // Loops until the storage is normal or the subscription is disposed. A null or
                    // empty status list just means another round.
                    while (!emitter.isDisposed()) {
                        Thread.sleep(2000);
                        List<EZStorageStatus> storageStatuses = ezOpenSDK.getStorageStatus(deviceSerial);
                        if (storageStatuses != null && !storageStatuses.isEmpty()
                                && storageStatuses.get(0).getStatus() == 0) {
                            emitter.onNext(true);
                            emitter.onComplete();
                            return;
                        }
                    }
                } catch (Exception e) {
                    emitter.tryOnError(e);
                }
            }
        }).compose(RxTransformer.observeOnToMain())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        ToastUtils.showToast("格式化完成");
                        // Dismiss comes before confirm, so the callback runs while the dialog is
                        // already closing.
                        dismiss();
                        if (confirmCallback != null) {
                            confirmCallback.confirm();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A throwable with a null message shows the generic "格式化失败" instead.
                        ToastUtils.showToast(throwable.getMessage() == null ? "格式化失败" : throwable.getMessage());
                        // Clearing the status text and enabling confirm again lets the user retry
                        // from the same dialog.
                        tvFormatStatus.setText("");
                        confirmButton.setEnabled(true);
                    }
                });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal by any path, whether a button or the system, stops a poll that is still
        // running.
        if (formatDisposable != null && !formatDisposable.isDisposed()) {
            formatDisposable.dispose();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // A second show is ignored while this fragment is already added, so repeated taps do not
        // add it twice.
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    /**
     * confirm runs only after a format has completed. cancel runs only from the cancel button,
     * never on failure.
     */
    public interface ConfirmCallback {
        void confirm();

        void cancel();
    }
}
