package com.example.penn.gtjhome.widget;

import android.content.Context;

import com.example.penn.gtjhome.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class GridDividerDecoration extends Y_DividerItemDecoration {

    private Context mContext;

    public GridDividerDecoration(Context context) {
        super(context);
        this.mContext = context;
        int color = mContext.getResources().getColor(R.color.divider_color);
        Y_DividerBuilder builder = new Y_DividerBuilder();
        divider = builder.setLeftSideLine(true, color, 2, 0, 0)
                .setRightSideLine(true, color, 2, 0, 0)
                .setBottomSideLine(true, color, 4, 0, 0)
                .create();
    }

    /**
     * Field initialisers run before the constructor body, so this null is replaced by the divider
     * built in the constructor.
     */
    Y_Divider divider = null;

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // The same divider instance is returned for every position, with no special case for the
        // first or last items.
        return divider;
    }
}
