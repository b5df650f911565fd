/*
 * Supplies the scene device picker's fragments to a ViewPager and names each page from a
 * three-entry title table indexed by position.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.penn.gtjhome.R;

import java.util.List;

/**
 * Tabs of the scene device picker, in the caller's page order: SubDeviceFragment types 0
 * (ZigBee), 2 (infrared), 3 (gateway).
 */
public class SceneDeviceVPAdapter extends FragmentPagerAdapter {

    /**
     * There are three entries, so the caller may pass at most three pages; a list in another order
     * would show mismatched titles.
     */
    private static final int[] TITLES = {R.string.tab_device_zigbee, R.string.tab_device_infrared, R.string.tab_device_gateway};

    private Context mContext;
    private List<Fragment> fragmentList;

    public SceneDeviceVPAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mContext = context;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list is treated as empty, and getCount then reports 0.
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
        // getString resolves the resource in the current locale of the given context.
        return mContext.getString(TITLES[position]);
    }
}
