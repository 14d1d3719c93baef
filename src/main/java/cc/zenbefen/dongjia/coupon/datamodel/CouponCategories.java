/*
 * Gson-mapped pair of Coupon lists read from the JSON keys vouchers and fullDiscount. A missing
 * key leaves its list null. The getters return the stored list itself, so changes made through it
 * show up here.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponCategories {

    @SerializedName("vouchers")
    private List<Coupon> vouchers;

    @SerializedName("fullDiscount")
    private List<Coupon> fullDiscount;

    public List<Coupon> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<Coupon> vouchers) {
        this.vouchers = vouchers;
    }

    public List<Coupon> getFullDiscount() {
        return fullDiscount;
    }

    public void setFullDiscount(List<Coupon> fullDiscount) {
        this.fullDiscount = fullDiscount;
    }
}
