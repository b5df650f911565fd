// Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration), which no registry
// serves. Each item gets the divider getDivider(position) returns: getItemOffsets leaves room for
// each side line it has, and onDraw fills those strips in the line's colour (less the start and
// end paddings). Widths and paddings are in dp.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Paint mPaint;

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private Y_Divider dividerOf(int itemPosition) {
        Y_Divider divider = getDivider(itemPosition);
        if (divider == null) {
            divider = new Y_DividerBuilder().create();
        }
        return divider;
    }

    private int px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int width(Y_SideLine sideLine) {
        return sideLine.isHave ? px(sideLine.widthDp) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        Y_Divider divider = dividerOf(itemPosition);
        outRect.set(width(divider.leftSideLine), width(divider.topSideLine),
                width(divider.rightSideLine), width(divider.bottomSideLine));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            Y_Divider divider = dividerOf(params.getViewLayoutPosition());
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;

            Y_SideLine line = divider.leftSideLine;
            if (line.isHave) {
                drawRect(c, line, left - width(line), top + px(line.startPaddingDp), left,
                        bottom - px(line.endPaddingDp));
            }
            line = divider.topSideLine;
            if (line.isHave) {
                drawRect(c, line, left + px(line.startPaddingDp), top - width(line),
                        right - px(line.endPaddingDp), top);
            }
            line = divider.rightSideLine;
            if (line.isHave) {
                drawRect(c, line, right, top + px(line.startPaddingDp), right + width(line),
                        bottom - px(line.endPaddingDp));
            }
            line = divider.bottomSideLine;
            if (line.isHave) {
                drawRect(c, line, left + px(line.startPaddingDp) - width(divider.leftSideLine), bottom,
                        right - px(line.endPaddingDp) + width(divider.rightSideLine), bottom + width(line));
            }
        }
    }

    private void drawRect(Canvas c, Y_SideLine line, int left, int top, int right, int bottom) {
        mPaint.setColor(line.color);
        c.drawRect(left, top, right, bottom, mPaint);
    }
}
