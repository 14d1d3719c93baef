/*
 * Handles the navigate broadcast fired from a notification's pending intent, opens MainActivity
 * with the push data, and records a push click event. Three intent shapes are handled. The first
 * is a push message flagged for routing by type and address. The second is a bare push_id with a
 * chat session key, from which a message is built. The third is a serialized push message that is
 * passed through unchanged.
 */
package cc.zenbefen.dongjia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model2.PushMessage;
import cc.zenbefen.dongjia.ui.activity.MainActivity;

/**
 * <p>
 *    This is a BroadcastReceiver receives from a PendingIntent.
 */

public class NavigatorPendingIntentReceiver extends BroadcastReceiver {

    public static final String ACTION_NAVIGATE = "cc.zenbefen.dongjia.receiver.NavigatorPendingIntentReceiver.Navigate";
    public static final String EXTRA_TYPE_ADDR_PUSH = "type_addr_push";
    public static final String EXTRA_PUSH_MESSAGE = "push_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (ACTION_NAVIGATE.equals(intent.getAction())) {
            if(intent.getBooleanExtra(EXTRA_TYPE_ADDR_PUSH, false)){
                // 根据消息中的pushtype，pushaddr跳转
                PushMessage message = (PushMessage) intent.getSerializableExtra(EXTRA_PUSH_MESSAGE);
                // This branch requires the push message extra, since it is read without a null
                // check.
                navigateByPushType(context, message.getPushtype(), message.getPushaddr());
                LogHub.LogEvents.PUSH_CLICK.record(context, message.getPush_id(), 1);

            } else if (intent.hasExtra("push_id")) {
                // 由intent中的push_id和chat_session_key构造消息后跳转
                PushMessage message = readMessageFromIntent(intent);
                navigateToMessage(context, message);
                // No message id is recorded for this shape, and the last argument is 3 rather than
                // the 1 used in the other branches.
                LogHub.LogEvents.PUSH_CLICK.record(context, null, 3);
            } else {
                // 直接使用intent中的推送消息跳转
                PushMessage message = (PushMessage) intent.getSerializableExtra(EXTRA_PUSH_MESSAGE);
                navigateToMessage(context, message);
                LogHub.LogEvents.PUSH_CLICK.record(context, message != null ? message.getPush_id() : null, 1);
            }
        }
    }

    /**
     * 根据intent中的push_id和chat_session_key构造推送消息。
     * @param intent
     * @return
     */
    private PushMessage readMessageFromIntent(Intent intent){
        // getIntExtra yields 0 if push_id holds a non-int value; hasExtra only checked that the
        // key exists.
        int push_id = intent.getIntExtra("push_id", 0);
        String chat_session_key = intent.getStringExtra("chat_session_key");
        PushMessage message = new PushMessage();
        message.set_tp("p");
        message.setMsgid(push_id);
        message.setSessionkey(chat_session_key);
        return message;
    }

    private void navigateByPushType(Context context, int pushtype, String pushaddr){
        boolean isLoginRequired = false;
        // Push types 8, 9, 12 and 15 need a logged-in user; for example, type 12 while logged out
        // shows the forced login page and does not navigate.
        if(pushtype == 9 || pushtype == 15 || pushtype == 12 || pushtype == 8){
            isLoginRequired = true;
        }

        if(UserManager.getInstance().isLogin() || !isLoginRequired) { //已登录或者不需要登录时直接跳转
            // NEW_TASK is needed to start an activity from a receiver's non-activity context;
            // CLEAR_TOP reuses an existing MainActivity by clearing the activities above it.
            ActivityRouter.from(context)
                    .to(MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("has_notification", true)
                    .putExtra("djtype", pushtype)
                    .putExtra("djaddr", pushaddr)
                    .start();
        } else {
            cc.zenbefen.dongjia.account.follow.LoginLauncher.showLoginPageForced();
        }
    }

    private void navigateToMessage(Context context, PushMessage message){
        if(message == null){
            return;
        }
        // Unlike navigateByPushType, this path has no login check and no CLEAR_TOP, and djaddr
        // carries the whole message object instead of an address string.
        ActivityRouter.from(context)
                .to(MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("has_notification", true)
                .putExtra("djaddr", message)
                .start();
    }

}
