package cc.zenbefen.dongjia.shopcart.callback;

import cc.zenbefen.dongjia.shopcart.listener.AddOnCouponListener;

/**
 * Callback of the add-on coupon dialog's rows: the coupon the user taps to collect.
 */
public interface CouponCallback extends AddOnCouponListener {
}
