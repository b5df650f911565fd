/*
 * Keeps one pending callback per request serial and arms a delayed Handler message for each. If
 * that message fires before remove is called, the callback gets onFailed(10001, "请求超时") and its
 * entry is dropped. Callers put a callback when sending a request, then get and remove it when the
 * reply arrives, which also cancels its timeout.
 */
package com.example.penn.gtjhome.socket;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * socket请求结果管理类
 */
public class SocketResultManage {


    private Map<String, SocketResultCallback> socketResultCallbackMap = new HashMap<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String tag = (String) msg.obj;
            SocketResultCallback socketResultCallback = get(tag);
            socketResultCallback.onFailed(10001, "请求超时");
            remove(tag);
        }
    };

    /**
     * 保存
     * @param sn
     * @param socketResultCallback
     * @param delayMillis 定时器时间
     */
    public void put(String sn, SocketResultCallback socketResultCallback, long delayMillis) {
        socketResultCallbackMap.put(sn, socketResultCallback);
        Message message = Message.obtain();
        // remove cancels timeouts by this hash code, so the what value must be derived the same
        // way in both places.
        message.what = sn.hashCode();
        message.obj = sn;
        handler.sendMessageDelayed(message, delayMillis);
    }


    public SocketResultCallback get(String sn) {
       return socketResultCallbackMap.get(sn);
    }

    public boolean contains(String sn){
        return socketResultCallbackMap.containsKey(sn);
    }
    public void remove(String sn) {
        socketResultCallbackMap.remove(sn);
        handler.removeMessages(sn.hashCode());
    }

    public void clear(){
        socketResultCallbackMap.clear();
        // A null token makes the Handler drop every pending timeout message at once.
        handler.removeCallbacksAndMessages(null);
    }


    public int size(){
        return socketResultCallbackMap.size();
    }
}
