package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.model;

/**
 * Footer row of an order in the seller's order list: the show-all link, the price line and what
 * the action buttons offer. A footer left empty (new OrderListFooter()) ends an order's rows.
 */
public class OrderListFooter {

    /**
     * The order.
     */
    private long orderId;

    /**
     * How many more works the order has than the row shows; 0 hides the show-all link.
     */
    private int showAllCount;

    /**
     * Price before the seller changed it, fen.
     */
    private long originalPrice;

    /**
     * Price to pay, fen.
     */
    private long realPrice;

    /**
     * The works' count shown before the price.
     */
    private int totalPrice;

    /**
     * SaleType code.
     */
    private int saleType;

    /**
     * Order status.
     */
    private int status;

    /**
     * PayType code.
     */
    private int payType;

    /**
     * Order.BoardStatus code of a DAHUO order.
     */
    private int boardStatus;

    /**
     * Why the price can no longer be changed.
     */
    private String statusHint;

    /**
     * True when the buyer's receipt time can still be extended.
     */
    private boolean delay;

    /**
     * True when the seller may report that the order cannot be shipped.
     */
    private boolean notDeliver;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getShowAllCount() {
        return showAllCount;
    }

    public void setShowAllCount(int showAllCount) {
        this.showAllCount = showAllCount;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public long getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(long realPrice) {
        this.realPrice = realPrice;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getBoardStatus() {
        return boardStatus;
    }

    public void setBoardStatus(int boardStatus) {
        this.boardStatus = boardStatus;
    }

    public String getStatusHint() {
        return statusHint;
    }

    public void setStatusHint(String statusHint) {
        this.statusHint = statusHint;
    }

    public boolean canDelay() {
        return delay;
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }

    public boolean canNotDeliver() {
        return notDeliver;
    }

    public void setNotDeliver(boolean notDeliver) {
        this.notDeliver = notDeliver;
    }
}
