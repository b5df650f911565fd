/*
 * Android service that holds the MQTT connection through the MqttManager singleton and turns RxBus
 * MQTT events into manager calls. onCreate gets the manager and subscribes to RxMqttEvent. The
 * first onStartCommand connects on a pool thread; later starts reconnect only if the manager
 * reports the connection lost. onDestroy disposes the event subscription and leaves the manager
 * and its connection as they are.
 */
package com.example.penn.gtjhome.mqtt;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.example.penn.gtjhome.ProcessConnection;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMqttEvent;
import com.example.penn.gtjhome.util.ThreadPoolManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MyMqttService extends Service {

    public static final String notificationId = "mqttservice_channelId";
    public static final String notificationName = "mqttservice_notificationId";

    public static final String TAG="------mqtt------";

    private NotificationManager notificationManager;
    private Disposable disposable;
    /**
     * Marks whether the first start has already launched a connect; onStartCommand reads it to
     * choose between connecting and checking.
     */
    private boolean isRunning = false;
    private MqttManager mqttManager;

    private Notification getNotification(){
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("智能家居控制系统Mqtt服务")
                .setContentText("智能家居控制系统Mqtt服务正在运行");
        // Notification channels exist only from Android O, so older versions build without a
        // channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(notificationId);
        }
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = false;
        Log.e(TAG,"MyMqttService:创建了");
        mqttManager = MqttManager.getInstance();
        initRx();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new ProcessConnection stub with no methods overridden.
        return new ProcessConnection.Stub(){};
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isRunning) {
            Log.d(TAG,"Mqtt服务第一次启动，开始连接Mqtt服务器");
            isRunning = true;
            //开始运行
            ThreadPoolManager.instance().execute(new Runnable() {
                @Override
                public void run() {
                    mqttManager.connect();
                }
            });
        } else {
            //监听有没有断开连接，进行重新连接
            Log.d(TAG,"Mqtt服务正在运行中。。。");
            if (!mqttManager.isMqttConnected()) {
                Log.d(TAG,"Mqtt未连接，重新连接");
                // Here connect runs on the main thread, where onStartCommand is called.
                mqttManager.connect();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. isRunning then
        // starts false again, so a fresh connect follows.
        return START_STICKY;
    }

    private void initRx(){
        // The subscription lasts until onDestroy disposes it.
        disposable = RxBus.getRxBus().toFlowable(RxMqttEvent.class)
                .compose(RxTransformer.<RxMqttEvent>observeOnToMainF())
                .subscribe(new Consumer<RxMqttEvent>() {
                    @Override
                    public void accept(RxMqttEvent rxMqttEvent) throws Exception {
                        //根据控制动作执行不同的操作
                        switch (rxMqttEvent.getAction()){
                            case CLEAR://清除接口
                                Log.i(TAG,"MqttService收到取消订阅的命令，取消单个订阅");
                                if(rxMqttEvent.getTopic().contains("fx"))
                                    mqttManager.unSubscribe(rxMqttEvent.getTopic());
                                else
                                    mqttManager.unSubscribe(rxMqttEvent.getTopic());
                                break;
                            case CLEAR_AND_SUBSCRIBE://清除旧的订阅，订阅新接口
                                Log.i(TAG,"MqttService收到取消旧订阅，订阅新主题的命令，开始订阅");
                                // If unSubscribeAll succeeds, the new topic becomes the only
                                // tracked one. If it throws, the old topics stay tracked and a
                                // reconnect starts.
                                mqttManager.unSubscribeAll();
                                mqttManager.subscribe(rxMqttEvent.getTopic());
                                break;
                            case RESUBSCRIBE:
                                Log.i(TAG, "MqttService重新连接的命令");
                                // Goes through reConnect even when connected, so it counts against
                                // the quick-retry limit or schedules the delayed attempt.
                                mqttManager.reConnect();
                                break;
                            case CLEAR_ALL:
                                Log.i(TAG,"MqttService收到取消所有订阅的命令，取消所有订阅");
                                mqttManager.unSubscribeAll();
                                break;
                            case SUBSCRIBE://订阅接口
                                Log.i(TAG,"MqttService收到订阅的命令，开始订阅:"+rxMqttEvent.getTopic());
                                if(rxMqttEvent.getTopic().contains("fx")){
                                    mqttManager.subscribe(rxMqttEvent.getTopic());
                                }else
                                    mqttManager.subscribe(rxMqttEvent.getTopic());
                                break;
                            case PUBLISH:
                                Log.i(TAG,"MqttService收到发布主题的命令，开始发布主题");
                                // Publishes with QoS 2, not the QoS 1 used for subscriptions.
                                mqttManager.publish(rxMqttEvent.getTopic(),2,rxMqttEvent.getPayload());
                                break;
                            default:
                                break;
                        }
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "MqttService处理命令出错", throwable);
                        // An error ends the Rx subscription, so initRx subscribes again and
                        // replaces disposable, and later events are still handled.
                        initRx();
                    }
                });
    }


    @Override
    public void onDestroy() {
        isRunning = false;
        // disposable is set in onCreate, so it is present here.
        disposable.dispose();
        Log.e(TAG,"MyMqttService:退出了");
        super.onDestroy();
    }
}
