/*
 * Binds one timer row's week label, time text and switch from the row's item view into the view
 * holder, and releases them on unbind. Each lookup is required and throws, naming the field, if
 * the id is missing or has another type. A second unbind throws because target is already null.
 */
package com.example.penn.gtjhome.ui.devicedetail.curtaindevice.wificurtain;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;

public class WifiCurtainTimerRVAdapter$WifiCurtainTimerViewHolder_ViewBinding implements Unbinder
{
	private WifiCurtainTimerRVAdapter.WifiCurtainTimerViewHolder target;

	public WifiCurtainTimerRVAdapter$WifiCurtainTimerViewHolder_ViewBinding(WifiCurtainTimerRVAdapter.WifiCurtainTimerViewHolder target, View source)
	{
		this.target = target;

		target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
		target.tvTimeAndOption = Utils.findRequiredViewAsType(source, R.id.tv_time_and_option, "field 'tvTimeAndOption'", TextView.class);
		target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchView.class);
	}

	@Override
	public void unbind()
	{
		WifiCurtainTimerRVAdapter.WifiCurtainTimerViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target first is what makes a repeated unbind fail at the check above.
		this.target = null;

		target.tvWeek = null;
		target.tvTimeAndOption = null;
		target.sbSwitch = null;
	}
}
