/*
 * Gson model of two boxed bounds; a key absent from the response stays null rather than 0, so
 * unboxing either one unchecked throws a NullPointerException.
 */
package cc.zenbefen.dongjia.goods.model;

import com.google.gson.annotations.SerializedName;

/**
 * The allowed gap between stop sessions (v4/auction/crafts/get/zeroCount).
 */
public class AuctionZeroCountBean {
    @SerializedName("maxInterval")
    private Integer maxInterval;

    @SerializedName("minInterval")
    private Integer minInterval;

    public Integer getMaxInterval() {
        return maxInterval;
    }

    public Integer getMinInterval() {
        return minInterval;
    }
}
