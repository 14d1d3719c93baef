package cc.zenbefen.dongjia.coupon.datamodel;

/**
 * The platform coupon part of an older order coupon answer: the coupon chosen and how many are
 * available.
 */
public class PlatformCouponInfo extends PlatformCouponResult {

    public PlatformCouponInfo() {
    }

    public PlatformCouponInfo(PlatformCouponResult result) {
        setAvailableCouponNum(result.getAvailableCouponNum());
        setUserCouponInfo(result.getUserCouponInfo());
    }

    public int getCount() {
        return getAvailableCouponNum();
    }

    public PlatformCoupon getCoupon() {
        return getUserCouponInfo();
    }
}
