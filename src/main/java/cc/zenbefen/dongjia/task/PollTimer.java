/*
 * On each RepeatTimer tick it starts PollingService with an explicit intent on the context
 * RepeatTimer stored at construction.
 */
package cc.zenbefen.dongjia.task;

import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.service.PollingService;

/**
 * 轮询：定时由 PollingService 拉取消息数和订单角标数
 */
public class PollTimer extends RepeatTimer {

    public PollTimer(Context context, long intervalMs) {
        super(context, intervalMs);
    }

    @Override
    protected void onTick() {
        context.startService(new Intent(context, PollingService.class));
    }
}
