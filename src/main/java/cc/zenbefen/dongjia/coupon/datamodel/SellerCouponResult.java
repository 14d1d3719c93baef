/*
 * Gson-mapped store coupon result: an available-coupon count and one SellerCouponInfoBean read
 * from the JSON key userCouponInfo.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

public class SellerCouponResult {

    /**
     * Same JSON key as in PlatformCouponResult and UserCouponResult, but a different target type,
     * so the class chosen for parsing decides what object is built.
     */
    @SerializedName("userCouponInfo")
    private SellerCouponInfoBean userCouponInfo;

    @SerializedName("availableCouponNum")
    private int availableCouponNum;

    public int getAvailableCouponNum() {
        return availableCouponNum;
    }

    public void setAvailableCouponNum(int availableCouponNum) {
        this.availableCouponNum = availableCouponNum;
    }

    public SellerCouponInfoBean getUserCouponInfo() {
        return userCouponInfo;
    }

    public void setUserCouponInfo(SellerCouponInfoBean userCouponInfo) {
        this.userCouponInfo = userCouponInfo;
    }
}
