/*
 * Groups the buyer, seller, order and product item of one order as Gson reads them from JSON, plus
 * four fields (text, number, jumpType, jumpTarget) that carry no @SerializedName. Each part is its
 * own model object, so a missing key leaves that part null and callers must check each one before
 * use.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

public class OrderDetailBundle {
    @SerializedName("buyer")
    private OrderUserInfo buyer;
    @SerializedName("seller")
    private OrderUserInfo seller;
    @SerializedName("order")
    private OrderInfo order;
    @SerializedName("orderItem")
    private OrderProductItem orderItem;

    private String text;
    private int number;
    /**
     * Where a tap on the order leads; filled from the coupon product detail on the first tap.
     */
    private int jumpType;
    private String jumpTarget;

    public OrderUserInfo getBuyer() {
        return buyer;
    }

    public void setBuyer(OrderUserInfo buyer) {
        this.buyer = buyer;
    }

    public OrderUserInfo getSeller() {
        return seller;
    }

    public void setSeller(OrderUserInfo seller) {
        this.seller = seller;
    }

    public OrderInfo getOrder() {
        return order;
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }

    public OrderProductItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderProductItem orderItem) {
        this.orderItem = orderItem;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpTarget() {
        return jumpTarget;
    }

    public void setJumpTarget(String jumpTarget) {
        this.jumpTarget = jumpTarget;
    }
}
