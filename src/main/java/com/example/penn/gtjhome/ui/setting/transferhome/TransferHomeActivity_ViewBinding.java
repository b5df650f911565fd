/*
 * Assigns TransferHomeActivity's spinner, account field and confirm button from the inflated
 * layout, and clears all three on unbind so the activity stops holding the views.
 */
package com.example.penn.gtjhome.ui.setting.transferhome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProviders;
import com.example.penn.gtjhome.JZViewModelFactory;
import com.example.penn.gtjhome.base.BaseTitleActivity;
import com.example.penn.gtjhome.common.CommonCallback;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.source.remote.HomeRemoteDataSource;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Assigns the views of TransferHomeActivity's layout to its @BindView fields (the binding ButterKnife's
 * processor would generate).
 */
public class TransferHomeActivity_ViewBinding implements Unbinder {
  private TransferHomeActivity target;

  public TransferHomeActivity_ViewBinding(TransferHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field, for example field 'spHome', to show which binding failed.
    target.spHome = Utils.findRequiredViewAsType(source, R.id.sp_home, "field 'spHome'", Spinner.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    TransferHomeActivity target = this.target;
    // Guards against a second unbind: target is nulled before the fields, so a repeat call sees
    // null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spHome = null;
    target.etAccount = null;
    target.tvSure = null;
  }
}
