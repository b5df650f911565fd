package com.example.penn.gtjhome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxScreenEvent;

/**
 * Screen on/off, registered by HomeActivity for its lifetime. Posts RxScreenEvent: 1 when the
 * screen goes off, 2 when it comes on (FloatingService stops its video 5 minutes after an off
 * unless an on comes first).
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    public void registerScreenBroadcastReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, filter);
    }

    public void unRegisterScreenBroadcastReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            RxBus.getRxBus().post(new RxScreenEvent(RxScreenEvent.SCREEN_OFF));
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            RxBus.getRxBus().post(new RxScreenEvent(RxScreenEvent.SCREEN_ON));
        }
    }
}
