package com.example.widget.timeruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A ruler of the 24 hours of the current day, with the recorded spans drawn as bars. The time under
 * the fixed centre line is the current time; dragging the ruler changes it, and when the finger
 * lifts the listener gets the time under the centre line.
 */
public class TimeRulerView extends View {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;
    private static final long TEN_MINUTES = 10 * 60 * 1000L;

    /**
     * The day shown. The caller's Calendar is kept, so a later change of its date moves the ruler
     * to that day.
     */
    private Calendar currentDay;
    private List<RecordInfo> videoInfos = new ArrayList<>();
    /**
     * The time under the centre line, in epoch milliseconds.
     */
    private long currentTime = System.currentTimeMillis();
    /**
     * Width of one hour on the ruler, in pixels.
     */
    private float hourWidth;
    private float lastX;
    private boolean isMoving;
    private OnMoveListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public TimeRulerView(Context context) {
        this(context, null);
    }

    public TimeRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hourWidth = dp2px(context, 80);
        currentDay = Calendar.getInstance();
    }

    public void setCurrentDay(Calendar currentDay) {
        this.currentDay = currentDay;
        invalidate();
    }

    public void setCalstuff(List<RecordInfo> recordInfos) {
        videoInfos = recordInfos;
        invalidate();
    }

    public void clearVideoInfos() {
        videoInfos = new ArrayList<>();
        invalidate();
    }

    public void setListener(OnMoveListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the given time under the centre line. It is ignored while the user drags the ruler, so
     * the playback clock does not pull the ruler away from the finger.
     */
    public void moveTodate(long time) {
        if (isMoving) {
            return;
        }
        currentTime = time;
        invalidate();
    }

    /**
     * 00:00:00.000 of the current day.
     */
    private long getDayStart() {
        Calendar calendar = (Calendar) currentDay.clone();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The x position of a time: the current time sits on the centre line, earlier times left.
     */
    private float timeToX(long time) {
        return getWidth() / 2f + (time - currentTime) * hourWidth / HOUR;
    }

    /**
     * The time at an x position; the inverse of timeToX.
     */
    private long xToTime(float x) {
        return currentTime + (long) ((x - getWidth() / 2f) * HOUR / hourWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right brings earlier times to the centre line. The time stays within
                // the current day.
                isMoving = true;
                long dayStart = getDayStart();
                long time = xToTime(getWidth() / 2f - (event.getX() - lastX));
                currentTime = Math.max(dayStart, Math.min(dayStart + DAY - 1000, time));
                lastX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap without a drag leaves the time as it was and reports nothing.
                if (isMoving) {
                    isMoving = false;
                    if (listener != null) {
                        listener.moveFinish(currentTime);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        long dayStart = getDayStart();
        long dayEnd = dayStart + DAY;
        float density = getResources().getDisplayMetrics().density;

        // recorded spans, cut to the current day
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#669646fd"));
        for (RecordInfo info : videoInfos) {
            float left = timeToX(Math.max(info.getStartTime(), dayStart));
            float right = timeToX(Math.min(info.getEndTime(), dayEnd));
            if (left < right) {
                canvas.drawRect(left, height / 3f, right, height, paint);
            }
        }

        // the ruler: a line along the bottom, a tick every ten minutes, a long tick and a label
        // every hour
        paint.setColor(Color.parseColor("#999999"));
        paint.setStrokeWidth(density);
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawLine(timeToX(dayStart), height - 1, timeToX(dayEnd), height - 1, paint);
        for (long tick = dayStart; tick <= dayEnd; tick += TEN_MINUTES) {
            float x = timeToX(tick);
            if (x < 0 || x > width) {
                continue;
            }
            boolean isHour = (tick - dayStart) % HOUR == 0;
            float tickHeight = (isHour ? 12 : 6) * density;
            canvas.drawLine(x, height - tickHeight, x, height, paint);
            if (isHour) {
                String label = tick == dayEnd ? "24:00" : hourFormat.format(new Date(tick));
                canvas.drawText(label, x, height - tickHeight - 4 * density, paint);
            }
        }

        // the centre line and the time under it
        paint.setColor(Color.parseColor("#9646fd"));
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(width / 2f, 14 * density, width / 2f, height, paint);
        paint.setTextSize(12 * density);
        canvas.drawText(timeFormat.format(new Date(currentTime)), width / 2f, 12 * density, paint);
    }

    private static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public interface OnMoveListener {
        void moveFinish(long time);
    }
}
