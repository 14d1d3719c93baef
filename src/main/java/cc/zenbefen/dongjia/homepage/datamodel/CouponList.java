/*
 * Gson-mapped coupon list for the home popup: the outer object wraps the items array, and each
 * CouponItem carries the fields named by its @SerializedName keys. Fields missing from the JSON
 * stay at 0 or null.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 首页优惠券弹窗的券列表
 */
public class CouponList {

    /**
     * Null when the response has no items key, not an empty list.
     */
    @SerializedName("items")
    private List<CouponItem> items;

    public List<CouponItem> getItems() {
        return items;
    }

    /**
     * 一张券（金额单位：分）
     */
    public static class CouponItem {

        @SerializedName("id")
        private long id;

        @SerializedName("name")
        private String name;

        /**
         * In 分, so 1999 displays as 19.99 元.
         */
        @SerializedName("amount")
        private long amount;

        @SerializedName("limitAmount")
        private long limitAmount;

        @SerializedName("startTime")
        private long startTime;

        @SerializedName("endTime")
        private long endTime;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getAmount() {
            return amount;
        }

        public long getLimitAmount() {
            return limitAmount;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
