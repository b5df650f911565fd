package com.example.penn.gtjhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel: the angle gives the hue (red at 3 o'clock, then clockwise yellow, green, cyan,
 * blue, magenta) and the distance from the middle the saturation, white in the middle and full
 * colour at the rim. A ring marks the picked point. When the finger lifts, the listener gets the
 * picked colour as {red, green, blue}, each 0-255.
 */
public class ColorPickerView extends View {
    private static final int[] HUE_COLORS = new int[]{0xffff0000, 0xffffff00, 0xff00ff00,
            0xff00ffff, 0xff0000ff, 0xffff00ff, 0xffff0000};

    private float centerX;
    private float centerY;
    private float radius;
    private float markerRadius;
    private float markerX;
    private float markerY;
    private int color = Color.WHITE;
    private Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener colorChangedListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        markerRadius = 10 * density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(3 * density);
        markerPaint.setColor(Color.parseColor("#ffffff"));
    }

    public void setColorChangedListener(OnColorChangedListener colorChangedListener) {
        this.colorChangedListener = colorChangedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // the marker ring must still fit when it sits on the rim
        radius = Math.min(w, h) / 2f - markerRadius;
        markerX = centerX;
        markerY = centerY;
        huePaint.setShader(new SweepGradient(centerX, centerY, HUE_COLORS, null));
        saturationPaint.setShader(new RadialGradient(centerX, centerY, radius,
                Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, huePaint);
        canvas.drawCircle(centerX, centerY, radius, saturationPaint);
        canvas.drawCircle(markerX, markerY, markerRadius, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // keeps a scrolling parent from taking the drag
                getParent().requestDisallowInterceptTouchEvent(true);
                pickColor(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                pickColor(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                pickColor(event.getX(), event.getY());
                if (colorChangedListener != null) {
                    colorChangedListener.onColorChanged(new int[]{Color.red(color), Color.green(color), Color.blue(color)});
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the marker to the touched point, or to the rim in its direction when the touch is
     * outside the wheel, and takes the colour there.
     */
    private void pickColor(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (distance > radius) {
            dx = dx * radius / distance;
            dy = dy * radius / distance;
            distance = radius;
        }
        markerX = centerX + dx;
        markerY = centerY + dy;

        // y grows downwards, so atan2 gives the clockwise angle from 3 o'clock, as the sweep
        // gradient is drawn
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        color = Color.HSVToColor(new float[]{hue, distance / radius, 1f});
        invalidate();
    }

    public interface OnColorChangedListener {
        void onColorChanged(int[] rgb);
    }
}
