/*
 * Holds an OrderDetail, an OrderItems and a Crowdfunding together and returns them through
 * getters. The fields are not final, but with no setters they change only through the constructor,
 * which accepts nulls without checking.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

public class OrderDataBundle {
    private OrderDetail orderDetail;
    private OrderItems orderItems;
    private Crowdfunding crowdfunding;

    public OrderDataBundle(OrderDetail orderDetail, OrderItems orderItems, Crowdfunding crowdfunding) {
        this.orderDetail = orderDetail;
        this.orderItems = orderItems;
        this.crowdfunding = crowdfunding;
    }

    public OrderItems getOrderItems() {
        return orderItems;
    }

    public Crowdfunding getCrowdfunding() {
        return crowdfunding;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }
}
