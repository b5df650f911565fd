/*
 * Draws a round four-way direction pad and turns touches into direction callbacks. onMeasure keeps
 * the smaller spec size in the width and height fields. onSizeChanged derives the centre, radii
 * and drawing box from those fields, and onDraw paints four 90-degree wedges, a white cross
 * between them, a white centre disc and one dot per wedge. onTouchEvent classifies the down point
 * with judgeDirection and stores it in pressedDirection, so onDraw highlights that wedge, and it
 * reports the down and later the up of that same direction to the optional listeners. The geometry
 * is only set once onSizeChanged has run, so drawing and hit tests rely on a layout pass having
 * happened first.
 */
package com.example.widget.circledirection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The type Circle direction view.
 * 圆盘按钮，上下左右按键
 */
public class CircleDirection2View extends View {

    /**
     * Hit codes returned by judgeDirection and kept in pressedDirection; CENTER means the inner
     * disc, which never gets a callback.
     */
    public static final int CENTER = 0;
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    public static final int LONG_CLICK = 100;
    /**
     * OUT marks a touch outside the outer circle and is also the idle value that leaves every
     * wedge in the normal colour.
     */
    public static final int OUT = -1;

    /**
     * 外环中间点半径
     */
    private int spotRadius = 10;

    /**
     * 监听器
     */
    private OnDirectionClickDownListener onDirectionClickDownListener;
    /**
     * Either listener may stay null; onTouchEvent checks each one before dispatching to it.
     */
    private OnDirectionClickUpListener onDirectionClickUpListener;

    /**
     * 画笔重用
     */
    private Paint paint = new Paint();

    /**
     * 宽高大小，两边取小的一边
     */
    private int width, height;

    /**
     * 中心点x,y
     */
    private int centerX, centerY;

    /**
     * 外环的画笔宽度
     */
    private int outsideStrokeWidth = 5;

    /**
     * 内环的画笔宽度
     */
    private int insideStrokeWidth = 5;

    /**
     * 外环的半径
     */
    private int outsideRadius;

    /**
     * 内环半径
     */
    private int insideRadius;

    /**
     * 外环的区域大小，通过外环的弧线和圆心确定，由于是画笔的描边，所以还要减去画笔宽度
     */
    private RectF outsideRectF;

    /**
     * 内环的区域大小，通过内环的弧线和圆心确定，由于是画笔的描边，所以还要减去画笔宽度
     */
    private RectF insideRectF;

    /**
     * 点击之后的颜色
     */
    private String pressedColor = "#8636fd";

    /**
     * 正常颜色
     */
    private String normalColor = "#9646fd";

    /**
     * 按下的是哪个区域
     */
    private int pressedDirection = OUT;

    /**
     * Time of the last ACTION_DOWN in milliseconds, from System.currentTimeMillis.
     */
    private long downTime;

    // 叉的两条线的端点
    private float[] startP1 = new float[2];
    private float[] endP1 = new float[2];
    private float[] startP2 = new float[2];
    private float[] endP2 = new float[2];
    private TextPaint tp;
    private Rect mBound;

