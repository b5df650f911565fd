/*
 * Receives JPush broadcasts and acts on them by action: it stores the registration id, applies
 * custom messages to local state, and routes the user to a screen when a notification is opened.
 * The extras JSON of each broadcast is parsed into a JPushBean; its type code selects the branch
 * and its content carries the payload, such as a device description or a home id. Custom messages
 * write to the ObjectBox store (devices, user session) or trigger logout. When no activity is
 * alive, notification taps rebuild a back stack through HomeActivity, using activityCount and the
 * stored last user id.
 */
package com.example.penn.gtjhome.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.example.penn.gtjhome.Injection;
import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.bean.DeviceAutoJoinBean;
import com.example.penn.gtjhome.bean.JPushBean;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMqttEvent;
import com.example.penn.gtjhome.source.local.DeviceLocalDataSource;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.source.remote.HomeRemoteDataSource;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordActivity;
import com.example.penn.gtjhome.ui.splash.SplashActivity;
import com.example.penn.gtjhome.ui.usermessage.messagecategory.MessageCategoryActivity;
import com.example.penn.gtjhome.ui.usermessage.messagelist.MessageListActivity;
import com.example.penn.gtjhome.util.LogoutUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

/**
 * JPush 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The NotificationManager is fetched once and kept for later broadcasts handled by this
        // receiver instance.
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Gson gson = new Gson();
        BoxStore boxStore = ObjectBox.get();
        Bundle bundle = intent.getExtras();
        JPushBean jPushBean = null;
        if(null != bundle){
            String jPushStr = bundle.getString("cn.jpush.android.EXTRA"); //自定义消息内容
            // Parse failures are swallowed and leave jPushBean null; later branches treat null as
            // nothing to act on.
            try {
                jPushBean = gson.fromJson(jPushStr,JPushBean.class);
                Log.d(TAG,jPushStr);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        Log.d(TAG,"JPush收到消息");
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())){
            // Stores the JPush registration id under the "registrationID" key in shared
            // preferences.
            SPUtil.putString("registrationID", bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            Log.d(TAG,"JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG,"接受到推送下来的自定义消息");
            // Custom messages without a parsed bean or a type are ignored.
            if(jPushBean == null) return;
            if(TextUtils.isEmpty(jPushBean.getType())) return;
            switch (jPushBean.getType()){
                case "030302"://自动入网
                   // The content field holds a nested JSON device description; a missing name
                   // makes the message a no-op.
                   DeviceAutoJoinBean deviceAutoJoinBean = gson.fromJson(jPushBean.getContent(),DeviceAutoJoinBean.class);
                   if(TextUtils.isEmpty(deviceAutoJoinBean.getName())) return;
                   DeviceLocalDataSource deviceLocalDataSource = DeviceLocalDataSource.getInstance(boxStore);
                   // Copies the pushed fields into a new Device, reusing the pushed id, and fixes
                   // type to 1 and lwbz to 0 before adding it to local storage.
                   Device device = new Device();
                    device.id = deviceAutoJoinBean.getId();
                    device.setGatewayIdX(deviceAutoJoinBean.getGatewayId());
                    device.setZigbeeMac(deviceAutoJoinBean.getDeviceMac());
                    device.setActions(deviceAutoJoinBean.getActions());
                    device.setOdIndex(deviceAutoJoinBean.getOdIndex());
                    device.setDeviceType(deviceAutoJoinBean.getDeviceType());
                    device.setProductType(deviceAutoJoinBean.getProductType());

                    device.setName(deviceAutoJoinBean.getName());
                    device.setSwitchState(deviceAutoJoinBean.getSwitchState());
                    device.setImgUrl(deviceAutoJoinBean.getImgUrl());
                    device.setType(1);
                    device.setLwbz(0);
                    device.setSwitchTime(deviceAutoJoinBean.getSwitchTime());
                    device.setNowTime(deviceAutoJoinBean.getNowTime());
                    deviceLocalDataSource.addDevice(device);
                    break;
                case "050101"://收到家庭分享消息
                    // Reloads the home list through the repository; the listener does nothing with
                    // either outcome.
                    Injection.provideHomeRepository().loadHomes(new HomeRemoteDataSource.LoadHomeListener() {
                        @Override
                        public void loadSuccess(List<Home> homeList){

                        }

                        @Override
                        public void loadError() {

                        }
                    });
                    break;
                case "050102"://取消家庭分享消息
                    HomeLocalDataSource homeLocalDataSource = HomeLocalDataSource.getInstance();
                    if(TextUtils.isEmpty(jPushBean.getContent())) return;
                    // Content must be a decimal home id here; for home 42 the posted clear event
                    // carries the key "fx_42".
                    long homeId = Long.parseLong(jPushBean.getContent());

                    // 取消 设备树分享 通知
                    RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.CLEAR, "fx_" + homeId));

                    Home mHome = homeLocalDataSource.getHome();
                    // The app logs out and opens login only when the cancelled home is the one
                    // currently selected and the user is logged in. NEW_TASK is needed to start an
                    // activity from a receiver context, and CLEAR_TASK drops the existing back
                    // stack.
                    if (null != mHome && mHome.id == homeId && JZHomeApplication.isLogin) {
                        LogoutUtil.logout();
                        ToastUtils.showToast(R.string.push_home_cancel_shared);
                        Intent intent1 = new Intent(context, LoginActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent1);
                    }
                    break;
                case "010102"://异地登陆消息
                    // Returns when no last user id is stored (0 or negative). Blanking the stored
                    // password and token makes the NOTIFICATION_OPENED branch treat this user as
                    // logged out.
                    long lastUserId = SPUtil.getLong("lasted_user_id");
                    Box<User> userBox = boxStore.boxFor(User.class);
                    if(lastUserId <= 0) return;
                    User user = userBox.get(lastUserId);
                    if(null != user) {
                        user.setPassword("");
                        user.setToken("");
                        userBox.put(user);
                    }
                    // The login screen is opened immediately only while the app is in the
                    // foreground; otherwise only the stored session is cleared.
                    if(!JZHomeApplication.isBackGround){
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(loginIntent);
                    }
                    break;
                default:

            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG,"接受到推送下来的通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG,"用户点击打开了通知");
            // A tapped notification without a type launches the splash screen, and only when
            // activityCount shows no live activity; if the app is already open, nothing is
            // started.
            if(null == jPushBean || TextUtils.isEmpty(jPushBean.getType())) {
                if (JZHomeApplication.activityCount <= 0) {
                    Intent splashIntent = new Intent(context, SplashActivity.class);
                    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(splashIntent);
                }
                return;
            }
            // Every tap with a type first checks the last stored user. A missing user, or an empty
            // token or password such as the remote-login message leaves, sends the user to login
            // instead of the target.
            long lastUserId = SPUtil.getLong("lasted_user_id");
            Box<User> userBox = boxStore.boxFor(User.class);
            User user = userBox.get(lastUserId);
            // 未登录或已注销时进入登录页
            if(null == user || TextUtils.isEmpty(user.getToken()) || TextUtils.isEmpty(user.getPassword())) {
                Intent login21Intent = new Intent(context, LoginActivity.class);
                login21Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(login21Intent);
                return;
            }

            switch (jPushBean.getType()){
                case "030302"://自动入网
                    Intent homeIntent = new Intent(context, HomeActivity.class);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(homeIntent);
                    break;
                case "050101"://收到家庭分享消息，进入该家庭的消息列表
                    Intent shareIntent = new Intent(context, MessageListActivity.class);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.putExtra("message_type",2);
                    // With no live activity, the content is read as the shared home's id and that
                    // home becomes the base of the back stack; otherwise the message list is
                    // started on top of the current task.
                    if(JZHomeApplication.activityCount <= 0){
                        goBySelectedHomeToTarget(context, shareIntent, Long.parseLong(jPushBean.getContent()));
                    }else {
                        context.startActivity(shareIntent);
                    }
                    break;
                case "040401"://设备报警提示
                    Box<Device> deviceBox = boxStore.boxFor(Device.class);
                    // An empty content, a non-positive id or an unknown device each ends the
                    // branch without opening anything.
                    if(TextUtils.isEmpty(jPushBean.getContent())) break;
                    long deviceId = Long.parseLong(jPushBean.getContent());
                    if(deviceId <= 0) break;
                    Device device = deviceBox.get(deviceId);
                    if(null == device) break;
                    Intent frontIntent2 = new Intent(context, MessageRecordActivity.class);
                    frontIntent2.putExtra("device",device);
                    // activityCount at or below zero means no activity is running, so HomeActivity
                    // is placed under the target; otherwise only NEW_TASK is set, because the
                    // start comes from a receiver context.
                    if(JZHomeApplication.activityCount <= 0){
                        goByLastedHomeToTarget(context, frontIntent2);
                    }else {
                        frontIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(frontIntent2);
                    }
                    break;
                // These three types share one target, the message list with message_type 2.
                case "010102"://异地登陆消息
                case "050102"://取消家庭分享消息
                case "050103":
                   Intent frontIntent3 = new Intent(context, MessageListActivity.class);
                   frontIntent3.putExtra("message_type",2);
                    if(JZHomeApplication.activityCount <= 0){
                        goByLastedHomeToTarget(context, frontIntent3);
                    }else {
                        frontIntent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(frontIntent3);
                    }
                    break;
                default:
                    // Any other type opens the message category screen.
                    Intent frontIntent = new Intent(context, MessageCategoryActivity.class);
                    if(JZHomeApplication.activityCount <= 0){
                        goByLastedHomeToTarget(context, frontIntent);
                    }else {
                        frontIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(frontIntent);
                    }
            }

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Starts HomeActivity in a cleared task with the current home, the target activity name and
     * the raw push JSON as extras; without a current home it shows a toast and opens login.
     */
    private void toOtherActivity(Intent intent, Context context, String otherActivity, String jPushStr){
        HomeLocalDataSource homeLocalDataSource = HomeLocalDataSource.getInstance();
        Home home = homeLocalDataSource.getHome();
        if(null != home){
            Intent intent1 = new Intent(context, HomeActivity.class);
            intent1.putExtra("selected_home",home);
            intent1.putExtra("otherActivity",otherActivity);
            intent1.putExtra("jPushStr",jPushStr);

            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent1);
        }else {
            ToastUtils.showToast("查询家庭失败，请重新登录");
            Intent intent1 = new Intent(context, LoginActivity.class);
            context.startActivity(intent1);
        }
    }


    /**
     * Uses the currently stored home as the base of the back stack.
     */
    private void goByLastedHomeToTarget(Context context, Intent targetIntent) {
        HomeLocalDataSource homeLocalDataSource = HomeLocalDataSource.getInstance();
        Home home = homeLocalDataSource.getHome();
        goByHomeToTarget(context, targetIntent, home);
    }

    /**
     * Looks up the home by the id from the push rather than using the current one.
     */
    private void goBySelectedHomeToTarget(Context context, Intent targetIntent,long selectedHomeId) {
        HomeLocalDataSource homeLocalDataSource = HomeLocalDataSource.getInstance();
        Home home = homeLocalDataSource.getHomeById(selectedHomeId);
        goByHomeToTarget(context, targetIntent, home);
    }

    /**
     * startActivities launches both intents as one stack, so HomeActivity with the given home sits
     * under the target and Back from the target returns there. CLEAR_TASK on the first intent
     * discards any old task. A null home instead shows a toast and opens login in a fresh task.
     */
    private void goByHomeToTarget(Context context, Intent targetIntent, Home home) {
        if (null != home) {
            Intent intent1 = new Intent(context, HomeActivity.class);
            intent1.putExtra("selected_home", home);

            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Intent[] intents = new Intent[]{intent1, targetIntent};
            context.startActivities(intents);
        } else {
            ToastUtils.showToast("查询家庭失败，请重新登录");
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(loginIntent);
        }
    }
}
