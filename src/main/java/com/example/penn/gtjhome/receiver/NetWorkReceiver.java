package com.example.penn.gtjhome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxNetChangeEvent;

/**
 * Registered at run time (HomeActivity, and the Wi-Fi set-up screens) for connectivity and Wi-Fi
 * state changes. Each change posts an RxNetChangeEvent with the current state.
 */
public class NetWorkReceiver extends BroadcastReceiver {

    private static final String TAG = "--NetWork--";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        boolean isNet = networkInfo != null && networkInfo.isConnected();
        boolean isWiFi = isNet && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        Log.d(TAG, "网络变化：" + intent.getAction() + " 有网络：" + isNet + " WiFi：" + isWiFi);
        RxBus.getRxBus().post(new RxNetChangeEvent(isNet, isWiFi));
    }
}
