/*
 * Finds VoiceActivity's volume and voice icons, its two layouts and the voice RecyclerView under a
 * root view, and assigns them to the activity's fields; unbind sets them back to null. The
 * one-argument constructor uses the window's decor view as that root.
 */
package com.example.penn.gtjhome.ui.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class VoiceActivity_ViewBinding implements Unbinder {
  private VoiceActivity target;

  public VoiceActivity_ViewBinding(VoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceActivity_ViewBinding(VoiceActivity target, View source) {
    this.target = target;

    // Each id is required and type-checked: a missing view or the wrong widget class throws during
    // construction.
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    target.rvVoice = Utils.findRequiredViewAsType(source, R.id.rv_voice, "field 'rvVoice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VoiceActivity target = this.target;
    // unbind works once per instance; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVolume = null;
    target.ivVoice = null;
    target.llVoice = null;
    target.llClose = null;
    target.rvVoice = null;
  }
}
