/*
 * Connects the fragment's three view fields to views found in the given layout, and clears those
 * fields again on unbind.
 */
package com.example.penn.gtjhome.ui.index.smart.scene;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SceneFragment_ViewBinding implements Unbinder {
  private SceneFragment target;

  public SceneFragment_ViewBinding(SceneFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rvScene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rvScene'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SceneFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails here instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.rvScene = null;
    target.llEmpty = null;
  }
}
