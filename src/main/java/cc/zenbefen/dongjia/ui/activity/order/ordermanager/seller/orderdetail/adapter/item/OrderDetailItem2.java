package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter.item;

/**
 * The header row of the older seller order detail: buyer, status text and hint, the buyer's
 * comment, where the order came from (OrderDetail.OrderOrigin), the order id and its timestamps
 * (0 when not reached yet).
 */
public class OrderDetailItem2 {
    private String buyerName;
    private String statusText;
    private String hint;
    private String comment;
    private int origin;
    private boolean refunding;
    private String orderId;
    private long createTime;
    private long payTime;
    private long sendTime;
    private long cancelTime;
    private long successTime;

    public String getBuyerName() {
        return buyerName;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getHint() {
        return hint;
    }

    public String getComment() {
        return comment;
    }

    public int getOrigin() {
        return origin;
    }

    public boolean isRefunding() {
        return refunding;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public long getSuccessTime() {
        return successTime;
    }
}
