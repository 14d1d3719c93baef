/*
 * Coupon choice entry: a discount text and coupon id from JSON, plus a type and a selected flag
 * marked to be skipped by Gson.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 可选择的优惠券对象
 */
public class SelectableCoupon {

    /**
     * Int constants 1 to 5; neither the constructor nor setType checks that type is one of them.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    /**
     * Expose with both flags false keeps this out of JSON only when Gson is built to honor Expose;
     * otherwise it is still parsed from couponSelected.
     */
    @Expose(deserialize = false, serialize = false)
    @SerializedName("couponSelected")
    private boolean couponSelected;

    @Expose(deserialize = false, serialize = false)
    @SerializedName("type")
    private int type;

    @SerializedName("discountText")
    private String discountText;

    @SerializedName("couponId")
    private String couponId;

    /**
     * There is no no-arg constructor, so Gson allocates parsed instances without calling this one,
     * and their type comes only from JSON or stays 0.
     */
    public SelectableCoupon(int type) {
        this.type = type;
    }

    public boolean isCouponSelected() {
        return couponSelected;
    }

    public void setCouponSelected(boolean couponSelected) {
        this.couponSelected = couponSelected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDiscountText() {
        return discountText;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
