/*
 * Draws a round direction pad: a ring cut into four quarter sectors (top, right, bottom, left)
 * around a central button, and reports taps and long presses for whichever region the touch began
 * in. onMeasure stores the smaller side as a square size, and onSizeChanged derives the center,
 * radii, arc bounds and text objects from it, so onDraw depends on both having run first.
 * onTouchEvent classifies the down point with judgeDirection and keeps the result in
 * pressedDirection. onDraw reads pressedDirection to highlight a region, and the delayed handler
 * message reads it to pick the long-click callback.
 */
package com.example.widget.circledirection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircleDirectionView extends View {
    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private int outsideRadius;
    private int insideRadius;
    /**
     * Radius in pixels of the small white dots drawn at the middle of each sector.
     */
    private int spotRadius = 10;
    private Paint paint = new Paint();
    private int outsideStrokeWidth = 5;
    private int insideStrokeWidth = 5;
    private RectF outsideRectF;
    private RectF insideRectF;
    /**
     * Hex strings that onDraw parses on every draw; a region uses pressedColor only while
     * pressedDirection names it.
     */
    private String pressedColor = "#8636fd";
    private String normalColor = "#9646fd";
    public static final int OUT = -1;
    public static final int CENTER = 0;
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    /**
     * Holds one of the region constants above; OUT means no region is highlighted and no click or
     * long click is dispatched.
     */
    private int pressedDirection = OUT;
    /**
     * Endpoint buffers for the two diagonal separator lines, overwritten on each draw rather than
     * allocated per frame.
     */
    private float[] startP1 = new float[2];
    private float[] endP1 = new float[2];
    private float[] startP2 = new float[2];
    private float[] endP2 = new float[2];
    private TextPaint tp;
    private Rect mBound;
    /**
     * Wall-clock time of the last ACTION_DOWN, compared on ACTION_UP to tell a click from a long
     * press.
     */
    private long downTime;
    /**
     * Message code used with mHandler, not a delay; the 600 ms long-press delay is written as a
     * literal in onTouchEvent.
     */
    public static final int LONG_CLICK = 100;
    private OnDirectionClickListener onDirectionClickListener;
    private OnDirectionLongClickListener onDirectionLongClickListener;

    public CircleDirectionView(Context context) {
        this(context, null);
    }

    public CircleDirectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public void setOnDirectionClickListener(OnDirectionClickListener onDirectionClickListener){
        this.onDirectionClickListener = onDirectionClickListener;
    }
    
    public void setOnDirectionLongClickListener(OnDirectionLongClickListener onDirectionLongClickListener){
        this.onDirectionLongClickListener = onDirectionLongClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The modes are read but only the sizes feed the fields; super.onMeasure has already set
        // the measured dimensions. For a 600x400 spec, width and height both become 400.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        width = widthSize;
        height = heightSize;
        // keep the drawing area square, using the smaller side
        if (width > height) {
            width = height;
        } else {
            height = width;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the square side stored by onMeasure rather than w and h, so the pad stays centered
        // in a square whose corner is at the view origin.
        centerX = width / 2;
        centerY = height / 2;
        outsideRadius = centerX;
        insideRadius = dp2px(getContext(), 40);
        // The sector arcs are inset by the full outer stroke width so they sit inside the white
        // outer ring.
        outsideRectF = new RectF(outsideStrokeWidth, outsideStrokeWidth, width - outsideStrokeWidth, height - outsideStrokeWidth);
        insideRectF = new RectF(centerX - insideRadius + insideStrokeWidth, centerY - insideRadius + insideStrokeWidth, centerX + insideRadius - insideStrokeWidth, centerY + insideRadius - insideStrokeWidth);
        // Text paint and bounds rect are created here, so onDraw must not run before the first
        // size change.
        tp = new TextPaint();
        mBound = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outsideStrokeWidth);
        // Radius is reduced by half the stroke so the stroke, which is centered on the path, stays
        // inside the view.
        canvas.drawCircle(centerX, centerY, outsideRadius - outsideStrokeWidth/2, paint);

        paint.setStyle(Paint.Style.FILL);
        // Sweep angles start at 3 o'clock and grow clockwise, so -135 to -45 is the top quarter
        // and each later arc moves on by 90 degrees.
        paint.setColor(Color.parseColor(pressedDirection == TOP ? pressedColor : normalColor));
        canvas.drawArc(outsideRectF, -135, 90, true, paint);

        paint.setColor(Color.parseColor(pressedDirection == RIGHT ? pressedColor : normalColor));
        canvas.drawArc(outsideRectF, -45, 90, true, paint);

        paint.setColor(Color.parseColor(pressedDirection == BOTTOM ? pressedColor : normalColor));
        canvas.drawArc(outsideRectF, 45, 90, true, paint);

        paint.setColor(Color.parseColor(pressedDirection == LEFT ? pressedColor : normalColor));
        canvas.drawArc(outsideRectF, 135, 90, true, paint);

        // diagonal separator lines between the four outer sectors
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStrokeWidth(1);
        paint.setStrokeCap(Paint.Cap.BUTT);
        // The expression reduces to outsideStrokeWidth / 2 using integer division, 2 for a width
        // of 5; adding it shifts each endpoint from origin-relative to center-relative, because
        // newR + a equals outsideRadius.
        double a = Math.sqrt(Math.pow(outsideStrokeWidth / 2, 2));
        int newR = outsideRadius - outsideStrokeWidth / 2;
        // Each endpoint lies on the circle of radius newR along a 45 degree diagonal, at center ±
        // newR/√2. With outsideRadius 200: newR is 198, newR/√2 ≈ 140.0, so the first line runs
        // from about (60, 60) to (340, 340).
        startP1[0] = (float) (newR - Math.sqrt(Math.pow(newR, 2) / 2) + a);
        startP1[1] = (float) (newR - Math.sqrt(Math.pow(newR, 2) / 2) + a);
        endP1[0] = (float) (newR + Math.sqrt(Math.pow(newR, 2) / 2) + a);
        endP1[1] = (float) (newR + Math.sqrt(Math.pow(newR, 2) / 2) + a);
        canvas.drawLine(startP1[0], startP1[1], endP1[0], endP1[1], paint);

        // The second line runs along the other diagonal, from lower left to upper right.
        startP2[0] = (float) (newR - Math.sqrt(Math.pow(newR, 2) / 2) + a);
        startP2[1] = (float) (newR + Math.sqrt(Math.pow(newR, 2) / 2) + a);
        endP2[0] = (float) (newR + Math.sqrt(Math.pow(newR, 2) / 2) + a);
        endP2[1] = (float) (newR - Math.sqrt(Math.pow(newR, 2) / 2) + a);
        canvas.drawLine(startP2[0], startP2[1], endP2[0], endP2[1], paint);

        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(insideStrokeWidth);
        canvas.drawCircle(centerX, centerY, insideRadius - insideStrokeWidth/2, paint);

        paint.setColor(Color.parseColor(pressedDirection == CENTER ? pressedColor : normalColor));
        paint.setStyle(Paint.Style.FILL);
        // The fill is reduced by the whole stroke width, leaving a thin gap inside the white inner
        // ring.
        canvas.drawCircle(centerX, centerY, insideRadius - insideStrokeWidth, paint);

        tp.setColor(Color.WHITE);
        tp.setAntiAlias(true);
        tp.setTextSize(dp2px(getContext(), 14));
        String text = "确定";
        tp.getTextBounds(text, 0, text.length(), mBound);
        Paint.FontMetrics fm = tp.getFontMetrics();
        // This baseline places the middle of the font's top-to-bottom box on centerY, which
        // centers the text vertically; the horizontal offset comes from the measured glyph bounds.
        float baseLineY = centerY + (fm.bottom - fm.top) / 2 - fm.bottom;
        canvas.drawText(text, centerX - mBound.width() / 2, (int) baseLineY, tp);

        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        // Each dot sits halfway across the ring. With outsideRadius 200 and insideRadius 120 that
        // is 160 px from the center.
        canvas.drawCircle(centerX, centerY - insideRadius - (outsideRadius - insideRadius) / 2, spotRadius, paint);

        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY + insideRadius + (outsideRadius - insideRadius) / 2, spotRadius, paint);

        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX - insideRadius - (outsideRadius - insideRadius) / 2, centerY, spotRadius, paint);

        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX + insideRadius + (outsideRadius - insideRadius) / 2, centerY, spotRadius, paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The region is fixed at touch down; moves are not handled, so later events keep
                // this direction.
                downTime = System.currentTimeMillis();
                pressedDirection = judgeDirection(eventX, eventY);
                invalidate();
                // If the finger is still down after 600 ms, the handler fires the long-click
                // callback for pressedDirection.
                mHandler.sendEmptyMessageDelayed(LONG_CLICK, 600);
                // Returning true claims the gesture so that the UP or CANCEL events also arrive
                // here.
                return true;
            case MotionEvent.ACTION_UP:
                // a release after 600 ms was already handled as a long click
                if(System.currentTimeMillis() - downTime <= 600){
                    // Cancels the pending long press so a quick tap only produces a click.
                    mHandler.removeMessages(LONG_CLICK);
                    if(onDirectionClickListener == null){
                        pressedDirection = OUT;
                        invalidate();
                        // Without a click listener the UP is reported as unhandled after clearing
                        // the highlight.
                        return false;
                    }
                    // An OUT press matches no case, so touches outside the ring produce no
                    // callback.
                    switch(pressedDirection){
                        case CENTER:
                            onDirectionClickListener.onCenterClick(CircleDirectionView.this);
                            break;
                        case TOP:
                            onDirectionClickListener.onTopClick(CircleDirectionView.this);
                            break;
                        case BOTTOM:
                            onDirectionClickListener.onBottomClick(CircleDirectionView.this);
                            break;
                        case LEFT:
                            onDirectionClickListener.onLeftClick(CircleDirectionView.this);
                            break;
                        case RIGHT:
                            onDirectionClickListener.onRightClick(CircleDirectionView.this);
                            break;
                    }
                }
                // Reset happens for both short and long presses so the highlight always clears on
                // release.
                pressedDirection = OUT;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // A cancelled gesture drops the highlight and the pending long press, then falls
                // through to the default View handling.
                pressedDirection = OUT;
                mHandler.removeMessages(LONG_CLICK);
                invalidate();
                break;
        }

        return super.onTouchEvent(event);
    }

    public int judgeDirection(float x, float y) {
        // Squared distances are compared with squared radii, which avoids a square root. A point
        // exactly on a circle counts as the inner region.
        double a = Math.pow(Math.abs(x - centerX), 2) + Math.pow(Math.abs(y - centerY), 2);
        if (a > outsideRadius * outsideRadius) {
            return OUT;
        }
        double b = Math.pow(Math.abs(x - centerX), 2) + Math.pow(Math.abs(y - centerY), 2);
        if (b > insideRadius * (insideRadius)) {
            // the two diagonals split the ring into four sectors
            if (y < x) {
                if (y < width - x) {
                    return TOP;
                } else {
                    return RIGHT;
                }
            } else {
                if (y < width - x) {
                    return LEFT;
                } else {
                    return BOTTOM;
                }
            }
        }
        // Reached only when the distance is within insideRadius, so the middle button wins over
        // the sectors.
        return CENTER;
    }

    public static int dp2px(Context context, int dp){
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values, for
        // example 14 dp at density 2.625 is 36.75, which becomes 37.
        return (int) (dp * density + 0.5f);
    }
    
    /**
     * Each method receives this view; one of them is called per short tap on a region.
     */
    public interface OnDirectionClickListener{
        void onCenterClick(View view);
        void onTopClick(View view);
        void onBottomClick(View view);
        void onLeftClick(View view);
        void onRightClick(View view);
    }
    
    public interface OnDirectionLongClickListener{
        void onCenterLongClick(View view);
        void onTopLongClick(View view);
        void onBottomLongClick(View view);
        void onLeftLongClick(View view);
        void onRightLongClick(View view);
    }

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds the
     * view, normally the UI thread, where pressedDirection is also written.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case LONG_CLICK:
                    if(onDirectionLongClickListener == null){
                        return;
                    }
                    // Reads pressedDirection when the message fires, which is still the touch-down
                    // region because the reset to OUT only happens on UP, CANCEL or OUTSIDE.
                    switch(pressedDirection){
                        case CENTER:
                            onDirectionLongClickListener.onCenterLongClick(CircleDirectionView.this);
                            break;
                        case TOP:
                            onDirectionLongClickListener.onTopLongClick(CircleDirectionView.this);
                            break;
                        case BOTTOM:
                            onDirectionLongClickListener.onBottomLongClick(CircleDirectionView.this);
                            break;
                        case LEFT:
                            onDirectionLongClickListener.onLeftLongClick(CircleDirectionView.this);
                            break;
                        case RIGHT:
                            onDirectionLongClickListener.onRightLongClick(CircleDirectionView.this);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
