// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: the app's calls
// answer locally. The registration id is generated once per app and kept in its
// SharedPreferences (init reports a new one as the SDK reports a registration); stop/resume only
// hold a flag; nothing is sent to a push server.
// A push reaches the app as the SDK hands it on, through deliver(context, ACTION_*, extras with
// the EXTRA_* keys): an explicit RECEIVE_MESSAGE intent to the app's receiver registered for it
// (its JPushMessageReceiver subclass, which turns it into the callback), and the ACTION_*
// broadcast (category: the app's package) to the receivers registered for that action. A tap on
// a notification shown by a phone maker's push channel opens the activity the push names instead:
// openVendorNotification(context, activity, JMessageExtra JSON).
package cn.jpush.android.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_DISMISSED = "cn.jpush.android.intent.NOTIFICATION_DISMISSED";
    public static final String ACTION_NOTIFICATION_CLICK_ACTION = "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    /** The one action a JPushMessageReceiver is registered for; EXTRA_RECEIVE_ACTION names the push. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_NOTIFICATION_ACTION_EXTRA = "cn.jpush.android.NOTIFIACATION_ACTION_EXTRA";
    public static final String EXTRA_RECEIVE_ACTION = "cn.jpush.android.RECEIVE_ACTION";
    /** The extra a maker's push channel opens the notification's activity with. */
    public static final String EXTRA_VENDOR_MESSAGE = "JMessageExtra";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_PUSH_STOPPED = "push_stopped";

    /**
     * Nothing to connect to: makes sure the registration id exists and, when it is new, reports
     * the registration to the app.
     */
    public static void init(Context context) {
        boolean registered = prefs(context).contains(KEY_REGISTRATION_ID);
        String id = getRegistrationID(context);
        if (!registered) {
            Bundle extras = new Bundle();
            extras.putString(EXTRA_REGISTRATION_ID, id);
            deliver(context, ACTION_REGISTRATION_ID, extras);
        }
    }

    /**
     * Hands a push (or a registration, a notification event) on to the app as the SDK does, on
     * the main thread: RECEIVE_MESSAGE to the receiver registered for it, naming the action, and
     * the action's broadcast to the receivers registered for it.
     */
    public static void deliver(Context context, final String action, final Bundle extras) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isPushStopped(app) && (ACTION_MESSAGE_RECEIVED.equals(action) || ACTION_NOTIFICATION_RECEIVED.equals(action))) {
                    return;
                }
                String packageName = app.getPackageName();
                Intent query = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(packageName);
                for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(query, 0)) {
                    Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
                    intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
                    intent.putExtras(extras);
                    intent.putExtra(EXTRA_RECEIVE_ACTION, action);
                    app.sendBroadcast(intent);
                }
                Intent broadcast = new Intent(action);
                broadcast.addCategory(packageName);
                broadcast.setPackage(packageName);
                broadcast.putExtras(extras);
                app.sendBroadcast(broadcast);
            }
        });
    }

    /** A tap on a notification a maker's channel showed: opens its activity with the message. */
    public static void openVendorNotification(Context context, Class<? extends Activity> activity, String message) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(EXTRA_VENDOR_MESSAGE, message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_STOPPED, false);
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        Log.d(TAG, "reportNotificationOpened " + msgId + " " + whichPushSDK);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
