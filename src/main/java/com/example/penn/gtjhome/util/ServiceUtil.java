/*
 * Finds out whether a service with the given class name is in the system's list of running
 * services.
 */
package com.example.penn.gtjhome.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务工具
 */
public class ServiceUtil {

    /**
     * 服务是否正在运行
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list, so no size cap is applied. The match is an
        // exact, case-sensitive comparison of the full class name.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : services) {
            if (service.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
