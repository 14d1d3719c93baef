package cc.zenbefen.dongjia.shopcart.adapter.binder;

import cc.zenbefen.dongjia.shopcart.view.adapter.SettlementSubtotalAdapter;

/**
 * The older checkout's shop subtotal row (CartExtraBean), as SettlementSubtotalAdapter shows it.
 */
public class CartExtraBinder extends SettlementSubtotalAdapter {
}
