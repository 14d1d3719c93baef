/*
 * Gson-mapped platform coupon result: an available-coupon count and one PlatformCoupon object.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

public class PlatformCouponResult {

    /**
     * The JSON key userCouponInfo fills a field named platformCouponInfo, whose accessors are
     * getUserCouponInfo and setUserCouponInfo.
     */
    @SerializedName("userCouponInfo")
    private PlatformCoupon platformCouponInfo;

    @SerializedName("availableCouponNum")
    private int availableCouponNum;

    public int getAvailableCouponNum() {
        return availableCouponNum;
    }

    public void setAvailableCouponNum(int availableCouponNum) {
        this.availableCouponNum = availableCouponNum;
    }

    public PlatformCoupon getUserCouponInfo() {
        return platformCouponInfo;
    }

    public void setUserCouponInfo(PlatformCoupon platformCouponInfo) {
        this.platformCouponInfo = platformCouponInfo;
    }
}
