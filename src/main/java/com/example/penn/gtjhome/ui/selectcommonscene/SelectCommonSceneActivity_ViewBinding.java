/*
 * Finds the activity's four views by id in a root view and stores them in its fields, checking
 * each one's type. unbind clears those fields and the stored target, so it may run only once.
 */
package com.example.penn.gtjhome.ui.selectcommonscene;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectCommonSceneActivity_ViewBinding implements Unbinder {
  private SelectCommonSceneActivity target;

  public SelectCommonSceneActivity_ViewBinding(SelectCommonSceneActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCommonSceneActivity_ViewBinding(SelectCommonSceneActivity target, View source) {
    this.target = target;

    target.rvScene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rvScene'", RecyclerView.class);
    target.tvSelectedSceneNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_scene_num, "field 'tvSelectedSceneNum'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectCommonSceneActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvScene = null;
    target.tvSelectedSceneNum = null;
    target.tvComplete = null;
    target.llEmpty = null;
  }
}
