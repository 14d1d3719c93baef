package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;

/**
 * The quantity confirmed in the older cart's quantity dialog.
 */
public interface QuantityListener {
    void onQuantityModify(int position, int quantity, int cartId, ShopCartWorksModel works);
}
