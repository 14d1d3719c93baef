/*
 * Snapshot of an order or a refund chosen for a chat card, built only through the two create
 * factories, which set type to TYPE_ORDER or TYPE_REFUND and fill the fields that kind uses;
 * fields belonging to the other kind stay at null or 0. There are no setters, and orderStatus and
 * refundStatus are not assigned by either factory. RefundCard.fromCardSource reads the refund
 * fields.
 */
package cc.zenbefen.dongjia.im.datamodel;

/**
 * An order or a refund picked from the order and refund sheets, to be sent as a chat card (or to
 * customer service). Type 1 is an order, type 2 a refund. Prices are in fen.
 */
public class CardSource {
    public static final int TYPE_ORDER = 1;
    public static final int TYPE_REFUND = 2;

    private int type;
    private String title;
    private String cover;
    /**
     * 订单的 sku 标题
     */
    private String note;
    private String orderId;
    private long refundId;
    /**
     * 买家 uid
     */
    private long uid;
    private long price;
    private long totalPrice;
    private int count;
    private String orderStatus;
    private String refundStatus;

    /**
     * 订单卡片
     */
    public static CardSource create(String title, String skuTitle, String cover, String orderId,
                                    long buyerId, long unitPrice, int count) {
        CardSource source = new CardSource();
        source.type = TYPE_ORDER;
        source.title = title;
        source.note = skuTitle;
        source.cover = cover;
        source.orderId = orderId;
        source.uid = buyerId;
        source.price = unitPrice;
        // The order total is derived here rather than passed in: a unit price of 1500 fen with
        // count 3 gives 4500 fen, computed in long since count widens to long.
        source.totalPrice = unitPrice * count;
        source.count = count;
        return source;
    }

    /**
     * 退款卡片
     */
    public static CardSource create(String title, String cover, long refundId, long buyerId,
                                    long price, int count, long totalPrice) {
        CardSource source = new CardSource();
        source.type = TYPE_REFUND;
        source.title = title;
        source.cover = cover;
        source.refundId = refundId;
        source.uid = buyerId;
        source.price = price;
        source.count = count;
        // For a refund the total is taken as given, not computed from price and count, so it can
        // differ from price * count.
        source.totalPrice = totalPrice;
        return source;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getNote() {
        return note;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getRefundId() {
        return refundId;
    }

    public long getUid() {
        return uid;
    }

    public long getPrice() {
        return price;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public int getCount() {
        return count;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getRefundStatus() {
        return refundStatus;
    }
}
