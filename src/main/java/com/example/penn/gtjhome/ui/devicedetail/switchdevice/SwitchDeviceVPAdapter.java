/*
 * Feeds a ViewPager one fragment page per entry of the list it is given, and titles each page from
 * a parallel titles list by position.
 */
package com.example.penn.gtjhome.ui.devicedetail.switchdevice;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per switch way. titles is indexed like fragments, so it must be at least as long.
 */
public class SwitchDeviceVPAdapter extends FragmentPagerAdapter {
    /**
     * The caller's own list is kept, not a copy, so the caller's later edits show up in getCount
     * and getItem.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    public SwitchDeviceVPAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list gives no pages, because getCount then returns 0 and the pager never asks for
        // an item.
        if (fragments == null) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
