/*
 * Draws a ring sized to the view's shorter side: a grey full circle, a purple arc for
 * progress/maxProgress of the turn, and the whole-number percentage inside. Each setter stores its
 * value and schedules a redraw, and onDraw rebuilds all geometry from the current size.
 */
package com.example.penn.gtjhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from 12 o'clock as progress grows, with the percentage in the
 * middle. setProgress may be called from a worker thread.
 */
public class CircleProgressView extends View {
    private int maxProgress = 100;
    private int progress;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRectF = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float strokeWidth = 6 * density;
        float size = Math.min(getWidth(), getHeight());
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Pulls the circle in by half the stroke so the stroke stays inside the view: 200 px at
        // density 2 gives radius 100 - 6 = 94.
        float radius = size / 2 - strokeWidth / 2;
        arcRectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // The shared paint is still FILL from the previous draw's text, so STROKE must be set
        // again here.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setColor(Color.parseColor("#9646fd"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // -90 degrees is 12 o'clock; 25 of 100 sweeps 90 degrees clockwise.
        canvas.drawArc(arcRectF, -90, 360f * progress / maxProgress, false, paint);

        // 45 of 100 shows "45%"
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 5);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The percentage uses integer division, so 2 of 3 shows "66%"; subtracting half of ascent
        // (negative) plus descent centres the glyphs vertically on centerY.
        canvas.drawText(progress * 100 / maxProgress + "%", centerX, centerY - (fm.ascent + fm.descent) / 2, paint);
    }
}
