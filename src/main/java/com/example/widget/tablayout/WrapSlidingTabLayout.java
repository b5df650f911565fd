package com.example.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A SlidingTabLayout whose tabs keep the width of their titles and line up from the left, with
 * no share of the spare width.
 */
public class WrapSlidingTabLayout extends SlidingTabLayout {
    public WrapSlidingTabLayout(Context context) {
        this(context, null);
    }

    public WrapSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LinearLayout.LayoutParams createTabLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
