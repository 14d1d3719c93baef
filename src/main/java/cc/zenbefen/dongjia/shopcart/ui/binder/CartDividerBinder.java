/*
 * Binds CartDividerModel rows through an EmptyCartAdapter created for this binder.
 */
package cc.zenbefen.dongjia.shopcart.ui.binder;

import cc.zenbefen.dongjia.shopcart.datamodel.CartDividerModel;
import cc.zenbefen.dongjia.shopcart.view.adapter.EmptyCartAdapter;

/**
 * 购物车为空时的占位行
 */
public class CartDividerBinder extends ProviderBinder<CartDividerModel> {

    public CartDividerBinder() {
        super(new EmptyCartAdapter());
    }
}
