/*
 * The single constant INSTANCE serves as the singleton; onLogin starts PollingService through the
 * application object's startService.
 */
package cc.zenbefen.dongjia.task;

import android.content.Intent;

import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.service.PollingService;

/**
 * 登录后要做的事：立即拉取一次消息数和订单角标数
 */
public enum LoginHandler {
    INSTANCE;

    public void onLogin() {
        android.app.Application app = ZenbeFenApplication.getInstance();
        app.startService(new Intent(app, PollingService.class));
    }
}
