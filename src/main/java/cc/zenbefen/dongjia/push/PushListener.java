package cc.zenbefen.dongjia.push;

import android.content.Context;

import cc.zenbefen.dongjia.push.message.PushMessage2;

/**
 * Listener of the older Xiaomi and Huawei receivers (MiuiPushReceiver, EmuiPushReceiver): the
 * registered token, a set alias, and the messages and notification events they turn into
 * PushMessage2.
 */
public interface PushListener {

    void onTokenRegistered(Context context, String token);

    void onAliasSet(Context context, String alias);

    void onMessageReceived(Context context, PushMessage2 message);

    void onNotificationArrived(Context context, PushMessage2 message);

    void onNotificationClicked(Context context, PushMessage2 message);
}
