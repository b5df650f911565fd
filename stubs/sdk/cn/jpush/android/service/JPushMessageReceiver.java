// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves: the receiver the app
// subclasses. The SDK sends it JPushInterface.ACTION_RECEIVE_MESSAGE naming the push's action in
// EXTRA_RECEIVE_ACTION (JPushInterface.deliver); onReceive turns it into the callback the app
// overrides, by that action, with the message built from the JPushInterface.EXTRA_* extras:
//   ACTION_REGISTRATION_ID        -> onRegister(EXTRA_REGISTRATION_ID)
//   ACTION_MESSAGE_RECEIVED       -> onMessage(CustomMessage: MSG_ID, TITLE, MESSAGE, CONTENT_TYPE, EXTRA)
//   ACTION_NOTIFICATION_RECEIVED  -> onNotifyMessageArrived(NotificationMessage: MSG_ID,
//   ACTION_NOTIFICATION_OPENED    -> onNotifyMessageOpened      NOTIFICATION_ID, NOTIFICATION_TITLE,
//   ACTION_NOTIFICATION_DISMISSED -> onNotifyMessageDismiss     ALERT, EXTRA)
//   ACTION_NOTIFICATION_CLICK_ACTION -> onMultiActionClicked(intent)
//   ACTION_CONNECTION_CHANGE      -> onConnected(EXTRA_CONNECTION_CHANGE)
// While JPushInterface.stopPush is in force, messages and notifications are dropped.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Each broadcast becomes one overridable callback. A RECEIVE_MESSAGE intent is dispatched by the
 * action in its EXTRA_RECEIVE_ACTION extra, any other intent by its own action. Every callback has
 * an empty body, so a subclass overrides only what it needs.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_RECEIVE_MESSAGE.equals(action)) {
            action = intent.getStringExtra(JPushInterface.EXTRA_RECEIVE_ACTION);
        }
        // An intent without an action, or a RECEIVE_MESSAGE intent without the extra, is ignored.
        if (action == null) {
            return;
        }
        switch (action) {
            case JPushInterface.ACTION_REGISTRATION_ID:
                onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
                break;
            case JPushInterface.ACTION_CONNECTION_CHANGE:
                onConnected(context, intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
                break;
            case JPushInterface.ACTION_MESSAGE_RECEIVED:
                if (JPushInterface.isPushStopped(context)) {
                    return;
                }
                CustomMessage customMessage = new CustomMessage();
                customMessage.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
                customMessage.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
                customMessage.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
                customMessage.contentType = intent.getStringExtra(JPushInterface.EXTRA_CONTENT_TYPE);
                customMessage.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
                onMessage(context, customMessage);
                break;
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                if (JPushInterface.isPushStopped(context)) {
                    return;
                }
                onNotifyMessageArrived(context, notificationMessage(intent));
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notificationMessage(intent));
                break;
            case JPushInterface.ACTION_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, notificationMessage(intent));
                break;
            case JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION:
                onMultiActionClicked(context, intent);
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notificationMessage(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        message.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        message.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    /**
     * Never called in this stub, unlike the JPush SDK, which reports command results and tag,
     * alias and mobile-number operation results through these callbacks.
     */
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
