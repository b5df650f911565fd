/*
 * Declares the app's custom JPush permission name as a constant.
 */
package com.example.penn.gtjhome;

public final class Manifest {
    public static final class permission {
        /**
         * 极光推送的自定义权限
         */
        public static final String JPUSH_MESSAGE="com.example.penn.gtjhome.permission.JPUSH_MESSAGE";
    }
}
