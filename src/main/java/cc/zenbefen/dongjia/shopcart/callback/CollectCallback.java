/*
 * Adapts the generic coupon-change event to onCollect, so implementers handle only the tapped
 * coupon.
 */
package cc.zenbefen.dongjia.shopcart.callback;

import cc.zenbefen.dongjia.shopcart.datamodel.AddOnCouponModel;

/**
 * 凑单优惠券弹窗: 点击领取的优惠券
 */
public interface CollectCallback extends CouponCallback {

    void onCollect(AddOnCouponModel model);

    @Override
    default void onAddOnCouponChanged(AddOnCouponModel model) {
        onCollect(model);
    }
}
