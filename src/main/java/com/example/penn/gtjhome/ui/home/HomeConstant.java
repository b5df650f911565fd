/*
 * Holds the wallpaper keys that both home screens list, select and store.
 */
package com.example.penn.gtjhome.ui.home;

public class HomeConstant {
    public static final String homeWallpapers[] = {"home_01",
            "home_02","home_03","home_04"};
}
