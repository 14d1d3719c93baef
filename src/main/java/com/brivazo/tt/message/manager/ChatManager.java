package com.brivazo.tt.message.manager;

import android.app.NotificationManager;
import android.content.Context;

import com.brivazo.tt.db.DbHelper;
import com.brivazo.tt.db.entity.MessageEntity;

/**
 * 收到的消息：存入本地库；会话的通知用会话 key 的 hashCode 作为通知 id
 */
public class ChatManager extends IMManager {

    private static final ChatManager INSTANCE = new ChatManager();

    private boolean ready;

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onLoginReady() {
        ready = true;
    }

    public void onReceiveMessage(MessageEntity message) {
        message.setStatus(MessageEntity.STATUS_SUCCESS);
        DbHelper.getInstance().saveMessage(message);
    }

    public void cancelSessionNotifications(String sessionKey) {
        if (ctx == null || sessionKey == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(sessionKey.hashCode());
        }
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void reset() {
        ready = false;
    }
}
