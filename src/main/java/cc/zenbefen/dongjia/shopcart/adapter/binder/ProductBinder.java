package cc.zenbefen.dongjia.shopcart.adapter.binder;

import cc.zenbefen.dongjia.shopcart.view.adapter.SettlementGoodsAdapter;

/**
 * The older checkout's goods row, as SettlementGoodsAdapter shows it.
 */
public class ProductBinder extends SettlementGoodsAdapter {
}
