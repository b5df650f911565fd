// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves:
// told after a highlight hole is drawn, with the canvas and the hole's bounds, to draw around it.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {

    void onHighlightDrew(Canvas canvas, RectF rectF);
}
