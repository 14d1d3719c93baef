package cc.zenbefen.dongjia.push;

import android.content.Context;

import cc.zenbefen.dongjia.push.message.PushMessage2;

/**
 * Handler of the older Umeng push service (push/service/UmengPushService): each notification or
 * custom message it receives, as PushMessage2.
 */
public interface PushMessageHandler {

    void onReceiveMessage(Context context, PushMessage2 message);
}
