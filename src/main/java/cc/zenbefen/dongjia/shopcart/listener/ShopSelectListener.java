/*
 * Callback that hands the chosen shop's ItemBean to its listener when a shop is selected.
 */
package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.shopcart.datamodel.ItemBean;

public interface ShopSelectListener {

    /**
     * 店铺选中
     * @param shopItem 店铺数据
     */
    void onShopSelected(ItemBean shopItem);

}
