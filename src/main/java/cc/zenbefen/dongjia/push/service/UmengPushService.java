/*
 * Receives Umeng push intents, parses the JSON in their "body" extra, and turns "notification" and
 * "custom" messages into PushMessage2 objects tagged Target.UMENG for a PushMessageHandler. The
 * handler is static, so every instance shares it, and outside code sets and clears it through the
 * two setters. While it is null, messages are still parsed but then dropped. Any parse failure,
 * including a missing key, is caught in onMessage and only logged.
 */
package cc.zenbefen.dongjia.push.service;

import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.push.PushMessageHandler;
import cc.zenbefen.dongjia.push.message.PushMessage2;
import cc.zenbefen.dongjia.push.rom.Target;

import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengPushService extends UmengMessageService {
    private static final String TAG = UmengPushService.class.getName();
    private static PushMessageHandler handler;

    public static void setHandler(PushMessageHandler handler) {
        UmengPushService.handler = handler;
    }

    public static void clearHandler() {
        UmengPushService.handler = null;
    }

    @Override
    public void onMessage(final Context context, final Intent intent) {
        try {
            String message = intent.getStringExtra("body");
            com.orhanobut.logger.Logger.d("[UmengPushService] onMessage: " + message, new Object[0]);
            dispatch(context, message);
        } catch (Exception e) {
            UmLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Each of display_type, body and extra must be present, or getString throws a JSONException
     * that onMessage catches. Any display type other than the two below is ignored.
     */
    private void dispatch(Context context, String message) throws JSONException {
        JSONObject object = new JSONObject(message);
        String display = object.getString("display_type");
        String title = object.getString("body");
        String subtitle = object.getString("extra");
        if ("notification".equals(display)) {
            if (handler != null) {
                PushMessage2 pi = new PushMessage2();
                pi.setContent(title);
                pi.setExtra(subtitle);
                pi.setTarget(Target.UMENG);
                handler.onReceiveMessage(context, pi);
            }
        } else if ("custom".equals(display)) {
            if (handler != null) {
                // custom messages wrap their payload in a "custom" field of the body
                JSONObject custom = new JSONObject(title);
                // Only the inner "custom" string becomes the content. If the body text is not
                // JSON, or has no such key, this throws, and the message is lost.
                title = custom.getString("custom");

                PushMessage2 pi = new PushMessage2();
                pi.setContent(title);
                pi.setExtra(subtitle);
                pi.setTarget(Target.UMENG);
                handler.onReceiveMessage(context, pi);
            }
        }
    }
}
