/*
 * Binds SellerModel rows through a CraftsAdapter that reports seller selection and check actions.
 */
package cc.zenbefen.dongjia.shopcart.ui.binder;

import cc.zenbefen.dongjia.shopcart.callback.SellerCheckCallback;
import cc.zenbefen.dongjia.shopcart.datamodel.SellerModel;
import cc.zenbefen.dongjia.shopcart.listener.SelectChangedListener;
import cc.zenbefen.dongjia.shopcart.view.adapter.CraftsAdapter;

/**
 * 购物车商家行: 选中商家全部作品, 商家凑单
 */
public class SellerBinder extends ProviderBinder<SellerModel> {

    public SellerBinder(SelectChangedListener<SellerModel> actionListener, SellerCheckCallback checkCallback) {
        // SellerModel.of returns a SellerModel unchanged and wraps any other seller, so the
        // listener always gets a SellerModel or null.
        super(new CraftsAdapter((position, seller) -> actionListener.onSelectChanged(position, SellerModel.of(seller)), checkCallback));
    }
}
