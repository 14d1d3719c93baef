/*
 * Serializable holder for the open conversation's extra details, with plain getters and setters
 * and no checks. A new instance has type 0 and null peer fields.
 */
package com.brivazo.tt.db.entity;

import java.io.Serializable;

/**
 * 当前会话的附加信息：会话类型（1 普通，2、3 客服会话）和对方的名字、头像
 */
public class MessageExtra implements Serializable {

    private int type;
    /**
     * The peer id is kept as a string here, unlike the int user ids elsewhere.
     */
    private String peerId;
    private String peerName;
    private String peerAvatar;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public String getPeerAvatar() {
        return peerAvatar;
    }

    public void setPeerAvatar(String peerAvatar) {
        this.peerAvatar = peerAvatar;
    }
}
