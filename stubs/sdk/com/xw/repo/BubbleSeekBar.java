// Stand-in for BubbleSeekBar (com.xw.repo), which no registry serves: a seek bar drawn as a track,
// the filled part up to the progress and a round thumb, with the custom section texts under the
// track. It holds min/max/progress (defaults 0, 100, 0; a layout may set bsb_min, bsb_max,
// bsb_progress and bsb_section_count as in the library), reports setProgress through
// onProgressChanged and getProgressOnFinally, and a drag through onProgressChanged, then
// getProgressOnActionUp and getProgressOnFinally when released.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {

    private float mMin = 0.0f;
    private float mMax = 100.0f;
    private float mProgress = 0.0f;
    private int mSectionCount = 10;
    private SparseArray<String> mSectionTextArray = new SparseArray<>();
    private OnProgressChangedListener mProgressListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTrackColor = 0xFFD7D7D7;
    private final int mSecondTrackColor = 0xFF9646FD;
    private final int mTextColor = 0xFF999999;
    private final float mTrackSize;
    private final float mThumbRadius;
    private final float mTextSize;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTrackSize = 2 * density;
        mThumbRadius = 8 * density;
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Only these four attributes are read, matched by plain attribute name and taken
                // as literal values. The library's other bsb_ attributes for colors, sizes and
                // text are ignored, so the fixed colors and sizes set in this class always apply.
                String name = attrs.getAttributeName(i);
                if ("bsb_min".equals(name)) {
                    mMin = attrs.getAttributeFloatValue(i, mMin);
                } else if ("bsb_max".equals(name)) {
                    mMax = attrs.getAttributeFloatValue(i, mMax);
                } else if ("bsb_progress".equals(name)) {
                    mProgress = attrs.getAttributeFloatValue(i, mProgress);
                } else if ("bsb_section_count".equals(name)) {
                    mSectionCount = attrs.getAttributeIntValue(i, mSectionCount);
                }
            }
        }
        mProgress = Math.max(mMin, Math.min(mMax, mProgress));
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public float getMax() {
        return mMax;
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public float getProgressFloat() {
        return mProgress;
    }

    public void setProgress(float progress) {
        mProgress = Math.max(mMin, Math.min(mMax, progress));
        if (mProgressListener != null) {
            mProgressListener.onProgressChanged(this, getProgress(), getProgressFloat());
            mProgressListener.getProgressOnFinally(this, getProgress(), getProgressFloat());
        }
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        mProgressListener = onProgressChangedListener;
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        mSectionTextArray = customSectionTextArray.onCustomize(mSectionCount, mSectionTextArray);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float height = mThumbRadius * 2 + getPaddingTop() + getPaddingBottom();
        if (mSectionTextArray.size() > 0) {
            height += mTextSize * 1.8f;
        }
        int width = resolveSize((int) (180 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) height, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    /**
     * This stub draws only the track, the thumb and the section texts. It draws no bubble, while
     * the library's bar shows a bubble with the progress above the thumb during a drag.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float cy = getPaddingTop() + mThumbRadius;
        float range = mMax - mMin;
        float thumbX = range == 0 ? left : left + (right - left) * (mProgress - mMin) / range;

        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mTrackSize);
        mPaint.setColor(mTrackColor);
        canvas.drawLine(thumbX, cy, right, cy, mPaint);
        mPaint.setColor(mSecondTrackColor);
        canvas.drawLine(left, cy, thumbX, cy, mPaint);
        canvas.drawCircle(thumbX, cy, mThumbRadius, mPaint);

        if (mSectionTextArray.size() > 0) {
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float textY = cy + mThumbRadius + mTextSize * 1.4f;
            for (int i = 0; i <= mSectionCount; i++) {
                String text = mSectionTextArray.get(i);
                if (text != null) {
                    float x = mSectionCount == 0 ? left : left + (right - left) * i / mSectionCount;
                    canvas.drawText(text, x, textY, mPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                disallowParentIntercept(true);
                // Here a touch anywhere on the view jumps the progress to the finger. The library,
                // unless bsb_touch_to_seek is set, moves only when the touch starts on the thumb.
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                seekTo(event.getX());
                disallowParentIntercept(false);
                if (mProgressListener != null) {
                    mProgressListener.getProgressOnActionUp(this, getProgress(), getProgressFloat());
                    mProgressListener.getProgressOnFinally(this, getProgress(), getProgressFloat());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                disallowParentIntercept(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void seekTo(float x) {
        float left = trackLeft();
        float right = trackRight();
        float fraction = right <= left ? 0 : (Math.max(left, Math.min(right, x)) - left) / (right - left);
        float progress = mMin + (mMax - mMin) * fraction;
        if (progress != mProgress) {
            mProgress = progress;
            if (mProgressListener != null) {
                mProgressListener.onProgressChanged(this, getProgress(), getProgressFloat());
            }
            invalidate();
        }
    }
}
