package cc.zenbefen.dongjia.shopcart.adapter.binder;

import cc.zenbefen.dongjia.shopcart.view.adapter.PlatformCouponAdapter;

/**
 * The older checkout's platform coupon row (PlatformCouponItem), as PlatformCouponAdapter shows it.
 */
public class PlatformCouponBinder extends PlatformCouponAdapter {

    public PlatformCouponBinder(PlatformCouponClickListener listener) {
        super(listener);
    }
}
