/*
 * Connects SelectMusicActivity's fields to the views of its layout. The one-argument constructor
 * searches the activity's decor view. The two-argument constructor looks up each id in the given
 * view and assigns it to the matching field, casting it to the field's type. The lookup helper
 * takes a description naming the field, for use when a view is missing. unbind nulls every field
 * and drops the activity reference, so a second call throws IllegalStateException.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.selectmusic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectMusicActivity_ViewBinding implements Unbinder {
  private SelectMusicActivity target;

  public SelectMusicActivity_ViewBinding(SelectMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectMusicActivity_ViewBinding(SelectMusicActivity target, View source) {
    this.target = target;

    target.tvMusicNum = Utils.findRequiredViewAsType(source, R.id.tv_music_num, "field 'tvMusicNum'", TextView.class);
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
  public void unbind() {
    SelectMusicActivity target = this.target;
    // Clearing target first is what makes any later unbind call fail instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
