/*
 * Handles JPush callbacks. Custom messages change local state directly, while opened notifications
 * decide which screen to launch. Both onMessage and onNotifyMessageOpened parse a JPushBean from
 * the JSON extras with the shared Gson instance and branch on its type code. When a payload cannot
 * be parsed or has no type, onMessage drops it, and onNotifyMessageOpened opens SplashActivity
 * only when activityCount is zero or less. When no activity is running, the opened-notification
 * targets are stacked on top of HomeActivity through goByHomeToTarget; otherwise the target starts
 * alone. onRegister saves the registration id in SPUtil under "registrationID".
 */
package com.example.penn.gtjhome.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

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
 * Description: 推送消息的接收器
 * 用于极光推送的消息处理。
 */

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";

    /**
     * One Gson instance serves every callback. It parses the outer JPushBean extras and, in the
     * 030302 branch, the device JSON nested in its content.
     */
    private Gson gson = new Gson();

    // 接受推送消息的处理
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);

        // The store is fetched before parsing because the 010102 branch writes User records
        // through it and the 030302 branch hands it to DeviceLocalDataSource.
        BoxStore boxStore = ObjectBox.get();
        JPushBean mBean = null;
        // Malformed extras make fromJson throw. The exception is only printed and mBean stays
        // null, so the null check below ends the call. Gson also returns null for null or empty
        // input, which the same check covers.
        try {
            mBean = gson.fromJson(customMessage.extra, JPushBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mBean == null) {
            return;
        }

        // Without a type code there is no branch to take, so the message is ignored.
        if (TextUtils.isEmpty(mBean.getType())) {
            return;
        }

        switch (mBean.getType()) {
            case "010102":// 账号被挤下线 010102
                // The account to sign out is the one saved under lasted_user_id. A stored value of
                // zero or less ends the call before any lookup or navigation.
                long userId = SPUtil.getLong("lasted_user_id");
                Box<User> appUserBox = boxStore.boxFor(User.class);
                if (userId <= 0) {
                    return;
                }
                User user = appUserBox.get(userId);
                // Blanking password and token makes the login test in onNotifyMessageOpened and in
                // OpenClickActivity treat this account as logged out. The User record itself is
                // kept.
                if (user != null) {
                    user.setPassword("");
                    user.setToken("");
                    appUserBox.put(user);
                }

                // LoginActivity is forced open only when the app is not in the background.
                // CLEAR_TASK drops the existing screens so Back cannot return to them, and
                // NEW_TASK is needed because a receiver context is not an Activity.
                if (!JZHomeApplication.isBackGround) {
                    Intent activityIntent = new Intent(context, LoginActivity.class);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(activityIntent);
                }
                return;
            case "030302":// 设备自动入网
                // The content field carries a second JSON document describing the device, which is
                // copied field by field onto a new Device entity below.
                DeviceAutoJoinBean autoJoinBean = gson.fromJson(mBean.getContent(), DeviceAutoJoinBean.class);

                // A device without a name is not stored.
                if (TextUtils.isEmpty(autoJoinBean.getName())) {
                    return;
                }

                DeviceLocalDataSource mDeviceRepository = DeviceLocalDataSource.getInstance(boxStore);
                Device device = new Device();
                // The id from the push is assigned directly, so addDevice receives an entity whose
                // id is already set.
                device.id = autoJoinBean.getId();
                device.setGatewayIdX(autoJoinBean.getGatewayId());
                device.setZigbeeMac(autoJoinBean.getDeviceMac());
                device.setActions(autoJoinBean.getActions());
                device.setOdIndex(autoJoinBean.getOdIndex());
                device.setDeviceType(autoJoinBean.getDeviceType());
                device.setProductType(autoJoinBean.getProductType());
                device.setName(autoJoinBean.getName());
                device.setSwitchState(autoJoinBean.getSwitchState());
                device.setImgUrl(autoJoinBean.getImgUrl());
                device.setType(1);
                device.setLwbz(0);
                device.setSwitchTime(autoJoinBean.getSwitchTime());
                device.setNowTime(autoJoinBean.getNowTime());
                mDeviceRepository.addDevice(device);
                break;
            case "050101":// 家庭被分享 050101
                // The home list is reloaded; both callbacks are empty, so any effect comes from
                // loadHomes itself.
                Injection.provideHomeRepository().loadHomes(new HomeRemoteDataSource.LoadHomeListener() {
                    @Override
                    public void loadSuccess(List<Home> homes) {

                    }

                    @Override
                    public void loadError() {

                    }
                });
                break;
            case "050102":// 取消家庭分享 050102
                HomeLocalDataSource mHomeRepository = HomeLocalDataSource.getInstance();
                // The content must hold the decimal home id for parseLong. An empty value ends the
                // call before anything is posted.
                if (TextUtils.isEmpty(mBean.getContent())) {
                    return;
                }
                long homeId = Long.parseLong(mBean.getContent());
                // The CLEAR event is posted before the current-home check, so subscribers see it
                // even when another home is selected. For example, content "42" posts the key
                // "fx_42".
                RxBus.getRxBus().post(new RxMqttEvent(RxMqttEvent.ACTION.CLEAR, "fx_" + homeId));

                Home home = mHomeRepository.getHome();
                // The user is logged out and sent to a cleared login task only if the unshared
                // home is the current one and a session is active; otherwise only the event above
                // is posted.
                if (home != null && home.id == homeId && JZHomeApplication.isLogin) {
                    LogoutUtil.logout();
                    ToastUtils.showToast(R.string.push_home_cancel_shared);
                    Intent activityIntent = new Intent(context, LoginActivity.class);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(activityIntent);
                }
                break;

            default:
                break;
        }

    }

    // 打开通知处理
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        BoxStore boxStore = ObjectBox.get();
        JPushBean mBean = null;
        try {
            // The payload is parsed from notificationExtras, with the same swallow-and-null
            // handling as in onMessage.
            mBean = gson.fromJson(notificationMessage.notificationExtras, JPushBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mBean == null) {
            // A tap with no usable payload still launches the app at SplashActivity when
            // activityCount is zero or less. When screens are already open, nothing happens.
            if (JZHomeApplication.activityCount <= 0) {
                Intent homeIntent = new Intent(context, SplashActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(homeIntent);
            }
            return;
        }

        if (TextUtils.isEmpty(mBean.getType())) {
            if (JZHomeApplication.activityCount <= 0) {
                Intent activityIntent = new Intent(context, SplashActivity.class);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
            }
            return;
        }

        // In this method, logged in means the stored User exists with a non-empty token and
        // password, as decided by the if/else below. The 010102 branch of onMessage blanks both
        // fields.
        long userId = SPUtil.getLong("lasted_user_id");
        Box<User> appUserBox = boxStore.boxFor(User.class);

        boolean isLogin = (userId >= 0);
        User user = appUserBox.get(userId);
        if (user != null && !TextUtils.isEmpty(user.getToken()) && !TextUtils.isEmpty(user.getPassword())) {
            isLogin = true;
        } else {
            isLogin = false;
        }

        // Users who are not logged in go to LoginActivity whatever the type, and the existing task
        // is not cleared.
        if (!isLogin) {
            Intent activityIntent = new Intent(context, LoginActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        } else {
            // Each type picks a target. When activityCount is zero or less, a go* helper puts
            // HomeActivity underneath it; otherwise the target is launched alone with NEW_TASK.
            switch (mBean.getType()) {
                case "010102":// 账号被挤下线 010102
                    Intent intent = new Intent(context, MessageListActivity.class);
                    intent.putExtra("message_type", 2);
                    if (JZHomeApplication.activityCount <= 0) {
                        goByLastedHomeToTarget(context, intent);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                // Code 030302, the device-join code handled in onMessage, always opens
                // HomeActivity directly, regardless of activityCount.
                case "030302":
                    Intent homeintent = new Intent(context, HomeActivity.class);
                    homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(homeintent);
                    break;
                case "050101":// 家庭被分享 050101
                    intent = new Intent(context, MessageListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("message_type", 2);
                    if (JZHomeApplication.activityCount <= 0) {
                        // This is the only branch that puts the home whose id arrives in content
                        // at the bottom of the stack, rather than the current home. Its content
                        // must parse as a long.
                        goBySelectedHomeToTarget(context, intent,
                                Long.parseLong(mBean.getContent()));
                    } else {
                        context.startActivity(intent);
                    }
                    break;
                case "050102":// 取消家庭分享 050102
                    intent = new Intent(context, MessageListActivity.class);
                    intent.putExtra("message_type", 2);
                    if (JZHomeApplication.activityCount <= 0) {
                        goByLastedHomeToTarget(context, intent);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    return;
                case "050103": {
                    intent = new Intent(context, MessageListActivity.class);
                    intent.putExtra("message_type", 2);
                    if (JZHomeApplication.activityCount <= 0) {
                        goByLastedHomeToTarget(context, intent);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                return;
                case "040401": {// 打开设备的消息记录
                    Box<Device> deviceBox = boxStore.boxFor(Device.class);

                    // The content carries the device id. An empty value, an id of zero or less, or
                    // an id with no stored Device ends the call without opening anything.
                    if (TextUtils.isEmpty(mBean.getContent())) {
                        return;
                    }

                    long deviceId = Long.parseLong(mBean.getContent());
                    if (deviceId <= 0) {
                        return;
                    }
                    Device device = deviceBox.get(deviceId);
                    if (device == null) {
                        return;
                    }

                    intent = new Intent(context,
                            MessageRecordActivity.class);
                    // The Device entity is passed under "device", so it must be Parcelable or
                    // Serializable for putExtra to accept it.
                    intent.putExtra("device", device);
                    if (JZHomeApplication.activityCount <= 0) {
                        goByLastedHomeToTarget(context, intent);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                return;
                default:
                    // Any type not listed above opens MessageCategoryActivity, through the same
                    // cold-start check.
                    intent = new Intent(context, MessageCategoryActivity.class);
                    if (JZHomeApplication.activityCount <= 0) {
                        goByLastedHomeToTarget(context, intent);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
            }
        }

    }

    // 通知栏按钮点击处理
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The pressed button is identified by the extra JPush attaches under this key. The three
        // values checked below are only logged, and no navigation follows.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }


    // 收到通知处理
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // Arrival and dismissal are only logged; no state changes.
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    }

    // 删除通知处理
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        Log.e(TAG, "[onRegister] " + s);
        // The registration id is kept in SPUtil so other code can read it under "registrationID".
        SPUtil.putString("registrationID", s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected] " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * Tag, alias, tag-check and mobile-number results all defer to the JPushMessageReceiver
     * defaults.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * 跳转到主页面
     *
     * @param context activity上下文
     * @param intent  意图
     */
    private void goByLastedHomeToTarget(Context context, Intent intent) {
        // This helper uses the home that HomeLocalDataSource reports as current. A null result is
        // handled by goByHomeToTarget.
        HomeLocalDataSource mHomeRepository = HomeLocalDataSource.getInstance();
        Home home = mHomeRepository.getHome();
        goByHomeToTarget(context, intent, home);
    }

    private void goBySelectedHomeToTarget(Context context, Intent intent, long homeId) {
        HomeLocalDataSource mHomeRepository = HomeLocalDataSource.getInstance();
        // This helper looks up the home by the id from the push instead of using the current one.
        // An unknown id yields null and leads to the login fallback.
        Home home = mHomeRepository.getHomeById(homeId);
        goByHomeToTarget(context, intent, home);
    }

    /**
     * 跳转到主页面
     *
     * @param context activity上下文
     * @param intent  意图
     */
    private void goByHomeToTarget(Context context, Intent intent, Home home) {
        // startActivities launches HomeActivity, carrying the home as selected_home, and then the
        // target on top, so Back from the target lands on the home screen. CLEAR_TASK on the first
        // intent discards any old task. Without a home, a toast and a cleared task holding
        // LoginActivity replace the target.
        if (home != null) {
            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.putExtra("selected_home", home);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Intent[] intents = {homeIntent, intent};
            context.startActivities(intents);
        } else {
            ToastUtils.showToast("查询家庭失败，请重新登录");

            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(loginIntent);
        }
    }

}
