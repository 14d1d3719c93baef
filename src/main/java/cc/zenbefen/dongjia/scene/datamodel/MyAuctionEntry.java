/*
 * Adds a local payment countdown to an auction entry.
 */
package cc.zenbefen.dongjia.scene.datamodel;

/**
 * 我的拍卖列表项：在 network.response.MyAuctionEntry 的字段上加付款倒计时。
 */
public class MyAuctionEntry extends cc.zenbefen.dongjia.network.response.MyAuctionEntry {
    /**
     * 剩余付款时间（毫秒），服务端下发
     */
    public long remainTime;
    /**
     * 倒计时开始的本地时间（毫秒），列表加载时记录，不参与解析
     */
    public transient long _CountDownStartTime = System.currentTimeMillis();

    /**
     * 付款倒计时是否还在走
     */
    public boolean isPayTimeCountDown() {
        // Remaining time is remainTime minus elapsed: 60000 after 15000 ms gives 45000, true;
        // exactly 0 gives false.
        return remainTime - (System.currentTimeMillis() - _CountDownStartTime) > 0;
    }
}
