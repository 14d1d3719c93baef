package com.brivazo.tt.message.entity;

import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.entity.UserEntity;

/**
 * 文本消息；商品、订单、视频等消息也以文本消息收发，正文是包起来的 json
 */
public class TextMessage extends MessageEntity {

    // 显示类型
    public static final int DISPLAY_TYPE = 1;

    public TextMessage() {
        displayType = DISPLAY_TYPE;
    }

    public static TextMessage buildForSend(String content, UserEntity fromUser, UserEntity peer) {
        TextMessage message = new TextMessage();
        MessageBuilder.fill(message, fromUser, peer);
        message.setContent(content);
        return message;
    }
}
