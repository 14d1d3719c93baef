package cc.zenbefen.dongjia.shopcart.datamodel;

import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;

/**
 * The older checkout's platform coupon row.
 */
public class PlatformCouponItem extends CouponSelection {

    public PlatformCouponItem() {
    }

    public PlatformCouponItem(CouponSelection selection) {
        setPlatformCoupon(selection.getPlatformCoupon());
        setCouponNote(selection.getCouponNote());
        setCouponCount(selection.getCouponCount());
    }

    public PlatformCoupon getCoupon() {
        return getPlatformCoupon();
    }

    public void setCoupon(PlatformCoupon coupon) {
        setPlatformCoupon(coupon);
    }

    /**
     * The coupon selector hands back the available count as "message".
     */
    public void setMessage(int count) {
        setCouponCount(count);
    }
}
