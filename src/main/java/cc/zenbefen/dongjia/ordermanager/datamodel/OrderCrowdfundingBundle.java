/*
 * Groups one OrderDetail, one OrderItems and one Crowdfunding into a single value so they can be
 * passed together. All three references are final and are set only by the constructor, which
 * stores whatever it receives, null included.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

public class OrderCrowdfundingBundle {
    private final OrderDetail orderDetail;
    private final OrderItems orderItems;
    private final Crowdfunding crowdfunding;

    public OrderCrowdfundingBundle(OrderDetail orderDetail, OrderItems orderItems, Crowdfunding crowdfunding) {
        this.orderDetail = orderDetail;
        this.orderItems = orderItems;
        this.crowdfunding = crowdfunding;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public OrderItems getOrderItems() {
        return orderItems;
    }

    public Crowdfunding getCrowdfunding() {
        return crowdfunding;
    }
}
