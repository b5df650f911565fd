/*
 * Looks up each playback-screen view of PlaybackActivity under a root view, stores it in the
 * activity's fields, and clears those fields again on unbind. The one-argument constructor uses
 * the activity window's decor view as the root, so the activity's content view must already be
 * set. The two-argument constructor does the lookups. unbind may be called once per binding
 * instance: it drops the target reference first, so a second call fails fast.
 */
package com.example.penn.gtjhome.ui.video.playback;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.widget.timeruler.TimeRulerView;

public class PlaybackActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind and null afterwards; unbind relies on this to detect
   * a repeat call.
   */
  private PlaybackActivity target;

  /**
   * Searches the whole window hierarchy, so every id below must exist somewhere in it.
   */
  public PlaybackActivity_ViewBinding(PlaybackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlaybackActivity_ViewBinding(PlaybackActivity target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws if the id is missing or the
    // view is not of the given class, and the quoted field description names the field in that
    // error. If a later lookup fails, the fields assigned before it stay set.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SurfaceView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPlayStop = Utils.findRequiredViewAsType(source, R.id.iv_play_stop, "field 'ivPlayStop'", ImageView.class);
    target.ivSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'ivSound'", ImageView.class);
    target.llVideoControl = Utils.findRequiredViewAsType(source, R.id.ll_video_control, "field 'llVideoControl'", LinearLayout.class);
    // trv must be a TimeRulerView from the project's widget package; a platform view with that id
    // would fail the cast.
    target.trv = Utils.findRequiredViewAsType(source, R.id.trv, "field 'trv'", TimeRulerView.class);
    target.ivPrevious = Utils.findRequiredViewAsType(source, R.id.iv_previous, "field 'ivPrevious'", ImageView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'tvRecordingTime'", TextView.class);
    target.llRecording = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'llRecording'", LinearLayout.class);
    target.ivScreenshot = Utils.findRequiredViewAsType(source, R.id.iv_screenshot, "field 'ivScreenshot'", ImageView.class);
    target.ivVideoRecording = Utils.findRequiredViewAsType(source, R.id.iv_video_recording, "field 'ivVideoRecording'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaybackActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding itself no longer keeps the
    // activity reachable.
    this.target = null;

    // Nulling every bound field lets the views be collected even if the activity object outlives
    // its window. The activity must not use these fields after unbind.
    target.sv = null;
    target.pb = null;
    target.tvLoading = null;
    target.llLoading = null;
    target.ivBack = null;
    target.ivPlayStop = null;
    target.ivSound = null;
    target.llVideoControl = null;
    target.trv = null;
    target.ivPrevious = null;
    target.tvData = null;
    target.ivNext = null;
    target.tvRecordingTime = null;
    target.llRecording = null;
    target.ivScreenshot = null;
    target.ivVideoRecording = null;
    target.tvFinish = null;
    target.tvNoRecord = null;
  }
}
