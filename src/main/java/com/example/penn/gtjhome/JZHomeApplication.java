package com.example.penn.gtjhome;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.example.penn.gtjhome.config.Config;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.mqtt.MqttGuardService;
import com.example.penn.gtjhome.mqtt.MqttRetryTimerTask;
import com.example.penn.gtjhome.mqtt.MyMqttService;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.iflytek.cloud.SpeechUtility;
import com.qipeng.captcha.QPCaptcha;
import com.videogo.openapi.EZOpenSDK;

import java.util.Timer;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

public class JZHomeApplication extends Application {

    private static final String TAG = "--JZHome--";

    /**
     * MqttRetryTimerTask runs this often (ms) while the home screen exists.
     */
    private static final long MQTT_RETRY_PERIOD = 30 * 1000;

    private static JZHomeApplication instance;

    /**
     * True while HomeActivity exists (set there).
     */
    public static boolean isLogin = false;

    /**
     * The number of started activities of the app: 0 means none is visible.
     */
    public static int activityCount = 0;

    /**
     * True once the last visible activity has stopped, false again when one starts.
     */
    public static boolean isBackGround = false;

    private boolean isMqttGuardBound = false;
    private Timer mqttRetryTimer;
    private Activity mqttRetryActivity;

    private ServiceConnection mqttGuardConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "与MqttGuardService建立链接");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "与MqttGuardService断开链接");
        }
    };

    public static JZHomeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //数据库
        ObjectBox.init(this);

        //极光推送、极光分享
        JPushInterface.init(this);
        JShareInterface.init(this);

        // Bugly is not initialised: its upgrade service (SettingActivity's Beta.checkUpgrade) is
        // an outside server that no run here may reach.

        //讯飞语音
        SpeechUtility.createUtility(this, "appid=" + Config.XY_APPID);

        //云片行为验证
        QPCaptcha.getInstance().init(this, Config.YP_APPID);

        //萤石云
        EZOpenSDK.showSDKLog(false);
        EZOpenSDK.enableP2P(false);
        EZOpenSDK.initLib(this, Config.EZ_APPKEY);

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Called each time the app comes to the foreground (the first started activity, e.g. the
     * splash screen). MyMqttService connects on its first start and reconnects on later starts if
     * the connection is down; it has to run before the home screen posts its subscriptions.
     * MqttGuardService, bound once, keeps it bound. Started from the foreground only: Android 8
     * refuses startService from a process that runs in the background (e.g. for a push).
     */
    private void startMqttService() {
        startService(new Intent(this, MyMqttService.class));
        if (!isMqttGuardBound) {
            isMqttGuardBound = bindService(new Intent(this, MqttGuardService.class), mqttGuardConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * While HomeActivity exists, MqttRetryTimerTask starts MyMqttService every
     * MQTT_RETRY_PERIOD, which reconnects if the connection is down (not while the app is in the
     * background).
     */
    private void startMqttRetryTimer(Activity activity) {
        stopMqttRetryTimer();
        mqttRetryActivity = activity;
        mqttRetryTimer = new Timer("mqtt-retry", true);
        mqttRetryTimer.schedule(new MqttRetryTimerTask(activity), MQTT_RETRY_PERIOD, MQTT_RETRY_PERIOD);
    }

    private void stopMqttRetryTimer() {
        if (mqttRetryTimer != null) {
            mqttRetryTimer.cancel();
            mqttRetryTimer = null;
        }
        mqttRetryActivity = null;
    }

    private ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof HomeActivity) {
                startMqttRetryTimer(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            if (activityCount == 1) {
                Log.d(TAG, "App在前台");
                startMqttService();
            }
            isBackGround = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            if (activityCount <= 0) {
                Log.d(TAG, "App进入后台");
                isBackGround = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == mqttRetryActivity) {
                stopMqttRetryTimer();
            }
        }
    };
}
