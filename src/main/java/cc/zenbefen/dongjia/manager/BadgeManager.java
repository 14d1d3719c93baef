/*
 * One shared BadgeManager owns a single Counts and a single OrderBadges. OrderBadges is an inner
 * class, so its increments write into the same Counts that getCounts() returns. A setter replaces
 * a count outright, which drops any push increments made since the last poll.
 */
package cc.zenbefen.dongjia.manager;

/**
 * 订单角标数：售后（退款加退货）和待发货。轮询服务写入服务端的数，推送到达时按事件加一。
 */
public class BadgeManager {

    private static final BadgeManager INSTANCE = new BadgeManager();

    private final Counts counts = new Counts();
    private final OrderBadges orderBadges = new OrderBadges();

    public static BadgeManager getInstance() {
        return INSTANCE;
    }

    public Counts getCounts() {
        return counts;
    }

    public OrderBadges getOrderBadges() {
        return orderBadges;
    }

    /**
     * Counts start at 0 and the setters accept any int, with no bounds check.
     */
    public static class Counts {
        private int afterSaleCount;
        private int unshippedCount;

        public int getAfterSaleCount() {
            return afterSaleCount;
        }

        public void setAfterSaleCount(int afterSaleCount) {
            this.afterSaleCount = afterSaleCount;
        }

        public int getUnshippedCount() {
            return unshippedCount;
        }

        public void setUnshippedCount(int unshippedCount) {
            this.unshippedCount = unshippedCount;
        }
    }

    /**
     * 推送事件对角标的影响
     */
    public class OrderBadges {

        // 买家已付款：卖家多一单待发货
        public void onOrderPaid() {
            // The count is read, then written back one higher: for example, 3 unshipped becomes 4.
            counts.setUnshippedCount(counts.getUnshippedCount() + 1);
        }

        // 买家申请退款：卖家多一条售后
        public void onRefundApplied() {
            counts.setAfterSaleCount(counts.getAfterSaleCount() + 1);
        }
    }
}
