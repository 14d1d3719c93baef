/*
 * Mutable holder of a refund's card data whose jump type is fixed at 23, with a getter but no
 * setter. fromCardSource fills it from a CardSource, and MessageSender.buildRefundCard and
 * sendRefund hand the card to MessageUtil to become a message.
 */
package cc.zenbefen.dongjia.im.datamodel;

/**
 * Refund picked for a chat card, before it becomes a ProductCard message body. Prices are in fen.
 */
public class RefundCard {
    /**
     * 退款卡片的跳转类型
     */
    private int addrType = 23;
    private String cover;
    private String title;
    private long refundId;
    private long unitPrice;
    private long totalPrice;
    private int count;
    private String refundStatus;

    /**
     * The source's type is not checked, and its note and order id are not copied; an order-type
     * source yields refund id 0.
     */
    public static RefundCard fromCardSource(CardSource source) {
        RefundCard card = new RefundCard();
        card.setCover(source.getCover());
        card.setTitle(source.getTitle());
        card.setRefundId(source.getRefundId());
        // CardSource.getPrice holds the unit price in fen, so it goes into unitPrice; the total is
        // copied, not recomputed.
        card.setUnitPrice(source.getPrice());
        card.setTotalPrice(source.getTotalPrice());
        card.setCount(source.getCount());
        card.setRefundStatus(source.getRefundStatus());
        return card;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getRefundId() {
        return refundId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }
}
