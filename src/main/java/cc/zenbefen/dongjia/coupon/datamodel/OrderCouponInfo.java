/*
 * Converts a CouponListResponse into this older shape. The enable flag is copied directly, while
 * the platform result and each store result are copied into PlatformCouponInfo and
 * SellerCouponInfo objects.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * The older checkout's coupon answer for one order: whether coupons apply, the platform coupon
 * and the shops' coupons.
 */
public class OrderCouponInfo {

    private boolean couponEnable;
    private PlatformCouponInfo platformCoupon;
    private List<SellerCouponInfo> sellerCoupons;

    public OrderCouponInfo() {
    }

    public OrderCouponInfo(CouponListResponse response) {
        couponEnable = response.isCouponEnable();
        // A null source leaves the matching field null rather than empty, so both getters can
        // return null.
        if (response.getPlatformCoupon() != null) {
            platformCoupon = new PlatformCouponInfo(response.getPlatformCoupon());
        }
        if (response.getStoreCouponList() != null) {
            sellerCoupons = new ArrayList<>();
            // Keeps the store order, so two store results give a two-element list in the same
            // order.
            for (SellerCouponResult result : response.getStoreCouponList()) {
                sellerCoupons.add(new SellerCouponInfo(result));
            }
        }
    }

    /**
     * Returns the enable flag only; it does not check whether any coupon was actually chosen.
     */
    public boolean hasCoupon() {
        return couponEnable;
    }

    public PlatformCouponInfo getPlatformCoupon() {
        return platformCoupon;
    }

    public List<SellerCouponInfo> getSellerCoupons() {
        return sellerCoupons;
    }
}
