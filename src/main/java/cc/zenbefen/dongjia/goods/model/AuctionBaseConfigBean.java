package cc.zenbefen.dongjia.goods.model;

import com.google.gson.annotations.SerializedName;

/**
 * Auction publishing settings (v4/auction/baseConfig): the stop-session limits.
 */
public class AuctionBaseConfigBean {
    @SerializedName("zeroRange")
    private ZeroRange zeroRange;

    public ZeroRange getZeroRange() {
        return zeroRange;
    }

    public static class ZeroRange {
        // Stop sessions already used, the most allowed and the starting price they require (yuan).
        @SerializedName("currentCount")
        private Integer currentCount;

        @SerializedName("maxCount")
        private Integer maxCount;

        @SerializedName("basePrice")
        private Integer basePrice;

        public Integer getCurrentCount() {
            return currentCount;
        }

        public Integer getMaxCount() {
            return maxCount;
        }

        public Integer getBasePrice() {
            return basePrice;
        }
    }
}
