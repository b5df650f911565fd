package com.example.widget.timeruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The maker's time ruler maps a drag in pixels to a time: one hour is 80 dp, the time
 * under the centre line is reported when the finger lifts, and it stays within the day shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeRulerViewTest {

    private static final long HOUR = 60 * 60 * 1000L;

    private TimeRulerView ruler;
    private final List<Long> reported = new ArrayList<>();
    private long dayStart;
    private float hourPx;

    @Before
    public void ruler() {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        dayStart = day.getTimeInMillis();
        ruler = new TimeRulerView(RuntimeEnvironment.getApplication());
        ruler.setCurrentDay(day);
        ruler.setListener(reported::add);
        ruler.layout(0, 0, 1000, 120);
        hourPx = (int) (80 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    private void touch(int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 60, 0);
        ruler.onTouchEvent(event);
        event.recycle();
    }

    /** Dragging right by one hour's width reports one hour earlier; the clock can't pull it away. */
    @Test
    public void dragOfOneHourWidthReportsOneHourEarlier() {
        ruler.moveTodate(dayStart + 12 * HOUR);
        touch(MotionEvent.ACTION_DOWN, 500);
        touch(MotionEvent.ACTION_UP, 500);
        assertTrue("a tap reports nothing", reported.isEmpty());

        touch(MotionEvent.ACTION_DOWN, 500);
        touch(MotionEvent.ACTION_MOVE, 500 + hourPx);
        ruler.moveTodate(dayStart + 20 * HOUR);
        touch(MotionEvent.ACTION_UP, 500 + hourPx);
        assertEquals(java.util.Collections.singletonList(dayStart + 11 * HOUR), reported);
    }

    /** A drag past midnight stops at 00:00 of the day shown. */
    @Test
    public void dragStopsAtTheStartOfTheDay() {
        ruler.moveTodate(dayStart + HOUR);
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 100 + 3 * hourPx);
        touch(MotionEvent.ACTION_UP, 100 + 3 * hourPx);
        assertEquals(java.util.Collections.singletonList(dayStart), reported);
    }
}
