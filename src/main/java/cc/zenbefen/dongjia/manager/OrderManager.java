/*
 * Posts a RefreshEvent on the default EventBus, tagged 101 for bought orders or 102 for sold
 * orders, so subscribed lists reload. It also starts PollingService to fetch the pending counts
 * again.
 */
package cc.zenbefen.dongjia.manager;

import android.content.Intent;

import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.eventbus.RefreshEvent;
import cc.zenbefen.dongjia.service.PollingService;

import de.greenrobot.event.EventBus;

/**
 * 订单推送到达后通知订单列表刷新，并重新拉取角标数
 */
public class OrderManager {

    // 买到的订单列表
    public static final int TYPE_BOUGHT_ORDERS = 101;
    // 卖出的订单列表
    public static final int TYPE_SOLD_ORDERS = 102;

    private static final OrderManager INSTANCE = new OrderManager();

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    public void refreshBoughtOrders() {
        EventBus.getDefault().post(new RefreshEvent(TYPE_BOUGHT_ORDERS));
    }

    public void refreshSoldOrders() {
        EventBus.getDefault().post(new RefreshEvent(TYPE_SOLD_ORDERS));
    }

    /**
     * 待处理数由 PollingService 向服务端重新拉取
     */
    public void refreshPendingCount() {
        // Uses the application context, so no activity is needed; if the service is already
        // running, it gets another onStartCommand instead of a second instance.
        android.app.Application app = ZenbeFenApplication.getInstance();
        app.startService(new Intent(app, PollingService.class));
    }
}
