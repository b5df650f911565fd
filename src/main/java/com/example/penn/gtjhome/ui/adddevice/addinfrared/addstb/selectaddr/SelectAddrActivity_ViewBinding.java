/*
 * Fills the activity's rvAddrs field from the view with id rv_addrs and clears it again on unbind.
 * The field is usable only between construction and unbind.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectaddr;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectAddrActivity_ViewBinding implements Unbinder {
  private SelectAddrActivity target;

  public SelectAddrActivity_ViewBinding(SelectAddrActivity target) {
    // With no explicit root, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectAddrActivity_ViewBinding(SelectAddrActivity target, View source) {
    this.target = target;

    target.rvAddrs = Utils.findRequiredViewAsType(source, R.id.rv_addrs, "field 'rvAddrs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectAddrActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAddrs = null;
  }
}
