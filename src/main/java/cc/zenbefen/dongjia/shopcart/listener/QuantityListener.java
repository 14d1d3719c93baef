package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;

/**
 * The quantity confirmed in the older cart's quantity dialog.
 */
public interface QuantityListener {
    void onQuantityModify(int position, int quantity, int cartId, ShopCartWorksModel works);

    /**
     * The older edit row's plus/minus (old and new quantity of the trade-line works model); the
     * dialog's listeners take no such change.
     */
    default void onQuantityChanged(int position, int oldQuantity, int newQuantity, cc.zenbefen.dongjia.tradeline.shopcart.model.ShopCartWorksModel works) {
    }
}
