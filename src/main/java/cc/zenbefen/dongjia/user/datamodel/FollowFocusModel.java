/*
 * Models a follow result that Gson reads from JSON, holding a coupon object and a couponError
 * text. Nothing in the class ties the two together, so both or neither may be set. Both the outer
 * class and its nested coupon class implement Serializable so the whole object can pass through
 * Java serialization.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowFocusModel implements Serializable {

    @SerializedName("coupon")
    private CouponBean coupon;

    @SerializedName("couponError")
    private String couponError;

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public String getCouponError() {
        return couponError;
    }

    public void setCouponError(String couponError) {
        this.couponError = couponError;
    }

    /**
     * Must stay Serializable, since a non-transient field whose type is not Serializable makes
     * Java serialization of the outer FollowFocusModel throw NotSerializableException; being
     * static, Gson can create it without an outer instance.
     */
    public static class CouponBean implements Serializable {

        @SerializedName("couponId")
        private String couponId;

        /**
         * Unlike couponId, which is text, the rule id is read as an int, so the JSON value must be
         * numeric.
         */
        @SerializedName("couponRuleId")
        private int couponRuleId;

        @SerializedName("name")
        private String name;

        @SerializedName("validityTimeText")
        private String validityTimeText;

        /**
         * Both amounts are whole numbers held as long; missing keys leave them at 0.
         */
        @SerializedName("amount")
        private long amount;

        @SerializedName("limitAmount")
        private long limitAmount;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public int getCouponRuleId() {
            return couponRuleId;
        }

        public void setCouponRuleId(int couponRuleId) {
            this.couponRuleId = couponRuleId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValidityTimeText() {
            return validityTimeText;
        }

        public void setValidityTimeText(String validityTimeText) {
            this.validityTimeText = validityTimeText;
        }

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public long getLimitAmount() {
            return limitAmount;
        }

        public void setLimitAmount(long limitAmount) {
            this.limitAmount = limitAmount;
        }
    }

}
