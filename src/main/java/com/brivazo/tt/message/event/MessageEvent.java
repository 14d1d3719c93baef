package com.brivazo.tt.message.event;

import com.brivazo.tt.db.entity.MessageEntity;

/**
 * 消息收发过程中的事件：发送确认、图片/视频上传结果、历史消息到达
 */
public class MessageEvent {

    public enum Event {
        NONE,
        ACK_SEND_MESSAGE_OK,
        ACK_SEND_MESSAGE_FAILURE,
        ACK_SEND_MESSAGE_TIME_OUT,
        HANDLER_IMAGE_UPLOAD_FAILD,
        HANDLER_IMAGE_UPLOAD_SUCCESS,
        HANDLER_VIDEO_UPLOAD_CUCCESS,
        HANDLER_VIDEO_UPLOAD_FAILD,
        HISTORY_MSG_OBTAIN
    }

    private Event event;
    private MessageEntity messageEntity;

    public MessageEvent() {
    }

    public MessageEvent(Event event, MessageEntity messageEntity) {
        this.event = event;
        this.messageEntity = messageEntity;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }

    public void setMessageEntity(MessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }

    public void setMessage(MessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }

    @Override
    public String toString() {
        return "MessageEvent{" + event + "}";
    }
}
