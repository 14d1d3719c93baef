package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * The time window of a crowdfunding work (v4/activity/personal/crowdfunding/time), in milliseconds,
 * and its campaign page: service 45003 hands it on as JSON to readers that take addr and saleEndTime.
 */
public class CrowdfundingNew {
    @SerializedName("startTime")
    private long startTime;

    @SerializedName("endTime")
    private long endTime;

    @SerializedName("saleEndTime")
    private long saleEndTime;

    @SerializedName("addr")
    private String addr;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
