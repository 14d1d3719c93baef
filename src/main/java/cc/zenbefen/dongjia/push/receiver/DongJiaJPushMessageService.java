/*
 * Receives JPush SDK events and forwards them to the PushCallback stored by register, turning SDK
 * message objects into PushMessage2 instances tagged with Target.JG. The callback sits in a static
 * field shared by every instance, so events that arrive before register has run are only logged.
 * Registration ids reach the callback with a "jiguang" prefix, both from register when the SDK
 * already has an id and from onRegister when a new one is issued. Opened notifications are also
 * reported back to the SDK.
 */
package cc.zenbefen.dongjia.push.receiver;

import android.content.Context;
import android.text.TextUtils;

import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.push.PushCallback;
import cc.zenbefen.dongjia.push.message.PushMessage2;
import cc.zenbefen.dongjia.push.rom.Target;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.google.gson.Gson;

/**
 * The type Dong jia j push message service.
 */
public class DongJiaJPushMessageService extends JPushMessageService {
    private static final String TAG = "DongJiaJPushMessageRece";
    
    /**
     * Prepended to every registration id before onTokenReceived; for example, id abc123 is
     * delivered as jiguangabc123.
     */
    private static final String CHANNEL_PREFIX = "jiguang";
    /**
     * Static because the SDK creates the service instances itself; register is the only place that
     * sets it.
     */
    private static PushCallback callback;
    
    /**
     * Register.
     *
     * @param context  the context
     * @param callback the callback
     */
    public static void register(Context context, PushCallback callback) {
        DongJiaJPushMessageService.callback = callback;
        String registrationID = JPushInterface.getRegistrationID(context);
        // An empty id means the SDK has no registration yet; in that case the token is delivered
        // only through onRegister.
        if (!TextUtils.isEmpty(registrationID) && callback != null) {
            callback.onTokenReceived(context, CHANNEL_PREFIX + registrationID);
        }
    }
    
    @Override
    public void onRegister(final Context context, final String s) {
        super.onRegister(context, s);
        DebugLog.debug(TAG, "onRegister:" + s);
        // A registration that arrives before a callback is set is logged but not delivered.
        if (callback != null) {
            callback.onTokenReceived(context, CHANNEL_PREFIX + s);
        }
    }
    
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        if (customMessage != null) {
            DebugLog.debug(TAG, "onMessage:" + customMessage.messageId);
        }
        if (callback != null) {
            PushMessage2 pushMessage = new PushMessage2();
            // JPush messages carry no description, so it is always set to an empty string.
            pushMessage.setDescription("");
            pushMessage.setMessageId(customMessage.messageId);
            pushMessage.setTitle(customMessage.title);
            pushMessage.setContent(customMessage.message);
            pushMessage.setExtra(customMessage.extra);
            pushMessage.setTarget(Target.JG);
            try {
                // The extras are also serialized with Gson; if serialization throws, extraJson is
                // left unset and the message is still delivered.
                pushMessage.setExtraJson(new Gson().toJson(customMessage.extra));
            } catch (Exception e) {
                // ignore
            }
            callback.onMessageReceived(context, pushMessage);
        }
    }
    
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        // A null notification produces no log entry and no callback.
        if (notificationMessage == null) {
            return;
        }
        DebugLog.debug(TAG, "onNotifyMessageArrived:" + notificationMessage.msgId);
        if (callback != null) {
            PushMessage2 pushMessage = new PushMessage2();
            pushMessage.setDescription("");
            pushMessage.setMessageId(notificationMessage.msgId);
            pushMessage.setTitle(notificationMessage.notificationTitle);
            pushMessage.setContent(notificationMessage.notificationContent);
            pushMessage.setExtra(notificationMessage.notificationExtras);
            pushMessage.setTarget(Target.JG);
            try {
                pushMessage.setExtraJson(new Gson().toJson(notificationMessage.notificationExtras));
            } catch (Exception e) {
                // ignore
            }
            callback.onNotificationArrived(context, pushMessage);
        }
    }
    
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        if (notificationMessage == null) {
            return;
        }
        DebugLog.debug(TAG, "onNotifyMessageOpened:" + notificationMessage.msgId);
        if (callback != null) {
            PushMessage2 pushMessage = new PushMessage2();
            pushMessage.setDescription("");
            pushMessage.setMessageId(notificationMessage.msgId);
            pushMessage.setTitle(notificationMessage.notificationTitle);
            pushMessage.setContent(notificationMessage.notificationContent);
            pushMessage.setExtra(notificationMessage.notificationExtras);
            pushMessage.setTarget(Target.JG);
            try {
                pushMessage.setExtraJson(new Gson().toJson(notificationMessage.notificationExtras));
            } catch (Exception e) {
                // ignore
            }
            callback.onNotificationClicked(context, pushMessage);
        }
        // Reported to the SDK even when no callback is set, so opens are recorded in every case.
        JPushInterface.reportNotificationOpened(context, notificationMessage.msgId);
    }
    
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        // Command results are only logged, and only in debug builds; nothing is forwarded to the
        // callback.
        if (AppContext.isDebug()) {
            DebugLog.debug(TAG, "[" + cmdMessage.errorCode + "]" + cmdMessage.cmd + " : " + cmdMessage.msg);
        }
    }
}
