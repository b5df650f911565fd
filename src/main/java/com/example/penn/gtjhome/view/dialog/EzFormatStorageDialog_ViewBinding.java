/*
 * Connects EzFormatStorageDialog's four view fields to the views with matching ids in a given root
 * view, and clears them again on unbind.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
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
 * Assigns the views of EzFormatStorageDialog's layout to its @BindView fields (the binding ButterKnife's
 * processor would generate).
 */
public class EzFormatStorageDialog_ViewBinding implements Unbinder {
  private EzFormatStorageDialog target;

  public EzFormatStorageDialog_ViewBinding(EzFormatStorageDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the stated class. The quoted field name goes into that error's message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFormatStatus = Utils.findRequiredViewAsType(source, R.id.tv_format_status, "field 'tvFormatStatus'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    EzFormatStorageDialog target = this.target;
    // A second unbind fails at once, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the dialog object lives on. Any later
    // use of them in the dialog finds null.
    target.tvTitle = null;
    target.tvFormatStatus = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
