/*
 * A text view that shifts its drawing down by the gap between its height and its baseline, so the
 * baseline lands on the bottom edge. For example, a height of 60 with a baseline at 45 moves the
 * text down by 15.
 */
package com.example.penn.gtjhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BaselineTextView extends AppCompatTextView {
    public BaselineTextView(Context context) {
        super(context);
    }

    public BaselineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaselineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //获取基线高度
        int baseline = getBaseline();
        //使Canvas向下平移（控件高度减去基线高度），绘制图形
        canvas.translate(0, getHeight() - baseline);
        // The canvas is translated before the superclass draws, so the shift applies to everything
        // the text view paints.
        super.onDraw(canvas);

    }


}
