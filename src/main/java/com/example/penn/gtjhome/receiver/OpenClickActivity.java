/*
 * Handles a tapped notification. The activity reads the message JSON from the intent data or the
 * JMessageExtra extra, shows its fields in a plain TextView, routes by the embedded JPushBean
 * type, reports the open to JPush and then finishes. Routing repeats the receiver's login test and
 * type cases, but compares activityCount with 1 instead of 0, and 050101 and 050102 lead to
 * HomeManageActivity. When the count is 1 or less, toOtherActivity starts HomeActivity with the
 * target's simple name and the raw extras instead of opening the target directly.
 */
package com.example.penn.gtjhome.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.base.BaseActivity;
import com.example.penn.gtjhome.bean.JPushBean;
import com.example.penn.gtjhome.db.ObjectBox;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.db.entity.User;
import com.example.penn.gtjhome.source.local.HomeLocalDataSource;
import com.example.penn.gtjhome.ui.home.homemanage.HomeManageActivity;
import com.example.penn.gtjhome.ui.index.HomeActivity;
import com.example.penn.gtjhome.ui.login.LoginActivity;
import com.example.penn.gtjhome.ui.messagerecord.MessageRecordActivity;
import com.example.penn.gtjhome.ui.splash.SplashActivity;
import com.example.penn.gtjhome.ui.usermessage.messagecategory.MessageCategoryActivity;
import com.example.penn.gtjhome.ui.usermessage.messagelist.MessageListActivity;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.google.gson.Gson;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 自定义响应推送动作
 */

public class OpenClickActivity extends BaseActivity {

