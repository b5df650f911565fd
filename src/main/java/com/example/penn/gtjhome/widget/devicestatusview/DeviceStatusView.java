/*
 * A bare custom Android view with no drawing or state of its own; the one- and two-argument
 * constructors chain down to the three-argument one, which only passes through to View.
 */
package com.example.penn.gtjhome.widget.devicestatusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DeviceStatusView extends View {
    public DeviceStatusView(Context context) {
        this(context, null);
    }

    public DeviceStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
