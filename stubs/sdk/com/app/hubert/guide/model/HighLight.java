// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves:
// a hole cut in the guide's dimmed background over a view.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {

    enum Shape {
        CIRCLE,
        RECTANGLE,
        OVAL,
        ROUND_RECTANGLE
    }

    Shape getShape();

    /**
     * The hole's bounds in the given view's coordinates.
     */
    RectF getRectF(View view);

    float getRadius();

    int getRound();

    HighlightOptions getOptions();
}
