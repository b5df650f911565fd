/*
 * Generated ButterKnife binding for one row holder: the constructor looks up the eight row views
 * by id and casts each to its field type, and unbind sets them all to null. Each lookup is
 * required, so a layout missing any of these ids makes binding throw when the holder is created.
 * unbind also drops its own target reference first, so calling it twice throws an
 * IllegalStateException rather than clearing again.
 */
package com.example.penn.gtjhome.ui.index.smart.autoscene;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AutoSceneRVAdapter$AutoSceneViewHolder_ViewBinding implements Unbinder {
    private AutoSceneRVAdapter.AutoSceneViewHolder target;

    public AutoSceneRVAdapter$AutoSceneViewHolder_ViewBinding(AutoSceneRVAdapter.AutoSceneViewHolder target, View source) {
        this.target = target;

        // Fields are assigned in the same order as they are declared on the holder; each string
        // names the field for the error message.
        target.ivSceneIcon = Utils.findRequiredViewAsType(source, R.id.iv_auto_scene_icon, "field 'ivSceneIcon'", ImageView.class);
        target.ivExecute = Utils.findRequiredViewAsType(source, R.id.iv_execute, "field 'ivExecute'", ImageView.class);
        target.ivExecuting = Utils.findRequiredViewAsType(source, R.id.iv_executing, "field 'ivExecuting'", ImageView.class);
        target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_auto_scene_name, "field 'tvSceneName'", TextView.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        target.llExecute = Utils.findRequiredViewAsType(source, R.id.ll_execute, "field 'llExecute'", LinearLayout.class);
        target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
        target.tvCombined = Utils.findRequiredViewAsType(source, R.id.tv_combined, "field 'tvCombined'", TextView.class);
    }

    @Override
    public void unbind() {
        AutoSceneRVAdapter.AutoSceneViewHolder target = this.target;
        // The null check on the stored target is what makes a repeated unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSceneIcon = null;
        target.ivExecute = null;
        target.ivExecuting = null;
        target.tvSceneName = null;
        target.llEdit = null;
        target.llExecute = null;
        target.llDelete = null;
        target.tvCombined = null;
    }
}
