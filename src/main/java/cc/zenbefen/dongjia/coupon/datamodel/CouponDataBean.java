/*
 * Gson model for the item coupons answer: two lists of the same coupon type, one for coupons that
 * apply and one for the rest. A list whose key is missing stays null, because Gson leaves
 * unmatched fields at their defaults. Both classes are Serializable.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getItemCoupons: coupons usable on the order and the others the buyer holds.
 */
public class CouponDataBean implements Serializable {

    /**
     * Null, not empty, when the answer lacks this key, so check before iterating; the same holds
     * for otherCoupons.
     */
    @SerializedName("coupons")
    private List<CouponItem> coupons;

    @SerializedName("otherCoupons")
    private List<CouponItem> otherCoupons;

    public List<CouponItem> getCoupons() {
        return coupons;
    }

    public List<CouponItem> getOtherCoupons() {
        return otherCoupons;
    }

    public static class CouponItem implements Serializable {

        @SerializedName("id")
        private long id;

        @SerializedName("name")
        private String name;

        @SerializedName("message")
        private String message;

        @SerializedName("amount")
        private long amount;

        @SerializedName("limitAmount")
        private long limitAmount;

        @SerializedName("platformType")
        private int platformType;

        /**
         * startTime and endTime are kept as the raw longs from the server; nothing here converts
         * them.
         */
        @SerializedName("startTime")
        private long startTime;

        @SerializedName("endTime")
        private long endTime;

        @SerializedName("description")
        private String description;

        @SerializedName("scopeValue")
        private String scopeValue;

        /**
         * A client-side row flag that starts as false and changes through setExpanded. It has no
         * SerializedName, but Gson still fills it by field name if an "expanded" key appears, and
         * because it is not transient, Java serialization keeps it.
         */
        private boolean expanded;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMessage() {
            return message;
        }

        public long getAmount() {
            return amount;
        }

        public long getLimitAmount() {
            return limitAmount;
        }

        public int getPlatformType() {
            return platformType;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getDescription() {
            return description;
        }

        public String getScopeValue() {
            return scopeValue;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
