/*
 * Serializable bean for one chat message, shared by the local database and the messaging layer;
 * DbHelper maps each field to a column of the same name. It holds no logic: the getters return the
 * fields and the setters store values as given.
 */
package com.brivazo.tt.db.entity;

import java.io.Serializable;

/**
 * 一条聊天消息（本地库和收发共用）。content 是消息正文，图片、语音、视频、商品等消息的正文是
 * &dj:{json}:dj& 包着的 json
 */
public class MessageEntity implements Serializable {

    // 发送状态
    public static final int STATUS_SENDING = 1;
    /**
     * STATUS_SENDING is 1, so the status 0 left by the default constructor matches none of these
     * values.
     */
    public static final int STATUS_FAILURE = 2;
    public static final int STATUS_SUCCESS = 3;

    /**
     * Local row id, null until the first save; DbHelper uses the null to choose insert over
     * update.
     */
    protected Long id;
    /**
     * The message's own int id, kept apart from the local row id above.
     */
    protected int msgId;
    protected int fromId;
    protected int toId;
    protected String sessionKey;
    protected String content;
    protected int msgType;
    protected int displayType;
    protected int status;
    protected int created;
    protected int updated;

    public MessageEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }
}
