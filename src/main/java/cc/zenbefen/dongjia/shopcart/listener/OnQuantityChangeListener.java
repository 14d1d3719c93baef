package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.tradeline.shopcart.model.ShopCartWorksModel;

/**
 * The add or reduce button of a cart row asks for a new quantity (old and requested values).
 */
public interface OnQuantityChangeListener {

    void onQuantityChange(int position, int oldQuantity, int newQuantity, ShopCartWorksModel model);
}
