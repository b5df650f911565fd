/*
 * Timer job that starts the MQTT service from the given activity, but only while the app is in the
 * foreground. Starting it again makes MyMqttService either connect or check its connection.
 */
package com.example.penn.gtjhome.mqtt;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.example.penn.gtjhome.JZHomeApplication;

import java.util.TimerTask;

public class MqttRetryTimerTask extends TimerTask {
  private Activity activity;
    public MqttRetryTimerTask(Activity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("--MQTT--","执行重连任务");
        if(!JZHomeApplication.isBackGround){
            // Failures to start the service are only logged.
            try {
                activity.startService(new Intent(activity, MyMqttService.class));
            }catch (Exception e){
                Log.d("--MQTT--",String.valueOf(e.getMessage()));
            }
        }else {
            Log.d("--MQTT--","App在后台，不进行重连");
        }
    }
}
