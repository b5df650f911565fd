/*
 * Serves the smart tab fragments to a ViewPager and names each page from a fixed two-entry title
 * table by position.
 */
package com.example.penn.gtjhome.ui.index.smart;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.penn.gtjhome.R;

import java.util.List;

/**
 * Smart tabs: page 0 manual scenes, page 1 automations.
 */
public class SmartVPAdapter extends FragmentPagerAdapter {

    /**
     * There are only two titles, so the fragment list must hold at most two pages; a third
     * position would index past this array in getPageTitle.
     */
    private static final int[] TITLES = {R.string.tab_smart_scene, R.string.tab_smart_auto};

    private Context mContext;
    private List<Fragment> fragmentList;

    public SmartVPAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mContext = context;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // With no list the pager sees zero pages and never asks for one.
        if (fragmentList == null) {
            return null;
        }
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        if (fragmentList == null) {
            return 0;
        }
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(TITLES[position]);
    }
}
