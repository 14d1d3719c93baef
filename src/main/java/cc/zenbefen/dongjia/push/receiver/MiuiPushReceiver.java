/*
 * Receives Xiaomi push callbacks and forwards pass-through messages, notification arrivals and
 * notification clicks to one static PushListener. Each is sent as a PushMessage2 tagged
 * Target.MIUI, with the message's extra map serialized to JSON by Gson. Command results update
 * per-instance fields. A successful register stores the registration id with a "xiaomi" prefix and
 * reports it, and a successful set-alias stores and reports the alias. The other recognized
 * commands only record their arguments. The three message callbacks and the command handler each
 * log the incoming message first.
 */
package cc.zenbefen.dongjia.push.receiver;

import android.content.Context;
import android.text.TextUtils;

import cc.zenbefen.dongjia.push.PushListener;
import cc.zenbefen.dongjia.push.message.PushMessage2;
import cc.zenbefen.dongjia.push.rom.Target;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiuiPushReceiver extends PushMessageReceiver {

    private static final String PLATFORM = "xiaomi";

    /**
     * Static, so the listener is shared across receiver instances. Without a listener, messages
     * are logged and dropped, but command results still update the fields.
     */
    private static PushListener listener;

    public static void setListener(PushListener l) {
        listener = l;
    }

    public static void clearListener() {
        listener = null;
    }

    /**
     * These are instance fields, so each value is held only by the receiver object that handled
     * the command.
     */
    private String regId;
    private String alias;
    private String topic;
    private String acceptStartTime;
    private String acceptEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        com.orhanobut.logger.Logger.d("[MiuiPushReceiver] onReceivePassThroughMessage, " + message.toString());
        // A pass-through message carries id, content and extras, but no title or description,
        // unlike the two notification callbacks.
        if (listener != null) {
            PushMessage2 m = new PushMessage2();
            m.setMessageId(message.getMessageId());
            m.setContent(message.getContent());
            m.setTarget(Target.MIUI);
            // The extra map becomes a JSON string, and a null map becomes the text "null".
            m.setExtra(new Gson().toJson(message.getExtra()));
            listener.onMessageReceived(context, m);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        com.orhanobut.logger.Logger.d("[MiuiPushReceiver] onNotificationMessageArrived, " + message.toString());
        if (listener != null) {
            PushMessage2 m = new PushMessage2();
            m.setMessageId(message.getMessageId());
            m.setTitle(message.getTitle());
            m.setDescription(message.getDescription());
            m.setContent(message.getContent());
            m.setTarget(Target.MIUI);
            m.setExtra(new Gson().toJson(message.getExtra()));
            listener.onNotificationArrived(context, m);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        com.orhanobut.logger.Logger.d("[MiuiPushReceiver] onNotificationMessageClicked, " + message.toString());
        if (listener != null) {
            PushMessage2 m = new PushMessage2();
            m.setMessageId(message.getMessageId());
            m.setTitle(message.getTitle());
            m.setDescription(message.getDescription());
            m.setContent(message.getContent());
            m.setTarget(Target.MIUI);
            m.setExtra(new Gson().toJson(message.getExtra()));
            listener.onNotificationClicked(context, m);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        com.orhanobut.logger.Logger.d("[MiuiPushReceiver] onCommandResult, " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are read by position, and missing ones become null; a result with one argument
        // leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Putting each literal first means a null command matches no branch.
        if ("register".equals(command)) {
            // A result code of 0 counts as success, and the first argument is the registration id:
            // "abc" becomes "xiaomiabc". A nonzero code or an empty id leaves regId unchanged and
            // reports nothing.
            if (message.getResultCode() == 0 && !TextUtils.isEmpty(cmdArg1)) {
                regId = PLATFORM + cmdArg1;
                if (listener != null) {
                    listener.onTokenRegistered(context, regId);
                }
            }
        } else if ("set-alias".equals(command)) {
            // The alias is stored and reported only when the command succeeds.
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
                if (listener != null) {
                    listener.onAliasSet(context, alias);
                }
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // The start and end times come from the first two arguments, so either can be null if
            // arguments are missing.
            if (message.getResultCode() == 0) {
                acceptStartTime = cmdArg1;
                acceptEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Only delegates to the base class; the stored and reported registration id comes from the
        // "register" branch of onCommandResult.
        super.onReceiveRegisterResult(context, message);
    }
}
