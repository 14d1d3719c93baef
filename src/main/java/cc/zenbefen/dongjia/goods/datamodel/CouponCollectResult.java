package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 领取优惠券结果
 */
public class CouponCollectResult {

    /**
     * 是否还能继续领取
     */
    @SerializedName("keepReceived")
    public boolean canReceiveAgain;
}
