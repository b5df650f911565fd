/*
 * Binds the single text view of a phone reply row, found under the item view passed to the
 * constructor, and clears it on unbind, which may be called once.
 */
package com.example.penn.gtjhome.ui.voice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class VoiceRVAdapter$PhoneVoiceViewHolder_ViewBinding implements Unbinder {
  private VoiceRVAdapter.PhoneVoiceViewHolder target;

  public VoiceRVAdapter$PhoneVoiceViewHolder_ViewBinding(VoiceRVAdapter.PhoneVoiceViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks tv_voice or if that view is not a TextView.
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceRVAdapter.PhoneVoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVoice = null;
  }
}
