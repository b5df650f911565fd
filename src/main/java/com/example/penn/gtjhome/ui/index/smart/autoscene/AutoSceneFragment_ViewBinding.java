/*
 * Generated ButterKnife binding that assigns the fragment's list, empty view and hint text from
 * the inflated layout by id, and clears them again in unbind.
 */
package com.example.penn.gtjhome.ui.index.smart.autoscene;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AutoSceneFragment_ViewBinding implements Unbinder {
    private AutoSceneFragment target;

    public AutoSceneFragment_ViewBinding(AutoSceneFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view id is missing or has a different class, so a
        // layout mismatch fails at bind time.
        target.rvAutoScene = Utils.findRequiredViewAsType(source, R.id.rv_auto_scene, "field 'rvAutoScene'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    }

    @Override
    public void unbind() {
        AutoSceneFragment target = this.target;
        // A second unbind throws because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAutoScene = null;
        target.llEmpty = null;
        target.tvHint = null;
    }
}
