/*
 * Gson model for one page of coupons. Every field is read-only except status, which has a setter
 * so the client can change a row's status in place without a new page.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the seller's coupons (v4/craftsman/coupon/list).
 */
public class CouponListData {

    /**
     * Null when the page has no items key.
     */
    @SerializedName("items")
    private List<CouponItem> items;

    public List<CouponItem> getItems() {
        return items;
    }

    public static class CouponItem {

        /**
         * The id is a String here, unlike the long ids of the other coupon models, so compare it
         * with equals.
         */
        @SerializedName("couponId")
        private String couponId;

        @SerializedName("couponName")
        private String couponName;

        @SerializedName("status")
        private int status;

        @SerializedName("amount")
        private long amount;

        @SerializedName("limitAmount")
        private long limitAmount;

        /**
         * receTimeBegin/End and validTimeBegin/End are two separate windows, each kept as a raw
         * long.
         */
        @SerializedName("receTimeBegin")
        private long receTimeBegin;

        @SerializedName("receTimeEnd")
        private long receTimeEnd;

        @SerializedName("validTimeBegin")
        private long validTimeBegin;

        @SerializedName("validTimeEnd")
        private long validTimeEnd;

        @SerializedName("dynamicTime")
        private long dynamicTime;

        /**
         * receivedNums and circulation are read as they come; no remaining count or ratio is
         * derived here.
         */
        @SerializedName("receivedNums")
        private int receivedNums;

        @SerializedName("circulation")
        private int circulation;

        public String getCouponId() {
            return couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only mutator; it changes this object alone.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public long getAmount() {
            return amount;
        }

        public long getLimitAmount() {
            return limitAmount;
        }

        public long getReceTimeBegin() {
            return receTimeBegin;
        }

        public long getReceTimeEnd() {
            return receTimeEnd;
        }

        public long getValidTimeBegin() {
            return validTimeBegin;
        }

        public long getValidTimeEnd() {
            return validTimeEnd;
        }

        public long getDynamicTime() {
            return dynamicTime;
        }

        public int getReceivedNums() {
            return receivedNums;
        }

        public int getCirculation() {
            return circulation;
        }
    }
}
