package com.brivazo.tt.message.event;

/**
 * 需要优先处理的事件，比如收到新消息（object 是那条 MessageEntity）
 */
public class PriorityEvent {

    public enum Event {
        MSG_RECEIVED_MESSAGE
    }

    public Event event;
    public Object object;

    public PriorityEvent() {
    }

    public PriorityEvent(Event event, Object object) {
        this.event = event;
        this.object = object;
    }

    @Override
    public String toString() {
        return "PriorityEvent{" + event + "}";
    }
}
