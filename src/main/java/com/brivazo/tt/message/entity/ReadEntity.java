/*
 * Holds a session key and the id of the last message read in it, using Gson field names. The
 * stored id only moves forward.
 */
package com.brivazo.tt.message.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReadEntity implements Serializable {

    @SerializedName("sessionKey")
    String sessionKey ;

    @SerializedName("lastReadMsgId")
    int lastReadMsgId;

    public ReadEntity() {
    }

    public ReadEntity(String sessionKey, int lastReadMsgId) {
        this.sessionKey = sessionKey;
        this.lastReadMsgId = lastReadMsgId;
    }

    public long getLastReadMsgId() {
        return lastReadMsgId;
    }

    public void setLastReadMsgId(int lastReadMsgId) {
        // A lower or equal id is ignored, so setting 5 after 8 leaves 8.
        if (lastReadMsgId > this.lastReadMsgId) {
            this.lastReadMsgId = lastReadMsgId;
        }
    }

    public String getSessionKey() {
        // A null key reads back as an empty string.
        return sessionKey == null ? "" : sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

}
