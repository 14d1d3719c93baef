/*
 * Gson-mapped holder for two Coupon lists read from the JSON keys payedCoupons and coupons. A
 * missing key leaves its list null, and the getters return the stored list without copying it.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponGroup {

    @SerializedName("payedCoupons")
    private List<Coupon> payedCoupons;

    @SerializedName("coupons")
    private List<Coupon> coupons;

    public List<Coupon> getPayedCoupons() {
        return payedCoupons;
    }

    public void setPayedCoupons(List<Coupon> payedCoupons) {
        this.payedCoupons = payedCoupons;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }
}
