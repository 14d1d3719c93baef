package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.tradeline.shopcart.model.ShopCartWorksModel;

/**
 * Delete tap on a work of the cart in edit mode.
 */
public interface DeleteListener {

    void onDelete(int position, ShopCartWorksModel model);
}
