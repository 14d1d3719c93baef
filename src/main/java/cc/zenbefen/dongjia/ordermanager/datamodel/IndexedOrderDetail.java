/*
 * Pairs an OrderDetail with an int position; the detail is final and index has no setter, so both
 * stay fixed after construction.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

public class IndexedOrderDetail {
    private final OrderDetail orderDetail;
    private int index;

    public IndexedOrderDetail(OrderDetail orderDetail, int index) {
        this.orderDetail = orderDetail;
        this.index = index;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public int getIndex() {
        return index;
    }
}
