/*
 * Read-only trade status from JSON. A missing forbidOffer key reads as false and a missing
 * unpaidCount as 0, the Java defaults.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 用户拍卖交易状态（未付款订单数、是否禁止出价）
 */
public class UserTradeStatus {
    @SerializedName("forbidOffer")
    private boolean forbidOffer;
    @SerializedName("unpaidCount")
    private int unpaidCount;

    public boolean isForbidOffer() {
        return forbidOffer;
    }

    public int getUnpaidCount() {
        return unpaidCount;
    }
}
