package com.brivazo.tt.message.entity;

import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.entity.UserEntity;

/**
 * 待发送消息的公共字段：收发双方、会话 key（"1_对方id"）、发送中状态和时间
 */
class MessageBuilder {

    static void fill(MessageEntity message, UserEntity fromUser, UserEntity peer) {
        int now = (int) (System.currentTimeMillis() / 1000);
        if (fromUser != null) {
            message.setFromId(fromUser.getId());
        }
        if (peer != null) {
            message.setToId(peer.getId());
            message.setSessionKey(sessionKey(peer.getId()));
        }
        message.setStatus(MessageEntity.STATUS_SENDING);
        message.setCreated(now);
        message.setUpdated(now);
    }

    static String sessionKey(int peerId) {
        return "1_" + peerId;
    }
}
