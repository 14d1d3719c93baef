/*
 * Turns the cart seller event into onCheck: the default onModelChanged wraps the ShopCartSeller
 * with SellerModel.of, so implementers see only a SellerModel.
 */
package cc.zenbefen.dongjia.shopcart.callback;

import cc.zenbefen.dongjia.shopcart.datamodel.SellerModel;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartSeller;
import cc.zenbefen.dongjia.shopcart.listener.ShopModelListener;

/**
 * 购物车商家行: 商家凑单
 */
public interface SellerCheckCallback extends ShopModelListener {

    void onCheck(SellerModel sellerModel);

    @Override
    default void onModelChanged(ShopCartSeller seller) {
        onCheck(SellerModel.of(seller));
    }
}
