/*
 * Collects what one order page shows: payment status, activity info, a page index and a countdown,
 * each set through its own setter with no checks.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

public class OrderPageData {
    private OrderStatusInfo statusInfo;  //支付状态
    private OrderActivityInfo activityInfo; //活动信息
    /**
     * Starts at 0; the other fields start as null or 0 until their setters run.
     */
    private int pageIndex = 0;
    private int countdown;  //剩余秒数

    public OrderStatusInfo getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(OrderStatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }

    public OrderActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(OrderActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }
}
