/*
 * Keeps a binding to MyMqttService. Binding to this service starts and binds the main service, and
 * losing that connection makes it bind again. It is also sticky, so the system recreates it after
 * it is killed.
 */
package com.example.penn.gtjhome.mqtt;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.example.penn.gtjhome.ProcessConnection;
import com.example.penn.gtjhome.R;

public class MqttGuardService extends Service {
    public final static String TAG = "------Mqtt------";

    public static final String notificationName = "mqttguardservice_notificationId";
    public static final String notificationId = "mqttguardservice_channelId";
    private NotificationManager notificationManager;


    /**
     * Rebinding with BIND_AUTO_CREATE in onServiceDisconnected recreates MyMqttService after its
     * process dies. BIND_IMPORTANT raises that service's priority while it is bound.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "MqttGuardService:守护Service与主Service建立链接");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "MqttGuardService:主Service断开，重新启动主Service并连接");
            bindService(new Intent(MqttGuardService.this, MyMqttService.class), mServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Builds a notification using the launcher icon. The channel id is only set on API 26 and up,
     * where notification channels exist.
     */
    private Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("智能家居控制系统MqttGuard服务")
                .setContentText("智能家居控制系统MqttGuard服务正在运行");
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(notificationId);
        }
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // 开启主Service
        bindService(new Intent(this, MyMqttService.class), mServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
        // The empty ProcessConnection stub is returned only so that a caller can bind to this
        // service.
        return new ProcessConnection.Stub() {
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
