/*
 * Binds recommendation cards through a PriceInputDialog provider and reports taps as
 * SellerTitleModel.
 */
package cc.zenbefen.dongjia.shopcart.ui.binder;

import cc.zenbefen.dongjia.shopcart.datamodel.SellerTitleModel;
import cc.zenbefen.dongjia.shopcart.listener.ItemActionListener;
import cc.zenbefen.dongjia.shopcart.view.adapter.PriceInputDialog;

/**
 * 为你推荐的作品, 两个一行
 */
public class SellerTitleBinder extends ProviderBinder<SellerTitleModel> {

    public SellerTitleBinder(ItemActionListener<SellerTitleModel> clickListener) {
        // The provider's data is cast to SellerTitleModel before it reaches the listener, so only
        // such rows belong to this binder.
        super(new PriceInputDialog((position, data) -> clickListener.onItemAction(position, (SellerTitleModel) data)));
    }
}
