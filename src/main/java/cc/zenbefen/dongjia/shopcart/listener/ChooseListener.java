package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.tradeline.shopcart.model.ShopCartWorksModel;

/**
 * A work of the cart in edit mode was chosen (or un-chosen) for a batch action.
 */
public interface ChooseListener {

    void onChoose(int position, ShopCartWorksModel model);
}
