package com.brivazo.tt.message.manager;

import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.message.entity.UnreadEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会话和未读数。聊天页打开时（inChat）当前会话收到的消息不计未读
 */
public class SessionManager extends IMManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private final Map<String, MessageEntity> latestMessages = new ConcurrentHashMap<>();
    private final Map<String, UnreadEntity> unreads = new ConcurrentHashMap<>();
    private volatile boolean inChat;
    private volatile String currentSessionKey;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void setInChat(boolean inChat) {
        this.inChat = inChat;
    }

    public boolean isInChat() {
        return inChat;
    }

    public void setCurrentSessionKey(String sessionKey) {
        this.currentSessionKey = sessionKey;
    }

    /**
     * 收到或发出消息后更新会话的最后一条消息；不在该会话的聊天页时未读数加一
     */
    public void updateSession(MessageEntity message) {
        String key = message.getSessionKey();
        if (key == null) {
            return;
        }
        latestMessages.put(key, message);
        if (!(inChat && key.equals(currentSessionKey))) {
            UnreadEntity unread = unreads.get(key);
            if (unread == null) {
                unread = new UnreadEntity(key);
                unreads.put(key, unread);
            }
            unread.setUnreadCount(unread.getUnreadCount() + 1);
            unread.setLatestMsgId(message.getMsgId());
        }
    }

    public MessageEntity getLatestMessage(String sessionKey) {
        return latestMessages.get(sessionKey);
    }

    public UnreadEntity findUnread(String sessionKey) {
        return sessionKey == null ? null : unreads.get(sessionKey);
    }

    /**
     * 聊天页里收到的消息直接算已读
     */
    public void ackReceivedMsg(MessageEntity message) {
        readUnreadSession(message.getSessionKey());
    }

    public void readUnreadSession(String sessionKey) {
        if (sessionKey != null) {
            unreads.remove(sessionKey);
        }
    }

    @Override
    public void reset() {
        latestMessages.clear();
        unreads.clear();
        inChat = false;
        currentSessionKey = null;
    }
}
