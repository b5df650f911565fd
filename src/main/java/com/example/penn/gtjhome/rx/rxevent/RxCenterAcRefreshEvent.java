package com.example.penn.gtjhome.rx.rxevent;

/**
 * Posted by AcDetailActivity so CenterAirConditionActivity reloads its list of indoor units.
 */
public class RxCenterAcRefreshEvent {
}
