/*
 * Countdown state for the lucky bag, set once through the constructor; two aliases return the same
 * text and leftTime as the plain getters.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 福袋倒计时：status 1 开奖倒计时，3 已开奖
 */
public class LuckyBagCountdownBean {
    @SerializedName("status")
    private int status;
    @SerializedName("leftTime")
    private long leftTime;// 秒
    @SerializedName("text")
    private String text;

    public int getStatus() {
        return status;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public String getText() {
        return text;
    }

    public LuckyBagCountdownBean(int status, long leftTime, String text) {
        this.status = status;
        this.leftTime = leftTime;
        this.text = text;
    }

    public String getCountdownText() {
        return text;
    }

    /**
     * Same value as getLeftTime; with leftTime 30 both return 30.
     */
    public long getResultLeftTime() {
        return leftTime;
    }
}
