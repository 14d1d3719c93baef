/*
 * Lists the three My Auction list types, each with the int code that getValue returns: 1 running,
 * 2 awaiting payment, 3 ended.
 */
package cc.zenbefen.dongjia.scene.utils;

/**
 *  我的拍卖 列表类型
 *
 */
public enum MyAuctionType {
    MYAUCTION_RUNNING(1),//进行中
    MYAUCTION_PAY_WAITING(2),//待付款
    MYAUCTION_ENDED(3);//已结束

    MyAuctionType(int type) {
        this.value = type;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
