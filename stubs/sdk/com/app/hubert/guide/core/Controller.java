// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves:
// shows a guide's pages one after another over the activity's decor view. Unless alwaysShow, a
// guide shows only once per label (remembered in the "NewbieGuide" shared preferences).
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.List;

/**
 * Counts showings per label in the "NewbieGuide" preferences and, unless alwaysShow is set, skips
 * show once the count is 1. The count is written after the first page is posted. Pages fill the
 * decor view one at a time, and showNextOrRemove advances or ends the guide.
 */
public class Controller {

    private static final String NEWBIE_GUIDE = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> guidePages;
    private final FrameLayout mParentView;
    private final SharedPreferences sp;
    private int current;
    private GuideLayout currentLayout;
    private boolean isShowing;

    public Controller(Builder builder) {
        this.activity = builder.activity;
        this.label = builder.label;
        this.alwaysShow = builder.alwaysShow;
        this.guidePages = builder.guidePages;
        this.mParentView = (FrameLayout) activity.getWindow().getDecorView();
        this.sp = activity.getSharedPreferences(NEWBIE_GUIDE, Context.MODE_PRIVATE);
    }

    public void show() {
        final int showed = sp.getInt(label, 0);
        if (!alwaysShow && showed >= 1) {
            return;
        }
        if (isShowing) {
            return;
        }
        isShowing = true;
        mParentView.post(new Runnable() {
            @Override
            public void run() {
                if (guidePages == null || guidePages.isEmpty()) {
                    throw new IllegalStateException("there is no guide to show!! Please add at least one Page.");
                }
                current = 0;
                showGuidePage();
                sp.edit().putInt(label, showed + 1).apply();
            }
        });
    }

    private void showGuidePage() {
        GuidePage page = guidePages.get(current);
        currentLayout = new GuideLayout(activity, page, this);
        mParentView.addView(currentLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Goes on to the next page, or ends the guide after the last one.
     */
    void showNextOrRemove() {
        mParentView.removeView(currentLayout);
        currentLayout = null;
        if (current < guidePages.size() - 1) {
            current++;
            showGuidePage();
        } else {
            isShowing = false;
        }
    }

    public void remove() {
        if (currentLayout != null) {
            mParentView.removeView(currentLayout);
            currentLayout = null;
        }
        isShowing = false;
    }
}
