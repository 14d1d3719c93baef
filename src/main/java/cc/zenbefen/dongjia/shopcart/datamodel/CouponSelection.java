/*
 * Bundles a chosen platform coupon with a display note and a coupon count. Each of the three
 * fields is set and read on its own through plain accessors.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import cc.zenbefen.dongjia.coupon.datamodel.PlatformCoupon;

public class CouponSelection {
    private PlatformCoupon platformCoupon;
    private String couponNote;
    private int couponCount;

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public PlatformCoupon getPlatformCoupon() {
        return platformCoupon;
    }

    public void setPlatformCoupon(PlatformCoupon platformCoupon) {
        this.platformCoupon = platformCoupon;
    }

    public String getCouponNote() {
        return couponNote;
    }

    public void setCouponNote(String couponNote) {
        this.couponNote = couponNote;
    }
}
