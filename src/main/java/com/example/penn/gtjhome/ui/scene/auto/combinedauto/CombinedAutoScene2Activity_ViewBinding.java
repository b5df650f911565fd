/*
 * Looks up the views of the CombinedAutoScene2Activity screen, among them the trigger-device list
 * and the swipeable execute-device list, and stores them into the activity's fields. It clears
 * those fields on unbind. Each of the eleven lookups is required, so binding must happen after the
 * activity's layout is set. A binding can be unbound only once.
 */
package com.example.penn.gtjhome.ui.scene.auto.combinedauto;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CombinedAutoScene2Activity_ViewBinding implements Unbinder {
    private CombinedAutoScene2Activity target;

    /**
     * Uses the window's decor view as the search root, which covers the whole content of the
     * activity.
     */
    public CombinedAutoScene2Activity_ViewBinding(CombinedAutoScene2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * rvAutoTriggerDevice is bound as a plain RecyclerView and rvExecuteDevice as a
     * SwipeMenuRecyclerView. If the layout declares either one with an incompatible type, the
     * lookup throws.
     */
    public CombinedAutoScene2Activity_ViewBinding(CombinedAutoScene2Activity target, View source) {
        this.target = target;

        target.ivToSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_to_select_icon, "field 'ivToSelectIcon'", ImageView.class);
        target.ivSceneIcon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'ivSceneIcon'", ImageView.class);
        target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvTriggerTitle = Utils.findRequiredViewAsType(source, R.id.tv_trigger_title, "field 'tvTriggerTitle'", TextView.class);
        target.tvTrigger = Utils.findRequiredViewAsType(source, R.id.tv_trigger, "field 'tvTrigger'", TextView.class);
        target.rlTrigger = Utils.findRequiredViewAsType(source, R.id.rl_trigger, "field 'rlTrigger'", RelativeLayout.class);
        target.rvAutoTriggerDevice = Utils.findRequiredViewAsType(source, R.id.rv_auto_trigger_device, "field 'rvAutoTriggerDevice'", RecyclerView.class);
        target.ivAddExecuteDevice = Utils.findRequiredViewAsType(source, R.id.iv_add_execute_device, "field 'ivAddExecuteDevice'", ImageView.class);
        target.tvExecuteDeviceMax = Utils.findRequiredViewAsType(source, R.id.tv_execute_device_max, "field 'tvExecuteDeviceMax'", TextView.class);
        target.rvExecuteDevice = Utils.findRequiredViewAsType(source, R.id.rv_execute_device, "field 'rvExecuteDevice'", SwipeMenuRecyclerView.class);
    }

    @Override
    public void unbind() {
        CombinedAutoScene2Activity target = this.target;
        // Throws on a second unbind, so the caller must unbind at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views; reading them after
        // unbind gives null.
        target.ivToSelectIcon = null;
        target.ivSceneIcon = null;
        target.rlIcon = null;
        target.etName = null;
        target.tvTriggerTitle = null;
        target.tvTrigger = null;
        target.rlTrigger = null;
        target.rvAutoTriggerDevice = null;
        target.ivAddExecuteDevice = null;
        target.tvExecuteDeviceMax = null;
        target.rvExecuteDevice = null;
    }
}
