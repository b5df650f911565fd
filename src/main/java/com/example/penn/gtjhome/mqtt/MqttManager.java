/*
 * Keeps one process-wide MQTT client that connects to a broker, publishes messages and tracks the
 * topics it has subscribed. getInstance builds the single instance from the application context,
 * and the constructor creates the client and its options. connect starts an asynchronous connect.
 * On success, mqttActionListener resets the retry count and subscribes every tracked topic again;
 * on failure it calls reConnect. The topic list is shared state: subscribe, unSubscribe and
 * unSubscribeAll change it and copy it into shared preferences under MQTT_SP_KEY. A successful
 * connect can restore the list from there when the in-memory list is empty.
 */
package com.example.penn.gtjhome.mqtt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.util.DeviceIdUtil;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttManager {

    /**
     * Set through double-checked locking in getInstance; volatile makes the fully built instance
     * visible to other threads.
     */
    private static volatile MqttManager INSTANCE = null;

    private Context mContext;

    /**
     * The broker URI can be overridden by the gtjhome.mqtt.url system property, which is read once
     * when the class loads.
     */
    private static final String host = System.getProperty("gtjhome.mqtt.url", "tcp://mqtt.example:1883");
    private static final String MQTT_CLIENT_ID = "jz_life";     //固定值
    private static final int MAX_RECONNECT_NUM = 5;
    private static final short MQTT_KEEP_ALIVE = 30; //心跳时间
    private static final int MQTT_QUALITY_OF_SERVICE = 1; //服务质量 0，1，2
    private MqttCallback mMqttCallback;
    /**
     * Counts quick retries since the last successful connect. Only onSuccess resets it, so once it
     * reaches MAX_RECONNECT_NUM every later failure takes the delayed path.
     */
    private int reConnectNum = 0;
    private static final String TAG = "-----MQTT----";
    public static final String MQTT_SP_KEY="mqtt_topic";

    private MqttAndroidClient client;
    private MqttConnectOptions options;
    private ArrayList<String> topics;
    /**
     * Taken from the device id, so each device connects with its own client id.
     */
    private String clientId;

    private MqttManager(Context context) {
        mContext = context;
        mMqttCallback = new MqttCallbackBus(context);
        topics = new ArrayList<>();
        clientId = DeviceIdUtil.getDeviceId(mContext);
        // Clears the stored topic list, so stored topics only survive within this process. It runs
        // once, because the instance is a singleton.
        SPUtil.putString(MQTT_SP_KEY,"");
        init();
    }

    public static MqttManager getInstance() {
        if (INSTANCE == null) {
            synchronized (MqttManager.class) {
                if (INSTANCE == null)
                    INSTANCE = new MqttManager(JZHomeApplication.getInstance());
            }
        }
        return INSTANCE;
    }

    private void init() {
        client = new MqttAndroidClient(mContext, host, clientId);
        client.setCallback(mMqttCallback);
        options = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions across connections, which is why
        // onSuccess subscribes again.
        options.setCleanSession(true);
        options.setConnectionTimeout(10);
        options.setKeepAliveInterval(20);
    }

    public void connect() {
        if (client == null)
            init();
        try {
            Log.i(TAG, "Mqtt开始建立连接：" + client.getServerURI() + " with client ID " + client.getClientId());
            // Returns at once, and the outcome arrives in mqttActionListener. A synchronous
            // failure goes to reConnect, which may call connect again, so up to five quick
            // attempts can recurse on this thread.
            client.connect(options, null, mqttActionListener);
            //调用这个方法需要处理异常
        } catch (MqttException e) {
            Log.i(TAG, "Mqtt开始建立连接时，出现异常：" + e.getMessage());
            reConnect();
        } catch (Exception e) {
            Log.i(TAG, "Mqtt开始建立连接时，出现其他异常：" + e.getMessage());
            reConnect();
        }
    }

    public void reConnect() {
        synchronized (this) {
            // Example: after five failed quick tries reConnectNum is 5. The sixth failure then
            // schedules a check 20 seconds later on a new thread, which connects only if the
            // client is still disconnected.
            if (reConnectNum < MAX_RECONNECT_NUM) {
                reConnectNum++;
                Log.i(TAG, "进行Mqtt第" + reConnectNum + "次快速重连");
                connect();
            } else {
                Log.i(TAG, "Mqtt快速重连次数已经达到" + MAX_RECONNECT_NUM + "次，下次重连20秒后");
                //快速重连达到一定次数后，延迟重新连接服务器
                Schedulers.newThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        //状态判断
                        if (!isMqttConnected()) {
                            Log.i(TAG, "mqtt开始重连");
                            connect();
                        }
                    }
                }, 20000L, TimeUnit.MILLISECONDS);
            }
        }
    }

    public void publish(String topic, int qos, byte[] payload) {
        try {
            Log.i(TAG, "Mqtt发布消息："+topic+"----"+new String(payload,"UTF-8"));
            // Not retained. On failure a reconnect is started, but the message is not sent again.
            client.publish(topic, payload, qos, false);
        } catch (MqttException e) {
            Log.i(TAG, "Mqtt发送消息失败：" + e.getMessage());
            reConnect();
        }catch (UnsupportedEncodingException e){
            Log.i(TAG, "Mqtt发送消息内容错误：" + e.getMessage());
        }
    }

    public void publish(String topic, int qos, String message) {
        // getBytes uses the platform default charset, while the log in the other overload decodes
        // the bytes as UTF-8.
        publish(topic, qos, message.getBytes());
    }

    public void subscribe(String topic) {
        // Skips topics already tracked. The topic is added and saved only if the subscribe call
        // does not throw.
        if (topics.contains(topic))
            return;
        try {
            Log.d(TAG, "Mqtt开始订阅主题: " + topic + "服务等级qos: " + MQTT_QUALITY_OF_SERVICE);
            client.subscribe(topic, MQTT_QUALITY_OF_SERVICE);
            topics.add(topic);
            SPUtil.putString(MQTT_SP_KEY,topics.toString());
        } catch (Exception e) {
            Log.d(TAG, "订阅主题时错误:" + e.getMessage());
            reConnect();
        }
    }

    /**
     * Subscribes without changing the tracked list, because onSuccess passes that list in.
     */
    public void reSubscribe(List<String> topicList) {
        for (String topic : topicList) {
            Log.d(TAG, "Mqtt开始重新订阅了主题: " + topic + "服务等级qos:"+MQTT_QUALITY_OF_SERVICE);
            try {
                client.subscribe(topic, MQTT_QUALITY_OF_SERVICE);
            }catch (Exception e){
                Log.d(TAG, "重新订阅主题时错误:" + e.getMessage());
                reConnect();
            }
        }
    }

    public void unSubscribe(String topic) {
        Log.d(TAG, "Mqtt开始取消订阅主题：" + topic);
        try {
            client.unsubscribe(topic);
            // The topic is removed from the list only when unsubscribe does not throw.
            topics.remove(topic);
            SPUtil.putString(MQTT_SP_KEY,topics.toString());
        } catch (MqttException e) {
            Log.d(TAG, "取消订阅主题时错误:" + e.getMessage());
        }
    }

    public void unSubscribeAll() {
        try {
            Log.d(TAG, "Mqtt开始取消订阅所有主题:" + topics.toString());
            // With an empty list nothing is sent to the broker and the stored value stays as it
            // is.
            if (topics.size() > 0) {
                String[] topicArray = new String[topics.size()];
                topics.toArray(topicArray);
                client.unsubscribe(topicArray);
                topics.clear();
                SPUtil.putString(MQTT_SP_KEY,"");
            }
        }catch (Exception e){
            Log.d(TAG, "Mqtt取消订阅所有主题时发生错误");
            reConnect();
        }
    }

    public boolean isMqttConnected(){
        if (client == null)
            return false;
        try {
            // Any exception from the client counts as disconnected.
            return client.isConnected();
        }catch (Exception e){
            return false;
        }
    }

    private IMqttActionListener mqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.i(TAG, "Mqtt连接成功");
            reConnectNum = 0;
            //重新订阅
            if(topics==null||topics.size()==0) {
                String SPTopics = SPUtil.getString(MQTT_SP_KEY);
                if (!TextUtils.isEmpty(SPTopics)) {
                    Gson gson = new Gson();
                    topics = gson.fromJson(SPTopics, new TypeToken<List<String>>() {
                    }.getType());
                }
            }
            if(topics!=null&&topics.size()>0)
                reSubscribe(topics);
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            Log.i(TAG, "Mqtt连接失败,失败原因：" + (exception == null ? "未知" : exception.getMessage()));
            reConnect();
        }
    };
}
