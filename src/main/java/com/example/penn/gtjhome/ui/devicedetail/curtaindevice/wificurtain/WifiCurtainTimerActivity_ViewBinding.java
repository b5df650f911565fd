/*
 * Fills the timer activity's view fields from its layout and clears them again. The one-argument
 * constructor searches the window's decor view. The two-argument constructor searches any given
 * root view. Every lookup is required, so a missing id stops binding with an exception that names
 * the field. The activity must call unbind at most once, because a second call throws.
 */
package com.example.penn.gtjhome.ui.devicedetail.curtaindevice.wificurtain;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;
import com.xw.repo.BubbleSeekBar;

public class WifiCurtainTimerActivity_ViewBinding implements Unbinder
{
	/**
	 * The activity being bound. unbind sets this to null, which is how a repeated unbind is
	 * detected.
	 */
	private WifiCurtainTimerActivity target;

	public WifiCurtainTimerActivity_ViewBinding(WifiCurtainTimerActivity target)
	{
		// Searches the whole window from its decor view, so this only succeeds after the
		// activity's content view holding these ids has been set.
		this(target, target.getWindow().getDecorView());
	}

	public WifiCurtainTimerActivity_ViewBinding(WifiCurtainTimerActivity target, View source)
	{
		this.target = target;

		// If the id is absent under source, or the view is not of the given class, the call throws
		// and the later fields stay unbound. The quoted string names the field in that error.
		target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", WheelView.class);
		target.wvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvMinute'", WheelView.class);
		target.wvSecond = Utils.findRequiredViewAsType(source, R.id.wv_second, "field 'wvSecond'", WheelView.class);
		// The seven weekday icons bound here and the seven weekday rows bound below are separate
		// views, one of each per day from Monday to Sunday.
		target.ivMonday = Utils.findRequiredViewAsType(source, R.id.iv_monday, "field 'ivMonday'", ImageView.class);
		target.ivTuesday = Utils.findRequiredViewAsType(source, R.id.iv_tuesday, "field 'ivTuesday'", ImageView.class);
		target.ivWednesday = Utils.findRequiredViewAsType(source, R.id.iv_wednesday, "field 'ivWednesday'", ImageView.class);
		target.ivThursday = Utils.findRequiredViewAsType(source, R.id.iv_thursday, "field 'ivThursday'", ImageView.class);
		target.ivFriday = Utils.findRequiredViewAsType(source, R.id.iv_friday, "field 'ivFriday'", ImageView.class);
		target.ivSaturday = Utils.findRequiredViewAsType(source, R.id.iv_saturday, "field 'ivSaturday'", ImageView.class);
		target.ivSunday = Utils.findRequiredViewAsType(source, R.id.iv_sunday, "field 'ivSunday'", ImageView.class);
		target.bsb = Utils.findRequiredViewAsType(source, R.id.bsb, "field 'bsb'", BubbleSeekBar.class);
		target.rlMonday = Utils.findRequiredViewAsType(source, R.id.rl_monday, "field 'rlMonday'", RelativeLayout.class);
		target.rlTuesday = Utils.findRequiredViewAsType(source, R.id.rl_tuesday, "field 'rlTuesday'", RelativeLayout.class);
		target.rlWednesday = Utils.findRequiredViewAsType(source, R.id.rl_wednesday, "field 'rlWednesday'", RelativeLayout.class);
		target.rlThursday = Utils.findRequiredViewAsType(source, R.id.rl_thursday, "field 'rlThursday'", RelativeLayout.class);
		target.rlFriday = Utils.findRequiredViewAsType(source, R.id.rl_friday, "field 'rlFriday'", RelativeLayout.class);
		target.rlSaturday = Utils.findRequiredViewAsType(source, R.id.rl_saturday, "field 'rlSaturday'", RelativeLayout.class);
		target.rlSunday = Utils.findRequiredViewAsType(source, R.id.rl_sunday, "field 'rlSunday'", RelativeLayout.class);
	}

	@Override
	public void unbind()
	{
		WifiCurtainTimerActivity target = this.target;
		// Clearing target before nulling the fields makes any later unbind throw, even if this
		// call has not finished.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulls every bound field so the activity keeps no references to its views after unbind.
		target.wvHour = null;
		target.wvMinute = null;
		target.wvSecond = null;
		target.ivMonday = null;
		target.ivTuesday = null;
		target.ivWednesday = null;
		target.ivThursday = null;
		target.ivFriday = null;
		target.ivSaturday = null;
		target.ivSunday = null;
		target.bsb = null;
		target.rlMonday = null;
		target.rlTuesday = null;
		target.rlWednesday = null;
		target.rlThursday = null;
		target.rlFriday = null;
		target.rlSaturday = null;
		target.rlSunday = null;
	}
}
