/*
 * Binds the invalid-works title row through an InvalidGoodsAdapter that runs the batch action on
 * tap.
 */
package cc.zenbefen.dongjia.shopcart.ui.binder.item;

import android.view.View;

import cc.zenbefen.dongjia.shopcart.datamodel.CartSummary;
import cc.zenbefen.dongjia.shopcart.datamodel.PlatformCouponModel;
import cc.zenbefen.dongjia.shopcart.ui.binder.ProviderBinder;
import cc.zenbefen.dongjia.shopcart.view.adapter.InvalidGoodsAdapter;

/**
 * 失效作品标题行, 一键清空失效作品
 */
public class PlatformCouponBinder extends ProviderBinder<PlatformCouponModel> {

    public PlatformCouponBinder(View.OnClickListener batchActionListener, CartSummary summary) {
        // The summary's cart is read once, when the binder is built, and handed to the adapter.
        super(new InvalidGoodsAdapter(batchActionListener, summary.getCart()));
    }
}
