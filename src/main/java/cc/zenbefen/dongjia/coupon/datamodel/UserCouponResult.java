/*
 * Gson-mapped result holding one UserCouponInfo from the JSON key userCouponInfo and an
 * available-coupon count; missing keys leave null and 0.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

public class UserCouponResult {

    @SerializedName("userCouponInfo")
    private UserCouponInfo userCouponInfo;

    /**
     * Read from its own key; nothing here ties it to the contents of userCouponInfo.
     */
    @SerializedName("availableCouponNum")
    private int availableCouponNum;

    public UserCouponInfo getUserCouponInfo() {
        return userCouponInfo;
    }

    public void setUserCouponInfo(UserCouponInfo userCouponInfo) {
        this.userCouponInfo = userCouponInfo;
    }

    public int getAvailableCouponNum() {
        return availableCouponNum;
    }

    public void setAvailableCouponNum(int availableCouponNum) {
        this.availableCouponNum = availableCouponNum;
    }
}
