/*
 * Gson-mapped coupon list answer combining an enable flag, one PlatformCouponResult and a list of
 * SellerCouponResult entries. Missing keys leave the flag false and the other two null, so readers
 * need null checks.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponListResponse {

    /**
     * Public, so code may read it directly or through isCouponEnable; both see the same field.
     */
    @SerializedName("couponEnable")
    public boolean couponEnable;

    @SerializedName("platformCoupon")
    private PlatformCouponResult platformCoupon;

    @SerializedName("storeCouponList")
    private List<SellerCouponResult> storeCouponList;

    public boolean isCouponEnable() {
        return couponEnable;
    }

    public void setCouponEnable(boolean couponEnable) {
        this.couponEnable = couponEnable;
    }

    public PlatformCouponResult getPlatformCoupon() {
        return platformCoupon;
    }

    public void setPlatformCoupon(PlatformCouponResult platformCoupon) {
        this.platformCoupon = platformCoupon;
    }

    public List<SellerCouponResult> getStoreCouponList() {
        return storeCouponList;
    }

    public void setStoreCouponList(List<SellerCouponResult> storeCouponList) {
        this.storeCouponList = storeCouponList;
    }
}
