/*
 * Each RepeatTimer tick starts SplashUpdateService through an explicit intent; the inherited start
 * and stop decide when these requests happen.
 */
package cc.zenbefen.dongjia.task;

import android.content.Context;
import android.content.Intent;

import cc.zenbefen.dongjia.service.SplashUpdateService;

/**
 * 登录后定时刷新：由 SplashUpdateService 拉取下一张启动图（需要登录）
 */
public class RefreshTimer extends RepeatTimer {

    public RefreshTimer(Context context, long intervalMs) {
        super(context, intervalMs);
    }

    @Override
    protected void onTick() {
        context.startService(new Intent(context, SplashUpdateService.class));
    }
}
