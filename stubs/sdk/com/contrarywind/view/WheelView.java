// Stand-in for the Android-PickerView wheel (com.contrarywind.view.WheelView), which no registry
// serves. It holds its adapter's items and the selected index, draws the selected item (with its
// label) between two divider lines and its neighbours above and below, and moves by whole items when
// dragged. A change of the selected item, by setCurrentItem or by a drag, is reported to the
// OnItemSelectedListener. In cyclic mode the items wrap around.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int ITEMS_VISIBLE = 7;
    private static final float LINE_SPACING = 2.0f;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int selectedItem;
    private boolean isLoop = true;
    private boolean isCenterLabel = true;
    private String label;

    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSize;
    private float downY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintCenterText.setColor(0xFF2A2A2A);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintOuterText.setColor(0xFFA8A8A8);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintIndicator.setColor(0xFFD5D5D5);
        setTextSize(20);
    }

    /**
     * Text size in sp.
     */
    public final void setTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintCenterText.setTextSize(textSize);
        paintOuterText.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Unlike the library's setCurrentItem, which only moves the wheel and tells no one, this one
     * calls the OnItemSelectedListener whenever the index changes; setting the index already held
     * reports nothing.
     */
    public final void setCurrentItem(int currentItem) {
        boolean changed = currentItem != selectedItem;
        selectedItem = currentItem;
        invalidate();
        if (changed && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    public final int getCurrentItem() {
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getItemsCount();
        if (isLoop && (selectedItem < 0 || selectedItem >= count)) {
            return Math.max(0, Math.min(Math.abs(Math.abs(selectedItem) - count), count - 1));
        }
        return Math.max(0, Math.min(selectedItem, count - 1));
    }

    private float itemHeight() {
        return textSize * LINE_SPACING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * ITEMS_VISIBLE) + getPaddingTop() + getPaddingBottom();
        int width = (int) (textSize * 4) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        String text = String.valueOf(item);
        if (label != null && !isCenterLabel) {
            text += label;
        }
        return text;
    }

    /**
     * Rows are drawn flat and at one size, where the library bends and scales them on a curved
     * wheel away from the centre.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintIndicator);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        int current = getCurrentItem();
        float baseline = -(paintCenterText.descent() + paintCenterText.ascent()) / 2;
        int half = ITEMS_VISIBLE / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = current + offset;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + offset * itemHeight + dragOffset + baseline;
            if (offset == 0) {
                String text = itemText(index);
                if (label != null && isCenterLabel) {
                    text += label;
                }
                canvas.drawText(text, centerX, y, paintCenterText);
            } else {
                canvas.drawText(itemText(index), centerX, y, paintOuterText);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Release and cancel both commit the drag, rounded to whole items, with no fling
                // or smooth settle as in the library: a 50-pixel upward drag over 40-pixel items
                // gives steps -1, so the next index is selected.
                int steps = Math.round((event.getY() - downY) / itemHeight());
                if (steps != 0 && adapter != null && adapter.getItemsCount() > 0) {
                    int count = adapter.getItemsCount();
                    int target = getCurrentItem() - steps;
                    target = isLoop ? ((target % count) + count) % count : Math.max(0, Math.min(count - 1, target));
                    setCurrentItem(target);
                } else {
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
