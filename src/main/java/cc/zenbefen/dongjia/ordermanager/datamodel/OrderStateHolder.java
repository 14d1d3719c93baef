/*
 * Bundles an order's detail, detail info, logistics and crowdfunding data, and stamps the
 * construction time in milliseconds. getRemainingMillis uses that stamp, so the remaining time
 * shrinks as the holder ages without the data being read again.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

public class OrderStateHolder {
    private OrderDetailInfo detailInfo;
    private Logistics logistics;
    private OrderDetail orderDetail;
    private Crowdfunding crowdfunding;
    private long createdAt;

    public OrderStateHolder(OrderDetail orderDetail, OrderDetailInfo detailInfo, Logistics logistics, Crowdfunding crowdfunding) {
        this.detailInfo = detailInfo;
        this.logistics = logistics;
        this.orderDetail = orderDetail;
        this.crowdfunding = crowdfunding;
        this.createdAt = System.currentTimeMillis();
    }

    public OrderDetailInfo getDetailInfo() {
        return detailInfo;
    }

    public Logistics getLogistics() {
        return logistics;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public Crowdfunding getCrowdfunding() {
        return crowdfunding;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    // Order left time minus the time elapsed since this holder was created
    public long getRemainingMillis() {
        // Missing detail info or a missing order gives 0. The result can go negative: a left time
        // of 30000 with 45000 ms elapsed returns -15000.
        if (detailInfo == null || detailInfo.getOrder() == null) {
            return 0;
        }
        return detailInfo.getOrder().getOrderLeftTime() - (System.currentTimeMillis() - createdAt);
    }
}
