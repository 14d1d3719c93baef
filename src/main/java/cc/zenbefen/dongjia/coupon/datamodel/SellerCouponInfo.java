package cc.zenbefen.dongjia.coupon.datamodel;

/**
 * One shop's part of an older order coupon answer: the coupon chosen and how many are available.
 */
public class SellerCouponInfo extends SellerCouponResult {

    public SellerCouponInfo() {
    }

    public SellerCouponInfo(SellerCouponResult result) {
        setAvailableCouponNum(result.getAvailableCouponNum());
        setUserCouponInfo(result.getUserCouponInfo());
    }

    public int getCount() {
        return getAvailableCouponNum();
    }

    public SellerCouponInfoBean getCoupon() {
        return getUserCouponInfo();
    }
}
