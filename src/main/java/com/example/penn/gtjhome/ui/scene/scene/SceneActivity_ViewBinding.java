/*
 * Butter Knife view binding for SceneActivity. The constructor looks up each required view under a
 * root view and stores it in the matching activity field. unbind later sets those fields back to
 * null. Create one binding per activity instance and call unbind on it at most once.
 */
package com.example.penn.gtjhome.ui.scene.scene;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SceneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses it to spot a second call.
   */
  private SceneActivity target;

  public SceneActivity_ViewBinding(SceneActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SceneActivity_ViewBinding(SceneActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class. The quoted text names the
    // field in that error message.
    target.ivToSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_to_select_icon, "field 'ivToSelectIcon'", ImageView.class);
    target.ivSceneIcon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'ivSceneIcon'", ImageView.class);
    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
    target.rlTiming = Utils.findRequiredViewAsType(source, R.id.rl_timing, "field 'rlTiming'", RelativeLayout.class);
    target.rvExecuteDevice = Utils.findRequiredViewAsType(source, R.id.rv_execute_device, "field 'rvExecuteDevice'", SwipeMenuRecyclerView.class);
    target.ivAddExecuteDevice = Utils.findRequiredViewAsType(source, R.id.iv_add_execute_device, "field 'ivAddExecuteDevice'", ImageView.class);
    target.tvExecuteDeviceMax = Utils.findRequiredViewAsType(source, R.id.tv_execute_device_max, "field 'tvExecuteDeviceMax'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails at the check above.
    this.target = null;

    target.ivToSelectIcon = null;
    target.ivSceneIcon = null;
    target.rlIcon = null;
    target.etName = null;
    target.tvTiming = null;
    target.rlTiming = null;
    target.rvExecuteDevice = null;
    target.ivAddExecuteDevice = null;
    target.tvExecuteDeviceMax = null;
  }
}
