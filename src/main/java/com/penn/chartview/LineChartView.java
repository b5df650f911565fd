package com.penn.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart: a y axis with evenly spaced labels and grid lines, an x axis with labels at whole
 * x values, and the points joined by a line in list order, each with its value above it. The
 * labels come from the formatters. Sizes given to the setters are in dp.
 */
public class LineChartView extends View {
    private List<Point> points = new ArrayList<>();
    private float singlePointSize = 3;
    private int yValueCount = 5;
    private boolean yValueShowInteger;
    private float xAxisTextSpace = 10;
    private float yAxisTextSpace = 10;
    private XValueFormatter xValueFormatter;
    private YValueFormatter yValueFormatter;
    private PointValueFormatter pointValueFormatter;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path linePath = new Path();
    private float density;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
        invalidate();
    }

    /**
     * Radius of the dot drawn at each point.
     */
    public void setSinglePointSize(float singlePointSize) {
        this.singlePointSize = singlePointSize;
        invalidate();
    }

    /**
     * Number of labels on the y axis, the one at the bottom included.
     */
    public void setYValueCount(int yValueCount) {
        this.yValueCount = yValueCount;
        invalidate();
    }

    /**
     * With true, the y labels step by whole numbers.
     */
    public void setYValueShowInteger(boolean yValueShowInteger) {
        this.yValueShowInteger = yValueShowInteger;
        invalidate();
    }

    /**
     * Gap between the x axis and its labels.
     */
    public void setxAxisTextSpace(float xAxisTextSpace) {
        this.xAxisTextSpace = xAxisTextSpace;
        invalidate();
    }

    /**
     * Gap between the y axis and its labels.
     */
    public void setyAxisTextSpace(float yAxisTextSpace) {
        this.yAxisTextSpace = yAxisTextSpace;
        invalidate();
    }

    public void setXValueFormatter(XValueFormatter xValueFormatter) {
        this.xValueFormatter = xValueFormatter;
        invalidate();
    }

    public void setYValueFormatter(YValueFormatter yValueFormatter) {
        this.yValueFormatter = yValueFormatter;
        invalidate();
    }

    public void setPointValueFormatter(PointValueFormatter pointValueFormatter) {
        this.pointValueFormatter = pointValueFormatter;
        invalidate();
    }

    private String formatX(float value) {
        return xValueFormatter == null ? String.valueOf(value) : xValueFormatter.getFormattedValue(value);
    }

    private String formatY(float value) {
        return yValueFormatter == null ? String.valueOf(value) : yValueFormatter.getFormatterValue(value);
    }

    private String formatPoint(float value) {
        return pointValueFormatter == null ? String.valueOf(value) : pointValueFormatter.getFormatterValue(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(11 * density);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;

        // x range: whole numbers around the points, at least one unit wide
        float minX = 0;
        float maxX = 1;
        float minY = 0;
        float maxY = 0;
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            if (i == 0) {
                minX = point.x;
                maxX = point.x;
            }
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
        }
        minX = (float) Math.floor(minX);
        maxX = (float) Math.ceil(maxX);
        if (maxX <= minX) {
            maxX = minX + 1;
        }

        // y range: from 0 (or the lowest value below 0) up, split into yValueCount - 1 steps
        int steps = Math.max(1, yValueCount - 1);
        float yStep = (maxY - minY) / steps;
        if (yValueShowInteger) {
            yStep = (float) Math.ceil(yStep);
        }
        if (yStep <= 0) {
            yStep = 1;
        }
        maxY = minY + yStep * steps;

        // the plot area leaves room for the y labels on the left, the x labels below and the
        // point labels above
        float yLabelWidth = 0;
        for (int i = 0; i <= steps; i++) {
            yLabelWidth = Math.max(yLabelWidth, paint.measureText(formatY(minY + yStep * i)));
        }
        float left = getPaddingLeft() + yLabelWidth + yAxisTextSpace * density;
        float right = getWidth() - getPaddingRight() - 16 * density;
        float top = getPaddingTop() + textHeight + singlePointSize * density + 8 * density;
        float bottom = getHeight() - getPaddingBottom() - textHeight - xAxisTextSpace * density;
        float xScale = (right - left) / (maxX - minX);
        float yScale = (bottom - top) / (maxY - minY);

        // y labels and grid lines
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(density);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= steps; i++) {
            float value = minY + yStep * i;
            float y = bottom - (value - minY) * yScale;
            paint.setColor(Color.parseColor("#eeeeee"));
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(Color.parseColor("#999999"));
            canvas.drawText(formatY(value), left - yAxisTextSpace * density, y - (fm.ascent + fm.descent) / 2, paint);
        }

        // axes
        paint.setColor(Color.parseColor("#cccccc"));
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        // x labels at whole values, at most seven of them
        int xStep = (int) Math.max(1, Math.ceil((maxX - minX) / 6));
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextAlign(Paint.Align.CENTER);
        for (float value = minX; value <= maxX; value += xStep) {
            float x = left + (value - minX) * xScale;
            canvas.drawText(formatX(value), x, bottom + xAxisTextSpace * density - fm.ascent, paint);
        }

        if (points.isEmpty()) {
            return;
        }

        // the line through the points
        linePath.reset();
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            float x = left + (point.x - minX) * xScale;
            float y = bottom - (point.y - minY) * yScale;
            if (i == 0) {
                linePath.moveTo(x, y);
            } else {
                linePath.lineTo(x, y);
            }
        }
        paint.setColor(Color.parseColor("#9646fd"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        canvas.drawPath(linePath, paint);

        // the points and their values
        paint.setStyle(Paint.Style.FILL);
        for (Point point : points) {
            float x = left + (point.x - minX) * xScale;
            float y = bottom - (point.y - minY) * yScale;
            paint.setColor(Color.parseColor("#9646fd"));
            canvas.drawCircle(x, y, singlePointSize * density, paint);
            paint.setColor(Color.parseColor("#666666"));
            canvas.drawText(formatPoint(point.y), x, y - singlePointSize * density - 4 * density, paint);
        }
    }

    public interface XValueFormatter {
        String getFormattedValue(float value);
    }

    public interface YValueFormatter {
        String getFormatterValue(float value);
    }

    public interface PointValueFormatter {
        String getFormatterValue(float value);
    }
}
