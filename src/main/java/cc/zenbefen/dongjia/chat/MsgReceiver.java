/*
 * Turns a broadcast about a new chat message into a system notification. The message is looked up
 * by its "msgid" extra. A notification is shown only when all three conditions hold: the sender is
 * not ChatActivity.currentChatUser, the "push_chat" preference is on (it defaults to true), and a
 * user is logged in. The text is "nickname: digest" with placeholders for some message types.
 * Tapping it opens ChatActivity or BindPhoneActivity, depending on the user's bnd flag. Every
 * notification uses the same id, so a new message replaces the previous notification.
 */
package cc.zenbefen.dongjia.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.ui.activity.BindPhoneActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.CommonUtils;

public class MsgReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        String msgid = intent.getStringExtra("msgid");
        EMMessage message = EMChatManager.getInstance().getMessage(msgid);
        // Skips the conversation that ChatActivity currently has open, so messages the user is
        // already viewing do not raise a notification.
        if(!message.getFrom().equals(ChatActivity.currentChatUser) && ZenbeFenApplication.preferences.getBoolean("push_chat",true)){
            if (UserManager.getInstance().isLoggedIn()){
                showNotification(context, context.getString(R.string.app_name), buildNotificationText(message,context),buildContentIntent(context,message));
            }
        }
    }

    private void showNotification(Context context, String title, String content, PendingIntent intent){
        // The id is a fixed resource id, so all chat messages share one notification slot.
        int id = R.string.app_name;
        NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentIntent(intent)
                .setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.app_icon))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setTicker(content)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content);
        Notification mNotification;
        // build() is used on API 16 and later; older versions use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mNotification = mBuilder.build();
        }else{
            mNotification = mBuilder.getNotification();
        }
        mManager.notify(id, mNotification);
    }

    private String buildNotificationText(EMMessage message,Context context){
        String from = message.getStringAttribute("from_nick_name", "");
        // When the sender nickname equals the logged-in user's un, the name shown is to_nick_name
        // instead. Example: with from_nick_name "amy" and un "amy", the text starts with the other
        // party's to_nick_name.
        if (from.equals(UserManager.getInstance().getUser().un)){
            from = message.getStringAttribute("to_nick_name", "");
        }else{
            from = message.getStringAttribute("from_nick_name","");
        }
            String content = CommonUtils.getMessageDigest(message, context);
            if(message.getType() == EMMessage.Type.TXT){
				// Replaces bracketed tokens of 2 or 3 characters, for example turning "ok[abc]"
				// into "ok[表情]". Image and voice messages replace the whole digest with a fixed
				// placeholder, and any other type keeps the digest unchanged.
				content = content.replaceAll("\\[.{2,3}\\]", "[表情]");
			}else if(message.getType() == EMMessage.Type.IMAGE){
				content = "[图片]";
			}else if(message.getType() == EMMessage.Type.VOICE){
                content = "[语音]";
            }
            return from + ": " + content;
    }

    private PendingIntent buildContentIntent(Context context,EMMessage message){
        String username;
        String avatar;
        // Name and avatar are chosen by the same sender check as the notification text. The
        // "userid" extra, however, is always message.getFrom().
        if (message.getStringAttribute("from_nick_name", "").equals(UserManager.getInstance().getUser().un)){
            username = message.getStringAttribute("to_nick_name", "");
            avatar = message.getStringAttribute("to_avatar_url", "");
        }else{
            username = message.getStringAttribute("from_nick_name","");
            avatar = message.getStringAttribute("from_avatar_url","");
        }
        Bundle extra = new Bundle();
        extra.putString("userid",message.getFrom());
        extra.putString("username",username);
        extra.putString("avatar", avatar);

        Intent intent;
        // Only a bnd value of "1" opens the chat directly. Any other value opens BindPhoneActivity
        // with the same extras plus from=1.
        if(UserManager.getInstance().getUser().bnd.equals("1")){
        	intent = new Intent(context,ChatActivity.class);
        }else {
        	extra.putInt("from", 1);
        	intent = new Intent(context, BindPhoneActivity.class); 	
        }
        intent.putExtras(extra);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the latest message. This matches the single notification id used in
        // showNotification.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


}
