/*
 * Binds AssistantActivity's rvHome and tvHint to the views with ids rv_home and tv_hint. The views
 * are looked up in the window's decor view unless a root view is passed in.
 */
package com.example.penn.gtjhome.ui.assistant;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AssistantActivity_ViewBinding implements Unbinder {
  private AssistantActivity target;

  @UiThread
  public AssistantActivity_ViewBinding(AssistantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistantActivity_ViewBinding(AssistantActivity target, View source) {
    this.target = target;

    // The lookup fails with an IllegalStateException naming the quoted field if the id is missing
    // or the view has another type.
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHome = null;
    target.tvHint = null;
  }
}
