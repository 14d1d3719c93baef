package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.tradeline.shopcart.model.ShopCartWorksModel;

/**
 * Tap on a cart row's quantity (opens the quantity input).
 */
public interface OnQuantityClickListener {

    void onQuantityClick(int position, ShopCartWorksModel model);
}
