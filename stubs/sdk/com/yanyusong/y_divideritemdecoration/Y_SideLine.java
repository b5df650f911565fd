// Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration), which no registry
// serves: one side's line of an item's divider: whether it is drawn, its colour, its width and its
// start and end paddings (all in dp).
package com.yanyusong.y_divideritemdecoration;

public class Y_SideLine {

    public boolean isHave = false;
    public int color;
    public float widthDp;
    public float startPaddingDp;
    public float endPaddingDp;

    public Y_SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.isHave = isHave;
        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
    }
}
