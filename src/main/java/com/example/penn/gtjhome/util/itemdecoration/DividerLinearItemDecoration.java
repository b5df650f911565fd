/*
 * Draws one line of the given size under every RecyclerView item, the last one included, because
 * position is ignored. The line's color is resolved once in the constructor from a resource id.
 */
package com.example.penn.gtjhome.util.itemdecoration;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerLinearItemDecoration extends Y_DividerItemDecoration{
    private Context mContext;
    // 分割线颜色
    private int color;
    // 分割线尺寸
    private int size;

    public DividerLinearItemDecoration(Context mContext, int size, int colorId)
    {
        super(mContext);
        this.mContext = mContext;
        this.size = size;
        this.color = this.mContext.getResources().getColor(colorId);
    }


    @Override
    public Y_Divider getDivider(int position) {
        Y_Divider divider = new Y_DividerBuilder()
                .setBottomSideLine(true, color, size, 0, 0)
                .create();
        return divider;
    }
}
