/*
 * Builds a four-page ViewPager inside a Robolectric activity, attaches a SlidingTabLayout to it,
 * and checks three things in one test: the tab row matches the adapter's titles in order, the
 * selection follows setCurrentItem, and a tab click changes the pager's page. The checks treat the
 * layout's first child as the row of tab TextViews.
 */
package com.example.widget.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The maker's tab row follows its ViewPager: a tab per page title, the selected tab
 * follows the pager, a tab click moves the pager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlidingTabLayoutTest {

    private static final String[] TITLES = {"全部", "ZigBee", "红外", "WiFi"};

    @Test
    public void tabsFollowThePagerAndMoveIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is a blank View that also serves as its own key object, so comparing
                // identity is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        SlidingTabLayout tabLayout = new SlidingTabLayout(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT. Both views fill the width, with 100 px of height for the tabs and
        // 600 px for the pager.
        root.addView(tabLayout, new LinearLayout.LayoutParams(-1, 100));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 600));
        activity.setContentView(root);
        // The adapter is already set when this runs, and the checks below rely on the tabs being
        // taken from its page count and titles.
        tabLayout.setViewPager(pager);

        ViewGroup tabs = (ViewGroup) tabLayout.getChildAt(0);
        assertEquals(TITLES.length, tabs.getChildCount());
        for (int i = 0; i < TITLES.length; i++) {
            // Each tab is cast to TextView, so a tab of another view type fails with a
            // ClassCastException rather than an assertion.
            assertEquals(TITLES[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // A new pager starts at item 0, so the first tab should be selected.
        assertTrue(tabs.getChildAt(0).isSelected());

        // The selection is checked right after this call, with no looper run in between, so the
        // tab row must react at once.
        pager.setCurrentItem(2);
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // Tab 2 was selected by the step above, so this click must move both the page and the
        // selection to 3.
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
    }
}
