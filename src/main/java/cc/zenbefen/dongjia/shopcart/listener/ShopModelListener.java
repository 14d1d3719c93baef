package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartSeller;

/**
 * 购物车中店铺数据回调
 */
public interface ShopModelListener {

    /**
     * 购物车内店铺数据状态回调
     * @param seller 改变状态后的店铺数据
     */
    void onModelChanged(ShopCartSeller seller);
}
