/*
 * Feeds a fixed list of fragments to a ViewPager, with page index equal to list index.
 */
package com.example.penn.gtjhome.ui.index;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeVPAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();

    public HomeVPAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // The caller's list is kept as given, not copied, so later changes to it show up here.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentList == null) {
            return null;
        }
        // A null list gives null pages and a count of 0; a position outside the list throws from
        // List.get.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        if (fragmentList == null) {
            return 0;
        }
        return fragmentList.size();
    }
}
