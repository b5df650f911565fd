package com.example.penn.gtjhome.ui.index.device;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.penn.gtjhome.R;

import java.util.List;

/**
 * Device tabs. Titles follow the page order the callers use: SubDeviceFragment types 4 (NB), 0
 * (ZigBee), 1 (Wi-Fi), 2 (infrared), 3 (gateway), 5 (cable TV). A caller may pass fewer pages;
 * they take the first titles.
 */
public class DeviceVPAdapter extends FragmentPagerAdapter {

    private static final int[] TITLES = {R.string.tab_device_nb, R.string.tab_device_zigbee, R.string.tab_device_wifi, R.string.tab_device_infrared, R.string.tab_device_gateway, R.string.tab_device_wasu};

    private Context mContext;
    private List<Fragment> fragmentList;

    public DeviceVPAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mContext = context;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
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
