/*
 * A plain mutable holder for one order's footer values. Each field keeps Java's default (null or
 * 0) until its setter is called, and no setter checks what it is given.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter.item;

import cc.zenbefen.dongjia.model.Postal;

/**
 * The footer row of the older seller order detail: amounts (fen), the seller's note, the buyer's
 * address, the order id and how many works the order holds.
 */
public class OrderDetailItem {
    private String orderId;
    /**
     * Amounts are whole fen held as long, so 12345 stands for 123.45 yuan. No field holds a
     * derived difference between originalPrice and realPay.
     */
    private long realPay;
    private long originalPrice;
    private long totalPrice;
    private String comment;
    /**
     * Stays null until setPostal is called, so any reader of the address must handle a missing
     * postal.
     */
    private Postal postal;
    /**
     * Stays 0 when never set, which cannot be told apart from an order with no works.
     */
    private int itemCount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getRealPay() {
        return realPay;
    }

    public void setRealPay(long realPay) {
        this.realPay = realPay;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Postal getPostal() {
        return postal;
    }

    public void setPostal(Postal postal) {
        this.postal = postal;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
