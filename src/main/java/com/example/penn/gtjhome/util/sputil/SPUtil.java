/*
 * Wraps one private preferences store, named by SP_NAME, behind static typed getters and setters.
 * The store is fetched from the application instance on first use and cached, so every call shares
 * it. Writes use apply, so they are queued and not committed before the call returns. Reads of
 * missing keys give null for strings and 0 for ints and longs, while booleans take the default the
 * caller passes.
 */
package com.example.penn.gtjhome.util.sputil;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.penn.gtjhome.JZHomeApplication;

public class SPUtil {

    private static final String SP_NAME = "jz_life";
    private static SharedPreferences mSharedPreferences;

    /**
     * Synchronized so the null check and the assignment of the cached store run as one step when
     * threads race on first use; the application instance must already exist.
     */
    private static synchronized SharedPreferences getPreferneces() {
        if (mSharedPreferences == null) {
            mSharedPreferences = JZHomeApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void print() {
        System.out.println(getPreferneces().getAll());
    }

    public static void clear() {
        getPreferneces().edit().clear().apply();
    }

    public static void putString(String key, String data) {
        getPreferneces().edit().putString(key, data).apply();
    }

    public static String getString(String key) {
        return getPreferneces().getString(key, null);
    }

    public static void putInt(String key, int data) {
        getPreferneces().edit().putInt(key, data).apply();
    }

    public static int getInt(String key) {
        return getPreferneces().getInt(key, 0);
    }

    public static void putBoolean(String key, Boolean data) {
        getPreferneces().edit().putBoolean(key, data).apply();
    }


    public static void putLong(String key, long data) {
        getPreferneces().edit().putLong(key, data).apply();
    }

    public static long getLong(String key) {
        return getPreferneces().getLong(key, 0);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferneces().getBoolean(key, defaultValue);
    }

    public static void removeString(String key) {
        getPreferneces().edit().remove(key).apply();
    }
}
