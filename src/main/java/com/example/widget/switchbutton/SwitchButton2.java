package com.example.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round thumb, the thumb on the right and the track
 * purple when opened. A click flips the state; setOpened sets it without a click.
 */
public class SwitchButton2 extends View {
    private boolean opened;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF trackRectF = new RectF();
    private String openedColor = "#9646fd";
    private String closedColor = "#dddddd";

    public SwitchButton2(Context context) {
        this(context, null);
    }

    public SwitchButton2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        opened = !opened;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed size the switch is 50 x 28 dp.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density + 0.5f), widthMeasureSpec),
                resolveSize((int) (28 * density + 0.5f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2;
        trackRectF.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(opened ? openedColor : closedColor));
        canvas.drawRoundRect(trackRectF, radius, radius, paint);

        // The thumb sits 2 px inside the track, at its right end when opened.
        float thumbRadius = radius - 2;
        float thumbX = opened ? trackRectF.right - radius : trackRectF.left + radius;
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawCircle(thumbX, trackRectF.centerY(), thumbRadius, paint);
    }
}
