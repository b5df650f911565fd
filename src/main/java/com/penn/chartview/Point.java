package com.penn.chartview;

/**
 * One value of a LineChartView: x along the horizontal axis, y along the vertical one.
 */
public class Point {
    float x;
    float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
