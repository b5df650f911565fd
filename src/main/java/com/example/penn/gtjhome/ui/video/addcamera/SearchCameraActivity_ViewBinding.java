/*
 * Fills the nine view fields of SearchCameraActivity from their layout ids and sets them back to
 * null on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches a given root.
 */
package com.example.penn.gtjhome.ui.video.addcamera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SearchCameraActivity_ViewBinding implements Unbinder {
  private SearchCameraActivity target;

  /**
   * Delegates to the two-argument constructor with the activity's decor view as the root.
   */
  public SearchCameraActivity_ViewBinding(SearchCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchCameraActivity_ViewBinding(SearchCameraActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has a different view type, so all
    // nine views must exist when this runs.
    target.ivSearchAnim = Utils.findRequiredViewAsType(source, R.id.iv_searchAnim, "field 'ivSearchAnim'", ImageView.class);
    target.tvQueryingCamera = Utils.findRequiredViewAsType(source, R.id.tv_querying_camera, "field 'tvQueryingCamera'", TextView.class);
    target.llSearchDevice = Utils.findRequiredViewAsType(source, R.id.ll_search_device, "field 'llSearchDevice'", LinearLayout.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
    target.tvSmartConfigNet = Utils.findRequiredViewAsType(source, R.id.tv_smart_config_net, "field 'tvSmartConfigNet'", TextView.class);
    target.tvApConfigNet = Utils.findRequiredViewAsType(source, R.id.tv_ap_config_net, "field 'tvApConfigNet'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llSelectConfigMethod = Utils.findRequiredViewAsType(source, R.id.ll_select_config_method, "field 'llSelectConfigMethod'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchCameraActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the activity holds no view references after unbind, so the fields
    // must not be used after it.
    target.ivSearchAnim = null;
    target.tvQueryingCamera = null;
    target.llSearchDevice = null;
    target.llSearchResult = null;
    target.tvSmartConfigNet = null;
    target.tvApConfigNet = null;
    target.tvNext = null;
    target.llSelectConfigMethod = null;
    target.tvAdd = null;
  }
}
