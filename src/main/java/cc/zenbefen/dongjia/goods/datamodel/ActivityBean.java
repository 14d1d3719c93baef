package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A seckill on a work (v4/activity/seckill/info): its state and the countdowns the server sends, as
 * millisecond counts in text. The stock, prices, goods type, unit price and the multi-SKU flag are
 * copied in from the loaded detail.
 */
public class ActivityBean {
    @SerializedName("status")
    private int status;

    // Time left until the seckill ends, while it runs.
    @SerializedName("startTime")
    private String startTime;

    // Time left until the seckill starts, before it runs.
    @SerializedName("endTime")
    private String endTime;

    private int sortOrder;

    private long startTimestamp;

    private long endTimestamp;

    private int limitCount;

    private boolean showSku;

    private String unitPrice;

    public int getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public boolean isShowSku() {
        return showSku;
    }

    public void setShowSku(boolean showSku) {
        this.showSku = showSku;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public static final int STATUS_NOT_STARTED = 0;
    public static final int STATUS_ONGOING = 1;
    public static final int STATUS_ENDED = 2;
    public static final int STATUS_CANCELLED = 3;

    public boolean isNotStarted() {
        return status == STATUS_NOT_STARTED;
    }

    public boolean isOngoing() {
        return status == STATUS_ONGOING;
    }

    public boolean isEnded() {
        return status == STATUS_ENDED;
    }

    public boolean isCancelled() {
        return status == STATUS_CANCELLED;
    }
}
