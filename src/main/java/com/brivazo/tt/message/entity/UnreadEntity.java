package com.brivazo.tt.message.entity;

import java.io.Serializable;

/**
 * 一个会话的未读数和最后一条未读消息
 */
public class UnreadEntity implements Serializable {

    private String sessionKey;
    private int unreadCount;
    private int latestMsgId;

    public UnreadEntity() {
    }

    public UnreadEntity(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getLatestMsgId() {
        return latestMsgId;
    }

    public void setLatestMsgId(int latestMsgId) {
        this.latestMsgId = latestMsgId;
    }
}
