/*
 * Binds the live-video screen's views of VideoActivity under a root view into the activity's
 * fields, and releases them on unbind. The single-argument constructor passes the window's decor
 * view to the two-argument one, so the content view must already be set. Most lookups are cast to
 * a concrete widget type, but the two line views are kept as plain View. unbind clears the held
 * target first and then every field, and a repeat call throws IllegalStateException.
 */
package com.example.penn.gtjhome.ui.video.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.widget.circledirection.CircleDirection2View;

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as its already-cleared marker.
   */
  private VideoActivity target;

  /**
   * Using the decor view means the ids are searched in the whole window hierarchy, not just the
   * content layout.
   */
  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id, or a view of another class, throws at bind time
    // with the quoted field name. Any layout change must keep each id and its widget type in step
    // with this list.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SurfaceView.class);
    target.ivPlayStop = Utils.findRequiredViewAsType(source, R.id.iv_play_stop, "field 'ivPlayStop'", ImageView.class);
    target.ivSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'ivSound'", ImageView.class);
    // soundLine and qualityLine use findRequiredView without a type, so any View subclass in the
    // layout satisfies them; only the view's presence is checked.
    target.soundLine = Utils.findRequiredView(source, R.id.sound_line, "field 'soundLine'");
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.qualityLine = Utils.findRequiredView(source, R.id.quality_line, "field 'qualityLine'");
    target.ivFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llVideoControl = Utils.findRequiredViewAsType(source, R.id.ll_video_control, "field 'llVideoControl'", LinearLayout.class);
    target.ivTalk = Utils.findRequiredViewAsType(source, R.id.iv_talk, "field 'ivTalk'", ImageView.class);
    target.ivOverTurn = Utils.findRequiredViewAsType(source, R.id.iv_overturn, "field 'ivOverTurn'", ImageView.class);
    target.ivScreenshot = Utils.findRequiredViewAsType(source, R.id.iv_screenshot, "field 'ivScreenshot'", ImageView.class);
    target.ivVideoRecording = Utils.findRequiredViewAsType(source, R.id.iv_video_recording, "field 'ivVideoRecording'", ImageView.class);
    target.ivFloating = Utils.findRequiredViewAsType(source, R.id.iv_floating, "field 'ivFloating'", ImageView.class);
    target.ivPlayback = Utils.findRequiredViewAsType(source, R.id.iv_playback, "field 'ivPlayback'", ImageView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    target.llFunctions = Utils.findRequiredViewAsType(source, R.id.ll_functions, "field 'llFunctions'", LinearLayout.class);
    // cd2v must be a CircleDirection2View from the project's widget package; a plain view with
    // that id would fail the cast.
    target.cd2v = Utils.findRequiredViewAsType(source, R.id.cd2v, "field 'cd2v'", CircleDirection2View.class);
    target.llCancelTalk = Utils.findRequiredViewAsType(source, R.id.ll_cancel_talk, "field 'llCancelTalk'", LinearLayout.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    // rlTalk is the only RelativeLayout bound here; changing its type in the layout also requires
    // changing this class argument.
    target.rlTalk = Utils.findRequiredViewAsType(source, R.id.rl_talk, "field 'rlTalk'", RelativeLayout.class);
    target.tvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'tvRecordingTime'", TextView.class);
    target.llRecording = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'llRecording'", LinearLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // Throws on a second call, so a double release is caught rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding stops keeping the activity reachable before
    // any field is touched.
    this.target = null;

    // All 26 bound fields are reset to null in the order they were assigned. A field added to the
    // constructor needs a matching line here, or it keeps its view alive after unbind.
    target.sv = null;
    target.ivPlayStop = null;
    target.ivSound = null;
    target.soundLine = null;
    target.tvQuality = null;
    target.qualityLine = null;
    target.ivFullScreen = null;
    target.ivBack = null;
    target.llVideoControl = null;
    target.ivTalk = null;
    target.ivOverTurn = null;
    target.ivScreenshot = null;
    target.ivVideoRecording = null;
    target.ivFloating = null;
    target.ivPlayback = null;
    target.ivQuestion = null;
    target.llFunctions = null;
    target.cd2v = null;
    target.llCancelTalk = null;
    target.ivVolume = null;
    target.ivVoice = null;
    target.rlTalk = null;
    target.tvRecordingTime = null;
    target.llRecording = null;
    target.tvLoading = null;
    target.llLoading = null;
  }
}