    /**
     * Instantiates a new Circle direction view. Only come using code
     *
     * @param context the context
     */
    public CircleDirection2View(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Circle direction view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public CircleDirection2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Circle direction view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public CircleDirection2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets on direction click down listener.
     *
     * @param onDirectionClickDownListener the on direction click down listener
     */
    public void setOnDirectionClickDownListener(OnDirectionClickDownListener onDirectionClickDownListener) {
        this.onDirectionClickDownListener = onDirectionClickDownListener;
    }

    /**
     * Sets on direction click up listener.
     *
     * @param onDirectionClickUpListener the on direction click up listener
     */
    public void setOnDirectionClickUpListener(OnDirectionClickUpListener onDirectionClickUpListener) {
        this.onDirectionClickUpListener = onDirectionClickUpListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the view's measured size from the specs, and only the fields below
        // are squared, so the view can be larger than the pad, which then sits at its top-left.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // The spec modes read above are not consulted, so the size is taken as is for every mode.
        width = widthSpecSize;
        height = heightSpecSize;

        // 宽高不同的情况下，取最小的边作为圆的外环大小
        if (width > height) {
            width = height;
        } else {
            height = width;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 计算中心点
        centerX = width / 2;
        centerY = height / 2;

        // 外环的半径为1/2宽的距离
        outsideRadius = centerX;
        // The inner disc has a fixed 30 dp radius, e.g. 60 px at density 2, and does not scale
        // with the view.
        insideRadius = dp2px(getContext(), 30);

        // 外环的显示区域为宽高
        outsideRectF = new RectF(
                outsideStrokeWidth,
                outsideStrokeWidth,
                width - outsideStrokeWidth,
                height - outsideStrokeWidth
        );

        // 内环是一个像素都不能差的正方形
        insideRectF = new RectF(
                centerX - insideRadius + insideStrokeWidth,
                centerY - insideRadius + insideStrokeWidth,
                centerX + insideRadius - insideStrokeWidth,
                centerY + insideRadius - insideStrokeWidth
        );

        tp = new TextPaint();
        mBound = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);

        // 画外面的圆环
        // 向上的按钮
        paint.setStyle(Paint.Style.FILL);
        // A wedge takes the pressed colour only when pressedDirection matches it; the colours are
        // parsed from their hex strings on every draw.
        paint.setColor(Color.parseColor((pressedDirection == TOP) ? pressedColor : normalColor));
        // drawArc angles are degrees clockwise from the positive x axis, so -135 to -45 is the
        // upper quarter; useCenter true fills a pie slice from the centre.
        canvas.drawArc(outsideRectF, -135, 90, true, paint);

        // 向右的按钮
        paint.setColor(Color.parseColor((pressedDirection == RIGHT) ? pressedColor : normalColor));
        // -45 to 45 is the right quarter, 45 to 135 the bottom and 135 to 225 the left, so the
        // four calls cover the full circle.
        canvas.drawArc(outsideRectF, -45, 90, true, paint);

        // 向下的按钮
        paint.setColor(Color.parseColor((pressedDirection == BOTTOM) ? pressedColor : normalColor));
        canvas.drawArc(outsideRectF, 45, 90, true, paint);

        // 向左的按钮
        paint.setColor(Color.parseColor((pressedDirection == LEFT) ? pressedColor : normalColor));
        canvas.drawArc(outsideRectF, 135, 90, true, paint);


        // 画叉
        paint.setColor(Color.parseColor("#ffffff"));
        // These 30 px white strokes lie along the diagonals and form the gaps between the wedges;
        // this stroke width stays set on the shared paint.
        paint.setStrokeWidth(30);
        paint.setStrokeCap(Paint.Cap.BUTT);
        // su is simply outsideStrokeWidth / 2 in integer maths, so 5 / 2 = 2.
        double su = Math.sqrt(Math.pow(outsideStrokeWidth / 2, 2));
        double r1 = outsideRadius - outsideStrokeWidth / 2;
        // Endpoints are r1 ± r1/√2 + su on each axis, the 45-degree points on a circle of radius
        // r1 about (r1 + su, r1 + su), which is the centre. With width 200, r1 = 98 and r1/√2 ≈
        // 69.3, so the first line runs from about (30.7, 30.7) to (169.3, 169.3).
        startP1[0] = (float) (r1 - Math.sqrt(Math.pow(r1, 2) / 2) + su);
        startP1[1] = (float) (r1 - Math.sqrt(Math.pow(r1, 2) / 2) + su);
        endP1[0] = (float) (r1 + Math.sqrt(Math.pow(r1, 2) / 2) + su);
        endP1[1] = (float) (r1 + Math.sqrt(Math.pow(r1, 2) / 2) + su);
        canvas.drawLine(startP1[0], startP1[1], endP1[0], endP1[1], paint);
        // The second line uses the other diagonal, from the lower-left to the upper-right.
        startP2[0] = (float) (r1 - Math.sqrt(Math.pow(r1, 2) / 2) + su);
        startP2[1] = (float) (r1 + Math.sqrt(Math.pow(r1, 2) / 2) + su);
        endP2[0] = (float) (r1 + Math.sqrt(Math.pow(r1, 2) / 2) + su);
        endP2[1] = (float) (r1 - Math.sqrt(Math.pow(r1, 2) / 2) + su);
        canvas.drawLine(startP2[0], startP2[1], endP2[0], endP2[1], paint);

        // 画里面的圆
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        // Drawn after the wedges and the cross, so the disc covers their middle and only the ring
        // stays coloured.
        canvas.drawCircle(centerX, centerY, insideRadius, paint);

        // 画小圆点
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        // Each dot sits halfway across the ring on one axis, with integer halving; with
        // outsideRadius 100 and insideRadius 60 the top dot is at y = 100 - 60 - 20 = 20.
        canvas.drawCircle(
                centerX,
                centerY - insideRadius - (outsideRadius - insideRadius) / 2,
                spotRadius,
                paint);

        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        // The bottom dot mirrors the top one below the centre, and the next two do the same on the
        // x axis.
        canvas.drawCircle(
                centerX,
                centerY + insideRadius + (outsideRadius - insideRadius) / 2,
                spotRadius,
                paint);

        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(
                centerX - insideRadius - (outsideRadius - insideRadius) / 2,
                centerY,
                spotRadius,
                paint);

        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(
                centerX + insideRadius + (outsideRadius - insideRadius) / 2,
                centerY,
                spotRadius,
                paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float xPosition = event.getX();
        float yPosition = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded for every down, whichever region is hit.
                downTime = System.currentTimeMillis();
                // The direction is fixed at down, so moving the finger later changes neither the
                // highlighted wedge nor the up callback that fires.
                pressedDirection = judgeDirection(xPosition, yPosition);
                // Requests a redraw so the pressed wedge appears in pressedColor.
                invalidate();

                // 分发点击事件
                if (onDirectionClickDownListener == null) {
                    return true;
                }

                // CENTER and OUT match no case here, so touches on the disc or outside the circle
                // send no down callback.
                switch (pressedDirection) {
                    case TOP:
                        onDirectionClickDownListener.onTopClickDown(this);
                        break;
                    case BOTTOM:
                        onDirectionClickDownListener.onBottomClickDown(this);
                        break;
                    case LEFT:
                        onDirectionClickDownListener.onLeftClickDown(this);
                        break;
                    case RIGHT:
                        onDirectionClickDownListener.onRightClickDown(this);
                        break;
                }
                return true;
            // Moves fall through to View's default handling.
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                // invalidate only schedules a redraw, so the next draw sees pressedDirection
                // already reset to OUT below and restores the normal colour.
                invalidate();
                // With no up listener the direction is cleared and the event is reported as not
                // handled.
                if (onDirectionClickUpListener == null) {
                    pressedDirection = OUT;
                    return false;
                }
                // Dispatches on the direction stored at down, not on where the finger was lifted.
                switch (pressedDirection) {
                    case TOP:
                        onDirectionClickUpListener.onTopClickUp(this);
                        break;
                    case BOTTOM:
                        onDirectionClickUpListener.onBottomClickUp(this);
                        break;
                    case LEFT:
                        onDirectionClickUpListener.onLeftClickUp(this);
                        break;
                    case RIGHT:
                        onDirectionClickUpListener.onRightClickUp(this);
                        break;
                    default:
                        break;
                }

                pressedDirection = OUT;
                return true;
            // Cancel and outside both clear the highlight with no up callback.
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                pressedDirection = OUT;
                invalidate();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断按下了哪个区域
     *
     * @param xPosition 触摸x
     * @param yPosition 触摸y
     * @return 按下区域的常量 r int
     */
    public int judgeDirection(float xPosition, float yPosition) {
        // 判断是否按在圈里面，如果不在则无效
        if ((Math.pow(Math.abs(xPosition - centerX), 2) + Math.pow(Math.abs(yPosition - centerY), 2)) > (outsideRadius * outsideRadius)) {
            // The test uses >, so a point exactly on the outer circle still counts as inside.
            return OUT;
        }
        // Inside the ring the four regions are split by the two diagonals: y < x means above the
        // main diagonal, and y < width - x means above the other one. They cross at the centre
        // only because width equals height.
        if ((Math.pow(Math.abs(xPosition - centerX), 2) + Math.pow(Math.abs(yPosition - centerY), 2)) > (insideRadius * insideRadius)) {
            // Example with width 200 and insideRadius 60: (100, 20) has 20 < 100 and 20 < 100,
            // giving TOP; (180, 100) has 100 < 180 but not 100 < 20, giving RIGHT.
            if (yPosition < xPosition) {
                return (yPosition < (width - xPosition) ? TOP : RIGHT);
            } else {
                return (yPosition < (width - xPosition) ? LEFT : BOTTOM);
            }
        }
        // Points inside or on the inner circle fall through to CENTER.
        return CENTER;
    }

    /**
     * The interface On direction click down listener.
     */
    public interface OnDirectionClickDownListener {
        /**
         * On top click.
         *
         * @param view the view
         */
        void onTopClickDown(View view);

        /**
         * On right click.
         *
         * @param view the view
         */
        void onRightClickDown(View view);

        /**
         * On bottom click.
         *
         * @param view the view
         */
        void onBottomClickDown(View view);

        /**
         * On left click.
         *
         * @param view the view
         */
        void onLeftClickDown(View view);
    }

    /**
     * The interface On direction click up listener.
     */
    public interface OnDirectionClickUpListener {
        /**
         * On top click up
         *
         * @param view the view
         */
        void onTopClickUp(View view);

        /**
         * On right click up
         *
         * @param view the view
         */
        void onRightClickUp(View view);

        /**
         * On bottom click up
         *
         * @param view the view
         */
        void onBottomClickUp(View view);

        /**
         * On left click up
         *
         * @param view the view
         */
        void onLeftClickUp(View view);
    }

    /**
     * dp转成px
     *
     * @param context  上下文
     * @param dipValue dp值
     * @return int
     */
    public static int dp2px(Context context, int dipValue) {
        // density is the number of pixels per dp, such as 2.0 on an xhdpi screen.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 30 dp at
        // density 2.75 gives 82.5 + 0.5 = 83.
        return (int) (dipValue * scale + 0.5f);
    }
}
