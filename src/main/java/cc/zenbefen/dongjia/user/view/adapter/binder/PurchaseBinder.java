/*
 * Reuses ProductBinder's cell on the supply-goods layout and splits its single click callback into
 * two. The login state is read at tap time, not bind time, so a row bound before login opens the
 * item once the user has logged in.
 */
package cc.zenbefen.dongjia.user.view.adapter.binder;

import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.PurchaseItem;

/**
 * 货源格子（两列）：未登录时点击先登录（onPurchaseLogin）；格子同 ProductBinder
 */
public class PurchaseBinder extends ProductBinder {

    public PurchaseBinder(Listener listener) {
        // The cast requires each item bound through this binder to be a PurchaseItem.
        super(data -> {
            if (ServiceFactory.create(LoginService.class).isLogin()) {
                listener.onPurchaseClick((PurchaseItem) data);
            } else {
                listener.onPurchaseLogin((PurchaseItem) data);
            }
        }, R.layout.user_item_home_seller_supply_goods, R.id.iv_cover, R.id.tv_title, R.id.tv_price);
    }

    public interface Listener {
        void onPurchaseLogin(PurchaseItem purchase);

        void onPurchaseClick(PurchaseItem purchase);
    }
}
