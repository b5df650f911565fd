/*
 * Finds the three sound-choice rows of AlarmSoundActivity by id and stores them in its fields,
 * throwing if any is missing or has the wrong type. unbind nulls those fields and may be called
 * only once.
 */
package com.example.penn.gtjhome.ui.video.alarmsound;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AlarmSoundActivity_ViewBinding implements Unbinder {
  private AlarmSoundActivity target;

  public AlarmSoundActivity_ViewBinding(AlarmSoundActivity target) {
    // With no view given, the search root is the window's decor view, so ids are looked up across
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmSoundActivity_ViewBinding(AlarmSoundActivity target, View source) {
    this.target = target;

    target.rlAlarmLong = Utils.findRequiredViewAsType(source, R.id.rl_alarm_long, "field 'rlAlarmLong'", RelativeLayout.class);
    target.rlAlarmShort = Utils.findRequiredViewAsType(source, R.id.rl_alarm_short, "field 'rlAlarmShort'", RelativeLayout.class);
    target.rlAlarmNone = Utils.findRequiredViewAsType(source, R.id.rl_alarm_none, "field 'rlAlarmNone'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlarmSoundActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here and never touches the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAlarmLong = null;
    target.rlAlarmShort = null;
    target.rlAlarmNone = null;
  }
}
