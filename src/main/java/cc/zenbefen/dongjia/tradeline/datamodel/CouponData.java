package cc.zenbefen.dongjia.tradeline.datamodel;

import cc.zenbefen.dongjia.coupon.datamodel.CouponDataBean;

import java.util.List;

/**
 * The coupons of an order as the older coupon picker reads them: those it can use and those it
 * cannot. Same answer as CouponDataBean (coupons, otherCoupons), whose CouponItem it shares.
 */
public class CouponData extends CouponDataBean {

    public List<CouponItem> getAvailableCoupons() {
        return getCoupons();
    }

    public List<CouponItem> getUnavailableCoupons() {
        return getOtherCoupons();
    }
}
