/*
 * Gson-mapped receive-limit state: a keep-received flag and the number of receives still left,
 * both passed through unchanged.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 优惠券限领状态
 */
public class CouponKeepStatus {

    /**
     * Public as well as reachable through its accessors, so direct writes and setKeepReceived
     * change the same value.
     */
    @SerializedName("keepReceived")
    public boolean keepReceived;

    /**
     * 剩余可领取次数
     */
    @SerializedName("remainReceiveNum")
    private int remainReceiveNum;

    public boolean isKeepReceived() {
        return keepReceived;
    }

    public void setKeepReceived(boolean keepReceived) {
        this.keepReceived = keepReceived;
    }

    public int getRemainReceiveNum() {
        return remainReceiveNum;
    }

    public void setRemainReceiveNum(int remainReceiveNum) {
        this.remainReceiveNum = remainReceiveNum;
    }
}
