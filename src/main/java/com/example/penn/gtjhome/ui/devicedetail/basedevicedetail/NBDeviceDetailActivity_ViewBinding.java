/*
 * Looks up llContainer in the view tree for an NBDeviceDetailActivity and clears it again on
 * unbind.
 */
package com.example.penn.gtjhome.ui.devicedetail.basedevicedetail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class NBDeviceDetailActivity_ViewBinding implements Unbinder {
	private NBDeviceDetailActivity target;

	@UiThread
	public NBDeviceDetailActivity_ViewBinding(NBDeviceDetailActivity target) {
		// Uses the window's decor view as the search root, so the lookup covers the activity's
		// whole layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public NBDeviceDetailActivity_ViewBinding(NBDeviceDetailActivity target, View source) {
		this.target = target;

		// A required lookup: it fails with an error naming the field if ll_container is missing or
		// is not a LinearLayout.
		target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NBDeviceDetailActivity target = this.target;
		// A second unbind throws here, because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llContainer = null;
	}
}
