/*
 * Points a SoundEffectViewHolder's tvSoundEffect field at the view with id tv_sound_effect under
 * the source view, failing if that view is missing or is not a TextView, and sets the field back
 * to null on unbind.
 */
package com.example.penn.gtjhome.view.popupwindow.selectsoundeffect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectSoundEffectAdapter$SoundEffectViewHolder_ViewBinding implements Unbinder {
  private SelectSoundEffectAdapter.SoundEffectViewHolder target;

  public SelectSoundEffectAdapter$SoundEffectViewHolder_ViewBinding(SelectSoundEffectAdapter.SoundEffectViewHolder target,
      View source) {
    this.target = target;

    target.tvSoundEffect = Utils.findRequiredViewAsType(source, R.id.tv_sound_effect, "field 'tvSoundEffect'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectSoundEffectAdapter.SoundEffectViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSoundEffect = null;
  }
}
