package cc.zenbefen.dongjia.push;

import android.content.Context;

import cc.zenbefen.dongjia.push.message.PushMessage2;

/**
 * The interface Push callback.
 */
public interface PushCallback {
    /**
     * On token received.
     *
     * @param context the context
     * @param token   the token
     */
    void onTokenReceived(Context context, String token);
    
    /**
     * On notification arrived.
     *
     * @param context        the context
     * @param pushMessage2 the push message 2
     */
    void onNotificationArrived(Context context, PushMessage2 pushMessage2);
    
    /**
     * On notification clicked.
     *
     * @param context        the context
     * @param pushMessage2 the push message 2
     */
    void onNotificationClicked(Context context, PushMessage2 pushMessage2);
    
    /**
     * On message received.
     *
     * @param context        the context
     * @param pushMessage2 the push message 2
     */
    void onMessageReceived(Context context, PushMessage2 pushMessage2);
}
