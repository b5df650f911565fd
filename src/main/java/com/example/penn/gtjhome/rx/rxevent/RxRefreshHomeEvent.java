package com.example.penn.gtjhome.rx.rxevent;

/**
 * Asks HomeFragment to show the home again (posted by SettingActivity after the cache was
 * cleared).
 */
public class RxRefreshHomeEvent {
}
