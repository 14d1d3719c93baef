/*
 * Adapts PrepayCouponAdapter's click callback to a seller-coupon listener, passing the clicked
 * item and its position through unchanged.
 */
package cc.zenbefen.dongjia.shopcart.adapter.binder;

import cc.zenbefen.dongjia.shopcart.datamodel.SellerCouponItem;
import cc.zenbefen.dongjia.shopcart.view.adapter.PrepayCouponAdapter;

/**
 * The older checkout's shop coupon row (SellerCouponItem), as PrepayCouponAdapter shows it.
 */
public class SellerCouponBinder extends PrepayCouponAdapter {

    public interface OnSellerCouponClickListener {
        void onCouponClick(SellerCouponItem seller, int position);
    }

    public SellerCouponBinder(OnSellerCouponClickListener listener) {
        // The item is cast to SellerCouponItem, so every item this adapter shows must be one.
        super((settlement, position) -> listener.onCouponClick((SellerCouponItem) settlement, position));
    }
}
