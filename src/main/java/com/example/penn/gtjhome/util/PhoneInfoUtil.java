/*
 * Checks whether any location provider is on, and opens the system location settings page. The
 * result comes back to the caller's onActivityResult with the given request code, where
 * checkLocationState can be asked again.
 */
package com.example.penn.gtjhome.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.example.penn.gtjhome.JZHomeApplication;

/**
 * 手机状态：定位服务
 */
public class PhoneInfoUtil {

    /**
     * 定位服务（GPS或网络定位）是否已打开
     */
    public static boolean checkLocationState() {
        LocationManager locationManager = (LocationManager) JZHomeApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // One provider is enough: with GPS off but network location on, the check still returns
        // true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 打开系统的定位设置，结果回到 activity 的 onActivityResult
     */
    public static void openLocation(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    /**
     * 打开系统的定位设置，结果回到 fragment 的 onActivityResult
     */
    public static void openLocation(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
