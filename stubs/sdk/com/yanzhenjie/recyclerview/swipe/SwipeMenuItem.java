// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe), which no registry serves:
// one button of a row's swipe menu, with the look the creator gives it. Setters return this.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

public class SwipeMenuItem {

    private final Context mContext;
    private int background;
    private String title;
    private int titleColor = 0xFF000000;
    private int titleSize = 16;
    private int width = -2;
    private int height = -2;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.background = color;
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        this.title = mContext.getString(resId);
        return this;
    }

    public SwipeMenuItem setTextColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    /**
     * In sp.
     */
    public SwipeMenuItem setTextSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    /**
     * In px, or a ViewGroup.LayoutParams size constant.
     */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * In px, or a ViewGroup.LayoutParams size constant (MATCH_PARENT: as tall as the row).
     */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    int getBackgroundColor() {
        return background;
    }

    String getText() {
        return title;
    }

    int getTextColor() {
        return titleColor;
    }

    int getTextSize() {
        return titleSize;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
