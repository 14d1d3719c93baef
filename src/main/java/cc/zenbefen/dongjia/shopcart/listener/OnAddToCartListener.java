package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.shopcart.datamodel.ItemBean;

/**
 * The add-to-cart button of a work on the add-on page; the page hears it as ShopSelectListener.
 */
public interface OnAddToCartListener extends ShopSelectListener {

    void onAddToCart(ItemBean item);

    @Override
    default void onShopSelected(ItemBean shopItem) {
        onAddToCart(shopItem);
    }
}
