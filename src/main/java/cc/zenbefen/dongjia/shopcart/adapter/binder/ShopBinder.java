package cc.zenbefen.dongjia.shopcart.adapter.binder;

import cc.zenbefen.dongjia.shopcart.view.adapter.ShopSettlementAdapter;

/**
 * The older checkout's shop header row, as ShopSettlementAdapter shows it.
 */
public class ShopBinder extends ShopSettlementAdapter {
}
