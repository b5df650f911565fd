/*
 * Supplies room fragments and their tab titles to a ViewPager, with the two lists indexed in
 * parallel by position. setFragments swaps both lists and stamps a new time, so every item id
 * changes and fragments looked up by item id no longer match those stored under the old ids.
 */
package com.example.penn.gtjhome.ui.index.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomeRoomVPAdapter extends FragmentPagerAdapter {
    private FragmentManager fm;
    private List<Fragment> fragments;
    private List<String> titles;
    private long time;

    public HomeRoomVPAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    //得到每个item
    @Override
    public Fragment getItem(int position) {
        // With no list the adapter reports zero pages, so the pager has no position to request
        // here.
        if(fragments == null){
            return null;
        }
        return fragments.get(position);
    }

    //每个集合的item个数
    @Override
    public int getCount() {
        if(fragments == null){
            return 0;
        }
        return fragments.size();
    }

    //标题
    @Override
    public CharSequence getPageTitle(int position) {
        return  titles.get(position);
    }

    public void setFragments(List<Fragment> fragments, List<String> titles){
        time = System.currentTimeMillis();
        // The old list is emptied before its reference is replaced, so any other holder of that
        // list also sees it empty.
        this.fragments.clear();
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    // 加上时间戳，使替换数据后的 item id 与之前不同
    @Override
    public long getItemId(int position) {
        return super.getItemId(position) + time;
    }
}
