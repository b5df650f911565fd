/*
 * Binds the twelve views of MusicVoiceDialog's content layout to its fields and clears them in
 * unbind. ButterKnife.bind in onCreateDialog creates this binding, so every id here must exist in
 * the inflated dialog_music_voice layout or binding throws.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MusicVoiceDialog_ViewBinding implements Unbinder {
  private MusicVoiceDialog target;

  @UiThread
  public MusicVoiceDialog_ViewBinding(MusicVoiceDialog target, View source) {
    this.target = target;

    // Typed lookups throw if the view is missing or of another class, citing the field named in
    // the quoted text.
    target.tvMusicNum = Utils.findRequiredViewAsType(source, R.id.tv_music_num, "field 'tvMusicNum'", TextView.class);
    // The divider fields are plain View, so the untyped lookup is enough and no class check is
    // made.
    target.lineMusic = Utils.findRequiredView(source, R.id.line_music, "field 'lineMusic'");
    target.llMusic = Utils.findRequiredViewAsType(source, R.id.ll_music, "field 'llMusic'", LinearLayout.class);
    target.tvVoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_voice_num, "field 'tvVoiceNum'", TextView.class);
    target.lineVoice = Utils.findRequiredView(source, R.id.line_voice, "field 'lineVoice'");
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    target.hideTitle = Utils.findRequiredViewAsType(source, R.id.hide_title, "field 'hideTitle'", LinearLayout.class);
    target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rvMusic'", RecyclerView.class);
    target.srlMusic = Utils.findRequiredViewAsType(source, R.id.srl_music, "field 'srlMusic'", SmartRefreshLayout.class);
    target.rvVoice = Utils.findRequiredViewAsType(source, R.id.rv_voice, "field 'rvVoice'", RecyclerView.class);
    target.srlVoice = Utils.findRequiredViewAsType(source, R.id.srl_voice, "field 'srlVoice'", SmartRefreshLayout.class);
    target.rlMusicVoice = Utils.findRequiredViewAsType(source, R.id.rl_music_voice, "field 'rlMusicVoice'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicVoiceDialog target = this.target;
    // Unbinding twice throws. target is cleared before the fields so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the dialog from keeping the view tree alive, and any later use of
    // these fields in the dialog would hit null.
    target.tvMusicNum = null;
    target.lineMusic = null;
    target.llMusic = null;
    target.tvVoiceNum = null;
    target.lineVoice = null;
    target.llVoice = null;
    target.hideTitle = null;
    target.rvMusic = null;
    target.srlMusic = null;
    target.rvVoice = null;
    target.srlVoice = null;
    target.rlMusicVoice = null;
  }
}
