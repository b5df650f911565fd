/*
 * Connects every view field of MusicActivity to the widget with the matching resource id, and sets
 * them back to null on unbind. The fields cover the now-playing area, the playback and volume
 * controls, the seek bar, the device name and room rows, and the offline hint. They also cover two
 * lists, music and voice, with a SmartRefreshLayout bound for each. The one-argument constructor
 * searches the window's decor view, so the activity's layout must be set before it runs. Each
 * lookup fails with an exception naming the field if the id is missing or the view has the wrong
 * type, so the layout must contain every id listed here.
 */
package com.example.penn.gtjhome.ui.devicedetail.music;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MusicActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which resets it to null to mark the bindings as cleared.
   */
  private MusicActivity target;

  /**
   * Delegates to the two-argument constructor, with the decor view as the root for every lookup.
   */
  public MusicActivity_ViewBinding(MusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * No lookup depends on another, so their order does not change the result. A failing id stops
   * the constructor, and the fields assigned before it stay set.
   */
  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    this.target = target;

    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_musicName, "field 'tvMusicName'", TextView.class);
    target.tvMusicUser = Utils.findRequiredViewAsType(source, R.id.tv_musicUser, "field 'tvMusicUser'", TextView.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    target.ivPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_play_mode, "field 'ivPlayMode'", ImageView.class);
    target.ivMusicList = Utils.findRequiredViewAsType(source, R.id.iv_music_list, "field 'ivMusicList'", ImageView.class);
    target.ivPlayPause = Utils.findRequiredViewAsType(source, R.id.iv_play_pause, "field 'ivPlayPause'", ImageView.class);
    target.ivLast = Utils.findRequiredViewAsType(source, R.id.iv_last, "field 'ivLast'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.ivVolumeDown = Utils.findRequiredViewAsType(source, R.id.iv_volume_down, "field 'ivVolumeDown'", ImageView.class);
    target.ivVolumeUp = Utils.findRequiredViewAsType(source, R.id.iv_volume_up, "field 'ivVolumeUp'", ImageView.class);
    // This view must be an android.widget.SeekBar or a subclass for the type check to pass.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivToSetName = Utils.findRequiredViewAsType(source, R.id.iv_to_set_name, "field 'ivToSetName'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
    target.btnOpenClose = Utils.findRequiredViewAsType(source, R.id.btn_open_close, "field 'btnOpenClose'", Button.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvSoundEffect = Utils.findRequiredViewAsType(source, R.id.tv_sound_effect, "field 'tvSoundEffect'", TextView.class);
    target.llSoundEffect = Utils.findRequiredViewAsType(source, R.id.ll_sound_effect, "field 'llSoundEffect'", LinearLayout.class);
    target.tvMusicNum = Utils.findRequiredViewAsType(source, R.id.tv_music_num, "field 'tvMusicNum'", TextView.class);
    // findRequiredView does no type check, so lineMusic and lineVoice accept any view at these
    // ids, and the fields are plain View.
    target.lineMusic = Utils.findRequiredView(source, R.id.line_music, "field 'lineMusic'");
    target.llMusic = Utils.findRequiredViewAsType(source, R.id.ll_music, "field 'llMusic'", LinearLayout.class);
    target.tvVoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_voice_num, "field 'tvVoiceNum'", TextView.class);
    target.lineVoice = Utils.findRequiredView(source, R.id.line_voice, "field 'lineVoice'");
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    target.hideTitle = Utils.findRequiredViewAsType(source, R.id.hide_title, "field 'hideTitle'", LinearLayout.class);
    // rvMusic and rvVoice are androidx RecyclerViews, each followed by its own SmartRefreshLayout,
    // srlMusic and srlVoice.
    target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rvMusic'", RecyclerView.class);
    target.srlMusic = Utils.findRequiredViewAsType(source, R.id.srl_music, "field 'srlMusic'", SmartRefreshLayout.class);
    target.rvVoice = Utils.findRequiredViewAsType(source, R.id.rv_voice, "field 'rvVoice'", RecyclerView.class);
    target.srlVoice = Utils.findRequiredViewAsType(source, R.id.srl_voice, "field 'srlVoice'", SmartRefreshLayout.class);
    target.rlMusicVoice = Utils.findRequiredViewAsType(source, R.id.rl_music_voice, "field 'rlMusicVoice'", RelativeLayout.class);
    target.rlListBg = Utils.findRequiredViewAsType(source, R.id.rl_list_bg, "field 'rlListBg'", RelativeLayout.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.rlOfflineHint = Utils.findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
    // ivOfflineClose and rlOfflineHint use the same ids as in the multi-switch screen's binding,
    // so both layouts share these id names.
    target.ivOfflineClose = Utils.findRequiredViewAsType(source, R.id.iv_offline_close, "field 'ivOfflineClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is cleared, so its fields can
    // still be nulled below.
    MusicActivity target = this.target;
    // Calling unbind twice throws here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views, and any code touching
    // these fields after unbind sees null. The list matches the constructor's bindings one for
    // one, so a new field needs a line in both places.
    target.tvMusicName = null;
    target.tvMusicUser = null;
    target.ivRecord = null;
    target.ivPlayMode = null;
    target.ivMusicList = null;
    target.ivPlayPause = null;
    target.ivLast = null;
    target.ivNext = null;
    target.ivVolumeDown = null;
    target.ivVolumeUp = null;
    target.seekBar = null;
    target.ivDevice = null;
    target.ivToSetName = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
    target.btnOpenClose = null;
    target.ll = null;
    target.tvSoundEffect = null;
    target.llSoundEffect = null;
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
    target.rlListBg = null;
    target.tvLastReportTime = null;
    target.rlOfflineHint = null;
    target.ivOfflineClose = null;
  }
}
