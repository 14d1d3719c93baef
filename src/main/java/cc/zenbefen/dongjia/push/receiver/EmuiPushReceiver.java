/*
 * Receives Huawei push callbacks and forwards them as PushMessage2 objects, tagged Target.EMUI, to
 * one static PushListener that callers set and clear. A non-empty token is stored with a "huawei"
 * prefix and reported to the listener. Pass-through payloads and the extras of opened
 * notifications arrive as JSON arrays of objects, which are merged into one flat JSON object
 * string before forwarding. Opening a notification also cancels it by its id.
 */
package cc.zenbefen.dongjia.push.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cc.zenbefen.dongjia.push.PushListener;
import cc.zenbefen.dongjia.push.message.PushMessage2;
import cc.zenbefen.dongjia.push.rom.Target;

import com.huawei.android.pushagent.PushReceiver;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmuiPushReceiver extends PushReceiver {

    private static final String PLATFORM = "huawei";

    /**
     * Static, so it is shared by every receiver instance the system creates. With no listener set,
     * messages and events are only logged, though the token is still stored.
     */
    private static PushListener listener;

    public static void setListener(PushListener l) {
        listener = l;
    }

    public static void clearListener() {
        listener = null;
    }

    /**
     * Holds the prefixed token from the latest non-empty onToken call, and stays null until then.
     */
    private static String token = null;

    public static String getToken() {
        return token;
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        com.orhanobut.logger.Logger.i("[EmuiPushReceiver] register, token = " + token);
        if (!TextUtils.isEmpty(token)) {
            // A token "abc" is stored as "huaweiabc". An empty token leaves the previous value
            // untouched.
            EmuiPushReceiver.token = PLATFORM + token;
            if (listener != null) {
                listener.onTokenRegistered(context, EmuiPushReceiver.token);
            }
        }
    }

    @Override
    public void onPushState(Context context, boolean isPushOn) {
        com.orhanobut.logger.Logger.i("[EmuiPushReceiver] onPushState, " + isPushOn);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] data, Bundle extras) {
        try {
            // The payload is decoded as UTF-8 and must be a JSON object with an "extras" array. A
            // missing key or bad JSON throws; the exception is caught and printed, and nothing is
            // forwarded. The parsing runs even when there is no listener.
            String content = new String(data, "UTF-8");
            com.orhanobut.logger.Logger.i("[EmuiPushReceiver] onPushMsg, " + content);
            JSONObject extraJson = new JSONObject(content);
            String customContent = flattenExtras(extraJson.getJSONArray("extras"));
            if (listener != null) {
                PushMessage2 message = new PushMessage2();
                message.setContent(customContent);
                message.setTarget(Target.EMUI);
                listener.onMessageReceived(context, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        com.orhanobut.logger.Logger.i("[EmuiPushReceiver] onEvent, extras(Bundle) = " + extras);
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing id defaults to 0, which skips the cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            if (listener != null) {
                // pushMsg must be a JSON array. If parsing fails, parseExtras returns null and the
                // empty check stops the forward.
                String extra = parseExtras(extras.getString("pushMsg"));
                com.orhanobut.logger.Logger.i("[EmuiPushReceiver] onEvent, extra = " + extra);
                if (!TextUtils.isEmpty(extra)) {
                    PushMessage2 message = new PushMessage2();
                    message.setNotifyId(notifyId);
                    message.setContent(extra);
                    message.setTarget(Target.EMUI);
                    listener.onNotificationClicked(context, message);
                }
            }
        }

    }

    /**
     * Returns null when msg cannot be parsed as a JSON array, so callers must check the result.
     */
    private String parseExtras(String msg) {
        String retStr = null;
        try {
            JSONArray extrasJson = new JSONArray(msg);
            retStr = mergeExtras(extrasJson).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retStr;
    }

    private String flattenExtras(JSONArray extras) {
        return mergeExtras(extras).toString();
    }

    /**
     * desc   : 合并extras到一个json
     */
    private JSONObject mergeExtras(JSONArray extras) {
        // Copies every key of every element in order, so a key repeated in a later element
        // overwrites the earlier value: [{"a":1},{"a":2,"b":3}] gives {"a":2,"b":3}. If an element
        // is not an object, the exception ends the merge and the keys copied so far are returned.
        JSONObject retJson = new JSONObject();
        try {
            for (int i = 0; i < extras.length(); i++) {
                JSONObject json = extras.getJSONObject(i);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    retJson.put(key, json.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retJson;
    }
}
