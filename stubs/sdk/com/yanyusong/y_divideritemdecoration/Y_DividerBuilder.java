// Stand-in for Y_DividerItemDecoration (com.yanyusong.y_divideritemdecoration), which no registry
// serves: builds a Y_Divider side by side; sides not set are not drawn. Setters return this.
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {

    private Y_SideLine leftSideLine;
    private Y_SideLine rightSideLine;
    private Y_SideLine bottomSideLine;

    public Y_DividerBuilder setLeftSideLine(boolean isHave, int color, float widthDp, float startPaddingDp,
                                            float endPaddingDp) {
        this.leftSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp,
                                             float endPaddingDp) {
        this.rightSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp,
                                              float endPaddingDp) {
        this.bottomSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_Divider create() {
        Y_SideLine defaultSideLine = new Y_SideLine(false, 0xff666666, 0, 0, 0);
        // Top is always the undrawn default: this stub lacks the library's setTopSideLine, so only
        // the left, right and bottom lines can be drawn.
        return new Y_Divider(leftSideLine != null ? leftSideLine : defaultSideLine,
                defaultSideLine,
                rightSideLine != null ? rightSideLine : defaultSideLine,
                bottomSideLine != null ? bottomSideLine : defaultSideLine);
    }
}
