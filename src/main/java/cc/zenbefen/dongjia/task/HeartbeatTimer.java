/*
 * On every RepeatTimer tick it builds an Event named by EVENT_HEARTBEAT, wraps it in a MSG_EVENT
 * Message and passes it to LogService.start with the stored context.
 */
package cc.zenbefen.dongjia.task;

import android.content.Context;

import cc.zenbefen.dongjia.log.LogService;
import cc.zenbefen.dongjia.log.model.Event;
import cc.zenbefen.dongjia.log.model.Message;

/**
 * 心跳：定时向日志服务上报一条心跳事件
 */
public class HeartbeatTimer extends RepeatTimer {

    public static final String EVENT_HEARTBEAT = "heartbeat";

    public HeartbeatTimer(Context context, long intervalMs) {
        super(context, intervalMs);
    }

    @Override
    protected void onTick() {
        LogService.start(context, new Message(LogService.MSG_EVENT, new Event(null, null, EVENT_HEARTBEAT).build(context)));
    }
}
