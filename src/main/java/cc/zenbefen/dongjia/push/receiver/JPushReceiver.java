/*
 * Bridges JPush broadcasts to a single app-wide PushCallback. register stores the callback in a
 * static field and reports the current registration ID if one already exists. onReceive later
 * dispatches by intent action: it forwards new registration IDs as tokens, and turns custom
 * messages, arrived notifications and opened notifications into PushMessage2 objects tagged with
 * Target.JG. Every token carries the "jiguang" prefix. Broadcasts that arrive while no callback is
 * set are dropped, apart from the open report sent to JPush.
 */
package cc.zenbefen.dongjia.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cc.zenbefen.dongjia.push.PushCallback;
import cc.zenbefen.dongjia.push.message.PushMessage2;
import cc.zenbefen.dongjia.push.rom.Target;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";

    private static final String VENDOR_PREFIX = "jiguang";

    /**
     * Static so that whichever receiver instance handles a broadcast sees the callback set by
     * register; a later register call replaces it.
     */
    private static PushCallback callback;

    public static void register(final Context context, PushCallback callback) {
        JPushReceiver.callback = callback;

        String JPushId = JPushInterface.getRegistrationID(context);
        // When no ID is available yet, the token only reaches the callback later, through the
        // ACTION_REGISTRATION_ID branch of onReceive. Example: ID "abc" is reported as
        // "jiguangabc".
        if (!TextUtils.isEmpty(JPushId) && callback != null) {
            callback.onTokenReceived(context, VENDOR_PREFIX + JPushId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Any exception, including a NullPointerException from a broadcast with no extras, is
        // caught and printed here instead of propagating out of onReceive.
        try {
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

                if (callback != null) {
                    callback.onTokenReceived(context, VENDOR_PREFIX + regId);
                }
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                handleMessageReceived(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                handleNotificationReceived(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                handleNotificationOpened(context, bundle);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                // 富媒体回调不做处理
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送在通知栏的展示
     */
    private void handleNotificationReceived(Context context, Bundle bundle) {
        // Each Bundle value lands in a differently named local: MSG_ID becomes the message ID,
        // NOTIFICATION_CONTENT_TITLE the title, ALERT the content and EXTRA the extra.
        String title = bundle.getString("cn.jpush.android.MSG_ID");
        String largeIcon = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String contentTitle = bundle.getString("cn.jpush.android.ALERT");
        String notificationContentText = bundle.getString("cn.jpush.android.EXTRA");
        String pushId = bundle.getString("cn.jpush.android.PUSH_ID");

        if (callback != null) {
            PushMessage2 message = new PushMessage2();
            message.setPushId(pushId);
            message.setMessageId(title);
            message.setTitle(largeIcon);
            message.setContent(contentTitle);
            message.setExtra(notificationContentText);
            message.setTarget(Target.JG);
            // Gson serialises the raw extra string as a JSON string literal, not as an object:
            // {"k":1} becomes "{\"k\":1}", and a missing extra becomes the text null.
            message.setExtraJson(new Gson().toJson(notificationContentText));

            callback.onNotificationArrived(context, message);
        }
    }

    /**
     * 用户在通知栏点击了消息
     */
    private void handleNotificationOpened(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.MSG_ID");
        String largeIcon = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String contentTitle = bundle.getString("cn.jpush.android.ALERT");
        String notificationContentText = bundle.getString("cn.jpush.android.EXTRA");
        String pushId = bundle.getString("cn.jpush.android.PUSH_ID");

        if (callback != null) {
            PushMessage2 message = new PushMessage2();
            message.setPushId(pushId);
            message.setMessageId(title);
            message.setTitle(largeIcon);
            message.setContent(contentTitle);
            message.setExtra(notificationContentText);
            message.setTarget(Target.JG);
            message.setExtraJson(new Gson().toJson(notificationContentText));

            callback.onNotificationClicked(context, message);
        }

        // Reported with the MSG_ID value whether or not a callback is registered.
        JPushInterface.reportNotificationOpened(context, title);
    }

    /**
     * 收到自定义消息
     */
    private void handleMessageReceived(Context context, Bundle bundle) {
        // Same mapping as the notification handlers, except the title and content come from the
        // custom message TITLE and MESSAGE keys; delivered to onMessageReceived instead.
        String title = bundle.getString("cn.jpush.android.MSG_ID");
        String largeIcon = bundle.getString(JPushInterface.EXTRA_TITLE);
        String contentTitle = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String notificationContentText = bundle.getString("cn.jpush.android.EXTRA");
        String pushId = bundle.getString("cn.jpush.android.PUSH_ID");

        // Without a callback the custom message is dropped, and unlike the opened handler nothing
        // is reported back to JPush.
        if (callback != null) {
            PushMessage2 message = new PushMessage2();
            message.setPushId(pushId);
            message.setMessageId(title);
            message.setTitle(largeIcon);
            message.setContent(contentTitle);
            message.setExtra(notificationContentText);
            message.setTarget(Target.JG);
            message.setExtraJson(new Gson().toJson(notificationContentText));

            callback.onMessageReceived(context, message);
        }
    }
}
