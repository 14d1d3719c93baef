package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.viewmodel;

import cc.zenbefen.dongjia.data.network.bean.order.BoardInfo;
import cc.zenbefen.dongjia.model.Postal;

/**
 * The header row of the older buyer order detail: status and time left to pay, sale and goods
 * type, the group-buy, the shipping address and latest logistics record, and the seller.
 */
public class OrderDetailData {

    /**
     * The latest logistics record: its text and time.
     */
    public static class LatestPostal {
        public String content;
        public String time;
    }

    private String orderId;
    private int status;
    private boolean canceled;
    private int saleType;
    private int goodsType;
    private int closeType;
    private long leftTime;
    private BoardInfo boardInfo;
    private Postal shippingInfo;
    private LatestPostal latestPostal;
    private String expressIcon;
    private long deliverTime;
    private long uid;
    private String username;
    private String avatar;

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public int getSaleType() {
        return saleType;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getCloseType() {
        return closeType;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public BoardInfo getBoardInfo() {
        return boardInfo;
    }

    public Postal getShippingInfo() {
        return shippingInfo;
    }

    public LatestPostal getLatestPostal() {
        return latestPostal;
    }

    public String getExpressIcon() {
        return expressIcon;
    }

    public long getDeliverTime() {
        return deliverTime;
    }

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