    private static final String TAG = "OpenClickActivity";
    /**
     * These keys are read from the notification JSON. The rom_type value selects the label from
     * getPushSDKName and is passed on to reportNotificationOpened.
     */
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type"; //0=jpush,1=xm,2=hw,3=mz,4=op,8=fcm
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    /**
     * This is the only view, built in code. It shows the parsed fields until finish() runs.
     */
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextView = new TextView(this);
        setContentView(mTextView);
        // handleOpenClick runs inside onCreate. When no message data is found it returns before
        // reaching finish(), so the activity stays open showing an empty TextView.
        handleOpenClick();
    }

    private void handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知");

        String data = null;
        // The intent data URI is preferred, and the JMessageExtra extra is read only when that is
        // absent or empty.
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w(TAG, "msg content is " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String msgId = jsonObject.optString(KEY_MSGID);
            // optInt yields 0 when rom_type is missing, which getPushSDKName labels "jpush". The
            // value is narrowed to a byte before it is passed on.
            byte pushSdk = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String mTitle = jsonObject.optString(KEY_TITLE);
            String mContent = jsonObject.optString(KEY_CONTENT);
            // optString returns an empty string when n_extras is missing, and handleMessage then
            // gets a null bean.
            String mExtra = jsonObject.optString(KEY_EXTRAS);

            StringBuilder showData = new StringBuilder();
            showData.append("msgId:")
                    .append(String.valueOf(msgId))
                    .append("\n")
                    .append("title:")
                    .append(String.valueOf(mTitle))
                    .append("\n")
                    .append("content:")
                    .append(String.valueOf(mContent))
                    .append("\n")
                    .append("extras:")
                    .append(String.valueOf(mExtra))
                    .append("\n")
                    .append("platform:")
                    .append(getPushSDKName(pushSdk));

            mTextView.setText(showData.toString());
            Log.d(TAG, showData.toString());

            // Routing happens before the open is reported. A JSONException from the JSONObject
            // constructor skips both, but finish() still runs.
            handleMessage(mExtra);

            JPushInterface.reportNotificationOpened(this, msgId, pushSdk);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
        finish();
    }

    private void handleMessage(String mExtra) {
        Gson gson = new Gson();
        // An empty extras string gives a null bean, which leads to the splash branch below.
        JPushBean mBean = gson.fromJson(mExtra, JPushBean.class);

        if (mBean == null) {
            // Splash opens only when activityCount is 1 or less. Otherwise the tap just closes
            // this activity.
            if (JZHomeApplication.activityCount <= 1) {
                Intent intent = new Intent(mContext, SplashActivity.class);
                startActivity(intent);
            }
            return;
        }

        BoxStore boxStore = ObjectBox.get();

        if (TextUtils.isEmpty(mBean.getType())) {
            if (JZHomeApplication.activityCount <= 1) {
                Intent intent = new Intent(mContext, SplashActivity.class);
                startActivity(intent);
            }
            return;
        }

        long userId = SPUtil.getLong("lasted_user_id");
        Box<User> appUserBox = boxStore.boxFor(User.class);

        // As in the receiver, logged in means the stored User exists with a non-empty token and
        // password; the if/else alone decides the result.
        boolean isLogin = (userId >= 0);
        User user = appUserBox.get(userId);
        if (user != null && !TextUtils.isEmpty(user.getToken()) && !TextUtils.isEmpty(user.getPassword())) {
            isLogin = true;
        } else {
            isLogin = false;
        }

        if (!isLogin) {
            Intent activityIntent = new Intent(mContext, LoginActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(activityIntent);
        } else {
            // These cases mirror onNotifyMessageOpened in the receiver. Code 050103 has no case
            // here and falls to the default.
            switch (mBean.getType()) {
                case "010102":// 账号被挤下线 010102
                    Intent intent = new Intent(mContext, MessageListActivity.class);
                    intent.putExtra("message_type", 2);
                    if (JZHomeApplication.activityCount <= 1) {
                        // On this path the message_type extra prepared above is not used. Only the
                        // target name and the raw extras reach HomeActivity.
                        toOtherActivity(mContext, "MessageListActivity", mExtra);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                case "030302":
                    Intent homeintent = new Intent(mContext, HomeActivity.class);
                    homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(homeintent);
                    break;
                case "050101":// 家庭被分享 050101
                    intent = new Intent(mContext, HomeManageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (JZHomeApplication.activityCount <= 1) {
                        toOtherActivity(mContext, "HomeManageActivity", mExtra);
                    } else {
                        startActivity(intent);
                    }
                    break;
                case "050102":// 取消家庭分享 050102
                    intent = new Intent(mContext, HomeManageActivity.class);
                    if (JZHomeApplication.activityCount <= 1) {
                        toOtherActivity(mContext, "HomeManageActivity", mExtra);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    return;
                case "040401":// 打开设备的消息记录
                    Box<Device> deviceBox = boxStore.boxFor(Device.class);

                    if (TextUtils.isEmpty(mBean.getContent())) {
                        return;
                    }

                    // The content must be a decimal device id. An empty value, an id of zero or
                    // less, or an id with no stored Device ends routing.
                    long deviceId = Long.parseLong(mBean.getContent());
                    if (deviceId <= 0) {
                        return;
                    }
                    Device device = deviceBox.get(deviceId);
                    if (device == null) {
                        return;
                    }

                    // On the cold path the Device lookup above only validates the id; HomeActivity
                    // receives the unparsed extras rather than the entity.
                    if (JZHomeApplication.activityCount <= 1) {
                        Log.d("--PUSH--", "11111");
                        toOtherActivity(mContext, "MessageRecordActivity", mExtra);
                    } else {
                        Log.d("--PUSH--", "222222");
                        intent = new Intent(mContext,
                                MessageRecordActivity.class);
                        intent.putExtra("device", device);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    return;
                default:
                    intent = new Intent(mContext, MessageCategoryActivity.class);
                    if (JZHomeApplication.activityCount <= 1) {
                        toOtherActivity(mContext, "MessageCategoryActivity", mExtra);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * 跳转到首页，并由首页再跳转到目标页
     *
     * @param context       activity上下文
     * @param otherActivity 目标页名称
     * @param jPushStr      JPush消息
     */
    private void toOtherActivity(Context context, String otherActivity, String jPushStr) {
        // The current home is put in selected_home, the target name in otherActivity and the
        // unparsed extras in jPushStr. CLEAR_TASK makes HomeActivity the root of a fresh task.
        HomeLocalDataSource mHomeRepository = HomeLocalDataSource.getInstance();
        Home home = mHomeRepository.getHome();

        if (home != null) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("selected_home", home);
            intent.putExtra("otherActivity", otherActivity);
            intent.putExtra("jPushStr", jPushStr);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            // Without a current home, a toast is shown and LoginActivity starts with no flags, so
            // the existing task is kept.
            ToastUtils.showToast("查询家庭失败，请重新登录");
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * Values not listed, such as 5, keep the initial "jpush" label.
     */
    private String getPushSDKName(byte pushSdk) {

        String result = "jpush";
        switch (pushSdk) {
            case 0:
                result = "jpush";
                break;
            case 1:
                result = "xiaomi";
                break;
            case 2:
                result = "huawei";
                break;
            case 3:
                result = "meizu";
                break;
            case 4:
                result = "oppo";
                break;
            case 8:
                result = "fcm";
                break;
        }
        return result;
    }
}
