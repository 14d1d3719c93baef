/*
 * Lists the three states of a user's own auctions, each mapped to a fixed code from 1 to 3 that
 * getValue returns.
 */
package cc.zenbefen.dongjia.auction;

public enum MyAuctionType {

    /**
     * 进行中
     */
    MYAUCTION_RUNNING(1),

    /**
     *  待支付
     */
    MYAUCTION_PAY_WAITING(2),

    /**
     *  已结束
     */
    MYAUCTION_ENDED(3);

    private MyAuctionType(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
