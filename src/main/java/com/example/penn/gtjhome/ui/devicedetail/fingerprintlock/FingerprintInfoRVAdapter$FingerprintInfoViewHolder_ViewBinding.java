/*
 * Fills the five view fields of a fingerprint list row holder by looking each one up by id in the
 * row view, and clears them on unbind. Every id must exist in the row layout, and unbind may run
 * only once after construction.
 */
package com.example.penn.gtjhome.ui.devicedetail.fingerprintlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class FingerprintInfoRVAdapter$FingerprintInfoViewHolder_ViewBinding implements Unbinder {
  private FingerprintInfoRVAdapter.FingerprintInfoViewHolder target;

  public FingerprintInfoRVAdapter$FingerprintInfoViewHolder_ViewBinding(
      FingerprintInfoRVAdapter.FingerprintInfoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class; the quoted field
    // name goes into that error.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvFingerprintType = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_type, "field 'tvFingerprintType'", TextView.class);
    target.tvFingerprintName = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_name, "field 'tvFingerprintName'", TextView.class);
    target.ivToSetFingerprint = Utils.findRequiredViewAsType(source, R.id.iv_to_set_fingerprint, "field 'ivToSetFingerprint'", ImageView.class);
    target.tvBindingScene = Utils.findRequiredViewAsType(source, R.id.tv_binding_scene, "field 'tvBindingScene'", TextView.class);
  }

  @Override
  public void unbind() {
    FingerprintInfoRVAdapter.FingerprintInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the null check above and throw.
    this.target = null;

    target.tvNumber = null;
    target.tvFingerprintType = null;
    target.tvFingerprintName = null;
    target.ivToSetFingerprint = null;
    target.tvBindingScene = null;
  }
}
