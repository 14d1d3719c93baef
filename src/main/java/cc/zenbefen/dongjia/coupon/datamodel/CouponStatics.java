/*
 * Gson model that wraps one Survey object under the "survey" key; getSurvey returns null if that
 * key is missing.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Coupon statistics of a period (v4/craftsman/coupon/survey).
 */
public class CouponStatics {

    @SerializedName("survey")
    private Survey survey;

    public Survey getSurvey() {
        return survey;
    }

    public static class Survey {

        @SerializedName("discountAmount")
        private long discountAmount;

        @SerializedName("turnover")
        private long turnover;

        @SerializedName("usedNums")
        private int usedNums;

        /**
         * The only fractional value, read as a double; the amounts and counts are whole numbers.
         */
        @SerializedName("costBenefit")
        private double costBenefit;

        @SerializedName("newUserNums")
        private int newUserNums;

        @SerializedName("avgPrice")
        private long avgPrice;

        public long getDiscountAmount() {
            return discountAmount;
        }

        public long getTurnover() {
            return turnover;
        }

        public int getUsedNums() {
            return usedNums;
        }

        public double getCostBenefit() {
            return costBenefit;
        }

        public int getNewUserNums() {
            return newUserNums;
        }

        public long getAvgPrice() {
            return avgPrice;
        }
    }
}
