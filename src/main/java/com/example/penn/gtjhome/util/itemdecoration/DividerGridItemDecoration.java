/*
 * Gives every RecyclerView grid cell the same divider, drawn in a color resolved once from a
 * resource id. The divider is half the size on the left and right edges and the full size along
 * the bottom.
 */
package com.example.penn.gtjhome.util.itemdecoration;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerGridItemDecoration extends Y_DividerItemDecoration {
    private Context mContext;
    // 分割线颜色
    private int color;
    // 分割线尺寸
    private int size;

    public DividerGridItemDecoration(Context mContext, int size, int colorId)
    {
        super(mContext);
        this.mContext = mContext;
        this.size = size;
        this.color = this.mContext.getResources().getColor(colorId);
    }


    @Override
    public Y_Divider getDivider(int position) {
        // Side lines of half the size each add up to a full gap between neighbouring cells. Size
        // 10 gives 5 + 5 between columns and 10 below each cell; integer division drops a
        // remainder, so 7 gives 3 + 3.
        Y_Divider divider = new Y_DividerBuilder().setLeftSideLine(true, color, size / 2, 0, 0)
                .setRightSideLine(true, color, size / 2, 0, 0).setBottomSideLine(true, color, size, 0, 0)
                .create();
        return divider;
    }
}
