/*
 * Gson wrapper whose single field holds the exchange result nested under the JSON key
 * couponExchange. The inner class carries a show status code, a use status code and a tip message.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 优惠券领取类
 */
public class CouponExchangeWrapper {

    @SerializedName("couponExchange")
    private ExchangeStatus couponExchange;

    public ExchangeStatus getCouponExchange() {
        return couponExchange;
    }

    public void setCouponExchange(ExchangeStatus couponExchange) {
        this.couponExchange = couponExchange;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing instance, as in
     * wrapper.new ExchangeStatus().
     */
    public class ExchangeStatus {

        @SerializedName("showStatus")
        private int showStatus;

        @SerializedName("useStatus")
        private int useStatus;

        /**
         * 文字
         */
        @SerializedName("tipMessage")
        private String tipMessage;

        public int getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public void setUseStatus(int useStatus) {
            this.useStatus = useStatus;
        }

        public String getTipMessage() {
            // Returns an empty string when the key was absent or null, so callers can show or
            // compare the text without a null check.
            return tipMessage == null ? "" : tipMessage;
        }

        public void setTipMessage(String tipMessage) {
            this.tipMessage = tipMessage;
        }
    }
}
