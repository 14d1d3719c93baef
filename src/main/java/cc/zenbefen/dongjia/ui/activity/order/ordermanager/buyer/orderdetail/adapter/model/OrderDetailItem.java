package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.model;

import cc.zenbefen.dongjia.data.network.bean.order.BoardInfo;

/**
 * The footer row of the older buyer order detail: amounts (fen), instalments, the buyer's note,
 * how many works there are and how many show, the group-buy, activities, and the order's times
 * (server timestamp strings).
 */
public class OrderDetailItem {
    private String orderId;
    private String balanceId;
    private long originalPrice;
    private long realPay;
    private int payType;
    private long stepPaid;
    private boolean stepPayFinished;
    private String comment;
    private int itemCount;
    private int allItemCount;
    private BoardInfo boardInfo;
    private boolean activities;
    private String createTime;
    private String payTime;
    private String sendTime;
    private String receiveTime;
    private String cancelTime;

    public String getOrderId() {
        return orderId;
    }

    public String getBalanceId() {
        return balanceId;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public long getRealPay() {
        return realPay;
    }

    public int getPayType() {
        return payType;
    }

    public long getStepPaid() {
        return stepPaid;
    }

    public boolean isStepPayFinished() {
        return stepPayFinished;
    }

    public String getComment() {
        return comment;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Works hidden behind "show all" (0 when all show).
     */
    public int getAllItemCount() {
        return allItemCount;
    }

    public BoardInfo getBoardInfo() {
        return boardInfo;
    }

    public boolean hasActivities() {
        return activities;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }
}
