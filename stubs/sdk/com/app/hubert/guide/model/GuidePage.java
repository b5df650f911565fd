// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves:
// one page of a guide: its highlights, the layout shown over them, the ids in that layout that go
// on to the next page, and whether a touch anywhere does that too (the default).
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int backgroundColor = 0xb2000000;
    private int layoutResId;
    private int[] clickToDismissIds;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /**
     * Highlights the view, its bounds grown by padding (px) on every side.
     */
    public GuidePage addHighLight(View view, HighLight.Shape shape, int padding) {
        highLights.add(new HighlightView(view, shape, 0, padding, null));
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
        highLights.add(new HighlightView(view, shape, 0, 0, options));
        return this;
    }

    /**
     * The layout shown over the highlights; a click on any of the ids goes on to the next page.
     */
    public GuidePage setLayoutRes(int resId, int... id) {
        this.layoutResId = resId;
        this.clickToDismissIds = id;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToDismissIds() {
        return clickToDismissIds;
    }
}
