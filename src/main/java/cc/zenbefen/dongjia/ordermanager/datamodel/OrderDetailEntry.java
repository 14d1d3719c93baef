/*
 * Wraps an OrderDetail together with an OrderDetailInfo and a list position, and derives display
 * values from the OrderDetail's order. The time helpers divide millisecond counts by 1000 and
 * return the result as text. The activity check scans the order's items against the crowdfunding
 * sale type.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import cc.zenbefen.dongjia.ordermanager.enums.SaleType;

public class OrderDetailEntry {

    private final OrderDetail orderDetail;
    private final OrderDetailInfo detailInfo;
    private final int index;

    public OrderDetailEntry(OrderDetail orderDetail, OrderDetailInfo detailInfo, int index) {
        this.orderDetail = orderDetail;
        this.detailInfo = detailInfo;
        this.index = index;
    }

    public OrderDetailInfo getDetailInfo() {
        return detailInfo;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns true at the first item that has an activity and a sale type other than
     * SaleType.CROWDFUNDING; an empty item list, or items whose activities are all crowdfunding,
     * give false.
     */
    public boolean hasNonCrowdfundingActivity() {
        for (OrderItems orderItems : orderDetail.getOrderItems()) {
            if (orderItems.getActivity() != null) {
                if (orderItems.getSaleType() != SaleType.CROWDFUNDING.get()) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isPendingPay() {
        return orderDetail.getOrder().getPayStatus() == 0;
    }

    /**
     * Integer division truncates, so a left time of 1999 ms gives "1".
     */
    public String getLeftSecondsText() {
        return String.valueOf(orderDetail.getOrder().getLeftTime() / 1000);
    }

    public String getStartSecondsText() {
        return String.valueOf(orderDetail.getOrder().getStartTime() / 1000);
    }

    public String getEndSecondsText() {
        return String.valueOf(orderDetail.getOrder().getEndTime() / 1000);
    }

    public String getCreateSecondsText() {
        return String.valueOf(orderDetail.getOrder().getCreateTime() / 1000);
    }

    /**
     * Any pay status other than 0 yields "0", whatever the countdown value.
     */
    public String getCountdownSecondsText() {
        return String.valueOf(orderDetail.getOrder().getPayStatus() == 0 ? orderDetail.getOrder().getCountdownTime()/1000 : 0);
    }


}
