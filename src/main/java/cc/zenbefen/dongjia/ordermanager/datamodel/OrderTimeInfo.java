/*
 * Converts the millisecond times of an OrderDetail's order into whole seconds by integer division,
 * for the left, start, end, countdown and create times. The OrderDetailInfo is only stored and
 * returned.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

public class OrderTimeInfo {
    private final OrderDetail orderDetail;
    private final OrderDetailInfo detailInfo;

    public OrderTimeInfo(OrderDetail orderDetail, OrderDetailInfo detailInfo) {
        this.orderDetail = orderDetail;
        this.detailInfo = detailInfo;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public OrderDetailInfo getDetailInfo() {
        return detailInfo;
    }

    public long getLeftSeconds() {
        return getOrderDetail().getOrder().getLeftTime() / 1000;
    }

    public long getStartSeconds() {
        return getOrderDetail().getOrder().getStartTime() / 1000;
    }

    public long getEndSeconds() {
        return getOrderDetail().getOrder().getEndTime() / 1000;
    }

    /**
     * Any pay status other than 0 gives 0, the same rule as
     * OrderDetailEntry.getCountdownSecondsText; for example, 90500 ms at pay status 0 gives 90.
     */
    public long getCountdownSeconds() {
        if (getOrderDetail().getOrder().getPayStatus() == 0) {
            return getOrderDetail().getOrder().getCountdownTime() / 1000;
        } else {
            return 0;
        }
    }

    public long getCreateSeconds() {
        return getOrderDetail().getOrder().getCreateTime() / 1000;
    }
}
